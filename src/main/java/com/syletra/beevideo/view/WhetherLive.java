/*
 * Shows a centred prompt telling the user they have already published a live preview, with choices
 * to close it, create a new preview, or open the release screen, and can ask the server to start a
 * live session. Builder1 must run before showView, because it creates the inner dialog that
 * showView redisplays. startLive is separate: it posts the start request and, on a success status,
 * opens the live editing screen with stream details from the response.
 */
package com.syletra.beevideo.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beevideo.R;
import com.syletra.beevideo.home.bean.UserLiveStatusBen;
import com.syletra.beevideo.home.mine.LiveBroadcastTypeUI;
import com.syletra.beevideo.home.mine.ReleaseWorksUI;
import com.syletra.beevideo.http.BaseLoader;
import com.syletra.beevideo.live.bean.StartliveBean;
import com.syletra.beevideo.live.ui.EditLiveUI;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Displays nothing through this Dialog itself; the visible prompt is the separate dialog held in
 * dialog_bottom, and this instance mainly carries the context.
 */
public class WhetherLive extends Dialog {
//    是否直播弹窗
    Context context;

    public WhetherLive(@NonNull Context context) {
        super(context);
        this.context = context;
    }
    /**
     * Stays null until Builder1 runs, and each button resets it to null, so a later showView does
     * nothing until Builder1 builds it again.
     */
    private Dialog dialog_bottom;
    /**
     * The dialog is shown before it is returned because AlertDialog installs its own content when
     * first shown, so the content view that callers set afterwards is not replaced.
     */
    public static Dialog newCompatDialog(Context context) {
        Dialog mDialog = new AlertDialog.Builder(context).create();
        mDialog.show();
        mDialog.getWindow().setWindowAnimations(R.style.local_dialog_anim); // 设置mDialog样式
        mDialog.getWindow().setBackgroundDrawableResource(R.color.transparent); // 改变mDialog背景色
        return mDialog;
    }
    /**
     * Because newCompatDialog already shows the dialog, calling this method displays the prompt. A
     * null title is printed as "null" inside the quotation marks.
     */
    public void Builder1(UserLiveStatusBen.ListBean db, BaseLoader baseLoader){
        dialog_bottom = WhetherLive.newCompatDialog(context);
        Window window = dialog_bottom.getWindow();
        View dlgView = View.inflate(context, R.layout.m_whether_layout, null);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int widths = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        TextView tv_context = dlgView.findViewById(R.id.tv_context);
        tv_context.setText("您已发布过直播预告《"+db.getTitle()+"》");
        window.setContentView(dlgView);
        WindowManager.LayoutParams llp = window.getAttributes();
        // Leaves the dialog at 80% of the screen width, with the cast truncating the margin: 1080
        // px gives 1080 - 216 = 864, and 1081 px gives 1081 - 216 = 865.
        int width = widths - (int)(widths * 0.2);
        llp.width = width;
        llp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        llp.gravity = Gravity.CENTER;
        window.setAttributes(llp);
        // The edit icon only closes the dialog and opens no screen.
        dlgView.findViewById(R.id.img_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog_bottom != null){
                    dialog_bottom.dismiss();
                    dialog_bottom = null;
                }
            }
        });
        dlgView.findViewById(R.id.tv_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //新建预告
                Intent intent = new Intent(context,LiveBroadcastTypeUI.class);
                context.startActivity(intent);
                if (dialog_bottom != null){
                    dialog_bottom.dismiss();
                    dialog_bottom = null;
                }
            }
        });
        // The release screen receives select = 1 before the dialog closes.
        dlgView.findViewById(R.id.tv_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,ReleaseWorksUI.class);
                intent.putExtra("select",1);
                context.startActivity(intent);
                if (dialog_bottom != null){
                    dialog_bottom.dismiss();
                    dialog_bottom = null;
                }
            }
        });

        // Back and outside taps dismiss the dialog without clearing dialog_bottom, so showView can
        // show it again.
        dialog_bottom.setCancelable(true);
        dialog_bottom.setCanceledOnTouchOutside(true);
    }

    /**
     * Any exception thrown by show is ignored.
     */
    public void showView(){
        try {
            if (dialog_bottom != null)dialog_bottom.show();
        }catch (Exception e){}
    }
    /**
     * The user id read from shared preferences falls back to an empty string when it is absent,
     * and the third argument is always "1".
     */
    void startLive(int liveId,BaseLoader baseLoader){
        baseLoader.startLive(liveId,AppContext.getInstance().getSharedPreferences().getString("authorUserId",""),"1").enqueue(new Callback<StartliveBean>() {
            @Override
            public void onResponse(Call<StartliveBean> call, Response<StartliveBean> response) {
                // A missing body or missing nested data throws and is caught here, so no screen
                // opens and the network error toast appears.
                try{
                    // Only status "100" counts as success; any other status falls through to the
                    // toast branch.
                    if (response.body().getStatus().equals("100")){
                        Intent intent = new Intent(context, EditLiveUI.class);
                        // Numbers are passed as strings, so a liveId of 42 arrives as "42", and
                        // liveType is passed the same way.
                        intent.putExtra("liveId", liveId+"");
                        intent.putExtra("sendStreamUrl",response.body().getData().getSendStreamUrl());
                        intent.putExtra("liveType",response.body().getData().getLiveType() + "");
                        intent.putExtra("mchId",response.body().getData().getMchId());
                        intent.putExtra("screen",response.body().getData().getLiveTitleEntity().getScreen());
                        intent.putExtra("editAndLiveType",2);
                        context.startActivity(intent);
                    }else {
                        // The server's message is preferred, and the generic network error is
                        // shown only when that message is null.
                        if (response.body().getMsg()!=null) {
                            WinToast.toast(context, response.body().getMsg());
                        }else {
                            WinToast.toast(context, R.string.error_net);
                        }
                    }
                }catch (Exception e){
                    WinToast.toast(context, R.string.error_net);
                }
            }
            @Override
            public void onFailure(Call<StartliveBean> call, Throwable t) {
                // Transport failures get the same generic toast as an unreadable response.
                WinToast.toast(context, R.string.error_net);
            }
        });
    }
}
