package com.syletra.beevideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syletra.beevideo.utils.ListJzvdStd;

/**
 * Player of the live and replay list rows. setIsToch(false) stops seeking by the progress bar or
 * by swiping over the video; setLive(true) hides the progress bars and times, which a live stream
 * does not have. The view record of ListJzvdStd is kept.
 */
public class MyLiveJzvdStdShow extends ListJzvdStd {

    private boolean isToch = true;
    private boolean isLive;

    public MyLiveJzvdStdShow(Context context) {
        super(context);
    }

    public MyLiveJzvdStdShow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsToch(boolean isToch) {
        this.isToch = isToch;
        progressBar.setEnabled(isToch);
    }

    public void setLive(boolean isLive) {
        this.isLive = isLive;
        int visibility = isLive ? INVISIBLE : VISIBLE;
        progressBar.setVisibility(visibility);
        currentTimeTextView.setVisibility(visibility);
        totalTimeTextView.setVisibility(visibility);
        bottomProgressBar.setVisibility(visibility);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!isToch && event.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.onTouch(v, event);
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                                        int thumbImg, int bottomPro, int retryLayout) {
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, thumbImg,
                isLive ? INVISIBLE : bottomPro, retryLayout);
    }

    @Override
    public void dissmissControlView() {
        super.dissmissControlView();
        if (isLive) {
            post(new Runnable() {
                @Override
                public void run() {
                    bottomProgressBar.setVisibility(INVISIBLE);
                }
            });
        }
    }
}
