package com.syletra.beelibrary.http.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syletra.beelibrary.R;

/**
 * Notice that the live channel is closed or restricted. buildDialog shows it in dialog_bottom; the
 * caller's listener runs on the button and decides whether to dismiss.
 */
public class LiveChannelDialog {
    Context context;
    public Dialog dialog_bottom;

    public LiveChannelDialog(Context context) {
        this.context = context;
    }

    public void buildDialog(View.OnClickListener listener) {
        dialog_bottom = showNotice(context, "直播通道已关闭或受限，请联系客服", "确定", listener, null);
    }

    /**
     * Centred notice with the message and a sure button; a cancel button is shown only when
     * cancel is not null.
     */
    static Dialog showNotice(Context context, String msg, String sureText,
                             View.OnClickListener sure, View.OnClickListener cancel) {
        Dialog dialog = SyDescriptionDialog.newCompatDialog(context);
        View dlgView = View.inflate(context, R.layout.notice_dialog_layout, null);
        ((TextView) dlgView.findViewById(R.id.tv_message)).setText(msg);
        TextView tv_sure = dlgView.findViewById(R.id.tv_sure);
        tv_sure.setText(sureText);
        tv_sure.setOnClickListener(sure);
        View tv_cancel = dlgView.findViewById(R.id.tv_cancel);
        if (cancel == null) {
            tv_cancel.setVisibility(View.GONE);
        } else {
            tv_cancel.setOnClickListener(cancel);
        }
        dialog.getWindow().setContentView(dlgView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
