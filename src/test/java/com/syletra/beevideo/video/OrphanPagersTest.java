/*
 * Starts the two pager activities directly with the intent extras their callers would send and
 * drives each one through Robolectric. Each test first sets up data on TestServer through the
 * Stage helpers. It then fetches the same list reply the app parses and passes it as a
 * Serializable extra. After that it polls with Stage.until, which advances the main looper in 50
 * ms steps and runs any recorded room service, until the page and the server agree.
 */
package com.syletra.beevideo.video;

import static com.syletra.beevideo.video.Stage.data;
import static com.syletra.beevideo.video.Stage.dialog;
import static com.syletra.beevideo.beelibrary.Screens.texts;
import static com.syletra.beevideo.video.Stage.until;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syletra.beelibrary.http.bean.ShortVideoBean;
import com.syletra.beevideo.AppHost;
import com.syletra.beevideo.R;
import com.syletra.beevideo.TestServer;
import com.syletra.beevideo.live.bean.LiveBean;
import com.syletra.beevideo.video.ui.ListLiveActvity;
import com.syletra.beevideo.video.ui.ListVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.Serializable;
import java.util.List;

/**
 * ListLiveActvity and ListVideoActivity: nothing in the app starts them (the live lists and the 视频
 * tab open VideoUI and MListVideoActivity), so they are started here with the extras their callers
 * would send.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OrphanPagersTest {

    @Test
    public void livePagerShowsTheRoomAndTakesLikeFollowAndComment() throws Exception {
        // Stage.live creates and starts the room with wares 1001 and 1002 at 杭州; its id becomes
        // both the video_id extra and the key for the later info query.
        String live = Stage.live(Stage.author("13900000651"), "列表直播");
        // The viewer is a different account from the author, so the page offers 关注 and the follow
        // tap has someone to follow.
        AppHost.login(Stage.mainScreen(), "13900000652");
        // The on-air list (status 1) is parsed with the app's own LiveBean, so the extra has
        // exactly the shape ListLiveActvity expects.
        List<LiveBean.data.liveTitleList> lives = new Gson().fromJson(TestServer.get("mobile/live/listByAppCodeNew", "status", "1").toString(), LiveBean.class)
                .getData().getLiveTitleList();
        ListLiveActvity pager = AppHost.start(new Intent(AppHost.app(), ListLiveActvity.class).putExtra("video_id", live).putExtra("videoType", 2)
                .putExtra("ShortVideoBean", (Serializable) lives));
        RecyclerView pages = pager.findViewById(R.id.recycleView_Video);
        // The expected prefix joins the bound texts with "|": author name, the 杭州 position from
        // Stage.live, follow label, an online count of 0, the status, then both wares with their
        // prices.
        until(() -> pages.getChildCount() > 0 && texts(pages.getChildAt(0)).startsWith("用户0651|杭州|关注||在线 0|直播中|1|¥59.00|2|¥199.00|"));
        View page = pages.getChildAt(0);

        page.findViewById(R.id.aixin_ll).performClick();
        page.findViewById(R.id.about_ll).performClick();
        // Polls the server, not the view, so the like counts only once the request has actually
        // reached it.
        until(() -> data(TestServer.get("mobile/live/info", "liveId", live)).get("likeCount").getAsInt() == 1);
        assertEquals("已关注|", texts(page.findViewById(R.id.about_tv)));
        // Stage.dialog returns the latest dialog, which is the comment box this tap opens;
        // right_ll sends what was typed.
        page.findViewById(R.id.edit_iv).performClick();
        ((EditText) dialog().findViewById(R.id.edit_commit_et_dialog)).setText("列表评论");
        dialog().findViewById(R.id.right_ll).performClick();
        // The comment shows on the page prefixed by the viewer's name.
        until(() -> texts(page).contains("用户0652|:列表评论|"));
    }

    @Test
    public void shortVideoPagerPlaysTheChosenVideo() throws Exception {
        // Stage.video also marks the video reviewed with status 3, so it appears in the list
        // fetched below.
        String id = Stage.video(Stage.author("13900000653"), "旧版短片", "1001");
        Stage.mainScreen();
        // A TypeToken is needed here because the list's element type is erased at runtime; without
        // it Gson would not build ShortVideoBean objects.
        List<ShortVideoBean> videos = new Gson().fromJson(data(TestServer.get("mobile/video/getVideoInfoList.action")).get("videoAllListNew"),
                new TypeToken<List<ShortVideoBean>>() {
                }.getType());
        ListVideoActivity pager = AppHost.start(new Intent(AppHost.app(), ListVideoActivity.class).putExtra("video_id", id).putExtra("ShortVideoBean", (Serializable) videos));
        RecyclerView pages = pager.findViewById(R.id.recycleView_Video);
        // Passes only once the first page both shows this video's description and has its player
        // in the playing state.
        until(() -> pages.getChildCount() > 0 && texts(pages.getChildAt(0)).contains("旧版短片") && VideoFeedTest.playing(pages.getChildAt(0)));
    }
}
