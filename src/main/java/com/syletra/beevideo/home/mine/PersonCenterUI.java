/*
 * Shows another user's profile page. initData creates the black-list dialog and then loads the
 * profile header for the "user_id" intent extra. A successful header load starts two more
 * requests: one sets the black-list state and one decides whether to build the two-page works/live
 * pager. The tab labels and the ViewPager keep each other in sync, with page 0 paired to notice_tv
 * and page 1 to live_ing_tv. The black-list button shows a dialog whose confirm path sends
 * blackSave. The back button may reopen a video screen from values stored in shared preferences.
 */
package com.syletra.beevideo.home.mine;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syletra.alipush.utils.DialogUtils;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.AppUiManager;
import com.syletra.beevideo.base.BaseAppActivity;
import com.syletra.beevideo.home.adapter.PersonCenterAdapter;
import com.syletra.beevideo.home.bean.AppDetailBean;
import com.syletra.beevideo.home.bean.CheckUserIdentityBean;
import com.syletra.beevideo.home.bean.PublicBean;
import com.syletra.beevideo.home.fragment.MyLiveIngFragment;
import com.syletra.beevideo.http.BaseLoader;
import com.syletra.beevideo.video.ui.VideoUI;
import com.syletra.beevideo.view.CircleImageView;
import com.syletra.beevideo.view.WinToast;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonCenterUI extends BaseAppActivity {

    private ImageView back_iv;
    private CircleImageView head_iv;
    private TextView name_tv;
    private ViewPager super_view;
    private TextView jianjie_tv;
    private TextView fans_number_tv;
    private TextView about_tv;
    private ImageView delete_black_iv;
    private LinearLayout title_ll;
    private TextView live_ing_tv, notice_tv;
    /**
     * Id of the profile being viewed, read from the intent in initViews and used by the header and
     * identity requests.
     */
    private String user_id;
    private BaseLoader baseLoader = new BaseLoader();
    private MyReleaseWorksFragment releaseWorksFragment;
    private MyLiveIngFragment myLiveIngFragment;
    private PersonCenterAdapter personCenterAdapter;
    /**
     * Pager pages in tab order: index 0 is the released-works fragment and index 1 is the live
     * fragment. It is filled only when the identity check returns a non-zero author id.
     */
    private List<Fragment> list = new ArrayList<>();
    private FragmentPagerAdapter mAdapter;
    private DialogUtils.BlackListDialog blackListDialog;
    /**
     * User id returned by the header request. blackSave sends it, so it stays null until that
     * request succeeds.
     */
    private String id;
    /**
     * Current black-list state for this profile. checkPassiveUserId sets it, and each successful
     * blackSave flips it. It chooses both the dialog label and the value blackSave sends.
     */
    private boolean isBlack = false;

    protected int getLayoutId() {
        return R.layout.person_center_ui;
    }

    protected void initViews() {
        back_iv = findView(R.id.back_iv);
        head_iv = findView(R.id.head_iv);
        name_tv = findView(R.id.name_tv);
        super_view = findView(R.id.super_view);
        jianjie_tv = findView(R.id.jianjie_tv);
        fans_number_tv = findView(R.id.fans_number_tv);
        about_tv = findView(R.id.about_tv);
        delete_black_iv = findView(R.id.delete_black_iv);
        title_ll = findView(R.id.title_ll);

        live_ing_tv = findView(R.id.live_ing_tv);
        notice_tv = findView(R.id.notice_tv);

        user_id = getIntent().getStringExtra("user_id");
        // Hides the black-list button when the viewed profile is the signed-in user, whose id is
        // stored under "userId".
        if (user_id.equals(AppContext.getInstance().getSharedPreferences().getString("userId", ""))) {
            delete_black_iv.setVisibility(View.GONE);
        }
    }

    protected void initListener() {
        // Marks the notice tab as selected at start, matching page 0, which the pager shows first.
        notice_tv.setSelected(true);
        setOnClick(back_iv);
        setOnClick(delete_black_iv);

        live_ing_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Updates the tab highlight directly as well; onPageSelected below does the same
                // once the page actually changes.
                setCurrentItem();
                super_view.setCurrentItem(1);
            }
        });


        notice_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem1();
                super_view.setCurrentItem(0);
            }
        });

        super_view.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in sync when the user swipes. Only two pages exist, so
                // any position other than 0 means the live tab.
                if (position == 0) {
                    setCurrentItem1();
                } else {
                    setCurrentItem();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Uses blackListDialog, which only initData creates, so the dialog must already exist when
        // this listener is attached.
        blackListDialog.setDeleteBlackListener(new DialogUtils.BlackListDialog.DeleteBlackListener() {
            @Override
            public void blackListeber() {
                // Asks for confirmation before sending the black-list request. The loading dialog
                // shown on confirm is hidden in blackSave's callbacks.
                new DialogUtils.LiveCenterDialog(PersonCenterUI.this).setMessage("提示")
                        .setContent1("Ta将无法看到你在蜂商视频上的内容,确认要拉黑?")
                        .setQuxiao_tv("取消")
                        .setSure_tv("确认").showView()
                        .setFlags(2).setOnSureOnclick(new DialogUtils.LiveCenterDialog.onSureOnclick() {
                    @Override
                    public void sireOnclick() {
                        showLoadingDialog(getResources().getString(R.string.data_loading));
                        blackSave();
                    }

                    @Override
                    public void closeClick() {

                    }
                });
            }
        });
    }

    /**
     * Highlights the live tab, which matches pager page 1.
     */
    private void setCurrentItem() {
        live_ing_tv.setSelected(true);
        notice_tv.setSelected(false);
    }

    /**
     * Highlights the notice tab, which matches pager page 0.
     */
    private void setCurrentItem1() {
        live_ing_tv.setSelected(false);
        notice_tv.setSelected(true);
    }

    protected void initData() {
        blackListDialog = new DialogUtils.BlackListDialog(this);
        personCenterAdapter = new PersonCenterAdapter(this);
        setHeadInfoData();
    }

    /**
     * Loads the profile header and, only on success, starts the black-list check and the identity
     * check. Those two requests run independently, so their callbacks may arrive in either order.
     */
    private void setHeadInfoData() {
        showLoadingDialog(getResources().getString(R.string.data_loading));
        baseLoader.getAppDetail(user_id).enqueue(new Callback<AppDetailBean>() {
            @Override
            public void onResponse(Call<AppDetailBean> call, Response<AppDetailBean> response) {
                hideLoadingDialog();
                try {
                    // Status "100" is the only success value. Any other status shows the server
                    // message, or the generic network error when there is no message.
                    if (response.body().getStatus().equals("100")) {
                        Glide.with(PersonCenterUI.this).load(response.body().getData().getHeadImg())
                                .apply(new RequestOptions()
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).centerCrop())
                                .into(head_iv);
                        name_tv.setText(response.body().getData().getFullName());
                        jianjie_tv.setText(response.body().getData().getSign());
                        // The fans and follow counts are passed straight to setText. The getters
                        // return values that TextView.setText accepts.
                        fans_number_tv.setText(response.body().getData().getFolloTotal());
                        about_tv.setText(response.body().getData().getFollowTotal());
                        id = response.body().getData().getUserId();
                        // The black-list check uses the id returned by the server, whereas
                        // checkUserIdentity uses the intent's user_id.
                        checkPassiveUserId(response.body().getData().getUserId());
                        checkUserIdentity();
                    } else {
                        if (response.body().getMsg() != null) {
                            WinToast.toast(PersonCenterUI.this, response.body().getMsg());
                        } else {
                            WinToast.toast(PersonCenterUI.this, R.string.error_net);
                        }
                    }
                } catch (Exception e) {
                    WinToast.toast(PersonCenterUI.this, R.string.error_net);
                }
            }

            @Override
            public void onFailure(Call<AppDetailBean> call, Throwable t) {
                hideLoadingDialog();
                WinToast.toast(PersonCenterUI.this, R.string.error_net);
            }
        });
    }

    private void checkUserIdentity() {

        baseLoader.checkUserIdentity(user_id).enqueue(new Callback<CheckUserIdentityBean>() {
            @Override
            public void onResponse(Call<CheckUserIdentityBean> call, Response<CheckUserIdentityBean> response) {
                try {
                    // An author id of 0 means there are no works or live pages to show. The fans
                    // count, the pager and the tab bar are hidden, and no adapter is set.
                    if (response.body().getData().getAuthorUserId() == 0) {
                        fans_number_tv.setVisibility(View.GONE);
                        super_view.setVisibility(View.GONE);
                        title_ll.setVisibility(View.GONE);
                    } else {
                        // Both fragments receive the author id as a string, for example author id
                        // 42 gives "42".
                        releaseWorksFragment = MyReleaseWorksFragment.newInstance("" + response.body().getData().getAuthorUserId());
                        myLiveIngFragment = MyLiveIngFragment.newInstance("" + response.body().getData().getAuthorUserId());
                        list.add(releaseWorksFragment);
                        list.add(myLiveIngFragment);
                        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
                            @Override
                            public int getCount() {
                                return list.size();
                            }

                            @Override
                            public Fragment getItem(int position) {
                                return list.get(position);
                            }
                        };

                        // Position 0 is requested before the adapter is attached, so the pager
                        // opens on the works page without animating.
                        super_view.setCurrentItem(0, false);
                        super_view.setAdapter(mAdapter);
                    }
                } catch (Exception e) {
                    WinToast.toast(PersonCenterUI.this, R.string.error_net);
                }
            }

            @Override
            public void onFailure(Call<CheckUserIdentityBean> call, Throwable t) {
                WinToast.toast(PersonCenterUI.this, R.string.error_net);
            }
        });
    }

    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                // When the video screen no longer exists, the back button simply closes this
                // screen.
                boolean isDestruction = AppUiManager.getInstance().isDestruction(VideoUI.class);
                if (isDestruction) {
                    close(PersonCenterUI.this, 1);
                } else {
                    String liveid = AppContext.getInstance().getSharedPreferences().getString("liveid", "");
                    String videotype = AppContext.getInstance().getSharedPreferences().getString("videotype", "");
                    // Reopens the video screen only when both a live id and a video type are
                    // stored. Both are parsed with Integer.parseInt, so they must hold numeric
                    // text. The existing video screen is finished first so that only one instance
                    // remains.
                    if (!TextUtils.isEmpty(liveid) && !TextUtils.isEmpty(videotype)) {
                        AppUiManager.getInstance().finishActivity(VideoUI.class);
                        Intent intent = new Intent(this, VideoUI.class);
                        intent.putExtra("videoType", Integer.parseInt(videotype));
                        intent.putExtra("live_id", Integer.parseInt(liveid));
                        startActivity(intent);
                        // Clears both stored values after use, so a later back press closes
                        // normally instead of reopening the video again.
                        AppContext.getInstance().getSharedPreferences().edit().putString("liveid", "").putString("videotype", "").commit();
                        close(PersonCenterUI.this, 1);
                    } else {
                        close(PersonCenterUI.this, 1);
                    }
                }
                break;
            case R.id.delete_black_iv:
                // The dialog label follows the current state: it offers to remove the block when
                // the user is already blocked and to block otherwise.
                if (isBlack) {
                    blackListDialog.setContent("解除拉黑");
                } else {
                    blackListDialog.setContent("拉黑");
                }
                blackListDialog.showView();
                break;
        }
    }

    private void blackSave() {
        // Sends 2 to remove the block when isBlack is true, and 1 to add it otherwise. For
        // example, a blocked profile sends 2, and on success isBlack becomes false.
        int black;
        if (isBlack) {
            black = 2;
        } else {
            black = 1;
        }

        baseLoader.deleteSave(id, black).enqueue(new Callback<PublicBean>() {
            @Override
            public void onResponse(Call<PublicBean> call, Response<PublicBean> response) {
                hideLoadingDialog();
                try {
                    if (response.body().getStatus().equals("100")) {
                        // The local state flips only after the server confirms with status "100".
                        // A failed or error response leaves isBlack unchanged.
                        if (isBlack) {
                            isBlack = false;
                            WinToast.toast(PersonCenterUI.this, "已经移除黑名单");
                        } else {
                            isBlack = true;
                            WinToast.toast(PersonCenterUI.this, "成功加入黑名单");
                        }
                    } else {
                        if (response.body().getMsg() != null) {
                            WinToast.toast(PersonCenterUI.this, response.body().getMsg());
                        } else {
                            WinToast.toast(PersonCenterUI.this, R.string.error_net);
                        }
                    }
                } catch (Exception e) {
                    WinToast.toast(PersonCenterUI.this, R.string.error_net);
                }
            }

            @Override
            public void onFailure(Call<PublicBean> call, Throwable t) {
                hideLoadingDialog();
                WinToast.toast(PersonCenterUI.this, R.string.error_net);
            }
        });
    }

    /**
     * Status "100" means the viewed user is not blocked, and any other status means blocked.
     * Errors and network failures are ignored, so isBlack keeps its previous value, false by
     * default.
     */
    private void checkPassiveUserId(String id) {

        baseLoader.checkPassiveUserId(id).enqueue(new Callback<PublicBean>() {
            @Override
            public void onResponse(Call<PublicBean> call, Response<PublicBean> response) {

                try {
                    if (response.body().getStatus().equals("100")) {
                        isBlack = false;
                    } else {
                        isBlack = true;
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onFailure(Call<PublicBean> call, Throwable t) {

            }
        });
    }
}
