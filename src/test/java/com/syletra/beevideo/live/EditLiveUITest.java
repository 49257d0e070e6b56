/*
 * Robolectric tests of EditLiveUI, driven through LiveSteps against TestServer, that check the
 * outcome on the server's live list as well as in the UI. They cover the immediate live (creation
 * through to the pusher fragment), the order of the form's checks, publishing a preview with a
 * trailer video, editing a preview in mode 1 and resuming a live in mode 2. `publish` waits out
 * the button's real-time guard before each tap, and `bigPicture` writes a cover large enough that
 * the app compresses it.
 */
package com.syletra.beevideo.live;

import static com.syletra.beevideo.live.LiveSteps.inDialog;
import static com.syletra.beevideo.live.LiveSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.google.gson.JsonObject;
import com.syletra.beevideo.AppHost;
import com.syletra.beevideo.R;
import com.syletra.beevideo.TestServer;
import com.syletra.alipush.fragment.mLivePushFragment;
import com.syletra.beevideo.home.MainUI;
import com.syletra.beevideo.home.fragment.MLiveIngFragment;
import com.syletra.beevideo.home.fragment.MyLiveFragemt;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beevideo.live.ui.EditLiveUI;
import com.tencent.liteav.demo.videoediter.TCVideoPickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** EditLiveUI: create a live (mode 0) and start it (the pusher refuses the licence), publish a preview, edit it (mode 1), resume a live (mode 2). */
@RunWith(RobolectricTestRunner.class)
public class EditLiveUITest {

    @Test
    public void createLiveUploadsCoverCreatesRegistersStartsAndTheLicenceRefusesThePush() throws Exception {
        String me = LiveSteps.anchor("13900000711", true);
        MainUI main = LiveSteps.start("13900000711");
        EditLiveUI edit = LiveSteps.editor(main);
        // The location switch is turned on to check its label and then turned off again.
        edit.findViewById(R.id.tv_loaction_switch).performClick();
        assertEquals("定位开启", text(edit, R.id.tv_loaction_switch));
        edit.findViewById(R.id.tv_loaction_switch).performClick();

        ((EditText) edit.findViewById(R.id.code_et)).setText("周末带货");
        // Once the cover is answered, the app writes one compressed copy into the external
        // Pictures folder; the test waits for that single file.
        File cover = bigPicture();
        LiveSteps.answerCover(edit, cover);
        File compressed = new File(Environment.getExternalStorageDirectory(), "Pictures");
        AppHost.waitFor(() -> compressed.list() != null && compressed.list().length == 1);
        // Choosing this colour swatch is what gives the live its "#098ABA" background on the
        // server.
        edit.findViewById(R.id.s_098ABA).performClick();
        edit.findViewById(R.id.commed_rl).performClick();
        inDialog(R.id.add_goods_ll).performClick();
        RecyclerView goods = (RecyclerView) inDialog(R.id.dialog_rv);
        // Rows load asynchronously, so the test waits for at least three and then selects the
        // first and the third.
        AppHost.waitFor(() -> goods.getChildCount() >= 3);
        goods.getChildAt(0).findViewById(R.id.select_iv).performClick();
        goods.getChildAt(2).findViewById(R.id.select_iv).performClick();
        // 确定 is tapped twice, once in the goods list and once in the dialog beneath it, after
        // which the form shows 2 goods.
        inDialog(R.id.sure_tv).performClick();
        inDialog(R.id.sure_tv).performClick();
        assertEquals("2", text(edit, R.id.goods_tv));

        edit.findViewById(R.id.login__login_btn).performClick();
        // Publishing in live mode adds the pusher fragment under its tag once the server has
        // created the live.
        AppHost.waitFor(() -> edit.getSupportFragmentManager().findFragmentByTag("mLivePushFragment") != null);
        assertEquals(me, AppContext.getInstance().getSharedPreferences().getString("authorUserId", ""));
        JsonObject live = TestServer.get("mobile/live/authorUserCreateLiveListByAppCode", "authorUserId", me)
                .getAsJsonObject("data").getAsJsonArray("liveTitleList").get(0).getAsJsonObject();
        assertEquals("周末带货", live.get("title").getAsString());
        assertEquals("#098ABA", live.get("background").getAsString());
        // The saved position must equal the address shown on the form.
        assertEquals(text(edit, R.id.address_tv), live.get("position").getAsString());
        assertEquals(2, live.getAsJsonArray("wareList").size());
        // The logo is downloaded from the server. It must be non-empty and smaller than the source
        // PNG, which shows that the compressed copy was uploaded.
        long uploaded = new OkHttpClient().newCall(new Request.Builder().url(live.get("logo").getAsString()).build()).execute().body().bytes().length;
        assertTrue(uploaded > 0 && uploaded < cover.length());
        String liveId = live.get("liveId").getAsString();
        // Status 1 is reached once the live is started on the server.
        AppHost.waitFor(() -> LiveSteps.status(liveId) == 1);
        LiveSteps.licenceRefused();
    }

