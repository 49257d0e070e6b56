/*
 * Describes one live stream entry, with every attribute held as a public field, and turns a
 * network response into a list of such entries. getShortVideo reads the JSON body and checks the
 * status. It then collects entries from an optional followed list, followed by the general list,
 * each converted through JsonUtil. The result is null rather than empty when the status is not
 * "100" or the JSON cannot be read, so callers must tell the two cases apart.
 */
package com.syletra.beevideo.home.bean;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;
import com.syletra.beelibrary.http.utils.JsonUtil;
import com.syletra.beevideo.video.bean.ProductBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播列表实体类
 */

public class LiveBean {

    public String liveId;//直播ID
    public String background;//背景
    public String authorUserId;//主播ID
    /**
     * Counts such as readCount, likeCount and forwardCount are strings and must be parsed before
     * any arithmetic.
     */
    public String readCount;//浏览数
    public String status;//状态
    public String isNotice;//是否有通告
    public String version;
    public String showIndex;
    public String updateTime;
    public String createTime;
    public String isLike;
    public List<ProductBean>wareList;
    public String title;//直播标题
    public String logo;//封面
    public String delFlag;
    public String likeCount;//点赞数
    public String playback;//回放地址
    public String screen;//屏幕方向（slant：横屏，vertical：竖屏）
    public String recordLive;//直播录制
    public String forwardCount;//转发数
    public String liveChannelId;//直播通道名称
    public String position;
    public String planStartTime;
    public String wareCount;//总商品数
    public String isUserFollow;//是否已关注
    public String isPublic;//是否公开直播
    /**
     * These six fields start as empty strings instead of null when an instance is built with new.
     */
    public String liveDesc = "";//直播描述
    public String authorUserHeadImg = "";
    public String authorUserName = "";
    public String cmpyLogo = "";
    public String cmpyName = "";
    public String mchId = "";
    public String isInteraction;//是否开启互动
    public String isCustomer;//是否开启带货
    public String isFollow;//关注
    public String isWare;
    public String isDeal;

    /**
     * 加载直播数据
     */
    public static List<LiveBean> getShortVideo(Response<String> response) {
        // An empty list is returned when the status is "100" but both arrays are empty.
        List<LiveBean> liveBeanList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response.body());
            // A missing status key throws JSONException, which the catch turns into a null result.
            if("100".equals(jsonObject.getString("status"))){
                JSONObject datajsonObject=jsonObject.getJSONObject("data");
                // The followed list is optional and its items are added first, so they appear
                // ahead of the general entries. Entries that appear in both lists are not merged.
                if(datajsonObject.has("followliveTitleList")){
                    JSONArray followjsonArray=datajsonObject.getJSONArray("followliveTitleList");
                    if (followjsonArray.length() != 0) {
                        List<LiveBean>followList = JsonUtil.parseJsonToList(followjsonArray.toString(), new TypeToken<List<LiveBean>>() {}.getType());
                        liveBeanList.addAll(followList);
                    }
                }
                // Unlike the followed list, liveTitleList is required. getJSONArray throws when it
                // is absent, and the catch then returns null, dropping any followed entries
                // already added.
                JSONArray jsonArray = datajsonObject.getJSONArray("liveTitleList");
                if (jsonArray.length() != 0) {
                    List<LiveBean> result = JsonUtil.parseJsonToList(jsonArray.toString(), new TypeToken<List<LiveBean>>() {
                    }.getType());
                    liveBeanList.addAll(result);
                }
            }else{
                liveBeanList=null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            liveBeanList=null;
        }
        return liveBeanList;
    }


}
