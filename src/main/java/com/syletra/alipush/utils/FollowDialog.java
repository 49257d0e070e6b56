/*
 * Shows a follower list in a separate AlertDialog window that this object creates, fills and
 * sizes, not in its own Dialog window. Callers may set screen, then call buildDialog with the
 * list. buildDialog creates the window, binds the list through initView, then sizes and places the
 * window from screen and the display metrics. The dialog_bottom field holds that window and is
 * shared by buildDialog, the close button and dismiss, and each of them clears it after closing.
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

import com.syletra.alipush.R;
import com.syletra.alipush.adapter.FollowDialogAdapter;
import com.syletra.alipush.bean.mList;

import java.util.List;

public class FollowDialog extends Dialog {
    Context context;
    Dialog dialog_bottom;
    /**
     * A value of 1 puts the window at the bottom at half the display height, and any other value
     * centres it at 60%. Only buildDialog reads this, so set it before that call.
     */
    public int screen = 1;
    RecyclerView recyclerView;
    TextView tv_guanzhu_number;
    View tv_no_data;
    boolean isdismiss;

    public FollowDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public FollowDialog setScreen(int screen) {
        this.screen = screen;
        return this;
    }

    /**
     * Showing the dialog before returning it lets the AlertDialog install its own layout first, so
     * the view that buildDialog later passes to window.setContentView replaces that layout rather
     * than being overwritten by it.
     */
    public static Dialog newCompatDialog(Context context) {
        Dialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.getWindow().setWindowAnimations(R.style.MyDialog);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        return dialog;
    }

    public Dialog getDialog_bottom() {
        return dialog_bottom;
    }

    public void setDialog_bottom(Dialog dialog_bottom) {
        this.dialog_bottom = dialog_bottom;
    }

    public boolean isIsdismiss() {
        return isdismiss;
    }

    public void setIsdismiss(boolean isdismiss) {
        this.isdismiss = isdismiss;
    }

    /**
     * The list must not be null, since initView reads its size. Each call builds a new window and
     * overwrites dialog_bottom.
     */
    public void buildDialog(final List<mList> list) {
        dialog_bottom = newCompatDialog(context);
        Window window = dialog_bottom.getWindow();
        View dlgView = View.inflate(context, R.layout.follpw_layout_dialog, null);
        tv_no_data = dlgView.findViewById(R.id.tv_no_data);
        tv_guanzhu_number = (TextView) dlgView.findViewById(R.id.tv_guanzhu_number);
        // Clearing dialog_bottom after closing stops a later dismiss of this object from closing
        // the same window again.
        dlgView.findViewById(R.id.coloer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog_bottom != null) {
                    dialog_bottom.dismiss();
                    dialog_bottom = null;
                }
            }
        });
        recyclerView = (RecyclerView) dlgView.findViewById(R.id.dialog_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // This runs after the three views are looked up, because initView writes to recyclerView,
        // tv_guanzhu_number and tv_no_data.
        initView(list);
        window.setContentView(dlgView);
        WindowManager.LayoutParams llp = window.getAttributes();

        //窗口的宽和高
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int h = dm.heightPixels;
        //窗口的背景
        llp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        // On a 1080x1920 display the width is 1080 - 108 = 972. The height is 1920 * 0.5 = 960
        // when screen is 1, and 1920 - 768 = 1152 otherwise.
        llp.width = width - (int) (width * 0.1); //宽度为屏幕宽度的90%
        //screen 为 1 时高度为屏幕的一半，否则为屏幕的0.6
        llp.height = screen == 1 ? (int) (dm.heightPixels * 0.5) : h - (int) (dm.heightPixels * 0.4);
        llp.gravity = screen == 1 ? Gravity.BOTTOM : Gravity.CENTER; //screen 为 1 时位于底部，否则居中
        window.setAttributes(llp); //设置窗口属性
        dialog_bottom.show();

    }

    private void initView(List<mList> list) {
        FollowDialogAdapter adapter = new FollowDialogAdapter(R.layout.follow_layout_item, list);
        recyclerView.setAdapter(adapter);
        tv_guanzhu_number.setText("共" + list.size() + "人关注");
        // An empty list gives the header 共0人关注 and swaps the recycler for the no-data view.
        if (list.size() <= 0) {
            recyclerView.setVisibility(View.GONE);
            tv_no_data.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            tv_no_data.setVisibility(View.GONE);
        }

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The visible dialog_bottom window is closed here as well, then the reference is cleared.
        if (dialog_bottom != null) {
            dialog_bottom.dismiss();
        }
        dialog_bottom = null;
    }
}
