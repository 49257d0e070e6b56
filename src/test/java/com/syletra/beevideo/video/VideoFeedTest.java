/*
 * Covers the 視频 tab's grid and the MListVideoActivity pager it opens, checking both the shown
 * state and the server's counters. grid reads the loaded items from the main screen adapter. open
 * searches those items for a description, scrolls that row into view, taps it and waits for
 * playback. page finds the page that is fully on screen, and playing checks its player state.
 * pullToRefresh performs a drag and completes the spinner's end callback. Each test creates videos
 * through Stage, reaches the main screen, then asserts readCount, likeCount and follow through
 * TestServer.
 */
package com.syletra.beevideo.video;

import static com.syletra.beevideo.video.Stage.data;
import static com.syletra.beevideo.beelibrary.Screens.texts;
import static com.syletra.beevideo.video.Stage.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beevideo.AppHost;
import com.syletra.beevideo.R;
import com.syletra.beevideo.TestServer;
import com.syletra.beevideo.home.MainUI;
import com.syletra.beevideo.home.mine.PersonCenterUI;
import com.syletra.beevideo.login.LoginUI;
import com.syletra.beevideo.video.bean.VideoFragmentBean;
import com.syletra.beevideo.video.ui.MListVideoActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.List;

/** The 视频 tab's grid and the short-video pager it opens (MListVideoActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoFeedTest {

    /**
     * The adapter's element type is erased, hence the unchecked cast. getData holds every item
     * loaded so far, and the list grows as the grid loads more pages.
     */
    @SuppressWarnings("unchecked")
    static List<VideoFragmentBean.data.videoAllList> grid(MainUI main) {
        return ((BaseQuickAdapter<VideoFragmentBean.data.videoAllList, ?>) ((RecyclerView) main.findViewById(R.id.myRecyView)).getAdapter()).getData();
    }

    /** Taps the grid's row of the video with that description and returns the pager it opens. */
    static MListVideoActivity open(MainUI main, String desc) throws Exception {
        RecyclerView grid = main.findViewById(R.id.myRecyView);
        int at = 0;
        // This is a linear search that throws IndexOutOfBoundsException if no loaded item has that
        // description, so callers wait for the item before calling.
        while (!grid(main).get(at).getVideoDesc().equals(desc)) {
            at++;
        }
        // Copied into an effectively final variable so the lambdas below can use it.
        int row = at;
        grid.scrollToPosition(row);
        // A row that is off screen has no view holder until a layout pass after the scroll, so the
        // test polls before clicking.
        until(() -> grid.findViewHolderForAdapterPosition(row) != null);
        grid.findViewHolderForAdapterPosition(row).itemView.performClick();
        MListVideoActivity pager = AppHost.next();
        // Returns only after the pager has settled on a page whose player is playing.
        until(() -> page(pager) != null && playing(page(pager)));
        return pager;
    }

    static View page(MListVideoActivity pager) {
        RecyclerView pages = pager.findViewById(R.id.recycleView_Video);
        // While the pager is scrolling, no item may be fully visible. The position is then -1, no
        // holder matches, and the method returns null, which every caller checks.
        RecyclerView.ViewHolder shown = pages.findViewHolderForAdapterPosition(((LinearLayoutManager) pages.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
        return shown == null ? null : shown.itemView;
    }

    static boolean playing(View page) {
        // Only CURRENT_STATE_PLAYING counts; a player that is preparing, paused or in error is
        // reported as not playing.
        return ((GSYVideoView) page.findViewById(R.id.videoplayer)).getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING;
    }

    /**
     * Pulls the pager down from its first page and lets go. Robolectric runs the spinner's animation but never calls the
     * spinner view's onAnimationEnd (a drawn frame does), where the refresh starts, so this calls it as that frame would.
     */
    static void pullToRefresh(SwipeRefreshLayout pull) throws Exception {
        long t = SystemClock.uptimeMillis();
        // One down at y=100 and moves to 300, 500 and 700 give a 600 px drag, enough for the
        // layout to start refreshing on release.
        for (int y = 100; y <= 700; y += 200) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, y == 100 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 300, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 300, 700, 0));
        assertTrue(pull.isRefreshing());
        // The layout holds the RecyclerView and the spinner; whichever is not the RecyclerView at
        // index 0 is taken as the spinner.
        View spinner = pull.getChildAt(pull.getChildAt(0) instanceof RecyclerView ? 1 : 0);
        // The end callback is invoked only after the animation is cleared, matching when a drawn
        // frame would call it.
        until(() -> spinner.getAnimation() == null);
        Method frameEnd = View.class.getDeclaredMethod("onAnimationEnd");
        frameEnd.setAccessible(true);
        frameEnd.invoke(spinner);
    }

    @Test
    public void gridLoadsAndPagesAndATapOpensThePagerThatSwipesToTheNextVideo() throws Exception {
        TestServer.Session a = Stage.author("13900000621");
        String[] ids = new String[13];
        for (int i = 0; i < ids.length; i++) {
            // Creates thirteen videos, 短片0 to 短片12, with no wares.
            ids[i] = Stage.video(a, "短片" + i, "");
        }
        MainUI main = Stage.mainScreen();
        // The first load holds 10 items, newest first, so 短片12 leads with 0 plays.
        until(() -> grid(main).size() == 10 && texts(main.findViewById(R.id.myRecyView)).startsWith("短片12| ▶0次播放|"));
        RecyclerView grid = main.findViewById(R.id.myRecyView);
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        // Scrolling to the last row loads the next page; 短片0 at index 12 shows the whole feed runs
        // newest to oldest.
        until(() -> grid(main).size() > 10 && grid(main).get(12).getVideoDesc().equals("短片0"));

        MListVideoActivity pager = open(main, "短片5");
        assertEquals(ids[5], pager.getIntent().getStringExtra("video_id"));
        assertTrue(texts(page(pager)).contains("短片5") && playing(page(pager)));

        RecyclerView pages = pager.findViewById(R.id.recycleView_Video);
        // Scrolling one page height moves to the next item in the feed, the older 短片4.
        pages.smoothScrollBy(0, pages.getHeight());
        until(() -> page(pager) != null && texts(page(pager)).contains("短片4") && playing(page(pager)));
        // Playing the page is what raises readCount to 1 on the server.
        until(() -> data(TestServer.get("mobile/video/getVideoInfoDetail", "videoId", ids[4])).get("readCount").getAsInt() == 1);
        page(pager).findViewById(R.id.iv_Fabulous).performClick();
        // No one is logged in here, so the like tap sends the user to LoginUI instead of liking.
        assertEquals(LoginUI.class.getName(), AppHost.nextIntent().getComponent().getClassName());
    }

    @Test
    public void viewerLikesFollowsOpensTheAuthorSharesAndBuysTheLinkedWares() throws Exception {
        TestServer.Session a = Stage.author("13900000622");
        String id = Stage.video(a, "带货短片", "1001,1002");
        List<BaseReq> wechat = Stage.wechat();
        MainUI main = AppHost.login(Stage.mainScreen(), "13900000623");
        until(() -> grid(main).stream().anyMatch(v -> "带货短片".equals(v.getVideoDesc())));
        MListVideoActivity pager = open(main, "带货短片");
        View page = page(pager);
        // The viewer's userId as the app saved it, used to check the follow and the
        // communicatorUserId in the path.
        String me = AppContext.getInstance().getSharedPreferences().getString("userId", "");

        // Taps once the page has settled as a user sees it: the wares count, the follow check's 关注 and the like check's count.
        until(() -> texts(page.findViewById(R.id.iv_shop)).equals("2|") && texts(page.findViewById(R.id.tv_follow)).equals("关注|")
                && texts(page.findViewById(R.id.tv_Point_Ratio)).equals("0|"));
        page.findViewById(R.id.iv_Fabulous).performClick();
        // The server count is waited on first, then the shown count, since the view updates from
        // the reply.
        until(() -> data(TestServer.get("mobile/video/getVideoInfoDetail", "videoId", id)).get("likeCount").getAsInt() == 1);
        until(() -> texts(page.findViewById(R.id.tv_Point_Ratio)).equals("1|"));

        page.findViewById(R.id.tv_follow).performClick();
        until(() -> page.findViewById(R.id.tv_follow).getVisibility() == View.GONE);
        // Checked on the server as well, because the button hiding alone does not prove the follow
        // was stored.
        assertEquals(1, data(TestServer.get("mobile/authoruser/isFollow", "userId", me, "authorUserId", a.userId)).get("follow").getAsInt());

        page.findViewById(R.id.iv_shop).performClick();
        RecyclerView wares = page.findViewById(R.id.recycleView);
        until(() -> texts(wares).contains("原味坚果礼盒"));
        wares.getChildAt(0).performClick();
        String path = ((WXLaunchMiniProgram.Req) wechat.get(0)).path;
        // The first ware row is 1001. A video's source type is 2, whereas the 3D scene test
        // expects 4.
        assertTrue(path, path.contains("wareId=1001") && path.contains("communicatorUserId=" + me) && path.endsWith("sourceContentId=" + id + "&sourceContentType=2"));

        page.findViewById(R.id.share_ll).performClick();
        // The share dialog is ready once it shows both the friend and poster options.
        until(() -> Stage.dialog() != null && texts(Stage.dialog().getWindow().getDecorView()).contains("微信好友|生成海报"));
        Stage.dialog().findViewById(R.id.wx_share_ll).performClick();
        until(() -> wechat.size() == 2);
        assertTrue(((WXMiniProgramObject) ((SendMessageToWX.Req) wechat.get(1)).message.mediaObject).path.startsWith("pages/video/video?videoId=" + id + "&"));

        page.findViewById(R.id.information).performClick();
        Intent author = AppHost.nextIntent();
        assertEquals(PersonCenterUI.class.getName(), author.getComponent().getClassName());
        // The author tap opens PersonCenterUI with the author's id under user_id.
        assertEquals(a.userId, author.getStringExtra("user_id"));
    }

    /** A viewer who liked a video earlier comes back to it and taps the heart again: the shown count drops by one. */
    @Test
    public void unlikingAVideoLikedOnAnEarlierVisitLowersTheShownCount() throws Exception {
        TestServer.Session a = Stage.author("13900000624");
        String id = Stage.video(a, "再看短片", "");
        MainUI main = AppHost.login(Stage.mainScreen(), "13900000625");
        until(() -> grid(main).stream().anyMatch(v -> "再看短片".equals(v.getVideoDesc())));
        MListVideoActivity first = open(main, "再看短片");
        until(() -> texts(page(first).findViewById(R.id.tv_Point_Ratio)).equals("0|"));
        page(first).findViewById(R.id.iv_Fabulous).performClick();
        until(() -> data(TestServer.get("mobile/video/getVideoInfoDetail", "videoId", id)).get("likeCount").getAsInt() == 1);
        // A second user likes on the server directly, so the count rises to 2 without passing
        // through the page.
        TestServer.get("mobile/video/addUserLikeLiveVideoInfo", "userId", TestServer.login("13900000626").userId, "streamMediaId", id, "streamMediaType", "1", "state", "1");
        first.onBackPressed();

        MListVideoActivity again = open(main, "再看短片");
        View page = page(again);
        // Seeing 2 on the return visit shows that the page took the server's count, including the
        // other user's like.
        until(() -> texts(page.findViewById(R.id.tv_Point_Ratio)).equals("2|"));
        page.findViewById(R.id.iv_Fabulous).performClick();
        // The second tap must remove this viewer's earlier like, taking the server from 2 back to
        // 1 and not adding a third.
        until(() -> data(TestServer.get("mobile/video/getVideoInfoDetail", "videoId", id)).get("likeCount").getAsInt() == 1);
        until(() -> texts(page.findViewById(R.id.tv_Point_Ratio)).equals("1|"));
    }

    /** After a pull-to-refresh in the pager, paging on past the first ten videos reaches the ones loaded ahead and plays them. */
    @Test
    public void afterAPullToRefreshThePagerPagesOnIntoTheVideosItLoadsAhead() throws Exception {
        TestServer.Session a = Stage.author("13900000627");
        for (int i = 0; i < 12; i++) {
            // Creates twelve videos, 第0条 to 第11条. The first load of ten then holds 第11条 down to
            // 第2条.
            Stage.video(a, "第" + i + "条", "");
        }
        MainUI main = Stage.mainScreen();
        until(() -> grid(main).size() == 10 && grid(main).get(0).getVideoDesc().equals("第11条"));
        MListVideoActivity pager = open(main, "第11条");
        SwipeRefreshLayout pull = pager.findViewById(R.id.swipeRefreshLayout);
        pullToRefresh(pull);
        // The refresh must finish before paging, so the pager's list is reloaded.
        until(() -> !pull.isRefreshing());

        RecyclerView pages = pager.findViewById(R.id.recycleView_Video);
        // Paging from 第10条 down to 第1条 passes the end of the first ten. 第1条 is reached only if the
        // pager has loaded the next batch ahead.
        for (int i = 10; i >= 1; i--) {
            String next = "第" + i + "条";
            pages.smoothScrollBy(0, pages.getHeight());
            until(() -> page(pager) != null && texts(page(pager)).contains(next) && playing(page(pager)));
        }
    }
}
