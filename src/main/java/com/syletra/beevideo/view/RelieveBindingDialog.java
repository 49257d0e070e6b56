/*
 * Builds a centered confirmation dialog. Confirming sends the stored user id in a GET request to
 * the endpoint returned by userRelieveAlipayNumber. On a "100" status it shows a success toast,
 * posts "1" on EventBus and finishes the host Activity. Builder1 must run before showView, because
 * it creates the window that showView displays.
 */
package com.syletra.beevideo.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beevideo.R;
import com.tencent.liteav.demo.videouploader.videopublish.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All visible UI lives in dialog_bottom; the code here never shows this Dialog itself.
 */
public class RelieveBindingDialog extends Dialog {
    Context context;
    /**
     * Null until Builder1 runs, and set back to null whenever a button closes it, so showView does
     * nothing until Builder1 is called again.
     */
    private Dialog dialog_bottom;
    public RelieveBindingDialog(@NonNull Context context) {
        super(context);
        this.context=context;
    }


    /**
     * Returns a dialog that is already visible, with a transparent background and a custom window
     * animation, so Builder1 lays out a window that is already on screen.
     */
    public static Dialog newCompatDialog(Context context) {
        Dialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.getWindow().setWindowAnimations(R.style.local_dialog_anim); //添加动画
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        return dialog;
    }

    public void Builder1() {
        dialog_bottom = newCompatDialog(context);
        Window window = dialog_bottom.getWindow();
        View dlgView = View.inflate(context, R.layout.relievebinding_layouts, null);
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int widths = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        window.setContentView(dlgView);//设置显示的内容
        WindowManager.LayoutParams llp = window.getAttributes();
        // Uses 80% of the screen width; for example, 1080 px becomes 1080 - 216 = 864 px, and the
        // height wraps the content.
        int width = widths - (int) (widths * 0.2);
        llp.width = width;
        llp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        llp.gravity = Gravity.CENTER;
        window.setAttributes(llp);
        // img_edit and tv_new only close the dialog; tv_open also starts the request.
        dlgView.findViewById(R.id.img_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog_bottom != null) {
                    dialog_bottom.dismiss();
                    dialog_bottom = null;
                }
            }
        });
        dlgView.findViewById(R.id.tv_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog_bottom != null) {
                    dialog_bottom.dismiss();
                    dialog_bottom = null;
                }
            }
        });
        dlgView.findViewById(R.id.tv_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is started before the dismissal, and its callback uses the passed
                // context rather than the dialog, so it still acts after the dialog is gone.
                RelieveBinding(context);
                if (dialog_bottom != null) {
                    dialog_bottom.dismiss();
                    dialog_bottom = null;
                }
            }
        });
        dialog_bottom.setCancelable(true);
        dialog_bottom.setCanceledOnTouchOutside(true);
    }
    /**
     * The userId comes from shared preferences and is an empty string if it was never stored.
     */
    public void RelieveBinding(final Context context) {
        String userid = AppContext.getInstance().getSharedPreferences().getString("userId", "");

        OkGo.<String>get(SoonkUserHttpUtil.userRelieveAlipayNumber())
                .params("userId", userid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());

                            // get returns an Object, so only a string status of "100" matches; any
                            // other response changes nothing and shows no message.
                            if ("100".equals(jsonObject.get("status"))) {
                                ToastUtils.show(context, "解除绑定成功");
                                // Subscribers receive the plain string "1" as the signal.
                                EventBus.getDefault().post("1");
                                // Only an Activity context is finished; any other context just
                                // gets the toast.
                                if (context instanceof Activity) {
                                    Activity activity=(Activity)context;
                                    activity.finish();
                                }

                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON is only logged.
                            e.printStackTrace();
                        }

                    }
                });

    }
    public void showView() {
        // Does nothing if Builder1 has not run or the dialog was already closed; any exception
        // thrown by show is caught and ignored.
        try {
            if (dialog_bottom != null) {
                dialog_bottom.show();
            }
        } catch (Exception e) {

        }
    }
}
