/*
 * Shows an optional-update dialog with the release notes and two buttons. The dialog is built and
 * shown at the moment setOnClickButtonListener is called, so that call must happen once and with a
 * non-null listener. Each button notifies the listener first and then dismisses the dialog.
 */
package com.syletra.beevideo.upgrade;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syletra.beevideo.R;

/**
 * 提示发现新版本且非强制更新
 */

public class TipsForFindNewVersion implements View.OnClickListener {

    public AlertDialog dialog;
    private Context context;
    private String content;
    private OnClickButtonListener mOnClickButtonListener;

    public TipsForFindNewVersion(Context context, String content) {
        this.context = context;
        // A null or empty content becomes "", so the text view is never given null.
        if (!TextUtils.isEmpty(content)){
            this.content = content;
        }else {
            this.content = "";
        }
    }

    public TipsForFindNewVersion setOnClickButtonListener(OnClickButtonListener onClickButtonListener) {
        this.mOnClickButtonListener = onClickButtonListener;
        this.content = content;
        initDialog();
        return this;
    }

    private void initDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View view = View.inflate(context, R.layout.dialog_find_new_version, null);
        ScrollView scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        TextView tv_new_content = (TextView) view.findViewById(R.id.tv_new_content);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        tv_new_content.setText(content);
        tv_ok.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
        builder.setView(view);
        dialog = builder.create();
        // Touches outside the dialog are ignored, but the dialog stays cancelable, so the back key
        // can still close it without calling either listener method.
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow()!=null){
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancle:
                // The listener runs before dismiss, so it can still inspect the open dialog.
                mOnClickButtonListener.onCancle();
                dialog.dismiss();
                break;
            case R.id.tv_ok:
                mOnClickButtonListener.onClickOk();
                dialog.dismiss();
                break;
        }
    }


    public interface OnClickButtonListener {
        void onCancle();
        void onClickOk();
    }


}
