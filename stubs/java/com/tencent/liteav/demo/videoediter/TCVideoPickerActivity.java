/* Stand-in for the LiteAV videoediter demo module's TCVideoPickerActivity: lists the device's videos; returns "videopath" to a caller waiting for a result, otherwise hands the video on to the publish screen. */
package com.tencent.liteav.demo.videoediter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.liteav.demo.videorecord.TCVideoRecordActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TCVideoPickerActivity extends Activity {
    private final List<String> mPaths = new ArrayList<>();
    private final List<Long> mDurations = new ArrayList<>();

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, TCVideoPickerActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getStringExtra("TITLE") != null) {
            setTitle(getIntent().getStringExtra("TITLE"));
        }
        List<String> names = new ArrayList<>();
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION},
                null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                mPaths.add(cursor.getString(0));
                names.add(cursor.getString(1));
                mDurations.add(cursor.getLong(2));
            }
            cursor.close();
        }
        FrameLayout root = new FrameLayout(this);
        ListView listView = new ListView(this);
        TextView empty = new TextView(this);
        empty.setText("没有视频");
        root.addView(listView);
        root.addView(empty);
        listView.setEmptyView(empty);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(position);
            }
        });
        setContentView(root);
    }

    private void pick(int position) {
        String path = mPaths.get(position);
        if (getCallingActivity() != null) {
            setResult(RESULT_OK, new Intent().putExtra("videopath", path));
            finish();
            return;
        }
        Bitmap cover = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        if (cover == null) {
            cover = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
            cover.eraseColor(0xFF685840);
        }
        try {
            String coverPath = TCVideoRecordActivity.saveCover(this, cover, "pick_" + System.currentTimeMillis());
            startActivity(TCVideoRecordActivity.publishIntent(this, path, coverPath, mDurations.get(position)));
            finish();
        } catch (IOException e) {
            Toast.makeText(this, "读取视频失败", Toast.LENGTH_SHORT).show();
        }
    }
}
