package com.syletra.beevideo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Blank rows of the live room's swipe layer: each item only takes its row's height, nothing is bound.
 */
public class Rc_MviewAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public Rc_MviewAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
    }
}
