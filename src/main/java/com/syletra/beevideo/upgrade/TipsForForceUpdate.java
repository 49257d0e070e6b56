/*
 * Shows a forced-update dialog that the user cannot close from the dialog itself. Calling
 * setOnClickButtonListener stores the notes and listener and shows the dialog immediately. The
 * update button and the close icon only forward to the listener and never dismiss, so closing the
 * dialog is left to the caller through the public dialog field. A key listener that consumes every
 * key stops the back button from closing it.
 */
package com.syletra.beevideo.upgrade;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syletra.beevideo.R;

/**
 * 提示发现新版本且强制更新
 */

public class TipsForForceUpdate {

    public AlertDialog dialog;
    private Context context;
    private String content;
    private OnClickButtonListener mOnClickButtonListener;

    public TipsForForceUpdate(Context context) {
        this.context = context;
    }

    /**
     * Builds and shows a new dialog on every call, and the listener must be non-null before any
     * button is tapped.
     */
    public TipsForForceUpdate setOnClickButtonListener(String content, OnClickButtonListener onClickButtonListener) {
        this.mOnClickButtonListener = onClickButtonListener;
        this.content = content;
        initDialog();
        return this;
    }

    private void initDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View view = View.inflate(context, R.layout.dialog_new_update_force, null);
        TextView tv_update = (TextView) view.findViewById(R.id.tv_update);
        ImageView close = (ImageView) view.findViewById(R.id.close);
        TextView tv_new_content = (TextView) view.findViewById(R.id.tv_new_content);
        ScrollView scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        tv_new_content.setText(content);
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnClickButtonListener.onClickOk();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon reports onCancle but leaves the dialog on screen; the caller
                // decides what happens next.
                mOnClickButtonListener.onCancle();
            }
        });
        builder.setView(view);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // This check has an empty body, so the back key gets no special handling of its
                // own.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                }
                // Returning true consumes every key event, including back, so the dialog cannot be
                // dismissed by keys.
                return true;
            }
        });
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
        dialog.show();
    }


    public interface OnClickButtonListener {
        public void onCancle();
        public void onClickOk();
    }


}
