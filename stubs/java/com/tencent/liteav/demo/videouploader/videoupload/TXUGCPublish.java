/* Stand-in for the LiteAV videouploader demo module's TXUGCPublish: instead of Tencent's video cloud it POSTs the video to the app's server (<beevideo.server>mobile/upload/video), reporting progress and the result on the main thread. */
package com.tencent.liteav.demo.videouploader.videoupload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class TXUGCPublish {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TXUGCPublishTypeDef.ITXVideoPublishListener mListener;
    private Call mCall;

    /**
     * The context and customId arguments are ignored here, while the SDK uses them for its own
     * upload setup.
     */
    public TXUGCPublish(Context context, String customId) {
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        mListener = listener;
    }

    public int publishVideo(TXUGCPublishTypeDef.TXPublishParam param) {
        if (mCall != null) {
            return TXUGCPublishTypeDef.PUBLISH_RESULT_PUBLISHING;
        }
        final File file = param.videoPath == null ? null : new File(param.videoPath);
        if (file == null || !file.isFile()) {
            return TXUGCPublishTypeDef.PUBLISH_RESULT_FILE_NOT_EXIST;
        }
        RequestBody fileBody = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("video/mp4");
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                long total = file.length();
                long done = 0;
                try (Source source = Okio.source(file)) {
                    for (long n; (n = source.read(sink.buffer(), 8192)) != -1; ) {
                        sink.flush();
                        done += n;
                        progress(done, total);
                    }
                }
            }
        };
        // Only the signature and the video go into the request; coverPath and fileName are never
        // sent, unlike the SDK, which also uploads a cover image when coverPath is set.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("signature", param.signature)
                .addFormDataPart("file", file.getName(), fileBody)
                .build();
        String url = System.getProperty("beevideo.server", "http://localhost:8090/") + "mobile/upload/video";
        mCall = CLIENT.newCall(new Request.Builder().url(url).post(body).build());
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                complete(failure(e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body().string();
                try {
                    JSONObject json = new JSONObject(text);
                    if (!"100".equals(json.optString("status"))) {
                        complete(failure(json.optString("msg", text)));
                        return;
                    }
                    JSONObject data = json.getJSONObject("data");
                    TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
                    result.retCode = TXUGCPublishTypeDef.PUBLISH_RESULT_OK;
                    result.videoId = data.getString("videoId");
                    result.videoURL = data.getString("videoURL");
                    complete(result);
                } catch (JSONException e) {
                    complete(failure("HTTP " + response.code() + ": " + text));
                }
            }
        });
        return TXUGCPublishTypeDef.PUBLISH_RESULT_OK;
    }

    private TXUGCPublishTypeDef.TXPublishResult failure(String descMsg) {
        TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
        result.retCode = TXUGCPublishTypeDef.PUBLISH_RESULT_UPLOAD_VIDEO_FAILED;
        result.descMsg = descMsg;
        return result;
    }

    private void progress(final long uploadBytes, final long totalBytes) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onPublishProgress(uploadBytes, totalBytes);
                }
            }
        });
    }

    private void complete(final TXUGCPublishTypeDef.TXPublishResult result) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mCall = null;
                if (mListener != null) {
                    mListener.onPublishComplete(result);
                }
            }
        });
    }
}
