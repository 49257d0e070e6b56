/*
 * Binds each live or replay entry of a vertically paged list to a full-page view with the host's
 * avatar, name and city, viewer and like counts, follow state, scrolling notice text, a barrage
 * list, a related-goods list and a video player. Nearly all the work happens in onBindViewHolder.
 * It reads the host ListLiveActvity's videoType to pick the playback URL and the visible controls,
 * and it starts playback only on the row whose position was set through setIntPoistion. Like,
 * follow, notice, goods and barrage data go through BaseLoader's asynchronous Retrofit calls,
 * whose callbacks update the captured views and close the shared loading dialog. releaseAllVideos
 * and startVideos let the activity control the player from the most recent full bind.
 */
package com.syletra.beevideo.video.baseadapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syletra.alipush.utils.JZMediaIjk;
import com.syletra.beelibrary.http.bean.WareRelationBean;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beelibrary.http.widget.LoadingDialog;
import com.syletra.beevideo.R;
import com.syletra.beevideo.home.bean.PublicBean;
import com.syletra.beevideo.home.bean.RefreshEvent;
import com.syletra.beevideo.http.BaseLoader;
import com.syletra.beevideo.live.bean.LiveBean;
import com.syletra.beevideo.login.LoginUI;
import com.syletra.beevideo.video.bean.MsgListBean;
import com.syletra.beevideo.video.bean.NoticeListBean;
import com.syletra.beevideo.video.ui.ListLiveActvity;
import com.syletra.beevideo.view.CircleImageView;
import com.syletra.beevideo.view.DialogUtils;
import com.syletra.beevideo.view.MyLiveJzvdStdShow;
import com.syletra.beevideo.view.RecommendProductDialog;
import com.syletra.beevideo.view.WinToast;
import com.tencent.liteav.demo.videouploader.videopublish.SelectProductDialog;
import com.tencent.liteav.demo.videouploader.videopublish.bean.ShopBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends BaseQuickAdapter but leaves convert empty and binds in the payload-aware
 * onBindViewHolder, so a refresh that carries a payload skips player setup.
 */
public class LiveRecyclerAdapter extends BaseQuickAdapter<LiveBean.data.liveTitleList, BaseViewHolder> {
    private static final String TAG = "LiveRecyclerAdapter";

    /**
     * Player from the last bind with an empty payload list, overwritten on each such bind;
     * releaseAllVideos and startVideos act on whatever this holds.
     */
    private MyLiveJzvdStdShow jzVideoPlayerStandard;
    /**
     * Adapter position that should auto-play; -1 matches no position. A new value takes effect
     * only when that row is next bound.
     */
    private int selectPostion = -1;
    public void setIntPoistion(int postion) {
        selectPostion = postion;

    }

    /**
     * The list given to the constructor; binding reads items from it by position and ignores
     * positions at or past its size.
     */
    private List<LiveBean.data.liveTitleList> cardBeanList;
    private Context context;
    LiveRecyclerAdapter madapter;
    private LoadingDialog mLoadingDialog;
    /**
     * Single loader that every network request in this adapter goes through.
     */
    private BaseLoader baseLoader = new BaseLoader();
    /**
     * Set only when the constructor's context is a ListLiveActvity; otherwise it stays null, and
     * binding and the click and touch handlers, which all dereference it, would throw.
     */
    private ListLiveActvity listLiveActvity;
    /**
     * Count of consecutive getMsgList100 failures, shared by every row of this adapter.
     */
    private int msgListRetries;

    public LiveRecyclerAdapter(@LayoutRes int layoutResId, @Nullable List<LiveBean.data.liveTitleList> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.madapter = this;
        if (context instanceof ListLiveActvity){
            listLiveActvity = (ListLiveActvity) context;
        }
        cardBeanList = data;


    }

    @Override
    protected void convert(BaseViewHolder helper, LiveBean.data.liveTitleList item) {

    }


