/*
 * Drives the app under Robolectric against the test server to check the dialogs a live room opens,
 * from a viewer's side and from the anchor's side. Each test first seeds users, rooms, gifts,
 * shares or online viewers through TestServer calls, then logs in through AppHost, clicks into a
 * room and compares the dialogs' texts as "|"-joined strings. The static helpers are shared by
 * both tests: author and live build a running room, opened clicks a trigger and returns the newest
 * dialog, and posterSaved takes a share sheet through to a saved poster file.
 */
package com.syletra.beevideo.beelibrary;

import static com.syletra.beevideo.beelibrary.Screens.next;
import static com.syletra.beevideo.beelibrary.Screens.shows;
import static com.syletra.beevideo.beelibrary.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beevideo.AppHost;
import com.syletra.beevideo.R;
import com.syletra.beevideo.TestServer;
import com.syletra.beevideo.home.MainUI;
import com.syletra.beevideo.live.ui.EditLiveUI;
import com.syletra.beevideo.video.ui.VideoUI;
import com.zhihu.matisse.Matisse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** beelibrary's dialogs as the live rooms open them: user details, contribution, share and sentiment rankings, and the poster. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RoomDialogsTest {

    /**
     * Logs the phone in and then registers that user as an author, so the session can own rooms
     * made by live.
     */
    static TestServer.Session author(String phone) {
        TestServer.Session s = TestServer.login(phone);
        TestServer.get("mobile/authoruser/register", "userId", s.userId);
        return s;
    }

    /**
     * Creates a room whose cover URL is built from the server URL and the title, reads the new
     * liveId out of the answer's data object, and starts the room before returning that id.
     */
    static String live(TestServer.Session a, String title) {
        String id = TestServer.get("mobile/live/create", "authorUserId", a.userId, "title", title, "picUrl", TestServer.url() + "img/" + title + ".png",
                "position", "杭州").getAsJsonObject("data").get("liveId").getAsString();
        TestServer.get("mobile/live/start", "liveId", id, "authorUserId", a.userId);
        return id;
    }

    /**
     * Clicks, lets the app run for 100 ms and returns whatever dialog was shown last, so the
     * caller must know the click opens a new one.
     */
    static Dialog opened(View trigger) {
        trigger.performClick();
        AppHost.idle(100);
        return ShadowDialog.getLatestDialog();
    }

    /** The poster from a share sheet: 生成海报, then 保存海报 writes it under external storage's demouser folder. */
    static String posterSaved(Dialog sheet) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "demouser");
        // Counts the files already present (zero when the folder does not exist yet), so the check
        // below needs exactly one new file and does not depend on earlier runs.
        int before = folder.exists() ? folder.list().length : 0;
        sheet.findViewById(R.id.create_haibao_ll).performClick();
        // The poster dialog is built asynchronously, so this waits until the newest dialog has the
        // save button instead of reading the share sheet itself.
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.save_poster_bt) != null);
        Dialog poster = ShadowDialog.getLatestDialog();
        // The texts are read before saving because the save dismisses the poster dialog, and a
        // dialog that is not shown yields no texts.
        String shown = texts(poster);
        poster.findViewById(R.id.save_poster_bt).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(!poster.isShowing());
        assertEquals(before + 1, folder.list().length);
        return shown;
    }

    @Test
    public void viewerOpensUserDetailsContributionAndShareRankingsAndSavesThePoster() throws Exception {
        // Four separate users: the host, a gifter in an earlier room, a gifter and sharer in the
        // current room, and the viewer who runs the app.
        TestServer.Session host = author("13800001151"), early = TestServer.login("13800001152"), fan = TestServer.login("13800001153"),
                me = TestServer.login("13800001154");
        String ended = live(host, "昨夜茶会");
        TestServer.get("stub/recharge", "userId", early.userId, "fmi", "300");
        TestServer.get("stub/recharge", "userId", fan.userId, "fmi", "20");
        // Three of gift 2 in the first room; the contribution ranking's second tab later shows
        // this as 30 for 用户1152.
        TestServer.get("stub/gift", "liveId", ended, "mainUserId", early.userId, "giftId", "2", "number", "3");
        TestServer.get("stub/review", "kind", "live", "id", ended, "status", "3");
        // The second room is the one the viewer enters, so its title is what the poster shows.
        String live = live(host, "春茶直播");
        TestServer.get("stub/gift", "liveId", live, "mainUserId", fan.userId, "giftId", "1", "number", "2");
        TestServer.get("mobile/authoruser/followByUserId", "userId", host.userId, "authorUserUserId", early.userId, "type", "1");
        // Shares are counted per sharer: 用户1153 shares twice and 用户1152 once, which gives the
        // expected ranking "1|用户1153|2人|2|用户1152|1人".
        for (String sharer : new String[]{fan.userId, early.userId, fan.userId}) {
            TestServer.get("stub/share", "liveId", live, "userId", sharer);
        }
        MainUI main = AppHost.login(AppHost.mainScreen(), me.phone);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        AppHost.waitFor(() -> main.findViewById(R.id.iv_titlePicUrl) != null);
        main.findViewById(R.id.iv_titlePicUrl).performClick();
        VideoUI room = AppHost.next();
        AppHost.idle(1000);

        // The expected 32 coins equal the 30 and the 2 that the rankings show for the two rooms'
        // gifts.
        Dialog details = opened(room.findViewById(R.id.head_iv));
        shows("用户1151||0|1|32|获赞|关注|蜂商币|进入主页|", () -> texts(details));
        details.findViewById(R.id.tv_zy).performClick();
        assertTrue(!details.isShowing());
        Intent page = AppHost.nextIntent();
        assertEquals("com.syletra.beevideo.home.mine.PersonCenterUI", page.getComponent().getClassName());
        assertEquals(host.userId, page.getStringExtra("user_id"));
        // Going to the person page leaves the current room's id in the app's shared preferences
        // under "liveid".
        assertEquals(live, AppContext.getInstance().getSharedPreferences().getString("liveid", ""));
        Activity person = AppHost.start(page);
        shows("用户1151", () -> ((TextView) person.findViewById(R.id.name_tv)).getText().toString());
        person.finish();

        room.findViewById(R.id.ll_bc).performClick();
        AppHost.idle(300);
        DialogFragment contribution = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("contributionDialog");
        ViewPager tabs = contribution.getDialog().findViewById(R.id.vp);
        // The first tab shows only this room's gift, 2 from 用户1153.
        shows("1|用户1153|2|", () -> texts(tabs.getChildAt(0)));
        contribution.getDialog().findViewById(R.id.tv_text2).performClick();
        AppHost.idle(100);
        assertEquals(1, tabs.getCurrentItem());
        // The second tab also counts the earlier room, so 用户1152's 30 ranks above 用户1153's 2.
        shows("1|用户1152|30|2|用户1153|2|", () -> texts(tabs.getChildAt(1)));
        contribution.dismiss();

        Dialog shares = opened(room.findViewById(R.id.img_fxb));
        // The viewer has no shares, so 用户1154 appears under the ranking with an empty rank.
        shows("分享榜|1|用户1153|2人|2|用户1152|1人||用户1154||去分享|", () -> texts(shares));
        shares.findViewById(R.id.tv_share).performClick();
        AppHost.idle(100);
        assertTrue(!shares.isShowing());
        assertEquals("直播中|用户1151|春茶直播|观看精彩直播||保存海报|分享|", posterSaved(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void anchorSeesWhoIsOnlineAndSavesThePosterFromItsShareSheet() throws Exception {
        TestServer.Session me = TestServer.login("13800001161"), a = TestServer.login("13800001162"), b = TestServer.login("13800001163");
        TestServer.get("mobile/userauth/saveAuthDetail", "userId", me.userId, "fullName", "主播", "idCard", "11010519491231002X", "idCardPic1", "x");
        // The identity check is approved with status 1 on the server, and the wait below holds
        // until the app has stored AuthStatus "1" and an authorUserId, because going live needs
        // both.
        TestServer.get("stub/review", "kind", "auth", "id", me.userId, "status", "1");
        // Camera, audio, storage and location are granted up front so the push screen and the
        // poster save are not held back by permission prompts.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainUI main = AppHost.login(AppHost.mainScreen(), me.phone);
        AppHost.waitFor(() -> "1".equals(AppContext.getInstance().getSharedPreferences().getString("AuthStatus", ""))
                && !AppContext.getInstance().getSharedPreferences().getString("authorUserId", "").isEmpty());
        main.findViewById(R.id.right_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.live_ll).performClick();
        Activity type = next();
        type.findViewById(R.id.person_rl).performClick();
        type.findViewById(R.id.next_tv).performClick();
        EditLiveUI edit = next();
        AppHost.idle(500);
        edit.findViewById(R.id.img_views7).performClick();
        ((EditText) edit.findViewById(R.id.code_et)).setText("今晚上新");
        edit.findViewById(R.id.add_iv).performClick();
        // A 40 by 40 PNG is written to the cache folder so the cover has a real file behind it.
        File cover = new File(AppHost.app().getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(cover.getPath());
        // Answers the pending picker request as if Matisse returned the cover's path.
        shadowOf(edit).receiveResult(AppHost.nextIntent(), Activity.RESULT_OK, new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths));
        AppHost.idle(300);
        edit.findViewById(R.id.login__login_btn).performClick();
        AppHost.waitFor(() -> edit.getSupportFragmentManager().findFragmentByTag("mLivePushFragment") != null);
        AppHost.idle(1000);
        Fragment room = edit.getSupportFragmentManager().findFragmentByTag("mLivePushFragment");
        // The room's liveId is taken from the push fragment's arguments, because the server gave
        // the room its id.
        String live = room.getArguments().getString("liveId");

        Dialog none = opened(room.getView().findViewById(R.id.number_ll));
        // With no one online the ranking only shows its title and "暂无数据".
        shows("人气榜|暂无数据||", () -> texts(none));
        TestServer.get("mobile/app/addLiveOnlineUser", "liveId", live, "mainUserId", a.userId);
        TestServer.get("mobile/app/addLiveOnlineUser", "liveId", live, "mainUserId", b.userId);
        Dialog two = opened(room.getView().findViewById(R.id.number_ll));
        // Users added on the server appear only after the dialog's request returns, so this waits
        // for the count "（2人）" at the end.
        AppHost.waitFor(() -> texts(two).endsWith("（2人）|"));
        assertTrue(texts(two), texts(two).contains("用户1162|") && texts(two).contains("用户1163|"));

        Dialog details = opened(room.getView().findViewById(R.id.head_iv));
        // In the anchor's own room the details dialog keeps its homepage button invisible.
        assertEquals(View.INVISIBLE, details.findViewById(R.id.tv_zy).getVisibility());
        details.dismiss();

        // The poster carries the title typed into code_et, 今晚上新.
        assertEquals("直播中|用户1161|今晚上新|观看精彩直播||保存海报|分享|", posterSaved(opened(room.getView().findViewById(R.id.rl_fx))));
    }
}
