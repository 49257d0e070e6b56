/*
 * Robolectric tests for the update check that the splash screen runs. The server's advertised
 * version is set through the stub/version endpoint, and the app is launched from its splash. The
 * tests follow the force dialog into either UpdateService's download or the move on to MainUI. The
 * @After step puts version 1.0 back, so later cases on the shared server see no update.
 */
package com.syletra.beevideo.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.TextView;

import com.syletra.beevideo.AppHost;
import com.syletra.beevideo.R;
import com.syletra.beevideo.TestServer;
import com.syletra.beevideo.home.MainUI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ForceUpdateTest {

    @After
    public void unpublish() {
        // Version 1.0 with an empty description is the baseline the other tests expect.
        TestServer.get("stub/version", "versionNumber", "1.0", "versionDesc", "");
    }

    /** Lets app time pass until the splash's countdown (started by the ad reply) has run the update check and shown its dialog. */
    private static void forceDialogShown() {
        // The deadline is 20 s of wall-clock time, while each pass moves app time on by 500 ms.
        // The loop stops at the first latest dialog that is showing.
        for (long end = System.currentTimeMillis() + 20000; ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing(); AppHost.idle(500)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no update dialog");
            }
        }
    }

    /** A newer version on the server: force dialog, then (on mobile data) the not-Wi-Fi prompt, then UpdateService downloads the APK and asks to install it. */
    @Test
    public void newerVersionShowsForceDialogAndDownloadsThroughUpdateService() throws Exception {
        TestServer.get("stub/version", "versionNumber", "1.1", "versionDesc", "1. 新的直播间");
        // Mounted storage and both storage permissions let UpdateService write the APK under the
        // external storage directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity splash = AppHost.launch();
        forceDialogShown();
        Dialog force = ShadowDialog.getLatestDialog();
        assertEquals("1. 新的直播间", ((TextView) force.findViewById(R.id.tv_new_content)).getText().toString());

        force.findViewById(R.id.tv_update).performClick();
        Dialog notWifi = ShadowDialog.getLatestDialog();
        // tv_ok on the second dialog, the not-Wi-Fi prompt, accepts the download. The splash must
        // then finish and start MainUI.
        notWifi.findViewById(R.id.tv_ok).performClick();
        assertTrue(splash.isFinishing());
        assertEquals(MainUI.class.getName(), AppHost.nextIntent().getComponent().getClassName());

        Intent service = shadowOf(AppHost.app()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        // The started service is only recorded, so it is built and given its start command here to
        // run the download.
        Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
        File apk = new File(Environment.getExternalStorageDirectory() + "/shortvideo", "video1.1.apk");
        // The served file is "beevideo 1.1\n" repeated 4096 times. At 13 characters a line that is
        // 53248 bytes, the size the wait expects.
        AppHost.waitFor(() -> apk.length() == 4096 * "beevideo 1.1\n".length());
        Intent install;
        // Other started activities come first, so intents are skipped until the ACTION_VIEW
        // install request.
        do {
            install = shadowOf(AppHost.app()).getNextStartedActivity();
        } while (install != null && !Intent.ACTION_VIEW.equals(install.getAction()));
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.syletra.beevideo.fileProvider", install.getData().getAuthority());
        NotificationManager nm = (NotificationManager) AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void aNewerVersionWithoutADescriptionGoesOnToTheMainScreen() throws Exception {
        TestServer.get("stub/version", "versionNumber", "1.1", "versionDesc", "");
        Activity splash = AppHost.launch();
        // With an empty description no force dialog is expected. After six seconds of app time the
        // splash must finish on its own into MainUI.
        AppHost.idle(6000);
        AppHost.waitFor(() -> splash.isFinishing());
        assertEquals(MainUI.class.getName(), AppHost.nextIntent().getComponent().getClassName());
    }

    @Test
    public void offlineUpdateOnlyTellsSoAndClosingGoesToMainScreen() throws Exception {
        // 1.0.1 is newer than the baseline 1.0, so the force dialog appears.
        TestServer.get("stub/version", "versionNumber", "1.0.1", "versionDesc", "修复问题");
        Activity splash = AppHost.launch();
        forceDialogShown();
        Dialog force = ShadowDialog.getLatestDialog();
        // The network is removed only after the dialog is shown. Tapping update then just toasts
        // and starts no service.
        shadowOf((ConnectivityManager) AppHost.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        force.findViewById(R.id.tv_update).performClick();
        assertEquals("网络连接不可用", ShadowToast.getTextOfLatestToast());
        assertFalse(splash.isFinishing());
        assertEquals(null, shadowOf(AppHost.app()).getNextStartedService());

        force.findViewById(R.id.close).performClick();
        // Closing the dialog stores the skipped version under BaseSetting/noUpdateVersion, then
        // goes on to MainUI.
        assertEquals("1.0.1", SPManagerUtil.getStringData("BaseSetting", "noUpdateVersion", ""));
        assertEquals(MainUI.class.getName(), AppHost.nextIntent().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
