/*
 * Declares Retrofit GET endpoints, resolved against the base URL of whatever Retrofit instance
 * creates this interface. Each method returns an unexecuted Call whose response body is converted
 * into the named bean, and each argument becomes a URL query parameter under its annotation's key.
 * Nothing is sent until the caller executes or enqueues the Call.
 */
package com.syletra.beelibrary.http.utils;

import com.syletra.beelibrary.http.bean.CheckUserIdentityBean;
import com.syletra.beelibrary.http.bean.CmpyInfoBean;
import com.syletra.beelibrary.http.bean.CmpyRelationBean;
import com.syletra.beelibrary.http.bean.GenerateQRCodeBean;
import com.syletra.beelibrary.http.bean.IsFollowBean;
import com.syletra.beelibrary.http.bean.PublicBean;
import com.syletra.beelibrary.http.bean.WareRelationBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface NetworkRequest {
    //查询主播与电商合作关系
    @GET("mobile/live/relation/cmpyRelation")
    Call<CmpyRelationBean> cmpyRelation(@Query("authorUserId") String authorUserId,
                                        @Query("type") int type);


    // 查询是否关注主播
    @GET("mobile/authoruser/isFollow")
    Call<IsFollowBean> isFollow(@Query("userId") String userId,
                                @Query("authorUserId") String authorUserId);

    //查询视频关联商品信息
    @GET("mobile/live/relation/getWareRelationV2")
    Call<WareRelationBean> getWareRelation2(@Query("streamMediaId") String streamMediaId,
                                            @Query("streammediaType") int streammediaType,
                                            @Query("allWare") int allWare);

    // 查询商家信息

    @GET("mobile/company/getCmpyInfo")
    Call<CmpyInfoBean> getCmpyInfo(@Query("mchId") String mchId);


    /**
     * Query keys differ in case between endpoints, streammediaType above and streamMediaType here;
     * each goes into the URL exactly as written.
     */
    @GET("mobile/video/checkLikeLiveVideo")
    Call<PublicBean> checkLikeLiveVideo(@Query("streamMediaId") String streamMediaId,
                                        @Query("userId") String userId,
                                        @Query("streamMediaType") int streamMediaType);


    @GET("mobile/video/checkUserIdentity")
    Call<CheckUserIdentityBean> checkUserIdentity(@Query("userId") String userId);

    /**
     * Two overloads share this path; this one sends no logo parameter.
     */
    @GET("mobile/ware/generateQRCode")
    Call<GenerateQRCodeBean> generateQRCode(@Query("appId") String appId,
                                        @Query("param") String param,
                                        @Query("page") String page);

    @GET("mobile/ware/generateQRCode")
    Call<GenerateQRCodeBean> generateQRCode(@Query("appId") String appId,
                                        @Query("param") String param,
                                        @Query("page") String page,
                                        @Query("logo") String logo);
}
