/*
 * Lists the user's own ended broadcasts and lets them manage each one. For every row the user can
 * delete the replay, switch whether it is shown to other users, or open its earnings page. Delete
 * and show/hide both confirm first through a dialog, then call the same server request, hidelive,
 * with a type code: 2 deletes, and 0 or 1 set the new visibility. A toggle updates the label
 * before the request returns and is reverted if the request fails. A successful delete removes the
 * row and posts an event with the remaining count. A single lazily created loading dialog is shown
 * while a request is pending and hidden when it finishes.
 */
package com.syletra.beevideo.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syletra.alipush.utils.DialogUtils;
import com.syletra.beelibrary.http.widget.LoadingDialog;
import com.syletra.beevideo.R;
import com.syletra.beevideo.UserApplication;
import com.syletra.beevideo.home.bean.MyRemarksEvent;
import com.syletra.beevideo.home.bean.PublicBean;
import com.syletra.beevideo.home.bean.UserCreateLiveListByAppCodeBean;
import com.syletra.beevideo.home.mine.LiveProfitUI;
import com.syletra.beevideo.http.BaseLoader;
import com.syletra.beevideo.view.WinToast;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 备注：我的已结束直播回看适配器
 */
public class MyRemarksAdapter extends BaseQuickAdapter<UserCreateLiveListByAppCodeBean.DataBean.LiveTitleListBean, BaseViewHolder> {
    /**
     * One loader is shared by every row's requests.
     */
    private BaseLoader baseLoader = new BaseLoader();
    /**
     * This holds the list passed to the constructor; deleteVideo and revertShow read and change it
     * by adapter position.
     */
    private List<UserCreateLiveListByAppCodeBean.DataBean.LiveTitleListBean> data;
    /**
     * The dialog is created on first use and reused for every later request.
     */
    LoadingDialog mLoadingDialog;
    public MyRemarksAdapter(int layoutResId, @Nullable List<UserCreateLiveListByAppCodeBean.DataBean.LiveTitleListBean> data) {
        super(layoutResId, data);
        this.data=data;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final UserCreateLiveListByAppCodeBean.DataBean.LiveTitleListBean item) {
        helper.setText(R.id.look_back_title, item.getTitle()).
                setText(R.id.eayse_tv, "人气" + item.getReadCount());
        // The cover is centre-cropped and given rounded corners of radius 10; the app-wide options
        // are then applied on top of these settings.
        Glide.with(mContext)
                .load(item.getLogo())
                .apply(
                        new RequestOptions()
                                .transforms(new CenterCrop(), new RoundedCorners(10))
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                )
                .apply(UserApplication.getRequestOptions2())
                .into((ImageView) helper.getView(R.id.look_back_bg));
        // The action row is always made visible for each bound row.
        helper.getView(R.id.relativeLayout).setVisibility(View.VISIBLE);
        final TextView tv_delete = helper.getView(R.id.tv_delete);
        final TextView iv_show = helper.getView(R.id.iv_show);
        // A showIndex of 0 means hidden, drawn with the grey icon and the "not shown" label; any
        // other value is drawn as shown, in pink.
        if (item.getShowIndex() == 0) {
            Drawable drawableLeft = mContext.getResources().getDrawable(R.drawable.bzs02);
            // setCompoundDrawables draws a drawable only within its bounds, so they are set to its
            // intrinsic minimum size first.
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            iv_show.setCompoundDrawables(drawableLeft, null, null, null);
            iv_show.setTextColor(ContextCompat.getColor(mContext, R.color.c_909090));
            iv_show.setText("不展示");
        } else {
            Drawable drawableLeft = mContext.getResources().getDrawable(R.drawable.zs02);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            iv_show.setCompoundDrawables(drawableLeft, null, null, null);
            iv_show.setTextColor(ContextCompat.getColor(mContext, R.color.c_FF5FCB));
            iv_show.setText("展示");
        }
        iv_show.setVisibility(View.VISIBLE);
        tv_delete.setVisibility(View.VISIBLE);
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On confirm, the delete is sent with type code 2 and the holder's position at the
                // moment of confirmation, not at binding time.
                new DialogUtils.LiveCenterDialog(mContext).setMessage("确认删除该直播回看内容\n删除后将无法恢复！\n                        ").setFlags(2).setTitle().showView().setOnSureOnclick(new DialogUtils.LiveCenterDialog.onSureOnclick() {
                    @Override
                    public void sireOnclick() {
                        showLoadingDialog("删除视频中", mContext);
                        deleteVideo("" + item.getLiveId(), ""+item.getAuthorUserId(), 2, helper.getAdapterPosition());
                    }

                    @Override
                    public void closeClick() {

                    }
                });
            }
        });
        iv_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title;
                // The warning text describes the state the row is about to enter, so a hidden row
                // gets the message about becoming visible to all users.
                if (item.getShowIndex() == 0) {
                    title = "该直播内容在用户直播回看列表展示所有用户都可观看该直播内容！";
                } else {
                    title = "在用户直播回看列表不展示该直播内容,用户将无法观看该直播内容！";
                }
                new DialogUtils.LiveCenterDialog(mContext).setMessage(title).setFlags(2).setTitle().showView().setOnSureOnclick(new DialogUtils.LiveCenterDialog.onSureOnclick() {
                    @Override
                    public void sireOnclick() {
                        showLoadingDialog("请稍后", mContext);
                        // The label is flipped at once, before the server replies; a failed
                        // request later restores it through revertShow.
                        if (item.getShowIndex() == 0) {
                            Drawable drawableLeft = mContext.getResources().getDrawable(R.drawable.zs02);
                            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                            iv_show.setCompoundDrawables(drawableLeft, null, null, null);
                            iv_show.setTextColor(ContextCompat.getColor(mContext, R.color.c_FF5FCB));
                            iv_show.setText("展示");
                        } else {
                            Drawable drawableLeft = mContext.getResources().getDrawable(R.drawable.bzs02);
                            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                            iv_show.setCompoundDrawables(drawableLeft, null, null, null);
                            iv_show.setTextColor(ContextCompat.getColor(mContext, R.color.c_909090));
                            iv_show.setText("不展示");
                        }
                        // The type sent is the new visibility. For example, showIndex 0 sends 1,
                        // and the next line then sets the item to 1. The call returns before the
                        // reply arrives, so the item is updated first.
                        deleteVideo("" + item.getLiveId(), ""+item.getAuthorUserId(), item.getShowIndex() == 1 ? 0 : 1, helper.getAdapterPosition());
                        item.setShowIndex(item.getShowIndex() == 1 ? 0 : 1);
                    }

                    @Override
                    public void closeClick() {

                    }
                });
            }
        });
        // The end time is shown here without any suffix.
        helper.setText(R.id.text_time, item.getEndTime());
        helper.getView(R.id.live_qian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LiveProfitUI.class);
                // The earnings page receives the live id as a string under "liveid" and the title
                // under "livename".
                intent.putExtra("liveid", "" + item.getLiveId()+"");
                intent.putExtra("livename", item.getTitle());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * type 2 deletes the replay; 0 and 1 set its visibility. position identifies the row in data
     * to remove or revert.
     */
    private void deleteVideo(String liveID, String authorUserId, final int type, final int position) {
        baseLoader.hidelive(liveID,authorUserId, type).enqueue(new Callback<PublicBean>() {
            @Override
            public void onResponse(Call<PublicBean> call, Response<PublicBean> response) {
                // The loading dialog is dismissed first on both the success and the failure path.
                hideLoadingDialog();
                try {
                    if (response.body() != null && "100".equals(response.body().getStatus())) {
                        // A successful toggle needs no further work, because the label already
                        // changed before the request.
                        if (type == 2) {
                            WinToast.toast(mContext, "删除成功");
                            // The row is removed by the position captured at confirmation.
                            // Listeners then receive the remaining count as a string along with
                            // true.
                            data.remove(position);
                            notifyDataSetChanged();
                            EventBus.getDefault().post(new MyRemarksEvent("" + data.size(), true));
                        }
                    } else {
                        WinToast.toast(mContext, R.string.error_net);
                        // A rejected reply undoes a toggle the same way a network failure does.
                        revertShow(type, position);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<PublicBean> call, Throwable t) {
                hideLoadingDialog();
                WinToast.toast(mContext, R.string.error_net);
                revertShow(type, position);
            }
        });
    }

    /**
     * Only toggles are reverted. The position is bounds-checked because the list may have changed
     * since the click. The item is set to the opposite of the requested value, so a failed request
     * for 1 restores 0, and redrawing restores the label.
     */
    private void revertShow(int type, int position) {
        if (type != 2 && position >= 0 && position < data.size()) {
            data.get(position).setShowIndex(type == 0 ? 1 : 0);
            notifyDataSetChanged();
        }
    }
    /**
     * The dialog is bound to the context of its first call; later calls only change its message
     * and show it again.
     */
    private void showLoadingDialog(String loadingMsg, Context context) {
        if (null == mLoadingDialog) {
            mLoadingDialog = new LoadingDialog(context);
        }
        mLoadingDialog.setLoadingMsg(loadingMsg);
        mLoadingDialog.show();
    }

    protected void hideLoadingDialog() {
        // Dismisses only when the dialog exists and is showing, so calling it with nothing open
        // does nothing.
        if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
