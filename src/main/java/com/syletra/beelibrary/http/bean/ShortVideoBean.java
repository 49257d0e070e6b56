/*
 * Describes one short video through public fields for media, author, address, likes and the like
 * and follow flags, plus an attached list of WareRelationBean.DataBean entries. getShortVideo2
 * turns a raw OkGo response into a list. It checks the status, then reads data.videoAllListNew and
 * data.videoAllList in that order through JsonUtil and joins them.
 */
package com.syletra.beelibrary.http.bean;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;
import com.syletra.beelibrary.http.utils.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One short video of the pager, read from mobile/video/getVideoInfoList.action.
 */
public class ShortVideoBean implements Serializable {
    public String videoId;
    public String picUrl;
    public String videoUrl;
    public String videoDesc;
    public String authorUserId;
    public String authorMainUserId;
    public String address;
    public String fullName;
    public String headImg;
    public String likeCount;
    public String weight;
    /**
     * Starts as "0", so a video whose flag is never set reads as not liked.
     */
    public String isLike = "0";//1 已点赞
    public String isFollow;//1 已关注
    public boolean isShow;
    private List<WareRelationBean.DataBean> warerelationbean;

    public String getVideoId() {
        return videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoDesc() {
        return videoDesc;
    }

    public String getAuthorUserId() {
        return authorUserId;
    }

    public String getFullName() {
        return fullName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public List<WareRelationBean.DataBean> getWarerelationbean() {
        return warerelationbean;
    }

    public void setWarerelationbean(List<WareRelationBean.DataBean> warerelationbean) {
        this.warerelationbean = warerelationbean;
    }

    /**
     * 加载视频数据: the weighted list first, then the rest; null when the status is not "100".
     */
    public static List<ShortVideoBean> getShortVideo2(Response<String> response, boolean isRefresh) {
        // Starts empty, so a reply whose data has neither key gives an empty list, not null.
        List<ShortVideoBean> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response.body());
            // Any status other than "100" gives null, and so does a missing status key, because
            // getString throws and the catch returns null.
            if (!"100".equals(jsonObject.getString("status"))) {
                return null;
            }
            // A missing or non-object data also throws here and ends in the null return.
            JSONObject data = jsonObject.getJSONObject("data");
            // Order matters: the videoAllListNew entries come first, so index 0 of the result is
            // the first of that array whenever it is present.
            for (String key : new String[]{"videoAllListNew", "videoAllList"}) {
                if (data.has(key)) {
                    List<ShortVideoBean> part = JsonUtil.parseJsonToList(data.getJSONArray(key).toString(), new TypeToken<List<ShortVideoBean>>() {
                    }.getType());
                    list.addAll(part);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return list;
    }
}
