package com.syletra.beevideo.video;

import static com.syletra.beevideo.video.Stage.data;
import static com.syletra.beevideo.video.Stage.dialog;
import static com.syletra.beevideo.video.Stage.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beevideo.AppHost;
import com.syletra.beevideo.R;
import com.syletra.beevideo.TestServer;
import com.syletra.beevideo.home.MainUI;
import com.syletra.beevideo.home.VideoPlaybackUI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** VideoPlaybackUI: one of my videos from 我的发布, and a liked video from 我喜欢的. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoPlaybackTest {

    /** Opens the drawer row (0 account, 1 liked, 3 my releases) and returns the screen it starts. */
    static <T extends Activity> T drawer(MainUI main, int row) throws Exception {
        ListView rows = main.findViewById(R.id.drawer_listview_info);
        rows.performItemClick(null, row, row);
        T screen = AppHost.next();
        AppHost.idle(1500);
        return screen;
    }

    /** Taps the first row of the shown list with that id and returns the VideoPlaybackUI it opens. */
    static VideoPlaybackUI tapFirst(Activity screen, int listId) throws Exception {
        AppHost.waitFor(() -> shownList(screen.getWindow().getDecorView(), listId) != null);
        shownList(screen.getWindow().getDecorView(), listId).getChildAt(0).performClick();
        VideoPlaybackUI ui = AppHost.next();
        AppHost.idle(1000);
        return ui;
    }

    static RecyclerView shownList(View v, int id) {
        if (v.getId() == id && v.isShown() && ((RecyclerView) v).getChildCount() > 0) {
            return (RecyclerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = shownList(((ViewGroup) v).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static String video(VideoPlaybackUI ui) {
        return String.valueOf(ui.getIntent().getIntExtra("video_id", 0));
    }

    @Test
    public void ownerWatchesSeesWaresAndBuyersThenWithdrawsAndSubmitsAgain() throws Exception {
        TestServer.Session me = Stage.author("13900000631"), buyer = TestServer.login("13900000632");
        String id = Stage.video(me, "我的短片", "1001");
        for (int i = 0; i < 11; i++) {
            TestServer.get("stub/order", "streamMediaType", "1", "streamMediaId", id, "userId", buyer.userId, "wareId", "1001");
        }
        List<BaseReq> wechat = Stage.wechat();
        MainUI main = AppHost.login(AppHost.mainScreen(), "13900000631");
        Activity works = drawer(main, 3);
        VideoPlaybackUI ui = tapFirst(works, R.id.myRecyView);
        assertEquals(id, video(ui));
        assertTrue(texts(ui.getWindow().getDecorView()).startsWith("我的短片|0|转发|编辑|删除|撤回|1|"));

        ui.findViewById(R.id.laj_ll).performClick();
        AppHost.idle(1000);
        ((RecyclerView) ui.findViewById(R.id.my_shop_recy)).getChildAt(0).performClick();
        assertTrue(((WXLaunchMiniProgram.Req) wechat.get(0)).path.startsWith("pages/skuDetails/skuDetails?wareId=1001&"));
        ui.findViewById(R.id.gengduo_ll).performClick();
        AppHost.idle(1000);
        assertTrue(texts(ui.findViewById(R.id.purchase_record_ll)).startsWith("购买记录(649.00元)|用户0632  购买了原味坚果礼盒|"));
        RecyclerView buyers = ui.findViewById(R.id.purchase_record_rv);
        buyers.scrollToPosition(buyers.getAdapter().getItemCount() - 1);
        AppHost.waitFor(() -> buyers.getAdapter().getItemCount() == 12);

        ui.findViewById(R.id.button_ll).performClick();
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("确认撤回?"));
        dialog().findViewById(R.id.sure_tv).performClick();
        AppHost.waitFor(ui::isFinishing);
        assertEquals(4, data(TestServer.get("mobile/video/getVideoInfoDetail", "videoId", id)).get("status").getAsInt());

        works.findViewById(R.id.draft_tv).performClick();
        AppHost.idle(1000);
        VideoPlaybackUI draft = tapFirst(works, R.id.myRecyView);
        assertEquals(id, video(draft));
        assertEquals("提交审核|", texts(draft.findViewById(R.id.commit_tv)));
        draft.findViewById(R.id.button_ll).performClick();
        AppHost.waitFor(() -> texts(draft.findViewById(R.id.commit_tv)).equals("审核中|"));
        assertEquals(1, data(TestServer.get("mobile/video/getVideoInfoDetail", "videoId", id)).get("status").getAsInt());
    }

    @Test
    public void ownerEditsThenDeletesAVideo() throws Exception {
        TestServer.Session me = Stage.author("13900000633");
        String id = Stage.video(me, "要删的短片", "");
        MainUI main = AppHost.login(AppHost.mainScreen(), "13900000633");
        VideoPlaybackUI ui = tapFirst(drawer(main, 3), R.id.myRecyView);
        ui.findViewById(R.id.edit_ll).performClick();
        Intent edit = AppHost.nextIntent();
        assertEquals("com.tencent.liteav.demo.videouploader.videopublish.TCVideoPublishActivity", edit.getComponent().getClassName());
        assertEquals("要删的短片", edit.getStringExtra("video_desc"));
        assertEquals(me.userId, edit.getStringExtra("authorUserId"));
        ui.findViewById(R.id.delete_ll).performClick();
        dialog().findViewById(R.id.sure_tv).performClick();
        AppHost.waitFor(ui::isFinishing);
        assertEquals(1, data(TestServer.get("mobile/video/getVideoInfoDetail", "videoId", id)).get("delFlag").getAsInt());
    }

    @Test
    public void viewerOfALikedVideoUnlikesLikesFollowsSharesAndSeesWaresAndBuyers() throws Exception {
        TestServer.Session author = Stage.author("13900000634");
        String id = Stage.video(author, "喜欢的短片", "1001,1002");
        List<BaseReq> wechat = Stage.wechat();
        MainUI main = AppHost.login(AppHost.mainScreen(), "13900000635");
        String me = AppContext.getInstance().getSharedPreferences().getString("userId", "");
        TestServer.get("mobile/video/addUserLikeLiveVideoInfo", "userId", me, "streamMediaId", id, "state", "1");
        TestServer.get("stub/order", "streamMediaType", "1", "streamMediaId", id, "userId", me, "wareId", "1002");
        VideoPlaybackUI ui = tapFirst(drawer(main, 1), R.id.mine_like_rv);
        assertEquals(id, video(ui));
        assertTrue(texts(ui.getWindow().getDecorView()).startsWith("喜欢的短片|1|分享|用户0634||+关注|2|"));

        ui.findViewById(R.id.dianzan_ll).performClick();
        AppHost.waitFor(() -> texts(ui.findViewById(R.id.dianzan_ll)).equals("0|"));
        assertEquals(0, data(TestServer.get("mobile/video/getVideoInfoDetail", "videoId", id)).get("likeCount").getAsInt());
        ui.findViewById(R.id.dianzan_ll).performClick();
        AppHost.waitFor(() -> texts(ui.findViewById(R.id.dianzan_ll)).equals("1|"));
        assertEquals(1, data(TestServer.get("mobile/video/getVideoInfoDetail", "videoId", id)).get("likeCount").getAsInt());

        ui.findViewById(R.id.show_type_1_ll).performClick();
        AppHost.waitFor(() -> ui.findViewById(R.id.show_type_1_ll).getVisibility() == View.INVISIBLE);
        assertEquals(1, data(TestServer.get("mobile/authoruser/isFollow", "userId", me, "authorUserId", author.userId)).get("follow").getAsInt());

        ui.findViewById(R.id.laj_ll).performClick();
        AppHost.idle(1000);
        assertEquals("原味坚果礼盒|¥59.00|蓝牙降噪耳机|¥199.00|", texts(ui.findViewById(R.id.my_shop_recy)));
        ui.findViewById(R.id.gengduo_ll).performClick();
        AppHost.idle(1000);
        assertTrue(texts(ui.findViewById(R.id.purchase_record_ll)).startsWith("购买记录(199.00元)|用户0635  购买了蓝牙降噪耳机|"));

        ui.findViewById(R.id.share_ll_my).performClick();
        dialog().findViewById(R.id.wx_share_ll).performClick();
        AppHost.waitFor(() -> !wechat.isEmpty());
        assertTrue(((WXMiniProgramObject) ((SendMessageToWX.Req) wechat.get(0)).message.mediaObject).path.startsWith("pages/video/video?videoId=" + id + "&"));
    }
}
