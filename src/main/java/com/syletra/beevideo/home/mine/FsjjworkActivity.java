/*
 * Shows the signed-in user's account figures and links to the withdrawal, earnings detail,
 * customer, distribution and invitation screens. initData and each pull-to-refresh send two
 * separate OkGo GET requests, both keyed by the userId stored in shared preferences. getData
 * fetches the account figures and isfenxiao fetches the identity. Their callbacks write straight
 * into the view fields. processClick later reads two of those labels and the isfx field to decide
 * which screen to open, so where a tap leads depends on what the last successful responses wrote.
 */
package com.syletra.beevideo.home.mine;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beelibrary.http.utils.UiUtils;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseHeaderActivity;
import com.syletra.beevideo.home.bean.SCUserAccountBean;
import com.syletra.beevideo.home.bean.identityBean;

public class FsjjworkActivity extends BaseHeaderActivity {

    /**
     * Shown only when the identity response reports identity 3, and hidden for any other identity.
     */
    View rl_views1;
    TextView tv_withdrawal,tv_lj,tv_lj_dj,tv_kh,tv_communicatorcount,tv_yyzb;
    /**
     * Starts at -1 and becomes 3 when the identity response reports 3. No path sets it back, so
     * once it is 3 it stays 3 for the life of this activity.
     */
    int isfx=-1;
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fsjjwork_activity_layout;
    }

    @Override
    protected void doInitViews() {
        rl_views1 = findViewById(R.id.rl_views1);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.main_color);
        // Pull-to-refresh stays off until the first account response, successful or failed, turns it
        // on, so a refresh cannot start before the first load has finished.
        swipeRefreshLayout.setEnabled(false);
        tv_withdrawal = findViewById(R.id.tv_withdrawal);
        tv_lj = findViewById(R.id.tv_lj);
        tv_lj_dj = findViewById(R.id.tv_lj_dj);
        tv_kh = findViewById(R.id.tv_kh);
        tv_communicatorcount = findViewById(R.id.tv_communicatorcount);
        tv_yyzb = findViewById(R.id.tv_yyzb);
    }

    @Override
    protected void initListener() {
        setOnClick(findViewById(R.id.tv_action));
        setOnClick(findViewById(R.id.tv_symx));
        setOnClick(findViewById(R.id.rl_mycustomer));
        setOnClick(findViewById(R.id.rl_mydistribution));
        setOnClick(findViewById(R.id.view_yyzb));
        // Each refresh re-sends both requests. Only getData's callbacks stop the spinner, so the
        // spinner ends when the account response arrives, whatever happens to isfenxiao.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
                isfenxiao();
            }
        });
    }

    @Override
    protected void initData() {
        getData();
        isfenxiao();
    }



    public  void  getData(){
        // If no userId is stored, the request is still sent, with an empty userId.
        String userid=AppContext.getInstance().getSharedPreferences().getString("userId","");
        GetRequest request = (GetRequest)OkGo.<String>get(SoonkUserHttpUtil.getSCUserAccountInfo()).
                params("userId",userid).params("type","3");
        request.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                swipeRefreshLayout.setEnabled(true);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(Response<String> response) {
                swipeRefreshLayout.setEnabled(true);
                // Both the success and error paths stop the refresh spinner.
                swipeRefreshLayout.setRefreshing(false);
                Gson gson = new Gson();
                SCUserAccountBean customerBean = gson.fromJson(response.body(), SCUserAccountBean.class);
                // Only status "100" updates the views. Any other status leaves the previous text
                // in place, although the refresh state has already been reset above.
                if("100".equals(customerBean.getStatus())){
                    tv_withdrawal.setText(customerBean.getData().getFsb()+"");
                    // The total must be numeric text, or parseDouble throws. For example, "9999.5"
                    // is shown as received after the label, while "12500" is passed through
                    // UiUtils.StringToDouble and given the 万 suffix.
                    if(Double.parseDouble(customerBean.getData().getFsbTotal())>=10000){
                        tv_lj.setText("累计收益："+ UiUtils.StringToDouble(Double.parseDouble(customerBean.getData().getFsbTotal()))+"万");
                    }else {
                        tv_lj.setText("累计收益："+customerBean.getData().getFsbTotal());
                    }
                    if(Double.parseDouble(customerBean.getData().getFsbFreeze())>=10000){
                        tv_lj_dj.setText( UiUtils.StringToDouble(Double.parseDouble(customerBean.getData().getFsbFreeze()))+"万");
                    }else {
                        tv_lj_dj.setText(customerBean.getData().getFsbFreeze()+"");
                    }
                    tv_kh.setText(customerBean.getData().getKhTotal()+"");
                    // A zero or negative count shows the placeholder text in blue instead of a
                    // number. processClick compares against this exact string, so the two literals
                    // must stay identical.
                    if(customerBean.getData().getSubCommunicatorCount()>0){
                        tv_communicatorcount.setText(customerBean.getData().getSubCommunicatorCount()+"");
                        tv_communicatorcount.setTextColor(Color.parseColor("#333333"));
                    }else {
                        tv_communicatorcount.setText("邀请好友分销");
                        tv_communicatorcount.setTextColor(Color.parseColor("#2A8BFF"));
                    }

                    // Works the same way as the subordinate count: a positive total is shown in
                    // dark grey, otherwise the placeholder text that processClick checks is shown.
                    if(customerBean.getData().getCustomerTotal()>0){
                        tv_yyzb.setText(customerBean.getData().getCustomerTotal()+"");
                        tv_yyzb.setTextColor(Color.parseColor("#333333"));
                    }else {
                        tv_yyzb.setText("邀约主播");
                        tv_yyzb.setTextColor(Color.parseColor("#2A8BFF"));
                    }

                }
            }
        });

    }

    public  void  isfenxiao(){
        String userid=AppContext.getInstance().getSharedPreferences().getString("userId","");
        GetRequest request = (GetRequest)OkGo.<String>get(SoonkUserHttpUtil.identity()).
                params("mainUserId",userid);
        request.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);

            }

            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                identityBean setingBean = gson.fromJson(response.body(), identityBean.class);
                if("100".equals(setingBean.getStatus())){
                    // Identity 3 reveals rl_views1 and records isfx. Any other identity hides the
                    // view but leaves isfx unchanged.
                    if(setingBean.getData().getIdentity()==3){
                        rl_views1.setVisibility(View.VISIBLE);
                        isfx=3;
                    }else {
                        rl_views1.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    protected void processClick(View v) {
         if(v.getId()==R.id.tv_action){
             openActivity(AgentCashWithdrawalUI.class,null,3);
        }else if(v.getId()==R.id.tv_symx){
             // The extra carries either -1 or 3, depending on whether an identity-3 response has
             // arrived yet.
             Intent intent=new Intent(this, NewAgentearningsDetail.class);
             intent.putExtra("isfx",isfx);
             startActivity(intent);
        }else if(v.getId()==R.id.rl_mycustomer){
             openActivity(MyCustomerUI.class,null,3);
        }else if(v.getId()==R.id.rl_mydistribution){
             // The target screen is chosen from the label text. The placeholder opens the
             // invitation screen, and a number opens the distribution list. Before the first
             // successful account response, the label holds whatever text the layout gives it.
             if("邀请好友分销".equals(tv_communicatorcount.getText().toString())){
                 openActivity(Invitation_FriendsUI.class,null,3);
             }else {
                 openActivity(MydistributionUI.class,null,3);
             }
        }else if(v.getId()==R.id.view_yyzb){
             // Uses the same label-text test as the distribution row. The placeholder opens the
             // invite screen, and a number opens the list of invited hosts.
             if("邀约主播".equals(tv_yyzb.getText().toString())){
                 openActivity(InvitationThehost.class,null,3);
             }else {
                 openActivity(MyInvitationHost.class,null,3);
             }
        }

    }
}
