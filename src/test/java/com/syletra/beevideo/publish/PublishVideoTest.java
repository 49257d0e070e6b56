package com.syletra.beevideo.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beevideo.AppHost;
import com.syletra.beevideo.R;
import com.syletra.beevideo.TestServer;
import com.syletra.beevideo.home.MainUI;
import com.syletra.beevideo.home.VideoPlaybackUI;
import com.syletra.beevideo.home.mine.ReleaseWorksUI;
import com.tencent.liteav.demo.videouploader.videopublish.TCVideoPublishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Short videos: recorded or picked from the device, described and published for review; my video edited from its playback page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PublishVideoTest {
    private static final int DESC = com.tencent.liteav.demo.videouploader.R.id.publish_desc_et,
            TAGS = com.tencent.liteav.demo.videouploader.R.id.publish_tag_gv,
            POSITION = com.tencent.liteav.demo.videouploader.R.id.publish_position_tv,
            PLACES = com.tencent.liteav.demo.videouploader.R.id.publish_position_rv,
            PRODUCTS = com.tencent.liteav.demo.videouploader.R.id.publish_product_tv,
            CHOSEN = com.tencent.liteav.demo.videouploader.R.id.publish_product_rv,
            PUBLISH = com.tencent.liteav.demo.videouploader.R.id.publish_btn,
            LIST = com.tencent.liteav.demo.videouploader.R.id.recyclerView;

    /** The device's videos, as MediaStore serves them to the picker. */
    public static class DeviceVideos extends ContentProvider {
        final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            for (ContentValues row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = row.get(projection[i]);
                }
                c.addRow(values);
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The publish sheet's 上传视频 opens the recorder. */
    private static Activity recorder(MainUI main) throws Exception {
        main.findViewById(R.id.right_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.update_video_ll).performClick();
        AppHost.idle(500);
        return AppHost.next();
    }

    private static Button button(Activity recorder, String text) {
        ViewGroup root = (ViewGroup) ((ViewGroup) recorder.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (((Button) root.getChildAt(i)).getText().toString().equals(text)) {
                return (Button) root.getChildAt(i);
            }
        }
        throw new AssertionError(text);
    }

    /** Picks the place found for the keyword on PoiKeywordSearchActivity and hands it back to the form. */
    private static void position(Activity form, String keyword) throws Exception {
        form.findViewById(POSITION).performClick();
        Intent search = AppHost.nextIntent();
        Activity poi = AppHost.start(search);
        EditText box = poi.findViewById(com.tencent.liteav.demo.videouploader.R.id.autoEdt_Search);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView places = poi.findViewById(LIST);
        AppHost.waitFor(() -> places.getChildCount() > 0);
        places.getChildAt(0).performClick();
        assertTrue(poi.isFinishing());
        shadowOf(form).receiveResult(search, shadowOf(poi).getResultCode(), shadowOf(poi).getResultIntent());
        AppHost.idle(100);
    }

    /** Opens SelectProductDialog and checks its first n products; returns the names it offered. */
    private static String products(Activity form, int n) throws Exception {
        form.findViewById(PRODUCTS).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(LIST);
        AppHost.waitFor(() -> list.getChildCount() > 0);
        String names = texts(list);
        for (int i = 0; i < n; i++) {
            list.getChildAt(i).performClick();
        }
        dialog.findViewById(com.tencent.liteav.demo.videouploader.R.id.tv_choose).performClick();
        AppHost.idle(100);
        return names;
    }

    /** Publishes the form and follows TCCompressActivity's upload to my releases. */
    private static ReleaseWorksUI publish(Activity form) throws Exception {
        form.findViewById(PUBLISH).performClick();
        Activity compress = AppHost.next();
        AppHost.waitFor(form::isFinishing);
        assertEquals("发布成功，等待审核", ShadowToast.getTextOfLatestToast());
        ReleaseWorksUI releases = AppHost.next();
        AppHost.idle(1500);
        assertTrue(!compress.isFinishing());
        return releases;
    }

    private static JsonObject myVideo(int status) {
        JsonObject data = TestServer.get("mobile/video/getUserVideoList", "authorUserId",
                AppContext.getInstance().getSharedPreferences().getString("authorUserId", ""), "status", String.valueOf(status)).getAsJsonObject("data");
        assertEquals("1", data.get("total").getAsString());
        return data.getAsJsonArray("videoInfolist").get(0).getAsJsonObject();
    }

    private static String wares(String videoId) {
        return TestServer.get("mobile/live/relation/getWareRelation", "streamMediaId", videoId, "streammediaType", "1").get("data").toString();
    }

    static String texts(View v) {
        StringBuilder out = new StringBuilder();
        if (v.isShown() && v instanceof TextView) {
            out.append(((TextView) v).getText()).append('|');
        }
        for (int i = 0; v.isShown() && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    @Test
    public void recordedVideoPublishedWithTagPlaceAndTwoProductsIsInMyReleasesInReview() throws Exception {
        Activity recorder = recorder(AppHost.login(AppHost.mainScreen(), "13800001111"));
        button(recorder, "开始录制").performClick();
        AppHost.idle(3000);
        button(recorder, "停止录制").performClick();
        TCVideoPublishActivity form = AppHost.next();
        AppHost.idle(1000);
        assertTrue(form.getIntent().getStringExtra("video_path").endsWith(".mp4"));

        ((EditText) form.findViewById(DESC)).setText("西湖边的龙井");
        GridView tags = form.findViewById(TAGS);
        assertEquals("美食|数码|生活|旅行|", texts(tags));
        tags.getChildAt(0).findViewById(com.tencent.liteav.demo.videouploader.R.id.tv_tag).performClick();
        position(form, "杭州");
        assertEquals("浙江省杭州市下城区西湖文化广场|", texts(form.findViewById(PLACES)));
        products(form, 2);
        assertEquals(2, ((RecyclerView) form.findViewById(CHOSEN)).getChildCount());

        ReleaseWorksUI releases = publish(form);
        assertEquals("审核中(1)", ((TextView) releases.findViewById(R.id.in_audit_tv)).getText().toString());
        JsonObject video = myVideo(1);
        assertEquals("西湖边的龙井", video.get("videoDesc").getAsString());
        assertEquals("美食", video.get("tag").getAsString());
        assertEquals("浙江省杭州市下城区西湖文化广场", video.get("address").getAsString());
        assertEquals("3", video.get("videoTime").getAsString());
        assertTrue(video.get("videoUrl").getAsString().endsWith(".mp4"));
        String wares = wares(video.get("videoId").getAsString());
        assertTrue(wares, wares.contains("\"wareId\":\"1001\"") && wares.contains("\"wareId\":\"1002\"") && !wares.contains("2001"));
    }

    @Test
    public void videoPickedFromTheDeviceIsPublished() throws Exception {
        File file = new File(AppHost.app().getFilesDir(), "trip.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[4096]);
        }
        Robolectric.setupContentProvider(DeviceVideos.class, MediaStore.AUTHORITY);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        row.put(MediaStore.Video.Media.DISPLAY_NAME, "trip.mp4");
        row.put(MediaStore.Video.Media.DURATION, 12000L);
        AppHost.app().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);

        Activity recorder = recorder(AppHost.login(AppHost.mainScreen(), "13800001112"));
        button(recorder, "本地视频").performClick();
        Activity picker = AppHost.next();
        ListView videos = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        AppHost.idle(100);
        assertEquals("trip.mp4|", texts(videos));
        videos.performItemClick(videos.getChildAt(0), 0, 0);
        TCVideoPublishActivity form = AppHost.next();
        AppHost.idle(1000);
        ((EditText) form.findViewById(DESC)).setText("旅行日记");

        publish(form);
        JsonObject video = myVideo(1);
        assertEquals("旅行日记", video.get("videoDesc").getAsString());
        assertEquals("12", video.get("videoTime").getAsString());
        assertTrue(video.get("videoUrl").getAsString().endsWith("trip.mp4"));
    }

    @Test
    public void myVideoEditedFromItsPlaybackPageGoesBackToReview() throws Exception {
        MainUI main = AppHost.login(AppHost.mainScreen(), "13800001113");
        String me = AppContext.getInstance().getSharedPreferences().getString("authorUserId", "");
        String id = TestServer.get("mobile/video/addUserVideo", "authorUserId", me, "videoUrl", TestServer.url() + "files/tea.mp4",
                "picUrl", TestServer.url() + "img/tea.png", "videoDesc", "春茶", "tag", "生活", "videoTime", "20").getAsJsonObject("data").get("videoId").getAsString();
        TestServer.get("stub/review", "kind", "video", "id", id, "status", "3");
        ListView drawer = main.findViewById(R.id.drawer_listview_info);
        drawer.performItemClick(null, 3, 3);
        ReleaseWorksUI releases = AppHost.next();
        AppHost.idle(1500);
        assertEquals("已发布(1)", ((TextView) releases.findViewById(R.id.release_worls_tv)).getText().toString());
        RecyclerView published = (RecyclerView) releases.findViewById(R.id.myRecyView);
        published.getChildAt(0).performClick();
        VideoPlaybackUI playback = AppHost.next();
        AppHost.idle(1500);

        playback.findViewById(R.id.edit_ll).performClick();
        TCVideoPublishActivity form = AppHost.next();
        AppHost.idle(1000);
        EditText desc = form.findViewById(DESC);
        assertEquals("春茶", desc.getText().toString());
        desc.setText("明前春茶");
        ((GridView) form.findViewById(TAGS)).getChildAt(3).findViewById(com.tencent.liteav.demo.videouploader.R.id.tv_tag).performClick();

        ReleaseWorksUI after = publish(form);
        assertEquals("审核中(1)", ((TextView) after.findViewById(R.id.in_audit_tv)).getText().toString());
        assertEquals("已发布(0)", ((TextView) after.findViewById(R.id.release_worls_tv)).getText().toString());
        JsonObject video = myVideo(1);
        assertEquals(id, video.get("videoId").getAsString());
        assertEquals("明前春茶", video.get("videoDesc").getAsString());
        assertEquals("生活,旅行", video.get("tag").getAsString());
        assertEquals(TestServer.url() + "files/tea.mp4", video.get("videoUrl").getAsString());
    }

    @Test
    public void formRefusesAnEmptyDescriptionUndoesChoicesAndReturnsWhenTheUploadFails() throws Exception {
        Activity recorder = recorder(AppHost.login(AppHost.mainScreen(), "13800001114"));
        button(recorder, "开始录制").performClick();
        AppHost.idle(1000);
        button(recorder, "停止录制").performClick();
        TCVideoPublishActivity form = AppHost.next();
        AppHost.idle(1000);

        form.findViewById(PUBLISH).performClick();
        assertEquals("请输入视频描述", ShadowToast.getTextOfLatestToast());
        assertEquals(null, AppHost.nextIntent());

        products(form, 1);
        String offered = products(form, 1);
        assertTrue(offered, !offered.contains("原味坚果礼盒") && offered.contains("蓝牙降噪耳机"));
        RecyclerView chosen = form.findViewById(CHOSEN);
        assertEquals(2, chosen.getChildCount());
        chosen.getChildAt(0).performClick();
        AppHost.idle(100);
        assertEquals(1, form.dataList.size());
        assertEquals("1002", form.dataList.get(0).wareId);
        position(form, "上海");
        form.findViewById(PLACES).findViewById(com.tencent.liteav.demo.videouploader.R.id.iv_close).performClick();
        AppHost.idle(100);
        assertEquals("", form.address);
        assertEquals(0, ((RecyclerView) form.findViewById(PLACES)).getChildCount());

        ((EditText) form.findViewById(DESC)).setText("外滩夜景");
        new File(form.getIntent().getStringExtra("video_path")).delete();
        form.findViewById(PUBLISH).performClick();
        Activity compress = AppHost.next();
        AppHost.waitFor(compress::isFinishing);
        assertEquals("上传视频失败", ShadowToast.getTextOfLatestToast());
        assertTrue(!form.isFinishing());
    }
}
