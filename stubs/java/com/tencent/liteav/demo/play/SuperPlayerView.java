/* Stand-in for the LiteAV play demo module's SuperPlayerView: a player view over the TXVodPlayer stand-in with a window and a fullscreen controller. */
package com.tencent.liteav.demo.play;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.liteav.demo.play.controller.TCControllerFullScreen;
import com.tencent.liteav.demo.play.controller.TCControllerWindow;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class SuperPlayerView extends FrameLayout {
    public static final int PLAYMODE_WINDOW = 1;
    public static final int PLAYMODE_FULLSCREEN = 2;
    public static final int PLAYSTATE_PLAYING = 1;
    public static final int PLAYSTATE_END = 4;

    public TCControllerWindow mControllerWindow;
    public TCControllerFullScreen mControllerFullScreen;
    private TXVodPlayer mVodPlayer;
    private int mPlayMode;
    private int mPlayState = PLAYSTATE_END;

    public SuperPlayerView(Context context) {
        super(context);
        init(context);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        TXCloudVideoView videoView = new TXCloudVideoView(context);
        mVodPlayer = new TXVodPlayer(context);
        mVodPlayer.setPlayerView(videoView);
        mControllerWindow = new TCControllerWindow(context);
        mControllerFullScreen = new TCControllerFullScreen(context);
        addView(videoView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mControllerWindow, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mControllerFullScreen, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        requestPlayMode(PLAYMODE_WINDOW);
    }

    public void playWithModel(SuperPlayerModel model) {
        // Always plays the URL as on-demand video; the library uses a live player for live-stream
        // URLs.
        mPlayState = mVodPlayer.startPlay(model.url) == 0 ? PLAYSTATE_PLAYING : PLAYSTATE_END;
    }

    public int getPlayMode() {
        return mPlayMode;
    }

    public int getPlayState() {
        return mPlayState;
    }

    public void onPause() {
        mVodPlayer.pause();
    }

    public void onResume() {
        if (mPlayState == PLAYSTATE_PLAYING) {
            mVodPlayer.resume();
        }
    }

    public void requestPlayMode(int playMode) {
        // Only swaps the two controllers; the library also turns the screen and has a floating
        // mode.
        mPlayMode = playMode;
        mControllerWindow.setVisibility(playMode == PLAYMODE_WINDOW ? VISIBLE : GONE);
        mControllerFullScreen.setVisibility(playMode == PLAYMODE_FULLSCREEN ? VISIBLE : GONE);
    }

    public void release() {
        mControllerWindow.setSlidingLeftRight(null);
        mControllerWindow.setRandomListener(null);
        mControllerFullScreen.setSlidingLeftRight(null);
    }

    public void resetPlayer() {
        mVodPlayer.stopPlay(true);
        mPlayState = PLAYSTATE_END;
    }
}
