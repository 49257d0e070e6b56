package com.syletra.beelibrary.http.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * Told when the recorded clip has finished uploading; the caller's listener closes it.
 */
public class VideoSuccessDialog {
    Activity activity;
    public Dialog dialog_bottom;

    public VideoSuccessDialog(Activity activity) {
        this.activity = activity;
    }

    public void buildDialog(View.OnClickListener listener) {
        dialog_bottom = LiveChannelDialog.showNotice(activity, "视频上传成功", "确定", listener, null);
    }
}