    /**
     * Positions at or past cardBeanList's size skip the custom binding and go straight to super,
     * which ends every call.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder helper, final int position,
                                 @NonNull List<Object> payloads) {
        if (position < cardBeanList.size()) {
            final LiveBean.data.liveTitleList item = cardBeanList.get(position);

            //编辑评论
            LinearLayout edit_iv = helper.getView(R.id.edit_iv);
            //直播间号
            TextView live_name_tv = helper.getView(R.id.live_name_tv);
            //头像
            CircleImageView head_iv = helper.getView(R.id.head_iv);
            //城市
            TextView city_tv = helper.getView(R.id.city_tv);
            //公告
            TextView gonggao_tv = helper.getView(R.id.gonggao_tv);
            //table
            LinearLayout table_ll = helper.getView(R.id.table_ll);
            //观看
            LinearLayout readCount_ll = helper.getView(R.id.readCount_ll);
            //关注
            LinearLayout about_ll = helper.getView(R.id.about_ll);
            //爱心
            LinearLayout aixin_ll = helper.getView(R.id.aixin_ll);

            //观看人数
            TextView readCount_tv = helper.getView(R.id.readCount_tv);
            //爱心
            TextView likeCount = helper.getView(R.id.likeCount);

            //爱心
            ImageView likeCount_tv = helper.getView(R.id.likeCount_tv);


            //是否关注
            TextView about_tv = helper.getView(R.id.about_tv);
            //公告滚动
            gonggao_tv.setSelected(true);
            //是否正在直播
            TextView live_statue_tv = helper.getView(R.id.live_statue_tv);
            //分享
            LinearLayout share_ll = helper.getView(R.id.share_ll);
            //头像
            Glide.with(mContext).load(item.getAuthorUserHeadImg()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).centerCrop()).into(head_iv);

            live_name_tv.setText(item.getAuthorUserName());
            //城市
            city_tv.setText(item.getPosition());

            //在线
            readCount_tv.setText("在线 " + item.getReadCount());

            //爱心的图标
            if (item.getIsLike() == 0){
                likeCount_tv.setImageResource(R.drawable.aixin);
            }else {
                likeCount_tv.setImageResource(R.drawable.zan);
            }
            //数量
            likeCount.setText(""+item.getLikeCount());



            //点击爱心
            aixin_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A missing or empty sessionId is treated as logged out, so the user is sent
                    // to LoginUI and nothing else changes.
                    if (AppContext.getInstance().getSharedPreferences().getString("sessionId","").equals("")){
                        Intent intent = new Intent(mContext, LoginUI.class);
                        mContext.startActivity(intent);
                    }else {
                        // The dialog is closed by addUserLikeLiveVideoInfo's callback, on both
                        // success and failure.
                        showLoadingDialog("请稍后");

                        // Optimistic update: the icon, count text and item flag change before the
                        // request is sent, and nothing here reverts them if it fails. For example,
                        // "12" becomes "13", and the event carries state 1 and "13".
                        if (item.getIsLike() == 0){
                            //加1
                            int number = (Integer.parseInt(likeCount.getText().toString())) + 1;
                            likeCount_tv.setImageResource(R.drawable.zan);
                            likeCount.setText(""+number);

                            item.setIsLike(1);
                            // Posts the new like state and count text, keyed by the activity's
                            // videoType and this position.
                            EventBus.getDefault().post(new RefreshEvent(listLiveActvity.videoType,position,1,""+number,0));
                            //加爱心

                            addUserLikeLiveVideoInfo(1,item.getLiveId());

                        }else {
                            likeCount_tv.setImageResource(R.drawable.aixin);
                            // Floors the count at zero, so "0" stays "0" instead of becoming "-1".
                            if ("0".equals(likeCount.getText().toString())){
                                likeCount.setText("0");
                            }else {
                                //减一
                                int number = (Integer.parseInt(likeCount.getText().toString())) - 1;
                                likeCount.setText(""+number);
                            }

                            item.setIsLike(0);
                            EventBus.getDefault().post(new RefreshEvent(listLiveActvity.videoType,position,0,likeCount.getText().toString(),0));
                            //去掉爱心
                            addUserLikeLiveVideoInfo(2,item.getLiveId());
                        }
                    }

                }
            });

            // A follow flag of 0 shows the unfollowed label, and any other value shows the
            // followed one.
            if (item.getIsUserFollow() == 0){
                about_tv.setText("关注");
            }else {
                about_tv.setText("已关注");

            }

            //点击关注的逻辑
            about_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppContext.getInstance().getSharedPreferences().getString("sessionId","").equals("")){
                        Intent intent = new Intent(mContext, LoginUI.class);
                        mContext.startActivity(intent);
                    }else {
                        showLoadingDialog("请稍后");

                        // Same optimistic pattern as likes: the label and flag flip first, then
                        // addAbout sends state 1 to follow or 2 to unfollow.
                        if (item.getIsUserFollow() == 0){
                            about_tv.setText("已关注");
                            item.setIsUserFollow(1);
                            //关注
                            addAbout(1,""+item.getAuthorUserId());
                            EventBus.getDefault().post(new RefreshEvent(listLiveActvity.videoType,position,1,1));

                        }else {
                            about_tv.setText("关注");
                            item.setIsUserFollow(0);
                            EventBus.getDefault().post(new RefreshEvent(listLiveActvity.videoType,position,0,1));
                            //取消关注
                            addAbout(2,""+item.getAuthorUserId());
                        }
                    }
                }
            });

            //table
            if ( item.getBackground().equals("#098ABA")){
                table_ll.setBackgroundResource(R.drawable.table_098aba);
                readCount_ll.setBackgroundResource(R.drawable.table_098aba);
            }
            else  if ( item.getBackground().equals("#681EE2")){
                table_ll.setBackgroundResource(R.drawable.table_681ee2);
                readCount_ll.setBackgroundResource(R.drawable.table_681ee2);
            }
            else if(item.getBackground().equals("#348610")){
                table_ll.setBackgroundResource(R.drawable.table_348610);
                readCount_ll.setBackgroundResource(R.drawable.table_348610);
            }else {
                table_ll.setBackgroundResource(R.drawable.table_32d49);
                readCount_ll.setBackgroundResource(R.drawable.table_32d49);
            }

            // Starting notice text is built from the item's snedList with three spaces after each
            // entry, e.g. ["A","B"] gives "A   B   ". noticeList may later replace it.
            String content = "";

            if (item.getSnedList() != null && item.getSnedList().size() > 0){
                for (int i = 0; i <item.getSnedList().size() ; i++) {
                    content = content + item.getSnedList().get(i).getContent()+ "   ";
                }
            }

            //公告
            gonggao_tv.setText(content);


            //分享界面
            share_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a liveType of 2 is passed through as 2; every other value is sent to
                    // the share dialog as 1.
                    int liveType = 1;
                    if (item.getLiveType() == 2){
                        liveType = 2;
                    }

                    // Replay sharing (videoType 1) needs the author name and logo and uses share
                    // type 3. Live sharing (videoType 2) needs the title and logo and uses type 4.
                    // With any other videoType, or when a required field is empty, no dialog
                    // opens.
                    if (listLiveActvity.videoType == 1){//回看
                        if (!TextUtils.isEmpty(item.getAuthorUserName()) && !TextUtils.isEmpty(item.getLogo())){
                            new DialogUtils.shareDialog(listLiveActvity)
                                    .setType(2)
                                    .setId(""+item.getLiveId())
                                    .setShare_img_url(item.getLogo())
                                    .setShare_title(item.getTitle())
                                    .setShare_number(""+item.getReadCount())
                                    .setShare_name(item.getLiveDesc())
                                    .setShare_type(3).setLiveType(liveType,item.getMchId())
                                    .setHeadurl(item.getAuthorUserHeadImg())
                                    .setAuthorid(""+item.getAuthorUserId())
                                    .setAuthorname(item.getAuthorUserName())
                                    .showView();
                        }
                    }else if (listLiveActvity.videoType == 2){//直播

                        if (!TextUtils.isEmpty(item.getTitle()) && !TextUtils.isEmpty(item.getLogo())){
                            new DialogUtils.shareDialog(listLiveActvity)
                                    .setType(2)
                                    .setId(""+item.getLiveId())
                                    .setShare_img_url(item.getLogo())
                                    .setShare_title(item.getTitle())
                                    .setShare_name(item.getAuthorUserName())
                                    .setShare_type(4).setLiveType(liveType,item.getMchId())
                                    .setShare_title(item.getTitle())
                                    .setShare_name(item.getLiveDesc())

                                    .setHeadurl(item.getAuthorUserHeadImg())
                                    .setAuthorid(""+item.getAuthorUserId())
                                    .setAuthorname(item.getAuthorUserName())
                                    .showView();
                        }
                    }
                }
            });

            //编辑评论
            edit_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppContext.getInstance().getSharedPreferences().getString("sessionId","").equals("")){
                        Intent intent = new Intent(mContext, LoginUI.class);
                        mContext.startActivity(intent);
                    }else {
                        // Stores the live id on the activity before showing its comment dialog, so
                        // the id is in place when the dialog opens.
                        listLiveActvity.sendContentId = item.getLiveId();
                        listLiveActvity.commitEditDialog.showView();
                    }
                }
            });


            // A new vertical layout manager is attached on every bind, replacing whatever the
            // recycled view held.
            RecyclerView danmu_rv = helper.getView(R.id.danmu_rv);
            LinearLayoutManager danmu_manager = new LinearLayoutManager(mContext);
            danmu_manager.setOrientation(LinearLayoutManager.VERTICAL);
            danmu_rv.setLayoutManager(danmu_manager);

            //关联的商品
            RelativeLayout my_recycle_view_rl = helper.getView(R.id.my_recycle_view_rl);

            //关联的商品
            RecyclerView my_recycle_view = helper.getView(R.id.my_recycle_view);
            //商品数量
            TextView iv_shop = helper.getView(R.id.iv_shop);

            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            my_recycle_view.setLayoutManager(layoutManager);

            // The goods adapter starts empty; getWareRelation fills it asynchronously when the
            // item has goods.
            List<WareRelationBean.DataBean> list = new ArrayList<>();
            MediaResourceBroadcastingAdapter mediaResourceBroadcastingAdapter = new MediaResourceBroadcastingAdapter(R.layout.media_resourece_b_items, list);
            my_recycle_view.setAdapter(mediaResourceBroadcastingAdapter);

            //触摸到子项时通知外层列表不要拦截触摸事件
            danmu_rv.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    if(e != null){
                        View child = rv.findChildViewUnder(e.getX(), e.getY());
                        if(child != null){//child 做了处理
                            listLiveActvity.requestDisallowInterceptTouchEvent();
                        }
                    }
                    return false;
                }
                @Override public void onTouchEvent(RecyclerView rv, MotionEvent e) { }
                @Override public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) { }
            });



            //触摸到子项时通知外层列表不要拦截触摸事件
            my_recycle_view.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    if(e != null){
                        View child = rv.findChildViewUnder(e.getX(), e.getY());
                        if(child != null){//child 做了处理
                            listLiveActvity.requestDisallowInterceptTouchEvent();
                        }
                    }
                    return false;
                }
                @Override public void onTouchEvent(RecyclerView rv, MotionEvent e) { }
                @Override public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) { }
            });





            //0：不显示 1：显示
            if ("1".equals(item.getIsInteraction())){
                danmu_rv.setVisibility(View.VISIBLE);
            }else {
                danmu_rv.setVisibility(View.INVISIBLE);
            }

            // Only an isWare of "1" loads goods, and this call always passes isWare as true;
            // otherwise both the list area and the count badge are hidden.
            if ("1".equals(item.getIsWare())){
                getWareRelation(true,item.getLiveId(),mediaResourceBroadcastingAdapter,my_recycle_view_rl,iv_shop,item.getLiveType(),item.getMchId());

            }else {

                my_recycle_view_rl.setVisibility(View.INVISIBLE);
                iv_shop.setVisibility(View.INVISIBLE);
            }


            // barrageAdapter starts as null, so the branch below always runs, and every bind
            // builds a fresh barrage adapter over a copy of the item's message list.
            ListBarrageAdapter barrageAdapter = null;
            List<LiveBean.data.liveTitleList.LiveMsgEntity> barrageList = null;


            if (barrageAdapter == null){
                barrageList = new ArrayList<>();
                barrageList.addAll(item.getLiveMsgEntity());
                barrageAdapter = new ListBarrageAdapter(R.layout.barrage_items_live, barrageList);
                danmu_rv.setAdapter(barrageAdapter);
            }
            //修改数据刷新recyclerview
            if (item.getLiveMsgEntity() != null && item.getLiveMsgEntity().size() > 0 && barrageList.size() > 0) {
                barrageAdapter.notifyDataSetChanged();
                danmu_rv.scrollToPosition(barrageList.size() - 1);
            }


            // An empty payload list means a full bind: the player is set up, its URL is chosen and
            // autoplay is considered. A non-empty payload only reloads replay barrage data.
            if (payloads.isEmpty()) {
                jzVideoPlayerStandard = helper.getView(R.id.jzvd_video1);
                // A static field, so setting it affects every MyLiveJzvdStdShow instance, not just
                // this row's player.
                MyLiveJzvdStdShow.WIFI_TIP_DIALOG_SHOWED = true;
                jzVideoPlayerStandard.setMediaId("" + item.getLiveId());

                if (listLiveActvity.videoType == 1){//回看
                    readCount_ll.setVisibility(View.INVISIBLE);
                    edit_iv.setVisibility(View.INVISIBLE);

                    live_statue_tv.setText("回看");

                    // Replay plays the item's playback URL with touch enabled; the live branch
                    // instead marks the player as live and plays the live channel's RTMP receive
                    // URL.
                    jzVideoPlayerStandard.setUp(item.getPalybackUrl(), "", 0, JZMediaIjk.class);
                    jzVideoPlayerStandard.setIsToch(true);
                    //获取弹幕消息
                    getMsgList100(item.getLiveId(),"",barrageAdapter);
                }else {
                    readCount_ll.setVisibility(View.VISIBLE);
                    edit_iv.setVisibility(View.VISIBLE);
                    jzVideoPlayerStandard.setIsToch(false);

                    live_statue_tv.setText("直播中");
                    jzVideoPlayerStandard.setLive(true);
                    jzVideoPlayerStandard.setUp(item.getLiveChannel().getReceiveRtmpStreamUrl(), "", 0, JZMediaIjk.class);

                }
                if (!TextUtils.isEmpty(item.getLogo())) {
                    Glide.with(context).load(item.getLogo()).apply(new RequestOptions().centerInside()).into(jzVideoPlayerStandard.thumbImageView);
                }
                // The row auto-plays only when its current adapter position equals selectPostion,
                // and startVideo runs only when the player's state is not 3.
                if (helper.getAdapterPosition() == selectPostion) {//选中的位置自动播放
                    if (jzVideoPlayerStandard.state != 3) {
                        jzVideoPlayerStandard.startVideo();
                        if (listLiveActvity.videoType != 1){
                            // Live rows also send a join message for this live id after playback
                            // starts; replay rows do not.
                            creadSendMsg(""+item.getLiveId());
                        }
                    }
                }
            }else {
                Log.e(TAG,"onBindViewHolder："  );
                if (listLiveActvity.videoType == 1){
                    getMsgList100(item.getLiveId(),"",barrageAdapter);
                }

            }

            //公告列表
            noticeList(item.getLiveId(),gonggao_tv);
        }
        super.onBindViewHolder(helper, position, payloads);
    }

    /**
     * Sends a chat message as the stored userId and skips an empty id. The response is only
     * logged, and failures are ignored.
     */
    private void creadSendMsg(final String streamMediaId){

        if (!TextUtils.isEmpty(streamMediaId)){
            baseLoader.send(AppContext.getInstance().getSharedPreferences().getString("userId", ""),
                    "进入了直播间",""+streamMediaId).enqueue(new Callback<PublicBean>() {
                @Override
                public void onResponse(Call<PublicBean> call, Response<PublicBean> response) {
                    Log.e(TAG,"streamMediaId:"+streamMediaId+"进入了直播间");

                }

                @Override
                public void onFailure(Call<PublicBean> call, Throwable t) {

                }
            });
        }

    }
    /**
     * Treats a status of "100" as success and joins each entry's content with three trailing
     * spaces. Any exception, such as a null body, is swallowed and the earlier notice text stays.
     */
    private void noticeList( int live_id,final TextView gonggao_tv){
        baseLoader.noticeList(""+live_id).enqueue(new Callback<NoticeListBean>() {
            @Override
            public void onResponse(Call<NoticeListBean> call, Response<NoticeListBean> response) {
                try {
                    if (response.body().getStatus().equals("100")){

                        String content = "";
                        for (int i = 0; i <response.body().getData().size() ; i++) {
                            content = content + response.body().getData().get(i).getContent()+ "   ";
                        }
                        //公告
                        gonggao_tv.setText(content);

                    }
                }catch (Exception e){

                }
            }
            @Override
            public void onFailure(Call<NoticeListBean> call, Throwable t) {

            }
        });
    }

