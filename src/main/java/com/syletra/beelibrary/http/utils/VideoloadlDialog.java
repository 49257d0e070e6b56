package com.syletra.beelibrary.http.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * Asks whether to leave while the recorded clip is still uploading: keep waiting or abandon it.
 */
public class VideoloadlDialog {
    Activity activity;
    public Dialog dialog_bottom;

    public VideoloadlDialog(Activity activity) {
        this.activity = activity;
    }

    public void buildDialog(View.OnClickListener cancel, View.OnClickListener abandon) {
        dialog_bottom = LiveChannelDialog.showNotice(activity, "视频正在上传，确定放弃吗？", "放弃", abandon, cancel);
    }
}
