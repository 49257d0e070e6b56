/* Stand-in for Tencent LiteAV SDK com.tencent.rtmp.TXLivePusher: refuses every push with -5 (the SDK's licence check, and the app sets no licence), keeps the camera state, shows a camera colour in the preview, reports camera events and records a small file, all on the main thread. */
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TXLivePusher {
    private static final int MAX_ZOOM = 5;
    private static final int[] QUALITY_RESOLUTIONS = {-1, TXLiveConstants.VIDEO_RESOLUTION_TYPE_360_640,
            TXLiveConstants.VIDEO_RESOLUTION_TYPE_540_960, TXLiveConstants.VIDEO_RESOLUTION_TYPE_720_1280,
            TXLiveConstants.VIDEO_RESOLUTION_TYPE_540_960, TXLiveConstants.VIDEO_RESOLUTION_TYPE_320_480,
            TXLiveConstants.VIDEO_RESOLUTION_TYPE_360_640, TXLiveConstants.VIDEO_RESOLUTION_TYPE_1080_1920};

    public interface OnBGMNotify {
        void onBGMStart();

        void onBGMProgress(long progress, long duration);

        void onBGMComplete(int err);
    }

    public interface ITXSnapshotListener {
        void onSnapshot(Bitmap bmp);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TXLivePushConfig mConfig = new TXLivePushConfig();
    private ITXLivePushListener mPushListener;
    private TXRecordCommon.ITXVideoRecordListener mRecordListener;
    private TXCloudVideoView mPreviewView;
    private String mRecordPath;
    private long mRecordStart;
    private boolean mFrontCamera = true;
    private boolean mMirror;
    private int mBeautyLevel, mWhiteningLevel, mRuddyLevel;
    private Bitmap mFilter;

    private final Runnable mRecordTick = new Runnable() {
        @Override
        public void run() {
            mHandler.postDelayed(this, 1000);
            if (mRecordListener != null) {
                mRecordListener.onRecordProgress(SystemClock.elapsedRealtime() - mRecordStart);
            }
        }
    };

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
        mConfig = config;
    }

    public TXLivePushConfig getConfig() {
        return mConfig;
    }

    public void setPushListener(ITXLivePushListener listener) {
        mPushListener = listener;
    }

    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) {
        mRecordListener = listener;
    }

    /**
     * The listener is dropped and no BGM plays, so no BGM callback ever fires; pauseBGM, resumeBGM
     * and stopBGM below also always return false, while the SDK plays background music and reports
     * on it.
     */
    public void setBGMNofify(OnBGMNotify notify) {
    }

    public void startCameraPreview(TXCloudVideoView view) {
        mPreviewView = view;
        // The preview is a solid colour that depends only on which camera is selected, with no
        // camera frames, unlike the SDK, which renders the live camera image.
        view.showFrame(frameColor());
        pushEvent(TXLiveConstants.PUSH_EVT_OPEN_CAMERA_SUCC, "打开摄像头成功");
    }

    public void stopCameraPreview(boolean isNeedClearLastImg) {
        if (mPreviewView != null && isNeedClearLastImg) {
            mPreviewView.clearLastFrame();
        }
        mPreviewView = null;
    }

    /** The SDK refuses every push with -5 without a valid licence; the app sets none, so this stand-in always refuses and pushes nothing. */
    public int startPusher(String url) {
        return -5;
    }

    public void stopPusher() {
        mHandler.removeCallbacks(mRecordTick);
        mRecordPath = null;
    }

    public void switchCamera() {
        mFrontCamera = !mFrontCamera;
        if (mPreviewView != null) {
            mPreviewView.showFrame(frameColor());
        }
    }

    public boolean setMirror(boolean enable) {
        mMirror = enable;
        return true;
    }

    public boolean setZoom(int value) {
        // This only checks that the value is in 1..5 and changes nothing, while the SDK zooms the
        // camera.
        return value >= 1 && value <= MAX_ZOOM;
    }

    public int getMaxZoom() {
        return MAX_ZOOM;
    }

    public void setExposureCompensation(float value) {
    }

    public boolean setBeautyFilter(int style, int beautyLevel, int whiteningLevel, int ruddyLevel) {
        mBeautyLevel = beautyLevel;
        mWhiteningLevel = whiteningLevel;
        mRuddyLevel = ruddyLevel;
        return true;
    }

    public void setFilter(Bitmap filter) {
        mFilter = filter;
    }

    public void setSpecialRatio(float ratio) {
    }

    /**
     * setMute, setRenderRotation, setReverb and setVoiceChangerType all have empty bodies here, as
     * do setExposureCompensation and setSpecialRatio above, so none of them changes the audio or
     * the picture the way the SDK's versions do.
     */
    public void setMute(boolean mute) {
    }

    public void setRenderRotation(int rotation) {
    }

    public void setReverb(int reverbType) {
    }

    public void setVoiceChangerType(int voiceChangerType) {
    }

    public void setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
        if (quality > 0 && quality < QUALITY_RESOLUTIONS.length) {
            mConfig.mVideoResolution = QUALITY_RESOLUTIONS[quality];
        }
    }

    public boolean pauseBGM() {
        return false;
    }

    public boolean resumeBGM() {
        return false;
    }

    public boolean stopBGM() {
        return false;
    }

    public void stopScreenCapture() {
    }

    public void snapshot(final ITXSnapshotListener listener) {
        // The snapshot is a plain 90 by 160 bitmap in the current camera colour, not a frame
        // captured from the preview as the SDK gives.
        final Bitmap bitmap = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(frameColor());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSnapshot(bitmap);
            }
        });
    }

    public int startRecord(String videoFilePath) {
        if (mRecordPath != null) {
            return TXRecordCommon.START_RECORD_ERR_IS_IN_RECORDING;
        }
        if (TextUtils.isEmpty(videoFilePath)) {
            return TXRecordCommon.START_RECORD_ERR_VIDEO_PATH_IS_EMPTY;
        }
        mRecordPath = videoFilePath;
        mRecordStart = SystemClock.elapsedRealtime();
        mHandler.postDelayed(mRecordTick, 1000);
        return TXRecordCommon.START_RECORD_OK;
    }

    public void stopRecord() {
        if (mRecordPath == null) {
            return;
        }
        mHandler.removeCallbacks(mRecordTick);
        final TXRecordCommon.TXRecordResult result = new TXRecordCommon.TXRecordResult();
        result.videoPath = mRecordPath;
        result.retCode = TXRecordCommon.RECORD_RESULT_OK;
        File file = new File(mRecordPath);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("recording " + (SystemClock.elapsedRealtime() - mRecordStart) + " ms").getBytes("UTF-8"));
        } catch (IOException e) {
            result.retCode = TXRecordCommon.RECORD_RESULT_FAILED;
        }
        mRecordPath = null;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mRecordListener != null) {
                    mRecordListener.onRecordComplete(result);
                }
            }
        });
    }

    private int frameColor() {
        return mFrontCamera ? 0xFF405868 : 0xFF685840;
    }

    private void pushEvent(final int event, String msg) {
        final Bundle bundle = new Bundle();
        bundle.putString(TXLiveConstants.EVT_DESCRIPTION, msg);
        bundle.putLong(TXLiveConstants.EVT_TIME, System.currentTimeMillis());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPushListener != null) {
                    mPushListener.onPushEvent(event, bundle);
                }
            }
        });
    }
}
