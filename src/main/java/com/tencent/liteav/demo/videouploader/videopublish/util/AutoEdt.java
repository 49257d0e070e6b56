package com.tencent.liteav.demo.videouploader.videopublish.util;

import android.content.Context;
import android.util.AttributeSet;

import com.syletra.beelibrary.http.utils.AutoEdts;

/**
 * The publish screen's search box; same behaviour as AutoEdts.
 */
public class AutoEdt extends AutoEdts {

    public AutoEdt(Context context) {
        super(context);
    }

    public AutoEdt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
