/*
 * Shows the name and number passed in as the "username" and "usernumber" extras. A tap on the
 * button opens a RelieveBindingDialog, at most once every three seconds.
 */
package com.syletra.beevideo.home.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseHeaderActivity;
import com.syletra.beevideo.view.RelieveBindingDialog;

public class RelieveBindingUI extends BaseHeaderActivity {

    TextView tv_button_tx;
    RelieveBindingDialog relieveBindingDialog;
    EditText et_name,et_user;
    String username,usernumber;
    /**
     * A tap is acted on only if more than 3000 ms have passed since the last accepted one.
     * lastClickTime starts at 0, so the first tap always passes.
     */
    private static final int MIN_CLICK_DELAY_TIME = 3000;
    private long lastClickTime;
    @Override
    protected int getContentLayoutId() {
        return R.layout.relievebinding_layout;
    }

    @Override
    protected void doInitViews() {
        username = getIntent().getStringExtra("username");
        usernumber = getIntent().getStringExtra("usernumber");
        et_name = findViewById(R.id.et_name);
        et_user = findViewById(R.id.et_user);
        // A null or empty extra clears the field.
        if(TextUtils.isEmpty(username)){
            et_name.setText("");
        }else{
            et_name.setText(username);
        }
        if(TextUtils.isEmpty(usernumber)){
            et_user.setText("");
        }else{
            et_user.setText(usernumber);
        }
        tv_button_tx = findViewById(R.id.tv_button_tx);
    }

    @Override
    protected void initListener() {
        setOnClick(tv_button_tx);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View v) {
        if (R.id.tv_button_tx == v.getId()) {
            // The open dialog is dismissed before the time check. A second tap within three
            // seconds therefore closes the dialog without opening a new one.
            if(relieveBindingDialog!=null)relieveBindingDialog.dismiss();
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
            relieveBindingDialog = new RelieveBindingDialog(this);
            relieveBindingDialog.Builder1();
            relieveBindingDialog.showView();
            }
        }
    }
}
