/*
 * Shows the viewers of a live session in a bottom window, from a caller-supplied list, with a
 * per-row state toggle and a name search. buildDialog stores live_id and baseLoader, creates a
 * separate AlertDialog window and builds the adapter through initView. The row tap handler and
 * findName later use those stored values for their network calls. setData and findName both rely
 * on madapter and the views, and findName also needs a non-null baseLoader, so buildDialog must
 * run first. Network results change the list only when the response status is "100", and failures
 * leave it as it was.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syletra.alipush.R;
import com.syletra.alipush.adapter.InteractionAdapter;
import com.syletra.alipush.bean.HdBean;
import com.syletra.alipush.bean.InteractionBean;
import com.syletra.alipush.http.BaseLoader;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InteractionDialog extends Dialog {
    Context context;
    Dialog dialog_bottom;
    InteractionAdapter madapter;
    /**
     * Holds the state of the most recently tapped row. Each tap copies it into a final local
     * before sending, so a later tap cannot change the value that the response handler compares.
     */
    int state = 0;
    View tv_no_data;
    RecyclerView recyclerView;
    TextView page_header_back_iv;
    EditText code_et;
    TextView page_header_lable_tv;
    TextView sure_tv;
    String live_id;
    BaseLoader baseLoader;

    public InteractionDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public static Dialog newCompatDialog(Context context) {
        Dialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.getWindow().setWindowAnimations(R.style.local_dialog_anim);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        return dialog;
    }

    /**
     * The list must not be null, because its size sets the title and the empty view. Each call
     * builds a new window and adapter and replaces the stored live_id and loader.
     */
    public void buildDialog(final List<HdBean.Hdlist> info, int page, int size, BaseLoader baseLoader, String live_id) {
        dialog_bottom = newCompatDialog(context);
        this.live_id = live_id;
        this.baseLoader = baseLoader;
        Window window = dialog_bottom.getWindow();
        View dlgView = View.inflate(context, R.layout.hudong_layout, null);
        tv_no_data = dlgView.findViewById(R.id.tv_no_data);
        code_et = (EditText) dlgView.findViewById(R.id.code_et);
        page_header_lable_tv = (TextView) dlgView.findViewById(R.id.page_header_lable_tv);
        page_header_back_iv = (TextView) dlgView.findViewById(R.id.page_header_back_iv);
        sure_tv = (TextView) dlgView.findViewById(R.id.sure_tv);
        // The confirm button only closes the window, clearing dialog_bottom just as the back
        // button does.
        sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog_bottom != null) {
                    dialog_bottom.dismiss();
                    dialog_bottom = null;
                }
            }
        });
        page_header_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog_bottom != null) {
                    dialog_bottom.dismiss();
                    dialog_bottom = null;
                }
            }
        });
        // The count is set once from the list passed here, and later setData calls, such as search
        // results, leave it unchanged.
        page_header_lable_tv.setText("互动管理(" + info.size() + "人)");
        recyclerView = (RecyclerView) dlgView.findViewById(R.id.dialog_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        initView(info);
        window.setContentView(dlgView);
        WindowManager.LayoutParams llp = window.getAttributes();
        //窗口的宽和高
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        //窗口的背景
        llp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        llp.width = WindowManager.LayoutParams.MATCH_PARENT; //宽度为屏幕宽度（全屏）
        //窗口的高度根据需求自己定
        llp.height = dm.heightPixels / 2 + 250; //高度为屏幕的一半再加250像素
        llp.gravity = Gravity.BOTTOM; //gravity属性即为设置对话框的位置（底部）
        window.setAttributes(llp); //设置窗口属性
        // Unlike the gift dialog, this window closes on an outside touch as well as on the back
        // key.
        dialog_bottom.setCancelable(true);
        dialog_bottom.setCanceledOnTouchOutside(true);
        dialog_bottom.show();
        // The listener is registered after show, on the view already placed in the window.
        // Searches start only from this keyboard action, not from sure_tv.
        code_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // The keyboard's search key comes without a KeyEvent, a hardware Enter with one.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // An IME_NULL action with no event is ignored and returns false. An empty
                    // field also returns false, after showing a toast.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null) {
                        String contents = code_et.getText().toString();
                        if (contents.length() > 0) {
                            //检索数据
                            findName(contents);
                            //隐藏键盘
                            hideKeyboard(code_et);
                            // Returning true consumes the action, so the editor does not handle it
                            // further.
                            return true;
                        } else {
                            Toast.makeText(context, "搜索条件不能为空", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                return false;
            }
        });

    }

    /**
     * A row tap asks the server to flip that row's state. On success it flips the state locally
     * and rebinds only that row.
     */
    private void initView(List<HdBean.Hdlist> info) {
        madapter = new InteractionAdapter(R.layout.interaction_layout_item, info);
        madapter.setmOnClick(new InteractionAdapter.MyOnClick() {
            @Override
            public void onClick(final int index, final HdBean.Hdlist item) {
                if (baseLoader != null) {
                    state = item.getState();
                    final int sentState = state;
                    // A row in state 1 requests 0, and any other state requests 1. For example, a
                    // row in state 0 sends 1 and becomes 1 once the server accepts.
                    baseLoader.prohibitUserSpeak(live_id, item.getUserId(), state == 1 ? 0 : 1).enqueue(new Callback<InteractionBean>() {
                        @Override
                        public void onResponse(Call<InteractionBean> call, Response<InteractionBean> response) {
                            if (response.body() != null && "100".equals(response.body().getStatus())) {
                                if (sentState == 0) {
                                    item.setState(1);
                                } else {
                                    item.setState(0);
                                }
                                madapter.notifyItemChanged(index);
                            }
                        }

                        // A failed call leaves the row's state unchanged and shows nothing.
                        @Override
                        public void onFailure(Call<InteractionBean> call, Throwable t) {

                        }
                    });
                }
            }
        });
        recyclerView.setAdapter(madapter);

        if (info.size() <= 0) {
            tv_no_data.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            tv_no_data.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        setData(info);
    }

    /**
     * Replaces the adapter's list and swaps the recycler for the no-data view when the list is
     * empty, and the list must not be null. It serves both the initial list and search results.
     */
    public void setData(List<HdBean.Hdlist> info) {
        madapter.setNewData(info);
        madapter.notifyDataSetChanged();
        if (info.size() <= 0) {
            tv_no_data.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            tv_no_data.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 收起虚拟键盘
     *
     * @param view 焦点View
     */
    public void hideKeyboard(View view) {
        // The view's window token is used, so the view must still be attached for the keyboard to
        // hide. Flags of 0 hide the keyboard however it was shown.
        InputMethodManager manager = (InputMethodManager) view.getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(),
                0);
    }

    /**
     * The query always asks for page 1 with 10 results matching name, and the whole list is
     * replaced with what that page returns. Unlike the tap handler, this does not check baseLoader
     * for null.
     */
    public void findName(String name) {
        baseLoader.getHdLive(live_id, 1, 10, name).enqueue(new Callback<HdBean>() {
            @Override
            public void onResponse(Call<HdBean> call, Response<HdBean> response) {
                // A null response or body, or any status other than "100", leaves the current list
                // in place.
                if (response != null && response.body() != null && "100".equals(response.body().getStatus())) {
                    setData(response.body().getData().getVideoInfolist());

                }
            }

            @Override
            public void onFailure(Call<HdBean> call, Throwable t) {

            }
        });
    }
}
