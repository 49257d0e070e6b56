/*
 * Shows a back icon and a single button. The back icon closes this screen, and the button opens
 * FaceAuthenticationUI; initData loads nothing.
 */
package com.syletra.beevideo.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseAppActivity;

public class ZMAuthenticationUI extends BaseAppActivity {
    private Button login_login_btn;
    private ImageView  page_header_back_iv;

    @Override
    protected int getLayoutId() {
        return R.layout.zm_auten_tication_ui;
    }

    @Override
    protected void initViews() {
        page_header_back_iv =  findView(R.id.page_header_back_iv);
        login_login_btn =  findView(R.id.login_login_btn);
    }

    @Override
    protected void initListener() {
        setOnClick(page_header_back_iv);
        setOnClick(login_login_btn);

    }

    @Override
    protected void initData() {


    }

    @Override
    protected void processClick(View v) {
        // Clicks are dispatched by view id, and any other id is ignored.
        if (v.getId() == R.id.page_header_back_iv) {
            close(ZMAuthenticationUI.this,1);
        }else if (v.getId() == R.id.login_login_btn){
            openActivity(FaceAuthenticationUI.class,null,3);
        }
    }


}
