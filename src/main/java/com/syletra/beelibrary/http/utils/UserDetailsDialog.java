/*
 * Shows a user's profile card in a separate AlertDialog window and fills it from a user-info GET
 * request. buildDialog creates that window, inflates the layout, stores its views in fields and
 * then calls selectData. The request's success callback writes into those same fields, so
 * selectData only works after buildDialog has looked the views up. The window that buildDialog
 * shows is dialog_bottom, not this Dialog itself; close dismisses and forgets it. The tv_zy view
 * dismisses the card and starts a profile activity in another package for the same user id.
 */
package com.syletra.beelibrary.http.utils;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.syletra.beelibrary.R;
import com.syletra.beelibrary.http.bean.UserDetailBean;
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;
import com.syletra.beelibrary.http.widget.CircleImageView;

/**
 * 底部抽屉
 */
public class UserDetailsDialog extends Dialog {
    /**
     * The window that is actually shown. buildDialog replaces it on every call, and close
     * dismisses it and sets it back to null.
     */
    Dialog dialog_bottom;
    /**
     * These view fields are null until buildDialog has run, and selectData's success callback
     * writes to them.
     */
    CircleImageView head_iv;
    TextView tv_name,tv_signature,tv_zy,tv_fans,tv_gz,tv_gift;
    ImageView img_sex;
    /**
     * The constructor's context, used to build dialog_bottom, to inflate the layout and to read
     * display metrics.
     */
    Context context;
    public UserDetailsDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Creates an AlertDialog and shows it at once, then sets its window animation and a
     * transparent background. The returned dialog is already visible, so callers supply its
     * content afterwards through getWindow().setContentView.
     */
    public static Dialog newCompatDialog(Context context) {

        Dialog tDialog = new AlertDialog.Builder(context).create();
        tDialog.show();
        tDialog.getWindow().setWindowAnimations(R.style.local_dialog_anim);
        tDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return tDialog;
    }

