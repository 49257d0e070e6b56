/*
 * Fills the form from the intent extras (description, thumbnail, address and chosen tags), then
 * loads the tag list and, outside short-video mode, the company name used by the product dialog.
 * Tag and product choices are kept in parallel lists, tagList with tagChecks and dataList with
 * productChecks, whose indices must stay aligned. Publishing forwards all the original extras plus
 * the edited fields to TCCompressActivity, and the edited fields replace extras that have the same
 * key.
 */
package com.tencent.liteav.demo.videouploader.videopublish;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beevideo.base.BaseHeaderActivity;
import com.syletra.beevideo.home.bean.CmpyRelationBean;
import com.syletra.beevideo.http.BaseLoader;
import com.tencent.liteav.demo.videouploader.R;
import com.tencent.liteav.demo.videouploader.videopublish.bean.ShopBean;
import com.tencent.liteav.demo.videouploader.videopublish.bean.TagBean;
import com.tencent.liteav.demo.videouploader.videopublish.util.ToastUtils;
import com.tencent.liteav.demo.videouploader.videopublish.util.UrlConStringUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * 发布视频: description, tags, position and products of a recorded, picked or edited video. Publishing
 * hands them with the video to TCCompressActivity; this screen closes once the video is saved.
 */
public class TCVideoPublishActivity extends BaseHeaderActivity {
    /**
     * The chosen place; it stays empty unless the intent gives one or the user picks one, and it
     * is sent as the address extra.
     */
    public String address = "";
    /**
     * Holds at most one entry, the current address, which positionAdapter shows.
     */
    public List<String> locationList = new ArrayList<>();
    public List<ShopBean> dataList = new ArrayList<>();
    /**
     * Holds a 1 for each entry of dataList; ProductAdapter gets the same list object, so a removal
     * must drop the same index from both lists.
     */
    private List<Integer> productChecks = new ArrayList<>();
    private List<TagBean> tagList = new ArrayList<>();
    /**
     * Holds one 0 or 1 flag per tag, at the same index as in tagList; 1 means chosen.
     */
    private List<Integer> tagChecks = new ArrayList<>();
    private EditText publish_desc_et;
    private GridView publish_tag_gv;
    private TextView publish_position_tv, publish_product_tv;
    private RecyclerView publish_position_rv, publish_product_rv;
    private Button publish_btn;
    private TagAdapter tagAdapter;
    private PositionAdapter positionAdapter;
    private ProductAdapter productAdapter;
    /**
     * Empty in short-video mode, otherwise the shared SoonkUserHttpUtil.mchId; it is sent with the
     * products and used to find the company name.
     */
    private String mchId = SoonkUserHttpUtil.isShortVideoType ? "" : SoonkUserHttpUtil.mchId;
    /**
     * Default label for the product dialog, replaced by getCmpyName when a matching company is
     * found.
     */
    private String cmpyName = "个人";

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_video_publish;
    }

    @Override
    protected void doInitViews() {
        setPageLable("发布视频");
        publish_desc_et = findView(R.id.publish_desc_et);
        publish_tag_gv = findView(R.id.publish_tag_gv);
        publish_position_tv = findView(R.id.publish_position_tv);
        publish_product_tv = findView(R.id.publish_product_tv);
        publish_position_rv = findView(R.id.publish_position_rv);
        publish_product_rv = findView(R.id.publish_product_rv);
        publish_btn = findView(R.id.publish_btn);
        publish_position_rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        publish_product_rv.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        publish_desc_et.setText(getIntent().getStringExtra("video_desc"));
        Glide.with(this).load(getIntent().getStringExtra("video_thumbnail")).apply(new RequestOptions().centerCrop()).into((ImageView) findView(R.id.publish_cover_iv));
        if (!TextUtils.isEmpty(getIntent().getStringExtra("address"))) {
            address = getIntent().getStringExtra("address");
            // An address given in the intent is preselected as the only position.
            locationList.add(address);
        }
        positionAdapter = new PositionAdapter(R.layout.item_position, locationList);
        publish_position_rv.setAdapter(positionAdapter);
        productAdapter = new ProductAdapter(R.layout.item_product, dataList, this, productChecks);
        publish_product_rv.setAdapter(productAdapter);
        tagAdapter = new TagAdapter(this, tagList, tagChecks);
        publish_tag_gv.setAdapter(tagAdapter);
        // Tags arrive asynchronously; until then tagList is empty, so publishing sends no tags.
        getTagList();
        if (!SoonkUserHttpUtil.isShortVideoType) {
            getCmpyName();
        }
    }

    @Override
    protected void initListener() {
        setOnClick(publish_position_tv);
        setOnClick(publish_product_tv);
        setOnClick(publish_btn);
        tagAdapter.setmOnTextClickListener(new TagAdapter.onTextClickListener() {
            @Override
            public void onTextClick(View text, int position) {
                // Flips the flag between 0 and 1: 1 - 0 = 1 and 1 - 1 = 0.
                tagChecks.set(position, 1 - tagChecks.get(position));
            }
        });
        productAdapter.setChoosingGoodsListener(new ProductAdapter.ChoosingGoodsListener() {
            @Override
            public void choosingGoodsListener() {
            }

            @Override
            public void choosingGoodsListener(String wareId) {
                // Removes only the first product with this wareId, and removes the same index from
                // productChecks to keep the two lists aligned.
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).wareId.equals(wareId)) {
                        dataList.remove(i);
                        productChecks.remove(i);
                        break;
                    }
                }
                productAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void processClick(View v) {
        if (v.getId() == R.id.publish_position_tv) {
            // onActivityResult takes the returned place only when the result code equals 0x58.
            startActivityForResult(new Intent(this, PoiKeywordSearchActivity.class), 0x58);
        } else if (v.getId() == R.id.publish_product_tv) {
            SelectProductDialog.getInstance().setProperty(mchId, cmpyName, this, new SelectProductDialog.OnClcikChoiceListener() {
                @Override
                public void OnChoose(List<ShopBean> shopBeans) {
                    // Appends every chosen product with flag 1, so choosing the same product twice
                    // adds it twice.
                    for (ShopBean shopBean : shopBeans) {
                        dataList.add(shopBean);
                        productChecks.add(1);
                    }
                    productAdapter.notifyDataSetChanged();
                }
            }).showDialog();
        } else if (v.getId() == R.id.publish_btn) {
            publish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 0x58 is accepted, whatever the request code; the returned Address
        // replaces the single entry in locationList.
        if (resultCode == 0x58) {
            address = data.getStringExtra("Address");
            locationList.clear();
            locationList.add(address);
            positionAdapter.notifyDataSetChanged();
        }
    }

    private void publish() {
        String desc = publish_desc_et.getText().toString().trim();
        // Only the description is required; tags, position and products may be empty.
        if (desc.isEmpty()) {
            ToastUtils.show(this, "请输入视频描述");
            return;
        }
        List<String> tags = new ArrayList<>(), wareIds = new ArrayList<>();
        // Relies on tagChecks having one entry per tag, which getTagList ensures by adding to both
        // lists together.
        for (int i = 0; i < tagList.size(); i++) {
            if (tagChecks.get(i) == 1) {
                tags.add(tagList.get(i).getTagName());
            }
        }
        for (ShopBean shopBean : dataList) {
            wareIds.add(shopBean.wareId);
        }
        // putExtras copies every extra of the incoming intent, so video_path, video_thumbnail,
        // alVideoId and the rest reach TCCompressActivity, and the putExtra calls after it replace
        // video_desc, tag, address, wareId and mchId. Tags and ware ids are joined with commas,
        // e.g. ["a", "b"] gives "a,b".
        startActivity(new Intent(this, TCCompressActivity.class).putExtras(getIntent()).putExtra("video_desc", desc)
                .putExtra("tag", TextUtils.join(",", tags)).putExtra("address", address)
                .putExtra("wareId", TextUtils.join(",", wareIds)).putExtra("mchId", mchId));
    }

    private void getTagList() {
        OkGo.<String>get(UrlConStringUtil.getTagList()).params("appCode", SoonkUserHttpUtil.APPCODE).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    if (UrlConStringUtil.statusOfCode100.equals(object.getString(UrlConStringUtil.status))) {
                        List<TagBean> tags = new Gson().fromJson(object.getJSONArray("data").toString(), new TypeToken<List<TagBean>>() {
                        }.getType());
                        // String.valueOf turns a missing tag extra into the text "null", so no tag
                        // is prechecked unless a tag has that name; otherwise the comma-separated
                        // names are matched exactly.
                        List<String> chosen = Arrays.asList(String.valueOf(getIntent().getStringExtra("tag")).split(","));
                        // Each reply appends rather than replaces, so tagList and tagChecks grow
                        // together.
                        for (TagBean tagBean : tags) {
                            tagList.add(tagBean);
                            tagChecks.add(chosen.contains(tagBean.getTagName()) ? 1 : 0);
                        }
                        // A reply with any status other than the success code is ignored without a
                        // message.
                        tagAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    ToastUtils.show(TCVideoPublishActivity.this, getString(R.string.error_net));
                }
            }
        });
    }

    private void getCmpyName() {
        new BaseLoader().cmpyRelation(AppContext.getInstance().getSharedPreferences().getString("authorUserId", ""), 1).enqueue(new Callback<CmpyRelationBean>() {
            @Override
            public void onResponse(Call<CmpyRelationBean> call, retrofit2.Response<CmpyRelationBean> response) {
                if (response.body() != null && "100".equals(response.body().getStatus())) {
                    for (CmpyRelationBean.DataBean data : response.body().getData()) {
                        // When several companies match mchId, the last one's short name wins; if
                        // none matches, or the call fails, the default name stays.
                        if (data.getMchId().equals(mchId)) {
                            cmpyName = data.getSimpCmpyName();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<CmpyRelationBean> call, Throwable t) {
            }
        });
    }
}
