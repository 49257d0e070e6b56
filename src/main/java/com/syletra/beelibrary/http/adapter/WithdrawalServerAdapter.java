/*
 * Lays out a sectioned RecyclerView list from a list of HotelEntity.Groupinfo groups. Each group
 * becomes one header row showing its time, followed by one row for each entry of its ware list,
 * showing a time and an amount. setData swaps in the whole list and refreshes the view. The count
 * and bind methods all index the same allTagList by section and position, so the list must not
 * change between a count and its binds without another setData.
 */
package com.syletra.beelibrary.http.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.syletra.beelibrary.R;
import com.syletra.beelibrary.http.bean.HotelEntity;

import java.text.DecimalFormat;
import java.util.List;

public class WithdrawalServerAdapter extends SectionedRecyclerViewAdapter<ServerHeaderHolder,
        ServerDescHolder,RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Public and shared with the count and bind methods. Null means zero sections, not an error.
     */
    public List<HotelEntity.Groupinfo>   allTagList;//所有的标签

    public WithdrawalServerAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<HotelEntity.Groupinfo> allTagList){
        this.allTagList=allTagList;
        notifyDataSetChanged();
    }

    public List<HotelEntity.Groupinfo> getData(){
        return this.allTagList;
    }


    @Override
    protected int getSectionCount() {
        return allTagList==null?0:allTagList.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        // The item count comes from the group's ware list, the same list onBindItemViewHolder
        // indexes by position.
        return allTagList==null?0:allTagList.get(section).getWareList().size();
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;//没有分组脚部
    }

    @Override
    protected ServerHeaderHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        return new ServerHeaderHolder(mInflater.inflate(R.layout.serverheaderholder_layout, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        // No footer holder is ever built, since hasFooterInSection returns false for every
        // section.
        return null;
    }

    @Override
    protected ServerDescHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ServerDescHolder(mInflater.inflate(R.layout.serverdescholder_layout, parent, false));
    }

    @Override
    protected void onBindSectionHeaderViewHolder(ServerHeaderHolder holder, int section) {
        holder.tv_text1.setText(allTagList.get(section).getTime());
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {

    }

    @Override
    protected void onBindItemViewHolder(final ServerDescHolder holder, int section, int position) {
        // Each ware list entry is cast to HotelEntity.Childinfo; an entry of any other type throws
        // ClassCastException here.
        final HotelEntity.Childinfo c=(HotelEntity.Childinfo) allTagList.get(section).getWareList().get(position);
        holder.tv_text1.setText(c.getTime());
        DecimalFormat df = new DecimalFormat("#.00");
        // getD() is divided by 100 and printed with exactly two decimals. For example, 1234 shows
        // as "12.34" and 5 shows as ".05", because the "#" pattern prints no leading zero.
        holder.tv_text2.setText(df.format(c.getD()/100D)); //显示2位小数

    }

}
