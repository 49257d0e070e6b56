/*
 * Runs a keyword search when the keyboard's search action is pressed and shows the results in a
 * list. The adapter is created over the list field, and each successful reply replaces the
 * adapter's data through setNewData. A text view is shown when a reply has no places. Error
 * replies and unreadable JSON show a toast and leave the previous results in place.
 */
package com.tencent.liteav.demo.videouploader.videopublish;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.syletra.beevideo.base.BaseHeaderActivity;
import com.tencent.liteav.demo.videouploader.R;
import com.tencent.liteav.demo.videouploader.videopublish.bean.PoiAddressBean;
import com.tencent.liteav.demo.videouploader.videopublish.util.AutoEdt;
import com.tencent.liteav.demo.videouploader.videopublish.util.ToastUtils;
import com.tencent.liteav.demo.videouploader.videopublish.util.UrlConStringUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择位置: the server's places matching the typed keyword; a tap returns one (PoiKeywordSearchAdapter).
 */
public class PoiKeywordSearchActivity extends BaseHeaderActivity {
    private AutoEdt autoEdt_Search;
    private TextView tv_no_data;
    /**
     * Starts empty, so the list shows nothing before the first search, and tv_no_data is not
     * touched until a reply arrives.
     */
    private List<PoiAddressBean> list = new ArrayList<>();
    private PoiKeywordSearchAdapter poiKeywordSearchAdapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_poi_keyword_search;
    }

    @Override
    protected void doInitViews() {
        setPageLable("选择位置");
        autoEdt_Search = findView(R.id.autoEdt_Search);
        tv_no_data = findView(R.id.tv_no_data);
        RecyclerView recyclerView = findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        poiKeywordSearchAdapter = new PoiKeywordSearchAdapter(R.layout.item_poi_address, list, this);
        recyclerView.setAdapter(poiKeywordSearchAdapter);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        autoEdt_Search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a request; returning false for other actions lets
                // the EditText handle them as usual. An empty keyword is still sent, because
                // trimming does not block it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(autoEdt_Search.getText().toString().trim());
                    hideSoftKeyboard();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void processClick(View v) {
    }

    private void search(String keyword) {
        // Asks only for page 1 with size 20; no later page is ever requested.
        OkGo.<String>get(UrlConStringUtil.host + "mobile/poi/keywordSearch").params("keyword", keyword).params("page", 1).params("size", 20)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            // The status is compared as a string with the shared code constant; a
                            // reply without the status key throws JSONException and ends in the
                            // catch.
                            if (UrlConStringUtil.statusOfCode100.equals(object.getString(UrlConStringUtil.status))) {
                                // data must be a JSON array; if it is missing or of another type,
                                // getJSONArray throws and the network error toast is shown.
                                List<PoiAddressBean> places = new Gson().fromJson(object.getJSONArray("data").toString(), new TypeToken<List<PoiAddressBean>>() {
                                }.getType());
                                poiKeywordSearchAdapter.setNewData(places);
                                // Empty results show the no-data text over an emptied list, and
                                // non-empty results hide it.
                                tv_no_data.setVisibility(places.isEmpty() ? View.VISIBLE : View.GONE);
                            } else {
                                // On any other status the server's msg is shown, or an empty text
                                // if msg is absent, and the list keeps its previous rows.
                                ToastUtils.show(PoiKeywordSearchActivity.this, object.optString("msg"));
                            }
                        } catch (JSONException e) {
                            ToastUtils.show(PoiKeywordSearchActivity.this, getString(R.string.error_net));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        ToastUtils.show(PoiKeywordSearchActivity.this, getString(R.string.error_net));
                    }
                });
    }
}
