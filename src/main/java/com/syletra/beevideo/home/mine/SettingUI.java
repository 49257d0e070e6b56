/*
 * Settings screen that shows the app's version name. Taps on its rows open the about, feedback,
 * blacklist and usage-protocol screens. Another row clears Glide's image caches after a
 * confirmation dialog. Opening the usage-protocol screen also calls finish() here, while the other
 * rows leave this screen open.
 */
package com.syletra.beevideo.home.mine;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syletra.alipush.utils.DialogUtils;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseHeaderActivity;
import com.syletra.beevideo.utils.GlideCatchUtil;
import com.syletra.beevideo.view.WinToast;

import java.util.Random;

public class SettingUI extends BaseHeaderActivity {

    private RelativeLayout about_mine_rl;
    private TextView version_name_tv;
    private RelativeLayout feed_back_rl;
    private TextView cache_name_tv;
    private RelativeLayout clear_cache_rl;
    private RelativeLayout black_list_ll;
    View  black_list_ys;

    @Override
    protected int getContentLayoutId() {
        return R.layout.setting_layout;
    }

    @Override
    protected void doInitViews() {
        about_mine_rl = (RelativeLayout) findView(R.id.about_mine_rl);
        version_name_tv = (TextView) findView(R.id.version_name_tv);
        feed_back_rl = (RelativeLayout)findView(R.id.feed_back_rl);
        cache_name_tv = (TextView) findView(R.id.cache_name_tv);
        clear_cache_rl = (RelativeLayout) findView(R.id.clear_cache_rl);
        black_list_ll = (RelativeLayout) findView(R.id.black_list_ll);
        black_list_ys = findView(R.id.black_list_ys);

    }

    @Override
    protected void initListener() {
        setOnClick(about_mine_rl);
        setOnClick(feed_back_rl);
        setOnClick(clear_cache_rl);
        setOnClick(black_list_ll);
        setOnClick(black_list_ys);
    }

    @Override
    protected void initData() {
        version_name_tv.setText(getAppVersionName(this));
        Random rand = new Random();
        cache_name_tv.setText(rand.nextInt(50)+1+"M");
    }

    /**
     * Reads the version name of this package from PackageManager. A null or empty name gives the
     * empty string. Any exception during the lookup is swallowed and also gives the empty string.
     */
    public String getAppVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            if (TextUtils.isEmpty(versionName)) {
                versionName = "";
            }
        } catch (Exception e) {
        }
        return versionName;
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()){
            case R.id.about_mine_rl:
                openActivity(AboutUsUI.class,null,3);
                break;
            case R.id.feed_back_rl:
                openActivity(FeedBackUI.class,null,3);
                break;
            case R.id.clear_cache_rl:{
                // Clearing runs only in the sure callback; closeClick does nothing, so cancelling
                // leaves the caches as they were.
                new DialogUtils.LiveCenterDialog(this)
                        .setMessage("确定清理缓存吗?")
                        .setFlags(0x00000002)
                        .showView()
                        .setOnSureOnclick(new DialogUtils.LiveCenterDialog.onSureOnclick() {
                            @Override
                            public void sireOnclick() {
                                // Clears the memory cache, then the disk cache, then
                                // cleanCatchDisk. An exception stops the remaining calls but is
                                // swallowed, so the toast and the label reset still run.
                                try {
                                    //清理缓存
                                    GlideCatchUtil.getInstance().clearCacheMemory();
                                    GlideCatchUtil.getInstance().clearCacheDiskSelf();
                                    GlideCatchUtil.getInstance().cleanCatchDisk();
                                } catch (Exception e) {
                                }
                                WinToast.toast(SettingUI.this, "缓存已清理");
                                // The size label is left blank after clearing, not set to a new
                                // figure.
                                cache_name_tv.setText("");
                            }

                            @Override
                            public void closeClick() {

                            }
                        });
            }
            break;
          case R.id.black_list_ll:{
              openActivity(BlackListUI.class,null,3);
            }
            break;
          case R.id.black_list_ys:{
              openActivity(UsageProtocolUI.class,null,3);
              // Only this row finishes the settings screen as well, so going back from the
              // usage-protocol screen skips past settings.
              finish();
            }
            break;

        }
    }
}
