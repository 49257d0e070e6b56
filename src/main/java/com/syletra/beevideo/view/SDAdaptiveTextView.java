package com.syletra.beevideo.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * TextView whose setAdaptiveText shrinks the text size so the text fits on one line of the
 * current width, but not below 10sp (longer text then wraps). Call it once the view is laid out.
 */
public class SDAdaptiveTextView extends AppCompatTextView {

    public SDAdaptiveTextView(Context context) {
        super(context);
    }

    public SDAdaptiveTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdaptiveText(String text) {
        setText(text);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float textWidth = getPaint().measureText(text);
        if (width > 0 && textWidth > width) {
            float minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
            setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(getTextSize() * width / textWidth, minSize));
        }
    }
}
