package com.syletra.beelibrary.http.pickerview.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * Text that counts down to a moment once a second, as "d天 HH:mm:ss" (the day part only when a day
 * or more is left), stopping at 00:00:00. setNum gives the moment, addTime the time left now.
 */
public class RushBuyCountDownTimerView extends AppCompatTextView {

    private long num;
    private long time;

    private Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (num > 0) {
                time = num - System.currentTimeMillis();
            }
            show();
            if (time > 0) {
                if (num <= 0) {
                    time -= 1000;
                }
                postDelayed(this, 1000);
            }
        }
    };

    public RushBuyCountDownTimerView(Context context) {
        super(context);
    }

    public RushBuyCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNum(long num) {
        this.num = num;
    }

    public void addTime(long time) {
        this.time += time;
    }

    public void start() {
        removeCallbacks(tick);
        tick.run();
    }

    private void show() {
        long seconds = Math.max(time, 0) / 1000;
        long days = seconds / 86400;
        String hms = String.format(Locale.ENGLISH, "%02d:%02d:%02d", seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60);
        setText(days > 0 ? days + "天 " + hms : hms);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
    }
}
