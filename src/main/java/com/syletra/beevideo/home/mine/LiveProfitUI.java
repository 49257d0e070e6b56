/*
 * Shows a paged list of gifts for one live session, with the session named in the header and a
 * total count above the list. onCreate reads the "liveid" and "livename" extras and then calls
 * initViews, which sets up the header, the list and the load-more listener before fetching the
 * first page. getData sends a GET with liveId, page and a size of 20, parses the reply with Gson
 * into GiftBean, and either fills, extends or ends the list. The field page is the shared cursor:
 * the load-more listener raises it, and the failure paths lower it again.
 */
package com.syletra.beevideo.home.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.syletra.beelibrary.http.bean.GiftBean;
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;
import com.syletra.beevideo.R;
import com.syletra.beevideo.home.adapter.LiveProFitAdapter;

import java.util.List;

public class LiveProfitUI extends FragmentActivity {
    TextView tv_fsb_number;
    View no_data;
    RecyclerView recyclerView1;
    TextView page_header_lable_tv;
    LiveProFitAdapter giftDialogAdapter;
    String liveid="";
    String livename;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liveprofit_layout);
        // getStringExtra returns null when the extra is absent, and that replaces the empty
        // default of liveid.
        liveid = getIntent().getStringExtra("liveid");
        livename = getIntent().getStringExtra("livename");
        initViews();

    }

    private void initViews() {
        tv_fsb_number = (TextView) findViewById(R.id.tv_fsb_number);
        no_data = (View) findViewById(R.id.no_data);
        recyclerView1 = (RecyclerView) findViewById(R.id.recyclerView1);
        page_header_lable_tv = (TextView) findViewById(R.id.page_header_lable_tv);
        findViewById(R.id.page_header_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The session name passed in by the caller becomes the header title.
        page_header_lable_tv.setText(livename);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView1.setLayoutManager(linearLayoutManager);
        giftDialogAdapter = new LiveProFitAdapter(R.layout.liveprofit_layout_item);
        recyclerView1.setAdapter(giftDialogAdapter);

        /**
         * 上拉加载更多
         */
        giftDialogAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number goes up before the request is sent. It goes back down when that
                // request fails or is answered with another status.
                page++;
                getData();
            }
        }, recyclerView1);

        // The first request runs with page still at 1; later pages come only from the load-more
        // listener.
        getData();
    }

    /**
     * This 1-based page cursor is shared by the listener and both callbacks, so it must always
     * name the page last asked for.
     */
    int page = 1;

    public void getData() {
        OkGo.<String>get(SoonkUserHttpUtil.getLiveGiftList())
                .params("liveId", liveid)
                .params("page", page)
                .params("size", "20")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Load-more is switched back on at the start of every successful reply,
                        // before the body is checked.
                        giftDialogAdapter.setEnableLoadMore(true);
                        //主要是解析,将json数据转为实体对象
                        Gson gson = new Gson();
                        GiftBean giftBean = gson.fromJson(response.body(), GiftBean.class);
                        //服务器返回数据
                        if ("100".equals(giftBean.getStatus())) {
                            //获取到列表数据
                            List<GiftBean.GiftInfos> infos = giftBean.getData().getGiftlist();
                            if (infos != null && infos.size() > 0) {
                                no_data.setVisibility(View.GONE);
                                recyclerView1.setVisibility(View.VISIBLE);
                                tv_fsb_number.setText(giftBean.getData().getTotal() + "");
                                // An empty adapter means this reply is the first page, so it
                                // replaces the data; otherwise it is appended. For example, page 1
                                // gives 20 items through setNewData, and page 2 adds 20 more for
                                // 40.
                                if (giftDialogAdapter.getData().size() == 0) {
                                    giftDialogAdapter.setNewData(infos);
                                } else {
                                    giftDialogAdapter.addData(infos);
                                    /**
                                     * 该方法是用来设置加载完毕的转态
                                     * 该方法用来判断是显示没有更多数据,还是显示上拉加载
                                     */
                                    giftDialogAdapter.loadMoreComplete();
                                }
                            } else {
                                /**
                                 * 当没有数据的时候,請註滴哦改方法
                                 * 該方法中,會隱藏上拉加載的顯示
                                 */
                                giftDialogAdapter.loadMoreEnd();
                                // The empty view and a zero total appear only when nothing has
                                // been loaded at all; pages already shown stay on screen and the
                                // footer simply ends.
                                if (giftDialogAdapter.getData().size() == 0) {
                                    tv_fsb_number.setText("0");
                                    no_data.setVisibility(View.VISIBLE);
                                    recyclerView1.setVisibility(View.GONE);
                                }
                            }
                        } else if (page > 1) {
                            // A non-100 status on a later page undoes the earlier increment, so
                            // the next load-more asks for the same page again: a failed page 3
                            // sets page to 2, and the next scroll raises it to 3 again. On page 1
                            // nothing is changed.
                            page--;
                            giftDialogAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network error rolls the cursor back in the same way, but only past the
                        // first page.
                        if (page > 1) {
                            page--;
                            giftDialogAdapter.loadMoreFail();
                        }
                    }

                });
    }
}
