/*
 * Plays one short video by id in a full-screen activity. Around it, the screen lets the viewer
 * like the video, follow its author, share it, browse its related wares and purchase records, and,
 * depending on the video_type extra, submit, withdraw, edit or delete it. initViews reads the
 * intent extras, builds a looping player and picks one of two overlays from showType. initData
 * styles the action button for video_type, creates both list adapters and starts getData, which
 * fetches the video detail, starts playback and fills fields such as videoId, authorUserId,
 * likeCount and db that the click handlers later send back to the server. Most requests are
 * asynchronous Retrofit callbacks that treat status "100" as success, and list, listBeans and page
 * are shared between those callbacks and their adapters.
 */
package com.syletra.beevideo.home;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syletra.alipush.bean.MyPublicBean;
import com.syletra.beelibrary.http.bean.WareRelationBean;
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beelibrary.http.utils.StatusBarUtil;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseActivity;
import com.syletra.beevideo.base.BaseAppActivity;
import com.syletra.beevideo.home.adapter.MyCommodityAdapter;
import com.syletra.beevideo.home.adapter.OrderDealListAdapter;
import com.syletra.beevideo.home.bean.CmpyRelationBean;
import com.syletra.beevideo.home.bean.DeleteVideoEvent;
import com.syletra.beevideo.home.bean.OrderDealListBean;
import com.syletra.beevideo.home.bean.PublicBean;
import com.syletra.beevideo.home.bean.VideoInfoDetail;
import com.syletra.beevideo.http.BaseLoader;
import com.syletra.beevideo.login.LoginUI;
import com.syletra.beevideo.utils.ViewSatueUtils;
import com.syletra.beevideo.view.CircleImageView;
import com.syletra.beevideo.view.DialogUtils;
import com.syletra.beevideo.view.WinToast;
import com.tencent.liteav.demo.videouploader.videopublish.TCVideoPublishActivity;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity built on the BaseAppActivity hooks getLayoutId, initViews, initListener and initData.
 * Every click registered through setOnClick arrives in processClick.
 */
public class VideoPlaybackUI extends BaseAppActivity {

    private static final String TAG = "VideoPlaybackUI";
    /**
     * One loader for every request on this screen except the view record, which goes through a
     * separate loader class.
     */
    private BaseLoader baseLoader = new BaseLoader();

    TXCloudVideoView txv_video;
    private TextView shop_number_tv;
    private ImageView show_type1_close_iv;
    private RecyclerView my_shop_recy,purchase_record_rv;
    private LinearLayoutManager linearLayoutManager,myManager;
    /**
     * Wares shown by myCommodityAdapter. The adapter holds this same list object, which is cleared
     * and refilled on each non-empty ware response and indexed by position when a ware is tapped.
     */
    private List<WareRelationBean.DataBean> list = new ArrayList<>();

    TextView tv_fullName, tv_area;
    private ImageView close_iv, purchase_record_iv, zan_iv,zan_iv2;
    private CircleImageView iv_logo;
    private LinearLayout button_ll, delete_ll, cram_ll, share_ll, gengduo_ll, dianzan_ll, dianzan_ll2;
    private LinearLayout edit_ll, fans_ll, share_ll_my, show_type_1_ll;
    private TextView commit_tv, tv_title, fans_tv, numberOfPurchases_tv, tv_Point_Ratio, tv_Point_Ratio2;
    private RelativeLayout laj_ll, show_type_1, show_type_2;
    private ImageView laj_iv;

    /**
     * Open state of the ware strip (laj_flags) and the purchase-record panel (gengduo_flags).
     * Opening either panel in processClick resets the other's flag and hides the other view.
     */
    private boolean laj_flags = false, gengduo_flags = false;
    private LinearLayout purchase_record_ll;
    private MyCommodityAdapter myCommodityAdapter;

    /**
     * Purchase-record page to request. It is reset to 1 when the panel opens and raised by one on
     * each load-more.
     */
    private int page = 1;
    /**
     * Overlay choice from the intent extra of the same name, defaulting to 1. A value of 1 shows
     * show_type_1 and uses getWareRelation2; any other value shows show_type_2 and uses
     * getWareRelation.
     */
    private int showType = 1;
    private OrderDealListAdapter orderDealListAdapter;
    /**
     * Most of these are copied from the detail response in getData and stay null until a
     * successful response. The follow, delete, review and edit actions reuse them.
     */
    private String wareId, videoId, authorUserId, video_desc, picUrl, tag,
            videoTime, alVideoId,address;

    /**
     * video_id is the id the screen was opened with (0 if the extra is missing); getData, the ware
     * and like requests and the view record send it. video_type picks the action button's label
     * and behaviour, and a successful submission changes it from 4 to 2.
     */
    private int video_id, video_type;
    private String video_path;

    TXVodPlayer mVodPlayer;
    private TextView show_type_1_about_tv;

    /**
     * isZan is the like state shown by the heart icons and decides whether a tap likes or unlikes.
     * isAbout plays the same role for following the author.
     */
    private boolean isZan=false,isAbout=false;


    /**
     * Full-screen mode is applied on API 19 and above before the layout id is handed to the base
     * class.
     */
    @Override
    protected int getLayoutId() {
        if (Build.VERSION.SDK_INT >= 19) {
            StatusBarUtil.setFullScreen(this);
        }
        return R.layout.video_play_back_ui;
    }

