/* Stand-in for the LiteAV videorecord demo module's TCVideoRecordActivity: records a short stand-in file and cover into the cache and hands them on to the publish screen; "本地视频" opens the picker instead. */
package com.tencent.liteav.demo.videorecord;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.tencent.liteav.demo.videoediter.TCVideoPickerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TCVideoRecordActivity extends Activity {
    private final Handler mHandler = new Handler();
    private Button mRecordButton;
    private long mStartTime;
    private int mMaxDuration;
    private final Runnable mStopRecord = new Runnable() {
        @Override
        public void run() {
            stopRecord();
        }
    };

    public static Intent publishIntent(Context context, String videoPath, String coverPath, long durationMs) {
        return new Intent().setClassName(context.getPackageName(), "com.tencent.liteav.demo.videouploader.videopublish.TCVideoPublishActivity")
                .putExtra("video_path", videoPath)
                .putExtra("video_thumbnail", coverPath)
                .putExtra("videoTime", String.valueOf(durationMs / 1000));
    }

    public static String saveCover(Context context, Bitmap bitmap, String name) throws IOException {
        File file = new File(context.getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return file.getAbsolutePath();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMaxDuration = getIntent().getIntExtra("record_config_max_duration", 60000);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xFF405868);
        mRecordButton = new Button(this);
        mRecordButton.setText("开始录制");
        mRecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStartTime == 0) {
                    startRecord();
                } else {
                    stopRecord();
                }
            }
        });
        root.addView(mRecordButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        Button pick = new Button(this);
        pick.setText("本地视频");
        pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TCVideoPickerActivity.startActivity(TCVideoRecordActivity.this);
                finish();
            }
        });
        root.addView(pick, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        setContentView(root);
    }

    private void startRecord() {
        mStartTime = SystemClock.elapsedRealtime();
        mRecordButton.setText("停止录制");
        mHandler.postDelayed(mStopRecord, mMaxDuration);
    }

    private void stopRecord() {
        mHandler.removeCallbacks(mStopRecord);
        long duration = Math.min(SystemClock.elapsedRealtime() - mStartTime, mMaxDuration);
        String name = "record_" + System.currentTimeMillis();
        // The .mp4 only gets one line of text and the cover is a plain colour, while the demo's
        // recorder captures real camera video through the LiteAV UGC SDK.
        File video = new File(getCacheDir(), name + ".mp4");
        Bitmap cover = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        cover.eraseColor(0xFF405868);
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(("recording " + duration + " ms").getBytes("UTF-8"));
            startActivity(publishIntent(this, video.getAbsolutePath(), saveCover(this, cover, name), duration));
            finish();
        } catch (IOException e) {
            mStartTime = 0;
            mRecordButton.setText("开始录制");
            Toast.makeText(this, "录制失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(mStopRecord);
    }
}
