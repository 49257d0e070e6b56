/*
 * Builds every endpoint URL by putting a path after one base address, so all HTTP calls follow
 * HTTP_QINIU_URL. Paths under mobile/ come from url() and names under mobile/app/ from app(). The
 * getters read the base on each call, so reassigning HTTP_QINIU_URL moves all HTTP endpoints at
 * once. WSS_QINIU_URL, however, is computed once when the class loads and does not follow a later
 * change.
 */
package com.syletra.beelibrary.http.http;

/**
 * Server address (system property beevideo.server), app codes and the full URLs of the OkGo calls.
 */
public class SoonkUserHttpUtil {
    public static String HTTP_QINIU_URL = System.getProperty("beevideo.server", "http://localhost:8090/");
    public static String WSS_QINIU_URL = HTTP_QINIU_URL.replaceFirst("^http", "ws").replaceAll("/$", "");
    /**
     * Both app codes carry the same value.
     */
    public static final String APPCODE = "fsspapp";
    public static final String APPCODE2 = "fsspapp";
    /**
     * Mutable statics shared by every caller in the process; nothing shown here assigns them.
     */
    public static boolean isShortVideoType;
    public static String mchId;

    private static String url(String path) {
        return HTTP_QINIU_URL + path;
    }

    private static String app(String name) {
        return HTTP_QINIU_URL + "mobile/app/" + name;
    }

    /**
     * The six methods before the app() group spell out full paths under mobile/, and their names
     * need not match the last segment: getCode maps to generateQRCode and getListByAppCode to
     * listByAppCode.
     */
    public static String getCode() { return url("mobile/ware/generateQRCode"); }
    public static String sendAppSMS() { return url("mobile/phonemessage/sendAppSMS"); }
    public static String getListByAppCode() { return url("mobile/live/listByAppCode"); }
    /**
     * The only path carrying the .action suffix; every other path ends at its name.
     */
    public static String getVideoInfoList() { return url("mobile/video/getVideoInfoList.action"); }
    public static String addUserLikeLiveVideoInfo() { return url("mobile/video/addUserLikeLiveVideoInfo"); }
    public static String isFollow() { return url("mobile/authoruser/isFollow"); }
    /**
     * From here down each segment is the method name verbatim, case included, so renaming a method
     * must leave its string unchanged.
     */
    public static String checkEditionInfo() { return app("checkEditionInfo"); }
    public static String getCmpyLiveInfo() { return app("getCmpyLiveInfo"); }
    public static String identity() { return app("identity"); }
    public static String getUserAccountInfo() { return app("getUserAccountInfo"); }
    public static String getLiveChannel() { return app("getLiveChannel"); }
    public static String userLaunchExtractCash() { return app("userLaunchExtractCash"); }
    public static String totalprofit() { return app("totalprofit"); }
    public static String serchmyinvition() { return app("serchmyinvition"); }
    public static String getprofit() { return app("getprofit"); }
    public static String getUserFSBInfo() { return app("getUserFSBInfo"); }
    public static String getUserExtractCashInfo() { return app("getUserExtractCashInfo"); }
    public static String getScCommunicatorList() { return app("getScCommunicatorList"); }
    public static String getScCommunicatorFreezingDetails() { return app("getScCommunicatorFreezingDetails"); }
    public static String getSCUserAccountInfo() { return app("getSCUserAccountInfo"); }
    public static String getLiveGiftList() { return app("getLiveGiftList"); }
    public static String getConfig() { return app("getConfig"); }
    public static String checkUserBindingAlipayNumber() { return app("checkUserBindingAlipayNumber"); }
    public static String userRelieveAlipayNumber() { return app("userRelieveAlipayNumber"); }
    public static String userBindingAlipayNumber() { return app("userBindingAlipayNumber"); }
    public static String setScCommunicatorCoefficient() { return app("setScCommunicatorCoefficient"); }
    public static String register() { return app("register"); }
    public static String randomLive() { return app("randomLive"); }
    public static String payList() { return app("payList"); }
    public static String myinvition() { return app("myinvition"); }
    public static String inviteauthor() { return app("inviteauthor"); }
    public static String getUserInfo() { return app("getUserInfo"); }
    public static String getSumGiftFsb() { return app("getSumGiftFsb"); }
    public static String getMyGiftList() { return app("getMyGiftList"); }
    public static String getLiveOnlineUser() { return app("getLiveOnlineUser"); }
    public static String getCreateUploadVideoByTencent() { return app("getCreateUploadVideoByTencent"); }
    public static String geren() { return app("geren"); }
    public static String checkUserCommunicator() { return app("checkUserCommunicator"); }
    public static String cancelScCommunicator() { return app("cancelScCommunicator"); }
    public static String authordetail() { return app("authordetail"); }
    public static String addUserLike() { return app("addUserLike"); }
    public static String addLiveOnlineUser() { return app("addLiveOnlineUser"); }
    public static String UploadWxTicket() { return app("UploadWxTicket"); }
    public static String ShareTopList() { return app("ShareTopList"); }
    public static String RewardTopListBc() { return app("RewardTopListBc"); }
    public static String RewardTopList() { return app("RewardTopList"); }
    public static String GetImgconfig() { return app("GetImgconfig"); }
}
