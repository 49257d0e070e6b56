/*
 * Sends a typed name and account number, with the stored userId, to bind an Alipay account. Both
 * fields must be non-empty before the request goes out. On status "100" it shows a toast, posts
 * "1" on EventBus so any registered subscriber such as AgentCashWithdrawalUI rechecks the binding,
 * and closes. Any other reply, or a body that is not valid JSON, leaves the screen open.
 */
package com.syletra.beevideo.home.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseHeaderActivity;
import com.tencent.liteav.demo.videouploader.videopublish.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

//绑定支付宝
public class BindingPaytreasureUI extends BaseHeaderActivity {
    EditText et_name;
    EditText et_user;
    TextView tv_button_tx;

    @Override
    protected int getContentLayoutId() {
        return R.layout.bindingpaytreasure_layout;
    }

    @Override
    protected void doInitViews() {
        et_name = (EditText) findViewById(R.id.et_name);
        et_user = (EditText) findViewById(R.id.et_user);
        tv_button_tx = (TextView) findViewById(R.id.tv_button_tx);
    }

    @Override
    protected void initListener() {
        setOnClick(tv_button_tx);
    }

    @Override
    protected void initData() {

    }

    public void Binding() {
        String name = et_name.getText().toString();
        String user = et_user.getText().toString();
        // Only emptiness is checked, so whitespace-only input passes and is sent as typed.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(this, "姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(user)) {
            ToastUtils.show(this, "账号不能为空");
            return;
        }
        String userid = AppContext.getInstance().getSharedPreferences().getString("userId", "");
        OkGo.<String>get(SoonkUserHttpUtil.userBindingAlipayNumber())
                .params("userId", userid)
                .params("alipayNumber", user)
                .params("alipayName", name)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject json = new JSONObject(response.body());
                            // json.get returns the value with its JSON type, so only a string
                            // "100" counts as success.
                            if ("100".equals(json.get("status"))) {
                                ToastUtils.show(BindingPaytreasureUI.this, "绑定成功");
                                // Posted before finish so a screen registered on the default bus
                                // reloads the bound account while this one closes.
                                EventBus.getDefault().post("1");
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                });
    }

    @Override
    protected void processClick(View v) {
        if (v.getId() == R.id.tv_button_tx) {
            Binding(); //绑定
        }
    }
}