    @Test
    public void publishRefusesAMissingTitleIntroCoverOrStartTimeAndABlockedChannel() throws Exception {
        String me = LiveSteps.anchor("13900000712", true);
        EditLiveUI edit = LiveSteps.editor(LiveSteps.start("13900000712"));
        edit.findViewById(R.id.live_immediately_tv).performClick();
        // The checks run in this order: title, intro, cover, start time. Each failure is a toast,
        // and nothing reaches the server, since the total stays 0.
        assertEquals("请输入主题", publish(edit));
        ((EditText) edit.findViewById(R.id.code_et)).setText("没有封面");
        assertEquals("请输入简介", publish(edit));
        ((EditText) edit.findViewById(R.id.jinajie_et)).setText("简介");
        assertEquals("请选择封面图", publish(edit));
        LiveSteps.pickCover(edit);
        assertEquals("请选择直播开始的时间", publish(edit));
        assertEquals(0, TestServer.get("mobile/live/authorUserCreateLiveListByAppCode", "authorUserId", me)
                .getAsJsonObject("data").get("total").getAsInt());

        // This switches back to live mode; the channel is then blocked on the server with review
        // status 3.
        edit.findViewById(R.id.live_tv).performClick();
        TestServer.get("stub/review", "kind", "channel", "id", me, "status", "3");
        publish(edit);
        AppHost.waitFor(() -> inDialog(R.id.tv_message) != null);
        assertEquals("直播通道已关闭或受限，请联系客服", text(inDialog(R.id.tv_message), R.id.tv_message));
        // A blocked channel shows a dialog, and no pusher fragment is added.
        assertEquals(null, edit.getSupportFragmentManager().findFragmentByTag("mLivePushFragment"));
    }

