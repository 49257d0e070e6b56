/*
 * Declares the app's HTTP API as a Retrofit service interface: each method names one server
 * endpoint by a path relative to the base URL given when Retrofit builds the implementation, and
 * turns its arguments into query parameters. Every method but the upload is a GET with its inputs
 * in the URL; the upload is a multipart POST. Each returns an unsent Call whose body is converted
 * into the named bean type; nothing goes out until the caller runs execute() or enqueue(). Several
 * endpoints have more than one method, differing only in which optional parameters are sent.
 */
package com.syletra.beevideo.http;

import com.syletra.alipush.bean.FsYxShopBean;
import com.syletra.alipush.bean.ReconnectFailBean;
import com.syletra.beelibrary.http.bean.WareRelationBean;
import com.syletra.beevideo.about.bean.AboutFragmentBean;
import com.syletra.beevideo.home.bean.AppDetailBean;
import com.syletra.beevideo.home.bean.AuthorUserCoverFollowListBean;
import com.syletra.beevideo.home.bean.CheckUserIdentityBean;
import com.syletra.beevideo.home.bean.CmpyInfoBean;
import com.syletra.beevideo.home.bean.CmpyRelationBean;
import com.syletra.beevideo.home.bean.ExhibitBean;
import com.syletra.beevideo.home.bean.GenerateQRCodeBean;
import com.syletra.beevideo.home.bean.InfoBean;
import com.syletra.beevideo.home.bean.LikeUserListBean;
import com.syletra.beevideo.home.bean.OrderDealListBean;
import com.syletra.beevideo.home.bean.PublicBean;
import com.syletra.beevideo.home.bean.RunLiveByAuthorBean;
import com.syletra.beevideo.home.bean.StartPageBean;
import com.syletra.beevideo.home.bean.UserBlacklistBean;
import com.syletra.beevideo.home.bean.UserCreateLiveListByAppCodeBean;
import com.syletra.beevideo.home.bean.UserDetailInfoBean;
import com.syletra.beevideo.home.bean.UserLiveStatusBen;
import com.syletra.beevideo.home.bean.UserLiveVideoInfoListBean;
import com.syletra.beevideo.home.bean.UserVideoListBean;
import com.syletra.beevideo.home.bean.VideoInfoDetail;
import com.syletra.beevideo.live.bean.Create;
import com.syletra.beevideo.live.bean.LiveBean;
import com.syletra.beevideo.live.bean.LiveInfoBean;
import com.syletra.beevideo.live.bean.RegisterBean;
import com.syletra.beevideo.live.bean.StartliveBean;
import com.syletra.beevideo.login.bean.AuthDetailBean;
import com.syletra.beevideo.login.bean.LoginBean;
import com.syletra.beevideo.login.bean.SendSMSBean;
import com.syletra.beevideo.login.bean.UpdateFileHeadBean;
import com.syletra.beevideo.login.bean.UserInfoSaveBean;
import com.syletra.beevideo.threedimensional.SandresourceListBean;
import com.syletra.beevideo.video.bean.IsFollowBean;
import com.syletra.beevideo.video.bean.MsgListBean;
import com.syletra.beevideo.video.bean.NoticeListBean;
import com.syletra.beevideo.video.bean.VideoFragmentBean;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface NetworkRequest {
    /**
     * 登录
     */
    @GET("app/log/yxLogin")
    Call<LoginBean> yxLogin(@Query("phone") String phone,
                            @Query("code") String code,
                            @Query("appCode") String appCode,
                            @Query("sysKey") String sysKey);

    /**
     * 获取用户数据
     */
    @GET("app/user/getUserDetailInfo")
    Call<UserDetailInfoBean> getUserDetaiInfo(@Query("sessionId") String sessionId);


    /**
     * 获app详情
     */
    @GET("app/user/getAppDetail")
    Call<AppDetailBean> getAppDetail(@Query("userId") String userId);


    /**
     * 发送验证码
     */
    @GET("mobile/phonemessage/sendAppSMS")
    Call<SendSMSBean> sendSmsBean(@Query("phone") String phone,
                                  @Query("appCode") String appCode);

    /**
     * 编辑用户信息
     */
    @GET("app/user/saveUserDetailInfo")
    Call<UserInfoSaveBean> saveUserDetailInfo(@Query("sessionId") String sessionId,
                                              @Query("fullName") String fullName,
                                              @Query("headImg") String headImg,
                                              @Query("gender") int gender,
                                              @Query("province") String province,
                                              @Query("city") String city,
                                              @Query("country") String country);

    /**
     * 保存用户签名
     */
    @GET("app/user/saveUserSign")
    Call<PublicBean> saveUserSign(@Query("sessionId") String sessionId,
                                  @Query("sign") String sign);


    /**
     * 视频类  视频列表
     */
    @GET("mobile/video/getVideoInfoList.action")
    Call<VideoFragmentBean> getVideoInfoList(@Query("appCode") String appCode,
                                             @Query("page") int page,
                                             @Query("size") int size,
                                             @Query("userId") String userId,
                                             @Query("minWeight") String minWeight);
    /**
     * 关注列表
     */
    @GET("mobile/authoruser/userFollowList")
    Call<AboutFragmentBean> userFollowList(@Query("userId") String userId,
                                           @Query("page") int page,
                                           @Query("pageSize") int pageSize);

    /**
     * 主播的粉丝列表
     */
    @GET("mobile/authoruser/authorUserCoverFollowList")
    Call<AuthorUserCoverFollowListBean> authorUserCoverFollowList(@Query("authorUserId") String authorUserId,
                                                                  @Query("page") int page,
                                                                  @Query("pageSize") int pageSize);

    /**
     * 根据状态返回主播直播
     */
    @GET("mobile/live/authorUserCreateLiveListByAppCode")
    Call<UserCreateLiveListByAppCodeBean> authorUserCreateLiveListByAppCode(@Query("authorUserId") String authorUserId,
                                                                            @Query("page") int page,
                                                                            @Query("pageSize") int pageSize,
                                                                            @Query("appCode") String appCode,
                                                                            @Query("status") String status);

    /**
     * #胶片列表调用的接口
     */
    @GET("mobile/sandresource/getSandresourceList")
    Call<SandresourceListBean> getSandresourceList(@Query("page") int page,
                                                   @Query("size") int size);

    /**
     * 关注
     */
    @GET("mobile/authoruser/followByUserId")
    Call<PublicBean> addAbout(@Query("userId") String userId,
                              @Query("authorUserUserId") String authorUserUserId,
                              @Query("type") String type,
                              @Query("appCode") String appCode);

    /**
     * 用户意见反馈
     */
    @GET("app/user/addUserFeedback")
    Call<PublicBean> addUserFeedback(@Query("sessionId") String sessionId,
                                     @Query("content") String content,
                                     @Query("appCode") String appCode,
                                     @Query("type") String type,
                                     @Query("phone") String phone);
    /**
     * 获取黑名单
     */
    @GET("mobile/userblacklistinfo/getUserBlacklist")
    Call<UserBlacklistBean> getUserBlacklist(@Query("userId") String userId,
                                             @Query("page") int page,
                                             @Query("size") int size);

    /**
     * 各购统计
     */
    @GET("mobile/video/getOrderDealList")
    Call<OrderDealListBean> getOrderDealList(@Query("streamMediaId") int streamMediaId,
                                             @Query("streamMediaType") int streamMediaType,
                                             @Query("page") int page,
                                             @Query("size") int size);
    /**
     * 退出登录
     */
    @GET("app/log/loginout")
    Call<PublicBean> loginOut(@Query("sessionId") String sessionId);

    /**
     * 查询黑名单
     */
    @GET("mobile/userblacklistinfo/checkPassiveUserId")
    Call<PublicBean> checkPassiveUserId(@Query("userId") String userId,
                               @Query("passiveUserId") String passiveUserId);
    /**
     * 操作黑名单
     */
    @GET("mobile/userblacklistinfo/save")
    Call<PublicBean> deleteSave(@Query("userId") String userId,
                            @Query("passiveUserId") String passiveUserId,
                                @Query("type") int type);
    /**
     * 我的直播、视频中删除、详情
     */
    @GET("mobile/live/hidelive")
    Call<PublicBean> deleteUserInfo(@Query("liveId") String liveId,
                                  @Query("authorUserId") String authorUserId,
                                    @Query("showIndex") int showIndex);
    /**
     * 我的直播、视频中删除
     */
    @GET("mobile/live/delete")
    Call<PublicBean> deleteVideo(@Query("liveId") String liveId,
                                  @Query("authorUserId") String authorUserId);
    /**
     * 更多视频中删除
     */
    @GET("mobile/video/deleteUserVideoInfo")
    Call<PublicBean> deleteUserVideoInfo(@Query("videoId") String videoId,
                                 @Query("authorUserId") String authorUserId,
                                         @Query("streamMediaType") int streamMediaType);

    /**
     * 直播连接通知服务接口
     */
    @GET("mobile/live/reStart")
    Call<ReconnectFailBean> getNewestOrderByIdReStarts(@Query("liveId") String liveId,
                                                       @Query("authorUserId") String authorUserId);

    /**
     * 关注/取消关注主播
     */
    @GET("mobile/authoruser/follow")
    Call<PublicBean> followByUserId(@Query("userId") String userId,
                                    @Query("authorUserId") String authorUserId,
                                    @Query("type") int type);
    /**
     * 关注/取消关注主播
     */
    @GET("mobile/authoruser/follow")
    Call<PublicBean> followByUserId(@Query("userId") String userId,
                                    @Query("authorUserId") String authorUserId,
                                    @Query("type") int type,
                                    @Query("liveId") String liveId);
    /**
     * 直播列表
     */
    @GET("mobile/live/listByAppCode")
    Call<LiveBean> getListByAppCode(@Query("appCode") String appCode,
                                    @Query("userId") String userId,
                                    @Query("page") int page,
                                    @Query("pageSize") int pageSize,
                                    @Query("status") int status);
    /**
     * 推荐直播列表
     */
    @GET("mobile/live/listByAppCodeNew")
    Call<LiveBean> getListByAppCodeNew(@Query("appCode") String appCode,
                                    @Query("userId") String userId,
                                    @Query("page") int page,
                                    @Query("pageSize") int pageSize,
                                    @Query("status") int status);
    /**
     * 获取视频详情
     */
    @GET("mobile/video/getVideoInfoDetail")
    Call<VideoInfoDetail> getVideoInfoDetail(@Query("videoId") String videoId,
                                             @Query("userId") String userId,
                                             @Query("streamMediaType") int streamMediaType);

    /**
     * 直播信息
     */
    @GET("mobile/live/info")
    Call<LiveInfoBean> getLiveInfoDATA(@Query("liveId") String liveId);

    /**
     * 直播信息
     */
    @GET("mobile/live/infoNew")
    Call<LiveInfoBean> getLiveInfoDATANew(@Query("liveId") String liveId,
                                          @Query("userId") String userId);
    /**
     * 聊天记录
     */
    @GET("mobile/live/msg/list")
    Call<MsgListBean> getMsgList(@Query("liveId") String liveId,
                                 @Query("pageSize") int size,
                                 @Query("maxId") String maxId,
                                 @Query("types") String types);

    /**
     * 聊天记录
     */
    @GET("mobile/live/msg/list")
    Call<MsgListBean> getMsgList(@Query("liveId") String liveId,
                                 @Query("pageSize") int size,
                                 @Query("maxId") String maxId);

    /**
     * 关于中直播
     */
    @GET("mobile/liveuserrelation/checkUserLiveStatus.action")
    Call<UserLiveStatusBen> getUserLiveStatusBenList(@Query("authorUserId") int authorUserId,
                                                     @Query("type") int type);
    /**
     * 主播发布的视频列表
     */
    @GET("mobile/video/getUserVideoList")
    Call<UserVideoListBean> getUserVideoList(@Query("authorUserId") String authorUserId,
                                             @Query("status") String status,
                                             @Query("appCode") String appCode,
                                             @Query("page") int page,
                                             @Query("size")int size);
    /**
     * 获取认证信息
     */
    @GET("mobile/userauth/authDetail")
    Call<AuthDetailBean> authDetail(@Query("userId") String userId);

    /**
     * 保存认证信息
     */
    @GET("mobile/userauth/saveAuthDetail")
    Call<PublicBean> saveAuthDetail(@Query("userId") String userId,
                                    @Query("idCard") String idCard,
                                    @Query("fullName") String fullName,
                                    @Query("authType") int authType,
                                    @Query("idCardPic1") String idCardPic1,
                                    @Query("wechatNumber") String wechatNumber);
    /**
     * 获取验证检测
     */
    @GET("mobile/video/checkUserIdentity")
    Call<CheckUserIdentityBean> checkUserIdentity(@Query("userId") String userId);

    /**
     * 查询主播正在进行的直播
     */
    @GET("mobile/live/runLiveByAuthorUserId")
    Call<RunLiveByAuthorBean> runLiveByAuthorUserId(@Query("authorUserId") String authorUserId);

    /**
     * 公司广告返回接口
     */
    @GET("mobile/company/getCmpyAdContent")
    Call<StartPageBean> getCmpyAdContent(@Query("mchId") String mchId,
                                         @Query("adPositionCode") String adPositionCode);

    /**
     * 获取公司名称和头像
     */
    @GET("mobile/company/getCmpyInfo")
    Call<CmpyInfoBean> getCmpyInfo(@Query("mchId") String mchId);

    /**
     * 展览图片返回接口
     */
    @GET("mobile/exhibit/exhibitinfo/listByMchId")
    Call<ExhibitBean> getExhibitinfo(@Query("mchId") String mchId,
                                         @Query("page") int page,
                                     @Query("pageSize") int pageSize);
    /**
     *  查询用户名片具体页面
     */
    @GET("mobile/live/relation/cmpyRelation")
    Call<CmpyRelationBean> cmpyRelation(@Query("authorUserId") String authorUserId,
                                                   @Query("type") int type);
    /**
     *  主播信息
     */
    @GET("mobile/authoruser/info")
    Call<InfoBean> info(@Query("authorUserId") String authorUserId);
    /**
     *  根据用户id查询用户
     */
    @GET("mobile/authoruser/register")
    Call<RegisterBean> register(@Query("userId") String userId,
                                             @Query("appCode") String appCode);
    /**
     *  是否关注了该主播
     */
    @GET("mobile/authoruser/isFollow")
    Call<IsFollowBean> isFollow(@Query("userId") String userId,
                                @Query("authorUserId") String authorUserId);
    /**
     *  通知列表
     */
    @GET("mobile/live/msg/noticeList")
    Call<NoticeListBean> noticeList(@Query("liveId") String liveId);
    /**
     *  记录观看时长
     */
    @GET("mobile/live/addSeeTimeLength")
    Call<NoticeListBean> addSeeTimeLength(@Query("userId") String userId, @Query("liveTitleId") String liveTitleId, @Query("timeLength") String timeLength);
    /**
     * 创建直播
     */
    @GET("mobile/live/create")
    Call<Create> creat(@Query("title") String title,
                       @Query("authorUserId") String authorUserId,
                       @Query("picUrl") String picUrl,
                       @Query("background") String background,
                       @Query("position") String position,
                       @Query("wareIds") String wareIds,
                       @Query("aliyunVideoId") String aliyunVideoId,
                       @Query("liveDesc") String liveDesc,
                       @Query("appCode") String appCode,
                       @Query("liveType") int liveType,
                       @Query("planStartTime") String planStartTime,
                       @Query("mchId") String mchId);
    /**
     * 创建直播
     */
    @GET("mobile/live/create")
    Call<Create> creat(@Query("title") String title,
                       @Query("authorUserId") String authorUserId,
                       @Query("picUrl") String picUrl,
                       @Query("background") String background,
                       @Query("position") String position,
                       @Query("wareIds") String wareIds,
                       @Query("aliyunVideoId") String aliyunVideoId,
                       @Query("liveDesc") String liveDesc,
                       @Query("appCode") String appCode,
                       @Query("liveType") int liveType,
                       @Query("planStartTime") String planStartTime);
    /**
     * 创建直播
     */
    @GET("mobile/live/create")
    Call<Create> creat(@Query("title") String title,
                       @Query("authorUserId") String authorUserId,
                       @Query("picUrl") String picUrl,
                       @Query("background") String background,
                       @Query("position") String position,
                       @Query("aliyunVideoId") String aliyunVideoId,
                       @Query("liveDesc") String liveDesc,
                       @Query("appCode") String appCode,
                       @Query("liveType") int liveType,
                       @Query("planStartTime") String planStartTime,
                       @Query("mchId") String mchId);
    /**
     * 创建直播
     */
    @GET("mobile/live/create")
    Call<Create> creat(@Query("title") String title,
                       @Query("authorUserId") String authorUserId,
                       @Query("picUrl") String picUrl,
                       @Query("background") String background,
                       @Query("position") String position,
                       @Query("aliyunVideoId") String aliyunVideoId,
                       @Query("liveDesc") String liveDesc,
                       @Query("appCode") String appCode,
                       @Query("liveType") int liveType,
                       @Query("planStartTime") String planStartTime);
    /**
     * 创建直播
     */
    @GET("mobile/live/create")
    Call<Create> creat2(@Query("title") String title,
                       @Query("authorUserId") String authorUserId,
                       @Query("picUrl") String picUrl,
                       @Query("background") String background,
                       @Query("position") String position,
                       @Query("wareIds") String wareIds,
                       @Query("aliyunVideoId") String aliyunVideoId,
                       @Query("liveDesc") String liveDesc,
                       @Query("appCode") String appCode,
                       @Query("liveType") int liveType,
                       @Query("planStartTime") String planStartTime,
                       @Query("liveId") String liveId,
                       @Query("mchId") String mchId);
    /**
     * 创建直播
     */
    @GET("mobile/live/create")
    Call<Create> creat2(@Query("title") String title,
                       @Query("authorUserId") String authorUserId,
                       @Query("picUrl") String picUrl,
                       @Query("background") String background,
                       @Query("position") String position,
                       @Query("wareIds") String wareIds,
                       @Query("aliyunVideoId") String aliyunVideoId,
                       @Query("liveDesc") String liveDesc,
                       @Query("appCode") String appCode,
                       @Query("liveType") int liveType,
                       @Query("planStartTime") String planStartTime,
                       @Query("liveId") String liveId);
    /**
     * 创建直播
     */
    @GET("mobile/live/create")
    Call<Create> creat2(@Query("title") String title,
                       @Query("authorUserId") String authorUserId,
                       @Query("picUrl") String picUrl,
                       @Query("background") String background,
                       @Query("position") String position,
                       @Query("aliyunVideoId") String aliyunVideoId,
                       @Query("liveDesc") String liveDesc,
                       @Query("appCode") String appCode,
                       @Query("liveType") int liveType,
                       @Query("planStartTime") String planStartTime,
                       @Query("liveId") String liveId,
                       @Query("mchId") String mchId);
    /**
     * 创建直播
     */
    @GET("mobile/live/create")
    Call<Create> creat2(@Query("title") String title,
                       @Query("authorUserId") String authorUserId,
                       @Query("picUrl") String picUrl,
                       @Query("background") String background,
                       @Query("position") String position,
                       @Query("aliyunVideoId") String aliyunVideoId,
                       @Query("liveDesc") String liveDesc,
                       @Query("appCode") String appCode,
                       @Query("liveType") int liveType,
                       @Query("planStartTime") String planStartTime,
                       @Query("liveId") String liveId);
    /**
     * 获取视频点赞用户
     */
    @GET("mobile/video/getLikeUserList")
    Call<LikeUserListBean> getLikeUserList(@Query("authorUserId") String authorUserId,
                                           @Query("page") int page,
                                           @Query("size") int size);
    /**
     * 操作视频状态
     */
    @GET("mobile/video/operateVideo")
    Call<PublicBean> operateVideo(@Query("videoId") String videoId,
                                  @Query("status") int status);

    /**
     * 获取商品列表
     */
    @GET("mobile/video/getFsYxShop")
    Call<FsYxShopBean> getFsYxShop(@Query("appCode") String appCode,
                                   @Query("page") int page,
                                   @Query("size") int size,
                                   @Query("wareName") String wareName,
                                   @Query("authorUserId") String authorUserId,
                                   @Query("mchId") String mchId);

    /**
     * 生成二维码
     */
    @GET("mobile/ware/generateQRCode")
    Call<GenerateQRCodeBean> generateQRCode(@Query("appId") String appId,
                                            @Query("param") String param,
                                            @Query("page") String page);

    /**
     * 生成二维码
     */
    @GET("mobile/ware/generateQRCode")
    Call<GenerateQRCodeBean> generateQRCode(@Query("appId") String appId,
                                            @Query("param") String param,
                                            @Query("page") String page,
                                            @Query("logo") String logo);

    /**
     * 获取直播商品列表
     */
    @GET("mobile/live/relation/getWareRelationV2")
    Call<WareRelationBean> getWareRelation2(@Query("streamMediaId") String streamMediaId,
                                            @Query("streammediaType") int streammediaType,
                                            @Query("allWare") int allWare,
                                            @Query("relationType") int relationType);
    /**
     * 获取直播商品列表
     */
    @GET("mobile/live/relation/getWareRelationV2")
    Call<WareRelationBean> getWareRelation2s(@Query("streamMediaId") String streamMediaId,
                                            @Query("streammediaType") int streammediaType,
                                            @Query("allWare") int allWare,
                                            @Query("relationType") int relationType);


    /**
     * 获取直播商品列表
     */
    @GET("mobile/live/relation/getWareRelationV2")
    Call<WareRelationBean> getWareRelation2(@Query("streamMediaId") String streamMediaId,
                                            @Query("streammediaType") int streammediaType,
                                            @Query("allWare") int allWare);

    /**
     * 获取直播商品列表
     */
    @GET("mobile/live/relation/getWareRelation")
    Call<WareRelationBean> getWareRelation(@Query("streamMediaId") String streamMediaId,
                                           @Query("streammediaType") int streammediaType);

    /**
     * 查询是否点赞
     */
    @GET("mobile/video/checkLikeLiveVideo")
    Call<PublicBean> checkLikeLiveVideo(@Query("streamMediaId") String streamMediaId,
                                        @Query("userId") String userId,
                                        @Query("streamMediaType") int streamMediaType);

    /**
     * 点赞/取消点赞视频
     */
    @GET("mobile/video/addUserLikeLiveVideoInfo")
    Call<PublicBean> addUserLikeLiveVideoInfo(@Query("streamMediaId") int streamMediaId,
                                              @Query("userId") String userId,
                                              @Query("streamMediaType") int streamMediaType,
                                              @Query("state") int state);

    /**
     * 获取用户点赞的视频列表
     */
    @GET("mobile/video/getUserLikeLiveVideoInfoList")
    Call<UserLiveVideoInfoListBean> getUserLikeLiveVideoInfoList(@Query("userId") String userId,
                                                                 @Query("page") int page,
                                                                 @Query("size") int size);

    /**
     * 发送直播消息
     */
    @GET("mobile/live/msg/sendV2")
    Call<PublicBean> send(@Query("mainUserId") String mainUserId,
                          @Query("content") String content,
                          @Query("liveId") String liveId,
                          @Query("type") int type);

    /**
     * Same endpoint as the two-argument overload, with notStart added to the query. Passing null
     * for notStart drops it, so startLive(12, "7", null) builds the same URL as startLive(12,
     * "7"), namely mobile/live/start?liveId=12&authorUserId=7. Here liveId is an int, while most
     * other live methods take it as a String.
     */
    @GET("mobile/live/start")
    Call<StartliveBean> startLive(@Query("liveId") int liveId,
                                  @Query("authorUserId") String authorUserId,
                                  @Query("notStart") String notStart);

    /**
     * Sends only liveId and authorUserId; the notStart parameter from the other overload is
     * absent.
     */
    @GET("mobile/live/start")
    Call<StartliveBean> startLive(@Query("liveId") int liveId,
                                  @Query("authorUserId") String authorUserId);


    @Multipart
    @POST("mobile/upload/image")
    Call<UpdateFileHeadBean> updateFile(@Part MultipartBody.Part image);
}