    /**
     * Binds the views, creates the player, sets up the chosen overlay and finishes by recording
     * the view.
     */
    @Override
    protected void initViews() {
        // The overlay choice is read first because the branch below uses it to decide which
        // overlay and which tap handler are set up.
        showType = getIntent().getIntExtra("showType", 1);
        tv_title = findView(R.id.tv_title);
        close_iv = findView(R.id.close_iv);
        txv_video = findView(R.id.txv_video);
        // The player is bound to txv_video and set to loop, so the video restarts on its own. It
        // stays alive until onDestroy stops it.
        mVodPlayer = new TXVodPlayer(this);
        mVodPlayer.setPlayerView(txv_video);
        mVodPlayer.setLoop(true);
        mVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        img_playing = findView(R.id.img_playing);
        iv_play_thun = findView(R.id.iv_play_thun);
        commit_tv = findView(R.id.commit_tv);
        cram_ll = findView(R.id.cram_ll);
        laj_iv = findView(R.id.laj_iv);
        share_ll_my = findView(R.id.share_ll_my);
        share_ll = findView(R.id.share_ll);
        gengduo_ll = findView(R.id.gengduo_ll);
        fans_ll = findView(R.id.fans_ll);
        tv_Point_Ratio = findView(R.id.tv_Point_Ratio);
        tv_Point_Ratio2 = findView(R.id.tv_Point_Ratio2);
        edit_ll = findView(R.id.edit_ll);
        fans_tv = findView(R.id.fans_tv);
        delete_ll = findView(R.id.delete_ll);
        numberOfPurchases_tv = findView(R.id.numberOfPurchases_tv);
        button_ll = findView(R.id.button_ll);
        delete_ll = findView(R.id.delete_ll);
        show_type_1 = findView(R.id.show_type_1);
        show_type_1_about_tv = findView(R.id.show_type_1_about_tv);
        show_type_2 = findView(R.id.show_type_2);
        shop_number_tv = findView(R.id.shop_number_tv);
        show_type1_close_iv = findView(R.id.show_type1_close_iv);
        my_shop_recy = findView(R.id.my_shop_recy);
        show_type_1_ll = findView(R.id.show_type_1_ll);
        laj_ll = findView(R.id.laj_ll);
        zan_iv = findView(R.id.zan_iv);
        zan_iv2 = findView(R.id.zan_iv2);
        tv_fullName = findView(R.id.tv_fullName);
        tv_area = findView(R.id.tv_area);
        iv_logo = findView(R.id.iv_logo);
        dianzan_ll = findView(R.id.dianzan_ll);
        dianzan_ll2 = findView(R.id.dianzan_ll2);
        purchase_record_rv = findView(R.id.purchase_record_rv);
        purchase_record_ll = findView(R.id.purchase_record_ll);
        purchase_record_iv = findView(R.id.purchase_record_iv);
        // Both extras default to 0 when absent. A video_type of 0 gets the same styling in
        // initData as type 1, because only 2, 3 and 4 have their own branches.
        video_id = getIntent().getIntExtra("video_id", 0);
        video_type = getIntent().getIntExtra("video_type", 0);
        //购买记录
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        purchase_record_rv.setLayoutManager(linearLayoutManager);

        myManager = new LinearLayoutManager(this);
        myManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        my_shop_recy.setLayoutManager(myManager);
        // Each overlay gets its own tap handler that toggles playback. A tap while playing pauses
        // and shows the play icon; a tap while paused hides the icon and resumes.
        if (showType == 1) {
            show_type_1.setVisibility(View.VISIBLE);
            show_type_2.setVisibility(View.GONE);
            my_shop_recy.setVisibility(View.GONE);
            fans_ll.setVisibility(View.VISIBLE);
            laj_ll.setVisibility(View.VISIBLE);
            show_type_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mVodPlayer.isPlaying()){
                        img_playing.setVisibility(View.VISIBLE);
                        img_playing.setImageResource(R.drawable.bofang);
                        mVodPlayer.pause();
                    }else {
                        img_playing.setVisibility(View.GONE);
                        mVodPlayer.resume();
                    }
                }
            });
        } else {
            show_type_2.setVisibility(View.VISIBLE);
            show_type_1.setVisibility(View.GONE);
            my_shop_recy.setVisibility(View.GONE);
            // In the second overlay the share button is shown only for video_type 1.
            if (video_type == 1) {
                share_ll.setVisibility(View.VISIBLE);
            }
            show_type_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mVodPlayer.isPlaying()){
                        img_playing.setVisibility(View.VISIBLE);
                        img_playing.setImageResource(R.drawable.bofang);
                        mVodPlayer.pause();
                    }else {
                        img_playing.setVisibility(View.GONE);
                        mVodPlayer.resume();
                    }
                }
            });
        }
        // fans_ll is visible after either branch. initData for types 2, 3 and 4 and a successful
        // getData make it invisible again.
        fans_ll.setVisibility(View.VISIBLE);
        // Records the view as soon as the views are set up. Nothing waits for the result.
        addUserRecordLiveVideoInfo();
    }
ImageView img_playing,iv_play_thun;
    /**
     * Registers the views routed to processClick, load-more paging for purchase records and the
     * ware tap. Both adapters are dereferenced here, and only initData creates them, so this must
     * run after initData.
     */
    @Override
    protected void initListener() {
        setOnClick(close_iv);
        setOnClick(button_ll);
        setOnClick(delete_ll);
        setOnClick(purchase_record_iv);
        setOnClick(laj_ll);
        setOnClick(gengduo_ll);
        setOnClick(show_type1_close_iv);
        setOnClick(dianzan_ll);
        setOnClick(dianzan_ll2);
        setOnClick(edit_ll);
        setOnClick(show_type_1_ll);
        setOnClick(cram_ll);
        setOnClick(share_ll_my);
        setOnClick(share_ll);
        //加载更多
        orderDealListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request, so getOrderDetalList asks for the next
                // page and appends it to listBeans.
                page++;
                getOrderDetalList();
            }
        }, purchase_record_rv);
        myCommodityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A ware tap calls DialogUtils.openWx with a path built from the tapped ware's id,
                // the app code, the stored userId (empty if none) and this video's id as the
                // source content.
                DialogUtils d=new DialogUtils(VideoPlaybackUI.this);
        d.openWx("pages/skuDetails/skuDetails?wareId="+list.get(position).getWareId()+"&appCode="+SoonkUserHttpUtil.APPCODE+"&inType=shopping&communicatorUserId="+AppContext.getInstance().getSharedPreferences().getString("userId","")+"&sourceContentId="+video_id+"&sourceContentType=2");
            }
        });
    }

