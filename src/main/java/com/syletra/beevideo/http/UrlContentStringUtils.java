/*
 * Builds absolute endpoint URLs as plain strings by putting SoonkUserHttpUtil.HTTP_QINIU_URL in
 * front of a server path, and holds the response keys used when reading JSON. Two of the paths,
 * mobile/live/info and mobile/live/create, are also declared in NetworkRequest.
 */
package com.syletra.beevideo.http;

import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;

public class UrlContentStringUtils {
    /**
     * JSON key under which the response payload sits.
     */
    public static final String keyData = "data";
    /**
     * JSON key holding the response status.
     */
    public static final String keyStatus = "status";

    /**
     * Held as a String, so it matches only the string form of the status, not an int.
     */
    public static final String statusOfCode100 = "100";

    /**
     * Returns the path with no "?" after it, so the caller must add the query itself, starting
     * with "?".
     */
    public static String getLiveinfo(){
        return SoonkUserHttpUtil.HTTP_QINIU_URL + "mobile/live/info";
    }

    /**
     * Ends with "?", so the caller appends "key=value" pairs joined by "&", with no leading "?".
     */
    public static final String getCreate(){
        return SoonkUserHttpUtil.HTTP_QINIU_URL
                + "mobile/live/create" + "?";
    }

    /**
     * Returns exactly the same string as getCreate.
     */
    public static final String getCreate2(){
        return SoonkUserHttpUtil.HTTP_QINIU_URL
                + "mobile/live/create" + "?";
    }

    /**
     * mchId is joined as is, with no URL encoding; null gives "...?mchId=null".
     */
    public static final String getUserCardInfo(String mchId){
        return SoonkUserHttpUtil.HTTP_QINIU_URL
                + "mobile/carduseropenshopinfo/getUserCardInfo" + "?mchId=" + mchId;
    }

    /**
     * Same pattern as getUserCardInfo: "abc" yields base +
     * "mobile/live/getCmpyCardCustomerUrl?mchId=abc".
     */
    public static final String getCmpyCardCustomerUrl(String mchId){
        return SoonkUserHttpUtil.HTTP_QINIU_URL
                + "mobile/live/getCmpyCardCustomerUrl" + "?mchId=" + mchId;
    }
}
