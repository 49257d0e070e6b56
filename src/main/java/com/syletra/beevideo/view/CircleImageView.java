package com.syletra.beevideo.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's round ImageView; the drawing is beelibrary's CircleImageView.
 */
public class CircleImageView extends com.syletra.beelibrary.http.widget.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
