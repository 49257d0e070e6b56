/*
 * Robolectric tests of the video playback screen, opened either from the author's own release list
 * or from the liked list, both reached through the drawer. Each test seeds users, a video and,
 * where needed, orders through Stage and TestServer, logs in with AppHost, then opens the screen
 * with drawer, list and tapFirst; video reads back which id the screen was given. Each tap is
 * checked on screen through texts, whose expected strings put a | after each text, and again
 * through a fresh TestServer read or the captured WeChat requests. The until calls wait for
 * asynchronous loads, so each check must come after its wait.
 */
package com.syletra.beevideo.video;

import static com.syletra.beevideo.video.Stage.data;
import static com.syletra.beevideo.video.Stage.dialog;
import static com.syletra.beevideo.beelibrary.Screens.texts;
import static com.syletra.beevideo.video.Stage.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beevideo.AppHost;
import com.syletra.beevideo.R;
import com.syletra.beevideo.TestServer;
import com.syletra.beevideo.home.MainUI;
import com.syletra.beevideo.home.VideoPlaybackUI;
import com.syletra.beevideo.home.fragment.DraftFragment;
import com.syletra.beevideo.home.fragment.ReleaseWorksFragment;
import com.syletra.beevideo.home.mine.ReleaseWorksUI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.Callable;

