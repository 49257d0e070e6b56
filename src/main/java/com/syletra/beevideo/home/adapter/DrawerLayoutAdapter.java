/*
 * A plain ListView adapter for the drawer menu. setData stores the LeftInfo list and triggers a
 * redraw, getCount reports the list's size, and getView inflates or reuses a row to show each
 * entry's name and background image. Views are held in a ViewHolder kept as the row's tag, so
 * findViewById runs only when a row is first inflated.
 */
package com.syletra.beevideo.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syletra.beevideo.R;
import com.syletra.beevideo.home.bean.LeftInfo;

import java.util.List;

public class DrawerLayoutAdapter extends BaseAdapter {
    private Activity activity;
    List<LeftInfo> leftInfo;

    public DrawerLayoutAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * The list is kept by reference, so later changes to it appear only after another notify.
     * Passing null empties the menu, because getCount then returns 0.
     */
    public void setData(List<LeftInfo> leftInfo) {
        this.leftInfo = leftInfo;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return leftInfo == null ? 0 : leftInfo.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the LeftInfo, so callers get an index and have
        // to look the entry up in the list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.drawerlayout_item, parent, false);
            viewHolder.me_setting_tv = (TextView) convertView.findViewById(R.id.me_setting_tv);
            viewHolder.head_iv = (ImageView) convertView.findViewById(R.id.head_iv);
            viewHolder.drawer_ll = (LinearLayout) convertView.findViewById(R.id.drawer_ll);
            viewHolder.ll_follow = (LinearLayout) convertView.findViewById(R.id.ll_follow);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // ListView asks only for positions below getCount, which is 0 while leftInfo is null, so
        // leftInfo is non-null here.
        viewHolder.me_setting_tv.setText(leftInfo.get(position).getName());
        viewHolder.head_iv.setBackgroundResource(leftInfo.get(position).getRes());
        return convertView;
    }

    class ViewHolder {
        TextView me_setting_tv;
        ImageView head_iv;
        LinearLayout drawer_ll;
        LinearLayout ll_follow;
    }
}
