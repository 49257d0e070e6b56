/*
 * Withdraws balance to an Alipay account. The screen shows the account balances, a
 * server-configured remark, and whether an account is bound. initData fires three independent OkGo
 * GET requests (account, config, binding), each sent with the userId stored in the app's shared
 * preferences. The account and binding replies are kept in userAccountBean and alipayBean, which
 * the click handlers read, so the taps that depend on them do nothing until the replies arrive.
 * The activity stays registered on the default EventBus from doInitViews until onDestroy. Any
 * String event re-checks the binding. A successful withdrawal opens a modal dialog whose button
 * reloads all three requests.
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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseHeaderActivity;
import com.syletra.beevideo.home.bean.AlipayBean;
import com.syletra.beevideo.home.bean.ConfigBean;
import com.syletra.beevideo.home.bean.UserAccountBean;
import com.tencent.liteav.demo.videouploader.videopublish.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class CashWithdrawalUI extends BaseHeaderActivity {

    EditText editText;
    TextView tv_fsb_number, tv_fsb_money, tv_view2, tv_view3;
    TextView tv_button_tx;
    TextView tv_all_tx, tv_text10, tv_text11;
    View rl_vies1, rl_vies2;
    /**
     * Latest binding reply, null until the first one arrives. It is used both by the unbind screen
     * and by the withdraw check.
     */
    AlipayBean alipayBean;
    /**
     * Latest account reply. It is the source of the "withdraw all" amount.
     */
    UserAccountBean userAccountBean;
    /**
     * Success dialog currently shown, or null after its button closes it.
     */
    Dialog dialog;

    @Override
    protected int getContentLayoutId() {
        return R.layout.cash_withdrawal_layout;
    }

    @Override
    protected void doInitViews() {
        // Registration lasts until onDestroy. During that time receiveStudentEventBus runs for
        // every String posted on the default bus.
        EventBus.getDefault().register(this);
        tv_view3 = findViewById(R.id.tv_view3);
        tv_all_tx = findViewById(R.id.tv_all_tx);
        tv_fsb_number = findViewById(R.id.tv_fsb_number1);
        tv_fsb_money = findViewById(R.id.tv_fsb_money);
        tv_text10 = findViewById(R.id.tv_text10);
        tv_text11 = findViewById(R.id.tv_text11);
        rl_vies2 = findView(R.id.rl_vies2);
        rl_vies1 = findView(R.id.rl_vies1);
        editText = findView(R.id.et_tx_money);
        tv_view2 = findView(R.id.tv_view2);
        tv_button_tx = findView(R.id.tv_button_tx);

        tv_text10.setText("支付宝账号");
        // The button starts dimmed. Alpha only signals validity; the button stays clickable, and
        // processClick repeats the amount check.
        tv_button_tx.setAlpha(0.5F);
    }

    @Override
    protected void initListener() {
        setOnClick(tv_button_tx);
        setOnClick(tv_all_tx);
        setOnClick(findViewById(R.id.tv_text11));
        setOnClick(findViewById(R.id.tv_text8));
        setOnClick(findView(R.id.tv_txjl));


        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (isNumeric00(editable.toString())) {
                    if (Double.parseDouble(editable.toString()) > 0) {
                        tv_button_tx.setAlpha(1f);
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

        // The three requests run at the same time, and their replies can arrive in any order.
        SelectData();
        getConfig();
        checkUserBindingAlipayNumber();
    }

    @Override
    protected void processClick(View v) {
        if (v.getId() == R.id.tv_txjl) {
            // The 3 is passed through to openActivity unchanged.
            openActivity(WithdrawalrecordUI.class, null, 3);
        } else if (v.getId() == R.id.tv_text8) {
            openActivity(BindingPaytreasureUI.class, null, 3);
        } else if (v.getId() == R.id.tv_text11) {
            // Passes the first bound account's name and number to the unbind screen.
            Intent intent = new Intent(this, RelieveBindingUI.class);
            intent.putExtra("username", alipayBean.getData().get(0).getAlipayName());
            intent.putExtra("usernumber", alipayBean.getData().get(0).getAlipayNumber());
            startActivity(intent);
        } else if (v.getId() == R.id.tv_all_tx) {
            // Fills in the whole withdrawable balance. Until SelectData has succeeded, a tap does
            // nothing.
            if (userAccountBean != null && userAccountBean.getData() != null) {
                editText.setText("" + userAccountBean.getData().getRmb());
            }
        } else if (v.getId() == R.id.tv_button_tx) {
            // Only status "110" counts as unbound. Any other status goes on to the amount check.
            // Until the binding response arrives, a tap does nothing.
            if (alipayBean == null) {
                return;
            }
            if ("110".equals(alipayBean.getStatus())) {
                Toast.makeText(this, "未绑定支付宝", Toast.LENGTH_LONG).show();
            } else {
                // Text that does not parse does nothing and shows no message. A parsed value of 0
                // or below shows the "must be above 0" toast.
                String money = editText.getText().toString();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. The string's content is ignored, and any posted String triggers a
     * re-check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveStudentEventBus(String student) {

        checkUserBindingAlipayNumber();

    }

    /**
     * Status "100" shows the bound row with the account number, and any other status shows the
     * unbound row. onError leaves both the rows and alipayBean unchanged.
     */
    public void checkUserBindingAlipayNumber() {

        String userid = AppContext.getInstance().getSharedPreferences().getString("userId", "");
        OkGo.<String>get(SoonkUserHttpUtil.checkUserBindingAlipayNumber())
                .params("userId", userid)
                .execute(new StringCallback() {

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        // Replaced whatever the status is, so a later unbound reply overrides an
                        // earlier bound one.
                        alipayBean = gson.fromJson(response.body(), AlipayBean.class);

                        if ("100".equals(alipayBean.getStatus())) {
                            tv_text11.setText(alipayBean.getData().get(0).getAlipayNumber());
                            rl_vies2.setVisibility(View.VISIBLE);
                            rl_vies1.setVisibility(View.GONE);
                        } else {
                            rl_vies2.setVisibility(View.GONE);
                            rl_vies1.setVisibility(View.VISIBLE);
                        }

                    }
                });
    }

    /**
     * Requests account info with type "2". On status "100" it shows getRmbdj in tv_fsb_number, and
     * shows getRmb both plainly and in the coloured tv_view2 line.
     */
    public void SelectData() {

        String userid = AppContext.getInstance().getSharedPreferences().getString("userId", "");
        OkGo.<String>get(SoonkUserHttpUtil.getUserAccountInfo())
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
                        // Stored before the status check, so "withdraw all" can use a non-"100"
                        // reply whenever its data is present.
                        userAccountBean = gson.fromJson(response.body(), UserAccountBean.class);
                        if ("100".equals(userAccountBean.getStatus())) {
                            tv_fsb_number.setText("" + userAccountBean.getData().getRmbdj());
                            tv_fsb_money.setText("" + userAccountBean.getData().getRmb());
                            // The closing font tag is appended to the argument. A balance of 12.5
                            // produces "可提现余额<font color=\"#FF63BB\">12.5</font>元", which colours
                            // only the number.
                            String str2 = String.format("可提现余额<font color=\"#FF63BB\">%s", userAccountBean.getData().getRmb() + "</font>元");
                            tv_view2.setText(Html.fromHtml(str2));
                        }
                    }
                });


    }

    /**
     * Shows the config remark in tv_view3 when the status is "100". The reply is not kept in a
     * field.
     */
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
                        ConfigBean configBean = gson.fromJson(response.body(), ConfigBean.class);
                        if ("100".equals(configBean.getStatus())) {
                            tv_view3.setText(configBean.getData().getRemark());
                        }
                    }
                });


    }

    /**
     * Sends the field's text as the amount exactly as typed, with type and casType both "2". An
     * empty field only shows a prompt and sends nothing.
     */
    public void userLaunchExtractCash() {

        String money = editText.getText().toString();

        if (TextUtils.isEmpty(money)) {
            ToastUtils.show(this, "请输入提现金额");
        } else {
            String userid = AppContext.getInstance().getSharedPreferences().getString("userId", "");
            // Disabled so repeated taps cannot send a second request. onFinish re-enables it after
            // either success or error.
            tv_button_tx.setEnabled(false);
            OkGo.<String>get(SoonkUserHttpUtil.userLaunchExtractCash())
                    .params("userId", userid)
                    .params("amount", money)
                    .params("type", "2")
                    .params("casType", "2")
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            ToastUtils.show(CashWithdrawalUI.this, "提现失败，请稍后重试");
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            tv_button_tx.setEnabled(true);
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            Gson gson = new Gson();
                            UserAccountBean userAccountBean = gson.fromJson(response.body(), UserAccountBean.class);
                            // The status is checked twice, once on the Gson bean and once on a raw
                            // JSONObject. The success dialog opens only when both give "100", and
                            // a JSON parse error is only printed. Any other Gson status shows the
                            // server's msg.
                            if ("100".equals(userAccountBean.getStatus())) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.body());
                                    if ("100".equals(jsonObject.get("status"))) {
                                        txSuccess();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                ToastUtils.show(CashWithdrawalUI.this, userAccountBean.getMsg());
                            }
                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Opens a full-width modal dialog. It closes any earlier one first, so at most one is showing.
     */
    public void txSuccess() {
        if (dialog != null) {
            dialog.dismiss();
        }

        dialog = new Dialog(this, R.style.dialog_choose2);
        View views = LayoutInflater.from(this).inflate(R.layout.txsuccess_layout, null);
        views.findViewById(R.id.text4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Cleared so the next txSuccess does not dismiss a dialog that is already closed.
                // The three reloads then show the new balance.
                dialog = null;
                SelectData();
                getConfig();
                checkUserBindingAlipayNumber();

            }
        });
        dialog.setContentView(views);

        // Full width with height fitted to content. The transparent background lets the inflated
        // layout's own edges show.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setAttributes(params);
        // Swallow all keys so the dialog can only be closed with its button
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });

        dialog.show();

    }

    /**
     * Returns true when Double.parseDouble accepts the string. For example, "12.5", "-3" and " 7 "
     * (surrounding spaces are trimmed) pass, while "", "12,5" and "abc" fail. Each check is
     * logged.
     */
    public boolean isNumeric00(String str) {
        try {
            double d = Double.parseDouble(str);
            Log.e("afterTextChanged", "是数字：" + d);
            return true;
        } catch (NumberFormatException e) {
            Log.e("afterTextChanged", "不是数字");
            return false;
        }
    }
}
