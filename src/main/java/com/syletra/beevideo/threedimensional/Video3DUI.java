/*
 * Shows a web page given by the "sandFileUrl" intent extra in an smtt WebView, next to a list of
 * goods linked to the "sandId" extra. initViews reads the extras and sets up a horizontal list.
 * initData sets the header title, configures and loads the page, builds MyCommodityAdapter over
 * the shared list field and fetches the linked goods. The shop button refetches and toggles the
 * list, and a tap on an item hands a path built from wareId, userId and sandId to
 * DialogUtils.openWx. WebView resume, pause and destroy follow the activity's own lifecycle calls.
 */
package com.syletra.beevideo.threedimensional;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syletra.beelibrary.http.bean.WareRelationBean;
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseAppActivity;
import com.syletra.beevideo.home.adapter.MyCommodityAdapter;
import com.syletra.beevideo.http.BaseLoader;
import com.syletra.beevideo.view.DialogUtils;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Video3DUI extends BaseAppActivity {
    private ImageView page_header_back_iv;
    private WebView mWebView;
    private TextView title_tv;
    private TextView page_header_lable_tv;
    private ProgressBar progressBar;
    private BaseLoader baseLoader = new BaseLoader();
    private LinearLayout ll_shop;
    private TextView iv_shop;
    private RecyclerView recycleView;
    private LinearLayoutManager myManager;
    /**
     * The adapter holds this same list object; the fetch callback clears and refills it in place
     * rather than replacing it.
     */
    private List<WareRelationBean.DataBean> list = new ArrayList<>();
    private MyCommodityAdapter myCommodityAdapter;
    private ImageView share_iv;
    private String sandId, sandFileUrl, picUrl, title;
    /**
     * Flipped on each tap of the shop button; because it starts as false, the first tap makes the
     * recycler VISIBLE.
     */
    private boolean isShowWareRelation = false;
    private String js;
    private RelativeLayout poster_rl;

    @Override
    protected int getLayoutId() {
        return R.layout.video_3d_ui;
    }

    @Override
    protected void initViews() {
        //取得上个页面的数据
        title = getIntent().getStringExtra("title");
        sandFileUrl = getIntent().getStringExtra("sandFileUrl");
        sandId = getIntent().getStringExtra("sandId");
        picUrl = getIntent().getStringExtra("picUrl");
        js = getIntent().getStringExtra("js");
        page_header_lable_tv =  findView(R.id.page_header_lable_tv);
        progressBar =  findView(R.id.progressBar);
        mWebView = findView(R.id.webview_my_help);
        ll_shop =  findView(R.id.ll_shop);
        title_tv =  findView(R.id.title_tv);
        poster_rl = findView(R.id.poster_rl);
        page_header_back_iv =  findView(R.id.page_header_back_iv);
        iv_shop = findView(R.id.iv_shop);
        share_iv = findView(R.id.share_iv);
        recycleView = findView(R.id.recycleView);
        myManager = new LinearLayoutManager(this);
        myManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleView.setLayoutManager(myManager);
        // The body text shows the "js" extra, while the header label gets "title" in initData.
        title_tv.setText(js);
    }

    // webview的相关机制
    private void setJsMethon() {
        //硬件加速
        initHardwareAccelerate();
        mWebView.loadUrl(sandFileUrl);
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        // Every link is loaded back into the same WebView; returning true marks the navigation as
        // handled here.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                webView.loadUrl(s);
                return true;
            }
        });
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true); // H5地理位置
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE); // 最大缓存大小
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);// 支持插件
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    //监听
    @Override
    protected void initListener() {
        setOnClick(page_header_back_iv);
        setOnClick(iv_shop);
        setOnClick(share_iv);
        setOnClick(poster_rl);
        myCommodityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DialogUtils dialog = new DialogUtils(Video3DUI.this);
                // The path takes the wareId of the tapped row, APPCODE, the stored userId ("" if
                // none was saved), sandId and a fixed sourceContentType of 4. A tap at position 0,
                // for example, reads list.get(0).getWareId().
                dialog.openWx("pages/skuDetails/skuDetails?wareId=" + list.get(position).getWareId() + "&appCode=" + SoonkUserHttpUtil.APPCODE + "&inType=shopping&communicatorUserId=" + AppContext.getInstance().getSharedPreferences().getString("userId", "") + "&sourceContentId=" + sandId + "&sourceContentType=4");
            }
        });
    }

    @Override
    protected void initData() {
        page_header_lable_tv.setText(title);
        setJsMethon();
        // Created over the same list field, so later clear/addAll calls followed by
        // setNewData(list) redraw the rows.
        myCommodityAdapter = new MyCommodityAdapter(R.layout.ware_relation_items, list);
        recycleView.setAdapter(myCommodityAdapter);
        getWareRelation();
    }

    /**
     * 获取3D认识关联的商品
     */
    private void getWareRelation() {
        // If the "sandId" extra is missing, the string concatenation sends the text "null" as the
        // id.
        baseLoader.getWareRelation("" + sandId, 3).enqueue(new Callback<WareRelationBean>() {
            @Override
            public void onResponse(Call<WareRelationBean> call, Response<WareRelationBean> response) {
                try {
                    // Only a "100" status updates the list. Other statuses, failures and
                    // exceptions leave the current goods and count unchanged, and nothing is shown
                    // to the user.
                    if (response.body().getStatus().equals("100")) {
                        list.clear();
                        list.addAll(response.body().getData());
                        // The count is shown as text: with 3 goods the label reads "3" and ll_shop
                        // is VISIBLE. With 0 it reads "0" and ll_shop becomes INVISIBLE, so it
                        // still takes up its space.
                        iv_shop.setText(list.size() + "");
                        if (list.size() == 0) {
                            ll_shop.setVisibility(View.INVISIBLE);
                        } else {
                            ll_shop.setVisibility(View.VISIBLE);
                        }
                        myCommodityAdapter.setNewData(list);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<WareRelationBean> call, Throwable t) {

            }
        });
    }

    @Override
    protected void processClick(View v) {
        if (v.getId() == R.id.page_header_back_iv) {
            close(this, 2);
        } else if (v.getId() == R.id.iv_shop) {
            // Each tap starts a fresh fetch while toggling visibility at once; the rows change
            // only when that response arrives, after the toggle.
            getWareRelation();
            if (isShowWareRelation) { //隐藏
                isShowWareRelation = false;
                recycleView.setVisibility(View.INVISIBLE);
            } else {
                isShowWareRelation = true;
                recycleView.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.share_iv) {
            // The share dialog gets the content id, cover image and title from the intent extras,
            // with fixed type values 2 and 5.
            new DialogUtils.shareDialog(this).setType(2).setId(sandId + "").setShare_img_url(picUrl).setShare_title(title).setShare_type(5).showView();
        } else if (v.getId() == R.id.poster_rl) {
            openActivity(Poster3DUI.class, null, 3);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The null check covers lifecycle calls that arrive before initViews has assigned the
        // view.
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mWebView != null) {
            mWebView.destroy();
        }
    }

    private void initHardwareAccelerate() {
        try {
            // Build.VERSION.SDK is a string, so it is parsed first; a parse failure is swallowed
            // and the window flag is simply not set.
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {

        }
    }


    /**
     * Any URL that does not start with "http:" or "https:", such as "tel:123", is sent to the
     * system as an ACTION_VIEW intent and marked handled. Web URLs return false so the view loads
     * them itself.
     */
    private class webViewClient extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {

            if (!(url.startsWith("http:") || url.startsWith("https:"))) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            }
            return false;
        }
    }
}
