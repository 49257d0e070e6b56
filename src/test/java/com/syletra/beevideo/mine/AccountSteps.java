package com.syletra.beevideo.mine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syletra.beelibrary.http.pickerview.view.OptionsPickerView;
import com.syletra.beevideo.AppHost;
import com.syletra.beevideo.R;
import com.syletra.beevideo.TestServer;
import com.syletra.beevideo.home.MainUI;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * Helpers of the personal centre's account, agent and invitation tests: clicks and texts on
 * screens and dialogs, list rows, and the server state the app can't make itself (gifts from
 * viewers, review desk decisions).
 */
final class AccountSteps {
    private AccountSteps() {
    }

    /** Waits until actual() gives expected (real HTTP answers take their time), then asserts it. */
    static void expect(Object expected, Callable<Object> actual) throws Exception {
        try {
            AppHost.waitFor(() -> expected.equals(actual.call()));
        } catch (AssertionError e) {
            assertEquals(expected, actual.call());
        }
    }

    /** As AppHost.mainScreen, but app time keeps passing until the splash ends: its countdown starts only once the ad answer is in. */
    static MainUI mainScreen() throws Exception {
        Activity splash = AppHost.launch();
        for (long end = System.currentTimeMillis() + 30000; !splash.isFinishing(); AppHost.idle(500)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the splash did not end");
            }
        }
        return AppHost.next();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void type(Object screen, int id, String text) {
        EditText e = screen instanceof Dialog ? ((Dialog) screen).findViewById(id) : ((Activity) screen).findViewById(id);
        e.setText(text);
    }

    /** Clicks a view and starts the screen the app asks for. */
    static <T extends Activity> T open(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        T next = AppHost.next();
        AppHost.idle(300);
        return next;
    }

    /** Opens the drawer and taps its row (0 account, 2 agent desk, 3 my releases). */
    static <T extends Activity> T drawer(MainUI main, int row) throws Exception {
        main.findViewById(R.id.left_iv).performClick();
        AppHost.idle(300);
        ((ListView) main.findViewById(R.id.drawer_listview_info)).performItemClick(null, row, row);
        T next = AppHost.next();
        AppHost.idle(300);
        return next;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Rows of a list (adapter data, without load-more footers). */
    static int rows(View list) {
        RecyclerView.Adapter<?> a = ((RecyclerView) list).getAdapter();
        return a instanceof BaseQuickAdapter ? ((BaseQuickAdapter<?, ?>) a).getData().size() : a.getItemCount();
    }

    static int rows(Activity a, int id) {
        return rows(a.findViewById(id));
    }

    /** The view of page index of the screen's pager (R.id.vp). */
    static View page(Activity a, int index) {
        return ((FragmentPagerAdapter) ((ViewPager) a.findViewById(R.id.vp)).getAdapter()).getItem(index).getView();
    }

    /** The first view with this id that is on screen. */
    static View shown(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = shown(((ViewGroup) root).getChildAt(i), id);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** In the open month picker, taps "全部" (all months), or picks the earliest year's month, long before any record. */
    static void pickMonth(boolean all) {
        OptionsPickerView<?> picker = (OptionsPickerView<?>) dialog();
        if (!all) {
            ((NumberPicker) picker.getLeftWheelView()).setValue(0);
        }
        tap(picker, all ? "全部" : "确定");
    }

    /** Taps a text button of a dialog, such as the month picker's "全部" or "确定". */
    static void tap(Dialog d, String label) {
        label(d.getWindow().getDecorView(), label).performClick();
        AppHost.idle(300);
    }

    private static View label(View v, String label) {
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = label(((ViewGroup) v).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static String uid(String phone) {
        return TestServer.login(phone).userId;
    }

    /** An ended live of host's in which viewer gave the gifts (ids, or id*count for a row of several), kept out of the public lists other tests count; returns the live id. */
    static String giftedLive(String host, String viewer, String... gifts) {
        String h = uid(host), v = uid(viewer);
        TestServer.get("mobile/authoruser/register", "userId", h);
        TestServer.get("stub/recharge", "userId", v, "fmi", "5000");
        String live = TestServer.get("mobile/live/create", "authorUserId", h, "title", "直播" + host, "picUrl", TestServer.url() + "img/l.png")
                .getAsJsonObject("data").get("liveId").getAsString();
        TestServer.get("mobile/live/start", "liveId", live, "authorUserId", h);
        for (String g : gifts) {
            String[] n = g.split("\\*");
            TestServer.get("stub/gift", "liveId", live, "mainUserId", v, "giftId", n[0], "number", n.length > 1 ? n[1] : "1");
        }
        TestServer.get("mobile/live/end", "liveId", live, "authorUserId", h);
        TestServer.get("mobile/live/hidelive", "liveId", live, "authorUserId", h, "showIndex", "0");
        return live;
    }

    /** The SMS code the app had the server send to the phone, once it has been sent. */
    static String sms(String phone) throws Exception {
        AppHost.waitFor(() -> {
            try {
                return TestServer.smsCode(phone) != null;
            } catch (IllegalStateException notYet) {
                return false;
            }
        });
        return TestServer.smsCode(phone);
    }

    /** Applies as an agent and has the review desk approve it; returns the user id. */
    static String agent(String phone, String... brokerId) {
        String id = uid(phone);
        TestServer.get("mobile/app/register", "mainUserId", id, "userName", "经纪" + phone.substring(7), "brokerId", brokerId.length > 0 ? brokerId[0] : "");
        TestServer.get("stub/review", "kind", "agent", "id", id, "status", "3");
        return id;
    }

    /** The agent invites the phone as a host named name (the host reads the SMS code out to the agent). */
    static void invite(String agentId, String phone, String name) {
        TestServer.sendSms(phone);
        TestServer.get("mobile/app/inviteauthor", "mainUserId", agentId, "phone", phone, "name", name, "code", TestServer.smsCode(phone));
    }

    /** An approved agent whose invited, verified host had a live with two gifts (10 coins each) and one order from viewer. */
    static String agentWithHost(String agent, String host, String viewer) {
        String id = agent(agent);
        invite(id, host, "甲主播");
        String live = giftedLive(host, viewer, "2", "2");
        TestServer.get("stub/order", "streamMediaType", "2", "streamMediaId", live, "userId", uid(viewer), "wareId", "1001");
        return id;
    }
}
