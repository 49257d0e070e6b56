/*
 * Shows a full-width bottom sheet whose text reports the current user's commission share as a
 * percentage. buildDialog binds a close button and the text view, starts selectData and sizes the
 * window to fit its content. selectData requests the stored user's data and writes the percentage
 * into the text only when the reply status is "100".
 */
package com.syletra.beelibrary.http.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.syletra.beelibrary.R;
import com.syletra.beelibrary.http.bean.CommissionBean;
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;

import java.math.BigDecimal;

public class SyDescriptionDialog extends Dialog {
    Context context;
    /**
     * The window the user actually sees; this Dialog instance keeps only the context and the bound
     * views.
     */
    Dialog dialog_bottom;
    View img_close;
    TextView tv_text;

    public SyDescriptionDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }
    /**
     * Calling show() first lets the AlertDialog install its own content, so the layout set in
     * buildDialog replaces it. The transparent background leaves only that layout visible.
     */
    public static Dialog newCompatDialog(Context context) {
        Dialog dialog = new android.support.v7.app.AlertDialog.Builder(context)
                .create();
        dialog.show();
        dialog.getWindow().setWindowAnimations(R.style.local_dialog_anim);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        return dialog;
    }
    public void buildDialog(String liveId) {
        dialog_bottom = newCompatDialog(context);
        final Window window = dialog_bottom.getWindow();
        final View dlgView = View.inflate(context, R.layout.sydescription_layout, null);
        img_close = dlgView.findViewById(R.id.img_close);
        tv_text = dlgView.findViewById(R.id.tv_text);
        // The close button only dismisses the window. The field still refers to it afterwards, so
        // a later call to close dismisses it again.
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog_bottom!=null){
                    dialog_bottom.dismiss();
                }
            }
        });
        // The text view is bound above, so the response can fill it even if it arrives before the
        // window is configured.
        selectData();
        window.setContentView(dlgView);
        //设置窗口属性
        final WindowManager.LayoutParams llp = window.getAttributes();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
            llp.gravity = Gravity.BOTTOM;
            llp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度持平
            // Unlike the ranking dialogs, the height follows the content instead of a share of the
            // screen, and placement does not depend on orientation.
            llp.height =ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(llp);
        dialog_bottom.setCancelable(true);
        dialog_bottom.setCanceledOnTouchOutside(true);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Reapplies the immersive flags whenever the system bars reappear: sticky immersive mode
        // on API 19 and later, low-profile mode before that.
        window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN;
                if (Build.VERSION.SDK_INT >= 19) {
                    uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                } else {
                    uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
                }
                window.getDecorView().setSystemUiVisibility(uiOptions);
            }
        });
        dialog_bottom.show();
    }
    public void close(){
        if (dialog_bottom!=null){
            dialog_bottom.dismiss();
            dialog_bottom=null;
        }
    }
    public void selectData() {
        // An empty string is sent as mainUserId when no user id is stored.
        String userid = AppContext.getInstance().getSharedPreferences().getString("userId", "");
        final GetRequest ok = OkGo.get(SoonkUserHttpUtil.geren())
                .params("mainUserId", userid);
        ok.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                Log.e("getLiveOnlineUser", "请求的Url:" + request.getUrl() + "\n" + "请求的参数:" +
                        request.getParams().toString());
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);

            }

            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                CommissionBean commissionBean =  gson.fromJson(response.body(), CommissionBean.class);
                // Any other status, or a null one, leaves the text as the layout defines it.
                if("100".equals(commissionBean.getStatus())){
                    // Scales the coefficient to a percentage and removes trailing zeros, then
                    // prints without exponent notation. For example, a coefficient of 0.5 gives
                    // 50.0, which is stripped to 5E+1 and printed as "50", so the text ends in
                    // "50%".
                    String s = new BigDecimal(commissionBean.getData().getCoefficient()).multiply(new BigDecimal(100)).stripTrailingZeros().toPlainString();
                    tv_text.setText("得的分成收益，您当前分成比例为"+s+"%");
                }
            }
        });

    }
}
