/*
 * Lazily builds one Retrofit instance whose OkHttp client sends every request through
 * HeadTokenInterceptor and parses bodies with Gson; create returns a proxy for a Retrofit service
 * interface.
 */
package com.syletra.beelibrary.http;

import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit factory (Gson) on SoonkUserHttpUtil.HTTP_QINIU_URL shared by the BaseLoaders.
 */
public class HttpMethods {
    private static HttpMethods instance;
    private final Retrofit retrofit;

    private HttpMethods() {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new HeadTokenInterceptor()).build();
        retrofit = new Retrofit.Builder().baseUrl(SoonkUserHttpUtil.HTTP_QINIU_URL).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();
    }

    /**
     * synchronized, so concurrent first calls build only one instance.
     */
    public static synchronized HttpMethods getInstance() {
        if (instance == null) {
            instance = new HttpMethods();
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
