/*
 * Robolectric tests of the launcher's splash screen. No next screen starts while the countdown
 * runs, and after 6000 ms of idling the splash finishes and MainUI starts. Tapping `gg_tv` starts
 * MainUI at once, and no second start follows once the later timers have had their time.
 */
package com.syletra.beevideo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.syletra.beevideo.AppHost;
import com.syletra.beevideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActTest {

    @Test
    public void launcherShowsSplashThenMainScreenAfterCountdown() throws Exception {
        Activity splash = AppHost.launch();
        assertTrue(splash instanceof SplashAct);
        assertEquals(null, AppHost.nextIntent());

        AppHost.idle(6000);
        AppHost.waitFor(() -> splash.isFinishing());
        Intent next = AppHost.nextIntent();
        assertEquals(MainUI.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tappingTheSplashBeforeTheAdAnswersOpensTheMainScreenOnce() throws Exception {
        Activity splash = AppHost.launch();
        splash.findViewById(R.id.gg_tv).performClick();
        assertEquals(MainUI.class.getName(), AppHost.nextIntent().getComponent().getClassName());

        // 15000 ms is past the countdown, so any timer left running would have started MainUI
        // again.
        AppHost.idle(15000);
        assertEquals(null, AppHost.nextIntent());
    }
}
