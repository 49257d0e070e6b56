/*
 * Renders one recommended product per row for a BaseQuickAdapter list, showing its cover image,
 * name, price and 1-based rank. Each row's choose icon gets a click handler only when the
 * adapter's context is a VideoUI screen. A click sends the user to LoginUI if no session id is
 * stored. Otherwise it opens a mini-program product page through DialogUtils, passing the product,
 * the app code, the stored user id and the screen's live_id.
 */
package com.syletra.beevideo.video.baseadapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syletra.beelibrary.http.bean.WareRelationBean;
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beevideo.R;
import com.syletra.beevideo.login.LoginUI;
import com.syletra.beevideo.video.ui.VideoUI;
import com.syletra.beevideo.view.DialogUtils;

import java.util.List;

public class RecommendProductAdapter extends BaseQuickAdapter<WareRelationBean.DataBean,BaseViewHolder> {
    public RecommendProductAdapter(int layoutResId, @Nullable List<WareRelationBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper,final WareRelationBean.DataBean item) {
        ImageView iv_picture = helper.getView(R.id.iv_picture);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_number = helper.getView(R.id.tv_number);
        TextView tv_Price = helper.getView(R.id.tv_Price);
        // When min and max price strings match, or there is no max, show a single price; otherwise
        // show "min-max". A non-null min is checked before the equals call.
        if (item.getMinPriceStr() != null && (item.getMaxPriceStr() == null || item.getMinPriceStr().equals(item.getMaxPriceStr()))){
            tv_Price .setText("￥"+item.getMinPriceStr());
        }else {
            // Range branch, e.g. min "10" and max "20" gives "￥10-20".
            tv_Price .setText("￥"+item.getMinPriceStr()+"-"+item.getMaxPriceStr());
        }
        tv_title.setText(item.getWareName());
        ImageView iv_choose = helper.getView(R.id.iv_choose);
        Glide.with(mContext).load(item.getCoverImageUrl()).into( iv_picture);
        // Adapter positions start at 0, so the first row shows "1".
        tv_number.setText(""+(helper.getAdapterPosition()+1));
        // No listener is attached in any other host context, so the icon does nothing there.
        if(mContext instanceof VideoUI){
            iv_choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoUI videoUi = (VideoUI) mContext;
                    // An empty or absent sessionId means no login; LoginUI is opened with request
                    // code 3 for VideoUI to handle.
                    if (AppContext.getInstance().getSharedPreferences().getString("sessionId","").equals("")){
                        videoUi.openActivity(LoginUI.class, null, 3);
                    }else{
                        DialogUtils dialog = new DialogUtils(mContext);
                        // Query values come from the product's ware id, the app code constant, the
                        // stored userId (empty if absent) and the hosting VideoUI's live_id.
                        dialog.openWx("pages/skuDetails/skuDetails?wareId="+item.getWareId()+
                                "&appCode="+ SoonkUserHttpUtil.APPCODE+"&inType=shopping"+
                        "&communicatorUserId="+AppContext.getInstance().getSharedPreferences().getString("userId","")+"&sourceContentId="+videoUi.live_id+"&sourceContentType=3");
                    }
                }
            });

        }

    }

}
