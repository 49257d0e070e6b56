/*
 * Walks the settings screen opened from the drawer through version, cache clearing, about,
 * feedback, blacklist and usage agreement in a single test. Settings stays open under the screens
 * it starts, so each next row is tapped on the same activity. Two other users are put on the
 * blacklist on the server first, so the blacklist screen has two rows.
 */
package com.syletra.beevideo.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syletra.beevideo.AppHost;
import com.syletra.beevideo.R;
import com.syletra.beevideo.TestServer;
import com.syletra.beevideo.home.MainUI;
import com.syletra.beevideo.home.mine.AboutUsUI;
import com.syletra.beevideo.home.mine.BlackListUI;
import com.syletra.beevideo.home.mine.FeedBackUI;
import com.syletra.beevideo.home.mine.SettingUI;
import com.syletra.beevideo.home.mine.UsageProtocolUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingUITest {

    @Test
    public void versionCacheAboutFeedbackBlacklistAndAgreement() throws Exception {
        MainUI main = Mine.login("13700000301");
        TestServer.Session a = TestServer.login("13700000302"), b = TestServer.login("13700000303");
        for (TestServer.Session s : new TestServer.Session[]{a, b}) {
            // type "1" adds each session as a blocked user of the logged-in user.
            TestServer.get("mobile/userblacklistinfo/save", "userId", Mine.me(), "passiveUserId", s.userId, "type", "1");
        }
        SettingUI setting = Mine.drawer(main, "设置");
        assertEquals("1.0.0", Mine.text(setting, R.id.version_name_tv));

        setting.findViewById(R.id.clear_cache_rl).performClick();
        Mine.tapDialog(R.id.sure_tv);
        Mine.waitToast("缓存已清理");
        // After the cache is cleared and the toast appears, the cache size label is empty.
        assertEquals("", Mine.text(setting, R.id.cache_name_tv));

        setting.findViewById(R.id.about_mine_rl).performClick();
        AboutUsUI about = AppHost.next();
        assertEquals("V1.0.0", Mine.text(about, R.id.about_us_version_tv));

        setting.findViewById(R.id.feed_back_rl).performClick();
        FeedBackUI feedback = AppHost.next();
        ((EditText) feedback.findViewById(R.id.phone_et)).setText("13700000301");
        // Submitting with only a phone number is refused with a toast asking for content, before
        // any request is checked.
        feedback.findViewById(R.id.login__login_btn).performClick();
        Mine.waitToast("请输入反馈内容");
        ((EditText) feedback.findViewById(R.id.content_et)).setText("回看偶尔卡住");
        GridView types = feedback.findViewById(R.id.id_my_grid);
        // Grid item 1 selects the feedback type that the server is later expected to have stored.
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        feedback.findViewById(R.id.login__login_btn).performClick();
        Mine.waitToast("提交成功");
        // A successful submit finishes the feedback screen.
        assertTrue(feedback.isFinishing());
        JsonArray all = TestServer.get("stub/feedback").getAsJsonArray("data");
        // The last stored feedback is taken as the one just sent, since it is read right after the
        // success toast.
        JsonObject sent = all.get(all.size() - 1).getAsJsonObject();
        assertEquals("回看偶尔卡住", sent.get("content").getAsString());
        assertEquals("卡顿问题", sent.get("type").getAsString());
        assertEquals("13700000301", sent.get("phone").getAsString());

        setting.findViewById(R.id.black_list_ll).performClick();
        BlackListUI blacklist = AppHost.next();
        RecyclerView rows = blacklist.findViewById(R.id.myRecyView);
        Mine.await(() -> Mine.rows(rows) == 2);
        // Row 0 is the second user blocked, so the blacklist shows newest first, and removing it
        // leaves the first user on the server.
        assertEquals("用户0303", Mine.text(Mine.row(rows, 0), R.id.name_tv));
        Mine.row(rows, 0).findViewById(R.id.about_button).performClick();
        Mine.tapDialog(R.id.sure_tv);
        Mine.waitToast("成功移除黑名单");
        assertEquals(1, Mine.rows(rows));
        JsonArray left = TestServer.get("mobile/userblacklistinfo/getUserBlacklist", "userId", Mine.me()).getAsJsonArray("data");
        assertEquals(a.userId, left.get(0).getAsJsonObject().get("passiveUserId").getAsString());

        // The agreement row opens UsageProtocolUI and finishes settings, so it comes last in the
        // test.
        setting.findViewById(R.id.black_list_ys).performClick();
        assertEquals(UsageProtocolUI.class, AppHost.next().getClass());
        assertTrue(setting.isFinishing());
    }
}
