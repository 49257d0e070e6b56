/*
 * Shows a recruitment screen that loads a banner image and the current user's identity status,
 * then labels the action button from that status. Both requests start from initData and run on
 * their own, so either callback can arrive first. The parsed identity response is kept in
 * setingBean. processClick reads it to decide whether a tap opens the application dialog.
 * Confirming a non-empty name in the dialog calls shenq, which submits the application, toasts the
 * outcome and calls isfenxiao again so the label follows the new status. Each request reads the
 * user id from shared preferences under "userId", with an empty string as fallback.
 */
package com.syletra.beevideo.home.mine;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseHeaderActivity;
import com.syletra.beevideo.home.bean.RegisterJjrBean;
import com.syletra.beevideo.home.bean.identityBean;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisteredAgentUI extends BaseHeaderActivity {
    TextView tv_action;
    ImageView img_1;
    Dialog dialog;
    /**
     * Latest identity response, replaced on each successful isfenxiao call. It stays null until
     * the first one succeeds, and processClick ignores taps until then.
     */
    identityBean setingBean;

    @Override
    protected int getContentLayoutId() {
        return R.layout.registeredagent_layout;
    }

    @Override
    protected void doInitViews() {
        tv_action = findViewById(R.id.tv_action);
        img_1 = findViewById(R.id.img_1);
    }

    @Override
    protected void initListener() {
        setOnClick(tv_action);
    }

    @Override
    protected void initData() {
        getImg();
        isfenxiao();
    }
    /**
     * Fetches the identity status and maps it to the button label. Status "100" with identity 1
     * shows the in-review text, and identity 3 shows the approved text. Identities 0, 2 and 4 show
     * the join text, as does any other status. An identity outside 0 to 4 under status "100"
     * leaves the label as it was.
     */
    public void isfenxiao() {
        String  userid = AppContext.getInstance().getSharedPreferences().getString("userId", "");
        OkGo.<String>get(SoonkUserHttpUtil.identity())
                .params("mainUserId",userid)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                     public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        // Assigned to the field, not a local, so later taps in processClick act on
                        // this response.
                        setingBean = gson.fromJson(response.body(), identityBean.class);
                        if ("100".equals(setingBean.getStatus())) {
                            if (setingBean.getData().getIdentity() == 0) {
                                tv_action.setText("申请加入");
                            } else if (setingBean.getData().getIdentity() == 1) {
                                tv_action.setText("审核中...");
                            } else if (setingBean.getData().getIdentity() == 2) {
                                tv_action.setText("申请加入");
                            } else if (setingBean.getData().getIdentity() == 3) {
                                // Identity 3 opens FsjjworkActivity on every successful call,
                                // including the refresh that shenq triggers.
                                openActivity(FsjjworkActivity.class, null, 3);
                                tv_action.setText("审核通过");
                            } else if (setingBean.getData().getIdentity() == 4) {
                                tv_action.setText("申请加入");
                            }
                        } else {
                            tv_action.setText("申请加入");
                        }
                    }
                });
    }
    /**
     * Fetches the image config and loads data.config.recruitPicUrl into img_1, center-cropped with
     * 10-pixel rounded corners. A status other than "100" leaves the image empty. A JSON error is
     * only printed.
     */
    public void getImg() {
        String  userid = AppContext.getInstance().getSharedPreferences().getString("userId", "");
        OkGo.<String>get(SoonkUserHttpUtil.GetImgconfig())

                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response.body().toString());
                            if ("100".equals(jsonObject.getString("status"))) {
                                String imgsrc = jsonObject.getJSONObject("data").getJSONObject("config").getString("recruitPicUrl");
                                Glide.with(RegisteredAgentUI.this)
                                        .load(imgsrc)
                                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                                        .into(img_1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * 申请接口
     */
    public void shenq(String username) {
        // Sends the user id, the entered name and the fixed source tag "fsapp_android". Status
        // "100" shows a fixed success toast; any other status toasts the server's msg.
        String  userid = AppContext.getInstance().getSharedPreferences().getString("userId", "");
        OkGo.<String>get(SoonkUserHttpUtil.register())
                .params("mainUserId",userid)
                .params("userName",username)
                .params("source","fsapp_android")
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        RegisterJjrBean setingBean = gson.fromJson(response.body(), RegisterJjrBean.class);
                            if ("100".equals(setingBean.getStatus())) {
                                Toast.makeText(RegisteredAgentUI.this, "申请成功,审核中...", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(RegisteredAgentUI.this, setingBean.getMsg(), Toast.LENGTH_LONG).show();
                            }
                            // Runs after either branch, so the button label shows whatever status
                            // the server now reports.
                            isfenxiao();
                    }
                });
    }
    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.tv_action: {
                if (setingBean != null && setingBean.getData() != null) {
                    // Only identities 0, 2 and 4, the ones labelled for joining, open the dialog.
                    // Identities 1 and 3, and any other value, make the tap do nothing.
                    if (setingBean.getData().getIdentity() == 0 || setingBean.getData().getIdentity() == 4 || setingBean.getData().getIdentity() == 2) {
                        ShowSting();
                    }
                }
            }
            break;
        }
    }
    public void ShowSting() {
        // Dismisses any earlier dialog before a new one is built, so repeated taps don't stack
        // dialogs.
        if(dialog!=null)dialog.dismiss();
        dialog = new Dialog(this, R.style.dialog_choose2);
        // Clearing this flag lets the EditText in the dialog bring up the soft keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        View views = LayoutInflater.from(this).inflate(R.layout.registeredagent_layout_item, null);
        String    name = AppContext.getInstance().getSharedPreferences().getString("nick_name", "");
        String    user = AppContext.getInstance().getSharedPreferences().getString("account", "");
        EditText et_name = views.findViewById(R.id.et_name);
        TextView et_number = views.findViewById(R.id.et_number);
        // The account is only shown, in a TextView; the name in the EditText is the value the user
        // can edit before submitting.
        et_number.setText(user);
        et_name.setText(name);
        views.findViewById(R.id.tv_fh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        views.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final  String  name2 = et_name.getText().toString();
                // An empty name keeps the dialog open and only toasts; shenq is not called.
                if( TextUtils.isEmpty(name2)){
                    Toast.makeText(RegisteredAgentUI.this, "姓名不能为空", Toast.LENGTH_LONG).show();
                }else{
                    shenq(name2);
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(views);
        // Full width and content height, with a transparent window background so only the inflated
        // layout draws. Touches outside don't cancel the dialog, so it closes only through tv_fh
        // or a successful submit.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setAttributes(params);
        dialog.show();
    }
}
