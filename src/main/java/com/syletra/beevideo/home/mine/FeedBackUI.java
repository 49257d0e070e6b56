/*
 * Collects feedback made of free text, a phone number and exactly one type chosen from a grid of
 * five named options, then submits it through BaseLoader.addUserFeedback. initData builds the
 * option beans that both the grid adapter and sendData read. The grid listener keeps the selection
 * state in those beans and in poistionSelect. On a "100" status the page shows a toast and closes
 * itself.
 */
package com.syletra.beevideo.home.mine;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseActivity;
import com.syletra.beevideo.base.BaseHeaderActivity;
import com.syletra.beevideo.home.bean.FeedBackDataBean;
import com.syletra.beevideo.home.bean.PublicBean;
import com.syletra.beevideo.home.fragment.FeedBackAdapter;
import com.syletra.beevideo.http.BaseLoader;
import com.syletra.beevideo.view.WinToast;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 意见反馈页面
 */
public class FeedBackUI extends BaseHeaderActivity {
    private GridView id_my_grid;
    private EditText content_et,phone_et;
    private ImageView add_iv;
    private Button login__login_btn;
    private FeedBackAdapter feedBackAdapter;
    private String feedBackTypes[] = { "闪退问题", "卡顿问题", "程序错误", "功能建议","其他"};
    /**
     * Backing data for the grid. Each bean's select flag is what sendData scans to find the chosen
     * type.
     */
    private List<FeedBackDataBean> list = new ArrayList<> ();
    private BaseLoader baseLoader=new BaseLoader();

    @Override
    protected int getContentLayoutId() {
        return R.layout.feed_back_ui;
    }

    @Override
    protected void doInitViews() {
        add_iv = (ImageView) findView(R.id.add_iv);
        id_my_grid = (GridView) findView(R.id.id_my_grid);
        content_et = (EditText) findView(R.id.content_et);
        login__login_btn = (Button) findView(R.id.login__login_btn);
        phone_et = (EditText) findView(R.id.phone_et);
    }

    @Override
    protected void initListener() {
        setOnClick(add_iv);
        setOnClick(login__login_btn);

        id_my_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The previously clicked item is cleared first, so at most one item is selected at
                // a time. Clicking the item that is already selected clears it and then sets it
                // again, so it stays selected.
                list.get(poistionSelect).setSelect(false);
                if(list.get(position).isSelect()){
                    list.get(position).setSelect(false);
                }else{
                    list.get(position).setSelect(true);
                }
                poistionSelect=position;
                feedBackAdapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * Index of the last clicked grid item. It starts at 0, so the first click clears item 0, which
     * has no effect because nothing is selected yet.
     */
    private int poistionSelect=0;
    @Override
    protected void initData() {
        // Builds the five options in a fixed order, all unselected. Their names are the strings
        // sent as the feedback type.
        for (int i = 0; i < 5; i++) {
            FeedBackDataBean feedBackDataBean = new FeedBackDataBean();
            if (i == 0) feedBackDataBean.setName("闪退问题");
            if (i == 1) feedBackDataBean.setName("卡顿问题");
            if (i == 2) feedBackDataBean.setName("程序错误");
            if (i == 3) feedBackDataBean.setName("功能建议");
            if (i == 4) feedBackDataBean.setName("其他");
            feedBackDataBean.setSelect(false);
            list.add(feedBackDataBean);
        }
        feedBackAdapter = new FeedBackAdapter (this, list);
        id_my_grid.setAdapter(feedBackAdapter);
    }

    @Override
    protected void processClick(View v) {
        if (v.getId() == R.id.login__login_btn) {//提交按钮

            sendData();
        }
    }

    private void sendData(){
        // Checks run in order: content, then phone, then type. The first empty field shows its
        // toast and stops, with no request sent.
        if("".equals(content_et.getText().toString().trim())){
            WinToast.toast(FeedBackUI.this,"请输入反馈内容");
            return;
        }
        if("".equals(phone_et.getText().toString().trim())){
            WinToast.toast(FeedBackUI.this,"请输入手机号");
            return;
        }

        String feedbackTypes="";
        boolean isSelectType=false;
        // The name of the first selected bean becomes feedbackTypes. With the single-selection
        // grid there is at most one.
        for(int i=0;i<list.size();i++){
            if(list.get(i).isSelect()){
                isSelectType=true;
                feedbackTypes=list.get(i).getName();
                break;
            }
        }

        if(!isSelectType){
            WinToast.toast(FeedBackUI.this,"请选择反馈类型");
            return;
        }

        showLoadingDialog(getResources().getString(R.string.data_loading));
        // The emptiness checks trim the text, but the untrimmed field text is what gets sent.
        baseLoader.addUserFeedback(content_et.getText().toString(),feedbackTypes,phone_et.getText().toString()).enqueue(new Callback<PublicBean>() {
            @Override
            public void onResponse(Call<PublicBean> call, Response<PublicBean> response) {
                hideLoadingDialog();
                try {
                    // Only status "100" shows the success toast and closes the page. Any other
                    // status, a parse exception or a failed call just hides the dialog, and the
                    // form stays open as it was.
                    if(response.body().getStatus().equals("100")){
                        WinToast.toast(FeedBackUI.this,"提交成功");
                        BaseActivity.close(FeedBackUI.this, 2);
                    }
                }catch (Exception e){

                }
            }

            @Override
            public void onFailure(Call<PublicBean> call, Throwable t) {
                hideLoadingDialog();
            }
        });

    }
}
