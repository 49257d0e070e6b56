/* Stand-in for Tencent LiteAV SDK com.tencent.rtmp.TXLivePushConfig: holds the push settings the pusher reads. */
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePushConfig {
    int mHomeOrientation = 1;
    int mVideoResolution = TXLiveConstants.VIDEO_RESOLUTION_TYPE_540_960;
    int mVideoEncodeGop = 3;
    boolean mTouchFocus = true;
    boolean mEnableZoom;
    Bitmap mPauseImg;
    int mPauseTime = 300;
    int mPauseFps = 5;
    int mPauseFlag = 1;
    boolean mPureAudioPush;
    boolean mAudioEarMonitoring;

    public void setHomeOrientation(int homeOrientation) {
        mHomeOrientation = homeOrientation;
    }

    public void setVideoResolution(int videoResolution) {
        mVideoResolution = videoResolution;
    }

    public void setVideoEncodeGop(int gop) {
        mVideoEncodeGop = gop;
    }

    public void setTouchFocus(boolean touchFocus) {
        mTouchFocus = touchFocus;
    }

    public void setEnableZoom(boolean enableZoom) {
        mEnableZoom = enableZoom;
    }

    public void setPauseImg(Bitmap bitmap) {
        mPauseImg = bitmap;
    }

    public void setPauseImg(int time, int fps) {
        mPauseTime = time;
        mPauseFps = fps;
    }

    public void setPauseFlag(int flag) {
        mPauseFlag = flag;
    }

    public void enablePureAudioPush(boolean enable) {
        mPureAudioPush = enable;
    }

    public void enableAudioEarMonitoring(boolean enable) {
        mAudioEarMonitoring = enable;
    }
}
