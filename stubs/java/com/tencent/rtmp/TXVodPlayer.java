/* Stand-in for Tencent LiteAV SDK com.tencent.rtmp.TXVodPlayer: keeps the URL and play state and shows a frame colour for the video in its view. */
package com.tencent.rtmp;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private TXCloudVideoView mPlayerView;
    private String mUrl;
    private boolean mAutoPlay = true;
    private boolean mPlaying;

    public TXVodPlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        mPlayerView = view;
    }

    public void setConfig(TXVodPlayConfig config) {
    }

    public void setLoop(boolean loop) {
    }

    public void setRenderMode(int mode) {
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    public int startPlay(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        mUrl = url;
        mPlaying = mAutoPlay;
        if (mPlayerView != null) {
            // The view shows a colour taken from the URL's hash instead of decoded video. Masking
            // with 0x3F3F3F keeps each channel below 0x40, so the frame is always dark. Above,
            // setConfig, setLoop and setRenderMode are ignored, unlike the SDK.
            mPlayerView.showFrame(0xFF000000 | (url.hashCode() & 0x3F3F3F));
        }
        return 0;
    }

    public int stopPlay(boolean isNeedClearLastImg) {
        mPlaying = false;
        mUrl = null;
        if (isNeedClearLastImg && mPlayerView != null) {
            mPlayerView.clearLastFrame();
        }
        return 0;
    }

    public void pause() {
        mPlaying = false;
    }

    public void resume() {
        mPlaying = mUrl != null;
    }

    public boolean isPlaying() {
        return mPlaying;
    }
}
