/*
 * Shows a bottom sheet that lists the online users of a live room, fetched from the server, with
 * the head count shown next to the title. buildDialog creates and shows a transparent compat
 * dialog, binds the views of the sentiment layout, sets up the list and then starts selectData.
 * The response callback of selectData later fills those same fields. The screen argument sets the
 * window's size and position, and close dismisses the shown window and forgets it.
 */
package com.syletra.beelibrary.http.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.syletra.beelibrary.http.adapter.SentimentRankingAdapter;
import com.syletra.beelibrary.http.bean.SentimentBean;
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;
import com.syletra.beelibrary.http.widget.CircleImageView;

import java.math.BigDecimal;

public class SentimentRankingDialog extends Dialog {
    RecyclerView recyclerView;
    View no_data;
    View yes_data;
    Context context;
    SentimentRankingAdapter shareRankingAdapter;
    /**
     * The window the user actually sees. This Dialog instance only holds the context and the bound
     * views, and each call to buildDialog replaces this field with a new window.
     */
    Dialog dialog_bottom;
    TextView tv_number;
    CircleImageView head_iv2;

    public SentimentRankingDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }
    /**
     * Calls show() before returning so the AlertDialog builds its own content first; the view that
     * buildDialog sets afterwards then replaces that content instead of being replaced by it. The
     * window gets the dialog animation style and a transparent background so that only the
     * inflated layout is visible.
     */
    public static Dialog newCompatDialog(Context context) {
        Dialog dialog = new android.support.v7.app.AlertDialog.Builder(context)
                .create();
        dialog.show();
        dialog.getWindow().setWindowAnimations(R.style.local_dialog_anim);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        return dialog;
    }
    /**
     * screen == 1 gives a full-width sheet at the bottom; any other value gives a half-width sheet
     * in the bottom right corner. liveId is passed unchanged to the request.
     */
    public void buildDialog(int screen,String liveId) {
        dialog_bottom = newCompatDialog(context);
        final Window window = dialog_bottom.getWindow();
        final View dlgView = View.inflate(context, R.layout.sentiment_layout, null);
        tv_number = dlgView.findViewById(R.id.tv_number);
        recyclerView = dlgView.findViewById(R.id.dialog_rv);
        yes_data = dlgView.findViewById(R.id.yes_data);
        no_data = dlgView.findViewById(R.id.no_data);
        head_iv2 = dlgView.findViewById(R.id.head_iv2);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        shareRankingAdapter = new SentimentRankingAdapter(R.layout.sentimentking_layout_item);
        recyclerView.setAdapter(shareRankingAdapter);

        // The request is sent before the window is laid out, but every view the callback touches
        // is already bound above, so the reply can fill them whenever it arrives.
        selectData(liveId);
        window.setContentView(dlgView);
        //设置窗口属性
        final WindowManager.LayoutParams llp = window.getAttributes();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        if (screen==1) {
            llp.gravity = Gravity.BOTTOM;
            llp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度持平
        } else {
            llp.width = dm.widthPixels / 2;
            llp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        }
        // Half the screen height plus 250 pixels, in both modes. For example, a 1920-pixel-high
        // display gives 960 + 250 = 1210.
        llp.height = dm.heightPixels / 2 + 250;
        window.setAttributes(llp);
        dialog_bottom.setCancelable(true);
        dialog_bottom.setCanceledOnTouchOutside(true);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Whenever the system bars change visibility, for example when a swipe brings the
        // navigation bar back, the full immersive flag set is applied again. Sticky immersive mode
        // needs API 19, so older versions fall back to low-profile mode.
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
    /**
     * Setting the field to null makes repeated calls do nothing; calling buildDialog again creates
     * a fresh window.
     */
    public void close(){
        if (dialog_bottom!=null){
            dialog_bottom.dismiss();
            dialog_bottom=null;
        }
    }
    /**
     * Requests only the first page, with at most 50 users; the rest of the list is never loaded.
     */
    public void selectData(String liveid) {
        final GetRequest ok = OkGo.get(SoonkUserHttpUtil.getLiveOnlineUser())
                .params("liveId", liveid)
                .params("page", 1)
                .params("size", 50);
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
                SentimentBean sentimentBean =  gson.fromJson(response.body(), SentimentBean.class);
                // The constant is compared first, so a missing status takes the no-data branch
                // instead of throwing.
                if("100".equals(sentimentBean.getStatus())){
                    // An empty list or a total of zero shows the empty placeholder, and the count
                    // label keeps its layout state.
                    if (sentimentBean.getData().getList().size()==0 || sentimentBean.getData().getTotal()==0){
                        yes_data.setVisibility(View.GONE);
                        no_data.setVisibility(View.VISIBLE);
                      }else{
                        // Totals of ten thousand or more are shown in units of 万, rounded half up
                        // to two decimals. For example, 123456 becomes 12.3456, which rounds to
                        // 12.35, so the label reads "（12.35万人）". A total of 9876 is shown as
                        // "（9876人）".
                        if (sentimentBean.getData().getTotal()>=10000){
                            BigDecimal b =new BigDecimal(sentimentBean.getData().getTotal()/10000.0);
                            double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            tv_number.setText("（"+f1+"万人）");
                        }else{
                            tv_number.setText("（"+sentimentBean.getData().getTotal()+"人）");
                        }
                            tv_number.setVisibility(View.VISIBLE);
                        shareRankingAdapter.setNewData(sentimentBean.getData().getList());
                    }
                }else{
                    yes_data.setVisibility(View.GONE);
                    no_data.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
