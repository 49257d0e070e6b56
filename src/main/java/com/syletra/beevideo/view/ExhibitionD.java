/*
 * Shows a bottom-sheet dialog listing exhibitions, with one selection that is remembered across
 * openings on the same instance. buidDialog first restores the mark, either from loadid, which is
 * matched against exhibit ids, or from selectPoistion, which is a list index. It then wires up the
 * list, the back button and the done button. Tapping an item toggles its selection and clears
 * loadid, so later openings restore the mark by index. The selection lives both in each bean's
 * select flag and in selectPoistion.
 */
package com.syletra.beevideo.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syletra.beevideo.R;
import com.syletra.beevideo.home.adapter.ExhibitionAdapter;
import com.syletra.beevideo.home.bean.ExhibitBean;

import java.util.List;

/**
 * 展会信息
 */

public class ExhibitionD {

    /**
     * The dialog most recently built; Close sets it to null, while the button handlers only
     * dismiss it.
     */
    Dialog dialog_bottom;
    public int selectPoistion = -1;//选中
    /**
     * When not -1, it takes priority over selectPoistion in buidDialog and is compared with
     * exhibit ids rather than with positions.
     */
    public int loadid=-1;//之前选中

    /**
     * The dialog is shown before its window is read, so the window exists to take the animation,
     * the transparent background and the content view set later.
     */
    public static Dialog newCompatDialog(Context context) {
        Dialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.local_dialog_anim);
        window.setBackgroundDrawableResource(R.color.transparent);
        return dialog;

    }

    //选择展会
    public void buidDialog(Context context, final List<ExhibitBean.mdata> infos){
        // Marks every bean whose exhibit id equals loadid; select flags already set on other beans
        // are left unchanged.
        if (loadid!=-1){
            for (int i=0;i<infos.size();i++){
                if (infos.get(i).getExhibitId()==loadid){
                    infos.get(i).setSelect(true);
                }
            }
        }else{
            // The bounds check skips an index that is out of range for the new list; for example,
            // selectPoistion 5 with 3 items marks nothing.
            if (selectPoistion!=-1&&selectPoistion<infos.size()){
                infos.get(selectPoistion).setSelect(true);
            }
        }
        dialog_bottom = newCompatDialog(context);
        final Window window = dialog_bottom.getWindow();
        View dlgView;
        dlgView = View.inflate(context, R.layout.shop_type_dialogs, null);
        TextView page_header_lable_tv = dlgView.findViewById(R.id.page_header_lable_tv);
        page_header_lable_tv.setText("选择展会");
        final RecyclerView recyclerView = dlgView.findViewById(R.id.dialog_rv);
        TextView sure_tv = dlgView.findViewById(R.id.sure_tv);
        TextView page_header_back_iv = dlgView.findViewById(R.id.page_header_back_iv);
        RelativeLayout no_data_rl = dlgView.findViewById(R.id.no_data_rl);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        final ExhibitionAdapter exhibitionAdapter = new ExhibitionAdapter(R.layout.exhibition_layout_item);
        recyclerView.setAdapter(exhibitionAdapter);
        // The item click handler edits infos directly and then refreshes this adapter to redraw
        // the marks.
        exhibitionAdapter.setNewData(infos);

        //关闭
        page_header_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog_bottom != null) {
                    dialog_bottom.dismiss();
                }
            }
        });
        //完成
        sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog_bottom != null) {
                    dialog_bottom.dismiss();
                }
            }
        });
        //条目
        exhibitionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap switches the remembered selection to an index, so the id-based value is
                // cleared.
                loadid=-1;
                for (int i=0;i<infos.size();i++){
                    if (i!=position){
                        infos.get(i).setSelect(false);
                    }
                }
                // Tapping the item that is already selected deselects it and resets selectPoistion
                // to -1; tapping position 2 twice therefore leaves nothing selected.
                if (infos.get(position).isSelect()){
                    infos.get(position).setSelect(false);
                    selectPoistion = -1;
                }else{
                    infos.get(position).setSelect(true);
                    selectPoistion = position;
                }

                exhibitionAdapter.notifyDataSetChanged();
            }
        });
        // The content is set on the window that newCompatDialog already showed, then the window is
        // stretched to full width and placed at the bottom.
        window.setContentView(dlgView);
        WindowManager.LayoutParams llp = window.getAttributes();
        llp.width = WindowManager.LayoutParams.MATCH_PARENT;
        llp.height =   WindowManager.LayoutParams.WRAP_CONTENT;
        llp.gravity = Gravity.BOTTOM;
        window.setAttributes(llp);
        dialog_bottom.setCancelable(true);
        dialog_bottom.setCanceledOnTouchOutside(true);
        dialog_bottom.show();




    }

    /**
     * Unlike the button handlers, this also drops the reference, so calling it twice does nothing
     * the second time.
     */
    public void Close() {
        if (dialog_bottom != null) {
            dialog_bottom.dismiss();
            dialog_bottom = null;
        }
    }


}
