package com.syletra.beelibrary.http.widget;

import android.content.Context;

/**
 * The animated "loading" dialog; same as the upload module's one.
 */
public class LoadingDialog extends com.tencent.liteav.demo.videouploader.videopublish.util.LoadingDialog {

    public LoadingDialog(Context context) {
        super(context);
    }
}