    @Test
    public void publishPreviewWithTrailerVideoThenItIsInMyPreviews() throws Exception {
        String me = LiveSteps.anchor("13900000713", true);
        MainUI main = LiveSteps.start("13900000713");
        EditLiveUI edit = LiveSteps.editor(main);
        edit.findViewById(R.id.live_immediately_tv).performClick();
        assertEquals("发布预告", text(edit, R.id.login__login_btn));
        ((EditText) edit.findViewById(R.id.code_et)).setText("周五新品");
        ((EditText) edit.findViewById(R.id.jinajie_et)).setText("新品首发");
        LiveSteps.pickCover(edit);
        edit.findViewById(R.id.time_rl).performClick();
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((NumberPicker) LiveSteps.first(wheel.getWindow().getDecorView(), NumberPicker.class)).setValue(1);
        LiveSteps.withText(wheel.getWindow().getDecorView(), "确定").performClick();
        // 86400000 ms is 24 hours; the date is formatted in the default locale, like the form's
        // "yyyy-MM-dd".
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
        assertTrue(text(edit, R.id.time_tv).startsWith(day + " "));

        edit.findViewById(R.id.add_video_iv).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(TCVideoPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        File video = new File(AppHost.app().getCacheDir(), "trailer.mp4");
        // 4096 zero bytes stand in for the trailer; the upload check below compares against this
        // length.
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[4096]);
        }
        // A frame registered at time 1 lets MediaMetadataRetriever return a 320 x 180 bitmap for
        // this path under Robolectric.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888));
        shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("videopath", video.getPath()));

        // The reset makes the toast read below come from this publish.
        ShadowToast.reset();
        edit.findViewById(R.id.login__login_btn).performClick();
        AppHost.waitFor(edit::isFinishing);
        assertEquals("发布预告成功", ShadowToast.getTextOfLatestToast());
        // The "status" "2" filter selects previews.
        JsonObject live = TestServer.get("mobile/live/authorUserCreateLiveListByAppCode", "authorUserId", me, "status", "2")
                .getAsJsonObject("data").getAsJsonArray("liveTitleList").get(0).getAsJsonObject();
        assertEquals("新品首发", live.get("liveDesc").getAsString());
        assertTrue(live.get("planStartTime").getAsString().startsWith(day));
        // The uploaded trailer must be exactly the 4096 bytes written above.
        assertEquals(4096, new OkHttpClient().newCall(new Request.Builder().url(live.get("videoUrl").getAsString()).build()).execute().body().bytes().length);

        RecyclerView mine = LiveSteps.myPreviews(main);
        assertEquals("周五新品", text(mine.getChildAt(0), R.id.look_back_title));
    }

    @Test
    public void editPreviewFromMyPreviewsIsPrefilledAndSavedInPlace() throws Exception {
        // The planned start is 3 days (3 × 86400000 ms) ahead. It is created on the server with
        // one ware id, so the form shows 1 good.
        String me = LiveSteps.anchor("13900000714", true), plan = LiveSteps.plan(3 * 86400000L);
        String id = LiveSteps.live(me, "旧标题", plan, "liveDesc", "旧简介", "background", "#681EE2", "wareIds", "1001");
        MainUI main = LiveSteps.start("13900000714");
        LiveSteps.myPreviews(main).getChildAt(0).findViewById(R.id.edit_ll).performClick();
        EditLiveUI edit = LiveSteps.next();
        assertEquals(1, edit.getIntent().getIntExtra("editAndLiveType", 0));
        LiveSteps.guide(edit);
        // The form fills in asynchronously, so the test waits for both the title and the goods
        // count.
        AppHost.waitFor(() -> text(edit, R.id.code_et).equals("旧标题") && text(edit, R.id.goods_tv).equals("1"));
        assertEquals("旧简介", text(edit, R.id.jinajie_et));
        // The start time must be shown exactly as the planned string.
        assertEquals(plan, text(edit, R.id.time_tv));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.e681EE2_iv).getVisibility());
        assertEquals("发布预告", text(edit, R.id.login__login_btn));

        ((EditText) edit.findViewById(R.id.code_et)).setText("新标题");
        edit.findViewById(R.id.login__login_btn).performClick();
        AppHost.waitFor(edit::isFinishing);
        JsonObject lives = TestServer.get("mobile/live/authorUserCreateLiveListByAppCode", "authorUserId", me).getAsJsonObject("data");
        // Saving updates the same live: the total stays 1, the id is unchanged, the untouched
        // fields keep their values and the status stays 2.
        assertEquals(1, lives.get("total").getAsInt());
        JsonObject live = lives.getAsJsonArray("liveTitleList").get(0).getAsJsonObject();
        assertEquals(id, live.get("liveId").getAsString());
        assertEquals("新标题", live.get("title").getAsString());
        assertEquals("#681EE2", live.get("background").getAsString());
        assertEquals(plan, live.get("planStartTime").getAsString());
        assertEquals(2, live.get("status").getAsInt());
    }

    @Test
    public void resumeALiveFromMyLivesStartsItAtOnceWithoutTheForm() throws Exception {
        // An empty plan string is passed; the live is then started on the server so that it is
        // listed as on air.
        String me = LiveSteps.anchor("13900000715", true), id = LiveSteps.live(me, "断线直播", "");
        TestServer.get("mobile/live/start", "liveId", id, "authorUserId", me);
        MyLiveFragemt lives = LiveSteps.myLives(LiveSteps.start("13900000715"));
        RecyclerView onAir = LiveSteps.fragment(lives.getChildFragmentManager().getFragments(), MLiveIngFragment.class)
                .getView().findViewById(R.id.live_recy_view);
        AppHost.waitFor(() -> onAir.getChildCount() > 0);
        onAir.getChildAt(0).performClick();
        EditLiveUI edit = LiveSteps.next();
        assertEquals(2, edit.getIntent().getIntExtra("editAndLiveType", 0));
        // In mode 2 the form and help views are hidden and only the push frame shows.
        assertEquals(View.GONE, edit.findViewById(R.id.mbaseview).getVisibility());
        assertEquals(View.GONE, edit.findViewById(R.id.view_help).getVisibility());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.frameLayout).getVisibility());
        mLivePushFragment pusher = (mLivePushFragment) edit.getSupportFragmentManager().findFragmentByTag("mLivePushFragment");
        assertEquals(R.id.frameLayout, pusher.getId());
        assertEquals(id, pusher.getArguments().getString("liveId"));
        assertEquals("rtmp://127.0.0.1/live/" + id, pusher.getArguments().getString("sendStreamUrl"));
        AppHost.waitFor(() -> {
            // Each poll takes the next started service, so any other services are passed over
            // until one carries this live id.
            Intent service = shadowOf(AppHost.app()).getNextStartedService();
            return service != null && id.equals(service.getStringExtra("liveid"));
        });
        assertEquals(1, LiveSteps.status(id));
        LiveSteps.licenceRefused();
    }

    /** Taps publish once its 5 s guard against double taps (real time) has passed; the toast it gave. */
    private static String publish(EditLiveUI edit) {
        // This loop runs in real time, not Robolectric time, for 5100 ms, 100 ms past the guard.
        // Idling in 50 ms steps keeps posted work running meanwhile.
        for (long end = System.currentTimeMillis() + 5100; System.currentTimeMillis() < end; ) {
            AppHost.idle(50);
        }
        // The reset means an earlier toast cannot be mistaken for the one from this tap.
        ShadowToast.reset();
        edit.findViewById(R.id.login__login_btn).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** A photo of 800 x 600 noisy pixels, well over the 100 KB below which covers go uncompressed. */
    private static File bigPicture() throws Exception {
        BufferedImage img = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
        // The fixed seed 7 gives the same pixels on each run. Random colours leave PNG little to
        // compress, so the file stays large.
        Random noise = new Random(7);
        for (int y = 0; y < 600; y++) {
            for (int x = 0; x < 800; x++) {
                img.setRGB(x, y, noise.nextInt());
            }
        }
        File f = new File(AppHost.app().getCacheDir(), "big-cover.png");
        ImageIO.write(img, "png", f);
        return f;
    }
}
