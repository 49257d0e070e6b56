/*
 * Searches invited hosts across the same two tabs as the main screen. Each HostFragemt here is
 * created with "1" as its second argument and is handed the label of its own tab. Tapping the
 * search button reads the text field; an empty field shows a toast, and any other text is passed
 * to both fragments, which are then told to search. Tab switching goes through titleSelect in the
 * same way as on the main screen, and the clear icon only empties the field.
 */
package com.syletra.beevideo.home.mine;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syletra.beelibrary.http.widget.HostFragemt;
import com.syletra.beelibrary.http.widget.MyViewPagerAdapter;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseHeaderActivity;

import java.util.ArrayList;
import java.util.List;

//我的邀请主播 搜索
public class MyInvitationHostSearch extends BaseHeaderActivity {
    ImageView img_right;
    TextView tv_text1;
    TextView tv_text2;
    View view_1;
    View view_2;
    ViewPager vp;
    /**
     * The index of the selected tab, starting at 0 to match the pager's first page.
     */
    int type = 0;
    EditText et_text;
    @Override
    protected int getContentLayoutId() {
        return R.layout.myinvitationhost_search_layout;
    }

    @Override
    protected void doInitViews() {
        img_right = (ImageView) findViewById(R.id.img_right);
        tv_text1 = (TextView) findViewById(R.id.tv_text1);
        tv_text2 = (TextView) findViewById(R.id.tv_text2);
        view_1 = (View) findViewById(R.id.view_1);
        view_2 = (View) findViewById(R.id.view_2);
        vp = (ViewPager) findViewById(R.id.vp);


        List<Fragment> infos = new ArrayList<>();
        // f1 and f2 are final so that the search button's listener can reach both fragments.
        final HostFragemt f1=HostFragemt.newInstance("1", "1");
        // Each fragment is given the TextView of its own tab: f1 gets tv_text1 and f2 gets
        // tv_text2.
        f1.setTvhead(tv_text1);
        final HostFragemt f2=HostFragemt.newInstance("0", "1");
        f2.setTvhead(tv_text2);
        infos.add(f1);
        infos.add(f2);
        MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), infos);
        vp.setAdapter(myViewPagerAdapter);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                titleSelect(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tv_text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                titleSelect(0);
            }
        });
        tv_text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                titleSelect(1);
            }
        });
        et_text=(EditText) findViewById(R.id.et_text);
        findViewById(R.id.bt_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text=et_text.getText().toString();
                // TextUtils.isEmpty is true only for null or zero length, so text made only of
                // spaces still starts a search.
                if(TextUtils.isEmpty(text)){
                    // The value 1 is Toast.LENGTH_LONG.
                    Toast.makeText(MyInvitationHostSearch.this, "请输入内容搜索",1).show();
                }else{
                    // Both names are set before either search starts, and both tabs search with
                    // the same text, not only the visible one.
                    f1.setName(text);
                    f2.setName(text);
                    f1.selectSearch();
                    f2.selectSearch();
                }
            }
        });
        findViewById(R.id.img_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the field does not start a new search, so both fragments keep the last
                // name they were given.
                et_text.setText("");
            }
        });
    }

    /**
     * type changes before setCurrentItem, so the onPageSelected call that follows stops at the
     * guard; any t other than 0 selects the second tab.
     */
    public void titleSelect(int t) {
        if (type != t) {
            type = t;
            if (type == 0) {
                vp.setCurrentItem(0);
                tv_text1.setTextColor(Color.parseColor("#F63D96"));
                view_1.setVisibility(View.VISIBLE);
                tv_text2.setTextColor(Color.parseColor("#999999"));
                view_2.setVisibility(View.INVISIBLE);
            } else {
                vp.setCurrentItem(1);
                tv_text2.setTextColor(Color.parseColor("#F63D96"));
                view_2.setVisibility(View.VISIBLE);
                tv_text1.setTextColor(Color.parseColor("#999999"));
                view_1.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Listeners are all attached in doInitViews, so this hook, initData and processClick stay
     * empty.
     */
    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void processClick(View v) {

    }
}
