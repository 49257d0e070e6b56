/*
 * Shows the signed-in user's three account balances and routes taps to the gift, coin, withdrawal
 * and consumption screens. getData sends two independent GET requests to the same account
 * endpoint. The type "1" request fills tv_fm, and the type "2" request fills tv_fsb_number and
 * tv_money, so the two can finish in either order.
 */
package com.syletra.beevideo.home.mine;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseHeaderActivity;
import com.syletra.beevideo.home.bean.UserAccountBean;

public class MyUserAccountUi extends BaseHeaderActivity {
    /**
     * The three balance labels show "0" from doInitViews until their request succeeds.
     */
    TextView tv_fm,tv_fsb_number,tv_money;
    @Override
    protected int getContentLayoutId() {
        return R.layout.myuseraccountui_layout;
    }

    @Override
    protected void doInitViews() {
        tv_fm = findViewById(R.id.tv_fm);
        tv_fm.setText("0");
        tv_fsb_number = findViewById(R.id.tv_fsb_number);
        tv_fsb_number.setText("0");
        tv_money = findViewById(R.id.tv_money);
        tv_money.setText("0");
    }

    @Override
    protected void initListener() {
        // Each registered view routes to processClick, and several views share one destination.
        setOnClick(findViewById(R.id.view_gift));
        setOnClick(findViewById(R.id.view_cz));
        setOnClick(findViewById(R.id.tv_money));
        setOnClick(findViewById(R.id.tv_dx));
        setOnClick(findView(R.id.tv_gift));
        setOnClick(findView(R.id.tv_fsb));
        setOnClick(findView(R.id.tv_fsb_number));
        setOnClick(findView(R.id.tv_tx));
        setOnClick(findView(R.id.tv_consumption));
    }

    @Override
    protected void initData() {
        getData();
    }

    public void getData(){
        // The user id comes from the "userId" preference and is sent even when empty.
        String userid = AppContext.getInstance().getSharedPreferences().getString("userId", "");
        // The type "1" request fills only tv_fm.
        OkGo.<String>get(SoonkUserHttpUtil.getUserAccountInfo())
                .params("userId",userid)
                .params("type","1")
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        // Errors get only the base handling, so the labels keep their current
                        // text.
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        UserAccountBean userAccountBean = gson.fromJson(response.body(), UserAccountBean.class);
                        // Putting the constant first means a null status fails the check without
                        // throwing. Any non-"100" status leaves the labels unchanged.
                        if ("100".equals(userAccountBean.getStatus())) {
                            // Concatenating with an empty string turns the value, whatever its
                            // type, into display text.
                            tv_fm.setText(""+userAccountBean.getData().getFmi());
                        }
                    }
                });

        // The type "2" request fills both the coin count and the money label.
        OkGo.<String>get(SoonkUserHttpUtil.getUserAccountInfo())
                .params("userId",userid)
                .params("type","2")
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        UserAccountBean userAccountBean = gson.fromJson(response.body(), UserAccountBean.class);
                        if ("100".equals(userAccountBean.getStatus())) {
                            tv_fsb_number.setText(""+userAccountBean.getData().getFsb());
                            tv_money.setText(""+userAccountBean.getData().getRmb());
                        }
                    }
                });
    }


    @Override
    protected void processClick(View v) {
        // Each branch opens its screen with null extras and 3. The money labels (tv_money, tv_dx)
        // lead to the same FsbActivityUi as the coin labels.
        if (v.getId()==R.id.tv_gift ||v.getId() ==R.id.view_gift){
            openActivity(GiftActivity.class, null, 3);
        }else if (v.getId()==R.id.tv_fsb || v.getId()==R.id.tv_fsb_number){
            openActivity(FsbActivityUi.class, null, 3);
        }else if (v.getId()==R.id.tv_tx){
            openActivity(CashWithdrawalUI.class, null, 3);
        }else if (R.id.tv_consumption == v.getId() || v.getId() ==R.id.view_cz   ){
            openActivity(ConsumptionUI.class, null, 3);
        } else if (v.getId() ==R.id.tv_money || v.getId() ==R.id.tv_dx ){
            openActivity(FsbActivityUi.class, null,3);
        }
    }
}
