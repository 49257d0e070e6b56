/*
 * Static screen that shows a fixed layout under a header title. It loads no data and handles no
 * clicks, so everything it displays comes from the layout itself.
 */
package com.syletra.beevideo.home.mine;

import android.view.View;

import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseHeaderActivity;

/**
 * The user agreement and privacy policy.
 */
public class UsageProtocolUI extends BaseHeaderActivity {

    @Override
    protected int getContentLayoutId() {
        return R.layout.usage_protocol_ui;
    }

    @Override
    protected void doInitViews() {
        setPageLable(R.string.usage_protocol_title);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void processClick(View v) {
    }
}
