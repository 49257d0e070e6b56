/*
 * A JzvdStd list player that reports a view record to the server each time playback enters the
 * playing state. It reports only when a media ID has been set with setMediaId and shared
 * preferences hold a non-empty userId. The request is sent asynchronously through Retrofit. The
 * response is only logged, and failures are ignored. The other overrides just delegate to JzvdStd.
 */
package com.syletra.beevideo.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import cn.jzvd.JZDataSource;
import cn.jzvd.JzvdStd;

import com.syletra.alipush.bean.MyPublicBean;
import com.syletra.alipush.http.BaseLoader;
import com.syletra.beelibrary.http.utils.AppContext;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListJzvdStd extends JzvdStd {

    private static final String TAG = "ListJzvdStd";
    /**
     * Stays null until setMediaId is called; while it is null or empty, no record is sent.
     */
    private String streamMediaId;
    public ListJzvdStd(Context context) {
        super(context);
    }

    public ListJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();

    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
    }

    @Override
    public void setUp(JZDataSource jzDataSource, int screen) {
        super.setUp(jzDataSource, screen);

    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        // Runs on every entry into the playing state, not just the first, so a single video can be
        // reported several times.
        if(!TextUtils.isEmpty(AppContext.getInstance().getSharedPreferences().getString("userId",""))&&!TextUtils.isEmpty(streamMediaId)){
            addUserRecordLiveVideoInfo();
        }
    }

    public void setMediaId(String streamMediaId){
        this.streamMediaId=streamMediaId;
    }


    /**   * 修改阅读量   */
    private void addUserRecordLiveVideoInfo() {
        // The call to the server passes the media ID, the stored userId and the fixed value "1".
        // The guard in onStatePlaying ensures that the ID is non-empty here.
        new BaseLoader().addUserRecordLiveVideoInfo(streamMediaId + "",
                AppContext.getInstance().getSharedPreferences().getString("userId", ""), "1")
                .enqueue(new Callback<MyPublicBean>() {
            @Override
            public void onResponse(Call<MyPublicBean> call, Response<MyPublicBean> response) {

                Log.e(TAG, "添加阅读"+response.toString());
            }

            @Override
            public void onFailure(Call<MyPublicBean> call, Throwable t) {

            }
        });

    }
}
