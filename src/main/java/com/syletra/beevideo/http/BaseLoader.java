/*
 * Builds Retrofit Call objects for the app's backend endpoints by delegating to a NetworkRequest
 * implementation that HttpMethods creates when each BaseLoader is constructed. Each method returns
 * a Call that has not been executed; the caller must execute or enqueue it and handle the result.
 * Many methods fill in a fixed page size, an app code constant from SoonkUserHttpUtil, and the
 * userId, sessionId or authorUserId saved in the app's shared preferences, where a missing key
 * becomes an empty string. creat, creat2 and startLive choose among interface overloads depending
 * on which optional values are present.
 */
package com.syletra.beevideo.http;

import com.syletra.alipush.bean.FsYxShopBean;
import com.syletra.alipush.bean.ReconnectFailBean;
import com.syletra.beelibrary.http.HttpMethods;
import com.syletra.beelibrary.http.bean.WareRelationBean;
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;
import com.syletra.beelibrary.http.utils.AppContext;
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

public class BaseLoader {
    /**
     * Implementation of the request interface; every method below goes through it, and it is set
     * once in the constructor.
     */
    private NetworkRequest networkRequest;

    public BaseLoader() {
        // Each BaseLoader instance builds its own NetworkRequest from the shared HttpMethods
        // instance, so callers can create loaders freely without passing configuration.
        networkRequest = HttpMethods.getInstance().create(NetworkRequest.class);
    }
    public Call<ExhibitBean> getExhibitionInfo(String mchId) {
        // Requests page 1 with a size of 999 so that the whole exhibition list for mchId is
        // expected to arrive in one response instead of being paged.
        return this.networkRequest.getExhibitinfo(mchId, 1, 999);
    }



    public Call<VideoFragmentBean> getVideoInfoList(String appCode, int page, String minWeight) {
        // The page size is fixed at 10, and the stored userId is appended, so callers supply only
        // the app code, the page and minWeight.
        return this.networkRequest.getVideoInfoList(appCode, page, 10, AppContext.getInstance().getSharedPreferences().getString("userId", ""), minWeight);
    }


    public Call<LiveBean> getListByAppCode(String userId, int page, int status) {

        // Uses the same page size of 10 and the shared app code; getListByAppCodeNew below differs
        // only in the interface method it calls.
        return this.networkRequest.getListByAppCode(SoonkUserHttpUtil.APPCODE, userId, page, 10, status);
    }

    public Call<LiveBean> getListByAppCodeNew(String userId, int page, int status) {

        return this.networkRequest.getListByAppCodeNew(SoonkUserHttpUtil.APPCODE, userId, page, 10, status);
    }

    public Call<SendSMSBean> sendSmsBean(String phone){
        // The shared app code is added to the phone number, so callers pass only the number.
        return this.networkRequest.sendSmsBean(phone,SoonkUserHttpUtil.APPCODE);
    }

    public Call<LoginBean> yxLogin(String phone,String code,String appCode,String sysKey){
        // Pass-through: the caller supplies the app code and sysKey itself here, unlike the
        // methods that fill in APPCODE.
        return this.networkRequest.yxLogin(phone,code,appCode,sysKey);
    }

    public Call<AboutFragmentBean> userFollowList(String userId,int page){
        // Follow lists are paged 10 at a time for the userId given by the caller.
        return this.networkRequest.userFollowList(userId,page,10);
    }

    public Call<UpdateFileHeadBean> updateFile(MultipartBody.Part part){
        return this.networkRequest.updateFile(part);
    }

    public Call<UserInfoSaveBean> saveUserDetailInfo(String headImg,String fullName,int sex){
        // Authenticates with the stored sessionId. The forwarded call takes fullName before
        // headImg, the reverse of this method's parameter order, and its last three arguments are
        // always null.
        return this.networkRequest.saveUserDetailInfo(AppContext.getInstance().getSharedPreferences().getString("sessionId",""),fullName,headImg,sex,null,null,null);
    }

