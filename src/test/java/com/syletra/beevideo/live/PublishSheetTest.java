/*
 * Checks where the publish sheet's 直播 option leads for one anchor as its state changes. With no
 * real-name check it opens FaceAuthenticationUI. After the server saves and approves the check,
 * and the app has stored AuthStatus "1", it opens LiveBroadcastTypeUI. With a pending preview, it
 * shows a dialog that names the preview and whose open button starts ReleaseWorksUI.
 */
package com.syletra.beevideo.live;

import static com.syletra.beevideo.live.LiveSteps.inDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beevideo.AppHost;
import com.syletra.beevideo.R;
import com.syletra.beevideo.TestServer;
import com.syletra.beevideo.home.MainUI;
import com.syletra.beevideo.home.mine.LiveBroadcastTypeUI;
import com.syletra.beevideo.home.mine.ReleaseWorksUI;
import com.syletra.beevideo.login.FaceAuthenticationUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The publish sheet's 直播: the real-name check screens until it passes, then LiveBroadcastTypeUI, or WhetherLive while a preview waits. */
@RunWith(RobolectricTestRunner.class)
public class PublishSheetTest {

    @Test
    public void liveRoutesByRealNameStateAndOffersTheWaitingPreview() throws Exception {
        String me = LiveSteps.anchor("13900000731", false);
        // start logs the anchor in and grants permissions; publishLive taps through the sheet and
        // returns the next screen.
        Activity check = LiveSteps.publishLive(LiveSteps.start("13900000731"));
        assertTrue(check instanceof FaceAuthenticationUI);

        TestServer.get("mobile/userauth/saveAuthDetail", "userId", me, "idCard", "110101199001011234", "fullName", "李四", "idCardPic1", "x");
        // The review stub approves the saved details with status 1.
        TestServer.get("stub/review", "kind", "auth", "id", me, "status", "1");
        MainUI main = AppHost.mainScreen();
        // The second publish must wait until the app has written AuthStatus "1" to its
        // preferences.
        AppHost.waitFor(() -> "1".equals(AppContext.getInstance().getSharedPreferences().getString("AuthStatus", "")));
        assertTrue(LiveSteps.publishLive(main) instanceof LiveBroadcastTypeUI);

        // With a preview pending, the option shows a dialog rather than a screen, so the taps are
        // done by hand; publishLive would wait for a screen.
        LiveSteps.live(me, "下周预告", LiveSteps.plan(86400000L));
        main.findViewById(R.id.right_iv).performClick();
        inDialog(R.id.live_ll).performClick();
        AppHost.waitFor(() -> inDialog(R.id.tv_context) != null);
        assertEquals("您已发布过直播预告《下周预告》", ((TextView) inDialog(R.id.tv_context)).getText().toString());
        inDialog(R.id.tv_open).performClick();
        Intent mine = LiveSteps.nextIntent();
        assertEquals(ReleaseWorksUI.class.getName(), mine.getComponent().getClassName());
        // select 1 is the same tab index that LiveSteps.myLives picks for the live tab.
        assertEquals(1, mine.getIntExtra("select", 0));
    }
}
