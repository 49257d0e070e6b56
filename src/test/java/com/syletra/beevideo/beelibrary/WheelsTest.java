/*
 * Robolectric tests that open each wheel picker dialog from the screen that owns it, set its
 * wheels, tap a button by its label and then check the text the screen shows. `open` clicks a
 * trigger and returns the newest dialog. `wheels` walks that dialog's view tree for visible
 * NumberPickers, and `press` finds a button in the dialog's top bar by its text. `turn` sets a
 * wheel and fires its change listener, while `shown` reads the label under a wheel's value.
 * Expected labels are built from `Calendar.getInstance()`, so the date and month checks follow the
 * day the tests run.
 */
package com.syletra.beevideo.beelibrary;

import static org.junit.Assert.assertArrayEquals;
import static com.syletra.beevideo.beelibrary.Screens.next;
import static com.syletra.beevideo.beelibrary.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beevideo.AppHost;
import com.syletra.beevideo.R;
import com.syletra.beevideo.TestServer;
import com.syletra.beevideo.home.MainUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** beelibrary's WheelViewUtils wheels where the app opens them: sex (EditInfoUI), date with week (a preview's start time in EditLiveUI), year-month with "全部" (the agent's earnings). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WheelsTest {

    /** The wheels of the picker just opened, the visible ones only. */
    static List<NumberPicker> wheels(Dialog picker) {
        // Pickers come back in depth-first child order, so index 0 is the first wheel in the
        // layout; the tests rely on that order.
        List<NumberPicker> out = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<NumberPicker> out) {
        // Only VISIBLE pickers count, so a hidden wheel neither shifts the indexes nor raises the
        // count, which the sex test checks is exactly 1.
        if (v instanceof NumberPicker && v.getVisibility() == View.VISIBLE) {
            out.add((NumberPicker) v);
        }
        // The loop never descends into a NumberPicker, so its own inner views are not searched. A
        // view that is not a ViewGroup fails the test at once and runs zero iterations.
        for (int i = 0; v instanceof ViewGroup && !(v instanceof NumberPicker) && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    static void press(Dialog picker, String text) {
        // The button bar is taken to be the first child of the first child of the dialog's content
        // view; any other layout ends in a ClassCastException or a wrong bar.
        ViewGroup bar = (ViewGroup) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        for (int i = 0; i < bar.getChildCount(); i++) {
            // The label must match exactly, and the first matching child is clicked.
            if (bar.getChildAt(i) instanceof TextView && ((TextView) bar.getChildAt(i)).getText().toString().equals(text)) {
                bar.getChildAt(i).performClick();
                return;
            }
        }
        // An absent label fails the test with the label itself as the message.
        throw new AssertionError(text);
    }

    /** Turns the wheel as a user's swipe does, which tells its listener. */
    private static void turn(NumberPicker wheel, int value) {
        // The old value must be read before setValue, because the listener is given both the old
        // and the new value.
        int old = wheel.getValue();
        wheel.setValue(value);
        // NumberPicker.setValue does not call the change listener, so the test calls the listener
        // it registered through the Robolectric shadow. A wheel with no listener would throw here.
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, value);
    }

    private static String shown(NumberPicker wheel) {
        // The wheel's value is used directly as an index into its labels, so the minimum value
        // must be 0; for example, value 1 on {"男","女"} gives "女".
        return wheel.getDisplayedValues()[wheel.getValue()];
    }

    private static Dialog open(View trigger) {
        trigger.performClick();
        // Idling lets the work the click posted run, so the dialog is showing before it is
        // fetched.
        AppHost.idle(100);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        return picker;
    }

    @Test
    public void sexWheelStartsAtTheCurrentSexAndOnlyConfirmChangesIt() throws Exception {
        MainUI main = AppHost.login(AppHost.mainScreen(), "13800001131");
        main.findViewById(R.id.head_rl).performClick();
        Activity edit = AppHost.next();
        AppHost.idle(1000);
        TextView sex = edit.findViewById(R.id.sex_tv);
        // The account is expected to start out as 男.
        shows("男", () -> sex.getText().toString());

        Dialog picker = open(edit.findViewById(R.id.sex_rl));
        List<NumberPicker> wheels = wheels(picker);
        assertEquals(1, wheels.size());
        assertArrayEquals(new String[]{"男", "女"}, wheels.get(0).getDisplayedValues());
        assertEquals("男", shown(wheels.get(0)));
        // No listener is fired here; the test relies on 确定 reading the wheel's value at the moment
        // it is pressed.
        wheels.get(0).setValue(1);
        press(picker, "确定");
        assertEquals("女", sex.getText().toString());

        // Reopening must start on the value last confirmed (女), not on the first label.
        picker = open(edit.findViewById(R.id.sex_rl));
        assertEquals("女", shown(wheels(picker).get(0)));
        // This change is then dropped by 取消: the dialog closes and the label stays 女.
        wheels(picker).get(0).setValue(0);
        press(picker, "取消");
        assertTrue(!picker.isShowing());
        assertEquals("女", sex.getText().toString());
    }

    @Test
    public void previewStartFromTheDateWheelWithWeekdaysMustLieAhead() throws Exception {
        MainUI main = AppHost.mainScreen();
        // The author setup is done on the test server: save ID details, mark that review as status
        // 1, log in, then wait until the preferences hold AuthStatus "1" and a non-empty
        // authorUserId.
        TestServer.Session me = TestServer.login("13800001132");
        TestServer.get("mobile/userauth/saveAuthDetail", "userId", me.userId, "fullName", "张三", "idCard", "110101199001011234",
                "idCardPic1", TestServer.url() + "img/id.png");
        TestServer.get("stub/review", "kind", "auth", "id", me.userId, "status", "1");
        AppHost.login(main, me.phone);
        AppHost.waitFor(() -> "1".equals(AppContext.getInstance().getSharedPreferences().getString("AuthStatus", ""))
                && !AppContext.getInstance().getSharedPreferences().getString("authorUserId", "").isEmpty());
        main.findViewById(R.id.right_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.live_ll).performClick();
        Activity type = next();
        type.findViewById(R.id.person_rl).performClick();
        type.findViewById(R.id.next_tv).performClick();
        Activity edit = next();
        AppHost.idle(500);
        edit.findViewById(R.id.img_views1).performClick();
        edit.findViewById(R.id.img_views7).performClick();
        // The form is switched to the preview mode that has the start-time row.
        edit.findViewById(R.id.live_immediately_tv).performClick();

        Dialog picker = open(edit.findViewById(R.id.time_rl));
        List<NumberPicker> wheels = wheels(picker);
        Calendar now = Calendar.getInstance();
        String[] days = wheels.get(0).getDisplayedValues();
        SimpleDateFormat day = new SimpleDateFormat("yyyy年M月d日", Locale.CHINA);
        // The first eight day labels must be today and the next seven days, each as "yyyy年M月d日
        // 周X". DAY_OF_WEEK runs from 1 (Sunday) to 7, so Calendar.MONDAY (2) picks index 1, "一".
        for (int i = 0; i < 8; i++) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, i);
            String week = "周" + "日一二三四五六".charAt(c.get(Calendar.DAY_OF_WEEK) - 1);
            assertEquals(day.format(c.getTime()) + " " + week, days[i]);
        }
        // The last day label is one year ahead, moved to the 1st and then back one day. For any
        // day in month M of year Y that is the last day of month M−1 of year Y+1.
        Calendar last = Calendar.getInstance();
        last.add(Calendar.YEAR, 1);
        last.set(Calendar.DAY_OF_MONTH, 1);
        last.add(Calendar.DAY_OF_MONTH, -1);
        assertTrue(days[days.length - 1].startsWith(day.format(last.getTime()) + " "));
        // The hour wheel holds 24 entries and opens on the current hour, zero-padded to two
        // digits.
        assertEquals(24, wheels.get(1).getDisplayedValues().length);
        assertEquals(String.format("%02d", now.get(Calendar.HOUR_OF_DAY)), shown(wheels.get(1)));
        // Index 1 of the day wheel is tomorrow. The expected "10:30" relies on index 10 of the
        // hour wheel being 10 and index 30 of the minute wheel being 30.
        wheels.get(0).setValue(1);
        wheels.get(1).setValue(10);
        wheels.get(2).setValue(30);
        press(picker, "确定");
        now.add(Calendar.DAY_OF_MONTH, 1);
        TextView time = edit.findViewById(R.id.time_tv);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(now.getTime()) + " 10:30", time.getText().toString());

        // This is a real-time wait, not Robolectric time, before the picker is reopened.
        Thread.sleep(1600);
        // The reopened picker does not keep the earlier choice. Confirming its default start is
        // refused by the 10-minute rule, shown as a toast, and the 10:30 text stays.
        picker = open(edit.findViewById(R.id.time_rl));
        press(picker, "确定");
        assertEquals("预告时间需要大于当前时间10分钟", ShadowToast.getTextOfLatestToast());
        assertTrue(time.getText().toString().endsWith(" 10:30"));
    }

    @Test
    public void earningsMonthWheelEndsAtThisMonthAndOffersAll() throws Exception {
        MainUI main = AppHost.login(AppHost.mainScreen(), "13800001133");
        // Setting the agent review status to 3 for this user gives access to the earnings screen
        // reached below.
        TestServer.get("stub/review", "kind", "agent", "id", TestServer.login("13800001133").userId, "status", "3");
        ((ListView) main.findViewById(R.id.drawer_listview_info)).performItemClick(null, 2, 2);
        Activity bench = AppHost.next();
        AppHost.idle(1000);
        bench.findViewById(R.id.tv_symx).performClick();
        Activity earnings = AppHost.next();
        AppHost.idle(1000);
        // Only the first ViewPager page is checked.
        View page = ((android.support.v4.view.ViewPager) earnings.findViewById(R.id.vp)).getChildAt(0);
        TextView date = page.findViewById(R.id.tv_date);
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR), month = now.get(Calendar.MONTH) + 1;
        // The label opens on the current month as "yyyy年MM月".
        assertEquals(String.format("%d年%02d月", year, month), date.getText().toString());

        Dialog picker = open(page.findViewById(R.id.ll_time));
        List<NumberPicker> wheels = wheels(picker);
        String[] years = wheels.get(0).getDisplayedValues();
        // The year wheel starts at 1770年 and is expected to open on the current year.
        assertEquals("1770年", years[0]);
        assertEquals(year + "年", shown(wheels.get(0)));
        // For the current year the month wheel lists only the months so far: in month 5 it has
        // five entries and opens on "5月".
        assertEquals(month, wheels.get(1).getDisplayedValues().length);
        assertEquals(month + "月", shown(wheels.get(1)));
        // `turn` is used instead of setValue because the month wheel is rebuilt only by the year
        // wheel's listener; for the past year it then lists all 12 months.
        turn(wheels.get(0), Arrays.asList(years).indexOf((year - 1) + "年"));
        assertEquals(12, wheels.get(1).getDisplayedValues().length);
        // Value 2 is the third month, which the label shows zero-padded as "03".
        wheels.get(1).setValue(2);
        press(picker, "确定");
        assertEquals((year - 1) + "年03月", date.getText().toString());

        picker = open(page.findViewById(R.id.ll_time));
        // 全部 replaces the month label with 全部 instead of a year and month.
        press(picker, "全部");
        assertEquals("全部", date.getText().toString());
    }
}