    public Call<PublicBean> saveUserSign(String describe){
        // Like the other session-based methods, an empty sessionId is sent when none is stored.
        return this.networkRequest.saveUserSign(AppContext.getInstance().getSharedPreferences().getString("sessionId",""),describe);
    }

    public Call<UserDetailInfoBean> getUserDetaiInfo(){
        return this.networkRequest.getUserDetaiInfo(AppContext.getInstance().getSharedPreferences().getString("sessionId",""));
    }

    public Call<CheckUserIdentityBean> checkUserIdentity(String userId){
        return this.networkRequest.checkUserIdentity(userId);
    }

    public Call<NoticeListBean> addSeeTimeLength(String streamMediaId,String userId ,String seeTimeLength){
        // The interface call takes userId first, so the arguments are reordered here rather than
        // passed in declaration order.
        return this.networkRequest.addSeeTimeLength(userId,streamMediaId,seeTimeLength);
    }

    public Call<UserLiveVideoInfoListBean> getUserLikeLiveVideoInfoList(int page){
        // Fetches the stored user's liked items, 10 per page.
        return this.networkRequest.getUserLikeLiveVideoInfoList(AppContext.getInstance().getSharedPreferences().getString("userId",""),page, 10);
    }

    public Call<LikeUserListBean> getLikeUserList(int page){
        // getLikeUserList and authorUserCoverFollowList are keyed by the stored authorUserId, not
        // by userId.
        return this.networkRequest.getLikeUserList(AppContext.getInstance().getSharedPreferences().getString("authorUserId","")+"",page, 10);
    }

    public Call<AuthorUserCoverFollowListBean> authorUserCoverFollowList(int page){
        return this.networkRequest.authorUserCoverFollowList(AppContext.getInstance().getSharedPreferences().getString("authorUserId","")+"",page, 10);
    }

    public Call<PublicBean> saveAuthDetail(String idcardno,String realName,String idCardTurnPic,String authorWeixin){
        // The stored userId is added, and the fourth argument is always 1.
        return this.networkRequest.saveAuthDetail(AppContext.getInstance().getSharedPreferences().getString("userId",""),idcardno,realName,1,idCardTurnPic,authorWeixin);
    }

    public Call<AuthDetailBean> authDetail(){
        return this.networkRequest.authDetail(AppContext.getInstance().getSharedPreferences().getString("userId",""));
    }

    public Call<UserLiveStatusBen> getUserLiveStatusBen(int authorUserId,int status){
        return this.networkRequest.getUserLiveStatusBenList(authorUserId,status);
    }

    public Call<PublicBean> loginOut(){
        return this.networkRequest.loginOut(AppContext.getInstance().getSharedPreferences().getString("sessionId",""));
    }

    public Call<UserVideoListBean> getUserVideoList(String userId ,int type,int page){
        // The int type is converted to its decimal string, e.g. 2 becomes "2", before it is sent
        // with the app code and a page size of 10.
        return this.networkRequest.getUserVideoList(userId,type+"",SoonkUserHttpUtil.APPCODE,page,10);
    }

    public Call<UserCreateLiveListByAppCodeBean> authorUserCreateLiveListByAppCode(int page ,String checkMsg){
        // This overload uses the stored authorUserId; the overload below takes the user id from
        // the caller, and both use a page size of 10 and the shared app code.
        return this.networkRequest.authorUserCreateLiveListByAppCode(AppContext.getInstance().getSharedPreferences().getString("authorUserId", "")+"",page,10,SoonkUserHttpUtil.APPCODE,checkMsg);
    }

    public Call<UserCreateLiveListByAppCodeBean> authorUserCreateLiveListByAppCode(String userId ,int page ,String checkMsg){
        return this.networkRequest.authorUserCreateLiveListByAppCode(userId+"",page,10,SoonkUserHttpUtil.APPCODE,checkMsg);
    }

    public Call<PublicBean> deleteVideo(String liveId ,String authorUserId){
        return this.networkRequest.deleteVideo(liveId,authorUserId);
    }

    public Call<PublicBean> addAbout(String authorUserId,String type){
        // The stored userId is sent as the acting user and authorUserId as the target, together
        // with the app code.
        return this.networkRequest.addAbout(AppContext.getInstance().getSharedPreferences().getString("userId",""),authorUserId,type,SoonkUserHttpUtil.APPCODE);
    }

