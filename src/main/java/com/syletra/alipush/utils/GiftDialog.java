/*
 * Shows the gifts received in a live session in a bottom window, loading them from a server in
 * pages of 20. buildDialog creates a separate AlertDialog window and attaches an empty
 * GiftDialogAdapter. It then requests the first page and wires the adapter's load-more to advance
 * page and request again with the stored mlive_id. getData parses each response with Gson and
 * either fills the empty adapter or appends to it, and it turns load-more on only after a full
 * page arrives. Failures roll page back through onLoadFailed, but only once the adapter already
 * holds items.
 */
package com.syletra.alipush.utils;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.syletra.alipush.R;
import com.syletra.alipush.adapter.InteractionAdapter;
import com.syletra.beelibrary.http.adapter.GiftDialogAdapter;
import com.syletra.beelibrary.http.bean.GiftBean;
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;

import java.util.List;

public class GiftDialog extends Dialog {
    Context context;
    Dialog dialog_bottom;
    TextView tv_title;
    InteractionAdapter madapter;
    RecyclerView gift_rc;
    View no_data;
    GiftDialogAdapter giftDialogAdapter;
    String mlive_id;

    /**
     * Pages start at 1 and step back only after a failed load-more. Calling buildDialog again
     * on the same instance resumes from the last page.
     */
    int page = 1;

    public GiftDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Showing the dialog before returning it means the content view set later by buildDialog
     * replaces the AlertDialog's own layout instead of being overwritten by it.
     */
    public static Dialog newCompatDialog(Context context) {
        Dialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.getWindow().setWindowAnimations(R.style.local_dialog_anim);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        return dialog;
    }

    /**
     * Each call creates a new window and a new empty adapter, and stores live_id for the load-more
     * requests.
     */
    public void buildDialog(String live_id) {
        dialog_bottom = newCompatDialog(context);
        mlive_id = live_id;
        Window window = dialog_bottom.getWindow();
        View dlgView = View.inflate(context, R.layout.gift_layout, null);
        gift_rc = (RecyclerView) dlgView.findViewById(R.id.gift_rc);
        no_data = dlgView.findViewById(R.id.no_data);
        tv_title = (TextView) dlgView.findViewById(R.id.tv_title);
        View page_header_back_iv = dlgView.findViewById(R.id.page_header_back_iv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        gift_rc.setLayoutManager(linearLayoutManager);
        giftDialogAdapter = new GiftDialogAdapter(R.layout.gift_layout_item);
        gift_rc.setAdapter(giftDialogAdapter);
        // The response is handled in a callback, so this call only starts the request. The adapter
        // that the callback fills is already attached.
        getData(live_id);
        page_header_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog_bottom != null) {
                    dialog_bottom.dismiss();
                    dialog_bottom = null;
                }

            }
        });
        // The adapter calls this when the list is scrolled to its end while load-more is enabled,
        // and page is advanced first so that getData sends the next number. Registering the
        // listener turns load-more on in BaseQuickAdapter, which is why it is switched off
        // straight after. getData turns it back on only when a page of 20 or more arrives.
        giftDialogAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                getData(mlive_id);
            }
        }, gift_rc);
        //记得再设置一次false
        giftDialogAdapter.setEnableLoadMore(false);
        window.setContentView(dlgView);
        WindowManager.LayoutParams llp = window.getAttributes();
        //窗口的宽和高
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        //窗口的背景
        llp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // On a 1920-pixel-tall display the height set below comes to 960 + 250 = 1210 pixels.
        llp.width = WindowManager.LayoutParams.MATCH_PARENT; //宽度为屏幕宽度（全屏）
        //窗口的高度根据需求自己定
        llp.height = dm.heightPixels / 2 + 250; //高度为屏幕的一半再加250像素
        llp.gravity = Gravity.BOTTOM; //gravity属性即为设置对话框的位置（底部）
        window.setAttributes(llp); //设置窗口属性
        // Only outside touches are blocked here. The window stays cancelable, so the back key
        // still closes it.
        dialog_bottom.setCanceledOnTouchOutside(false);

        dialog_bottom.show();

    }

    /**
     * The page value sent is the one held at call time, with a fixed size of 20, and the check
     * below compares against that same count. The callback writes to views created by buildDialog,
     * so buildDialog must run first.
     */
    public void getData(String liveId) {
        OkGo.<String>get(SoonkUserHttpUtil.getLiveGiftList())
                .params("liveId", liveId)
                .params("page", page)
                .params("size", "20")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        GiftBean giftBean = gson.fromJson(response.body(), GiftBean.class);
                        // Only status "100" changes the list and title. Other statuses fail a
                        // pending load-more, as an error does.
                        if ("100".equals(giftBean.getStatus())) {
                            List<GiftBean.GiftInfos> infos = giftBean.getData().getGiftlist();
                            // Only a full page enables load-more, and a shorter page does not
                            // disable it. For example, page 2 returns 13 items, which are
                            // appended, and loadMoreComplete is called. The next scroll asks for
                            // page 3, which comes back empty and reaches loadMoreEnd.
                            if (infos != null && infos.size() >= 20) {
                                giftDialogAdapter.setEnableLoadMore(true);
                            }
                            if (infos != null && infos.size() > 0) {
                                no_data.setVisibility(View.GONE);
                                gift_rc.setVisibility(View.VISIBLE);
                                // The title shows the total reported by the server, not the number
                                // of items loaded.
                                tv_title.setText("收到的礼物(" + giftBean.getData().getTotal() + "蜂商币)");
                                // An empty adapter means nothing has been shown yet, so the page
                                // replaces its data. Otherwise the page is appended and the
                                // pending load-more is closed.
                                if (giftDialogAdapter.getData().size() == 0) {
                                    giftDialogAdapter.setNewData(infos);
                                } else {
                                    giftDialogAdapter.addData(infos);
                                    giftDialogAdapter.loadMoreComplete();
                                }
                            } else {
                                // An empty page ends load-more. The empty-state view appears only
                                // when nothing was loaded before, so an empty later page keeps the
                                // earlier items visible.
                                giftDialogAdapter.loadMoreEnd();
                                if (giftDialogAdapter.getData().size() == 0) {
                                    tv_title.setText("收到的礼物(0蜂商币)");
                                    no_data.setVisibility(View.VISIBLE);
                                    gift_rc.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            onLoadFailed();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        onLoadFailed();
                    }

                });
    }

    /**
     * For example, if a load-more for page 3 fails, page goes back to 2 and the next scroll
     * advances it to 3 again. A failed first page changes nothing, because the adapter is still
     * empty.
     */
    private void onLoadFailed() {
        if (giftDialogAdapter.getData().size() > 0) {
            page--;
            giftDialogAdapter.loadMoreFail();
        }
    }

}
