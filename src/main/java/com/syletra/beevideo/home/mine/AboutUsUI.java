/*
 * Screen that shows the app's version under a header title. It fills the BaseHeaderActivity hooks
 * for layout, views and data, and leaves the listener and click hooks empty.
 */
package com.syletra.beevideo.home.mine;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseHeaderActivity;

/**
 * 关于我们: the app's name and version.
 */
public class AboutUsUI extends BaseHeaderActivity {

    @Override
    protected int getContentLayoutId() {
        return R.layout.about_us_ui;
    }

    @Override
    protected void doInitViews() {
        setPageLable(R.string.about_us_title);
    }

    @Override
    protected void initData() {
        TextView version = findView(R.id.about_us_version_tv);
        try {
            // Reads this package's versionName from PackageManager and prefixes it with V; for
            // example, versionName 1.2.0 is shown as V1.2.0.
            version.setText("V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the label is left blank instead of crashing the screen.
            version.setText("");
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void processClick(View v) {
    }
}