    public Call<LiveInfoBean> getLiveInfoDATA(String liveId) {
        return this.networkRequest.getLiveInfoDATA(liveId);
    }

    public Call<LiveInfoBean> getLiveInfoDATANew(String liveId,String passtravelUserId) {
        // Differs from getLiveInfoDATA only by the extra passtravelUserId and the interface method
        // it calls.
        return this.networkRequest.getLiveInfoDATANew(liveId,passtravelUserId);
    }

    public Call<WareRelationBean> getWareRelation(String streamMediaId, int streamMediaType) {
        return this.networkRequest.getWareRelation(streamMediaId, streamMediaType);
    }

    public Call<GenerateQRCodeBean> generateQRCode(String userId,String appId,String pageUrl){
        // appId comes before userId in the interface call, the reverse of this method's parameter
        // order; the overload below also sends picurl.
        return this.networkRequest.generateQRCode(appId, userId,pageUrl);
    }

    public Call<GenerateQRCodeBean> generateQRCode(String userId,String appId,String pageUrl,String picurl){
        return this.networkRequest.generateQRCode(appId, userId,pageUrl,picurl);
    }

    public Call<VideoInfoDetail> getVideoInfoDetail(String streamMediaId ,String userId,int streamMediaType){
        return this.networkRequest.getVideoInfoDetail(streamMediaId,userId,streamMediaType);
    }

    public Call<PublicBean> deleteUserVideoInfo(String streamId,String userId){
        // The third argument is always 1.
        return this.networkRequest.deleteUserVideoInfo(streamId,userId,1);
    }

    public Call<PublicBean> hidelive(String videoId,String authorUserId,int type){
        // Forwards to the interface's deleteUserInfo and passes type unchanged.
        return this.networkRequest.deleteUserInfo(videoId,authorUserId,type);
    }

    public Call<PublicBean> operateVideo(String videoId,int status){
        return this.networkRequest.operateVideo(videoId,status);
    }

    public Call<InfoBean> info(String userId){
        return this.networkRequest.info(userId);
    }

    public Call<AppDetailBean> getAppDetail(String userId){
        return this.networkRequest.getAppDetail(userId);
    }

    public Call<OrderDealListBean> getOrderDealList(int streamMediaId , int streamMediaType ,int page){
        // Paged 10 records at a time for the given stream and type.
        return this.networkRequest.getOrderDealList(streamMediaId,streamMediaType,page, 10);
    }

    public Call<PublicBean> addUserLikeLiveVideoInfo(int streamMediaId, String userId, int streamMediaType,int state) {
        return this.networkRequest.addUserLikeLiveVideoInfo(streamMediaId, userId, streamMediaType,state);
    }

    public Call<PublicBean> followByUserId(String userId, String followUserId, int status) {
        return this.networkRequest.followByUserId(userId, followUserId, status);
    }
    public Call<PublicBean> followByUserId(String userId, String followUserId, int status,String liveid) {
        // Same as the overload above, with liveid added to the request.
        return this.networkRequest.followByUserId(userId, followUserId, status,liveid);
}
    public Call<CmpyInfoBean> getCmpyInfo(String mchId) {
        return this.networkRequest.getCmpyInfo(mchId);
    }

    public Call<NoticeListBean> noticeList(String liveId) {
        return this.networkRequest.noticeList(liveId);
    }

    public Call<IsFollowBean> isFollow(String userId, String authorUserId) {
        return this.networkRequest.isFollow(userId, authorUserId);
    }

    public Call<PublicBean> checkLikeLiveVideo(String streamMediaId,String userId , int streamMediaType){
        return this.networkRequest.checkLikeLiveVideo(streamMediaId,userId,streamMediaType);
    }


    public Call<MsgListBean> getMsgList(String liveid,String maxId) {
        // getMsgList fetches 10 messages per call and getMsgList100 fetches 100; maxId is passed
        // through unchanged.
        return this.networkRequest.getMsgList(liveid,10,maxId);
    }

