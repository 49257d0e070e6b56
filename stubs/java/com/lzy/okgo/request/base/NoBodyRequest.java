/* Stand-in for OkGo 3 (com.lzy.okgo.request.base.NoBodyRequest): parameters go into the query string. */
package com.lzy.okgo.request.base;

import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

public abstract class NoBodyRequest<T, R extends NoBodyRequest> extends Request<T, R> {
    public NoBodyRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest() {
        // Unlike OkGo, this stub adds no headers to the request.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet())
            for (String value : entry.getValue()) builder.addQueryParameter(entry.getKey(), value);
        return new okhttp3.Request.Builder().url(builder.build()).get().build();
    }
}
