/*
 * Wraps a NetworkRequest service, obtained through HttpMethods, with one method per remote query:
 * company info, QR code generation, follow and like checks, product and company relations, and
 * user identity. Each method only forwards its arguments and returns the Retrofit Call without
 * executing it. The caller then chooses to execute or enqueue the Call and handles the response
 * bean.
 */
package com.syletra.beelibrary.http.utils;

import com.syletra.beelibrary.http.HttpMethods;
import com.syletra.beelibrary.http.bean.CheckUserIdentityBean;
import com.syletra.beelibrary.http.bean.CmpyInfoBean;
import com.syletra.beelibrary.http.bean.CmpyRelationBean;
import com.syletra.beelibrary.http.bean.GenerateQRCodeBean;
import com.syletra.beelibrary.http.bean.IsFollowBean;
import com.syletra.beelibrary.http.bean.PublicBean;
import com.syletra.beelibrary.http.bean.WareRelationBean;

import retrofit2.Call;

/**
 * @Description: 请求数据基本加载类
 */
public class BaseLoader {

    private NetworkRequest tokenNetworkRequest;
    private NetworkRequest networkRequest;

    public BaseLoader() {
        // Each BaseLoader creates its own NetworkRequest through the shared HttpMethods instance.
        this.networkRequest = HttpMethods.getInstance().create(NetworkRequest.class);
    }

    /**
     * 获取商户信息
     */
    public Call<CmpyInfoBean> getCmpyInfo(String userId) {
        return networkRequest.getCmpyInfo(userId);
    }
    /**
     * 小程序码生成
     */
    public Call<GenerateQRCodeBean> generateQRCode(String param, String appid, String page) {
        // Argument order changes here: appid is passed first and param second, so swapping them at
        // the call site would send the wrong values.
        return networkRequest.generateQRCode(appid,param,page);
    }

    /**
     * 小程序码生成
     */
    public Call<GenerateQRCodeBean> generateQRCode(String param, String appid, String page, String logoimg) {
        // Same reordering as the three-argument overload, with logoimg passed last.
        return networkRequest.generateQRCode(appid,param,page,logoimg);
    }
    /**
     * 判断是否关注或自己
     */
    public Call<IsFollowBean> isFollow(String user_id, String follow_id) {
        return networkRequest.isFollow(user_id, follow_id);
    }

    /**
     * 判断直播流点赞
     */
    public Call<PublicBean> checkLikeLiveVideo(String user_id, String stream_media_id,
                                               int type) {
        return networkRequest.checkLikeLiveVideo(user_id, stream_media_id, type);
    }

    /**
     * 获取商品信息
     */
    public Call<WareRelationBean> getWareRelationV2(String streammediaId, int type) {
        // Always sends 0 as the third argument of getWareRelation2, so callers cannot choose it.
        return networkRequest.getWareRelation2(streammediaId, type,0);
    }

    /**
     * 检查用户是否公司账号，前提是已开通直播权限
     */
    public Call<CheckUserIdentityBean> checkUserIdentity(String user_id) {
        return networkRequest.checkUserIdentity(user_id);
    }

    public Call<CmpyRelationBean> cmpyRelation(String streammedia_id, int type) {
        return networkRequest.cmpyRelation(streammedia_id, type);
    }



}
