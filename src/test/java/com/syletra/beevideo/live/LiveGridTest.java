package com.syletra.beevideo.live;

import static com.syletra.beevideo.live.LiveSteps.live;
import static com.syletra.beevideo.live.LiveSteps.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syletra.beevideo.AppHost;
import com.syletra.beevideo.R;
import com.syletra.beevideo.TestServer;
import com.syletra.beevideo.home.MainUI;
import com.syletra.beevideo.live.ui.LiveAnnouncementUI;
import com.syletra.beevideo.video.ui.VideoUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 直播 tab (PinterestLiveFragment): lives on air, previews and replays in pages of 10; a tap opens what the state says. */
@RunWith(RobolectricTestRunner.class)
public class LiveGridTest {

    @Test
    public void gridLoadsPagesAndOpensEachStateItsWay() throws Exception {
        String a = LiveSteps.anchor("13900000701", false), b = LiveSteps.anchor("13900000702", false);
        String replay = live(a, "回看一", "");
        TestServer.get("mobile/live/start", "liveId", replay, "authorUserId", a);
        TestServer.get("stub/review", "kind", "live", "id", replay, "status", "3");
        String firstPreview = live(b, "预告0", LiveSteps.plan(7200000));
        for (int i = 1; i < 10; i++) {
            live(b, "预告" + i, LiveSteps.plan(7200000));
        }
        String onAir = live(a, "正在直播", "");
        TestServer.get("mobile/live/start", "liveId", onAir, "authorUserId", a);

        MainUI main = AppHost.mainScreen();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        AppHost.idle(1000);
        RecyclerView grid = main.findViewById(R.id.recycler);
        View head = grid.getChildAt(0);
        assertEquals("正在直播", text(head, R.id.tv_articleTitle));
        assertEquals("直播中", text(head, R.id.tv_Status));
        assertEquals("预告", text(grid.getChildAt(1), R.id.tv_Status));
        assertEquals(1 + 9 + 1, grid.getAdapter().getItemCount());

        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        AppHost.idle(1000);
        assertEquals(1 + 11 + 1, grid.getAdapter().getItemCount());

        head.findViewById(R.id.iv_titlePicUrl).performClick();
        Intent room = AppHost.nextIntent();
        assertEquals(VideoUI.class.getName(), room.getComponent().getClassName());
        assertEquals(2, room.getIntExtra("videoType", 0));
        assertEquals(Integer.parseInt(onAir), room.getIntExtra("live_id", 0));

        cell(grid, "回看一").performClick();
        Intent playback = AppHost.nextIntent();
        assertEquals(VideoUI.class.getName(), playback.getComponent().getClassName());
        assertEquals(1, playback.getIntExtra("videoType", 0));
        assertEquals(Integer.parseInt(replay), playback.getIntExtra("live_id", 0));

        cell(grid, "预告0").performClick();
        AppHost.idle(1000);
        Intent page = AppHost.nextIntent();
        assertEquals(LiveAnnouncementUI.class.getName(), page.getComponent().getClassName());
        assertEquals(Integer.parseInt(firstPreview), page.getIntExtra("live_id", 0));
    }

    private static View cell(RecyclerView grid, String title) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View v = grid.getChildAt(i);
            if (v.findViewById(R.id.tv_articleTitle) != null && title.equals(text(v, R.id.tv_articleTitle))) {
                return v;
            }
        }
        throw new AssertionError("no cell " + title);
    }
}
