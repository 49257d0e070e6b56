/*
 * Lets the signed-in user invite a host by entering a name, phone number and SMS code, then sends
 * the invitation as a GET request. Three text watchers call InputChange on every edit, which keeps
 * isAction and the submit button's background in step with whether all three fields are filled,
 * and submit reads isAction before calling action. Tapping the code button starts a 60-second
 * countdown whose value lives in tv_action_code's text: timeRunble sends message 909 to mHandler
 * each second, and the handler parses the text, decrements it and reposts until it reaches 1.
 * isTimeAction blocks a second countdown and SMS request while one is running.
 */
package com.syletra.beevideo.home.mine;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.syletra.beelibrary.http.bean.YqNewBean;
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseHeaderActivity;

//邀约主播
public class InvitationThehost extends BaseHeaderActivity {
    @Override
    protected int getContentLayoutId() {
        return R.layout.invitationthehost_layout;
    }

    @Override
    protected void doInitViews() {
        // Bold is faked through the label's Paint, so the header title keeps its typeface.
        tvPageLable.getPaint().setFakeBoldText(true);
    }

    /**
     * Bound in initListener, not doInitViews; the watchers, InputChange and processClick all read
     * these, so they must be found before any of them runs.
     */
    EditText et_name,et_phone,et_code;
    ImageView img_clear;
    TextView tv_action_code,tv_zc;
    @Override
    protected void initListener() {
        et_name = findViewById(R.id.et_name);
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        tv_action_code = findViewById(R.id.tv_action_code);
        tv_zc = findViewById(R.id.tv_zc);
        img_clear = findViewById(R.id.img_clear);
        setOnClick(tv_action_code);
        setOnClick(tv_zc);
        setOnClick(img_clear);
        setOnClick(findViewById(R.id.page_header_back_iv));
        // The name and phone watchers only recompute the submit state; the code watcher below also
        // toggles the clear icon.
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                InputChange();
            }
        });
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                InputChange();
            }
        });
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // img_clear is shown only while the code field has text, so tapping it empties
                // et_code and this same watcher then hides it.
                if (et_code.getText().toString().length()>0){
                    img_clear.setVisibility(View.VISIBLE);
                }else {
                    img_clear.setVisibility(View.GONE);
                }
                InputChange();
            }
        });
    }

    /**
     * A field holding only spaces counts as filled, because TextUtils.isEmpty does not trim. Phone
     * length is not checked here; submit checks it.
     */
    public void InputChange(){
        if (TextUtils.isEmpty(et_name.getText().toString())
                || TextUtils.isEmpty(et_phone.getText().toString())
                || TextUtils.isEmpty(et_code.getText().toString())){
            isAction = false;
            tv_zc.setBackgroundResource(R.drawable.yq_zb_bg_no);
        }else {
            isAction = true;
            tv_zc.setBackgroundResource(R.drawable.yq_zb_bg_yes);
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * isAction holds InputChange's last result; isTimeAction is true from the tap that starts a
     * countdown until the handler restores the prompt.
     */
    private boolean isAction = false;
    boolean isTimeAction = false;
    @Override
    protected void processClick(View v) {
        // The pending tick is cancelled before finishing so the countdown stops posting once the
        // page closes.
        if (v.getId() == R.id.page_header_back_iv) {
            mHandler.removeCallbacks(timeRunble);
            finish();
        }else if (v.getId() == R.id.tv_action_code){
            if (TextUtils.isEmpty(et_phone.getText().toString())){
                Toast.makeText(InvitationThehost.this,"请输入主播手机号",Toast.LENGTH_LONG).show();
            }else {
                // Only the length is checked: exactly 11 characters passes, while 10 or 12 shows
                // the error toast and sends nothing.
                if (et_phone.getText().toString().length()!=11){
                    Toast.makeText(InvitationThehost.this,"请输入正确的手机号码",Toast.LENGTH_LONG).show();
                }else {
                    // Taps during a running countdown are ignored, so at most one SMS request goes
                    // out per countdown.
                    if (!isTimeAction){
                        isTimeAction = true;
                        // The label doubles as the counter; the handler reads it back with
                        // Integer.parseInt, so it must hold digits for as long as isTimeAction is
                        // true.
                        tv_action_code.setText("60");
                        mHandler.postDelayed(timeRunble, 1000);
                        sendAppSMS();

                    }
                }
            }
        }else if (v.getId() == R.id.tv_zc){
            submit();
        }else if (v.getId() == R.id.img_clear){
            et_code.setText("");
        }
    }

    /**
     * Each 909 message is one tick. Traced from 60, the label shows 59, 58, and so on down to 1.
     * At 1 the handler stops reposting, restores the prompt and clears isTimeAction, so the prompt
     * returns about 60 seconds after the tap. A value of 0 or below resets the same way. The
     * Handler is built as a field initializer, so it is tied to the looper of the thread that
     * creates the activity.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage( Message msg) {
            super.handleMessage(msg);
            if (msg.what==909){
                String text = tv_action_code.getText().toString();
                int timeText = Integer.parseInt(text);

                if (timeText>0){
                    if (timeText ==1){
                        mHandler.removeCallbacks(timeRunble);
                        tv_action_code.setText("获取验证码");
                        isTimeAction = false;
                    }else {
                        timeText = timeText -1;
                        tv_action_code.setText(timeText+"");
                        mHandler.postDelayed(timeRunble, 1000);
                    }
                }else {
                    mHandler.removeCallbacks(timeRunble);
                    tv_action_code.setText("获取验证码");
                    isTimeAction = false;
                }
            }
        }
    };
    /**
     * Ticks are scheduled by posting this Runnable rather than by sending 909 with a delay, so
     * removeCallbacks(timeRunble) can cancel a pending tick.
     */
    Runnable timeRunble = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(909);
        }
    };


    /**
     * 手机验证码
     */
    public void sendAppSMS() {
        // The countdown has already started when this is called and does not depend on the reply.
        // The phone is sent exactly as typed.
        GetRequest<String> post = OkGo.<String>get(SoonkUserHttpUtil.sendAppSMS())
                .params("appCode", "fsyx")
                .params("phone", et_phone.getText().toString());
        post.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                Log.e("getLiveOnlineUser", "请求的Url:" + request.getUrl()
                        + "\n" + "请求的参数:" + request.getParams().toString());
            }

            // 请求成功，response包含了服务器返回的数据
            @Override
            public void onSuccess(Response<String> response) {

            }
            // 请求失败，response包含了错误信息
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });

    }

    /**
     * 邀约申请提交
     */
    public void action() {
        // If no userId is stored, mainUserId is sent as an empty string.
        String userid = AppContext.getInstance().getSharedPreferences().getString("userId", "");
        // All inputs, the stored user id and a fixed source value are sent as query parameters of
        // a GET.
        GetRequest<String> post = OkGo.<String>get(SoonkUserHttpUtil.inviteauthor())
                .params("mainUserId", userid)
                .params("code",et_code.getText().toString())
                .params("phone",et_phone.getText().toString())
                .params("name",et_name.getText().toString())
                .params("source","fsapp_android");

        post.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                Log.e("getLiveOnlineUser", "请求的Url:" + request.getUrl());
            }

            // 请求成功，response包含了服务器返回的数据
            @Override
            public void onSuccess(Response<String> response)
            {
                Gson gson = new Gson();
                YqNewBean sentimentBean = gson.fromJson(response.body(),YqNewBean.class);
                // Status "100" is the only success: it shows a toast and closes the page. Any
                // other status shows the server's msg and leaves the inputs in place.
                if ("100".equals(sentimentBean.getStatus())){
                    Toast.makeText(InvitationThehost.this,"邀约申请成功",Toast.LENGTH_LONG).show();
                    finish();
                }else {
                    Toast.makeText(InvitationThehost.this,sentimentBean.getMsg(),Toast.LENGTH_LONG).show();
                }
            }
            // 请求失败，response包含了错误信息
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A network or HTTP error keeps the page open, so the user can retry with the same
                // inputs.
                Toast.makeText(InvitationThehost.this,"邀约申请失败，请稍后重试",Toast.LENGTH_LONG).show();
            }
        });
    }



    /**
     * When all fields are filled, only the 11-character phone check stands between the tap and
     * action(). Otherwise the first empty field, checked in the order name, phone, code, gets a
     * toast, so one tap reports one missing field.
     */
    public void submit(){
        if (isAction){
            if (et_phone.getText().toString().length()!=11){
                Toast.makeText(InvitationThehost.this,"请输入正确的手机号码",Toast.LENGTH_LONG).show();
            }else {
                action();
            }
        }else {
            if (TextUtils.isEmpty(et_name.getText().toString())){
                Toast.makeText(InvitationThehost.this,"请输入主播姓名",Toast.LENGTH_LONG).show();
            }else  if (TextUtils.isEmpty(et_phone.getText().toString())){
                Toast.makeText(InvitationThehost.this,"请输入正确的手机号",Toast.LENGTH_LONG).show();
            }else  if (TextUtils.isEmpty(et_code.getText().toString())){
                Toast.makeText(InvitationThehost.this,"请输入邀请主播短信验证码",Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * 改写物理按键——返回的逻辑
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back clears the pending tick the same way the header back does. The event is
        // still passed to super, so the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mHandler.removeCallbacks(timeRunble);
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        // Passing null removes every callback and message on mHandler. This covers any tick still
        // queued when the activity ends by a path other than the two back handlers.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
