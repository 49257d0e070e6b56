/*
 * onCreate runs each library's init with the application and registers the app ID with an IWXAPI.
 * That instance and the application itself stay in static fields for the getters.
 */
package com.syletra.beevideo;

import android.app.Application;
import android.content.Context;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.syletra.beelibrary.http.utils.AppContext;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zxy.tiny.Tiny;

/**
 * The application: sets up the preferences, OkGo and Tiny that every screen uses.
 */
public class UserApplication extends Application {
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Set in onCreate; getContext returns null before then.
     */
    public static UserApplication sInstance;
    private static IWXAPI iwxapi;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        AppContext.init(this);
        OkGo.getInstance().init(this);
        Tiny.getInstance().init(this);
        // The true argument asks the SDK to check the app signature.
        iwxapi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        iwxapi.registerApp(WX_APP_ID);
    }

    public static Context getContext() {
        return sInstance;
    }

    public static IWXAPI getIWXAPI() {
        return iwxapi;
    }

    /**
     * Each call builds new options; both cache only the transformed resource on disk, and they
     * differ only in centre-crop versus centre-inside scaling.
     */
    public static RequestOptions getRequestOptions() {
        return new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    }

    public static RequestOptions getRequestOptions2() {
        return new RequestOptions().centerInside().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    }
}
