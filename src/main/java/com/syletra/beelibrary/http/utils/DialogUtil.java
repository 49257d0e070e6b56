/*
 * Builds a bottom-anchored picker dialog that lists CmpyRelationBean.DataBean entries, lets the
 * user filter them by a keyword typed into an AutoEdts search field, mark one row, and confirm it
 * through the itemOnclick callback. The BottomShopDialog constructor creates and shows the window
 * at once and wires the adapter and all listeners. setData then fills the shared MYlist, and
 * showView brings the window back after a dismiss, so a typical chain is construct, setData,
 * showView. MYlist holds the full data while the adapter may show a filtered copy, and
 * selectPoistion indexes into MYlist.
 */
package com.syletra.beelibrary.http.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syletra.beelibrary.R;
import com.syletra.beelibrary.http.adapter.BottomShopDialogAdapter;
import com.syletra.beelibrary.http.bean.CmpyRelationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Its own instances add nothing beyond the context constructor; the static newCompatDialog and the
 * nested BottomShopDialog carry the behaviour.
 */
public class DialogUtil extends Dialog {
    public DialogUtil(@NonNull Context context) {
        super(context);
    }

    /**
     * show() runs before the window is touched, so the dialog is already on screen when returned.
     * The window then gets the local_dialog_anim animation and a transparent background, so the
     * content view that callers later set with window.setContentView defines the visible shape.
     */
    public static Dialog newCompatDialog(Context context) {
        Dialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.getWindow().setWindowAnimations(R.style.local_dialog_anim);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        return dialog;
    }

    /**
     * Not a Dialog itself: it owns dialog_bottom and drives it, and all picker state lives in its
     * instance fields.
     */
    public static class BottomShopDialog {
        private itemOnclick itemOnclick;

        /**
         * True only while dialog_bottom exists and is currently showing; false after a dismiss.
         */
        public boolean isShowDialog() {
            if (dialog_bottom != null && dialog_bottom.isShowing()) {
                return true;
            }
            return false;
        }

        /**
         * Holds a single listener; a later call replaces the earlier one.
         */
        public void setItemOnclick(DialogUtil.BottomShopDialog.itemOnclick itemOnclick) {
            this.itemOnclick = itemOnclick;
        }

        public interface itemOnclick {
            void itemOnclickSelect(CmpyRelationBean.DataBean str);
        }

        /**
         * The window built by newCompatDialog; public, so outside code can also dismiss or query
         * it.
         */
        public Dialog dialog_bottom;
        private RelativeLayout no_data_rl;
        /**
         * Full, unfiltered entries copied in by setData; search results go to the adapter as
         * separate lists, so this list is left unchanged.
         */
        private List<CmpyRelationBean.DataBean> MYlist = new ArrayList<>();
        private RecyclerView recyclerView;
        private BottomShopDialogAdapter bottomShopDialogAdapter;
        private AutoEdts autoEdt_Search;
        private Activity activity;
        private TextView sure_tv;
        private LinearLayoutManager linearLayoutManager;
        private TextView tv_no_data, page_header_back_iv;

