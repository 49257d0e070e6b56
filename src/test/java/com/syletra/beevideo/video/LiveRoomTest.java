/*
 * Robolectric tests for the live room, VideoUI, opened from the 直播 tab. Each test creates an
 * author and a live through Stage and seeds messages, gifts, follows and reviews through
 * TestServer. A separate viewer then enters with enter, and the room's views and dialogs are
 * checked through texts. Server changes made after entry reach the open room without any action
 * from the test. until, dialog and data come from Stage, and me and shown read the signed-in
 * viewer and the latest dialog's text.
 */
package com.syletra.beevideo.video;

import static com.syletra.beevideo.video.Stage.data;
import static com.syletra.beevideo.video.Stage.dialog;
import static com.syletra.beevideo.beelibrary.Screens.texts;
import static com.syletra.beevideo.video.Stage.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.syletra.beelibrary.http.adapter.LivePushAdapter;
import com.syletra.beelibrary.http.bean.HeadBean;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beevideo.AppHost;
import com.syletra.beevideo.R;
import com.syletra.beevideo.TestServer;
import com.syletra.beevideo.home.MainUI;
import com.syletra.beevideo.video.ui.VideoUI;
import com.tencent.liteav.demo.play.SuperPlayerView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The live room (VideoUI) reached from the 直播 tab: a live on air, its messages, a replay and the next random room. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LiveRoomTest {

    /** Logs the viewer in, opens the 直播 tab and taps its first (newest) live. */
    static VideoUI enter(String viewer, String title) throws Exception {
        // Tab 2 is the 直播 tab. The wait requires the title view to show exactly this live's title
        // before its cover is tapped.
        MainUI main = AppHost.login(Stage.mainScreen(), viewer);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        until(() -> texts(main.findViewById(R.id.tv_articleTitle)).equals(title + "|"));
        main.findViewById(R.id.iv_titlePicUrl).performClick();
        VideoUI room = AppHost.next();
        // The room is ready when live_statue_tv2 shows the title and the shop icon is visible.
        until(() -> texts(room.findViewById(R.id.live_statue_tv2)).equals(title + "|") && room.findViewById(R.id.iv_shop).isShown());
        return room;
    }

    @Test
    public void liveOnAirShowsTheRoomAndTakesCommentsLikesAndFollows() throws Exception {
        TestServer.Session host = Stage.author("13900000601"), fan = TestServer.login("13900000602");
        String live = Stage.live(host, "春茶直播");
        // The notice and the fan's chat line are sent before the viewer enters, so the room must
        // load them as history.
        TestServer.get("mobile/live/msg/publishNotice", "liveId", live, "authorUserId", host.userId, "content", "欢迎来到直播间");
        TestServer.get("mobile/live/msg/sendV2", "liveId", live, "mainUserId", fan.userId, "content", "早上好", "type", "1");
        VideoUI room = enter("13900000603", "春茶直播");

        assertEquals("用户0601|", texts(room.findViewById(R.id.tv_video_title)));
        String top = texts(room.findViewById(R.id.topBar));
        assertTrue(top, top.startsWith("用户0601|杭州|人气") && top.endsWith("|春茶直播|"));
        assertTrue(texts(room.findViewById(R.id.readCount_tv2)).startsWith("人气"));
        // The avatar list's adapter must hold four items.
        assertEquals(4, ((RecyclerView) room.findViewById(R.id.head_live_list)).getAdapter().getItemCount());
        String chat = texts(room.findViewById(R.id.danmu_rv));
        assertTrue(chat, chat.contains("欢迎来到直播间") && chat.contains("用户0602:早上好"));

        room.findViewById(R.id.edit_iv).performClick();
        ((EditText) dialog().findViewById(R.id.edit_commit_et_dialog)).setText("主播好");
        dialog().findViewById(R.id.right_ll).performClick();
        until(() -> texts(room.findViewById(R.id.danmu_rv)).contains("用户0603:主播好"));

        room.findViewById(R.id.aixin_ll).performClick();
        // The like count shows 1 on screen at once, and the server count is then polled until it
        // matches.
        assertEquals("1", texts(room.findViewById(R.id.likeCount)).replace("|", ""));
        until(() -> data(TestServer.get("mobile/live/info", "liveId", live)).get("likeCount").getAsInt() == 1);

        room.findViewById(R.id.about_ll).performClick();
        // The follow control hides once the follow has gone through, and the server must then
        // report follow 1 for this viewer.
        until(() -> room.findViewById(R.id.about_ll).getVisibility() == View.GONE);
        assertEquals(1, data(TestServer.get("mobile/authoruser/isFollow", "userId", me(), "authorUserId", host.userId)).get("follow").getAsInt());
    }

    /**
     * The signed-in viewer's id, read from the shared preferences.
     */
    static String me() {
        return AppContext.getInstance().getSharedPreferences().getString("userId", "");
    }

    @Test
    public void roomPanelsShowGoodsShareRankingsAndUserDetails() throws Exception {
        TestServer.Session host = Stage.author("13900000604"), fan = TestServer.login("13900000605");
        String live = Stage.live(host, "秋茶直播");
        // The fan is recharged, sends gift 2 and shares. These feed the contribution and share
        // rankings checked below.
        TestServer.get("stub/recharge", "userId", fan.userId, "fmi", "100");
        TestServer.get("stub/gift", "liveId", live, "mainUserId", fan.userId, "giftId", "2");
        TestServer.get("stub/share", "liveId", live, "userId", fan.userId);
        VideoUI room = enter("13900000606", "秋茶直播");

        room.findViewById(R.id.iv_shop).performClick();
        until(() -> shown().contains("原味坚果礼盒") && shown().contains("蓝牙降噪耳机"));
        dialog().dismiss();
        room.findViewById(R.id.share_ll).performClick();
        assertTrue(shown(), shown().contains("微信好友|生成海报"));
        dialog().findViewById(R.id.create_haibao_ll).performClick();
        until(() -> shown().contains("用户0604|秋茶直播"));
        dialog().dismiss();
        room.findViewById(R.id.ll_bc).performClick();
        // The ranking is a DialogFragment found by tag, so it is looked up again on each call and
        // not kept.
        Callable<DialogFragment> ranks = () -> (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("contributionDialog");
        until(() -> ranks.call() != null && texts(ranks.call().getDialog().getWindow().getDecorView()).contains("1|用户0605|10"));
        ranks.call().dismiss();
        room.findViewById(R.id.img_fxb).performClick();
        until(() -> shown().contains("分享榜|1|用户0605|1人"));
        dialog().dismiss();
        room.findViewById(R.id.head_iv).performClick();
        until(() -> shown().startsWith("用户0604|"));
        dialog().dismiss();

        // With State 0 the viewer is muted, so the next comment must be refused with 您已被禁言.
        TestServer.get("mobile/liveuserrelation/prohibitUserSpeak.action", "liveId", live, "userId", me(), "State", "0");
        room.findViewById(R.id.edit_iv).performClick();
        ((EditText) dialog().findViewById(R.id.edit_commit_et_dialog)).setText("还能说话吗");
        dialog().findViewById(R.id.right_ll).performClick();
        until(() -> "您已被禁言".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * All text on the latest dialog's window, joined by texts.
     */
    static String shown() {
        return texts(dialog().getWindow().getDecorView());
    }

    @Test
    public void otherViewersMessagesArriveThroughTheRoomSocketAndTheRoomClosesWhenTheLiveEnds() throws Exception {
        TestServer.Session host = Stage.author("13900000607"), fan = TestServer.login("13900000608");
        String live = Stage.live(host, "夏茶直播");
        VideoUI room = enter("13900000609", "夏茶直播");
        room.findViewById(R.id.edit_iv).performClick();
        ((EditText) dialog().findViewById(R.id.edit_commit_et_dialog)).setText("   ");
        dialog().findViewById(R.id.right_ll).performClick();
        assertEquals("请输入内容~~", ShadowToast.getTextOfLatestToast());
        TestServer.get("mobile/live/msg/sendV2", "liveId", live, "mainUserId", fan.userId, "content", "有货吗", "type", "1");
        // A type 6 message is an entry notice. It appears as 用户0608来了 in view_dm_foot, not in the
        // chat list.
        TestServer.get("mobile/live/msg/sendV2", "liveId", live, "mainUserId", fan.userId, "content", "来了", "type", "6");
        TestServer.get("stub/order", "streamMediaId", live, "userId", fan.userId, "wareId", "1001");
        TestServer.get("mobile/authoruser/follow", "userId", fan.userId, "authorUserId", host.userId, "type", "1", "liveId", live);
        TestServer.get("stub/recharge", "userId", fan.userId, "fmi", "10");
        TestServer.get("stub/gift", "liveId", live, "mainUserId", fan.userId, "giftId", "1");
        // The text chat line must come right before the gift line in danmu_rv. The gift also shows
        // in rl_gift1 and the order in danmu_head.
        until(() -> texts(room.findViewById(R.id.danmu_rv)).contains("用户0608:有货吗||用户0608:送来一个 小蜜蜂"));
        assertEquals("用户0608|小蜜蜂|X1|", texts(room.findViewById(R.id.rl_gift1)));
        assertEquals("用户0608迫不及待下单了|", texts(room.findViewById(R.id.danmu_head)));
        boolean avatar = false;
        // The fan's gift must put an avatar with the fan's userId into the avatar list.
        for (HeadBean h : ((LivePushAdapter) ((RecyclerView) room.findViewById(R.id.head_live_list)).getAdapter()).list) {
            avatar |= fan.userId.equals(h.getRewardUserId());
        }
        assertTrue(avatar);
        until(() -> texts(room.findViewById(R.id.view_dm_foot)).equals("用户0608来了|"));

        // A status 3 review of the live must make the open room show 本场直播已结束. Closing that dialog
        // finishes the room.
        TestServer.get("stub/review", "kind", "live", "id", live, "status", "3");
        until(() -> shown().startsWith("本场直播已结束"));
        dialog().findViewById(R.id.close_tv).performClick();
        assertTrue(room.isFinishing());
    }

    @Test
    public void landscapeLiveGoesFullScreenAndBack() throws Exception {
        TestServer.Session host = Stage.author("13900000620");
        // Created with screen "0", the test expects the full-screen button to turn the room
        // landscape.
        String live = data(TestServer.get("mobile/live/create", "authorUserId", host.userId, "title", "横屏直播", "picUrl", TestServer.url() + "img/h.png",
                "wareIds", "1001", "position", "杭州", "screen", "0")).get("liveId").getAsString();
        TestServer.get("mobile/live/start", "liveId", live, "authorUserId", host.userId);
        VideoUI room = enter("13900000621", "横屏直播");
        room.findViewById(R.id.iv_fullscreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, room.getRequestedOrientation());
        // The configuration is switched to landscape before tapping table, which must bring back
        // iv_fullscreen.
        RuntimeEnvironment.setQualifiers("+land");
        room.findViewById(R.id.table).performClick();
        assertEquals(View.VISIBLE, room.findViewById(R.id.iv_fullscreen).getVisibility());
    }

    @Test
    public void replayPlaysTheRecordingAndTwoUpwardSwipesOpenARandomRoom() throws Exception {
        TestServer.Session host = Stage.author("13900000610"), fan = TestServer.login("13900000611");
        // A second live on air with a chat line gives the random room a live to move to.
        String other = Stage.live(Stage.author("13900000613"), "其他直播");
        TestServer.get("mobile/live/msg/sendV2", "liveId", other, "mainUserId", fan.userId, "content", "先来一句", "type", "1");
        String live = Stage.live(host, "冬茶回看");
        TestServer.get("mobile/live/msg/sendV2", "liveId", live, "mainUserId", fan.userId, "content", "好茶", "type", "1");
        // Ending this live makes the room a replay: 回看 shows and the player is in the playing
        // state.
        TestServer.get("mobile/live/end", "liveId", live, "authorUserId", host.userId);
        VideoUI room = enter("13900000612", "冬茶回看");
        assertEquals("回看|", texts(room.findViewById(R.id.live_statue_tv)));
        assertEquals(SuperPlayerView.PLAYSTATE_PLAYING, ((SuperPlayerView) room.findViewById(R.id.jzvd_video1)).getPlayState());
        until(() -> texts(room.findViewById(R.id.danmu_rv)).contains("用户0611:好茶"));

        View barrage = room.findViewById(R.id.danmu_rv);
        for (int i = 0; i < 2; i++) {
            // Each swipe presses at y 300 and lifts at y 100, 200 px upward in 50 ms. Two of them
            // are sent.
            barrage.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
            barrage.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, 100, 0));
        }
        // The room must have moved to another live_id whose server title is shown in
        // live_statue_tv2.
        until(() -> room.live_id != Integer.parseInt(live) && texts(room.findViewById(R.id.live_statue_tv2))
                .equals(data(TestServer.get("mobile/live/info", "liveId", String.valueOf(room.live_id))).get("title").getAsString() + "|"));
        JsonArray chat = TestServer.get("mobile/live/msg/list", "liveId", String.valueOf(room.live_id), "types", "1").getAsJsonArray("data");
        // The new room's chat may be empty. Otherwise its last text message must appear in
        // danmu_rv.
        until(() -> chat.size() == 0 || texts(room.findViewById(R.id.danmu_rv)).contains(chat.get(chat.size() - 1).getAsJsonObject().get("content").getAsString()));
    }
}
