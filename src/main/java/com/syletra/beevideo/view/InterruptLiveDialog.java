/*
 * Asks the user whether to resume an interrupted live broadcast and, if they agree, asks the
 * server to start it again. The class extends Dialog but displays a separate AlertDialog kept in
 * dialog_bottom. Builder1 creates and lays out that dialog (newCompatDialog has already shown it),
 * and showView shows it again. On resume, startLive calls the loader and then opens EditLiveUI
 * with the stream details, shows a LiveChannelDialog for title status 3 or for a message
 * containing 限制 or 客服, or shows an error toast.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beelibrary.http.utils.LiveChannelDialog;
import com.syletra.beevideo.R;
import com.syletra.beevideo.home.bean.UserLiveStatusBen;
import com.syletra.beevideo.http.BaseLoader;
import com.syletra.beevideo.live.bean.StartliveBean;
import com.syletra.beevideo.live.ui.EditLiveUI;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 中断直播
 */

public class InterruptLiveDialog extends Dialog {

    /**
     * Used to build the inner dialog, start EditLiveUI and show toasts, including from the network
     * callback.
     */
    Context context;
    private Dialog dialog_bottom;

    public InterruptLiveDialog(@NonNull Context context) {
        super(context);
        this.context=context;
    }
    /**
     * The dialog is shown immediately so that getWindow returns a window that can be styled.
     */
    public static Dialog newCompatDialog(Context context) {
        Dialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.local_dialog_anim);
        window.setBackgroundDrawableResource(R.color.transparent);
        return dialog;
    }

    /**
     * Must run before showView, which does nothing while dialog_bottom is null; each call replaces
     * dialog_bottom with a new dialog.
     */
    public void Builder1(final UserLiveStatusBen.ListBean bean, final BaseLoader baseLoader) {

        dialog_bottom = newCompatDialog(context);

        Window window = dialog_bottom.getWindow();
        View dlgView;
        dlgView = View.inflate(context, R.layout.interrupt_layout, null);
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int widths= dm.widthPixels;
        int heightPixels= dm.heightPixels;

        TextView tv_context = (TextView) dlgView.findViewById(R.id.tv_context);
        tv_context.setText("您有中断直播《"+bean.getTitle()+"》是否继续直播？");

        window.setContentView(dlgView);
        WindowManager.LayoutParams llp = window.getAttributes();
        // The width is the screen width minus 20 percent, truncated: on a 1080 px wide screen,
        // 1080 - 216 = 864 px.
        llp.width = widths -((int) (widths * 0.2));
        llp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        llp.gravity = Gravity.CENTER;

        window.setAttributes(llp);

        // img_edit and tv_new only dismiss and clear the dialog, so showView does nothing
        // afterwards until Builder1 runs again.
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
                // The request is sent before the dialog is dismissed; its callback uses the stored
                // context, not the dialog.
                startLive(bean.getLiveId(),baseLoader);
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
     * Any exception thrown by show is swallowed.
     */
    public void showView() {
        try {
            if (dialog_bottom != null) {
                dialog_bottom.show();
            }
        } catch (Exception e) {
        }

    }

    void startLive(final int liveId, BaseLoader baseLoader) {
        // Sends the live id, the authorUserId stored in shared preferences (an empty string if it
        // is absent) and "1".
        baseLoader.startLive(liveId, AppContext.getInstance().getSharedPreferences().getString("authorUserId", ""), "1").enqueue(new Callback<StartliveBean>() {
            @Override
            public void onResponse(Call<StartliveBean> call, Response<StartliveBean> response) {
                try {
                    // A status of "100" is treated as success; a null body or null data throws
                    // inside the try block and ends in the network error toast.
                    if (response.body().getStatus().equals("100")) {
                        // A title status of 3 shows LiveChannelDialog instead of opening the
                        // editor; any other status opens EditLiveUI.
                        if (response.body().getData().getLiveTitleEntity().getStatus() == 3) {
                            final LiveChannelDialog liveChannelDialog = new LiveChannelDialog(context);
                            liveChannelDialog.buildDialog(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (liveChannelDialog.dialog_bottom != null) {
                                        liveChannelDialog.dialog_bottom.dismiss();
                                    }
                                }
                            });
                        } else {
                            int screen = response.body().getData().getLiveTitleEntity().getScreen();
                            Intent intent = new Intent(context, EditLiveUI.class);
                            // liveId and liveType are sent as strings, while screen and
                            // editAndLiveType 2 are sent as ints, so EditLiveUI must read each one
                            // with the matching type.
                            intent.putExtra( "liveId", liveId + "");
                            intent.putExtra( "sendStreamUrl", response.body().getData().getSendStreamUrl());
                            intent.putExtra( "liveType", response.body().getData().getLiveType() + "");
                            intent.putExtra( "mchId", response.body().getData().getMchId());
                            intent.putExtra( "screen", screen);
                            intent.putExtra( "editAndLiveType", 2);
                            context.startActivity(intent);
                        }
                    } else if (response.body().getMsg() != null
                            && (response.body().getMsg().contains("限制") || response.body().getMsg().contains("客服"))) {
                        final LiveChannelDialog liveChannelDialog = new LiveChannelDialog(context);
                        liveChannelDialog.buildDialog(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (liveChannelDialog.dialog_bottom != null) {
                                    liveChannelDialog.dialog_bottom.dismiss();
                                }
                            }
                        });

                    } else {
                        // Any other failure shows the server's message, or the generic network
                        // error when there is no message.
                        if (response.body().getMsg() != null) {
                            WinToast.toast( context, response.body().getMsg());
                        } else {
                            WinToast.toast( context, R.string.error_net);
                        }
                    }
                } catch (Exception e) {
                    WinToast.toast( context, R.string.error_net);
                }

            }

            @Override
            public void onFailure(Call<StartliveBean> call, Throwable t) {
                // Transport failures, such as a connection that could not be made, show the
                // generic network error.
                WinToast.toast( context, R.string.error_net);
            }
        });
    }
}
