/*
 * Covers the "my releases" screen reached from the drawer: the videos tab with its four state
 * lists and counts, the lives tab with on-air, preview and replay lists, the push address page and
 * the live room management page. Tests create their data through TestServer and Mine before open
 * logs in, so the lists already hold it when the screen loads. list finds a fragment's view
 * through Mine.fragment, which waits until that fragment has a view, and then the RecyclerView
 * inside it. showIndex reads a replay's showIndex straight from the server, so the show toggle can
 * be checked against stored state.
 */
package com.syletra.beevideo.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.syletra.beevideo.AppHost;
import com.syletra.beevideo.R;
import com.syletra.beevideo.TestServer;
import com.syletra.beevideo.home.MainUI;
import com.syletra.beevideo.home.VideoPlaybackUI;
import com.syletra.beevideo.home.fragment.DraftFragment;
import com.syletra.beevideo.home.fragment.InAuditFragment;
import com.syletra.beevideo.home.fragment.MLiveIngFragment;
import com.syletra.beevideo.home.fragment.MyLiveAnnouncementFragment;
import com.syletra.beevideo.home.fragment.MyLiveFragemt;
import com.syletra.beevideo.home.fragment.MyLiveManageFragemt;
import com.syletra.beevideo.home.fragment.MyRemarksFragment;
import com.syletra.beevideo.home.fragment.MyVoideFragment;
import com.syletra.beevideo.home.fragment.NotPassFragment;
import com.syletra.beevideo.home.fragment.ReleaseWorksFragment;
import com.syletra.beevideo.home.mine.LiveProfitUI;
import com.syletra.beevideo.home.mine.PushFlowAddressUI;
import com.syletra.beevideo.home.mine.ReleaseWorksUI;
import com.syletra.beevideo.live.ui.EditLiveUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReleaseWorksUITest {

    /**
     * Logs in through the full app start and opens the releases screen from the drawer row.
     */
    private static ReleaseWorksUI open(String phone) throws Exception {
        MainUI main = Mine.login(phone);
        return Mine.drawer(main, "我的发布");
    }

    private static RecyclerView list(ReleaseWorksUI works, Class<?> fragment, int id) throws Exception {
        return Mine.fragment(works, fragment).findViewById(id);
    }

    @Test
    public void myVideosByStateWithTheirCounts() throws Exception {
        // The user is made an author and given videos before logging in. open then logs in with
        // the same phone, and the test relies on that to see these videos as the user's own.
        String me = TestServer.login("13700000501").userId;
        TestServer.get("mobile/authoruser/register", "userId", me);
        // Five videos in states 3, 3, 1, 2, 4 give the counts the tab labels are awaited to show:
        // published 2, in review 1, not passed 1, draft 1.
        int[] states = {3, 3, 1, 2, 4};
        for (int state : states) {
            Mine.video(me, state);
        }
        ReleaseWorksUI works = open("13700000501");
        View videos = Mine.fragment(works, MyVoideFragment.class);
        Mine.await(() -> Mine.text(videos, R.id.release_worls_tv).equals("已发布(2)") && Mine.text(videos, R.id.in_audit_tv).equals("审核中(1)")
                && Mine.text(videos, R.id.not_pass_tv).equals("不通过(1)") && Mine.text(videos, R.id.draft_tv).equals("草稿箱(1)"));
        // pages and tabs are aligned by index: tapping tabs[i] shows the fragment pages[i].
        Class<?>[] pages = {ReleaseWorksFragment.class, InAuditFragment.class, NotPassFragment.class, DraftFragment.class};
        int[] tabs = {R.id.release_worls_tv, R.id.in_audit_tv, R.id.not_pass_tv, R.id.draft_tv};
        Intent draft = null;
        for (int i = 0; i < 4; i++) {
            videos.findViewById(tabs[i]).performClick();
            RecyclerView rows = list(works, pages[i], R.id.myRecyView);
            Mine.await(() -> Mine.rows(rows) > 0);
            // Only the published list has two rows; each of the other lists has one.
            assertEquals(i == 0 ? 2 : 1, Mine.rows(rows));
            Mine.row(rows, 0).performClick();
            draft = AppHost.nextIntent();
            // The tapped row's video_type is i + 1, so published is 1 and draft is 4, which
            // differs from the state numbers Mine.video takes. After the loop, draft holds the
            // draft row's intent.
            assertEquals(i + 1, draft.getIntExtra("video_type", 0));
        }
        // Opening the draft in playback and tapping its button submits it, so in review goes from
        // 1 to 2 and drafts from 1 to 0.
        VideoPlaybackUI play = AppHost.start(draft);
        play.findViewById(R.id.button_ll).performClick();
        Mine.await(() -> Mine.text(videos, R.id.in_audit_tv).equals("审核中(2)") && Mine.text(videos, R.id.draft_tv).equals("草稿箱(0)"));
        videos.findViewById(R.id.in_audit_tv).performClick();
        Mine.await(() -> Mine.rows(list(works, InAuditFragment.class, R.id.myRecyView)) == 2);
        android.support.design.widget.TabLayout round = works.findViewById(R.id.tab_layout);
        // The top tabs are switched away and back to the first. The in-review list must still hold
        // exactly two rows afterwards.
        for (int tab : new int[] {1, 2, 0}) {
            round.getTabAt(tab).select();
            AppHost.idle(500);
        }
        assertEquals(2, Mine.rows(list(works, InAuditFragment.class, R.id.myRecyView)));
    }

    @Test
    public void myLivesOnAirPreviewsAndReplays() throws Exception {
        TestServer.Session me = Mine.author("13700000511");
        String fan = TestServer.login("13700000512").userId;
        // The lives are created so that the awaited counts come out as one on air (resume), two
        // previews and two replays. onAir receives a gift while still live, and the review call
        // then ends it as a replay.
        int onAir = Mine.live(me.userId, 1, "直播中的"), preview = Mine.live(me.userId, 2, "明天的预告");
        Mine.live(me.userId, 2, "要删的预告");
        // The fan is recharged before sending the gift that later appears on onAir's profit page.
        TestServer.get("stub/recharge", "userId", fan, "fmi", "100");
        TestServer.get("stub/gift", "liveId", "" + onAir, "mainUserId", fan, "giftId", "2");
        TestServer.get("stub/review", "kind", "live", "id", "" + onAir, "status", "3");
        Mine.live(me.userId, 3, "另一场回看");
        int resume = Mine.live(me.userId, 1, "重新推流");
        ReleaseWorksUI works = open("13700000511");
        View tabs = works.findViewById(R.id.tab_layout);
        ((android.support.design.widget.TabLayout) tabs).getTabAt(1).select();
        View lives = Mine.fragment(works, MyLiveFragemt.class);
        Mine.await(() -> Mine.text(lives, R.id.live_tv).equals("直播中(1)") && Mine.text(lives, R.id.notice_tv).equals("预告(2)")
                && Mine.text(lives, R.id.look_back_tv).equals("回看(2)"));

        // The only on-air row is resume. Tapping it opens EditLiveUI with editAndLiveType 2 and a
        // push URL built from its id, with the id passed as the string extra liveId.
        RecyclerView onAirRows = list(works, MLiveIngFragment.class, R.id.live_recy_view);
        Mine.row(onAirRows, 0).performClick();
        Intent push = Mine.next(EditLiveUI.class);
        assertEquals("" + resume, push.getStringExtra("liveId"));
        assertEquals(2, push.getIntExtra("editAndLiveType", 0));
        assertEquals("rtmp://127.0.0.1/live/" + resume, push.getStringExtra("sendStreamUrl"));

        lives.findViewById(R.id.notice_tv).performClick();
        RecyclerView previews = list(works, MyLiveAnnouncementFragment.class, R.id.myRecyView);
        // Previews are listed newest first, so row 1 is the earlier preview. Editing it sends
        // editAndLiveType 1 and its id under live_id, a different key from the on-air case.
        Mine.row(previews, 1).findViewById(R.id.edit_ll).performClick();
        Intent edit = Mine.next(EditLiveUI.class);
        assertEquals("" + preview, edit.getStringExtra("live_id"));
        assertEquals(1, edit.getIntExtra("editAndLiveType", 0));
        Mine.row(previews, 1).findViewById(R.id.shebei_ll).performClick();
        PushFlowAddressUI address = AppHost.start(Mine.next(PushFlowAddressUI.class));
        // The address page counts as ready once its code image has a drawable.
        Mine.await(() -> ((ImageView) address.findViewById(R.id.code_iv)).getDrawable() != null);
        assertEquals("rtmp://127.0.0.1/live/" + preview, Mine.text(address, R.id.address_tv));
        // Row 0 is the later preview. Deleting it lowers the list, the tab label and the server's
        // status 2 list to one each.
        Mine.row(previews, 0).findViewById(R.id.delete_ll).performClick();
        Mine.tapDialog(R.id.sure_tv);
        Mine.await(() -> Mine.rows(previews) == 1);
        assertEquals("明天的预告", Mine.text(Mine.row(previews, 0), R.id.look_back_title));
        assertEquals("预告(1)", Mine.text(lives, R.id.notice_tv));
        assertEquals(1, TestServer.get("mobile/live/authorUserCreateLiveListByAppCode", "authorUserId", me.userId, "status", "2").getAsJsonObject("data").getAsJsonArray("liveTitleList").size());

        lives.findViewById(R.id.look_back_tv).performClick();
        RecyclerView replays = list(works, MyRemarksFragment.class, R.id.myRecyView);
        // Replays are also newest first, so row 1 is onAir, the first live to end.
        View replay = Mine.row(replays, 1);
        assertEquals("直播中的", Mine.text(replay, R.id.look_back_title));
        replay.findViewById(R.id.iv_show).performClick();
        Mine.tapDialog(R.id.sure_tv);
        // Each confirmed tap flips the replay's showIndex on the server, first to 0 with the label
        // "不展示", then back to 1 with "展示". The same row view is checked both times.
        Mine.await(() -> showIndex(me.userId, onAir) == 0);
        assertEquals("不展示", Mine.text(replay, R.id.iv_show));
        replay.findViewById(R.id.iv_show).performClick();
        Mine.tapDialog(R.id.sure_tv);
        Mine.await(() -> showIndex(me.userId, onAir) == 1);
        assertEquals("展示", Mine.text(replay, R.id.iv_show));

        // onAir's profit page shows the total from the gift sent earlier, and one gift row naming
        // the fan as sender.
        replay.findViewById(R.id.live_qian).performClick();
        LiveProfitUI profit = AppHost.start(Mine.next(LiveProfitUI.class));
        Mine.await(() -> Mine.text(profit, R.id.tv_fsb_number).equals("10"));
        View gift = Mine.row(profit.findViewById(R.id.recyclerView1), 0);
        assertEquals("用户0512送出", Mine.text(gift, R.id.gift_name));
        assertEquals("鲜花", Mine.text(gift, R.id.live_name));

        // Deleting row 0, the other replay, leaves one replay on screen, in the tab label and on
        // the server.
        Mine.row(replays, 0).findViewById(R.id.tv_delete).performClick();
        Mine.tapDialog(R.id.sure_tv);
        Mine.await(() -> Mine.rows(replays) == 1);
        assertEquals("回看(1)", Mine.text(lives, R.id.look_back_tv));
        assertEquals(1, TestServer.get("mobile/live/authorUserCreateLiveListByAppCode", "authorUserId", me.userId, "status", "3").getAsJsonObject("data").getAsJsonArray("liveTitleList").size());
    }

    /** A user whose head image can't be loaded still gets a preview's push address as text and as a code image. */
    @Test
    public void pushAddressShowsWithoutTheHeadImage() throws Exception {
        TestServer.Session me = Mine.author("13700000531");
        TestServer.get("app/user/saveUserDetailInfo", "sessionId", me.sessionId, "fullName", "用户0531", "headImg", TestServer.url() + "files/gone.png");
        int preview = Mine.live(me.userId, 2, "无头像的预告");
        ReleaseWorksUI works = open("13700000531");
        ((android.support.design.widget.TabLayout) works.findViewById(R.id.tab_layout)).getTabAt(1).select();
        Mine.fragment(works, MyLiveFragemt.class).findViewById(R.id.notice_tv).performClick();
        Mine.row(list(works, MyLiveAnnouncementFragment.class, R.id.myRecyView), 0).findViewById(R.id.shebei_ll).performClick();
        PushFlowAddressUI address = AppHost.start(Mine.next(PushFlowAddressUI.class));
        // The code image must still be drawn even though the head image fails to load.
        Mine.await(() -> ((ImageView) address.findViewById(R.id.code_iv)).getDrawable() != null);
        assertEquals("rtmp://127.0.0.1/live/" + preview, Mine.text(address, R.id.address_tv));
    }

    @Test
    public void liveRoomManagementShowsBothQrCodes() throws Exception {
        // Tab 2 is live room management. No lives are created for this user, yet the data layout
        // is expected to be visible once both images have drawables.
        ReleaseWorksUI works = open("13700000521");
        ((android.support.design.widget.TabLayout) works.findViewById(R.id.tab_layout)).getTabAt(2).select();
        View manage = Mine.fragment(works, MyLiveManageFragemt.class);
        Mine.await(() -> ((ImageView) manage.findViewById(R.id.poster_bg)).getDrawable() != null && ((ImageView) manage.findViewById(R.id.views4)).getDrawable() != null);
        assertEquals(View.VISIBLE, manage.findViewById(R.id.yes_data_rl).getVisibility());
    }

    /**
     * Returns -1 when the live is not in the author's replay list, so callers that wait for 0 or 1
     * keep waiting instead of matching too early.
     */
    private static int showIndex(String author, int live) {
        JsonArray all = TestServer.get("mobile/live/authorUserCreateLiveListByAppCode", "authorUserId", author, "status", "3").getAsJsonObject("data").getAsJsonArray("liveTitleList");
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getAsJsonObject().get("liveId").getAsInt() == live) {
                return all.get(i).getAsJsonObject().get("showIndex").getAsInt();
            }
        }
        return -1;
    }
}
