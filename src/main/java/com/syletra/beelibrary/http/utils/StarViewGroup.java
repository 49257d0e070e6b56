/*
 * Each action() call adds a new ImageView star, so several stars can fly at once. The view must
 * already be laid out, because both placement and travel come from its current width and height.
 */
package com.syletra.beelibrary.http.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Random;

/**
 * Area in which each action() floats one star up from the bottom centre, drifting sideways and
 * fading out, then removes it.
 */
public class StarViewGroup extends FrameLayout {

    private Random random = new Random();

    public StarViewGroup(Context context) {
        super(context);
    }

    public StarViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void action() {
        final ImageView star = new ImageView(getContext());
        star.setImageResource(android.R.drawable.btn_star_big_on);
        // The star's side is 30 dp in pixels; at density 2 that is 60.
        int size = (int) (getResources().getDisplayMetrics().density * 30);
        LayoutParams params = new LayoutParams(size, size);
        // These margins put the star at bottom centre; in a 300 x 400 view with a 60 px star, left
        // is 120 and top is 340.
        params.leftMargin = (getWidth() - size) / 2;
        params.topMargin = getHeight() - size;
        addView(star, params);
        // The star rises 60 to 100 percent of the height, drifts up to half the width either way,
        // and the animation lasts 1500 to 2499 ms.
        star.animate()
                .translationY(-getHeight() * (0.6f + random.nextFloat() * 0.4f))
                .translationX((random.nextFloat() - 0.5f) * getWidth())
                .scaleX(1.5f).scaleY(1.5f)
                .alpha(0f)
                .setInterpolator(new AccelerateInterpolator())
                .setDuration(1500 + random.nextInt(1000))
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // Removing each star once it has faded keeps finished stars from piling up
                        // in the group.
                        removeView(star);
                    }
                })
                .start();
    }
}
