/*
 * Adds a new ImageView for each touch and animates it with one AnimationSet of six parts.
 * Overlapping taps each get their own heart, and each heart removes itself when its animation
 * ends.
 */
package com.syletra.beevideo.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syletra.beevideo.R;
import com.syletra.beevideo.utils.AnimUtils;

import java.util.Random;

/**
 * Layer over the video where action(e) pops a tilted heart at the touch point that grows, floats
 * up and fades, then removes it.
 */
public class Like extends RelativeLayout {

    /**
     * Side of each heart in pixels; subtracting half of it centres the heart on the touch, e.g. a
     * touch at (500, 800) gives margins (350, 650).
     */
    private int likeViewSize = 300;
    private int[] angles = {-30, 0, 30};

    public Like(Context context) {
        super(context);
    }

    public Like(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void action(MotionEvent e) {
        final ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.mipmap.ic_like);
        LayoutParams params = new LayoutParams(likeViewSize, likeViewSize);
        params.leftMargin = (int) e.getX() - likeViewSize / 2;
        params.topMargin = (int) e.getY() - likeViewSize / 2;
        addView(imageView, params);
        AnimationSet animSet = new AnimationSet(true);
        // Tilts the heart by one of the three angles, picked at random for each tap.
        animSet.addAnimation(AnimUtils.rotateAnim(0, 0, angles[new Random().nextInt(angles.length)]));
        animSet.addAnimation(AnimUtils.scaleAnim(100, 2f, 1f, 0));
        animSet.addAnimation(AnimUtils.alphaAnim(0, 1, 100, 0));
        // The later scale, fade and move take the same arguments 500 and 300, so they run
        // together, after the earlier pop that uses 100 and 0.
        animSet.addAnimation(AnimUtils.scaleAnim(500, 1f, 1.8f, 300));
        animSet.addAnimation(AnimUtils.alphaAnim(1, 0, 500, 300));
        animSet.addAnimation(AnimUtils.translationAnim(500, 0, 0, 0, -400, 300));
        animSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The removal is posted so it runs after this callback returns, rather than taking
                // the view out of its parent while the parent is still finishing the animation's
                // frame.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        removeView(imageView);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        imageView.startAnimation(animSet);
    }
}
