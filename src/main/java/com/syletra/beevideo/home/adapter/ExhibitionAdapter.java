/*
 * Shows selectable exhibitions as rows, each with a name, a rounded picture and a check icon that
 * follows the item's select flag. The constructor takes only a layout id, so items arrive through
 * BaseQuickAdapter's data methods.
 */
package com.syletra.beevideo.home.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syletra.beevideo.R;
import com.syletra.beevideo.home.bean.ExhibitBean;

public class ExhibitionAdapter extends BaseQuickAdapter<ExhibitBean.mdata, BaseViewHolder> {


    public ExhibitionAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExhibitBean.mdata item) {
        helper.setText(R.id.simpCmpyName, item.getExhibitName());
        // bitmapTransform makes RoundedCorners(16) the only transformation, so no center crop runs
        // before the rounding.
        Glide.with(mContext).load(item.getPicUrl()).apply(RequestOptions.bitmapTransform(new RoundedCorners(16))).into((ImageView) helper.getView(R.id.head_iv));

        ImageView imageView = helper.getView(R.id.check_iv);

        if (item.isSelect()) {
            imageView.setImageResource(R.drawable.gou);
        } else {
            imageView.setImageResource(R.drawable.weixuan_check);
        }

    }
}