    /**
     * 获取商品关联
     */

    private void getWareRelation(final boolean isWare, final int live_id, final MediaResourceBroadcastingAdapter mediaResourceBroadcastingAdapter, final RelativeLayout my_recycle_view_rl,  final TextView iv_shop, final int liveType, final String mchId){

        // Requests the goods linked to this live id. The list keeps only entries whose isShow is
        // "1", but the badge counts every entry. For example, 5 entries with 3 shown give a 3-row
        // list and a badge of "5".
        baseLoader.getWareRelation(""+live_id,2).enqueue(new Callback<WareRelationBean>() {
            @Override
            public void onResponse(Call<WareRelationBean> call, Response<WareRelationBean> response) {

                try {
                    if (response.body().getStatus().equals("100")){

                        List<WareRelationBean.DataBean> list = new ArrayList<>();
                        for (int i = 0; i <response.body().getData().size() ; i++) {

                            if ("1".equals(response.body().getData().get(i).getIsShow())){
                                list.add(response.body().getData().get(i));
                            }

                        }

                        // The list area is hidden when no entry is shown, and becomes visible only
                        // when isWare is true.
                        if (list.size() == 0){
                            my_recycle_view_rl.setVisibility(View.INVISIBLE);
                        }else {
                            if (isWare){
                                my_recycle_view_rl.setVisibility(View.VISIBLE);
                            }
                        }

                        mediaResourceBroadcastingAdapter.setNewData(list);

                        iv_shop.setText(""+response.body().getData().size());


                        if (response.body().getData().size() == 0){
                            iv_shop.setVisibility(View.INVISIBLE);
                        }else {
                            if (isWare){
                                iv_shop.setVisibility(View.VISIBLE);
                            }
                        }


                        // The badge's click listener is attached only after a successful reply. It
                        // hands the full, unfiltered entry list to RecommendProductDialog, and its
                        // choice callback does nothing.
                        iv_shop.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                RecommendProductDialog.getInstance().setProperty(response.body().getData(),listLiveActvity,live_id,liveType,mchId, new SelectProductDialog.OnClcikChoiceListener() {
                                    @Override
                                    public void OnChoose(List<ShopBean> chooseArray) {
                                    }
                                }).showDialog();

                            }
                        });
                    }
                }catch (Exception e){

                }
            }
            @Override
            public void onFailure(Call<WareRelationBean> call, Throwable t) {
            }
        });
    }

    private void getMsgList100(int live_id, String maxId, final ListBarrageAdapter barrageAdapter){

        // The third argument is always "1" here. A successful reply replaces the barrage adapter's
        // data; it does not append to it.
        baseLoader.getMsgList100(""+live_id,maxId,"1").enqueue(new Callback<MsgListBean>() {
            @Override
            public void onResponse(Call<MsgListBean> call, Response<MsgListBean> response) {

                try {
                    msgListRetries = 0;
                    if (response.body().getStatus().equals("100")){
                        List<MsgListBean.DataBean> msgListBeanList = new ArrayList<>();
                        msgListBeanList.addAll(response.body().getData());

                        // This fresh liveTitleList is used only to collect the converted messages.
                        // The loop expects getLiveMsgEntity() on a new instance to return a
                        // non-null list; otherwise the catch swallows the exception and the
                        // barrage is left unchanged.
                        LiveBean.data.liveTitleList item = new LiveBean.data.liveTitleList();
                        for (int i = 0; i <msgListBeanList.size() ; i++) {

                            // Copies only the author status, content, create time, head image and
                            // user name from each message.
                            LiveBean.data.liveTitleList.LiveMsgEntity live = new LiveBean.data.liveTitleList.LiveMsgEntity();

                            live.setAuthorStatus(msgListBeanList.get(i).getAuthorStatus());
                            live.setContent(msgListBeanList.get(i).getContent());
                            live.setCreateTime(msgListBeanList.get(i).getCreateTime());
                            live.setHeadImg(msgListBeanList.get(i).getHeadImg());
                            live.setUserName(msgListBeanList.get(i).getUserName());
                            item.getLiveMsgEntity().add(live);
                        }

                        //弹幕
                        barrageAdapter.setNewData(item.getLiveMsgEntity());

                        Log.e(TAG,"获取100条随机数成功" );
                    }
                }catch (Exception e){


                }
            }
            @Override
            public void onFailure(Call<MsgListBean> call, Throwable t) {
                // Retries with the same arguments, at most three times in a row; any answer resets
                // the count.
                if (msgListRetries++ < 3) {
                    getMsgList100(live_id,maxId,barrageAdapter);
                }

            }
        });
    }


    /**
     * One LoadingDialog is created lazily from mContext and reused; each call updates its message
     * and shows it again.
     */
    protected void showLoadingDialog(String loadingMsg) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext);
        }
        mLoadingDialog.setLoadingMsg(loadingMsg);
        mLoadingDialog.show();
    }

    /**
     * Does nothing if the dialog was never created or is no longer showing, so both response paths
     * can call it freely.
     */
    protected void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }



    /**
     * Acts only once some row has had a full bind. It then releases players through Jzvd's static
     * calls and clears saved progress, and any exception is swallowed.
     */
    public void releaseAllVideos() {
        try {
            if(jzVideoPlayerStandard != null){
                Jzvd.releaseAllVideos();
                Jzvd.clearSavedProgress(context, null);
            }
        }catch (Exception e){

        }

    }

    /**
     * Restarts the player from the last full bind, which may not be the row on screen; exceptions
     * are swallowed.
     */
    public void startVideos() {
        try {
            if(jzVideoPlayerStandard != null){
                jzVideoPlayerStandard.startVideo();
            }
        }catch (Exception e){

        }
    }

    /**
     * 点赞或取消点赞
     */

    private void addUserLikeLiveVideoInfo(final int state, int live_id){
        // Sends the live id, stored userId, a fixed 2 and the state. Both the response and failure
        // paths hide the loading dialog, and a null body on response is caught before the toast.
        baseLoader.addUserLikeLiveVideoInfo(live_id,AppContext.getInstance().getSharedPreferences().getString("userId", ""),2,state).enqueue(new Callback<PublicBean>() {
            @Override
            public void onResponse(Call<PublicBean> call, Response<PublicBean> response) {
                hideLoadingDialog();

                try{
                    Log.e(TAG,""+response.body().getMsg()+state);
                    // State 1 shows the like toast, and any other state shows the unlike toast.
                    if (state == 1){

                        WinToast.toast(mContext, "点赞成功");
                    }else {
                        WinToast.toast(mContext, "取消点赞成功");

                    }
                }catch (Exception e){

                }
            }
            @Override
            public void onFailure(Call<PublicBean> call, Throwable t) {
                WinToast.toast(mContext, R.string.error_net);
                hideLoadingDialog();
            }
        });
    }


    private void addAbout(final int state, String authorUserId){
        // Follows or unfollows the author for the stored userId, and handles the dialog and errors
        // the same way as the like request.
        baseLoader.followByUserId(AppContext.getInstance().getSharedPreferences().getString("userId",""),authorUserId,state).enqueue(new Callback<PublicBean>() {
            @Override
            public void onResponse(Call<PublicBean> call, Response<PublicBean> response) {
                hideLoadingDialog();

                try{
                    Log.e(TAG,""+response.body().getMsg()+state);
                    // State 2 shows the unfollow toast, and any other state shows the follow
                    // toast.
                    if (state == 2){

                        WinToast.toast(mContext, "取消关注成功");
                    }else {
                        WinToast.toast(mContext, "关注成功");

                    }
                }catch (Exception e){

                }
            }
            @Override
            public void onFailure(Call<PublicBean> call, Throwable t) {
                WinToast.toast(mContext, R.string.error_net);
                hideLoadingDialog();
            }
        });
    }
}
