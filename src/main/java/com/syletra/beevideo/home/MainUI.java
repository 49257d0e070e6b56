/*
 * Runs the app's home screen: a four-page ViewPager with custom tabs, plus a left drawer holding
 * the user's profile header and a menu. Login state lives in the app-wide SharedPreferences, where
 * an empty "sessionId" means signed out. When signed out, the drawer is locked, and page 0 and the
 * drawer button lead to LoginUI. BaseLoader requests refresh the profile, the author id and
 * "AuthStatus" into those preferences on create, on resume and on each MessageBean event, and
 * logout wipes them. A receiver registered in getLayoutId and the EventBus subscription from
 * initListener are both released in onDestroy.
 */
package com.syletra.beevideo.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syletra.alipush.bean.MyPublicBean;
import com.syletra.alipush.utils.DialogUtils;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beevideo.R;
import com.syletra.beevideo.about.AboutFragment;
import com.syletra.beevideo.about.bean.MessageBean;
import com.syletra.beevideo.base.BaseAppActivity;
import com.syletra.beevideo.home.adapter.DrawerLayoutAdapter;
import com.syletra.beevideo.home.bean.CheckUserIdentityBean;
import com.syletra.beevideo.home.bean.EditUserInfoEventBus;
import com.syletra.beevideo.home.bean.LeftInfo;
import com.syletra.beevideo.home.bean.PublicBean;
import com.syletra.beevideo.home.bean.UserDetailInfoBean;
import com.syletra.beevideo.home.bean.UserLiveStatusBen;
import com.syletra.beevideo.home.fragment.PinterestLiveFragment;
import com.syletra.beevideo.home.mine.EditInfoUI;
import com.syletra.beevideo.home.mine.FansUI;
import com.syletra.beevideo.home.mine.FsjjworkActivity;
import com.syletra.beevideo.home.mine.LikeMeUI;
import com.syletra.beevideo.home.mine.LikeUI;
import com.syletra.beevideo.home.mine.MyUserAccountUi;
import com.syletra.beevideo.home.mine.RegisteredAgentUI;
import com.syletra.beevideo.home.mine.ReleaseWorksUI;
import com.syletra.beevideo.home.mine.SettingUI;
import com.syletra.beevideo.http.BaseLoader;
import com.syletra.beevideo.live.LiveFragment;
import com.syletra.beevideo.live.bean.RegisterBean;
import com.syletra.beevideo.login.FaceAuthenticationUI;
import com.syletra.beevideo.login.LoginUI;
import com.syletra.beevideo.login.ZMAuthenticationUI;
import com.syletra.beevideo.login.bean.AuthDetailBean;
import com.syletra.beevideo.threedimensional.VideoLogo3DFragemnt;
import com.syletra.beevideo.utils.BrandFragmentAdapter;
import com.syletra.beevideo.utils.DoubleClickExitHelper;
import com.syletra.beevideo.video.VideoFragment;
import com.syletra.beevideo.view.CircleImageView;
import com.syletra.beevideo.view.InterruptLiveDialog;
import com.syletra.beevideo.view.MyListView;
import com.syletra.beevideo.view.SuperViewPager;
import com.syletra.beevideo.view.WinToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Relies on findView, setOnClick, openActivity and the loading dialog inherited from
 * BaseAppActivity.
 */
public class MainUI extends BaseAppActivity {

    public TabLayout tab_layout;
    private SuperViewPager viewpager;
    /**
     * Pages are added in initData in the same order as the titles in table, so index 0 here is the
     * page that the page listener guards with a login check.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private BrandFragmentAdapter brandFragmentAdapter;
    /**
     * initData loops over table.length to give each tab its custom view, so the adapter must
     * supply at least this many pages or getTabAt returns null.
     */
    private String[] table = new String[]{"关注", "视频", "直播", "3D"};
    private VideoFragment videoFragment;
    private ActionBarDrawerToggle drawerbar;
    public TextView edit_tv;
    private View left_iv;//左侧的抽屉
    private Button login__login_btn;//退出登录
    private LiveFragment liveFragment;
    private AboutFragment aboutFragment;
    private PinterestLiveFragment pinterestLiveFragment;
    public RelativeLayout main_left_drawer_layout;
    public DrawerLayout drawerLayout;
    public MyListView drawer_listview_info;
    public DrawerLayoutAdapter drawerLayoutAdapter;
    /**
     * Menu rows for the drawer list; the item click listener indexes this list by the clicked
     * position, so it must stay the same list handed to drawerLayoutAdapter.setData.
     */
    List<LeftInfo> info;
    private ImageView right_iv;//侧拉栏右上角的编辑
    private LinearLayout like_me_ll;//我喜欢的
    private TextView fs_number_tv;//蜂商号
    private LinearLayout fans_ll;//粉丝
    private CircleImageView head_iv;//侧拉栏头像
    private TextView nick_name;//昵称
    private TextView like_number_tv;//点赞数量
    private TextView fans_number_tv;//粉丝数量
    private RelativeLayout head_rl;//侧拉栏头部layout


