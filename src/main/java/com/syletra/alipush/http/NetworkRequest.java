/*
 * Declares the HTTP endpoints of the live push feature as a Retrofit interface; BaseLoader obtains
 * an implementation from HttpMethods and calls these methods. Every method is a GET whose
 * arguments become query parameters named by their @Query strings. Those parameters are appended
 * to the relative paths given here, which resolve against the base URL of the Retrofit instance.
 * Several endpoints have overloads on the same path, and the overload chosen decides which query
 * parameters are sent.
 */
package com.syletra.alipush.http;

import com.syletra.alipush.bean.CheckProfit;
import com.syletra.alipush.bean.FollowListBean;
import com.syletra.alipush.bean.FsYxShopBean;
import com.syletra.alipush.bean.HdBean;
import com.syletra.alipush.bean.InfoBean;
import com.syletra.alipush.bean.InteractionBean;
import com.syletra.alipush.bean.MyPublicBean;
import com.syletra.alipush.bean.MyWareRelationBean;
import com.syletra.alipush.bean.NewestOrderByIdBean;
import com.syletra.alipush.bean.PushLiveBean;
import com.syletra.alipush.bean.PushMsgBean;
import com.syletra.alipush.bean.PushOrderDealListBean;
import com.syletra.alipush.bean.ReconnectFailBean;
import com.syletra.alipush.bean.StartliveBean;
import com.syletra.alipush.bean.UserRelationBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 网络请求接口
 */
public interface NetworkRequest {

    /**
     * Two overloads share mobile/live/start: this one sends only liveId and authorUserId, and the
     * next adds notStart. BaseLoader.startLive picks this one when notStart is empty. The same
     * pattern holds for getHdLive, which adds nickname, and getMsgList, which adds types, each
     * only in its longer form. Query keys are sent exactly as written, so the capitalised "State"
     * key of prohibitUserSpeak must stay as it is.
     */
    @GET("mobile/live/start")
    Call<StartliveBean> startLive(@Query("liveId") int liveId,
                                  @Query("authorUserId") String authorUserId);

    //开启直播，带 notStart 参数
    @GET("mobile/live/start")
    Call<StartliveBean> startLive(@Query("liveId") int liveId,
                                  @Query("authorUserId") String authorUserId,
                                  @Query("notStart") String notStart);

    //获取累计在线
    @GET("mobile/live/getLiveFollowListLotal.action")
    Call<UserRelationBean> getLiveFollowListLotal(@Query("liveId") String liveId);

    //获取互动用户列表
    @GET("mobile/liveuserrelation/getLiveUserRelationList.action")
    Call<HdBean> getHdLive(@Query("page") int page,
                           @Query("size") int size,
                           @Query("liveId") String liveId);

    //根据名字获取互动用户列表
    @GET("mobile/liveuserrelation/getLiveUserRelationList.action")
    Call<HdBean> getHdLive(@Query("nickname") String nickname,@Query("page") int page,
                           @Query("size") int size,
                           @Query("liveId") String liveId);
   //禁止某人发言
    @GET("mobile/liveuserrelation/prohibitUserSpeak.action")
    Call<InteractionBean> prohibitUserSpeak(@Query("liveId") String liveId,
                           @Query("userId") String userId,
                            @Query("State") int state);


    @GET("mobile/live/getLiveFollowList.action")
    Call<FollowListBean> getLiveFollowList(@Query("liveId") String liveId,
                                           @Query("page") int page,
                                           @Query("size") int size);

    /**
     * This path has no .action suffix, unlike the follow list and relation list paths; each path
     * is used exactly as written, so a suffix must be kept or dropped per endpoint. Some keys are
     * spelled streammediaType (getWareRelation, getWareRelationV2, updateWare) and others
     * streamMediaType, and both are sent with that exact case.
     */
    @GET("mobile/authoruser/info")
    Call<InfoBean> info(@Query("authorUserId") String authorUserId);

    /**
     * 获取直播间数据
     */
    @GET("mobile/live/info")
    Call<PushLiveBean> getLiveInfoDATA(@Query("liveId") String liveId);

    // 加载历史聊天记录
    @GET("mobile/live/msg/list")
    Call<PushMsgBean> getMsgList(@Query("liveId") String liveId, @Query("pageSize") int pageSize, @Query("maxId") int maxId);

    // 按类型加载历史聊天记录
    @GET("mobile/live/msg/list")
    Call<PushMsgBean> getMsgList(@Query("liveId") String liveId, @Query("pageSize") int pageSize, @Query("maxId") int maxId, @Query("types") String types);

    //加载直播间成交订单列表
    @GET("mobile/video/getOrderDealList")
    Call<PushOrderDealListBean> getOrderDealList(@Query("streamMediaId") int streamMediaId, @Query("streamMediaType") int streamMediaType, @Query("page") int page, @Query("size") int size);

    //关闭直播间
    @GET("mobile/live/end")
    Call<MyPublicBean> closeLive(@Query("liveId") String liveId, @Query("authorUserId") String authorUserId);

    //获取与直播相关联的商品列表
    @GET("mobile/live/relation/getWareRelation")
    Call<MyWareRelationBean> getWareRelation(@Query("streamMediaId") String streamMediaId,@Query("streammediaType") int streammediaType);

    //获取所有或者已选商品
    @GET("mobile/live/relation/getWareRelationV2")
    Call<MyWareRelationBean> getWareRelationV2(@Query("streamMediaId") String streamMediaId, @Query("streammediaType") int streammediaType, @Query("allWare") int allWare, @Query("relationType") int relationType);

    //获取商品列表
    @GET("mobile/video/getFsYxShop")
    Call<FsYxShopBean> getFsYxShop(@Query("appCode") String appCode, @Query("page") int page, @Query("size") int size, @Query("wareName") String wareName, @Query("authorUserId") String authorUserId, @Query("mchId") String mchId);

    //更新关联商品
    @GET("mobile/live/relation/updateWare")
    Call<MyPublicBean> updateWare(@Query("streamMediaId") String streamMediaId, @Query("streammediaType") int streammediaType, @Query("wareIds") String wareIds);
    //发送消息
    @GET("mobile/live/msg/sendV2")
    Call<MyPublicBean> sendMsg(@Query("mainUserId") String mainUserId, @Query("content") String content,@Query("liveId") String streamMediaId,@Query("type") int type);
    //发送公告
    @GET("mobile/live/msg/publishNotice")
    Call<MyPublicBean> publishNotice(@Query("content") String content,  @Query("authorUserId") String authorUserId, @Query("liveId") String streamMediaId);

    //查看收益
    @GET("mobile/live/checkProfit")
    Call<CheckProfit> checkProfit(@Query("liveTitleId") String liveTitleId);
    //记录用户在直播或视频中的信息
    @GET("mobile/video/addUserRecordLiveVideoInfo")
    Call<MyPublicBean> addUserRecordLiveVideoInfo(@Query("streamMediaId") String streamMediaId, @Query("userId") String userId, @Query("streamMediaType") String streamMediaType);
    //获取最新成交数据
    @GET("mobile/video/getNewestOrderById")
    Call<NewestOrderByIdBean> getNewestOrderById(@Query("streamMediaId") String streamMediaId, @Query("streamMediaType") String streamMediaType);
    //断流重连请求
    @GET("mobile/live/reStart")
    Call<ReconnectFailBean> getNewestOrderByIdReStart(@Query("liveId") String streamMediaId, @Query("authorUserId") String authorUserId);


}
