/*
 * Runs an agent cash-withdrawal screen. On start it sends three independent GET requests: one
 * fills in the withdrawable balance, one fills in the remark text, and one checks whether an
 * Alipay account is bound, which shows either the bound-account row or the bind prompt. The typed
 * amount sets the submit button's alpha. A click checks the cached binding result and the amount,
 * then sends the withdrawal request. Closing the success dialog, or a String event on EventBus,
 * reruns the queries. customerBean and alipayBean hold the last parsed responses and stay null
 * until their first successful reply.
 */
package com.syletra.beevideo.home.mine;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseHeaderActivity;
import com.syletra.beevideo.home.bean.AlipayBean;
import com.syletra.beevideo.home.bean.ConfigBean;
import com.syletra.beevideo.home.bean.SCUserAccountBean;
import com.syletra.beevideo.home.bean.UserAccountBean;
import com.tencent.liteav.demo.videouploader.videopublish.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

//代理提现
public class AgentCashWithdrawalUI extends BaseHeaderActivity {
    TextView tx_fsb, tv_view3;
    TextView tv_all_tx;  //全部提现
    TextView tv_fsb_money;
    TextView tv_text10;
    TextView tv_text11;
    View rl_vies2;
    View rl_vies1;
    EditText editText;
    TextView tv_view2;
    TextView tv_button_tx;
    /**
     * Last parsed account reply, read by the all-amount click; null until SelectData gets a
     * response.
     */
    SCUserAccountBean customerBean;
    /**
     * Last parsed binding reply: processClick treats null as still loading and status "110" as
     * unbound, and the tv_text11 click reads the first entry of its data list.
     */
    AlipayBean alipayBean;
    /**
     * Success dialog currently shown, or null; txSuccess dismisses any earlier one before building
     * a new one.
     */
    Dialog dialog;

    @Override
    protected int getContentLayoutId() {
        return R.layout.agent_cash_withdrawal_layout;
    }