/** VideoPlaybackUI: one of my videos from 我的发布, and a liked video from 我喜欢的. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoPlaybackTest {

    /** Opens the drawer row (1 liked, 3 my releases) and returns the screen it starts. */
    static <T extends Activity> T drawer(MainUI main, int row) throws Exception {
        ((ListView) main.findViewById(R.id.drawer_listview_info)).performItemClick(null, row, row);
        // The row click starts a new Activity and AppHost.next gives it back as whatever T the
        // caller assigns, which lets ownerEditsThenDeletesAVideo take a ReleaseWorksUI without a
        // cast.
        return AppHost.next();
    }

    /** The list of the screen's fragment of that class, searched through nested fragments. */
    static RecyclerView list(FragmentManager fm, Class<?> type) {
        for (Fragment f : fm.getFragments()) {
            // A fragment of the wanted class gives its myRecyView, and any other fragment is
            // searched through its child fragments. A null from either branch moves on to the next
            // fragment, so the first non-null list in depth-first order wins.
            RecyclerView in = type.isInstance(f) ? (RecyclerView) f.getView().findViewById(R.id.myRecyView) : list(f.getChildFragmentManager(), type);
            if (in != null) {
                return in;
            }
        }
        // Null when no fragment matches yet; tapFirst treats that as not ready and keeps waiting.
        return null;
    }

    /** Taps the list's first video once it is loaded and returns the VideoPlaybackUI it opens, with its video loaded. */
    static VideoPlaybackUI tapFirst(Callable<RecyclerView> rows) throws Exception {
        // The Callable is called afresh on every check because the fragment and its list may not
        // exist yet. The wait needs a list, at least one data item in its BaseQuickAdapter and at
        // least one laid-out child to click.
        until(() -> rows.call() != null && ((BaseQuickAdapter<?, ?>) rows.call().getAdapter()).getData().size() > 0 && rows.call().getChildCount() > 0);
        rows.call().getChildAt(0).performClick();
        VideoPlaybackUI ui = AppHost.next();
        // A title reading just "|" is treated as not yet loaded; the wait ends once the video's
        // details have replaced it.
        until(() -> !texts(ui.findViewById(R.id.tv_title)).equals("|"));
        return ui;
    }

    static String video(VideoPlaybackUI ui) {
        // A missing extra gives 0, so "0"; the string form compares directly with the id returned
        // by Stage.video.
        return String.valueOf(ui.getIntent().getIntExtra("video_id", 0));
    }

    @Test
    public void ownerWatchesSeesWaresAndBuyersThenWithdrawsAndSubmitsAgain() throws Exception {
        TestServer.Session me = Stage.author("13900000631"), buyer = TestServer.login("13900000632");
        String id = Stage.video(me, "我的短片", "1001");
        // Eleven orders of ware 1001 by the buyer. At 59.00 each, the price the liked-video test
        // sees for 原味坚果礼盒, they make the 649.00 total checked below.
        for (int i = 0; i < 11; i++) {
            TestServer.get("stub/order", "streamMediaType", "1", "streamMediaId", id, "userId", buyer.userId, "wareId", "1001");
        }
        // The ware tap below is expected to put its mini-program launch at index 0 of this list.
        List<BaseReq> wechat = Stage.wechat();
        MainUI main = AppHost.login(Stage.mainScreen(), "13900000631");
        // Row 3 of the drawer opens the author's release list.
        Activity works = drawer(main, 3);
        VideoPlaybackUI ui = tapFirst(() -> list(((ReleaseWorksUI) works).getSupportFragmentManager(), ReleaseWorksFragment.class));
        assertEquals(id, video(ui));
        // The expected prefix is the title, then 0, the owner's actions 转发, 编辑, 删除 and 撤回, then 1
        // for the single ware.
        until(() -> texts(ui.getWindow().getDecorView()).startsWith("我的短片|0|转发|编辑|删除|撤回|1|"));

        // Opens the wares panel; tapping the first ware must launch the mini-program at skuDetails
        // for ware 1001.
        ui.findViewById(R.id.laj_ll).performClick();
        RecyclerView wares = ui.findViewById(R.id.my_shop_recy);
        until(() -> wares.getChildCount() > 0);
        wares.getChildAt(0).performClick();
        assertTrue(((WXLaunchMiniProgram.Req) wechat.get(0)).path.startsWith("pages/skuDetails/skuDetails?wareId=1001&"));
        ui.findViewById(R.id.gengduo_ll).performClick();
        // 649.00 = 11 orders × 59.00. The first buyer row shows the buyer as 用户0632, from the last
        // four digits of its phone number.
        until(() -> texts(ui.findViewById(R.id.purchase_record_ll)).startsWith("购买记录(649.00元)|用户0632  购买了原味坚果礼盒|"));
        RecyclerView buyers = ui.findViewById(R.id.purchase_record_rv);
        // Scrolling to the end binds the last rows, so any rows added on reaching the end can load
        // before the count is checked.
        buyers.scrollToPosition(buyers.getAdapter().getItemCount() - 1);
        until(() -> buyers.getAdapter().getItemCount() == 12);

        // On a published video, button_ll is the withdraw action. Its dialog must ask 确认撤回?, and
        // confirming must close the screen.
        ui.findViewById(R.id.button_ll).performClick();
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("确认撤回?"));
        dialog().findViewById(R.id.sure_tv).performClick();
        until(ui::isFinishing);
        // Status 4 is the value a withdrawn video is expected to read; resubmitting below must
        // turn it into 1.
        assertEquals(4, data(TestServer.get("mobile/video/getVideoInfoDetail", "videoId", id)).get("status").getAsInt());

        // The release list Activity stays open under the playback screen, so its draft tab can
        // still be used. The withdrawn video must now come first there.
        works.findViewById(R.id.draft_tv).performClick();
        VideoPlaybackUI draft = tapFirst(() -> list(((ReleaseWorksUI) works).getSupportFragmentManager(), DraftFragment.class));
        assertEquals(id, video(draft));
        // On a draft the same button_ll submits for review, changing 提交审核 to 审核中.
        assertEquals("提交审核|", texts(draft.findViewById(R.id.commit_tv)));
        draft.findViewById(R.id.button_ll).performClick();
        until(() -> texts(draft.findViewById(R.id.commit_tv)).equals("审核中|"));
        assertEquals(1, data(TestServer.get("mobile/video/getVideoInfoDetail", "videoId", id)).get("status").getAsInt());
    }

    @Test
    public void ownerEditsThenDeletesAVideo() throws Exception {
        TestServer.Session me = Stage.author("13900000633");
        // The empty string gives this video no wares.
        String id = Stage.video(me, "要删的短片", "");
        MainUI main = AppHost.login(Stage.mainScreen(), "13900000633");
        ReleaseWorksUI works = drawer(main, 3);
        VideoPlaybackUI ui = tapFirst(() -> list(works.getSupportFragmentManager(), ReleaseWorksFragment.class));
        ui.findViewById(R.id.edit_ll).performClick();
        // The Intent from the edit tap is checked for its target class and its extras, the current
        // description and the author's user id.
        Intent edit = AppHost.nextIntent();
        assertEquals("com.tencent.liteav.demo.videouploader.videopublish.TCVideoPublishActivity", edit.getComponent().getClassName());
        assertEquals("要删的短片", edit.getStringExtra("video_desc"));
        assertEquals(me.userId, edit.getStringExtra("authorUserId"));
        ui.findViewById(R.id.delete_ll).performClick();
        dialog().findViewById(R.id.sure_tv).performClick();
        until(ui::isFinishing);
        // The deleted video can still be read from the server, now with delFlag 1.
        assertEquals(1, data(TestServer.get("mobile/video/getVideoInfoDetail", "videoId", id)).get("delFlag").getAsInt());
    }

    @Test
    public void viewerOfALikedVideoUnlikesLikesFollowsSharesAndSeesWaresAndBuyers() throws Exception {
        TestServer.Session author = Stage.author("13900000634");
        String id = Stage.video(author, "喜欢的短片", "1001,1002");
        List<BaseReq> wechat = Stage.wechat();
        MainUI main = AppHost.login(Stage.mainScreen(), "13900000635");
        // The id stored by the login; empty if none was stored.
        String me = AppContext.getInstance().getSharedPreferences().getString("userId", "");
        // Done before the list opens. A like with state 1 puts the video in the viewer's liked
        // list, and an order of ware 1002 gives the purchase record checked later.
        TestServer.get("mobile/video/addUserLikeLiveVideoInfo", "userId", me, "streamMediaId", id, "state", "1");
        TestServer.get("stub/order", "streamMediaType", "1", "streamMediaId", id, "userId", me, "wareId", "1002");
        // Row 1 of the drawer opens the liked list.
        Activity liked = drawer(main, 1);
        VideoPlaybackUI ui = tapFirst(() -> liked.findViewById(R.id.mine_like_rv));
        assertEquals(id, video(ui));
        // A viewer sees like count 1, then 分享 in place of the owner's actions, the author's name,
        // +关注 and 2 for the two wares.
        until(() -> texts(ui.getWindow().getDecorView()).startsWith("喜欢的短片|1|分享|用户0634||+关注|2|"));

        // Two taps on the like button take the count from 1 to 0 and back to 1. Each count is
        // checked on screen and then on the server.
        ui.findViewById(R.id.dianzan_ll).performClick();
        until(() -> texts(ui.findViewById(R.id.dianzan_ll)).equals("0|"));
        assertEquals(0, data(TestServer.get("mobile/video/getVideoInfoDetail", "videoId", id)).get("likeCount").getAsInt());
        ui.findViewById(R.id.dianzan_ll).performClick();
        until(() -> texts(ui.findViewById(R.id.dianzan_ll)).equals("1|"));
        assertEquals(1, data(TestServer.get("mobile/video/getVideoInfoDetail", "videoId", id)).get("likeCount").getAsInt());

        ui.findViewById(R.id.show_type_1_ll).performClick();
        // Following hides the +关注 button and must record follow 1 on the server. INVISIBLE keeps
        // its space in the layout.
        until(() -> ui.findViewById(R.id.show_type_1_ll).getVisibility() == View.INVISIBLE);
        assertEquals(1, data(TestServer.get("mobile/authoruser/isFollow", "userId", me, "authorUserId", author.userId)).get("follow").getAsInt());

        ui.findViewById(R.id.laj_ll).performClick();
        until(() -> texts(ui.findViewById(R.id.my_shop_recy)).equals("原味坚果礼盒|¥59.00|蓝牙降噪耳机|¥199.00|"));
        ui.findViewById(R.id.gengduo_ll).performClick();
        // 199.00 is the single order of ware 1002.
        until(() -> texts(ui.findViewById(R.id.purchase_record_ll)).startsWith("购买记录(199.00元)|用户0635  购买了蓝牙降噪耳机|"));

        ui.findViewById(R.id.share_ll_my).performClick();
        // The share goes out through the dialog's WeChat option. The message is a mini-program
        // whose path starts with this video's id.
        dialog().findViewById(R.id.wx_share_ll).performClick();
        until(() -> !wechat.isEmpty());
        assertTrue(((WXMiniProgramObject) ((SendMessageToWX.Req) wechat.get(0)).message.mediaObject).path.startsWith("pages/video/video?videoId=" + id + "&"));
    }
}
