/*
 * Backs a grid of four live-room settings, each an icon and a label taken by position from two
 * parallel arrays. Positions 1 and 3 are toggles whose labels follow the isMmageOpen and isDanmu
 * flags. The setters only store the flag, so the caller must refresh the grid, for example with
 * notifyDataSetChanged, before a label changes.
 */
package com.syletra.alipush.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syletra.alipush.R;

/**
 * 直播设置项adapter
 */
public class SettingAdapter extends BaseAdapter {
    /**
     * The length of this array sets the item count, so labels must have an entry at every index of
     * it.
     */
    private int[] drawables = new int[]{R.drawable.interaction_action, R.drawable.jxk, R.drawable.gognao, R.drawable.danmu};
    private String[] labels = new String[]{"互动管理", "镜像开", "直播公告", "弹幕开"};
    boolean isMmageOpen = false;
    boolean isDanmu = false;



    private Context context;

    public SettingAdapter(Context context) {
        this.context = context;
    }

    public boolean isDanmu() {
        return isDanmu;
    }

    public void setDanmu(boolean danmu) {
        isDanmu = danmu;
    }

    public boolean isMmageOpen() {
        return isMmageOpen;
    }

    public void setMmageOpen(boolean mmageOpen) {
        isMmageOpen = mmageOpen;
    }

    @Override
    public int getCount() {
        return drawables.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the drawable resource id at that position, boxed as an Integer.
        return drawables[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh row inflates the layout and keeps its views in a ViewHolder stored as the tag; a
        // recycled row reuses that holder, so every branch below must set the label.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.setting_gridview_items, parent, false);
            viewHolder.logo_iv = (ImageView) convertView.findViewById(R.id.logo_iv);
            viewHolder.logo_name = (TextView) convertView.findViewById(R.id.logo_name_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
            viewHolder.logo_iv.setBackgroundResource(drawables[position]);
        // Position 1 shows "镜像关" while the flag is true and its array label otherwise; position 3
        // ignores its array entry and switches between "弹幕关" and "弹幕开".
        if (position == 1) {
            if (isMmageOpen) {
                viewHolder.logo_name.setText("镜像关");
            } else {
                viewHolder.logo_name.setText(labels[position]);

            }
        } else if (position == 3) {
            if (isDanmu) {
                viewHolder.logo_name.setText("弹幕关");
            } else {
                viewHolder.logo_name.setText("弹幕开");
            }
        } else {
            viewHolder.logo_name.setText(labels[position]);
        }
        return convertView;
    }

    class ViewHolder {
        private TextView logo_name;
        private ImageView logo_iv;
    }


}
