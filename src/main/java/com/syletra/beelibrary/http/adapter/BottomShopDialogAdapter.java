/*
 * Binds each company relation entry to a list row: its short name, its logo loaded through Glide,
 * and a check icon that shows whether the entry is selected.
 */
package com.syletra.beelibrary.http.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syletra.beelibrary.R;
import com.syletra.beelibrary.http.bean.CmpyRelationBean;

import java.util.List;

public class BottomShopDialogAdapter extends BaseQuickAdapter<CmpyRelationBean.DataBean,BaseViewHolder>{


    public BottomShopDialogAdapter(int layoutResId, @Nullable List<CmpyRelationBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CmpyRelationBean.DataBean item) {
        helper.setText(R.id.simpCmpyName,item.getSimpCmpyName());
        // The logo is center-cropped, and the disk cache keeps the transformed resource, so a
        // repeat load can skip decoding and cropping again.
        Glide.with(mContext)
                .load(item.getLogoUrl())
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .centerCrop())
                .into((ImageView) helper.getView(R.id.head_iv));

        ImageView imageView=helper.getView(R.id.check_iv);
       // Both branches set the icon, so a recycled row never keeps the check state of the item it
       // showed before.
       if(item.isSelect()){
           imageView.setImageResource(R.drawable.gou);
       }else {
           imageView.setImageResource(R.drawable.weixuan_check);
       }

    }

}
