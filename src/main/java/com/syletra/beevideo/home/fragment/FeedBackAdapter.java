/*
 * Feeds a list of FeedBackDataBean items to an AdapterView, one TextView per item showing the
 * item's name. The view takes one background and text colour when the item's isSelect() is true
 * and the other pair when it is false. The list is read on every getView call, so flipping an
 * item's selection and then calling notifyDataSetChanged() redraws it.
 */
package com.syletra.beevideo.home.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syletra.beevideo.R;
import com.syletra.beevideo.home.bean.FeedBackDataBean;

import java.util.List;

/**
 * Grid of the feedback types; the selected one is drawn filled.
 */
public class FeedBackAdapter extends BaseAdapter {
    private Context context;
    private List<FeedBackDataBean> list;

    public FeedBackAdapter(Context context, List<FeedBackDataBean> list) {
        this.context = context;
        // The caller's list is kept by reference, so later changes to it show up here once the
        // view is refreshed.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids do not follow an item if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is passed in; a new row is inflated only when there is
        // none.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.feed_back_type_item, parent, false);
        }
        TextView type_tv = (TextView) convertView.findViewById(R.id.type_tv);
        type_tv.setText(list.get(position).getName());
        // The background and the colour are set on both branches, so a recycled row never keeps
        // the previous item's selected look.
        type_tv.setBackgroundResource(list.get(position).isSelect() ? R.drawable.shape_no_look : R.drawable.shape_look_white);
        type_tv.setTextColor(context.getResources().getColor(list.get(position).isSelect() ? R.color.white : R.color.c_FF5FCB));
        return convertView;
    }
}