    /**
     * screen 1 gives a full-width bottom sheet and any other value a half-width panel at the
     * bottom right. type 0 shows tv_zy and, on click, stores liveid and videotype before leaving.
     * userid is used both for the request and for the profile intent.
     */
    public void buildDialog(int screen,String userid,int type,String liveid,String videotype) {
        dialog_bottom = UserDetailsDialog.newCompatDialog(context);
        final Window window = dialog_bottom.getWindow();
        View dlgView = View.inflate(context, R.layout.userdetails_layout, null);
        head_iv =  dlgView.findViewById(R.id.head_iv);
        tv_name = dlgView.findViewById(R.id.tv_name);
        tv_signature = dlgView.findViewById(R.id.tv_signature);
        tv_zy = dlgView.findViewById(R.id.tv_zy);

        tv_fans = dlgView.findViewById(R.id.tv_fans);
        tv_gz = dlgView.findViewById(R.id.tv_gz);
        tv_gift = dlgView.findViewById(R.id.tv_gift);

        img_sex = dlgView.findViewById(R.id.img_sex);
        // INVISIBLE rather than GONE keeps tv_zy's space in the layout when type is not 0.
        if(type==0){
            tv_zy.setVisibility(View.VISIBLE);
        }else{
            tv_zy.setVisibility(View.INVISIBLE);
        }
        tv_zy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty userid the click does nothing and the card stays open.
                if(!TextUtils.isEmpty(userid)){
                    dialog_bottom.dismiss();
                    if(type==0){
                         // commit writes synchronously, so the stored liveid and videotype are
                         // already saved when the profile activity starts.
                         AppContext.getInstance().getSharedPreferences().edit()
                            .putString("liveid",liveid)
                            .putString("videotype",videotype).commit();
                    }
                    Intent intent = new Intent();
                    // Targets the activity by explicit package and class name, and it is started
                    // from this holder Dialog's context.
                    ComponentName comp = new ComponentName("com.syletra.beevideo", "com.syletra.beevideo.home.mine.PersonCenterUI");
                    intent.setComponent(comp);
                    intent.putExtra("user_id",userid);
                    getContext().startActivity(intent);
                }
            }
        });
        // The request goes out before the layout is attached to the window. This works because the
        // views were already found above, and the callback only touches those fields.
        selectData(userid);

        // Replaces the AlertDialog's own content with the inflated card.
        window.setContentView(dlgView);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams llp = window.getAttributes();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Sizes the window from the display metrics. Example: a 1080-pixel-wide screen with screen
        // other than 1 gives a width of 540 at the bottom right.
        if(screen==1) {
            llp.gravity = Gravity.BOTTOM;
            llp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }else{
            llp.width = (dm.widthPixels)/2;
            llp.gravity = Gravity.BOTTOM |Gravity.RIGHT;
        }
        // For screen 1 the height is a third of the screen plus 250 pixels, e.g. 1920 / 3 + 250 =
        // 890. Otherwise the height wraps the content.
        llp.height = screen==1?dm.heightPixels/3+250:ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(llp);

        // The back key and a touch outside the card both dismiss it.
        dialog_bottom.setCancelable(true);

        dialog_bottom.setCanceledOnTouchOutside(true);

        // 隐藏虚拟按键，并且全屏
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Whenever the system UI becomes visible again, the immersive flags are reapplied so the
        // navigation bar is hidden once more.
        window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;

                // IMMERSIVE_STICKY exists only from KitKat; older versions fall back to
                // LOW_PROFILE.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                } else {
                    uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
                }
                window.getDecorView().setSystemUiVisibility(uiOptions);
            }
        });
        dialog_bottom.show();
    }

    //关闭dialog的方法
    public void close() {
        // The null check makes repeated calls, or a call before buildDialog, do nothing.
        if (dialog_bottom != null) {
            dialog_bottom.dismiss();
            dialog_bottom = null;
        }
    }

    /*
     * * 获取个人主页里面的详情信息
     */
    public void selectData(String userId) {
        // Sends a GET to the user-info address with the id as the userId query parameter.
        GetRequest ok = (GetRequest)OkGo.<String>get(SoonkUserHttpUtil.getUserInfo()).
                params("userId", userId);

        ok.execute(new StringCallback() {
            @Override

            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                Log.e("getUserInfo", "请求的Url:" + request.getUrl() + "\n请求的参数:" + request.getParams().toString());
            }

            @Override
            public void onError(Response<String> response) {
                // On error nothing is updated, so the card keeps the layout's default contents.
                super.onError(response);
            }

            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                UserDetailBean sentimentBean = gson.fromJson(response.body(), UserDetailBean.class);
                // Only status "100" fills the card; any other status leaves it unchanged.
                if ("100".equals(sentimentBean.getStatus())) {
                    UserDetailBean.UserDetailInfo userDetailInfo=sentimentBean.getData().getEntity();
                    Glide.with(getContext()).load(userDetailInfo.getHeadImg()).into(head_iv);
                    // Names of 15 or more characters are cut to their first 15 characters plus
                    // "...". A 20-character name shows 15 characters then "...", and a name of
                    // exactly 15 characters also gets "..." appended.
                    if(userDetailInfo.getNickName().length()>=15){
                        tv_name.setText(userDetailInfo.getNickName().substring(0,15)+"...");
                    }else{
                        tv_name.setText(userDetailInfo.getNickName());
                    }
                    // An empty signature leaves tv_signature as it was. Otherwise the same
                    // 15-character cut as the name applies.
                    if(!TextUtils.isEmpty(userDetailInfo.getSign())){
                        if(userDetailInfo.getSign().length()>=15){
                            tv_signature.setText(userDetailInfo.getSign().substring(0,15)+"...");
                        }else{
                            tv_signature.setText(userDetailInfo.getSign());
                        }
                    }

                    // Sex "1" and "2" pick the two icons. Any other value, or an empty one,
                    // removes the icon from the layout.
                    if (!TextUtils.isEmpty(userDetailInfo.getSex())){
                        if ("1".equals(userDetailInfo.getSex())) {
                            img_sex.setImageResource(R.drawable.man_yes);
                        } else if ("2".equals(userDetailInfo.getSex())) {
                            img_sex.setImageResource(R.drawable.man_no);
                        } else {
                            img_sex.setVisibility(View.GONE);
                        }
                    }else {
                        img_sex.setVisibility(View.GONE);
                    }
                    // The string concatenation turns each count into text, so setText receives a
                    // CharSequence and not an int that TextView would read as a resource id.
                    tv_fans.setText(""+userDetailInfo.getLikeTotal());
                    tv_gz.setText(""+userDetailInfo.getFollowTotal());
                    tv_gift.setText(""+userDetailInfo.getFsb());
                }
            }
        });
    }
}
