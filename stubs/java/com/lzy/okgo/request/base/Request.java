/* Stand-in for OkGo 3 (com.lzy.okgo.request.base.Request): parameters and the call over OkHttp. */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;

public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final HttpParams params = new HttpParams();

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace.length == 0 || isReplace[0]);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, long value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, float value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, double value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, boolean value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public String getUrl() {
        return url;
    }

    public HttpParams getParams() {
        return params;
    }

    protected abstract okhttp3.Request generateRequest();

    public void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        callback.onStart(this);
        okhttp3.Request request;
        try {
            request = generateRequest();
        } catch (RuntimeException e) {
            main.post(() -> deliver(callback, null, e));
            return;
        }
        // Goes straight to the shared OkHttp client, with none of OkGo's cache modes or its retry
        // count.
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> deliver(callback, null, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                T body = null;
                Throwable error = null;
                try {
                    if (response.isSuccessful()) body = callback.convertResponse(response);
                    else error = new IOException("HTTP " + response.code() + " " + response.message());
                } catch (Throwable t) {
                    error = t;
                } finally {
                    response.close();
                }
                final T result = body;
                final Throwable failure = error;
                main.post(() -> deliver(callback, result, failure));
            }
        });
    }

    private void deliver(Callback<T> callback, T body, Throwable error) {
        // The error is dropped here: onError gets only a null body, while OkGo's Response would
        // also carry the exception.
        Response<T> response = new Response<>(body);
        if (error == null) callback.onSuccess(response);
        else callback.onError(response);
        callback.onFinish();
    }
}
