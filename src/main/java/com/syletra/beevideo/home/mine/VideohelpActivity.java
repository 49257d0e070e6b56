/*
 * Shows one help image under the shared header: doInitViews finds the image view, initData has
 * Glide load a fixed remote picture into it, and no clicks are handled.
 */
package com.syletra.beevideo.home.mine;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseHeaderActivity;

public class VideohelpActivity extends BaseHeaderActivity {
    ImageView img_help;

    @Override
    protected int getContentLayoutId() {
        return R.layout.videohelp_layout;
    }

    @Override
    protected void doInitViews() {
        img_help = findViewById(R.id.img_help);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        Glide.with(this).load("https://cdn.example/fssp/help.png").into(img_help);
    }

    @Override
    protected void processClick(View v) {

    }
}
