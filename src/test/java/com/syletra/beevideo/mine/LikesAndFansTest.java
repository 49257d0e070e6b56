/*
 * Runs the personal centre's like and fan screens end to end under Robolectric. Each test logs a
 * user in with Mine.login, creates other users, works, likes and follows through direct TestServer
 * calls, then taps list rows and checks the intent or screen that follows and, where it matters,
 * the server's stored state. The like helper sends streamMediaType 1 for a video and 2 for a live,
 * as the first test uses them. Screens opened by a tap are taken with AppHost.next or
 * AppHost.nextIntent, so each tap has to come before its fetch.
 */
package com.syletra.beevideo.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syletra.beevideo.AppHost;
import com.syletra.beevideo.R;
import com.syletra.beevideo.TestServer;
import com.syletra.beevideo.home.MainUI;
import com.syletra.beevideo.home.VideoPlaybackUI;
import com.syletra.beevideo.home.mine.FansUI;
import com.syletra.beevideo.home.mine.LikeMeUI;
import com.syletra.beevideo.home.mine.LikeUI;
import com.syletra.beevideo.home.mine.PersonCenterUI;
import com.syletra.beevideo.video.ui.VideoUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LikesAndFansTest {

    /**
     * Type and id are sent as strings, and every like made here carries state "1".
     */
    private static void like(String user, int type, int id) {
        TestServer.get("mobile/video/addUserLikeLiveVideoInfo", "userId", user, "streamMediaType", "" + type, "streamMediaId", "" + id, "state", "1");
    }

    @Test
    public void likedVideosAndLivesOpenTheirPlayersAndAGoneVideoSaysSo() throws Exception {
        MainUI main = Mine.login("13700000401");
        String author = Mine.author("13700000402").userId;
        // All three works belong to one author, and each video is made in state 3 (published) so
        // it can be liked and listed.
        int video = Mine.video(author, 3), gone = Mine.video(author, 3), live = Mine.live(author, 1, "正在直播");
        // Likes are added in the order gone, video, live, and the list is expected newest first,
        // which is why row 0 is the live and row 2 the deleted video.
        like(Mine.me(), 1, gone);
        like(Mine.me(), 1, video);
        like(Mine.me(), 2, live);
        // Deleting the liked video on the server leaves its like in place, so the list still holds
        // three rows and one of them points to a video that no longer exists.
        TestServer.get("mobile/video/deleteUserVideoInfo", "videoId", "" + gone, "authorUserId", author);

        LikeUI likes = Mine.drawer(main, "我喜欢的");
        RecyclerView rows = likes.findViewById(R.id.mine_like_rv);
        // Rows load asynchronously, so the test waits for all three before tapping any of them.
        Mine.await(() -> Mine.rows(rows) == 3);
        Mine.row(rows, 0).performClick();
        Intent open = AppHost.nextIntent();
        assertEquals(VideoUI.class.getName(), open.getComponent().getClassName());
        // videoType 2 marks a live here, matching the streamMediaType 2 used when liking it.
        assertEquals(2, open.getIntExtra("videoType", 0));
        assertEquals(live, open.getIntExtra("live_id", 0));
        Mine.row(rows, 1).performClick();
        open = AppHost.nextIntent();
        assertEquals(VideoPlaybackUI.class.getName(), open.getComponent().getClassName());
        assertEquals(video, open.getIntExtra("video_id", 0));
        // A liked video opens playback with showType 1 and its own id.
        assertEquals(1, open.getIntExtra("showType", 0));
        Mine.row(rows, 2).performClick();
        // The idle gives the app time to react to the tap. No intent may come out, because the
        // gone video is reported only through the error dialog checked next.
        AppHost.idle(100);
        assertNull(AppHost.nextIntent());
        assertEquals("当前视频已不存在！", Mine.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.error_message_tv));
    }

    /**
     * The user likes their own published work and the fan likes it too. The likers' list shows the
     * fan in row 0 and the user in row 1, so the second tap opens the user's own page.
     */
    @Test
    public void whoLikedMyWorksOpensTheirPagesAndMyOwnHasNoBlockButton() throws Exception {
        MainUI main = Mine.login("13700000411");
        String fan = TestServer.login("13700000412").userId;
        int mine = Mine.video(Mine.me(), 3);
        like(Mine.me(), 1, mine);
        like(fan, 1, mine);

        main.findViewById(R.id.like_me_ll).performClick();
        LikeMeUI likers = AppHost.next();
        RecyclerView rows = likers.findViewById(R.id.myRecyView);
        Mine.await(() -> Mine.rows(rows) == 2);
        assertEquals("用户0412", Mine.text(Mine.row(rows, 0), R.id.nick_name));
        assertEquals("作品3", Mine.text(Mine.row(rows, 0), R.id.content_tv));
        Mine.row(rows, 0).performClick();
        PersonCenterUI page = AppHost.next();
        // The block button is visible as soon as another user's page opens, before the name and
        // title bar have finished loading, which are awaited next.
        assertEquals(View.VISIBLE, page.findViewById(R.id.delete_black_iv).getVisibility());
        Mine.await(() -> Mine.text(page, R.id.name_tv).equals("用户0412"));
        Mine.await(() -> page.findViewById(R.id.title_ll).getVisibility() == View.GONE);
        Mine.row(rows, 1).performClick();
        PersonCenterUI own = AppHost.next();
        Mine.await(() -> Mine.text(own, R.id.name_tv).equals("用户0411"));
        // On the user's own page the block button is hidden once the page has loaded.
        assertEquals(View.GONE, own.findViewById(R.id.delete_black_iv).getVisibility());
    }

    @Test
    public void myFansAreFollowedBackAndUnfollowed() throws Exception {
        MainUI main = Mine.login("13700000421");
        String fan = TestServer.login("13700000422").userId;
        // type "1" makes fan follow the logged-in user, so the fans list has exactly one row.
        TestServer.get("mobile/authoruser/followByUserId", "userId", fan, "authorUserUserId", Mine.me(), "type", "1");

        main.findViewById(R.id.fans_ll).performClick();
        FansUI fans = AppHost.next();
        RecyclerView rows = fans.findViewById(R.id.myRecyView);
        View button = Mine.row(rows, 0).findViewById(R.id.about_button);
        assertEquals("用户0422关注了你", Mine.text(Mine.row(rows, 0), R.id.who_about_tv));
        assertEquals("关注", Mine.text(Mine.row(rows, 0), R.id.about_button));
        button.performClick();
        // Tapping the follow button on a fan makes the follow mutual. The label change is awaited,
        // then the server's isFollow is read directly so the check does not rest on the UI alone.
        Mine.await(() -> Mine.text(Mine.row(rows, 0), R.id.about_button).equals("互相关注"));
        assertEquals("1", TestServer.get("mobile/authoruser/isFollow", "userId", Mine.me(), "authorUserId", fan).getAsJsonObject("data").get("follow").getAsString());
        // The button is looked up again from the row that is currently bound, and a second tap is
        // expected to undo the follow both on screen and on the server.
        Mine.row(rows, 0).findViewById(R.id.about_button).performClick();
        Mine.await(() -> Mine.text(Mine.row(rows, 0), R.id.about_button).equals("关注"));
        assertEquals("0", TestServer.get("mobile/authoruser/isFollow", "userId", Mine.me(), "authorUserId", fan).getAsJsonObject("data").get("follow").getAsString());
    }
}