/**
 * True when the cmpyRelation response returns an empty list. It is copied to
 * SoonkUserHttpUtil.isShortVideoType before the edit screen opens.
 */
private boolean isType=false;
    /**
     * Styles the action button and hides controls by video_type. 4 shows the submit-review label
     * on yellow_bg. 2 shows the under-review label on blue_bg, with delete and edit hidden. 3
     * shows the return-reason label on gules_bg. Any other value keeps the normal layout, with the
     * ware count and the second like button visible.
     */
    @Override
    protected void initData() {
        if (video_type == 4) {
            commit_tv.setText("提交审核");
            laj_iv.setVisibility(View.GONE);
            gengduo_ll.setVisibility(View.GONE);
            fans_ll.setVisibility(View.INVISIBLE);
            button_ll.setBackground(getResources().getDrawable(R.drawable.yellow_bg));
            laj_ll.setVisibility(View.GONE);
            dianzan_ll2.setVisibility(View.GONE);
            shop_number_tv.setVisibility(View.GONE);
        } else if (video_type == 2) {
            shop_number_tv.setVisibility(View.GONE);
            commit_tv.setText("审核中");
            laj_iv.setVisibility(View.GONE);
            gengduo_ll.setVisibility(View.GONE);
            delete_ll.setVisibility(View.GONE);
            edit_ll.setVisibility(View.GONE);
            fans_ll.setVisibility(View.INVISIBLE);
            button_ll.setBackground(getResources().getDrawable(R.drawable.blue_bg));
            laj_ll.setVisibility(View.GONE);
            dianzan_ll2.setVisibility(View.GONE);
        } else if (video_type == 3) {
            shop_number_tv.setVisibility(View.GONE);
            commit_tv.setText("退回原因");
            laj_iv.setVisibility(View.GONE);
            gengduo_ll.setVisibility(View.GONE);
            fans_ll.setVisibility(View.INVISIBLE);
            laj_ll.setVisibility(View.GONE);
            button_ll.setBackground(getResources().getDrawable(R.drawable.gules_bg));
            dianzan_ll2.setVisibility(View.GONE);
        }else {
           tv_title.setVisibility(View.VISIBLE);
            shop_number_tv.setVisibility(View.VISIBLE);
            button_ll.setBackground(getResources().getDrawable(R.drawable.table_line2));
            dianzan_ll2.setVisibility(View.VISIBLE);
        }
        // Both adapters wrap list and listBeans directly, so later setNewData calls hand back the
        // same list objects.
        myCommodityAdapter = new MyCommodityAdapter(R.layout.ware_relation_items, list);
        my_shop_recy.setAdapter(myCommodityAdapter);

        orderDealListAdapter = new OrderDealListAdapter(R.layout.order_deallist_items, listBeans);
        purchase_record_rv.setAdapter(orderDealListAdapter);
        // getData is started last, so both adapters exist before any response can fill them.
        getData();
    }

    /**
     * Shows the loading dialog and requests the detail for video_id as the stored user. Right
     * after, it requests the ware list for the current overlay. On success playback starts before
     * the deleted and banned checks; in those two cases a dialog's button finishes the activity.
     * For a normal video it fills the fields used by later actions, requests wares again unless
     * video_type is 2, 3 or 4, checks cmpyRelation, and sets the like and follow states.
     */
    private void getData() {
        showLoadingDialog(getResources().getString(R.string.data_loading));
        baseLoader.getVideoInfoDetail(video_id+"", AppContext.getInstance().getSharedPreferences().getString("userId", ""),1).enqueue(new Callback<VideoInfoDetail>() {
            @Override
            public void onResponse(Call<VideoInfoDetail> call, Response<VideoInfoDetail> response) {
                try {
                    // "100" is the success status for every request on this screen. A null body
                    // from a non-2xx response throws inside the try and is reported by the catch.
                    if (response.body().getStatus().equals("100")) {
                        // db is kept for the share dialog, which reads the author's avatar, name
                        // and id from it.
                        db=response.body().getData();
                        // Autoplay is enabled just before startPlay, so playback begins once the
                        // stream loads. The thumbnail is loaded into iv_play_thun alongside.
                        mVodPlayer.setAutoPlay(true);
                        mVodPlayer.startPlay(response.body().getData().getVideoUrl());
                        fans_ll.setVisibility(View.INVISIBLE);
                        Glide.with(VideoPlaybackUI.this).load(response.body().getData().getPicUrl()).apply(new RequestOptions().centerInside()).into(iv_play_thun);
                        // A delFlag of 1 is checked before status 5. In either case only a dialog
                        // is shown and none of the fields below are set.
                        if (response.body().getData().getDelFlag() == 1) {
                            new com.syletra.alipush.utils.DialogUtils.checkProfit(VideoPlaybackUI.this).sedMessage("当前视频已不存在！").closeMessage("确定").setCloseOnClick(new com.syletra.alipush.utils.DialogUtils.checkProfit.CloseOnClick() {
                                @Override
                                public void vloseOnClick() {
                                    finish();
                                }
                            });
                        } else if (response.body().getData().getStatus() == 5) {
                            new com.syletra.alipush.utils.DialogUtils.checkProfit(VideoPlaybackUI.this).sedMessage("当前视频已被禁播！").closeMessage("确定").setCloseOnClick(new com.syletra.alipush.utils.DialogUtils.checkProfit.CloseOnClick() {
                                @Override
                                public void vloseOnClick() {
                                    finish();
                                }
                            });
                        } else {
                            // Numeric ids become strings by concatenation. videoId and alVideoId
                            // get the same value: videoId is sent by this screen's requests and
                            // alVideoId goes to the edit screen.
                            authorUserId=response.body().getData().getAuthorUserId()+"";
                            videoId=response.body().getData().getVideoId()+"";
                            video_desc=response.body().getData().getVideoDesc();
                            picUrl=response.body().getData().getPicUrl();
                            fullName=response.body().getData().getFullName();
                            tv_fullName.setText(fullName);
                            tv_title.setText(response.body().getData().getVideoDesc());
                            tv_area.setText(response.body().getData().getAddress());
                            Glide.with(VideoPlaybackUI.this).load(response.body().getData().getHeadImg()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).centerCrop()).into(iv_logo);
                            tag=response.body().getData().getTag();
                            videoTime=response.body().getData().getVideoTime()+"";
                            alVideoId=response.body().getData().getVideoId()+"";
                            video_path=response.body().getData().getVideoUrl();
                            // Integer.valueOf throws on a null or non-numeric like count. The
                            // outer catch reports it, and every field and view set after this line
                            // keeps its previous value.
                            likeCount=Integer.valueOf(response.body().getData().getLikeCount());
                            // The raw like-count string fills three views. The like handler later
                            // rewrites tv_Point_Ratio and tv_Point_Ratio2 from likeCount.
                            fans_tv.setText(response.body().getData().getLikeCount());
                            tv_Point_Ratio.setText(response.body().getData().getLikeCount());//点赞数(自己可见)
                            tv_Point_Ratio2.setText(response.body().getData().getLikeCount());//点赞数
                            msg=response.body().getData().getMsg();
                            // Types 2, 3 and 4 skip this second ware request. The request sent at
                            // the end of getData still runs for every type.
                            if(video_type!=2&&video_type!=3&&video_type!=4){
                                if (showType == 1) {
                                    getWareRelation2();
                                }else{
                                    getWareRelation();
                                }
                            }

                            // The lookup uses the authorUserId stored in shared preferences (empty
                            // if unset), not this video's author. An empty result list sets isType
                            // to true, and this callback also hides the loading dialog.
                            baseLoader.cmpyRelation(AppContext.getInstance().getSharedPreferences().getString("authorUserId", ""),1).enqueue(new Callback<CmpyRelationBean>() {
                                @Override
                                public void onResponse(Call<CmpyRelationBean> call, Response<CmpyRelationBean> response) {
                                    hideLoadingDialog();
                                    try {
                                        if (response.body().getStatus().equals("100")) {
                                            if(response.body().getData().size()==0){
                                                isType=true;
                                            }else { isType=false;}
                                        }
                                    } catch (Exception e) {
                                        WinToast.toast(VideoPlaybackUI.this, R.string.error_net);
                                    }
                                }
                                @Override
                                public void onFailure(Call<CmpyRelationBean> call, Throwable t) {
                                }
                            });

                            // An isLike of 1 sets both isZan and isLike. isLike is never changed
                            // afterwards; together with likeCount it lets the like handler compute
                            // counts relative to the loaded state.
                            if (response.body().getData().getIsLike()==1){
                                zan_iv.setImageResource(R.drawable.zan);
                                isZan=true;
                                isLike=true;
                            }else {
                                isZan=false;
                                zan_iv.setImageResource(R.drawable.aixin);
                                zan_iv2.setImageResource(R.drawable.aixin);
                                isLike=false;
                            }
                            // When the user already follows the author, the follow button is made
                            // invisible; otherwise it shows the follow label on the white shape.
                            // Padding is set again after each background change because
                            // setBackgroundResource can apply the new drawable's padding.
                            if(response.body().getData().getIsFollow()==1){
                                show_type_1_about_tv.setText("已关注");
                                show_type_1_ll.setVisibility(View.INVISIBLE);
                                isAbout=true;
                                show_type_1_ll.setBackgroundResource(R.drawable.table_line);
                                show_type_1_ll.setPadding((int)getResources().getDimension(R.dimen.dim20),(int)getResources().getDimension(R.dimen.dim20),(int)getResources().getDimension(R.dimen.dim20),(int)getResources().getDimension(R.dimen.dim20));
                            }else {
                                show_type_1_about_tv.setText("+关注");
                                isAbout=false;
                                show_type_1_ll.setBackgroundResource(R.drawable.shape_look_white);
                                show_type_1_ll.setPadding((int)getResources().getDimension(R.dimen.dim20),(int)getResources().getDimension(R.dimen.dim20),(int)getResources().getDimension(R.dimen.dim20),(int)getResources().getDimension(R.dimen.dim20));

                            }
                        }
                    } else {
                        // A failure status shows the server's message when one is given, or the
                        // generic network error otherwise.
                        if (response.body().getMsg() != null) {
                            WinToast.toast(VideoPlaybackUI.this, response.body().getMsg());
                        } else {
                            WinToast.toast(VideoPlaybackUI.this, R.string.error_net);
                        }

                    }
                } catch (Exception e) {
                    WinToast.toast(VideoPlaybackUI.this, R.string.error_net);
                }
            }

            // A transport failure hides the dialog and shows the network error. No fields are set,
            // so db stays null and both share buttons do nothing.
            @Override
            public void onFailure(Call<VideoInfoDetail> call, Throwable t) {
                hideLoadingDialog();
                WinToast.toast(VideoPlaybackUI.this, R.string.error_net);
            }
        });
        // This ware request goes out at once, before the detail response arrives. The detail
        // success path never hides the loading dialog; the ware and cmpyRelation callbacks do.
        if (showType == 1) {
            getWareRelation2();
        }else{
            getWareRelation();
        }
    }

    /**
     * Fetches wares for the video through the V2 endpoint, used when showType is 1. A non-empty
     * result replaces list, shows its size on shop_number_tv and shows the ware and
     * purchase-record toggles. An empty result makes both toggles invisible, and an exception
     * while reading the response is dropped without a message.
     */
    private void getWareRelation2() {
        baseLoader.getWareRelationV2(video_id+"",1).enqueue(new Callback<WareRelationBean>() {
            @Override
            public void onResponse(Call<WareRelationBean> call, Response<WareRelationBean> response) {
                // Hides the loading dialog shown by getData or by opening the ware strip.
                hideLoadingDialog();
                try {
                    if (response.body().getStatus().equals("100")) {
                        if(response.body().getData().size()!=0){
                            shop_number_tv.setText(""+response.body().getData().size());
                            // list is cleared and refilled in place because the adapter holds this
                            // same list object.
                            list.clear();
                            list.addAll(response.body().getData());
                            myCommodityAdapter.setNewData(list);
                            laj_ll.setVisibility(View.VISIBLE);
                            gengduo_ll.setVisibility(View.VISIBLE);
                            if(video_type!=3&&video_type!=2){
                                gengduo_ll.setVisibility(View.VISIBLE);
                            }

                        }else {
                            // INVISIBLE rather than GONE, so both toggles keep their space in the
                            // layout.
                            laj_ll.setVisibility(View.INVISIBLE);
                            gengduo_ll.setVisibility(View.INVISIBLE);
                        }

                    } else {
                        WinToast.toast(VideoPlaybackUI.this, R.string.error_net);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<WareRelationBean> call, Throwable t) {
                hideLoadingDialog();
                WinToast.toast(VideoPlaybackUI.this, R.string.error_net);
            }
        });
    }

    /**
     * Dispatches by view id. Both close buttons call close with 2. The action button depends on
     * video_type: 1 asks for confirmation and then withdraws through operateVideo(4), 4 submits
     * through operateVideo(1), 3 shows msg from the detail response, and 2 does nothing.
     */
    @Override
    protected void processClick(View v) {
        if (v.getId() == R.id.close_iv || v.getId() == R.id.show_type1_close_iv) {
            close(this, 2);
        } else if (v.getId() == R.id.button_ll) {
            if (video_type == 1) {
                new com.syletra.alipush.utils.DialogUtils.LiveCenterDialog(this).setMessage("撤回后,用户就看不到该视频信息,确认撤回?").setFlags(2).showView().setOnSureOnclick(new com.syletra.alipush.utils.DialogUtils.LiveCenterDialog.onSureOnclick() {
                    @Override
                    public void sireOnclick() {
                        operateVideo(4);
                    }

                    @Override
                    public void closeClick() {

                    }
                });

            } else if (video_type == 4) {              //提交审核
            operateVideo(1);

            } else if (video_type == 3) {                 //退回原因
                new com.syletra.alipush.utils.DialogUtils.GoBackDialog(this).setFlags(2).setMessage(msg).showView().setOnSureOnclick(new com.syletra.alipush.utils.DialogUtils.GoBackDialog.onSureOnclick() {
                    @Override
                    public void sireOnclick() {
                    }
                    @Override
                    public void closeClick() {
                    }
                });
            }
        } else if (v.getId() == R.id.delete_ll) {
            // Deletion only runs from the confirmation dialog's sure button.
            new com.syletra.alipush.utils.DialogUtils.LiveCenterDialog(this).setMessage("确定要删除视频吗?").setFlags(2).showView().setOnSureOnclick(new com.syletra.alipush.utils.DialogUtils.LiveCenterDialog.onSureOnclick() {
                @Override
                public void sireOnclick() {
                    deleteVideo();
                }

                @Override
                public void closeClick() {

                }
            });

        } else if (v.getId() == R.id.purchase_record_iv) {
            // Hides the purchase-record panel and leaves gengduo_flags as it is.
            purchase_record_ll.setVisibility(View.GONE);
        } else if (v.getId() == R.id.laj_ll) {
            // Opening the ware strip closes the purchase panel and resets its flag. Each open
            // refetches wares behind a loading dialog, while a second tap only hides the strip.
            purchase_record_ll.setVisibility(View.GONE);
            gengduo_flags = false;
            if (!laj_flags) {
                laj_flags = true;
                my_shop_recy.setVisibility(View.VISIBLE);
                showLoadingDialog(getResources().getString(R.string.data_loading));
                if (showType == 1) {
                    getWareRelation2();
                }else{
                    getWareRelation();
                }
            } else {
                laj_flags = false;
                my_shop_recy.setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.gengduo_ll) {
            // Opening the purchase panel hides the ware strip and restarts paging at page 1.
            // getOrderDetalList then clears listBeans for that first page.
            my_shop_recy.setVisibility(View.GONE);
            laj_flags = false;
            if (!gengduo_flags) {
                gengduo_flags = true;
                page = 1;
                purchase_record_ll.setVisibility(View.VISIBLE);
                showLoadingDialog(getResources().getString(R.string.data_loading));
                getOrderDetalList();
            } else {
                gengduo_flags = false;
                purchase_record_ll.setVisibility(View.GONE);
            }
        } else if (v.getId()==R.id.dianzan_ll){
            // The tap sends 2 when currently liked and 1 otherwise. isZan only changes once the
            // server accepts.
            if (isZan){
               addUserLikeLiveVideoInfo(2);
            }else {
                addUserLikeLiveVideoInfo(1);
            }

        }else if (v.getId()==R.id.dianzan_ll2){
            }else if (v.getId()==R.id.show_type_1_ll){
            // Following uses the same pattern: 2 unfollows, 1 follows, and the callback updates
            // isAbout.
            if(isAbout){
                addAbout(2);
            }else {
                addAbout(1);
            }
        }else if (v.getId()==R.id.edit_ll){
            // The edit screen receives the fields saved by getData. address, wareId and video_path
            // are sent as empty strings, and isType is copied to a static field before the
            // activity starts.
            Intent intent = new Intent(this,  TCVideoPublishActivity.class);
                SoonkUserHttpUtil.isShortVideoType =isType;
               intent.putExtra("authorUserId",authorUserId);
                intent.putExtra("video_desc",video_desc);
                intent.putExtra("video_thumbnail",picUrl);
                intent.putExtra("tag",tag);
                intent.putExtra("videoTime",videoTime);
                intent.putExtra("alVideoId",alVideoId);
                intent.putExtra("address","");
                intent.putExtra("wareId","");
                intent.putExtra("video_path","");
                startActivity(intent);
        }else if (v.getId()==R.id.cram_ll) {
            // With no stored sessionId the login screen is opened with code 3. Otherwise
            // ViewSatueUtils.record is called with this activity.
            if (AppContext.getInstance().getSharedPreferences().getString("sessionId", "").equals("")) {
                openActivity(LoginUI.class, null, 3);
            } else {
                ViewSatueUtils.record(this);
            }
        }else if (v.getId()==R.id.share_ll_my){
            // db is only assigned by a successful getData. Sharing waits until then.
            if (db == null) return;
            new DialogUtils.shareDialog(this).setType(2).setId(video_id+"").setShare_img_url(picUrl).setShare_name(video_desc).setShare_type(1).setHeadurl(db.getHeadImg()).setAuthorname(db.getFullName()).setAuthorid(db.getAuthorUserId()+"").showView();
        }else if (v.getId()==R.id.share_ll){
            if (db == null) return;
            new DialogUtils.shareDialog(this).setType(2).setId(video_id+"").setShare_img_url(picUrl).setShare_name(video_desc).setShare_type(1).setHeadurl(db.getHeadImg()).setAuthorname(db.getFullName()).setAuthorid(db.getAuthorUserId()+"").showView();
        }
    }

    /**
     * Follows (state 1) or unfollows (state 2) authorUserId as the stored user. On success it
     * updates isAbout, the label and the background to match the state, and after a follow the
     * button becomes invisible. A failure status shows the server message or the generic error,
     * and an exception while reading is dropped.
     */
    private void addAbout(int state) {
        baseLoader.followByUserId(AppContext.getInstance().getSharedPreferences().getString("userId", ""),authorUserId,state).enqueue(new Callback<PublicBean>() {
            @Override
            public void onResponse(Call<PublicBean> call, Response<PublicBean> response) {
                try {
                    if (response.body().getStatus().equals("100")) {
                        if(state==2){
                            show_type_1_about_tv.setText("+关注");
                            isAbout=false;
                            show_type_1_ll.setBackgroundResource(R.drawable.shape_look_white);
                            show_type_1_ll.setPadding((int)getResources().getDimension(R.dimen.dim20),(int)getResources().getDimension(R.dimen.dim20),(int)getResources().getDimension(R.dimen.dim20),(int)getResources().getDimension(R.dimen.dim20));
                        }else {
                            isAbout=true;
                            show_type_1_about_tv.setText("已关注");
                            show_type_1_ll.setVisibility(View.INVISIBLE);
                            show_type_1_ll.setBackgroundResource(R.drawable.table_line);
                            show_type_1_ll.setPadding((int)getResources().getDimension(R.dimen.dim20),(int)getResources().getDimension(R.dimen.dim20),(int)getResources().getDimension(R.dimen.dim20),(int)getResources().getDimension(R.dimen.dim20));
                        }
                    } else {
                        if (response.body().getMsg() != null) {
                            WinToast.toast(VideoPlaybackUI.this, response.body().getMsg());
                        } else {
                            WinToast.toast(VideoPlaybackUI.this, R.string.error_net);
                        }

                    }
                } catch (Exception e) {
                }
            }
            @Override
            public void onFailure(Call<PublicBean> call, Throwable t) {
                WinToast.toast(VideoPlaybackUI.this, R.string.error_net);
            }
        });
    }

    /**
     * 点赞
     */
    private int likeCount;
    /**
     * likeCount and isLike hold the count and like state from the last detail response. Taps never
     * change them, so each tap's displayed count is worked out from them.
     */
    boolean isLike;
    /**
     * Sends status 1 to like and 2 to unlike. On success the count is derived from the loaded
     * state rather than from the current text. With likeCount 10 and isLike false, a like shows 11
     * and an unlike shows 10. With likeCount 10 and isLike true, an unlike shows 9 and a like
     * shows 10. Repeated taps therefore stay within one of the loaded count.
     */
    private void addUserLikeLiveVideoInfo(int status) {
        baseLoader.addUserLikeLiveVideoInfo(video_id, AppContext.getInstance().getSharedPreferences().getString("userId", ""), 1,status).enqueue(new Callback<PublicBean>() {
            @Override
            public void onResponse(Call<PublicBean> call, Response<PublicBean> response) {
                try {
                    if (response.body().getStatus().equals("100")) {
                     if (status==2){
                         isZan=false;
                         zan_iv.setImageResource(R.drawable.aixin);
                         zan_iv2.setImageResource(R.drawable.aixin);
                         Log.e(TAG, "取消");
                     if (isLike){
                         tv_Point_Ratio.setText(""+(likeCount-1));
                         tv_Point_Ratio2.setText(""+(likeCount-1));
                         Log.e(TAG, "取消点赞");
                     }else {
                         tv_Point_Ratio.setText(""+likeCount);
                         tv_Point_Ratio2.setText(""+likeCount);
                         Log.e(TAG, "点赞数不变");
                     }
                     }else {
                         isZan=true;
                         zan_iv.setImageResource(R.drawable.zan);
                         zan_iv2.setImageResource(R.drawable.zan);
                         Log.e(TAG, "确认");
                         if (isLike){
                             tv_Point_Ratio.setText(""+(likeCount));
                             tv_Point_Ratio2.setText(""+(likeCount));
                             Log.e(TAG, "点赞数");
                         }else {
                             tv_Point_Ratio.setText(""+(likeCount+1));
                             tv_Point_Ratio2.setText(""+(likeCount+1));
                             Log.e(TAG, "点赞数+1");
                         }
                     }
                    } else {
                        if (response.body().getMsg() != null) {
                            WinToast.toast(VideoPlaybackUI.this, response.body().getMsg());
                        } else {
                            WinToast.toast(VideoPlaybackUI.this, R.string.error_net);
                        }

                    }
                } catch (Exception e) {
                    // An error while reading the response is only logged, so the icons and counts
                    // keep their previous values.
                    Log.e(TAG, "错误原因"+e.getMessage() );
                }
            }

            @Override
            public void onFailure(Call<PublicBean> call, Throwable t) {
                WinToast.toast(VideoPlaybackUI.this, R.string.error_net);
            }
        });
    }

    /**
     * Purchase records from every page loaded so far, shared with orderDealListAdapter from
     * initData onward.
     */
    private List<OrderDealListBean.DataBean.OrderListBean> listBeans = new ArrayList<>();

    /**
     * Requests the purchase records for the current page. Each page is appended to listBeans, and
     * paging stops once a short page arrives.
     */
    private void getOrderDetalList() {
        // videoId is only filled once getData succeeds. Until then the id this screen was opened
        // with, which getData and the ware list send as well, is used.
        baseLoader.getOrderDealList(videoId != null ? Integer.parseInt(videoId) : video_id,1, page).enqueue(new Callback<OrderDealListBean>() {
            @Override
            public void onResponse(Call<OrderDealListBean> call, Response<OrderDealListBean> response) {
                hideLoadingDialog();
                try {
                    if (response.body().getStatus().equals("100")) {
                        // The list is cleared for the first page only; opening the panel starts
                        // again from page 1, and each load-more page is appended.
                        if (page == 1) listBeans.clear();
                        // The header shows the total price from each response, so it is rewritten
                        // on every page.
                        numberOfPurchases_tv.setText("购买记录" + "(" + response.body().getData().getTotalPrice() + "元)");
                        listBeans.addAll(response.body().getData().getOrderList());
                        orderDealListAdapter.setNewData(listBeans);
                        // A page with fewer than 10 records counts as the last one. With 10
                        // records loadMoreComplete is called and another page may be requested;
                        // with 7, loadMoreEnd stops paging.
                        if (response.body().getData().getOrderList().size() < 10) {
                            orderDealListAdapter.loadMoreEnd();
                        } else {
                            orderDealListAdapter.loadMoreComplete();
                        }
                    } else {
                        WinToast.toast(VideoPlaybackUI.this, R.string.error_net);
                    }
                } catch (Exception e) {
                    // Any exception while reading, such as a null body or a null order list, shows
                    // the network error.
                    WinToast.toast(VideoPlaybackUI.this, R.string.error_net);
                }
            }

            @Override
            public void onFailure(Call<OrderDealListBean> call, Throwable t) {
                hideLoadingDialog();
                WinToast.toast(VideoPlaybackUI.this, R.string.error_net);
            }
        });
    }

    private void commodityShowHide() {
        if (!laj_flags) {
            laj_ll.setVisibility(View.VISIBLE);
            laj_flags = true;
        } else {
            laj_ll.setVisibility(View.GONE);
            laj_flags = false;
        }

    }
    private String fullName="";
    /**
     * Same handling as getWareRelation2 but through the other endpoint, used when showType is not
     * 1. A change to how results are shown has to be made in both methods.
     */
    private void getWareRelation() {
        baseLoader.getWareRelation(video_id+"",1).enqueue(new Callback<WareRelationBean>() {
            @Override
            public void onResponse(Call<WareRelationBean> call, Response<WareRelationBean> response) {
                hideLoadingDialog();
                try {
                    if (response.body().getStatus().equals("100")) {
                        if(response.body().getData().size()!=0){
                            shop_number_tv.setText(""+response.body().getData().size());
                            list.clear();
                            list.addAll(response.body().getData());
                            myCommodityAdapter.setNewData(list);
                            laj_ll.setVisibility(View.VISIBLE);
                            gengduo_ll.setVisibility(View.VISIBLE);
                            if(video_type!=3&&video_type!=2){
                                gengduo_ll.setVisibility(View.VISIBLE);
                            }

                        }else {
                            laj_ll.setVisibility(View.INVISIBLE);
                            gengduo_ll.setVisibility(View.INVISIBLE);
                        }

                    } else {
                        WinToast.toast(VideoPlaybackUI.this, R.string.error_net);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<WareRelationBean> call, Throwable t) {
                hideLoadingDialog();
                WinToast.toast(VideoPlaybackUI.this, R.string.error_net);
            }
        });
    }

    /**
     * Message from the detail response, shown by the return-reason dialog for video_type 3. It
     * stays empty until getData succeeds.
     */
    private String msg="";

    /**
     * Sends statue for videoId: processClick passes 1 to submit a type-4 video and 4 to withdraw a
     * type-1 video. Both paths first post a DeleteVideoEvent on the default EventBus. After that,
     * a submitted video switches in place to video_type 2 with the under-review styling, while a
     * withdrawn one shows a toast and closes the screen.
     */
    private void operateVideo(int statue) {
        showLoadingDialog(getResources().getString(R.string.data_loading));
        baseLoader.operateVideo(videoId, statue).enqueue(new Callback<PublicBean>() {
            @Override
            public void onResponse(Call<PublicBean> call, Response<PublicBean> response) {
                hideLoadingDialog();
                try {
                    if (response.body().getStatus().equals("100")) {
                        if (video_type == 4) {
                            EventBus.getDefault().post(new DeleteVideoEvent());
                            // video_type is changed so that a later tap on the action button takes
                            // the type-2 path, which does nothing.
                            video_type = 2;
                            commit_tv.setText("审核中");
                            laj_iv.setVisibility(View.GONE);
                            gengduo_ll.setVisibility(View.GONE);
                            delete_ll.setVisibility(View.GONE);
                            edit_ll.setVisibility(View.GONE);
                            button_ll.setBackground(getResources().getDrawable(R.drawable.blue_bg));
                        } else if (video_type == 1) {
                            WinToast.toast(VideoPlaybackUI.this, "撤回成功");
                            EventBus.getDefault().post(new DeleteVideoEvent());
                            BaseActivity.close(VideoPlaybackUI.this, 2);
                        }
                    } else {
                        WinToast.toast(VideoPlaybackUI.this, R.string.error_net);
                    }
                } catch (Exception e) {
                    WinToast.toast(VideoPlaybackUI.this, R.string.error_net);
                }
            }

            @Override
            public void onFailure(Call<PublicBean> call, Throwable t) {
                hideLoadingDialog();
                WinToast.toast(VideoPlaybackUI.this, R.string.error_net);
            }
        });
    }

/**
 * Detail data from the last successful getData. It is null before that, and both share handlers
 * check for null.
 */
VideoInfoDetail.DataBean db;
    /**
     * Deletes videoId for authorUserId, both taken from the detail response. On success it shows a
     * toast, posts a DeleteVideoEvent and closes with code 2. On a failure status or an error the
     * screen stays open and shows the network error.
     */
    private void deleteVideo() {
        showLoadingDialog("删除视频中");
        baseLoader.deleteUserVideoInfo(videoId, authorUserId).enqueue(new Callback<PublicBean>() {
            @Override
            public void onResponse(Call<PublicBean> call, Response<PublicBean> response) {
                hideLoadingDialog();
                try {
                    if (response.body().getStatus().equals("100")) {
                        WinToast.toast(VideoPlaybackUI.this, "删除成功");
                        EventBus.getDefault().post(new DeleteVideoEvent());
                        BaseActivity.close(VideoPlaybackUI.this, 2);
                    } else {
                        WinToast.toast(VideoPlaybackUI.this, R.string.error_net);
                    }
                } catch (Exception e) {
                    WinToast.toast(VideoPlaybackUI.this, R.string.error_net);
                }
            }

            @Override
            public void onFailure(Call<PublicBean> call, Throwable t) {
                hideLoadingDialog();
                WinToast.toast(VideoPlaybackUI.this, R.string.error_net);
            }
        });
    }

    protected void hideBottomUIMenu() {
        try {
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
                View v = this.getWindow().getDecorView();
                v.setSystemUiVisibility(View.GONE);
            } else if (Build.VERSION.SDK_INT >= 19) {
                //for new api versions.
                View decorView = getWindow().getDecorView();
                int uiOptions =  View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN;
                decorView.setSystemUiVisibility(uiOptions);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }




    /**
     * Playback follows the activity: the player resumes here, pauses in onPause, and is stopped
     * with its view released in onDestroy.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mVodPlayer != null) {
            mVodPlayer.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVodPlayer != null) {
            mVodPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVodPlayer != null) {
            // The true argument to stopPlay also clears the last shown frame, and this runs before
            // the video view is destroyed.
            mVodPlayer.stopPlay(true);
        }
        if (txv_video != null) {
            txv_video.onDestroy();
        }

    }

    /**
     * Records this view for the stored user through the separate loader, with type "1". Both
     * callbacks are empty, so the outcome is never shown.
     */
    private void addUserRecordLiveVideoInfo() {
        new com.syletra.alipush.http.BaseLoader().addUserRecordLiveVideoInfo(video_id + "", AppContext.getInstance().getSharedPreferences().getString("userId", ""), "1").enqueue(new retrofit2.Callback<MyPublicBean>() {
            @Override
            public void onResponse(Call<MyPublicBean> call, Response<MyPublicBean> response) {
            }

            @Override
            public void onFailure(Call<MyPublicBean> call, Throwable t) {
            }
        });
    }
}