    @Override
    protected void doInitViews() {
        // Registered here and unregistered in onDestroy, so binding events are received only while
        // this screen exists.
        EventBus.getDefault().register(this);
        tx_fsb = (TextView) findViewById(R.id.tx_fsb);
        tv_view3 = (TextView) findViewById(R.id.tv_view3);
        tv_all_tx = (TextView) findViewById(R.id.tv_all_tx);
        tv_fsb_money = (TextView) findViewById(R.id.tv_fsb_money);
        tv_text10 = (TextView) findViewById(R.id.tv_text10);
        tv_text11 = (TextView) findViewById(R.id.tv_text11);
        rl_vies2 = findView(R.id.rl_vies2);
        rl_vies1 = findView(R.id.rl_vies1);
        editText = (EditText) findView(R.id.et_tx_money);
        tv_view2 = (TextView) findView(R.id.tv_view2);
        tv_button_tx = (TextView) findView(R.id.tv_button_tx);
        tv_text10.setText("支付宝账号");
        // Starts dimmed because the amount field is empty. Alpha only changes the look, so the
        // button stays clickable and processClick does the real checks.
        tv_button_tx.setAlpha(0.5f);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Runs on the main thread for any String posted on the default bus, whatever its value;
     * BindingPaytreasureUI posts one after a bind, so the bound account shows without reopening
     * this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveStudentEventBus(String s) {
        // 更新UI操作
        checkUserBindingAlipayNumber();
    }

    //检查用户是否绑定支付宝
    public void checkUserBindingAlipayNumber() {
        String userid = AppContext.getInstance().getSharedPreferences().getString("userId", "");
        OkGo.<String>get(SoonkUserHttpUtil.checkUserBindingAlipayNumber())
                .params("userId", userid)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        // On failure alipayBean keeps its previous value, so a first failure
                        // leaves it null and the next submit click retries this check.
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        alipayBean = gson.fromJson(response.body(), AlipayBean.class);
                        // Only status "100" counts as bound, and then the first data entry
                        // supplies the account shown; any other status shows the bind prompt.
                        if ("100".equals(alipayBean.getStatus())) {
                            tv_text11.setText(alipayBean.getData().get(0).getAlipayNumber());

                            rl_vies2.setVisibility(View.VISIBLE);
                            rl_vies1.setVisibility(View.GONE);
                        } else {//未绑定支付宝
                            rl_vies2.setVisibility(View.GONE);
                            rl_vies1.setVisibility(View.VISIBLE);
                        }
                    }
                });

    }

    //查询个人账户  可提现
    public void SelectData() {
        String userid = AppContext.getInstance().getSharedPreferences().getString("userId", "");
        OkGo.<String>get(SoonkUserHttpUtil.getSCUserAccountInfo())
                .params("userId", userid)
                .params("type", "3")
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        customerBean = gson.fromJson(response.body(), SCUserAccountBean.class);
                        if ("100".equals(customerBean.getStatus())) {
                            // Rmb is also the value the tv_all_tx click copies into the amount
                            // field.
                            tx_fsb.setText("可提现" + customerBean.getData().getFsb());
                            tv_fsb_money.setText(customerBean.getData().getRmb() + "");

                            // The argument already carries the closing tag and unit, so with Rmb
                            // 12.5 the markup ends in <font color="#FF63BB">12.5</font>元 and
                            // Html.fromHtml colours only the amount.
                            String data = String.format("可提现余额<font color=\"#FF63BB\">%s", customerBean.getData().getRmb() + "</font>" + "元");
                            tv_view2.setText(Html.fromHtml(data));
                        }
                    }
                });
    }

    //查询提现相关设置参数
    public void getConfig() {
        String userid = AppContext.getInstance().getSharedPreferences().getString("userId", "");
        OkGo.<String>get(SoonkUserHttpUtil.getConfig())
                .params("userId", userid)
                .params("type", "2")
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        ConfigBean bean = gson.fromJson(response.body(), ConfigBean.class);
                        if ("100".equals(bean.getStatus())) {
                            // Any status other than "100" leaves the remark text as it was.
                            tv_view3.setText(bean.getData().getAgentRemark());
                        }
                    }
                });
    }

    //    现金提现申请
    public void userLaunchExtractCash() {
        // Only emptiness is checked here, because processClick has already required a number above
        // zero; the raw text is sent as typed.
        String money = editText.getText().toString();
        if (TextUtils.isEmpty(money)) {
            ToastUtils.show(this, "请输入提现金额");
            return;
        }
        String userid = AppContext.getInstance().getSharedPreferences().getString("userId", "");
        // Disabled while the request runs so repeated taps cannot send duplicate withdrawals;
        // onFinish re-enables it after success or error.
        tv_button_tx.setEnabled(false);
        OkGo.<String>get(SoonkUserHttpUtil.userLaunchExtractCash())
                .params("userId", userid)
                .params("amount", money)
                .params("type", "3")
                .params("casType", "2")
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed response does not show whether the withdrawal went through, so
                        // the toast points the user to the withdrawal record.
                        ToastUtils.show(AgentCashWithdrawalUI.this, "提现请求失败，请在提现记录中确认结果");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        tv_button_tx.setEnabled(true);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        UserAccountBean bean = gson.fromJson(response.body(), UserAccountBean.class);
                        // txSuccess runs only when both the Gson bean and the raw JSONObject
                        // report status "100". json.get returns the value with its JSON type, so
                        // the second check matches a JSON string.
                        if ("100".equals(bean.getStatus())) {
                            try {
                                JSONObject json = new JSONObject(response.body());
                                if ("100".equals(json.get("status"))) {
                                    txSuccess();

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Any other status shows the server's msg text.
                            ToastUtils.show(AgentCashWithdrawalUI.this, bean.getMsg());
                        }
                    }
                });
    }

    @Override
    protected void initListener() {
        setOnClick(tv_button_tx);
        setOnClick(tv_all_tx);
        // Looked up by id again; processClick dispatches all five registered views by comparing
        // ids.
        setOnClick(findViewById(R.id.tv_text11));
        setOnClick(findViewById(R.id.tv_text8));
        setOnClick(findView(R.id.tv_txjl));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Full alpha needs text that parses to a value greater than 0. Anything else dims
                // the button. processClick repeats both checks before submitting.
                if (isNumeric00(s.toString())) {

                    // For example, "0" and "0.00" parse but dim the button, "1e2" parses as 100
                    // and lights it, and "abc" fails isNumeric00.
                    if (Double.parseDouble(s.toString()) > 0) {
                        tv_button_tx.setAlpha(1);
                    } else {
                        tv_button_tx.setAlpha(0.5f);
                    }

                } else {
                    tv_button_tx.setAlpha(0.5f);
                }

            }
        });
    }

    @Override
    protected void initData() {
        // The three requests are asynchronous and update separate views, so their order here does
        // not matter.
        SelectData();
        getConfig();  //查询提现设置参数
        checkUserBindingAlipayNumber();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void processClick(View v) {
        if (v.getId() == R.id.tv_txjl) { //提现记录

            Intent intent = new Intent(this, WithdrawalrecordUI.class);
            intent.putExtra("type", "1");
            startActivity(intent);
        } else if (v.getId() == R.id.tv_text8) { //绑定支付宝
            // The refresh after a successful bind comes through the EventBus event handled in
            // receiveStudentEventBus.
            openActivity(BindingPaytreasureUI.class, null, 3);
        } else if (v.getId() == R.id.tv_text11) {//有变化重新绑定
            Intent intent = new Intent(this, RelieveBindingUI.class);
            // Reads the first entry of the last binding reply, the same entry whose account number
            // tv_text11 shows.
            intent.putExtra("username", alipayBean.getData().get(0).getAlipayName());
            intent.putExtra("usernumber", alipayBean.getData().get(0).getAlipayNumber());
            startActivity(intent);
        } else if (v.getId() == R.id.tv_all_tx) { //所有可提现金额
            if (customerBean != null && customerBean.getData() != null) {
                // Setting the text fires the TextWatcher, so the button alpha updates as if the
                // user had typed the balance.
                editText.setText(customerBean.getData().getRmb() + "");
            }
        } else if (v.getId() == R.id.tv_button_tx) {  //提现
            //判断是否有支付宝
            if (alipayBean == null) {
                // A null bean means the binding query has not succeeded yet, so the click starts
                // it again instead of submitting.
                Toast.makeText(this, "正在查询支付宝绑定信息", Toast.LENGTH_LONG).show();
                checkUserBindingAlipayNumber();
            } else if ("110".equals(alipayBean.getStatus())) {
                Toast.makeText(this, "未绑定支付宝", Toast.LENGTH_LONG).show();
            } else {
                String money = editText.getText().toString();

                // Same two checks as the TextWatcher, so a dimmed button means this branch sends
                // nothing.
                if (isNumeric00(money)) {
                    if (Double.parseDouble(money) > 0) {
                        userLaunchExtractCash();
                    } else {
                        Toast.makeText(this, "提现金额必须大于0元", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    public void txSuccess() {
        // Keeps at most one success dialog on screen.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new Dialog(this, R.style.dialog_choose2);
        View views = LayoutInflater.from(this).inflate(R.layout.txsuccess_layout, null);
        View textView = views.findViewById(R.id.text4);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field lets the next success build a fresh dialog; the three queries
                // then reload the updated balance, remark and binding.
                dialog.dismiss();
                dialog = null;
                //刷新提现设置参数
                SelectData();
                getConfig();  //查询提现设置参数
                checkUserBindingAlipayNumber();
            }
        });
        dialog.setContentView(views);
        // The size is written into the window attributes and applied by setAttributes below, after
        // the content view is set.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setAttributes(params);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Returning true consumes every key, back included, and outside touches are
                // ignored, so the dialog closes only through text4.
                return true;
            }
        });
        dialog.show();

    }

    /**
     * 判断是否是数字
     */
    public boolean isNumeric00(String myNumber) {
        // Accepts whatever Double.parseDouble accepts, so "1e3", text with surrounding spaces,
        // "NaN" and "Infinity" all count as numbers. The callers pass EditText or Editable text,
        // which is never null.
        try {
            double di = Double.parseDouble(myNumber);
            Log.e("afterTextChanged", "是数字：" + di);
            return true;
        } catch (NumberFormatException e) {
            Log.e("afterTextChanged", "不是数字");
        }
        return false;
    }

}