    public Call<MsgListBean> getMsgList(String liveid,String maxId,String type) {
        return this.networkRequest.getMsgList(liveid,10,maxId,type);
    }

    public Call<MsgListBean> getMsgList100(String liveid,String maxId,String type) {
        return this.networkRequest.getMsgList(liveid,100,maxId,type);
    }

    public Call<PublicBean> send(String userId, String Content, String liveid) {
        // Defaults the message type to 1; the overload below lets the caller choose it.
        return this.networkRequest.send(userId,Content,liveid,1);
    }

    public Call<PublicBean> send(String userId, String Content, String liveid,int type) {
        return this.networkRequest.send(userId,Content,liveid,type);
    }

    public Call<CmpyRelationBean> cmpyRelation(String authorUserId, int type) {
        return this.networkRequest.cmpyRelation(authorUserId,type);
    }

    public Call<FsYxShopBean> getFsYxShop(int page,String wareName,String  authorUserId, String mchId) {
        // Adds the shared app code and a page size of 10 around the caller's search values.
        return this.networkRequest.getFsYxShop(SoonkUserHttpUtil.APPCODE,page,10,wareName,authorUserId,mchId);
    }


    // The request overload is chosen by which of wareIds and mchId are present
    public Call<Create> creat(String title, String authorUserId , String picUrl,String background,String position,
                          String wareIds,String aliyunVideoId,String liveDesc,int liveType,String time,String mchId) {
        // A non-empty time gets seconds appended, e.g. "10:30" becomes "10:30:00"; an empty time
        // is sent unchanged. time, wareIds and mchId must be non-null, because equals and length
        // are called on them.
        if (!time.equals("")){
            time+=":00";
        }
        // The four branches cover every empty and non-empty combination of wareIds and mchId, so
        // with non-null arguments one of them always returns.
        if (wareIds.length()>0&&mchId.length()>0){
            return this.networkRequest.creat(title,authorUserId,picUrl,background,position,wareIds,aliyunVideoId,liveDesc,SoonkUserHttpUtil.APPCODE,liveType,time,mchId);
        }else if(wareIds.length()<=0&&mchId.length()>0){
            return this.networkRequest.creat(title,authorUserId,picUrl,background,position,aliyunVideoId,liveDesc,SoonkUserHttpUtil.APPCODE,liveType,time,mchId);
        }else if(wareIds.length()<=0&&mchId.length()<=0){
            return this.networkRequest.creat(title,authorUserId,picUrl,background,position,aliyunVideoId,liveDesc,SoonkUserHttpUtil.APPCODE,liveType,time);
        }else if(wareIds.length()>0&&mchId.length()<=0){
            return this.networkRequest.creat(title,authorUserId,picUrl,background,position,wareIds,aliyunVideoId,liveDesc,SoonkUserHttpUtil.APPCODE,liveType,time);
        }
            return null;

    }

    /**
     * Unlike creat, the branches test wareIds and mchId for null and not for emptiness, time is
     * forwarded without the ":00" suffix, and liveId is sent in every branch.
     */
    public Call<Create> creat2(String title, String authorUserId , String picUrl,String background,String position,
                               String wareIds,String aliyunVideoId,String liveDesc,int liveType,String time,String liveId,String mchId) {
        // Both wareIds and mchId are present and non-empty, so both are sent.
        if (wareIds!=null&&wareIds.length()>0&&mchId!=null&&mchId.length()>0){
            return this.networkRequest.creat2(title,authorUserId,picUrl,background,position,wareIds,aliyunVideoId,liveDesc,SoonkUserHttpUtil.APPCODE,liveType,time,liveId,mchId);
        }else if(wareIds==null&&mchId!=null&&mchId.length()>0){
            return this.networkRequest.creat2(title,authorUserId,picUrl,background,position,aliyunVideoId,liveDesc,SoonkUserHttpUtil.APPCODE,liveType,time,liveId,mchId);
        }else if(wareIds==null&&mchId==null){
            return this.networkRequest.creat2(title,authorUserId,picUrl,background,position,aliyunVideoId,liveDesc,SoonkUserHttpUtil.APPCODE,liveType,time,liveId);
        }else if(wareIds!=null&&wareIds.length()>0&&mchId==null){
            return this.networkRequest.creat2(title,authorUserId,picUrl,background,position,wareIds,aliyunVideoId,liveDesc,SoonkUserHttpUtil.APPCODE,liveType,time,liveId);
        }
        // Returned when no branch matches, for example a non-null but empty wareIds, or a null
        // wareIds with an empty mchId; callers must handle a null Call.
        return null;

    }

