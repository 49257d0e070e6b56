package com.syletra.beevideo.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * View animations for the floating like hearts, each with its duration and start offset in ms
 * and kept at its end state. Rotation and scale turn around the view's centre.
 */
public class AnimUtils {

    /**
     * A fixed tilt by degrees, held from the start offset on.
     */
    public static Animation rotateAnim(long time, long offset, float degrees) {
        return setUp(new RotateAnimation(degrees, degrees, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f), time, offset);
    }

    public static Animation scaleAnim(long time, float from, float to, long offset) {
        return setUp(new ScaleAnimation(from, to, from, to, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f), time, offset);
    }

    public static Animation alphaAnim(float from, float to, long time, long offset) {
        return setUp(new AlphaAnimation(from, to), time, offset);
    }

    public static Animation translationAnim(long time, float fromX, float toX, float fromY, float toY, long offset) {
        return setUp(new TranslateAnimation(fromX, toX, fromY, toY), time, offset);
    }

    private static Animation setUp(Animation animation, long time, long offset) {
        animation.setDuration(time);
        animation.setStartOffset(offset);
        animation.setFillAfter(true);
        return animation;
    }
}
