/*
 * Wraps the NetworkRequest Retrofit interface so callers get ready Call objects without building
 * requests themselves. The constructor asks HttpMethods.getInstance() to create the interface
 * proxy once per loader, and every method then delegates to it. A few methods choose between
 * overloads or fill in fixed arguments, such as a page size of 10. No method runs a request: each
 * returns an unexecuted Call that the caller must enqueue or execute, and a Retrofit Call can be
 * run only once.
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
import com.syletra.beelibrary.http.HttpMethods;
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;

import retrofit2.Call;

public class BaseLoader {

    /**
     * Created in the constructor and reused by every method below.
     */
    private NetworkRequest networkRequest;

    public BaseLoader(){
        networkRequest = HttpMethods.getInstance().create(NetworkRequest.class);
    }

    /**
     * An empty notStart picks the two-parameter overload, so the notStart query parameter is left
     * out rather than sent empty. notStart must not be null, because length() is called on it.
     */
    public Call<StartliveBean> startLive(int liveId, String authorUserId, String notStart){
        if(notStart.length()>0){
            return networkRequest.startLive(liveId,authorUserId,notStart);
        }else{
            return networkRequest.startLive(liveId,authorUserId);
        }

    }

    public Call<UserRelationBean> getLiveFollowListLotal(String liveid){
        return networkRequest.getLiveFollowListLotal(liveid);
    }

    public Call<HdBean> getHdLive(String liveId, int page, int size, String name){
        if("".equals(name)&&name.length()<=0){
            return networkRequest.getHdLive(page, size, liveId);
        }else{
            return networkRequest.getHdLive(name, page, size, liveId);
        }
    }

    public Call<InteractionBean> prohibitUserSpeak(String liveId, String userId, int state) {
        return networkRequest.prohibitUserSpeak(liveId, userId, state);
    }

    public Call<FollowListBean> getLiveFollowList(String liveId, int page, int size){
        return networkRequest.getLiveFollowList(liveId, page, size);
    }

    public Call<InfoBean> info(String authorUserId){
        return networkRequest.info(authorUserId);
    }

    public Call<PushLiveBean> getLiveInfoDATA(String liveId) {
        return networkRequest.getLiveInfoDATA(liveId);
    }

    /**
     * Fixes pageSize at 10 and passes maxId through unchanged.
     */
    public Call<PushMsgBean> getMsgList(String liveId, int maxId) {
        return networkRequest.getMsgList(liveId, 10, maxId);
    }

    public Call<PushMsgBean> getMsgList(String liveId, int maxId, String type) {
        return networkRequest.getMsgList(liveId, 10, maxId, type );
    }

    /**
     * Page size is fixed at 10, and page is forwarded as given.
     */
    public Call<PushOrderDealListBean> getOrderDealList(int streamMediaId, int streamMediaType, int page) {
        return networkRequest.getOrderDealList(streamMediaId, streamMediaType, page, 10);
    }

    public Call<MyPublicBean> closelive(String liveId, String authorUserId) {
        return networkRequest.closeLive(liveId, authorUserId);
    }

    public Call<MyWareRelationBean> getWareRelation(String streamMediaId,int streammediaType){
        return networkRequest.getWareRelation(streamMediaId, streammediaType);
    }

    public Call<MyWareRelationBean> getWareRelationV2(String streamMediaId,int streammediaType,int allWare,int relationType){
        return networkRequest.getWareRelationV2(streamMediaId, streammediaType,allWare,relationType);
    }

    /**
     * Adds the SoonkUserHttpUtil.APPCODE constant and a size of 10; mchId is sent as a String
     * query value.
     */
    public Call<FsYxShopBean> getFsYxShop(int page, String wareName, String authorUserId, String mchId){
        return networkRequest.getFsYxShop(SoonkUserHttpUtil.APPCODE, page, 10, wareName, authorUserId,mchId);
    }

    public Call<MyPublicBean> updateWare(String streamMediaId,int streammediaType,String wareIds){
        return networkRequest.updateWare(streamMediaId,streammediaType,wareIds);
    }


    /**
     * Always sends type 1. The NetworkRequest parameter named streamMediaId receives liveId and
     * goes out under the liveId query key.
     */
    public Call<MyPublicBean> sendMsg(String mainUserId, String content, String liveId){
        return networkRequest.sendMsg(mainUserId, content, liveId,1);
    }

    public Call<MyPublicBean> publishNotice(String content,String authorUserId, String liveId){
        return networkRequest.publishNotice(content,authorUserId, liveId);
    }

    public Call<CheckProfit> checkProfit(String liveTitleId){
        return networkRequest.checkProfit(liveTitleId);
    }

    public Call<MyPublicBean> addUserRecordLiveVideoInfo(String streamMediaId,String userId,String streamMediaType){
        return networkRequest.addUserRecordLiveVideoInfo(streamMediaId, userId,streamMediaType);
    }

    /**
     * Sends streamMediaType as the fixed string "2".
     */
    public Call<NewestOrderByIdBean> getNewestOrderById(String streamMediaId){
        return networkRequest.getNewestOrderById(streamMediaId,"2");
    }

    /**
     * This shares its name with the one-argument overload but makes a different request. It calls
     * getNewestOrderByIdReStart, which hits mobile/live/reStart and returns ReconnectFailBean, so
     * the argument count decides which endpoint is called.
     */
    public Call<ReconnectFailBean> getNewestOrderById(String streamMediaId, String authorUserId){
        return networkRequest.getNewestOrderByIdReStart(streamMediaId,authorUserId);
    }
}
