package com.syletra.beevideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.EditText;

import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beevideo.home.MainUI;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The host's part under Robolectric: starts the manifest's launcher activity with the server
 * stand-in running, runs the main looper (its clock and the replies of real HTTP calls), and
 * starts each activity the app asks for.
 */
public final class AppHost {
    private AppHost() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the app as a launcher would. */
    public static Activity launch() throws Exception {
        TestServer.url();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(main, 0);
        main.setClassName(app(), found.get(0).activityInfo.name);
        return start(main);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The next activity of the app's own that it asked to start (other apps' screens, such as the permission dialog, are passed over), or null. */
    public static Intent nextIntent() {
        Intent intent;
        do {
            intent = shadowOf(app()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** Starts the next activity the app asked for, or returns null when it asked for none. */
    public static <T extends Activity> T next() throws ClassNotFoundException {
        Intent intent = nextIntent();
        return intent == null ? null : AppHost.<T>start(intent);
    }

    /** From the launcher to the main screen, waiting out the splash's countdown. */
    public static MainUI mainScreen() throws Exception {
        Activity splash = launch();
        idle(6000);
        waitFor(splash::isFinishing);
        return next();
    }

    /** Logs the phone in through the drawer button and LoginUI, as a user does; back on the main screen. */
    public static MainUI login(MainUI main, String phone) throws Exception {
        main.findViewById(R.id.left_iv).performClick();
        Activity login = next();
        ((EditText) login.findViewById(R.id.login_phone_et)).setText(phone);
        login.findViewById(R.id.get_code_tv).performClick();
        waitFor(() -> !login.findViewById(R.id.get_code_tv).isEnabled());
        ((EditText) login.findViewById(R.id.code_et)).setText(TestServer.smsCode(phone));
        login.findViewById(R.id.login__login_btn).performClick();
        waitFor(login::isFinishing);
        waitFor(() -> !AppContext.getInstance().getSharedPreferences().getString("sessionId", "").isEmpty());
        idle(500);
        return main;
    }

    /** Lets millis of app time pass, giving background threads real time to answer. */
    public static void idle(long millis) {
        for (long t = 0; t <= millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(2);
        }
    }

    /** Runs the main looper until the condition holds (at most 30 s of real time). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
        }
        throw new AssertionError("condition not met in time");
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
