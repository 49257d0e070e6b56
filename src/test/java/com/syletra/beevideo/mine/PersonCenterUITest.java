/*
 * Checks another user's page reached from the fans list: the header counts, the works and lives
 * tabs, and a block-then-unblock round trip through the block dialog, checked against the server's
 * blacklist. The other user is an author with one published video and one replay live, and follows
 * the logged-in user, so they are row 0 of the fans list.
 */
package com.syletra.beevideo.mine;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syletra.beevideo.AppHost;
import com.syletra.beevideo.R;
import com.syletra.beevideo.TestServer;
import com.syletra.beevideo.home.MainUI;
import com.syletra.beevideo.home.mine.FansUI;
import com.syletra.beevideo.home.mine.PersonCenterUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonCenterUITest {

    @Test
    public void userPageShowsHeaderWorksAndLivesAndBlocksThenUnblocks() throws Exception {
        MainUI main = Mine.login("13700000101");
        TestServer.Session other = Mine.author("13700000102");
        Mine.video(other.userId, 3);
        Mine.live(other.userId, 3, "往期直播");
        // Only this follow exists, so the other user has 0 fans and follows 1 user, as the header
        // checks below expect.
        TestServer.get("mobile/authoruser/followByUserId", "userId", other.userId, "authorUserUserId", Mine.me(), "type", "1");

        main.findViewById(R.id.fans_ll).performClick();
        FansUI fans = AppHost.next();
        Mine.row(fans.findViewById(R.id.myRecyView), 0).performClick();
        PersonCenterUI page = AppHost.next();
        Mine.await(() -> Mine.text(page, R.id.name_tv).equals("用户0102"));
        assertEquals("0", Mine.text(page, R.id.fans_number_tv));
        assertEquals("1", Mine.text(page, R.id.about_tv));
        ViewPager pager = page.findViewById(R.id.super_view);
        Mine.await(() -> pager.getAdapter() != null);
        // Pager child 0 holds the works list, whose single row is the published video.
        View works = pager.getChildAt(0);
        Mine.await(() -> Mine.rows(works.findViewById(R.id.myRecyView)) == 1);
        page.findViewById(R.id.live_ing_tv).performClick();
        // Tapping the lives tab has to move the pager to page 1 before that page's list is read.
        Mine.await(() -> pager.getCurrentItem() == 1);
        RecyclerView lives = pager.getChildAt(1).findViewById(R.id.live_recy_view);
        Mine.await(() -> Mine.rows(lives) == 1);
        assertEquals("往期直播", Mine.text(Mine.row(lives, 0), R.id.title_tv));

        // The same button both blocks and unblocks. Each time a menu row is tapped and then
        // confirmed, and the toast and the server's blacklist size (1, then 0) show which way it
        // went.
        page.findViewById(R.id.delete_black_iv).performClick();
        Mine.tapDialog(R.id.black_list_ll);
        Mine.tapDialog(R.id.sure_tv);
        Mine.waitToast("成功加入黑名单");
        assertEquals(1, TestServer.get("mobile/userblacklistinfo/getUserBlacklist", "userId", Mine.me()).getAsJsonArray("data").size());
        page.findViewById(R.id.delete_black_iv).performClick();
        Mine.tapDialog(R.id.black_list_ll);
        Mine.tapDialog(R.id.sure_tv);
        Mine.waitToast("已经移除黑名单");
        assertEquals(0, TestServer.get("mobile/userblacklistinfo/getUserBlacklist", "userId", Mine.me()).getAsJsonArray("data").size());
    }
}