    public Call<StartliveBean> startLive(int liveId, String authorUserId,String notStart) {
        // notStart must be non-null; an empty string selects the two-argument overload, which
        // leaves it out.
        if (notStart.length()>0){
            return this.networkRequest.startLive(liveId,authorUserId,notStart);
        }else{
            return this.networkRequest.startLive(liveId,authorUserId);
        }

    }

    public Call<RegisterBean> register() {
        // Registers the stored userId under the shared app code.
        return this.networkRequest.register(AppContext.getInstance().getSharedPreferences().getString("userId", ""),SoonkUserHttpUtil.APPCODE);
    }

    public Call<PublicBean> addUserFeedback(String content,String type,String phone) {
        // Uses APPCODE2, not the APPCODE used by the other methods, together with the stored
        // sessionId.
        return this.networkRequest.addUserFeedback(AppContext.getInstance().getSharedPreferences().getString("sessionId", ""), content,SoonkUserHttpUtil.APPCODE2,type,phone);
    }

    public Call<RunLiveByAuthorBean> runLiveByAuthorUserId(){
      // Looks up the running live for the stored authorUserId.
      return  this.networkRequest.runLiveByAuthorUserId(AppContext.getInstance().getSharedPreferences().getString("authorUserId",""));
    }

    public Call<StartPageBean> getCmpyAdContent(String adPositionCode) {
        // Sends a fixed identifier together with the position code; only adPositionCode varies
        // between calls.
        return this.networkRequest.getCmpyAdContent("1019051309276769", adPositionCode);
    }

    public Call<SandresourceListBean> getSandresourceList(int page) {
        // Paged 10 at a time, with no user or app code attached.
        return this.networkRequest.getSandresourceList( page, 10);
    }

    public Call<UserBlacklistBean> getUserBlacklist( int page) {
        return this.networkRequest.getUserBlacklist(AppContext.getInstance().getSharedPreferences().getString("userId",""),page, 10);
    }

    public Call<PublicBean> deleteSave(String passiveUserId ,int type) {
        // deleteSave and checkPassiveUserId pair the stored userId with the passive user id given
        // by the caller.
        return this.networkRequest.deleteSave(AppContext.getInstance().getSharedPreferences().getString("userId",""),passiveUserId,type);
    }
    public Call<PublicBean> checkPassiveUserId(String passiveUserId) {
        return this.networkRequest.checkPassiveUserId(AppContext.getInstance().getSharedPreferences().getString("userId",""),passiveUserId);
    }

    public Call<WareRelationBean> getWareRelationV2(String streamMediaId, int streamMediaType) {
        // This overload sends 0 as the third argument; getWareRelationV2S calls getWareRelation2s
        // with 1 and 1, and the three-argument overload sends 1 followed by relationType.
        return this.networkRequest.getWareRelation2(streamMediaId, streamMediaType,0);
    }

    public Call<WareRelationBean> getWareRelationV2S(String streamMediaId, int streamMediaType) {
        return this.networkRequest.getWareRelation2s(streamMediaId, streamMediaType,1,1);
    }

    public Call<WareRelationBean> getWareRelationV2(String streamMediaId, int streamMediaType,int relationType) {
        return this.networkRequest.getWareRelation2(streamMediaId, streamMediaType,1,relationType);
    }

    public Call<ReconnectFailBean> getNewestOrderById(String liveId ,String authorUserId) {
        // Forwards to the interface's getNewestOrderByIdReStarts with the arguments unchanged.
        return this.networkRequest.getNewestOrderByIdReStarts(liveId,authorUserId);
    }
}