        /**
         * Inflates shop_type_dialogs into the dialog window, sets up a vertical list over MYlist,
         * registers back, confirm, row-tap and search handlers, then sizes the window. The dialog
         * is visible when the constructor returns, because newCompatDialog shows it.
         */
        public BottomShopDialog(Activity context) {
            if (isShowDialog()) {

            } else {
                this.activity = context;
                dialog_bottom = DialogUtil.newCompatDialog(context);
                Window window = dialog_bottom.getWindow();
                View dlgView = View.inflate(context, R.layout.shop_type_dialogs, null);
                recyclerView = dlgView.findViewById(R.id.dialog_rv);
                sure_tv = dlgView.findViewById(R.id.sure_tv);
                page_header_back_iv = dlgView.findViewById(R.id.page_header_back_iv);
                linearLayoutManager = new LinearLayoutManager(activity);
                tv_no_data = dlgView.findViewById(R.id.tv_no_data);
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                // The adapter starts over the empty MYlist; rows appear only after setData.
                bottomShopDialogAdapter = new BottomShopDialogAdapter(R.layout.bottom_shop_dialog_items, MYlist);
                recyclerView.setAdapter(bottomShopDialogAdapter);
                autoEdt_Search = dlgView.findViewById(R.id.autoEdt_Search);
                // Must run after autoEdt_Search is looked up on the line above, since clearKey
                // registers listeners on it.
                clearKey();
                page_header_back_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissing keeps this instance and its data, so showView can display the
                        // same picker again.
                        if (dialog_bottom != null) {
                            InputMethodManager imm = (InputMethodManager) autoEdt_Search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            dialog_bottom.dismiss();
                        }
                    }
                });
                sure_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        {

                            // -1 means no tap has left a row selected. The first entry already
                            // flagged isSelect is reported instead. If none is flagged, nothing is
                            // reported and the dialog just closes. itemOnclick must be set before
                            // a selection is confirmed.
                            if (selectPoistion == -1) {
                                for (int i = 0; i < MYlist.size(); i++) {
                                    if (MYlist.get(i).isSelect()) {
                                        itemOnclick.itemOnclickSelect(MYlist.get(i));
                                        if (dialog_bottom != null) {
                                            dialog_bottom.dismiss();
                                        }
                                        return;
                                    }
                                }
                            } else {
                                itemOnclick.itemOnclickSelect(MYlist.get(selectPoistion));
                            }


                            if (dialog_bottom != null) {
                                dialog_bottom.dismiss();
                            }

                        }
                    }
                });
                //item点击事件
                bottomShopDialogAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // position is in the adapter's current list, which after a search is a
                        // filtered list; indexOf maps the tapped entry back to its index in
                        // MYlist, so selectPoistion stays valid for the full list.
                        int index = MYlist.indexOf((CmpyRelationBean.DataBean) adapter.getData().get(position));
                        // Clears every flag first, so at most one entry is selected after the tap.
                        for (int i = 0; i < MYlist.size(); i++) {
                            MYlist.get(i).setSelect(false);
                        }
                        if (MYlist.get(index).isSelect()) {
                            MYlist.get(index).setSelect(false);
                        } else {
                            // Tapping the already selected entry leaves it cleared: with
                            // selectPoistion 2, tapping that entry keeps it false and
                            // selectPoistion becomes -1; tapping entry 3 instead marks it and
                            // selectPoistion becomes 3.
                            if (index != selectPoistion) {
                                MYlist.get(index).setSelect(true);
                            }

                        }

                        // Reset to -1 when the tap left the item unselected.
                        selectPoistion = MYlist.get(index).isSelect() ? index : -1;
                        // Redraws all rows, so both the cleared flag and the new one show.
                        bottomShopDialogAdapter.notifyDataSetChanged();
                    }
                });
                window.setContentView(dlgView);
                // 获取对话框当前的参数值
                WindowManager.LayoutParams llp = window.getAttributes();
                // Full width, height of the content, pinned to the bottom edge.
                llp.width = WindowManager.LayoutParams.MATCH_PARENT;
                llp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                llp.gravity = Gravity.BOTTOM;
                window.setAttributes(llp);
                // Back key and outside taps close the picker without calling itemOnclick.
                dialog_bottom.setCancelable(true);
                dialog_bottom.setCanceledOnTouchOutside(true);
                // AlertDialog windows can carry FLAG_ALT_FOCUSABLE_IM, which keeps the soft
                // keyboard from appearing; clearing it lets the search field take typed input.
                dialog_bottom.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
        }

        /**
         * Index into MYlist of the entry last marked by a tap, or -1 when none; read by the
         * confirm button.
         */
        private int selectPoistion = -1;

        /**
         * Registers the search field's two listeners: one restoring the full list when the field
         * reports no content, one running the keyword filter on the search action.
         */
        public void clearKey() {
            autoEdt_Search.setmNoneContentListener(new AutoEdts.noneContentListener() {
                @Override
                public void onnoneContentListener() {

                    // The full MYlist replaces any filtered rows; with MYlist empty, the no-data
                    // text shows instead of the list.
                    if (bottomShopDialogAdapter != null && MYlist.size() > 0) {
                        bottomShopDialogAdapter.setNewData(MYlist);
                        tv_no_data.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        tv_no_data.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }

                }
            });
            //关键词搜索
            autoEdt_Search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override

                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    boolean flag = false;
                    // Only the keyboard's search action is handled; other actions return false, so
                    // default handling runs.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        String key = autoEdt_Search.getText().toString().trim();
                        // A blank or whitespace-only key shows a prompt toast and leaves the list
                        // as it was.
                        if (TextUtils.isEmpty(key)) {
                            Toast.makeText(activity, "请输入您想要搜索的内容", Toast.LENGTH_SHORT).show();
                        } else {
                            selectData(key);
                            hiddenKeyBoard();
                        }
                        // The search action counts as consumed even when the key was blank.
                        flag = true;
                    }
                    return flag;
                }
            });

        }

        private void hiddenKeyBoard() {
            // Runs 10 ms later on the field's message queue, then hides the soft keyboard attached
            // to the field's window token.
            autoEdt_Search.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) autoEdt_Search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(autoEdt_Search.getApplicationWindowToken(), 0); //强制隐藏键盘
                }
            }, 10);

        }

        /**
         * Copies the entries into MYlist, so later adds or removes on the caller's list do not
         * reach the dialog; a null list throws on addAll. isSelect flags arrive as given, so an
         * entry already flagged is what the confirm button reports while selectPoistion is -1.
         * Returns this, so setData(list).showView() can be chained.
         */
        public BottomShopDialog setData(List<CmpyRelationBean.DataBean> list) {
            MYlist.clear();
            MYlist.addAll(list);
            bottomShopDialogAdapter.setNewData(MYlist);
            if (bottomShopDialogAdapter != null) {
                bottomShopDialogAdapter.notifyDataSetChanged();
            }
            if (list.size() == 0) {

            }


            return this;
        }


        /**
         * Re-displays dialog_bottom, for example after the back button or an outside tap dismissed
         * it. Any exception from show() is swallowed, and this is returned either way.
         */
        public BottomShopDialog showView() {
            try {
                if (dialog_bottom != null) {
                    dialog_bottom.show();

                }

            } catch (Exception e) {

            }

            return this;
        }


        /**
         * Keeps entries whose getSimpCmpyName contains the key as a case-sensitive substring: the
         * key "Tea" matches "Green Tea Co" but not "tea house". Only the adapter gets the result,
         * so clearing the field can restore the full list.
         */
        public void selectData(String select) {

            List<CmpyRelationBean.DataBean> list = new ArrayList<>();
            for (CmpyRelationBean.DataBean data_hand : MYlist) {

                if (data_hand.getSimpCmpyName().contains(select)) {
                    list.add(data_hand);
                }
            }

            // With no match, the list view is hidden and the no-data text shown; the adapter keeps
            // its previous rows.
            if (bottomShopDialogAdapter != null && list.size() > 0) {
                bottomShopDialogAdapter.setNewData(list);
                tv_no_data.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                tv_no_data.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }


        }


    }
}
