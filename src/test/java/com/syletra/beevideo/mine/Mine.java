package com.syletra.beevideo.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beevideo.AppHost;
import com.syletra.beevideo.R;
import com.syletra.beevideo.home.MainUI;
import com.syletra.beevideo.TestServer;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The personal centre's tests' world: other users, their works and lives made through the server stand-in, and taps on lists and dialogs. */
final class Mine {
    private Mine() {
    }

    static String me() {
        return AppContext.getInstance().getSharedPreferences().getString("userId", "");
    }

    /** A user who has logged in once and is an author. */
    static TestServer.Session author(String phone) {
        TestServer.Session s = TestServer.login(phone);
        TestServer.get("mobile/authoruser/register", "userId", s.userId);
        return s;
    }

    /** A video of the author in the list state: 1 in review, 2 not passed, 3 published, 4 draft. */
    static int video(String author, int state) {
        JsonObject d = TestServer.get("mobile/video/addUserVideo", "authorUserId", author, "videoUrl", TestServer.url() + "files/v.mp4",
                "picUrl", TestServer.url() + "img/v" + state + ".png", "videoDesc", "作品" + state, "status", state == 4 ? "4" : "1").getAsJsonObject("data");
        int id = d.get("videoId").getAsInt();
        if (state == 2 || state == 3) {
            TestServer.get("stub/review", "kind", "video", "id", "" + id, "status", "" + state, "msg", "画面模糊");
        }
        return id;
    }

    /** A live of the author: 1 on air, 2 preview, 3 replay (ended after being on air). */
    static int live(String author, int state, String title) {
        int id = TestServer.get("mobile/live/create", "authorUserId", author, "title", title, "picUrl", TestServer.url() + "img/l.png",
                "planStartTime", state == 2 ? "2031-01-01 10:00" : "").getAsJsonObject("data").get("liveId").getAsInt();
        if (state != 2) {
            TestServer.get("mobile/live/start", "liveId", "" + id, "authorUserId", author);
        }
        if (state == 3) {
            TestServer.get("stub/review", "kind", "live", "id", "" + id, "status", "3");
        }
        return id;
    }

    /** As AppHost.waitFor, with 30 s of real time for a loaded machine, the app's clock running meanwhile. */
    static void await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 30000; !condition.call(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
        }
    }

    /** Taps the drawer's row of that name and returns the screen it opens. */
    static <T extends android.app.Activity> T drawer(MainUI main, String name) throws Exception {
        ListView rows = main.findViewById(R.id.drawer_listview_info);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if (find(row, name) != null) {
                rows.performItemClick(row, i, i);
            }
        }
        return AppHost.next();
    }

    /** The view of the first fragment of the class shown in the activity, however deeply nested. */
    static View fragment(android.support.v4.app.FragmentActivity a, Class<?> c) throws Exception {
        Mine.await(() -> fragment(a.getSupportFragmentManager(), c) != null);
        return fragment(a.getSupportFragmentManager(), c).getView();
    }

    private static android.support.v4.app.Fragment fragment(android.support.v4.app.FragmentManager fm, Class<?> c) {
        for (android.support.v4.app.Fragment f : fm.getFragments()) {
            android.support.v4.app.Fragment in = c.isInstance(f) && f.getView() != null ? f : fragment(f.getChildFragmentManager(), c);
            if (in != null) {
                return in;
            }
        }
        return null;
    }

    /** The row at pos of a list once it is shown, scrolled to. */
    static View row(RecyclerView list, int pos) throws Exception {
        Mine.await(() -> rows(list) > pos);
        list.scrollToPosition(pos);
        Mine.await(() -> list.isShown() && list.findViewHolderForAdapterPosition(pos) != null);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The first view under root of the class, or the first TextView with the text. */
    static View find(View root, Object what) {
        if (what instanceof Class ? ((Class<?>) what).isInstance(root) : root instanceof TextView && what.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), what);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    static String text(android.app.Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the view of the latest dialog shown. */
    static void tapDialog(int id) throws Exception {
        Mine.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id).performClick();
        AppHost.idle(100);
    }

    static void waitToast(String text) throws Exception {
        Mine.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void grant(String... permissions) {
        shadowOf(AppHost.app()).grantPermissions(permissions);
    }
}
