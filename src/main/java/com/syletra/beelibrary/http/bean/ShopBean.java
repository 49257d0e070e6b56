/*
 * Represents one shop ware through public fields; getlist parses a whole response text into a list
 * of these.
 */
package com.syletra.beelibrary.http.bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopBean {

    public String id;
    public String wareId;
    public String mchId;
    public String cmpyName;
    public String brandId;
    public String shareRemark;
    public String wareName;
    public String coverImageUrl;
    public String shelfStatus;
    public String isPublished;
    public String tempFinish;
    public String tempStatus;
    public String wareTypeId;
    public String wareVersion;
    public String wareVersionIndex;
    public String appCode;
    public String minPriceStr;
    public String maxPriceStr;
    public String createTime;
    public String updateTime;
    public String wareTypeNames;  //标签
    public String allCountKc;
    public String delFlag;
    public String preSale;  // 预售
    public Integer saleType;
    public  String freightId;
    public  String freightAmount;
    public  String cartRestrictions;
    public  String buyMax;  // 限购
    /**
     * Keeps its false default when an item has no isSelect key, because Gson builds each item
     * through the no-arg constructor.
     */
    public  boolean isSelect=false;
    public  String afterSale;
    public  String delivery;
    public  String logistics;
    public  String version;
    public  String authStatus;
    public  String wareMold;

    public ShopBean() {
    }

    /**
     * The text must be a JSON object whose "status" is the string "100"; then data.fsyxList is
     * parsed. Any failure, or any other status, returns null rather than an empty list, so callers
     * must null-check.
     */
    public static List<ShopBean>  getlist(String text) {

        List<ShopBean> list = null;


        try {
            JSONObject json = new JSONObject(text);

            // A numeric status throws ClassCastException here, which the catch turns into a null
            // result.
            String status = (String) json.get("status");

            if( status.equals("100"))
            {
                JSONObject data = json.getJSONObject("data");
                JSONArray listobject = data.getJSONArray("fsyxList");

                // Only protected fields are skipped, and this replaces Gson's default static and
                // transient exclusion. Every field here is public, so every field is read.
                Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.PROTECTED).create();

                Type serviceInstance = new TypeToken<ArrayList<ShopBean>>() {
                }.getType();
                // The org.json array is turned back into text so Gson can read it. Keys missing
                // from an item leave its fields at their defaults.
                list = gson.fromJson(listobject.toString(), serviceInstance);

            }
        }
        catch (Exception e)
        {

        }

        return list;
    }





}
