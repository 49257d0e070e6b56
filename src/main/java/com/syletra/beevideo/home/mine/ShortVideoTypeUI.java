/*
 * Lets the user choose whether a short video is posted as personal or as a company, and stores the
 * choice in static fields of SoonkUserHttpUtil before the screen closes. On start it asks the
 * server, using the stored author user id, whether any company relation exists, and shows or hides
 * the company row to match. Tapping the company row first checks the user's identity. Only an
 * author value of "2" leads to a second company lookup, whose results fill a bottom dialog. The
 * item picked there sets type and data and switches the company panel. The next button reads type,
 * data and useId, which these callbacks set, so it only passes once they agree.
 */
package com.syletra.beevideo.home.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseAppActivity;
import com.syletra.beevideo.home.bean.CheckUserIdentityBean;
import com.syletra.beevideo.home.bean.CmpyRelationBean;
import com.syletra.beevideo.http.BaseLoader;
import com.syletra.beevideo.utils.ViewSatueUtils;
import com.syletra.beevideo.view.CircleImageView;
import com.syletra.beevideo.view.DialogUtils;
import com.syletra.beevideo.view.WinToast;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
* 视频类型选择模块
* */
public class ShortVideoTypeUI extends BaseAppActivity {
    private ImageView page_header_back_iv;
    private RelativeLayout qiye_rl, person_rl;
    private TextView tv_type, page_header_lable_tv, next_tv;
    /**
     * One loader serves all three requests on this screen: the startup company check, the identity
     * check and the company lookup.
     */
    private BaseLoader baseLoader = new BaseLoader();
    /*企业信息*/
    private CircleImageView head_iv;
    private TextView simpCmpyName;
    private LinearLayout data_ll;
    private ImageView select_bg_iv, grzhuangc_iv;

    /*0 没有选择视频 1 个人 2 企业*/
    private int type = 0;
    /**
     * Set true when a non-empty company list arrives, and false when personal is tapped.
     */
    private boolean selectType = false;
    /**
     * The company item last reported by the dialog callback. It is null until a pick arrives, and
     * its isSelect flag decides whether the pick still counts.
     */
    private CmpyRelationBean.DataBean data;
    /**
     * Reused by every dialog: it is cleared and refilled on each company response, so selection
     * flags are reapplied from data each time.
     */
    private List<CmpyRelationBean.DataBean> list = new ArrayList<>();
    /**
     * Author user id from the identity check. It is set only when author is "2", and the next step
     * refuses company posting while it is empty.
     */
    private String useId;

    @Override
    protected int getLayoutId() {
        return R.layout.live_broadcast_type_ui;
    }

    @Override
    protected void initViews() {
        qiye_rl = findView(R.id.qiye_rl);
        page_header_back_iv = findView(R.id.page_header_back_iv);
        page_header_lable_tv = findView(R.id.page_header_lable_tv);
        page_header_lable_tv.setText("视频类型");
        next_tv = findView(R.id.next_tv);
        person_rl = findView(R.id.person_rl);

        head_iv = findView(R.id.head_iv);
        tv_type = findView(R.id.tv_type);
        tv_type.setText("请选择视频类型");
        simpCmpyName = findView(R.id.simpCmpyName);
        select_bg_iv = findView(R.id.select_bg_iv);
        data_ll = findView(R.id.data_ll);
        grzhuangc_iv = findView(R.id.grzhuangc_iv);
        //查询有没有企业权限
        cmpyRelation1();
    }


    @Override
    protected void initListener() {
        setOnClick(qiye_rl);
        setOnClick(page_header_back_iv);
        setOnClick(next_tv);
        setOnClick(person_rl);

    }

