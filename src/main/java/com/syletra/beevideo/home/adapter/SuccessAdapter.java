/*
 * Binds one withdrawal record per list row. The creation timestamp is split into a date view and a
 * time view, and the amount gets a yuan sign. The channel type picks a WeChat or Alipay label, and
 * the status code picks a label and a text color. Tapping the status view shows a centered long
 * toast with the record's remark, but only when the status is "3". The three date formats are
 * fields shared by every bind on this adapter.
 */
package com.syletra.beevideo.home.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syletra.beelibrary.http.widget.CircleImageView;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.SuccessBean;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 提现记录
 */

public class SuccessAdapter extends BaseQuickAdapter<SuccessBean.SuccessInfo,BaseViewHolder> {

    /**
     * Parses the full creation timestamp; sdf2 and sdf3 then print the date part and the
     * time-of-day part of that same Date.
     */
    SimpleDateFormat sdf1=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat sdf2=new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdf3=new SimpleDateFormat("HH:mm:ss");
    /**
     * The layout resource goes to BaseQuickAdapter, which inflates it for each row and calls
     * convert to fill it.
     */
    public SuccessAdapter( int layoutResId) {
        super( layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SuccessBean.SuccessInfo item) {
        TextView specficdate = helper.getView(R.id.tv_text1);
        TextView tv_texttime = helper.getView(R.id.tv_texttime);
        try {
            // createTime is turned into a string first, so it must print in the sdf1 pattern. If
            // parsing fails, the exception is only printed and both time views keep whatever text
            // they already had.
            Date d=sdf1.parse(item.getCreateTime().toString());
            specficdate.setText(sdf2.format(d));
            tv_texttime.setText(sdf3.format(d));
        } catch (Exception e) {
            e.printStackTrace();
        }
        View view_item_bg = helper.getView(R.id.view_item_bg);
        // Rows are recycled, so visibility is set in both branches; only the row at adapter
        // position 0 hides this view.
        if(helper.getAdapterPosition()==0){
            view_item_bg.setVisibility(View.GONE);
        }else {
            view_item_bg.setVisibility(View.VISIBLE);
        }
        CircleImageView view = helper.getView(R.id.head_iv);
        TextView tv_text2 = helper.getView(R.id.tv_text2);
        TextView tv_text3 = helper.getView(R.id.tv_text3);
        TextView tv_toexamine = helper.getView(R.id.tv_toexamine);//审核
        // The amount is concatenated as it is, so an amount of 50 shows as ￥50.
        tv_text2.setText("￥"+item.getTxAmount());
        // Any channel type other than 0 gets the Alipay label.
        if(item.getExchangeChannelType()==0){
            tv_text3.setText("提现到微信");
        }else {
            tv_text3.setText("提现到支付宝");
        }
        // Status is compared as a string with the constant first, so a null status matches none of
        // the three codes without throwing.
        if("1".equals(item.getStatus())){//审核中
            tv_toexamine.setText("审核中");
            tv_toexamine.setTextColor(Color.parseColor("#333333"));
        }else if("2".equals(item.getStatus())){//成功
            tv_toexamine.setText("成功");
            tv_toexamine.setTextColor(Color.parseColor("#FF63BB"));
        }else if("3".equals(item.getStatus())){//失败
            tv_toexamine.setText("审核失败");
            tv_toexamine.setTextColor(Color.parseColor("#445FB8"));
        }
        // A new listener is attached on every bind and captures this row's item, so a recycled
        // view always reacts to the record it currently shows.
        tv_toexamine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("3".equals(item.getStatus())){//失败
                    // The custom layout is inflated without a parent and replaces the toast's
                    // default view. The remark is therefore set on this layout's text view,
                    // because the text passed to makeText is not what shows once setView runs.
                    View rv= LayoutInflater.from(mContext).inflate(R.layout.toast_layout,null);
                    TextView tv= (TextView) rv.findViewById(R.id.text);
                    tv.setText(item.getRemark());
                    Toast toast = Toast.makeText(mContext,item.getRemark(),Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.setView(rv);
                    toast.show();
                }
            }
        });

    }
}
