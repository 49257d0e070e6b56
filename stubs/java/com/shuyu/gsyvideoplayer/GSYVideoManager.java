/* Stand-in for GSYVideoPlayer 7.x com.shuyu.gsyvideoplayer.GSYVideoManager: the one current player, paused, resumed and released for the screen. */
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private GSYVideoView mListener;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public GSYVideoView listener() {
        return mListener;
    }

    public void setListener(GSYVideoView listener) {
        mListener = listener;
    }

    public static void onPause() {
        if (INSTANCE.mListener != null) {
            INSTANCE.mListener.onVideoPause();
        }
    }

    public static void onResume(boolean seek) {
        if (INSTANCE.mListener != null) {
            INSTANCE.mListener.onVideoResume(seek);
        }
    }

    public static void releaseAllVideos() {
        if (INSTANCE.mListener != null) {
            INSTANCE.mListener.release();
        }
    }

    /**
     * Always false here; the library quits a fullscreen player and returns true when it found one.
     */
    public static boolean backFromWindowFull(Context context) {
        return false;
    }
}
