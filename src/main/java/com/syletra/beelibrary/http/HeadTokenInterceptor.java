/*
 * Passes each request on to the rest of the OkHttp chain unchanged and returns the response that
 * comes back.
 */
package com.syletra.beelibrary.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeadTokenInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder builder = chain.request().newBuilder();
        Response originalResponse = chain.proceed(original);
        return originalResponse;
    }
}
