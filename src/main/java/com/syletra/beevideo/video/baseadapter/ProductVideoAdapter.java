/*
 * Binds product cards shown with a video: a rounded, centre-cropped image, the product name and
 * the localized price label followed by the minimum price. A tap on a card builds a page path with
 * query parameters and hands it to DialogUtils.openWx. That path carries the ware id, the app
 * code, the user id saved in shared preferences and the video id given to the constructor.
 */
package com.syletra.beevideo.video.baseadapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syletra.beelibrary.http.bean.WareRelationBean;
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beevideo.R;
import com.syletra.beevideo.view.DialogUtils;

import java.util.List;

/**
 * 商品适配器
 *
 */
public class ProductVideoAdapter extends BaseQuickAdapter<WareRelationBean.DataBean, BaseViewHolder> {


    /**
     * Same list reference that was handed to the superclass.
     */
    private List<WareRelationBean.DataBean> data;
    private Context context;

    /**
     * Identifier of the current video, sent as sourceContentId when a product is tapped.
     */
    private String video;

    public ProductVideoAdapter(int layoutResId,
                               @Nullable List<WareRelationBean.DataBean> data,
                               Context context,
                               String video) {
        super(layoutResId, data);
        this.data = data;
        this.context = context;
        this.video = video;
    }

    @Override
    protected void convert(BaseViewHolder helper, WareRelationBean.DataBean item) {
        ImageView iv_product = helper.getView(R.id.iv_product);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_mony = helper.getView(R.id.tv_mony);

        // Each bound row view is tagged "product", whatever its position.
        helper.itemView.setTag("product");
        Glide.with(context)
                .load(item.getMediaUrl())
                .apply(new RequestOptions()
                        .transforms(new CenterCrop(), new RoundedCorners(10))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(iv_product);
        tv_title.setText(item.getWareName());
        tv_mony.setText(mContext.getResources().getString(R.string.price) + item.getMinPriceStr());

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils dialogUtils =new DialogUtils(mContext);
                // The userId falls back to an empty string when none is stored; sourceContentType
                // is always 2 and inType is always shopping.
                dialogUtils.openWx("pages/skuDetails/skuDetails?wareId="+item.getWareId()+"&appCode="+ SoonkUserHttpUtil.APPCODE+
                        "&inType="+"shopping"+ "&communicatorUserId="+ AppContext.getInstance().getSharedPreferences().getString("userId","")+
                        "&sourceContentId="+video+"&sourceContentType="+2);
            }
        });
        // Logs the view type and item view id each time a row is bound.
        Log.e(TAG, ":" +"商品适配器"+helper.getItemViewType()+"ID"+helper.itemView.getId());
    }


    public int getViewHolderType() {
        return R.layout.video_ui_full_screen;
    }
}
