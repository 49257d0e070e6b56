/*
 * Standalone screen built on FragmentActivity rather than BaseActivity, so it repeats the open and
 * transition helpers it needs. It shows three controls: one opens the usage protocol screen, one
 * goes to the main screen and closes this one, and one just closes it.
 */
package com.syletra.beevideo.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.syletra.beevideo.R;
import com.syletra.beevideo.home.MainUI;
import com.syletra.beevideo.home.mine.UsageProtocolUI;

public class BasicWebActivity extends FragmentActivity {

    /**
     * Static, so one Toast is shared by every instance of this screen.
     */
    public static Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_web);
        findView();
    }


    /**
     * 说明：页面转场动画
     *
     * @param animType
     */
    protected void startAnimotion(int animType) {
        switch (animType) {
            case BaseActivity.ANIM_WX:
                overridePendingTransition(R.anim.img_open, R.anim.no_anim);
                break;
            case BaseActivity.ANIM_COMMON:
                overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                break;
            default:
                break;
        }
    }


    /**
     * Same flow as BaseActivity's overload: extras, start, then transition.
     */
    public void openActivity(Class<?> pClass, Bundle bundle, int animType) {
        Intent intent = new Intent(this, pClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        startAnimotion(animType);
    }


    private void findView() {
        findViewById(R.id.tv1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 3 matches neither ANIM_WX nor ANIM_COMMON, so the default system transition
                // is used.
                openActivity(UsageProtocolUI.class,null,3);
            }
        });

        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the main screen first, then finishes, so this screen leaves the back
                // stack.
                startActivity(new Intent(BasicWebActivity.this, MainUI.class));
                finish();
            }
        });

        findViewById(R.id.tv_submit2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void showToast(String text, int longOrshort) {
        // Built once, using the first text and duration; later calls only change the text.
        if (null == toast) {
            toast = Toast.makeText(this, text, longOrshort);
        }
        // An empty text shows nothing.
        if (!TextUtils.isEmpty(text)) {
            toast.setText(text);
            toast.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://返回键的操作
                // After finish, the back key still goes on to super.onKeyDown.
                finish();
                break;
            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
