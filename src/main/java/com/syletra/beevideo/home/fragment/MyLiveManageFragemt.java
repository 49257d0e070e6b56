/*
 * Shows the live-management panel for the current user. It checks whether the stored user has an
 * author identity; if so it loads two QR images, and otherwise it shows the empty panel. initData
 * calls authDetail, whose success callback passes the returned author id to getCode and then calls
 * getCodeto. The two image requests run independently and each fills its own ImageView. The host
 * activity is cast to ReleaseWorksUI in initViews, and its loading dialog covers only the identity
 * check.
 */
package com.syletra.beevideo.home.fragment;

import android.util.Log;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.base.Request;
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseFragment;
import com.syletra.beevideo.home.bean.CheckUserIdentityBean;
import com.syletra.beevideo.home.bean.GenerateQRCodeBean;
import com.syletra.beevideo.home.mine.DirectPlugFlowUI;
import com.syletra.beevideo.home.mine.ReleaseWorksUI;
import com.syletra.beevideo.http.BaseLoader;
import com.syletra.beevideo.view.WinToast;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyLiveManageFragemt extends BaseFragment {

    /**
     * Host activity used for the loading dialog; initViews fills it by casting getActivity() to
     * ReleaseWorksUI.
     */
    ReleaseWorksUI activity;
    View yes_data_rl;
    View no_data_rl;
    private BaseLoader baseLoader;

    /**
     * code1 is bound to poster_bg and receives the mini-program code image; code2 is bound to
     * views4 and receives the ticket image.
     */
    ImageView code1;
    ImageView code2;
    /**
     * Hidden together with code2 when the ticket request returns a status other than "100".
     */
    View views5,views6;

    @Override
    protected int getContentLayoutId() {
        return R.layout.mylivemanage_layout;
    }

    @Override
    protected void initViews() {//页面ID绑定
        activity = (ReleaseWorksUI) getActivity();
        baseLoader = new BaseLoader();
        yes_data_rl=findView(R.id.yes_data_rl);
        no_data_rl=findView(R.id.no_data_rl);

        code1=findView(R.id.poster_bg);
        code2=findView(R.id.views4);
        views5=findView(R.id.views5);
        views6=findView(R.id.views6);
    }

    @Override
    protected void initListeners() {//设置页面监听
        findView(R.id.direct_plug_flow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), DirectPlugFlowUI.class));
            }
        });

    }

    @Override
    protected void initData() {
        authDetail();
    }


        //获取直播权限
    private void authDetail() {
        // The identity check uses the stored userId, defaulting to an empty string, and the
        // loading dialog stays up until the call returns.
        activity.showLoadingDialog(getResources().getString(R.string.data_loading));
        baseLoader.checkUserIdentity(AppContext.getInstance().getSharedPreferences().getString("userId","")).enqueue(new Callback<CheckUserIdentityBean>() {
            @Override
            public void onResponse(Call<CheckUserIdentityBean> call, Response<CheckUserIdentityBean> response) {
                try {
                    // Hidden first, so a missing body, which throws below, still leaves the dialog
                    // closed.
                    activity.hideLoadingDialog();
                    // An author id of 0 means no author identity: the empty panel is shown and no
                    // QR request is made.
                    if (response.body().getData().getAuthorUserId()==0){
                        yes_data_rl.setVisibility(View.GONE);
                        no_data_rl.setVisibility(View.VISIBLE);
                    }else {
                        yes_data_rl.setVisibility(View.VISIBLE);
                        no_data_rl.setVisibility(View.GONE);
                        // The author id is turned into text for the query, e.g. 57 becomes "57".
                        getCode(""+response.body().getData().getAuthorUserId());
                        getCodeto();
                    }
                } catch (Exception e) {
                    // Any exception while reading the body falls back to the empty panel.
                    yes_data_rl.setVisibility(View.GONE);
                    no_data_rl.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<CheckUserIdentityBean> call, Throwable t) {
                activity.hideLoadingDialog();
                WinToast.toast(getContext(), R.string.error_net);
            }
        });
    }


    //获取小程序二维码
    public void getCode(String authorUserId) {
        // Packs the id into one parameter string; id 57 gives "authorUserId**57".
        String data="authorUserId**"+authorUserId;
        OkGo.<String>get(SoonkUserHttpUtil.getCode())
                .params("param",data,new boolean[0])
                //小程序ID
                .params("appId", "YOUR_MINI_PROGRAM_APP_ID",new boolean[0])
                //需要跳转小程序的页面
                .params("page","pages/authorToLive/authorToLive",new boolean[0])
                .execute(new StringCallback() {
                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        // Error and start only call the base callback, so a failed request leaves
                        // code1 empty.
                        super.onError(response);

                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);

                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        Gson gson =new Gson();
                        // Parses the raw body with Gson and loads the image only on status "100"
                        // while the fragment still has a context, since Glide.with needs a
                        // non-null one.
                        GenerateQRCodeBean codeBean=gson.fromJson(response.body(),GenerateQRCodeBean.class);
                        if ("100".equals(codeBean.getStatus()) && getContext() != null){
                            Glide.with(getContext()).load(codeBean.getData().getWareQrCode())
                                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10))).into(code1);
                        }


                    }

                });

    }

    public  void getCodeto() {
        // Uses the stored userId rather than the author id, with the same empty-string default.
        String userid=AppContext.getInstance().getSharedPreferences().getString("userId","");
        OkGo.<String>get(SoonkUserHttpUtil.UploadWxTicket())
                .params("mainUserId",userid,new boolean[0])
                .params("appId", "YOUR_WX_APP_ID",new boolean[0])
                .params("type", "1",new boolean[0])
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // Logs the full URL and parameters at error level each time the request
                        // starts.
                        Log.e("MyLiveManageFragemt","请求的Url:"+request.getUrl()+"\n请求的参数:"+request.getParams().toString());
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        // Skips the result once the fragment has lost its context, since Glide and
                        // the views need it.
                        if (getContext() == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject=new JSONObject(response.body().toString());
                            // On success only data.imgUrl is loaded; any other status hides code2
                            // and its two companion views.
                            if ("100".equals(jsonObject.getString("status"))){
                                JSONObject obj=jsonObject.getJSONObject("data");
                                Glide.with(getContext()).load(obj.getString("imgUrl"))
                                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10))).into(code2);
                            }else{
                                views5.setVisibility(View.GONE);
                                views6.setVisibility(View.GONE);
                                code2.setVisibility(View.GONE);
                            }

                        } catch (JSONException e) {
                            // Malformed JSON or a missing field is only printed, and the views
                            // stay as they were.
                            e.printStackTrace();
                        }


                    }

                });

    }
}
