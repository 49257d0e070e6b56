/*
 * Holds one shop product entry from the server and parses a response envelope into a list of them.
 * Gson fills the public fields by matching JSON key names. The static parser reads the top-level
 * "status" field. Only when it equals the string "100" does it descend into data.fsyxList and map
 * each array element onto a ShopBean.
 */
package com.tencent.liteav.demo.videouploader.videopublish.bean;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopBean {

    private static final String TAG = "ShopBean";

    public String id; // id主键
    public String wareTypeId; // 类目id，多个，逗号隔开
    public String wareTypeNames; // 商品分类名字，多个，逗号隔开
    public String appCode; // 应用编码
    public String mchId; // 会员ID
    public String wareId; // 产品Id
    public String wareVersionIndex; // 版本索引
    public String wareName; // 产品名称
    public String coverImageUrl; // 商品封面地址
    public String brandId; // 品牌Id
    public String wareMold; // 产品型号
    public Integer saleType; // 销售类型，1-网上零售，2-门店零售
    public String logistics; // 支持物流，0-不支持物流
    public String tempStatus; // 修改中状态
    public String cmpyName;//品牌名
    public String allCountKc;//库存总量
    /**
     * Starts false. Gson overwrites it only if the JSON carries a key with this exact name, so it
     * is mainly local selection state.
     */
    public boolean isSelect = false;//默认选中状态
    public String isPublished;//发布状态：1-草稿，2-审核中，3-已通过

    public String maxPriceStr; // 最大售价
    public String minPriceStr; // 最小售价

    public String wareVersion; // 版本内容
    public String shelfStatus; // 上架状态，1-下架 2-待审核，3-审核驳回待上架，4-已上架，审核通过待上架，5-已上架
    public String buyMax; // 每人限购总单数
    public String tempFinish; // 修改完成标记
    public String delivery; // 配送信息
    public String authStatus; // 认证状态，0-未认证，1-认证不通过，2已认证
    public String cartRestrictions; // 是否弹出购物袋限制，1-弹出购物车选择,2-直接提交订单
    public String createTime; // 创建时间
    public String updateTime; // 更新时间
    public String version; // 版本号
    public String delFlag; // 是否已删除，0-未删除，1-已删除

    public String freightId;//运费id
    public String freightAmount;//运费价钱


    //是否支持售后
    public String afterSale;
    //是否支持预售
    public String preSale;

    public String shareRemark;//分享语，单品微页面搜索分享语

    /**
     * Returns null rather than an empty list in three cases: the status differs, a key is missing,
     * or the text is not valid JSON. Callers must null-check. For example,
     * {"status":"100","data":{"fsyxList":[]}} yields an empty list.
     */
    public static List<ShopBean> getlist(String json) {
        List<ShopBean> list = null;
        try {
            JSONObject object = new JSONObject(json);
            // get returns an Object that is compared with the String "100", so only a JSON string
            // matches. A numeric 100 parses as an Integer and falls through, leaving null.
            if (object.get("status").equals("100")) {
                JSONObject dateis = object.getJSONObject("data");
                JSONArray roomlist = dateis.getJSONArray("fsyxList");
                Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.PROTECTED).create();
                // The anonymous TypeToken subclass keeps the generic ArrayList<ShopBean> type at
                // runtime, so Gson builds ShopBean elements instead of maps. The org.json array is
                // turned back into text because Gson reads strings, not org.json objects.
                list = gson.fromJson(roomlist.toString(), new TypeToken<ArrayList<ShopBean>>(){}.getType());
            }
        } catch (Exception e) {
            // Any parse failure is logged with the full input and swallowed, so the method still
            // returns the null list.
            Log.e(TAG, "Get TOKEN info failed, json :" + json, e);
        }
        return list;
    }
}
