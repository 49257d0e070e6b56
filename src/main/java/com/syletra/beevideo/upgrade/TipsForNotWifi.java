/*
 * Builds a custom two-button dialog from the dialog_tips_update_not_wifi layout and shows it at
 * once. It reports which button was tapped to a listener the caller supplies, then dismisses the
 * dialog. Nothing is built in the constructor; the dialog appears only when
 * setOnClickButtonListener runs. This object is the click handler for both buttons, and it
 * forwards each tap to the stored listener.
 */
package com.syletra.beevideo.upgrade;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.syletra.beevideo.R;

public class TipsForNotWifi implements View.OnClickListener {


    private Context context;

    public TipsForNotWifi(Context context) {
        this.context = context;

    }
    public AlertDialog dialog;

    private OnClickButtonListener mOnClickButtonListener;
    /**
     * Stores the listener first so that taps have a target, then builds and shows the dialog. It
     * returns this so the call can be chained onto the constructor. Every call builds a new dialog
     * and overwrites the dialog field.
     */
    public TipsForNotWifi setOnClickButtonListener(OnClickButtonListener onClickButtonListener) {
        this.mOnClickButtonListener = onClickButtonListener;
        initDialog();
        return this;
    }
    public interface OnClickButtonListener{
        void onClickOk();
        void onCancle();
    }
    private void initDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.dialog_tips_update_not_wifi,null);

        TextView tv_ok = ((TextView) view.findViewById(R.id.tv_ok));
        TextView tv_cancle = ((TextView) view.findViewById(R.id.tv_cancle));

        tv_ok.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);

        builder.setView(view);

        dialog = builder.create();

        // Makes the window background transparent so that only the inflated layout's own
        // background is visible; getWindow can return null, so it is checked first.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        }

        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // In both branches the listener is notified before the dialog is dismissed.
        switch (v.getId()) {
            case R.id.tv_cancle:
                mOnClickButtonListener.onCancle();
                dialog.dismiss();
                break;
            case R.id.tv_ok:
                mOnClickButtonListener.onClickOk();
                dialog.dismiss();
                break;

        }
    }
}
