/*
 * Drives the main screen's first tab against the test server. An author is given one video and one
 * live, and a newly logged-in user follows that author. The tab's list must then show exactly
 * those two items. Liking each item is checked on the server, and the row's follow button is
 * toggled both ways, with the server's follow flag checked after each click.
 */
package com.syletra.beevideo.about;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beevideo.AppHost;
import com.syletra.beevideo.R;
import com.syletra.beevideo.TestServer;
import com.syletra.beevideo.about.bean.AboutFragmentBean;
import com.syletra.beevideo.home.Authors;
import com.syletra.beevideo.home.MainUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Each test gets a fresh Robolectric application, but the test server and its data live for the
 * whole JVM, so fresh phone numbers keep the data apart.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {

    /**
     * Returns the server's msg when the call succeeds. When TestServer.get rejects a non-100
     * status, it returns the exception message instead, which lets a check look for text in either
     * outcome.
     */
    private static String status(String path, String... params) {
        try {
            return TestServer.get(path, params).get("msg").getAsString();
        } catch (IllegalStateException e) {
            return e.getMessage();
        }
    }

    /**
     * Scrolling makes the RecyclerView bind the row, and the wait covers the layout pass that
     * creates its holder, so the holder is non-null on the last line.
     */
    private static View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        AppHost.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void followedTabListsAuthorsVideosAndLivesAndLikesAndFollowsFromThem() throws Exception {
        String author = Authors.author("13900055501");
        String video = Authors.video(author, "about-video");
        String live = Authors.live(author, "about-live");
        MainUI main = AppHost.login(AppHost.mainScreen(), "13900055502");
        String me = AppContext.getInstance().getSharedPreferences().getString("userId", "");
        // The follow is made on the server before the tab is selected, so the tab's first load
        // already contains the author's items.
        TestServer.get("mobile/authoruser/follow", "userId", me, "authorUserId", author, "type", "1");
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(0).select();
        RecyclerView list = main.findViewById(R.id.recy_view);
        // The wait asks for at least two items and the assert then demands exactly two, one video
        // and one live.
        AppHost.waitFor(() -> list.getAdapter().getItemCount() >= 2);
        List<AboutFragmentBean.DataBean> feed = ((com.chad.library.adapter.base.BaseQuickAdapter<AboutFragmentBean.DataBean, ?>) list.getAdapter()).getData();
        assertEquals(2, feed.size());
        // The feed order is not fixed, so v is the video's index. If item 0 has stream type 1, v
        // is 0; otherwise v is 1. The live is at 1 - v.
        int v = feed.get(0).getNewStreammediaType() == 1 ? 0 : 1;
        assertEquals("about-video", feed.get(v).getVideoInfoEntity().getVideoDesc());
        assertEquals("about-live", feed.get(1 - v).getLiveTitleEntity().getTitle());

        row(list, v).findViewById(R.id.zan_tv).performClick();
        // Waiting on the bean's isLike flag ensures the click's request has finished before the
        // server is asked about the like.
        AppHost.waitFor(() -> feed.get(v).getVideoInfoEntity().getIsLike() == 1);
        assertEquals(true, status("mobile/video/checkLikeLiveVideo", "streamMediaId", video, "userId", me, "streamMediaType", "1").contains("已点赞"));
        row(list, 1 - v).findViewById(R.id.zan_tv).performClick();
        AppHost.waitFor(() -> feed.get(1 - v).getLiveTitleEntity().getIsLike() == 1);
        assertEquals(true, status("mobile/video/checkLikeLiveVideo", "streamMediaId", live, "userId", me, "streamMediaType", "2").contains("已点赞"));

        // Because of the earlier follow, the button starts with the unfollow label. Each click
        // flips both the label and the server's follow flag, first to 0 and then back to 1.
        TextView follow = row(list, v).findViewById(R.id.about_tv);
        assertEquals("取消关注", follow.getText().toString());
        follow.performClick();
        AppHost.waitFor(() -> "关注".equals(follow.getText().toString()));
        assertEquals(0, TestServer.get("mobile/authoruser/isFollow", "userId", me, "authorUserId", author).getAsJsonObject("data").get("follow").getAsInt());
        follow.performClick();
        AppHost.waitFor(() -> "取消关注".equals(follow.getText().toString()));
        assertEquals(1, TestServer.get("mobile/authoruser/isFollow", "userId", me, "authorUserId", author).getAsJsonObject("data").get("follow").getAsInt());
    }
}
