/*
 * Binds distribution-member rows (avatar, name, phone, profit total, commission coefficient) and
 * gives each row two actions through dialogs: removing the member and changing their coefficient.
 * A row button opens a dialog held in the shared dialog field. Its confirm button calls
 * cancelScCommunicator or SetingData, which send GET requests through OkGo and parse the body with
 * Gson into SetingBean. Only a status of "100" changes local state: the item is removed or its
 * coefficient replaced, the whole list is refreshed, and after a removal the optional count label
 * from setTextView is rewritten. The server message is toasted in both outcomes.
 */
package com.syletra.beevideo.home.adapter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;
import com.syletra.beelibrary.http.widget.CircleImageView;
import com.syletra.beevideo.R;
import com.syletra.beevideo.home.bean.DistributionBean;
import com.syletra.beevideo.home.bean.SetingBean;

import java.text.SimpleDateFormat;

public class MydistributionAdapter extends BaseQuickAdapter<DistributionBean.DistributionInfo, BaseViewHolder> {
    /**
     * Self-reference for the anonymous StringCallback classes, where this would name the callback
     * rather than the adapter.
     */
    MydistributionAdapter mydistributionAdapter = this;
    /**
     * One dialog slot shared by both dialogs. Each Show method dismisses whatever it holds before
     * replacing it, so this adapter has at most one of these dialogs open at a time.
     */
    private Dialog dialog;
    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Optional member-count label supplied by the host screen. It is written only after a
     * successful removal, and it is null-checked there.
     */
    TextView textView ;

    public MydistributionAdapter(int layoutResId) {
        super(layoutResId);
    }

    public TextView getTextView() {
        return textView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    /**
     * Listeners are reattached on every bind, so a recycled row's buttons act on the item bound
     * now and not on the one the row showed before.
     */
    @Override
    protected void convert(BaseViewHolder helper, DistributionBean.DistributionInfo item) {
        TextView tv_cancel = helper.getView(R.id.tv_cancel);
        TextView tv_seting = helper.getView(R.id.tv_seting);
        CircleImageView head_iv =  helper.getView(R.id.head_iv);
        TextView tv_name =  helper.getView(R.id.tv_name);
        TextView tv_phone =  helper.getView(R.id.tv_phone);
        TextView tv_money =  helper.getView(R.id.tv_money);
        TextView tv_commission =  helper.getView(R.id.tv_commission);
        Glide.with(mContext).load(item.getHeadImg()).into(head_iv);
        tv_name.setText(item.getNickName());
        tv_phone.setText(item.getPhone());
        // Concatenating with "" makes the value text. A bare int would otherwise reach
        // setText(int), which treats it as a resource id.
        tv_money.setText(""+item.getUpProfitTotalFsb());
        tv_commission.setText(item.getCoefficient());
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Showdialog(item);
            }
        });
        tv_seting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowSting(item);
            }
        });
    }

    /**
     * Confirmation dialog for removing a member. An outside touch does not close it, and its key
     * listener returns true for every key, which also consumes the back key. It closes only
     * through the tv_fh or tv_ok button.
     */
    public void Showdialog(final DistributionBean.DistributionInfo item) {

        if (dialog != null) dialog.dismiss();
        dialog = new Dialog(mContext, R.style.dialog_choose2);
        View views = LayoutInflater.from(mContext).inflate(R.layout.mydistribution_tisp, null);
        views.findViewById(R.id.tv_fh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        views.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request runs asynchronously. The dialog closes at once, and the list changes
                // later only if the server answers with status "100".
                cancelScCommunicator(item);
                dialog.dismiss();
            }
        });
        dialog.setContentView(views);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setAttributes(params);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
        dialog.show();
    }
    /**
     * Dialog for editing the coefficient. Unlike Showdialog it sets no key listener, so the back
     * key can still dismiss it. An invalid entry keeps it open and shows a range toast.
     */
    public void ShowSting(final DistributionBean.DistributionInfo item) {
        if (dialog != null) dialog.dismiss();
        dialog = new Dialog(mContext, R.style.dialog_choose2);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText in this dialog bring up the soft
        // keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        View views = LayoutInflater.from(mContext).inflate(R.layout.mydistribution_sting, null);
        final  EditText et_text =   views.findViewById(R.id.et_text);
        views.findViewById(R.id.tv_fh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        views.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = et_text.getText().toString();
                Double d;
                try {
                    d = Double.parseDouble(s);
                } catch (NumberFormatException e) {
                    d = null;
                }
                // Accepts only 0 < d <= 1. "0.5" and "1" pass. "0", "1.2" and "abc" fail, since a
                // parse failure becomes null, and "NaN" fails because NaN > 0 is false. The raw
                // text s is sent rather than d, so "0.50" reaches the server exactly as typed.
                if(d!=null&&d>0&&d<=1){
                    SetingData(item,s);
                    dialog.dismiss();
                }else{
                    Toast.makeText(mContext,"设置佣金系数只能0~1之间", Toast.LENGTH_LONG).show();
                }
            }
        });
        dialog.setContentView(views);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setAttributes(params);
        dialog.show();
    }
    public void SetingData(final DistributionBean.DistributionInfo item,final String coefficient){

        // Sends the member id and the coefficient as query parameters. The id becomes a string by
        // concatenation.
        OkGo.<String>get(SoonkUserHttpUtil.setScCommunicatorCoefficient()).params("scCommunicatorId",item.getScCommunicatorId()+"").params("coefficient",coefficient)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        SetingBean setingBean = gson.fromJson(response.body(), SetingBean.class);
                        // On status "100" the new coefficient is written into the bound item, so
                        // later binds show it without a reload. notifyDataSetChanged rebinds every
                        // row.
                        if("100".equals(setingBean.getStatus())){
                            item.setCoefficient(coefficient);
                            mydistributionAdapter.notifyDataSetChanged();
                            Toast.makeText(mContext,setingBean.getMsg(),Toast.LENGTH_LONG).show();
                        }else{
                            Toast.makeText(mContext,setingBean.getMsg(),Toast.LENGTH_LONG).show();

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed request goes only to OkGo's default handling. No toast is shown
                        // and the item is left unchanged.
                        super.onError(response);
                    }
                });
    }

    /**
     * Removes the member on the server. On success it also drops the item from the adapter's own
     * data list.
     */
    public void cancelScCommunicator(final DistributionBean.DistributionInfo item ){
        OkGo.<String>get(SoonkUserHttpUtil.cancelScCommunicator()).params("scCommunicatorId",item.getScCommunicatorId()+"")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        SetingBean  setingBean = gson.fromJson(response.body(), SetingBean.class);
                        if("100".equals(setingBean.getStatus())){
                            getData().remove(item);
                            mydistributionAdapter.notifyDataSetChanged();
                            // Rebuilds the count label from the new list size. For example, five
                            // rows before removal give "共4人", meaning four in total.
                            if(getTextView()!=null) getTextView().setText("共"+getData().size()+"人");
                            Toast.makeText(mContext,setingBean.getMsg(),Toast.LENGTH_LONG).show();
                        }else{
                            Toast.makeText(mContext,setingBean.getMsg(),Toast.LENGTH_LONG).show();

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }


}