    @Override
    protected int getLayoutId() {
        // The receiver is kept in mHomeKeyReceiver so that onDestroy can unregister this exact
        // instance; replacing the field before then would leave the first registration unmatched.
        mHomeKeyReceiver = new HomeWatcherReceiver();
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(mHomeKeyReceiver, homeFilter);
        return R.layout.main_ui;
    }

    /**
     * Shared by every request method in this activity; created at construction, so it is ready
     * before initViews fires its first calls.
     */
    private BaseLoader baseLoader = new BaseLoader();

    @Override
    protected void initViews() {
        tab_layout = findView(R.id.tab_layout);
        viewpager = findView(R.id.viewpager);
        edit_tv = findView(R.id.edit_tv);
        left_iv = findView(R.id.left_iv);
        login__login_btn = findView(R.id.login__login_btn);
        main_left_drawer_layout = findView(R.id.main_left_drawer_layout);
        drawerLayout = findView(R.id.main_drawer_layout);
        drawer_listview_info = findView(R.id.drawer_listview_info);
        right_iv = findView(R.id.right_iv);
        //我喜欢的
        like_me_ll = findView(R.id.like_me_ll);
        //蜂商号
        fs_number_tv = findView(R.id.fs_number_tv);
        //粉丝
        fans_ll = findView(R.id.fans_ll);
        //侧拉栏头像
        head_iv = findView(R.id.head_iv);
        //昵称
        nick_name = findView(R.id.nick_name);
        //点赞数量
        like_number_tv = findView(R.id.like_number_tv);
        //粉丝数量
        fans_number_tv = findView(R.id.fans_number_tv);
        //侧拉栏头部
        head_rl = findView(R.id.head_rl);
        // An empty session locks the drawer closed so it cannot be swiped open;
        // onEvent(MessageBean) unlocks it and logout locks it again.
        String sessionId = AppContext.getInstance().getSharedPreferences().getString("sessionId", "");
        if (sessionId.equals("")) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        // Both requests are sent whether or not a session exists; with no session, their callbacks
        // just end up writing nothing.
        getUserDetaiInfo();
        //判断用户身份
        checkUserIdentity();
        // checkUserIdentity above is asynchronous, so these reads see the values already persisted
        // by an earlier run or event, not what its response will store.
        String sessionId1 = AppContext.getInstance().getSharedPreferences().getString("sessionId", "");
        String authorUserId1 = AppContext.getInstance().getSharedPreferences().getString("authorUserId", "");
        String AuthStatus1 = AppContext.getInstance().getSharedPreferences().getString("AuthStatus", "");
        // The live-status check runs only when all three hold: a session exists, an author id is
        // stored, and AuthStatus is exactly "1"; any other AuthStatus, including an empty one,
        // skips it.
        if (!sessionId1.equals("")) {
            if (!authorUserId1.equals("")) {
                if (AuthStatus1.equals("1")) {
                    String authorUserId = AppContext.getInstance().getSharedPreferences().getString("authorUserId", "");
                    if (!TextUtils.isEmpty(authorUserId)) {
                        // Integer.valueOf throws on a non-numeric string; the id is always written
                        // as "" plus a number elsewhere in this class, for example 42 becomes "42"
                        // and parses back to 42.
                        baseLoader.getUserLiveStatusBen(Integer.valueOf(authorUserId), 1).enqueue(new Callback<UserLiveStatusBen>() {
                            @Override
                            public void onResponse(Call<UserLiveStatusBen> call, Response<UserLiveStatusBen> response) {
                                // The dialog appears only when the body is present, its status is
                                // "100" and data is non-null; every other outcome silently does
                                // nothing, and a failed request is only logged.
                                if (response.body() != null) {
                                    String status1 = response.body().getStatus();
                                    if ("100".equals(status1)) {
                                        if (response.body().getData() != null) {
                                            UserLiveStatusBen.ListBean db = response.body().getData();
                                            WhetherLiveNotice(db);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<UserLiveStatusBen> call, Throwable t) {
                                Log.e("onResponse", call.toString());
                            }
                        });
                    }
                }
            }
        }
    }

    //显示直播状态的提示对话框
    public void WhetherLiveNotice(UserLiveStatusBen.ListBean db) {
        // Builds a new dialog on each call, handing it the live-status data and this activity's
        // loader.
        InterruptLiveDialog interruptLiveDialog = new InterruptLiveDialog(this);
        interruptLiveDialog.Builder1(db, baseLoader);
        interruptLiveDialog.showView();

    }

    /**
     * 关闭直播间
     *
     * @param liveid
     */


    private void closeLive(String liveid) {
        com.syletra.alipush.http.BaseLoader baseLoader = new com.syletra.alipush.http.BaseLoader();
        String authorUserId = AppContext.getInstance().getSharedPreferences().getString("authorUserId", "");
        baseLoader.closelive(liveid, authorUserId).enqueue(new Callback<MyPublicBean>() {
            @Override
            public void onResponse(Call<MyPublicBean> call, Response<MyPublicBean> response) {
            }

            @Override
            public void onFailure(Call<MyPublicBean> call, Throwable t) {
            }
        });
    }

    /**
     * 按下返回键
     */
    @Override
    public void onBackPressed() {
        // Jzvd.backPress() returns true when the player consumed the key, for example by leaving
        // fullscreen; the activity then stays open instead of running the normal back handling.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }


    /**
     * 视频播放的时候暂停
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Releasing every Jzvd player when the activity leaves the foreground stops playback in
        // all pages at once.
        Jzvd.releaseAllVideos();
    }


    //判断用户身份
    private void checkUserIdentity() {
        // When signed out, the stored id is an empty string and is still sent.
        String userId = AppContext.getInstance().getSharedPreferences().getString("userId", "");
        baseLoader.checkUserIdentity(userId).enqueue(new Callback<CheckUserIdentityBean>() {
            @Override
            public void onResponse(Call<CheckUserIdentityBean> call, Response<CheckUserIdentityBean> response) {
                // A null body or null data throws inside this try and is dropped silently, leaving
                // the stored author id unchanged.
                try {
                    //用户身份
                    int authorUserId = response.body().getData().getAuthorUserId();
                    // Zero is taken to mean no author id, so it never overwrites a stored value; a
                    // nonzero value is saved as a decimal string that initViews later parses back.
                    if (authorUserId != 0) {
                        SharedPreferences.Editor edit = AppContext.getInstance().getSharedPreferences().edit();
                        edit.putString("authorUserId", "" + authorUserId);
                        edit.apply();
                    }
                } catch (Exception e) {

                }


            }

            @Override
            public void onFailure(Call<CheckUserIdentityBean> call, Throwable t) {

            }
        });
    }


    /**
     * Created lazily on the first back key in onBackKeyEvent and reused after that.
     */
    private DoubleClickExitHelper mExitHelper;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initListener and the registerReceiver call in
        // getLayoutId; each has to be undone once, or the activity stays referenced after it is
        // destroyed.
        EventBus.getDefault().unregister(this);//取消EventBus注册
        unregisterReceiver(mHomeKeyReceiver);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the activity returns to the foreground, for example after the
        // edit-profile or authentication screens, so the drawer header and AuthStatus pick up
        // changes made there.
        getUserDetaiInfo();
        authDetail1();
    }


    @Subscribe
    public void onEvent(MessageBean event) {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        getUserDetaiInfo();
        authDetail1();
        checkUserIdentity();
        register();
    }

    //注册用户
    private void register() {
        // Unlike checkUserIdentity, this stores the returned author id with no zero check, as long
        // as the status is "100"; a missing body or data throws and is swallowed.
        baseLoader.register().enqueue(new Callback<RegisterBean>() {
            @Override
            public void onResponse(Call<RegisterBean> call, Response<RegisterBean> response) {
                try {
                    String status = response.body().getStatus();
                    if (status.equals("100")) {
                        SharedPreferences.Editor edit = AppContext.getInstance().getSharedPreferences().edit();
                        edit.putString("authorUserId", "" + response.body().getData().getAuthorUserId());
                        edit.apply();
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void onFailure(Call<RegisterBean> call, Throwable t) {

            }
        });
    }

    @Subscribe
    public void onEvent(EditUserInfoEventBus evet) {
        getUserDetaiInfo();
        pinterestLiveFragment.isfenxiao();
    }


    /**
     * 获取用户数据
     */
    private void getUserDetaiInfo() {
        // Caches the profile fields into preferences and fills the drawer header straight from the
        // same response; the status must be "100", and a null body or data is swallowed by the
        // catch.
        baseLoader.getUserDetaiInfo().enqueue(new Callback<UserDetailInfoBean>() {
            @Override
            public void onResponse(Call<UserDetailInfoBean> call, Response<UserDetailInfoBean> response) {
                try {
                    String status = response.body().getStatus();
                    if (status.equals("100")) {
                        SharedPreferences.Editor edit = AppContext.getInstance().getSharedPreferences().edit();
                        edit.putString("headImg", response.body().getData().getHeadImg());

                        edit.putString("nick_name", response.body().getData().getFullName());

                        // Sex is stored with "" plus its value, so a numeric 1 is saved as "1".
                        edit.putString("sex", "" + response.body().getData().getSex());

                        edit.putString("sign", response.body().getData().getSign());

                        edit.putString("fsNumber", response.body().getData().getFsNumber());

                        edit.putString("likeTotal", response.body().getData().getLikeTotal());

                        // Both "folloTotal" and "followTotal" are cached, but only folloTotal is
                        // displayed, in fans_number_tv below.
                        edit.putString("folloTotal", response.body().getData().getFolloTotal());

                        edit.putString("followTotal", response.body().getData().getFollowTotal());

                        // apply() writes in the background; the views below take their text from
                        // the response itself, so they do not wait for that write.
                        edit.apply();

                        //用户头像
                        Glide.with(MainUI.this)
                                .load(response.body().getData().getHeadImg())
                                .apply(new RequestOptions()
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .centerCrop()
                                )
                                .into(head_iv);
                        //昵称
                        nick_name.setText(response.body().getData().getFullName());
                        //蜂商号
                        fs_number_tv.setText("蜂商号:" + response.body().getData().getFsNumber());
                        //点赞多少人
                        like_number_tv.setText(response.body().getData().getLikeTotal());
                        //关注多少人
                        fans_number_tv.setText(response.body().getData().getFolloTotal());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<UserDetailInfoBean> call, Throwable t) {

            }
        });
    }


    @Override
    protected void initListener() {
        // EventBus throws if the same subscriber registers twice, so this must run once per
        // activity instance, balanced by onDestroy.
        EventBus.getDefault().register(this);//注册EventBus
        setOnClick(left_iv);
        setOnClick(login__login_btn);
        setOnClick(right_iv);
        setOnClick(like_me_ll);
        setOnClick(fans_ll);
        setOnClick(head_rl);
        setOnClick(main_left_drawer_layout);
        // Each tab's custom view must be a LinearLayout whose child 0 is the title TextView and
        // child 1 the underline TextView; anything else makes these casts throw. A selected tab
        // gets 17sp fake-bold text with its underline shown, and an unselected one reverts to
        // 15sp, regular weight, with no underline.
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LinearLayout view = (LinearLayout) tab.getCustomView();
                TextView title = (TextView) view.getChildAt(0);
                TextView line = (TextView) view.getChildAt(1);
                title.setTextSize(17);
                line.setVisibility(View.VISIBLE);
                TextPaint textPaint = title.getPaint();
                textPaint.setFakeBoldText(true);


            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                LinearLayout view = (LinearLayout) tab.getCustomView();
                TextView title = (TextView) view.getChildAt(0);
                TextView line = (TextView) view.getChildAt(1);
                title.setTextSize(15);
                line.setVisibility(View.GONE);
                TextPaint tp = title.getPaint();
                tp.setFakeBoldText(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Trace: a signed-out user swipes from page 1 to page 0, so LoginUI opens and the
                // pager jumps back to 1, which fires this method again with i = 1. That second
                // call pauses aboutFragment's player if it is playing. The return stops further
                // handling of page 0.
                if (i == 0) {
                    String sessionId = AppContext.getInstance().getSharedPreferences().getString("sessionId", "");
                    if (sessionId.equals("")) {
                        openActivity(LoginUI.class, null, 3);
                        viewpager.setCurrentItem(1);
                        return;
                    }
                } else {
                    // Leaving page 0 for any other page pauses the follow page's player, so its
                    // audio does not continue behind another page.
                    if (aboutFragment != null) {
                        if (aboutFragment.mPlayer != null) {
                            if (aboutFragment.mPlayer.isPlaying()) {
                                aboutFragment.mPlayer.pause();
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        //侧拉栏适配器的点击事件
        drawer_listview_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The row's type, not its position, picks the destination: 0 account, 1 likes, 2
                // by identity, 3 releases, 4 authentication check, 5 settings; any other type does
                // nothing.
                LeftInfo infos = info.get(i);
                if (infos.getType() == 0) {
                    openActivity(MyUserAccountUi.class, null, 3);
                } else if (infos.getType() == 1) {
                    openActivity(LikeUI.class, null, 3);
                } else if (infos.getType() == 2) {

                    int identity = infos.getIdentity();

                    // Identity 3 or 4 opens FsjjworkActivity; every other identity opens
                    // RegisteredAgentUI.
                    if (identity == 3 || identity == 4) {
                        openActivity(FsjjworkActivity.class, null, 3);
                    } else {
                        openActivity(RegisteredAgentUI.class, null, 3);
                    }


                } else if (infos.getType() == 3) {
                    openActivity(ReleaseWorksUI.class, null, 3);
                } else if (infos.getType() == 4) {
                    authDetail();

                } else if (infos.getType() == 5) {
                    openActivity(SettingUI.class, null, 3);
                }

            }
        });
    }

    /**
     * 检测是否认证成功
     */
    private void authDetail() {
        // The loading dialog is hidden in both callbacks, so it always closes once the request
        // ends.
        showLoadingDialog(getResources().getString(R.string.data_loading));
        baseLoader.authDetail().enqueue(new Callback<AuthDetailBean>() {
            @Override
            public void onResponse(Call<AuthDetailBean> call, Response<AuthDetailBean> response) {
                hideLoadingDialog();
                try {
                    String status = response.body().getStatus();
                    // Trace: a status of "100" first stores AuthStatus, then fails the "0" test
                    // below, so FaceAuthenticationUI opens.
                    if (status.equals("100")) {
                        SharedPreferences.Editor edit = AppContext.getInstance().getSharedPreferences().edit();
                        edit.putString("AuthStatus", "" + response.body().getData().getAuthStatus());
                        edit.apply();
                    }
                    // Only a status of exactly "0" leads to ZMAuthenticationUI; every other status
                    // leads to FaceAuthenticationUI. A null body throws first, so no screen opens.
                    if (response.body().getStatus().equals("0")) {
                        openActivity(ZMAuthenticationUI.class, null, 3);
                    } else {
                        openActivity(FaceAuthenticationUI.class, null, 3);
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void onFailure(Call<AuthDetailBean> call, Throwable t) {
                hideLoadingDialog();
                // Only a network failure shows a toast; an unusable response closes the dialog
                // without one.
                WinToast.toast(MainUI.this, R.string.error_net);
            }
        });
    }

    /**
     * Same request as authDetail but silent: no dialog, no navigation and no error message. It
     * only refreshes the stored AuthStatus, which initViews reads to decide on the live-status
     * check.
     */
    private void authDetail1() {
        baseLoader.authDetail().enqueue(new Callback<AuthDetailBean>() {
            @Override
            public void onResponse(Call<AuthDetailBean> call, Response<AuthDetailBean> response) {
                try {
                    String status = response.body().getStatus();
                    if (status.equals("100")) {
                        SharedPreferences.Editor edit = AppContext.getInstance().getSharedPreferences().edit();
                        edit.putString("AuthStatus", "" + response.body().getData().getAuthStatus());
                        edit.apply();
                    }

                } catch (Exception e) {

                }

            }

            @Override
            public void onFailure(Call<AuthDetailBean> call, Throwable t) {

            }
        });
    }


    @Override
    protected void initData() {
        // Pages are created and added in the same order as the titles in table;
        // pinterestLiveFragment comes from getInstance rather than a new instance.
        brandFragmentAdapter = new BrandFragmentAdapter(getSupportFragmentManager(), this);
        aboutFragment = new AboutFragment();
        liveFragment = new LiveFragment();
        videoFragment = new VideoFragment();//视频
        VideoLogo3DFragemnt videoLogo3DFragemnt = new VideoLogo3DFragemnt();
        pinterestLiveFragment = PinterestLiveFragment.getInstance();
        fragmentList.add(aboutFragment);
        fragmentList.add(videoFragment);
        fragmentList.add(pinterestLiveFragment);
        fragmentList.add(videoLogo3DFragemnt);
        brandFragmentAdapter.setTitles(table);
        brandFragmentAdapter.setFragments(fragmentList);
        brandFragmentAdapter.setShowPoistion(1);
        viewpager.setAdapter(brandFragmentAdapter);
        // Opens on page 1 without animation, so a signed-out user starts on a page that has no
        // login guard.
        viewpager.setCurrentItem(1, false);
        // setupWithViewPager builds the tabs from the adapter, so the custom views must be applied
        // after this call or the rebuilt tabs would lack them.
        tab_layout.setupWithViewPager(viewpager);
        for (int i = 0; i < table.length; i++) {
            TabLayout.Tab tab = tab_layout.getTabAt(i);
            // Each custom view is what onTabSelected and onTabUnselected cast and restyle.
            tab.setCustomView(brandFragmentAdapter.getTabView(i));
        }
        //侧拉栏初始化
        drawerLayoutAdapter = new DrawerLayoutAdapter(this);
        // A fresh list, then filled in the order the rows appear; each type value matches a branch
        // in the item click listener.
        info = new ArrayList<>();
        drawer_listview_info.setAdapter(drawerLayoutAdapter);
        info.clear();
        info.add(new LeftInfo("我的账户", R.drawable.zhanghu, 0));
        info.add(new LeftInfo("我喜欢的", R.drawable.xih, 1));
        info.add(new LeftInfo("蜂商经纪人工作台", R.drawable.zhanghu, 2, 3));
        info.add(new LeftInfo("我的发布", R.drawable.fabu, 3));
        info.add(new LeftInfo("实名认证", R.drawable.rzeng, 4));
        info.add(new LeftInfo("设置", R.drawable.shezhi, 5));
        drawerLayoutAdapter.setData(info);
    }

    private void setDrawerData() {
        Glide.with(this)
                .load(AppContext.getInstance().getSharedPreferences().getString("headImg", ""))
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                )
                .into(head_iv);
    }

    @Override
    protected void processClick(View v) {
        // Dispatches on the view id of the clicked widget; ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.left_iv:
                try {
                    // Called on every drawer-button tap, before the login check; any exception
                    // from it or from the drawer calls is swallowed.
                    pinterestLiveFragment.isfenxiao();
                    String sessionId = AppContext.getInstance().getSharedPreferences().getString("sessionId", "");
                    if (sessionId.equals("")) {
                        openActivity(LoginUI.class, null, 3);
                    } else {
                        // When signed in, the button toggles the drawer: it closes the drawer if
                        // open and opens it otherwise.
                        if (drawerLayout.isDrawerOpen(main_left_drawer_layout)) {
                            drawerLayout.closeDrawer(main_left_drawer_layout);
                        } else {
                            drawerLayout.openDrawer(main_left_drawer_layout);
                        }
                    }
                } catch (Exception e) {

                }
                break;
            case R.id.login__login_btn:
                new DialogUtils.LiveCenterDialog(this)
                        .setFlags(2)
                        .setMessage("确定退出登录吗")
                        .showView()
                        .setOnSureOnclick(new DialogUtils.LiveCenterDialog.onSureOnclick() {
                            @Override
                            public void sireOnclick() {
                                //清除蜂商直播的缓存
                                SharedPreferences mySharedPreferences = MainUI.this.getSharedPreferences("livepush", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = mySharedPreferences.edit();
                                editor.clear();
                                editor.commit();

                                drawerLayout.closeDrawers();
                                // Moves to page 2 before the session is cleared, so the pager is
                                // already off page 0 when the login guard would apply.
                                viewpager.setCurrentItem(2);
                                // The server logout is sent while the session id is still stored,
                                // and its result is ignored.
                                loginOut();
                                SharedPreferences.Editor edit = AppContext.getInstance().getSharedPreferences().edit();
                                edit.putString("sessionId", "");
                                edit.putString("authorUserId", "");
                                edit.putString("headImg", "");

                                edit.putString("nick_name", "");

                                edit.putString("sex", "");

                                edit.putString("sign", "");

                                edit.putString("fsNumber", "");

                                edit.putString("likeTotal", "");

                                edit.putString("folloTotal", "");

                                edit.putString("followTotal", "");

                                edit.putString("userId", "");

                                // Editor.clear() is carried out first when the edit is saved,
                                // whatever its position in the calls. So every key in the app
                                // preferences is removed, and then the puts above take effect,
                                // leaving those listed keys as empty strings.
                                edit.clear();
                                edit.apply();
                                edit.commit();
                                try {
                                    if (videoFragment != null) {
                                        // Lets the video page react to logout; any exception from
                                        // it is ignored so the rest of logout still runs.
                                        videoFragment.loGinReFs();
                                    }
                                } catch (Exception e) {

                                }

                                // Relocks the drawer to match the signed-out state set in
                                // initViews.
                                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                                pinterestLiveFragment.isfenxiao();
                            }

                            @Override
                            public void closeClick() {

                            }
                        });
                break;
            case R.id.like_me_ll:
                openActivity(LikeMeUI.class, null, 3);
                break;
            case R.id.fans_ll:
                openActivity(FansUI.class, null, 3);
                break;
            case R.id.head_rl:
                openActivity(EditInfoUI.class, null, 3);
                break;
            case R.id.right_iv:
                // Signed out leads to LoginUI. Signed in refreshes AuthStatus in the background
                // and shows the dialog from this app's own DialogUtils, not the one used for
                // logout.
                String sessionId = AppContext.getInstance().getSharedPreferences().getString("sessionId", "");
                if (sessionId.equals("")) {
                    openActivity(LoginUI.class, null, 3);
                } else {
                    authDetail1();
                    com.syletra.beevideo.view.DialogUtils.Builder1 builder = new com.syletra.beevideo.view.DialogUtils.Builder1(this, 0);
                    builder.showView();
                }
                break;
        }
    }

    private void loginOut() {
        // Fire-and-forget: both callbacks are empty, so a failed server logout does not stop the
        // local sign-out.
        baseLoader.loginOut().enqueue(new Callback<PublicBean>() {
            @Override
            public void onResponse(Call<PublicBean> call, Response<PublicBean> response) {
            }

            @Override
            public void onFailure(Call<PublicBean> call, Throwable t) {

            }
        });
    }

    @Override
    protected boolean onBackKeyEvent() {
        // Whenever the helper reports the key as handled, the base class handling is skipped;
        // otherwise the key falls through to super.
        if (mExitHelper == null) {
            mExitHelper = new DoubleClickExitHelper(this);
        }
        if (mExitHelper.onBackKeyEvent()) {
            return true;
        }
        return super.onBackKeyEvent();
    }


    HomeWatcherReceiver mHomeKeyReceiver;

    /**
     * Only logs the reason carried by ACTION_CLOSE_SYSTEM_DIALOGS; no branch changes any state. As
     * an inner class, it holds a reference to the activity until it is unregistered.
     */
    class HomeWatcherReceiver extends BroadcastReceiver {
        private static final String LOG_TAG = " TAGHomeReceiver";
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        private static final String SYSTEM_DIALOG_REASON_ASSIST = "assist";
        private static final String SYSTEM_DIALOG_REASON_LOCK = "lock";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i(LOG_TAG, "onReceive: action: " + action);
            // The filter built in getLayoutId admits only this action, so this check holds for
            // every broadcast the receiver gets.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // android.intent.action.CLOSE_SYSTEM_DIALOGS
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                Log.i(LOG_TAG, "reason: " + reason);
                // The constants are compared against reason, so a missing extra (null) matches no
                // branch and only the reason log above is written.
                if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                    // 短按Home键
                    Log.i(LOG_TAG, "homekey");

                } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
                    // 长按Home键 或者 activity切换键
                    Log.i(LOG_TAG, "long press home key or activity switch");
                } else if (SYSTEM_DIALOG_REASON_LOCK.equals(reason)) {
                    // 锁屏
                    Log.i(LOG_TAG, "lock");
                } else if (SYSTEM_DIALOG_REASON_ASSIST.equals(reason)) {
                    Log.i(LOG_TAG, "assist");
                }
            }
        }
    }


}
