/*
 * Shows a dialog anchored to the screen bottom, with two tab titles over a ViewPager of two
 * ContributionFragemt pages. Both pages are built from the same zbid and liveid but with page keys
 * "1" and "2". Tab taps and page swipes both go through titleSelect, which moves the pager,
 * recolors the titles and toggles their underline views. The setters are chained on newInstance
 * and must run before the view is created, because onCreateView reads the fields then. onResume
 * sizes the window from the host screen, and a UI visibility listener keeps the navigation bar
 * hidden.
 */
package com.syletra.beelibrary.http.utils;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syletra.beelibrary.R;
import com.syletra.beelibrary.http.widget.ContributionFragemt;
import com.syletra.beelibrary.http.widget.MyViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ContributionDialog extends DialogFragment implements View.OnClickListener {


    /**
     * 0 selects a half-width window at the bottom-right in onResume; any other value gives full
     * width at the bottom.
     */
    int screen = 1;
    String zbid = "";
    String liveid;

    TextView tv_text1;
    TextView tv_text2;
    View view_1;
    View view_2;
    ViewPager vp;
    /**
     * Index of the highlighted tab. Because it starts at 0, titleSelect(0) does nothing until tab
     * 1 has been selected.
     */
    int type = 0;

    public static ContributionDialog newInstance() {
        ContributionDialog pushBeautyDialog = new ContributionDialog();
        return pushBeautyDialog;
    }

    /**
     * The setters return this so calls can chain after newInstance.
     */
    public ContributionDialog setScreen(int screen) {
        this.screen = screen;
        return this;
    }

    public ContributionDialog setZbid(String zbid) {
        this.zbid = zbid;
        return this;
    }

    public ContributionDialog setLiveid(String liveid) {
        this.liveid = liveid;
        return this;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the dialog exists: sets its window animation and lets a touch outside cancel
        // it.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.windowAnimations = R.style.local_dialog_anim;
        getDialog().setCanceledOnTouchOutside(true);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style has to be set in onCreate, before the dialog is built, for it to take effect.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialogTransparent); //去掉边框影


    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contribution_layout, container);

        tv_text1 = (TextView)view.findViewById(R.id.tv_text1);
        tv_text2 = (TextView)view.findViewById(R.id.tv_text2);

        view_1 = view.findViewById(R.id.view_1);
        view_2 = view.findViewById(R.id.view_2);

        vp = (ViewPager)view.findViewById(R.id.vp);


        List<Fragment> fragments = new ArrayList<>();
        // Page order matches the tabs: index 0 for the first title, 1 for the second.
        fragments.add(ContributionFragemt.newInstance("1",zbid,liveid));
        fragments.add(ContributionFragemt.newInstance("2",zbid,liveid));

        MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter(getChildFragmentManager(), fragments);
        vp.setAdapter(myViewPagerAdapter);

        tv_text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleSelect(0);
            }
        });

        tv_text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleSelect(1);
            }
        });

        // Swipes update the tabs too. When a tap makes titleSelect call setCurrentItem,
        // onPageSelected calls titleSelect again, but type is already set, so that repeat call
        // does nothing.
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                titleSelect(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });





        // Hides the navigation bar now. The listener below reapplies full-screen flags whenever
        // the system bars change visibility, using a different extra flag before API 19.
        getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        //系统栏显示时重新隐藏
        getDialog().getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN;

                if (Build.VERSION.SDK_INT >= 19) {
                    uiOptions |= 0x00001000;
                } else {
                    uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
                }
                getDialog().getWindow().getDecorView().setSystemUiVisibility(uiOptions);

            }
        });





        return view;
    }

    public void titleSelect(int t){
        if(type!=t) {
            // type is updated before setCurrentItem so the re-entrant call from onPageSelected
            // sees the same index and stops.
            type = t;
            if (type == 0) {
                vp.setCurrentItem(0);
                tv_text1.setTextColor(Color.parseColor("#F63D96"));
                view_1.setVisibility(View.VISIBLE);

                tv_text2.setTextColor(Color.parseColor("#999999"));

                view_2.setVisibility(View.GONE);
            } else {
                vp.setCurrentItem(1);
                tv_text2.setTextColor(Color.parseColor("#F63D96"));
                view_2.setVisibility(View.VISIBLE);

                tv_text1.setTextColor(Color.parseColor("#999999"));
                view_1.setVisibility(View.GONE);
            }
        }

    }


    @Override
    public void onResume() {

        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        super.onResume();
        DisplayMetrics dpMetrics = new DisplayMetrics();
        // Sizes come from the host activity's display in pixels. On a 1080 x 1920 screen the
        // window is 1080 wide (540 when screen is 0) and 1920 / 2 + 250 = 1210 tall.
        getActivity().getWindow().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
        WindowManager.LayoutParams p = getDialog().getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = dpMetrics.widthPixels;
        if (screen == 0) {
            p.width = dpMetrics.widthPixels / 2;
        }
        p.height = dpMetrics.heightPixels / 2 + 250;
        if (screen == 0) {
            getDialog().getWindow().setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        } else {
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
        }
        // The changed attributes only apply once they are written back to the window.
        getDialog().getWindow().setAttributes(p);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }

    }


}
