package com.syletra.beevideo.live;

import static com.syletra.beevideo.live.LiveSteps.inDialog;
import static com.syletra.beevideo.live.LiveSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.syletra.beevideo.AppHost;
import com.syletra.beevideo.R;
import com.syletra.beevideo.TestServer;
import com.syletra.beevideo.home.MainUI;
import com.syletra.beevideo.live.ui.EditLiveUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** EditLiveUI: create a live (mode 0) and start pushing, publish a preview, edit it (mode 1), resume a live (mode 2). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EditLiveUITest.CityGeocoder.class)
public class EditLiveUITest {

    /** The device's geocoding backend: every place is in 杭州市. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address a = new Address(Locale.CHINA);
            a.setLocality("杭州市");
            return Collections.singletonList(a);
        }
    }

    @Test
    public void createLiveUploadsCoverCreatesRegistersStartsAndAttachesThePusher() throws Exception {
        String me = LiveSteps.anchor("13900000711", true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) AppHost.app().getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(fix);
        MainUI main = LiveSteps.start("13900000711");
        EditLiveUI edit = LiveSteps.editor(main);
        AppHost.idle(500);
        assertEquals("杭州市", text(edit, R.id.address_tv));

        ((EditText) edit.findViewById(R.id.code_et)).setText("周末带货");
        File cover = bigPicture();
        LiveSteps.answerCover(edit, cover);
        edit.findViewById(R.id.s_098ABA).performClick();
        edit.findViewById(R.id.commed_rl).performClick();
        inDialog(R.id.add_goods_ll).performClick();
        AppHost.idle(1000);
        RecyclerView goods = (RecyclerView) inDialog(R.id.dialog_rv);
        goods.getChildAt(0).findViewById(R.id.select_iv).performClick();
        goods.getChildAt(2).findViewById(R.id.select_iv).performClick();
        inDialog(R.id.sure_tv).performClick();
        inDialog(R.id.sure_tv).performClick();
        assertEquals("2", text(edit, R.id.goods_tv));

        edit.findViewById(R.id.login__login_btn).performClick();
        AppHost.idle(2000);
        assertNotNull(edit.getSupportFragmentManager().findFragmentByTag("mLivePushFragment"));
        JsonObject live = TestServer.get("mobile/live/authorUserCreateLiveListByAppCode", "authorUserId", me)
                .getAsJsonObject("data").getAsJsonArray("liveTitleList").get(0).getAsJsonObject();
        assertEquals("周末带货", live.get("title").getAsString());
        assertEquals("#098ABA", live.get("background").getAsString());
        assertEquals("杭州市", live.get("position").getAsString());
        assertEquals(2, live.getAsJsonArray("wareList").size());
        long uploaded = new OkHttpClient().newCall(new Request.Builder().url(live.get("logo").getAsString()).build()).execute().body().bytes().length;
        assertTrue(uploaded > 0 && uploaded < cover.length());
        String liveId = live.get("liveId").getAsString();
        AppHost.waitFor(() -> LiveSteps.status(liveId) == 1);
    }

    @Test
    public void publishRefusesAMissingTitleIntroCoverOrStartTime() throws Exception {
        String me = LiveSteps.anchor("13900000712", true);
        EditLiveUI edit = LiveSteps.editor(LiveSteps.start("13900000712"));
        edit.findViewById(R.id.live_immediately_tv).performClick();
        assertEquals("请输入主题", publish(edit));
        ((EditText) edit.findViewById(R.id.code_et)).setText("没有封面");
        assertEquals("请输入简介", publish(edit));
        ((EditText) edit.findViewById(R.id.jinajie_et)).setText("简介");
        assertEquals("请选择封面图", publish(edit));
        LiveSteps.pickCover(edit);
        assertEquals("请选择直播开始的时间", publish(edit));
        assertEquals(0, TestServer.get("mobile/live/authorUserCreateLiveListByAppCode", "authorUserId", me)
                .getAsJsonObject("data").get("total").getAsInt());
    }

    /** Taps publish once its 5 s guard against double taps (real time) has passed; the toast it gave. */
    private static String publish(EditLiveUI edit) {
        for (long end = System.currentTimeMillis() + 5100; System.currentTimeMillis() < end; ) {
            AppHost.idle(50);
        }
        ShadowToast.reset();
        edit.findViewById(R.id.login__login_btn).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private static File bigPicture() throws Exception {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(1600, 1200, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.util.Random r = new java.util.Random(7);
        for (int y = 0; y < 1200; y++) {
            for (int x = 0; x < 1600; x++) {
                img.setRGB(x, y, r.nextInt());
            }
        }
        File f = new File(AppHost.app().getCacheDir(), "big-cover.png");
        javax.imageio.ImageIO.write(img, "png", f);
        return f;
    }
}
