/*
 * Wraps the platform listener so each progress change also reports the thumb's position, while
 * touch start and stop are passed through unchanged.
 */
package com.syletra.alipush.view;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * SeekBar whose listener also gets the thumb's x position in px, measured from the bar's left
 * edge, so a label can follow the thumb.
 */
public class IndicatorSeekBar extends AppCompatSeekBar {

    public interface OnIndicatorSeekBarChangeListener {
        void onProgressChanged(SeekBar seekBar, int progress, float progressFloat);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }

    public IndicatorSeekBar(Context context) {
        super(context);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Installing the wrapper through the platform setter replaces any listener set earlier.
     * fromUser is not passed on, so changes made in code also reach the listener.
     */
    public void setOnSeekBarChangeListener(final OnIndicatorSeekBarChangeListener listener) {
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The track width excludes both paddings. Example: width 300, paddings 10 and 10,
                // max 100, progress 50 give track 280 and x = 10 + 280 * 50 / 100 = 150. Because
                // track is a float, the product and the division are done in float, with no
                // integer truncation.
                float track = getWidth() - getPaddingLeft() - getPaddingRight();
                listener.onProgressChanged(seekBar, progress, getPaddingLeft() + track * progress / getMax());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(seekBar);
            }
        });
    }
}
