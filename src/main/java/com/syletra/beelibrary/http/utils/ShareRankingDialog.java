/*
 * Shows a bottom sheet with the share ranking of a live room and, when the data is available, the
 * current user's own row and place in it. buildDialog binds the views, attaches the caller's
 * listener to the share button and uses isPush and stored profile values to decide whether the
 * personal row appears. It then calls selectData, whose callback fills the adapter and looks for
 * the stored user id in the returned list. Sizing, placement and immersive handling match the
 * sentiment ranking dialog in the same package, and close dismisses the shown window.
 */
package com.syletra.beelibrary.http.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.syletra.beelibrary.R;
import com.syletra.beelibrary.http.adapter.ShareRankingAdapter;
import com.syletra.beelibrary.http.bean.ShareRankinBean;
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;
import com.syletra.beelibrary.http.widget.CircleImageView;

public class ShareRankingDialog extends Dialog {
    View no_data;
    View yes_data;
    Context context;
    RecyclerView recyclerView;
    ShareRankingAdapter shareRankingAdapter;
    /**
     * The window the user actually sees. The views below are bound from its content by buildDialog
     * and updated later by the response callback.
     */
    Dialog dialog_bottom;
    TextView tv_name;
    TextView tv_share;
    TextView tv_px_number;
    TextView tv_fsb;
    CircleImageView head_iv2;
    View rl_personal;

    public ShareRankingDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }
    /**
     * Showing the dialog before returning lets the AlertDialog install its own content first, so
     * the layout set in buildDialog replaces it. The transparent background leaves only the
     * inflated layout visible.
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
     * in the bottom right corner. onClickListener is attached only to the share button, so the
     * caller decides what sharing does.
     */
    public void buildDialog(boolean isPush,int screen,String liveId,View.OnClickListener onClickListener) {
        dialog_bottom = newCompatDialog(context);
        final Window window = dialog_bottom.getWindow();
        final View dlgView = View.inflate(context, R.layout.shareranking_layout, null);
        tv_fsb = dlgView.findViewById(R.id.tv_fsb);
        recyclerView = dlgView.findViewById(R.id.dialog_rv);
        yes_data = dlgView.findViewById(R.id.yes_data);
        no_data = dlgView.findViewById(R.id.no_data);
        rl_personal = dlgView.findViewById(R.id.rl_personal);
        tv_name = dlgView.findViewById(R.id.tv_name);
        tv_share = dlgView.findViewById(R.id.tv_share);
        tv_px_number = dlgView.findViewById(R.id.tv_px_number);
        head_iv2 = dlgView.findViewById(R.id.head_iv2);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        shareRankingAdapter = new ShareRankingAdapter(R.layout.shareranking_layout_item);
        recyclerView.setAdapter(shareRankingAdapter);

          tv_share.setOnClickListener(onClickListener);

        // When isPush is true the personal row stays hidden. Otherwise it appears only if a
        // nickname and an avatar URL are both stored; if either one is empty, the row is hidden.
        if (!isPush){
            String nick_name = AppContext.getInstance().getSharedPreferences().getString("nick_name", "");
            String headImg = AppContext.getInstance().getSharedPreferences().getString("headImg", "");
            if (!TextUtils.isEmpty(nick_name) && !TextUtils.isEmpty(headImg)){
                tv_name.setText(nick_name);
                // Loads the avatar through Glide, using this Dialog's own context, into the
                // circular image in the personal row.
                Glide.with(getContext()).load(headImg).into(head_iv2);
                rl_personal.setVisibility(View.VISIBLE);
            }else{
                rl_personal.setVisibility(View.GONE);
            }
        }else{
            rl_personal.setVisibility(View.GONE);
        }
        // All views the callback touches are bound before the request starts, so an early reply
        // can still update them.
        selectData(liveId,isPush);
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
        // Half the screen height plus 250 pixels, in both modes. For example, a 2400-pixel-high
        // display gives 1200 + 250 = 1450.
        llp.height = dm.heightPixels / 2 + 250;
        window.setAttributes(llp);
        dialog_bottom.setCancelable(true);
        dialog_bottom.setCanceledOnTouchOutside(true);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Reapplies the immersive flags each time the system bars change visibility. On API 19 and
        // later the sticky immersive flag is added; earlier versions get low-profile mode.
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
     * Nulling the field makes a second call harmless; buildDialog must run again before anything
     * is shown.
     */
    public void close(){
        if (dialog_bottom!=null){
            dialog_bottom.dismiss();
            dialog_bottom=null;
        }
    }
    public void selectData(String liveid,boolean ispush) {
        final GetRequest ok = OkGo.get(SoonkUserHttpUtil.ShareTopList())
                .params("liveId", liveid);
        // The request carries only the live room id, with no paging parameters.
        ok.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);

            }

            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                ShareRankinBean shareRankinBean =  gson.fromJson(response.body(), ShareRankinBean.class);
                // Compares from the constant side, so a null status simply leaves the dialog
                // untouched. Any status other than "100" leaves both containers in their layout
                // state.
                if("100".equals(shareRankinBean.getStatus())){
                        if (shareRankinBean.getData().getList().size()==0){
                            yes_data.setVisibility(View.GONE);
                            no_data.setVisibility(View.VISIBLE);
                        }else{

                            yes_data.setVisibility(View.VISIBLE);
                            no_data.setVisibility(View.GONE);
                            shareRankingAdapter.setNewData(shareRankinBean.getData().getList());
                            // With no stored user id, the ranking list is shown without any
                            // personal placement.
                            String userid = AppContext.getInstance().getSharedPreferences().getString("userId", "");
                            if (!TextUtils.isEmpty(userid)){
                                // The list index is taken as the rank: a match at index 0 is shown
                                // as "1" and a match at index 4 as "5". Only the first match is
                                // used. If the user is not in the list, the rank, share button and
                                // count views keep their current state.
                                for(int i=0;i<shareRankinBean.getData().getList().size();i++){
                                    ShareRankinBean.ShareRankinInfo shareRankinInfo = shareRankinBean.getData().getList().get(i);
                                    if (shareRankinInfo.getShareUserId().equals(userid)){
                                        tv_px_number.setText(""+(i+1));
                                        tv_share.setVisibility(View.GONE);
                                        tv_fsb.setVisibility(View.VISIBLE);
                                        tv_fsb.setText(shareRankinInfo.getShareCount()+"人");
                                        break;
                                    }
                                }
                            }
                        }
                    }
            }
        });
    }
}
