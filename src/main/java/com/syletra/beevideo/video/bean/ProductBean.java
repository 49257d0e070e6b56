/*
 * Holds one product record as public string fields filled in by JsonUtil through Gson, and turns
 * an OkGo string response into a list of such records. Both static parsers read the body as JSON
 * and accept it only when "status" is "100". They differ only in where the array is found:
 * directly under "data", or under "data" and then "fsyxList".
 */
package com.syletra.beevideo.video.bean;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;
import com.syletra.beelibrary.http.utils.JsonUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductBean {

    public String datebasetime;
    public String appNumber;
    public String appCode;
    public String id;
    public String wareId;
    public String wareName;
    public String wareMold;
    public String coverImageUrl;
    /**
     * mediaUrl is the only field with a default, so a newly constructed bean holds an empty string
     * here rather than null.
     */
    public String mediaUrl = "";
    public String version;
    public String salesVolume;
    public String lowerPrice;
    public String lowerPriceStr;
    public String ceilingPrice;
    public String saleType;
    public String logistics;
    public String authStatus;
    public String freightId;
    public String freightAmount;
    public String freightAmountStr;
    public String tempFinish;
    public String shareRemark;
    public String wareVersion;
    public String wareVersionIndex;
    public String wareTypeId;
    public String preSale;
    public String delivery;
    public String delFlag;
    public String afterSale;
    public String cartRestrictions;
    public String buyMax;
    public String updateTime;
    public String createTime;
    public String mchId;
    public String realWareId;
    public String cmpyName;
    public String ceilingPriceStr;
    public String wareGroupId;
    public String shelfStatus;
    public String tempStatus;

    /**
     * Returns null, not an empty list, when the status is not "100", when the "data" array is
     * empty, or when the body cannot be read; a missing "status" or "data" key throws
     * JSONException, which is caught and also gives null.
     */
    public static List<ProductBean> getProductList(Response<String> response){
        List<ProductBean> list = null;
        try {
            JSONObject jsonObject = new JSONObject(response.body());
            String status = jsonObject.getString("status");
            if ("100".equals(status)) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                if (jsonArray.length() != 0) {
                    // The anonymous TypeToken subclass keeps the generic List<ProductBean> type,
                    // so the parser can build typed elements.
                    list = JsonUtil.parseJsonToList(jsonArray.toString(), new TypeToken<List<ProductBean>>() {
                    }.getType());

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Same contract as getProductList, but "data" must be an object holding "fsyxList"; any other
     * shape ends in the catch and returns null.
     */
    public static List<ProductBean> getAllProductList(Response<String> response){
        List<ProductBean> list = null;
        try {
            JSONObject jsonObject = new JSONObject(response.body());
            String status = jsonObject.getString("status");
            if ("100".equals(status)) {
                JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("fsyxList");
                if (jsonArray.length() != 0) {
                    list = JsonUtil.parseJsonToList(jsonArray.toString(), new TypeToken<List<ProductBean>>() {
                    }.getType());
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
