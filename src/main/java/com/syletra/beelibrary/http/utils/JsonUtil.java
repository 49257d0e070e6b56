/*
 * Converts JSON text through one shared Gson: parseJsonToBean takes a plain class, and
 * parseJsonToList takes a Type, which generic lists need because a Class drops their element type.
 */
package com.syletra.beelibrary.http.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON to beans with Gson.
 */
public class JsonUtil {
    private static final Gson gson = new Gson();

    public static <T> T parseJsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static <T> T parseJsonToList(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
