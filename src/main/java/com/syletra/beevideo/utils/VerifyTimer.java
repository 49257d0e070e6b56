/*
 * A 60-second countdown that ticks once a second. While it runs it disables a verification-code
 * TextView and shows the seconds left. When it finishes, it restores the view's prompt text, its
 * color and its enabled state.
 */
package com.syletra.beevideo.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.syletra.beevideo.R;

import java.lang.ref.WeakReference;

public class VerifyTimer extends CountDownTimer {
    /**
     * A weak reference keeps a pending countdown from holding a destroyed screen's view; each
     * callback does nothing once the reference has been cleared.
     */
    private WeakReference<TextView> mHander;

    public VerifyTimer( TextView handler) {
        super(60000, 1000);
        mHander = new WeakReference<TextView>(handler);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        TextView handler = mHander.get();
        if (handler != null) {
            handler.setEnabled(false);
            handler.setTextColor(handler.getContext().getResources().getColor(R.color.no_frame));
            // Integer division truncates: 59,500 ms left shows as 59.
            handler.setText(handler.getContext().getResources().getString(R.string.verifycode_timing,millisUntilFinished/1000));
        }
    }

    @Override
    public void onFinish() {
        TextView handler = mHander.get();
        if (handler != null) {
            handler.setText(R.string.get_verifycode);
            handler.setTextColor(handler.getContext().getResources().getColor(R.color.city));
            handler.setEnabled(true);
        }
    }
}
