/*
 * Shows a mixed list of live entries, choosing one of three layouts from each item's type. Type 1
 * shows popularity, type 2 shows the planned start time, and type 3 shows the end time and view
 * count. Every type loads the cover logo with the shared application request options. It also
 * loads the author head image, caching only the decoded resource on disk.
 */
package com.syletra.beevideo.home.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syletra.beevideo.R;
import com.syletra.beevideo.UserApplication;
import com.syletra.beevideo.home.bean.UserCreateLiveListByAppCodeBean;

import java.util.List;

public class MLiveIngAdapter extends BaseMultiItemQuickAdapter<UserCreateLiveListByAppCodeBean.DataBean.LiveTitleListBean, BaseViewHolder> {

    public MLiveIngAdapter(List<UserCreateLiveListByAppCodeBean.DataBean.LiveTitleListBean> data) {
        super(data);
        // BaseMultiItemQuickAdapter picks the layout for each item from its item type, so only
        // types 1, 2 and 3 have a layout registered here.
        addItemType(1, R.layout.live_ing_item);
        addItemType(2, R.layout.notice_item);
        addItemType(3, R.layout.main_look_back_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserCreateLiveListByAppCodeBean.DataBean.LiveTitleListBean item) {
        // The holder's view type equals the item type registered in the constructor, so each case
        // reads only ids that its own layout provides.
        switch (helper.getItemViewType()) {
            case 1:
                LinearLayout view = helper.getView(R.id.ll_s);
                Glide.with(mContext)
                        .load(item.getLogo())
                        .apply(UserApplication.getRequestOptions2())
                        .into((ImageView) helper.getView(R.id.logo_bg_iv));
                Glide.with(mContext)
                        .load(item.getAuthorUserHeadImg())
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                        .into((ImageView) helper.getView(R.id.live_head_iv));
                // For a live row, text_time holds the creation time and start_tv prefixes the read
                // count with "人气"; for example, 120 gives "人气120".
                helper.setText(R.id.live_name_tv, item.getAuthorUserName())
                        .setText(R.id.text_time, item.getCreateTime())
                        .setText(R.id.title_tv, item.getTitle())
                        .setText(R.id.start_tv, "人气" + item.getReadCount());
                break;
            case 2:
                LinearLayout view2 = helper.getView(R.id.ll_ll);
                Glide.with(mContext)
                        .load(item.getLogo())
                        .apply(UserApplication.getRequestOptions2())
                        .into((ImageView) helper.getView(R.id.logo_bg_iv));
                Glide.with(mContext)
                        .load(item.getAuthorUserHeadImg())
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                        .into((ImageView) helper.getView(R.id.live_head_iv));
                // For a notice row, text_time still shows the creation time, while start_tv shows
                // the planned start time followed by "开始".
                helper.setText(R.id.live_name_tv, item.getAuthorUserName())
                        .setText(R.id.text_time, item.getCreateTime())
                        .setText(R.id.title_tv, item.getTitle())
                        .setText(R.id.start_tv, item.getPlanStartTime() + "开始");
                break;
            case 3:
                LinearLayout view3 = helper.getView(R.id.ll_ll);
                Glide.with(mContext)
                        .load(item.getLogo())
                        .apply(UserApplication.getRequestOptions2())
                        .into((ImageView) helper.getView(R.id.logo_bg_iv));
                Glide.with(mContext)
                        .load(item.getAuthorUserHeadImg())
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                        .into((ImageView) helper.getView(R.id.live_head_iv));
                // For a playback row, text_time carries the end time plus "结束" instead of the
                // creation time, and start_tv shows the read count with "观看"; for example, 35
                // gives "35观看".
                helper.setText(R.id.live_name_tv, item.getAuthorUserName())
                        .setText(R.id.text_time, item.getEndTime() + "结束")
                        .setText(R.id.title_tv, item.getTitle())
                        .setText(R.id.start_tv, item.getReadCount() + "观看");
                // There is no default branch, so an item of any other type gets no data bound.
                break;
        }

    }
}