    @Override
    protected void initData() {


    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.qiye_rl:
                //点击企业
                showLoadingDialog(getResources().getString(R.string.data_loading));
                // The loading dialog shown here is hidden by checkUserIdentity, or, when the
                // identity passes, by the company lookup that it starts.
                checkUserIdentity();
                break;
            case R.id.page_header_back_iv:
                close(this, 1);
                break;
            case R.id.person_rl:
                //点击个人
                selectType = false;
                type = 1;
                data_ll.setVisibility(View.GONE);
                grzhuangc_iv.setImageResource(R.drawable.grzhuanc);
                select_bg_iv.setImageResource(R.drawable.qiye_bg);

                break;
            case R.id.next_tv:
                //点击下一步
                if (type == 0) {
                    WinToast.toast(this, "请选择视频类型");
                    break;
                } else if (type == 2 && (data == null || !data.isSelect())) {
                    WinToast.toast(this, "请选择视频类型");
                    break;
                } else if (type == 2 && data.isSelect()) {
                    // Company posting needs the author id from checkUserIdentity. The chosen
                    // item's mchId is then handed on through the static SoonkUserHttpUtil fields.
                    if (TextUtils.isEmpty(useId)) {
                        WinToast.toast(this, "您没有发布企业视频的权限");
                        break;
                    } else {
                        SoonkUserHttpUtil.isShortVideoType = false;
                        SoonkUserHttpUtil.mchId = data.getMchId();
                    }
                }
                if (type == 1) {
                    SoonkUserHttpUtil.isShortVideoType = true;
                }
                // Both valid paths reach here. For example, type 1 sets isShortVideoType true,
                // while type 2 with a picked item and a non-empty useId sets it false and stores
                // mchId; the screen then closes.
                ViewSatueUtils.record(this);
                finish();
                break;
        }


    }

    private void cmpyRelation1() {
        // Runs from initViews with the stored author user id. It only toggles the company row and
        // never opens the dialog. A status other than "100" leaves the row as the layout has it,
        // and any exception, such as a null body, shows the network error toast.
        baseLoader.cmpyRelation(AppContext.getInstance().getSharedPreferences().getString("authorUserId", ""), 1).enqueue(new Callback<CmpyRelationBean>() {
            @Override
            public void onResponse(Call<CmpyRelationBean> call, Response<CmpyRelationBean> response) {
                hideLoadingDialog();
                try {
                    if (response.body().getStatus().equals("100")) {
                        if (response.body().getData().size() == 0) {
                            qiye_rl.setVisibility(View.GONE);
                        } else {
                            qiye_rl.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    WinToast.toast(ShortVideoTypeUI.this, R.string.error_net);
                }
            }

            @Override
            public void onFailure(Call<CmpyRelationBean> call, Throwable t) {
                hideLoadingDialog();
                WinToast.toast(ShortVideoTypeUI.this, R.string.error_net);
            }
        });

    }

    /**
     * Called only after an identity check returns author "2". Unlike cmpyRelation1, it also fills
     * list and opens the selection dialog.
     */
    private void cmpyRelation(String useId) {
        baseLoader.cmpyRelation(useId, 1).enqueue(new Callback<CmpyRelationBean>() {
            @Override
            public void onResponse(Call<CmpyRelationBean> call, Response<CmpyRelationBean> response) {
                hideLoadingDialog();
                try {
                    if (response.body().getStatus().equals("100")) {
                        if (response.body().getData().size() == 0) {
                            qiye_rl.setVisibility(View.GONE);
                        } else {
                            qiye_rl.setVisibility(View.VISIBLE);
                            selectType = true;
                            // type becomes 2 as soon as a non-empty list arrives, before anything
                            // is picked, unless personal is chosen. next_tv still blocks until data
                            // is selected.
                            if (type != 1) {
                                type = 2;
                            }
                            list.clear();
                            list.addAll(response.body().getData());
                            // Restores the earlier pick: items are compared by company id, and the
                            // match is flagged selected so the dialog shows it.
                            if (data != null && data.isSelect()) {
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getCmpyId() == data.getCmpyId()) {
                                        list.get(i).setSelect(true);
                                        break;
                                    } else {
                                        list.get(i).setSelect(false);
                                    }
                                }
                            }
                            // A new dialog is built for each response. Its callback writes data
                            // and turns the company panel on or off.
                            new DialogUtils.BottomShopDialog(ShortVideoTypeUI.this).setData(list).showView().setItemOnclick(new DialogUtils.BottomShopDialog.itemOnclick() {
                                @Override
                                public void itemOnclickSelect(CmpyRelationBean.DataBean dataBean) {
                                    data = dataBean;
                                    // An item reported as not selected resets type to 0, so
                                    // next_tv asks for a choice again even if personal had been
                                    // chosen before.
                                    if (data.isSelect()) {
                                        type = 2;
                                        data_ll.setVisibility(View.VISIBLE);
                                        select_bg_iv.setImageResource(R.drawable.qiyezhuanc);
                                        grzhuangc_iv.setImageResource(R.drawable.grzhuanc_bg);
                                        Glide.with(ShortVideoTypeUI.this).load(data.getLogoUrl()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).centerCrop()).into(head_iv);
                                        simpCmpyName.setText(data.getSimpCmpyName());
                                    } else {
                                        type = 0;
                                        data_ll.setVisibility(View.GONE);
                                        select_bg_iv.setImageResource(R.drawable.qiye_bg);
                                        grzhuangc_iv.setImageResource(R.drawable.grzhuanc);

                                    }
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    WinToast.toast(ShortVideoTypeUI.this, R.string.error_net);
                }
            }

            @Override
            public void onFailure(Call<CmpyRelationBean> call, Throwable t) {
                hideLoadingDialog();
                WinToast.toast(ShortVideoTypeUI.this, R.string.error_net);
            }
        });

    }

    private void checkUserIdentity() {
        //检验用户身份
        baseLoader.checkUserIdentity(AppContext.getInstance().getSharedPreferences().getString("userId", "")).enqueue(new Callback<CheckUserIdentityBean>() {
            @Override
            public void onResponse(Call<CheckUserIdentityBean> call, Response<CheckUserIdentityBean> response) {
                try {
                    String author = response.body().getData().getAuthor();
                    // Only author "2" continues to the company lookup, which then hides the
                    // loading dialog. Other values, failures and exceptions just hide it, leaving
                    // useId unchanged and showing no dialog.
                    if ("2".equals(author)) {
                        // Appending "" turns the id into a string, whatever its type.
                        useId = response.body().getData().getAuthorUserId() + "";
                        cmpyRelation(useId);
                    } else {
                        hideLoadingDialog();
                    }

                } catch (Exception e) {
                    hideLoadingDialog();

                }

            }

            @Override
            public void onFailure(Call<CheckUserIdentityBean> call, Throwable t) {
                hideLoadingDialog();
            }
        });
    }


}
