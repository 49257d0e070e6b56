package com.syletra.beevideo.live;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syletra.beevideo.AppHost;
import com.syletra.beevideo.R;
import com.syletra.beevideo.TestServer;
import com.syletra.beevideo.home.MainUI;
import com.syletra.beevideo.home.fragment.MyLiveAnnouncementFragment;
import com.syletra.beevideo.home.fragment.MyLiveFragemt;
import com.syletra.beevideo.live.ui.EditLiveUI;
import com.zhihu.matisse.Matisse;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** Steps the live tests share: server-side anchors and lives, the anchor's way into EditLiveUI, dialog lookups. */
final class LiveSteps {
    private LiveSteps() {
    }

    /** A user who registered as anchor (and passed the real-name check when checked), made on the server. */
    static String anchor(String phone, boolean checked) {
        String id = TestServer.login(phone).userId;
        TestServer.get("mobile/authoruser/register", "userId", id, "appCode", "fsspapp");
        if (checked) {
            TestServer.get("mobile/userauth/saveAuthDetail", "userId", id, "idCard", "110101199001011234", "fullName", "张三", "idCardPic1", "x");
            TestServer.get("stub/review", "kind", "auth", "id", id, "status", "1");
        }
        return id;
    }

    static String plan(long fromNowMs) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + fromNowMs));
    }

    /** A live (preview when plan is set) created on the server, as the app's create call makes it. */
    static String live(String author, String title, String plan, String... more) {
        String[] p = {"authorUserId", author, "title", title, "picUrl", TestServer.url() + "img/" + title.hashCode() + ".png", "planStartTime", plan};
        ArrayList<String> all = new ArrayList<>();
        Collections.addAll(all, p);
        Collections.addAll(all, more);
        return TestServer.get("mobile/live/create", all.toArray(new String[0])).getAsJsonObject("data").get("liveId").getAsString();
    }

    /** The room's push is refused by the SDK's licence check (the app has no licence): its dialog shows. */
    static void licenceRefused() throws Exception {
        AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "推流失败".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
    }

    static int status(String liveId) {
        return TestServer.get("mobile/live/info", "liveId", liveId).getAsJsonObject("data").get("status").getAsInt();
    }

    /** The next screen the app asks for, waiting (in real time) for the answers it waits on. */
    static <T extends Activity> T next() throws Exception {
        return AppHost.start(nextIntent());
    }

    static Intent nextIntent() throws Exception {
        Intent[] next = new Intent[1];
        AppHost.waitFor(() -> (next[0] = AppHost.nextIntent()) != null);
        return next[0];
    }

    /** The app from its start with the anchor logged in; the camera, microphone, storage and location allowed. */
    static MainUI start(String phone) throws Exception {
        MainUI main = AppHost.login(AppHost.mainScreen(), phone);
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
        return main;
    }

    /** Publish button, 直播 in the sheet: the next screen the app opens (or null). */
    static <T extends Activity> T publishLive(MainUI main) throws Exception {
        main.findViewById(R.id.right_iv).performClick();
        inDialog(R.id.live_ll).performClick();
        return next();
    }

    /** From the publish sheet through LiveBroadcastTypeUI (personal room) into EditLiveUI, past its first-run guide. */
    static EditLiveUI editor(MainUI main) throws Exception {
        Activity type = publishLive(main);
        type.findViewById(R.id.person_rl).performClick();
        type.findViewById(R.id.next_tv).performClick();
        EditLiveUI edit = next();
        guide(edit);
        return edit;
    }

    static void guide(EditLiveUI edit) {
        edit.findViewById(R.id.img_views1).performClick();
        edit.findViewById(R.id.img_views7).performClick();
    }

    /** Taps the cover and answers the picker with a real picture file. */
    static File pickCover(EditLiveUI edit) throws Exception {
        File img = new File(AppHost.app().getCacheDir(), "cover" + System.nanoTime() + ".jpg");
        Bitmap bm = Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888);
        bm.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(img)) {
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return answerCover(edit, img);
    }

    static File answerCover(EditLiveUI edit, File img) throws Exception {
        edit.findViewById(R.id.add_iv).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        ArrayList<String> paths = new ArrayList<>(Collections.singletonList(img.getPath()));
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths));
        return img;
    }

    /** The first fragment of this class under the activity, nested ones included. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(List<Fragment> in, Class<T> type) {
        for (Fragment f : in) {
            if (type.isInstance(f)) {
                return (T) f;
            }
            T found = f.isAdded() ? fragment(f.getChildFragmentManager().getFragments(), type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** From the drawer's 我的发布 to the 直播 tab of ReleaseWorksUI, on its 预告 page: the list of my previews. */
    static RecyclerView myPreviews(MainUI main) throws Exception {
        MyLiveFragemt lives = myLives(main);
        lives.getView().findViewById(R.id.notice_tv).performClick();
        RecyclerView list = fragment(lives.getChildFragmentManager().getFragments(), MyLiveAnnouncementFragment.class).getView().findViewById(R.id.myRecyView);
        AppHost.waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    /** From the drawer's 我的发布 to the 直播 tab of ReleaseWorksUI. */
    static MyLiveFragemt myLives(MainUI main) throws Exception {
        main.drawer_listview_info.performItemClick(null, 3, 3);
        FragmentActivity works = next();
        ((TabLayout) works.findViewById(R.id.tab_layout)).getTabAt(1).select();
        AppHost.idle(100);
        return fragment(works.getSupportFragmentManager().getFragments(), MyLiveFragemt.class);
    }

    /** The view with this id in the newest showing dialog that has it. */
    static View inDialog(int id) {
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog d = ShadowDialog.getShownDialogs().get(i);
            View v = d.isShowing() ? d.getWindow().getDecorView().findViewById(id) : null;
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    static View first(View v, Class<?> type) {
        for (int i = 0; !type.isInstance(v) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = first(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return type.isInstance(v) ? v : null;
    }

    static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
