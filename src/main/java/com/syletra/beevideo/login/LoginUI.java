/*
 * Signs a user in with a phone number and an SMS verification code. Tapping the code button checks
 * the number locally: it must be non-empty, be exactly 11 digits and pass
 * BizLogicUtils.checkPhoneNum. Only then is an SMS requested, and on success a countdown starts on
 * that button through VerifyTimer. Tapping the login button needs a non-empty code and calls
 * yxLogin. On a "100" status the returned session fields are saved to the app's shared
 * preferences, two EventBus events are posted and the screen closes. The timer field is shared by
 * the SMS callback and finish(), which cancels it.
 */
package com.syletra.beevideo.login;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beelibrary.http.utils.BizLogicUtils;
import com.syletra.beevideo.R;
import com.syletra.beevideo.about.bean.MessageBean;
import com.syletra.beevideo.base.BaseActivity;
import com.syletra.beevideo.base.BaseAppActivity;
import com.syletra.beevideo.home.bean.EditUserInfoEventBus;
import com.syletra.beevideo.home.mine.UsageProtocolUI;
import com.syletra.beevideo.http.BaseLoader;
import com.syletra.beevideo.login.bean.LoginBean;
import com.syletra.beevideo.login.bean.SendSMSBean;
import com.syletra.beevideo.utils.VerifyTimer;
import com.syletra.beevideo.utils.ViewSatueUtils;
import com.syletra.beevideo.view.WinToast;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginUI extends BaseAppActivity {
    private EditText login_phone_et;
    private EditText code_et;
    private Button login__login_btn;
    private LinearLayout user_usage_protoco_ll;
    private TextView getCodeTv;
    /**
     * Created lazily on the first successful SMS send and reused after that, so a second send
     * restarts the same instance; finish() cancels it and sets it back to null.
     */
    private VerifyTimer mTimer;
    /**
     * One loader instance serves both the SMS request and the login request.
     */
    private BaseLoader baseLoader = new BaseLoader();
    private ImageView phone_logo_iv, yzm_iv;


    @Override
    protected int getLayoutId() {
        return R.layout.login_ui;
    }

    @Override
    protected void initViews() {
        login_phone_et = (EditText) findView(R.id.login_phone_et);
        code_et = (EditText) findView(R.id.code_et);
        login__login_btn = (Button) findView(R.id.login__login_btn);
        user_usage_protoco_ll = (LinearLayout) findView(R.id.user_usage_protoco_ll);
        getCodeTv = (TextView) findView(R.id.get_code_tv);
        phone_logo_iv = (ImageView) findView(R.id.phone_logo_iv);
        yzm_iv = (ImageView) findView(R.id.yzm_iv);
    }

    @Override
    protected void initListener() {
        setOnClick(user_usage_protoco_ll);
        setOnClick(getCodeTv);
        setOnClick(login__login_btn);
    }

    @Override
    protected void initData() {
        // Called once at setup with the login button, both icons and both input fields; how their
        // state is linked is decided inside ViewSatueUtils.
        ViewSatueUtils.bindButtonStatusWithEditTexts(login__login_btn,phone_logo_iv,yzm_iv,login_phone_et,code_et);
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            // 跳转到隐私政策界面
            case R.id.user_usage_protoco_ll:
                openActivity(UsageProtocolUI.class, null, 3);
                break;
            // 获取验证码
            case R.id.get_code_tv:
                getCode();
                break;
            case R.id.login__login_btn:
                // Only an empty code is caught here; the phone field is sent as typed, after
                // trimming, without the checks that getCode applies.
                if (!TextUtils.isEmpty(code_et.getText().toString())) {
                    //  登陆
                    login();
                } else {
                    WinToast.toast(this, R.string.code_null);
                }
                break;
            default:
                break;
        }
    }

    // 登陆
    private void login() {
        // Both onResponse and onFailure hide this dialog, so it closes on success, on a
        // server-side refusal and on a network failure.
        showLoadingDialog("正在登录中...");
        baseLoader
                .yxLogin(login_phone_et.getText().toString().trim(),
                        code_et.getText().toString().trim(), "fsspapp", "fsspapp")
                .enqueue(new Callback<LoginBean>() {
                    @Override
                    public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                        // Reading the response can throw, for example on a null body for an error
                        // HTTP code or on missing data. Any such exception lands in the catch and
                        // shows the network error toast instead of crashing.
                        try {
                            hideLoadingDialog();
                            // "100" is the only status treated as success; any other status shows
                            // the message text returned by the server.
                            if (response.body().getStatus().equals("100")) {
                                SharedPreferences.Editor editor =
                                        AppContext.getInstance().getSharedPreferences().edit();
                                // The stored account is the trimmed text in the phone field when
                                // the response arrives, not a value sent back by the server.
                                editor.putString("account", login_phone_et.getText().toString().trim());
                                editor.putString("headImg", response.body().getData().getHeadImg());
                                editor.putString("sessionId", response.body().getData().getSessionId());
                                editor.putString("userId", response.body().getData().getUserId());
                                editor.putString("sysKey", response.body().getData().getSysKey());
                                editor.putString("createTime", response.body().getData().getCreateTime());
                                editor.apply();
                                editor.commit();
                                // Both events are posted after the preferences edit, so
                                // subscribers that read the stored session find the new values
                                // already set.
                                EventBus.getDefault().post(new MessageBean(1));
                                EventBus.getDefault().post(new EditUserInfoEventBus());
                                // Closing comes last, after the session is saved and both events
                                // are posted.
                                BaseActivity.close(LoginUI.this, 3);
                            } else {
                                WinToast.toast(LoginUI.this, response.body().getMsg());
                            }
                        } catch (Exception e) {
                            WinToast.toast(LoginUI.this, R.string.error_net);
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginBean> call, Throwable t) {
                        hideLoadingDialog();
                        WinToast.toast(LoginUI.this, R.string.error_net);
                    }
                });
    }

    // 获取手机验证码
    private void getCode() {
        // Validation uses the raw text, while the request sends the trimmed text. A number with a
        // trailing space, such as "12345678901 ", therefore fails the digit check and never
        // reaches the server.
        String phoneStr = login_phone_et.getText().toString();
        if (TextUtils.isEmpty(phoneStr)) {
            WinToast.toast(this, "手机号不能为空");
        } else {
            // The checks run in a fixed order: the regex and length test first, then
            // checkPhoneNum. For example, a 10-digit input fails the length test, and
            // checkPhoneNum is never called. Both failures show the same toast.
            boolean isNum = phoneStr.matches("[0-9]+");
            if (!isNum || phoneStr.length() != 11) {
                WinToast.toast(this, "手机号码格式错误");
            } else {
                if (!BizLogicUtils.checkPhoneNum(phoneStr)) {
                    WinToast.toast(this, "手机号码格式错误");
                } else {
                    showLoadingDialog("正在获取验证码");
                    baseLoader
                            .sendSmsBean(login_phone_et.getText().toString().trim())
                            .enqueue(new Callback<SendSMSBean>() {
                                @Override
                                public void onResponse(Call<SendSMSBean> call, Response<SendSMSBean> response) {
                                    // The dialog is hidden before the status is read, so it closes
                                    // on every outcome of this response.
                                    hideLoadingDialog();
                                    try {
                                        if (response.body().getStatus().equals("100")) {
                                            // The timer start and the success toast are posted
                                            // through runOnUiThread; any exception thrown there is
                                            // only printed.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        if (mTimer == null) {
                                                            mTimer = new VerifyTimer(getCodeTv);
                                                        }
                                                        mTimer.start();
                                                        WinToast.toast(LoginUI.this, "发送成功");
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                        } else {
                                            // A non-"100" status shows the generic network error
                                            // string here, not the server's message as in login().
                                            WinToast.toast(LoginUI.this, getString(R.string.error_net));
                                        }
                                    } catch (Exception e) {
                                        WinToast.toast(LoginUI.this, getString(R.string.error_net));
                                    }
                                }

                                @Override
                                public void onFailure(Call<SendSMSBean> call, Throwable t) {
                                    hideLoadingDialog();
                                    WinToast.toast(LoginUI.this, getString(R.string.error_net));
                                }
                            });
                }
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The timer is cancelled after super.finish() and set to null, so the countdown stops when
        // the screen closes; onDestroy adds nothing beyond the base class.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
