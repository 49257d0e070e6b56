package com.syletra.beevideo.beelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beevideo.AppHost;
import com.syletra.beevideo.R;
import com.syletra.beevideo.TestServer;
import com.syletra.beevideo.home.MainUI;
import com.syletra.beevideo.video.ui.VideoUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** beelibrary's dialogs as the live rooms open them: user details, contribution, share and sentiment rankings, and the poster. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RoomDialogsTest {

    static TestServer.Session author(String phone) {
        TestServer.Session s = TestServer.login(phone);
        TestServer.get("mobile/authoruser/register", "userId", s.userId);
        return s;
    }

    static String live(TestServer.Session a, String title) {
        String id = TestServer.get("mobile/live/create", "authorUserId", a.userId, "title", title, "picUrl", TestServer.url() + "img/" + title + ".png",
                "position", "杭州").getAsJsonObject("data").get("liveId").getAsString();
        TestServer.get("mobile/live/start", "liveId", id, "authorUserId", a.userId);
        return id;
    }

    static String texts(View v) {
        StringBuilder out = new StringBuilder();
        if (v.isShown() && v instanceof TextView) {
            out.append(((TextView) v).getText()).append('|');
        }
        for (int i = 0; v.isShown() && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    static Dialog opened(View trigger) {
        trigger.performClick();
        AppHost.idle(1000);
        return ShadowDialog.getLatestDialog();
    }

    /** The poster from a share sheet: 生成海报, then 保存海报 writes it under external storage's demouser folder. */
    static String posterSaved(Dialog sheet) {
        File folder = new File(Environment.getExternalStorageDirectory(), "demouser");
        int before = folder.exists() ? folder.list().length : 0;
        sheet.findViewById(R.id.create_haibao_ll).performClick();
        AppHost.idle(1500);
        Dialog poster = ShadowDialog.getLatestDialog();
        String shown = texts(poster.getWindow().getDecorView());
        poster.findViewById(R.id.save_poster_bt).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(!poster.isShowing());
        assertEquals(before + 1, folder.list().length);
        return shown;
    }

    @Test
    public void viewerOpensUserDetailsContributionAndShareRankingsAndSavesThePoster() throws Exception {
        TestServer.Session host = author("13800001151"), early = TestServer.login("13800001152"), fan = TestServer.login("13800001153"),
                me = TestServer.login("13800001154");
        String ended = live(host, "昨夜茶会");
        TestServer.get("stub/gift", "liveId", ended, "mainUserId", early.userId, "giftId", "2", "number", "3");
        TestServer.get("stub/review", "kind", "live", "id", ended, "status", "3");
        String live = live(host, "春茶直播");
        TestServer.get("stub/gift", "liveId", live, "mainUserId", fan.userId, "giftId", "1", "number", "2");
        TestServer.get("mobile/authoruser/followByUserId", "userId", host.userId, "authorUserUserId", early.userId, "type", "1");
        for (String sharer : new String[]{fan.userId, early.userId, fan.userId}) {
            TestServer.get("stub/share", "liveId", live, "userId", sharer);
        }
        MainUI main = AppHost.login(AppHost.mainScreen(), me.phone);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        AppHost.idle(2000);
        main.findViewById(R.id.iv_titlePicUrl).performClick();
        VideoUI room = AppHost.next();
        AppHost.idle(2000);

        Dialog details = opened(room.findViewById(R.id.head_iv));
        assertEquals("用户1151||0|1|32|进入主页|", texts(details.getWindow().getDecorView()));
        details.findViewById(R.id.tv_zy).performClick();
        assertTrue(!details.isShowing());
        Intent page = AppHost.nextIntent();
        assertEquals("com.syletra.beevideo.home.mine.PersonCenterUI", page.getComponent().getClassName());
        assertEquals(host.userId, page.getStringExtra("user_id"));
        assertEquals(live, AppContext.getInstance().getSharedPreferences().getString("liveid", ""));
        Activity person = AppHost.start(page);
        AppHost.idle(1000);
        assertEquals("用户1151", ((TextView) person.findViewById(R.id.name_tv)).getText().toString());
        person.finish();

        room.findViewById(R.id.ll_bc).performClick();
        AppHost.idle(1500);
        DialogFragment contribution = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("contributionDialog");
        ViewPager tabs = contribution.getDialog().findViewById(R.id.vp);
        assertEquals("1|用户1153|2|", texts(tabs.getChildAt(0)));
        contribution.getDialog().findViewById(R.id.tv_text2).performClick();
        AppHost.idle(300);
        assertEquals(1, tabs.getCurrentItem());
        assertEquals("1|用户1152|30|2|用户1153|2|", texts(tabs.getChildAt(1)));
        contribution.dismiss();

        Dialog shares = opened(room.findViewById(R.id.img_fxb));
        assertEquals("分享榜|1|用户1153|2人|2|用户1152|1人||用户1154||去分享|", texts(shares.getWindow().getDecorView()));
        shares.findViewById(R.id.tv_share).performClick();
        AppHost.idle(1000);
        assertTrue(!shares.isShowing());
        assertEquals("直播中|用户1151|春茶直播|观看精彩直播||保存海报|分享|", posterSaved(ShadowDialog.getLatestDialog()));
    }
}
