/*
 * Adapts a list of tags for an AdapterView, showing each tag name with a left icon that marks
 * whether it is checked. checkValues holds one 0/1 flag per position, parallel to tagBeanList; the
 * adapter only reads it and never changes a flag. On a tap it calls the registered listener first
 * and then redraws that row's icon from the flag, so a change the listener makes shows at once.
 * setCheckValues swaps in a new flag list and redraws every row, and rows reuse their views
 * through the Viewhold stored in each view's tag.
 */
package com.tencent.liteav.demo.videouploader.videopublish;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.liteav.demo.videouploader.R;
import com.tencent.liteav.demo.videouploader.videopublish.bean.TagBean;

import java.util.List;

public class TagAdapter extends BaseAdapter {

    private Context context;
    private List<TagBean> tagBeanList; //数据源
    private List<Integer> checkValues; //存放每个TextView的选中情况
    private onTextClickListener mOnTextClickListener;

    public TagAdapter(Context context, List<TagBean> tagBeanList, List<Integer> checkValues) {
        this.context = context;
        this.tagBeanList = tagBeanList;
        this.checkValues = checkValues;
    }

    @Override
    public int getCount() {
        return tagBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return tagBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Viewhold viewhold;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tag,null);
            viewhold = new Viewhold();
            viewhold.tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
            convertView.setTag(viewhold);
        }else{
            viewhold = (Viewhold) convertView.getTag();
        }

        viewhold.tv_tag.setText(tagBeanList.get(position).getTagName());
        //根据选中情况设置左侧图标
        if (checkValues.get(position) == 1){
            Drawable drawable = ContextCompat.getDrawable(context,  R.drawable.gux);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            viewhold.tv_tag.setCompoundDrawables(drawable, null, null, null);
        }else{
            Drawable drawable = ContextCompat.getDrawable(context,  R.drawable.weigou);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            viewhold.tv_tag.setCompoundDrawables(drawable, null, null, null);
        }
        //点击后先回调，再按最新的选中情况刷新图标
        viewhold.tv_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mOnTextClickListener.onTextClick(v,position);
                if (checkValues.get(position) == 1){
                    Drawable drawable = ContextCompat.getDrawable(context,  R.drawable.gux);
                    drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                    viewhold.tv_tag.setCompoundDrawables(drawable, null, null, null);
                }else{
                    Drawable drawable = ContextCompat.getDrawable(context,  R.drawable.weigou);
                    drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                    viewhold.tv_tag.setCompoundDrawables(drawable, null, null, null);
                }
            }
        });
        return convertView;
    }

    /**
     * The new list is used by index in getView, so it needs at least as many entries as
     * tagBeanList.
     */
    public void setCheckValues(List<Integer> checkValues) {
        this.checkValues = checkValues;

        notifyDataSetChanged();
    }

    public void setmOnTextClickListener(onTextClickListener mOnTextClickListener) {
        this.mOnTextClickListener = mOnTextClickListener;
    }

    /**
     * 构造一个viewhold内部类
     */
    class Viewhold{

        TextView tv_tag;
    }
    /**
     * 点击回调
     */
    public interface onTextClickListener {
        public void onTextClick(View text,int position);
    }

}
