/*
 * Runs three steps in a chain, each started from the previous step's success: uploadCover, then
 * uploadVideo with a signature request and the publish call, then save. A cover path that already
 * starts with http is reused as picUrl without an upload. An empty video_path skips the video
 * upload, so save sends the existing video id instead. Every failure in the chain goes through
 * fail, which shows a toast and finishes this screen.
 */
package com.tencent.liteav.demo.videouploader.videopublish;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beevideo.base.AppUiManager;
import com.syletra.beevideo.base.BaseHeaderActivity;
import com.syletra.beevideo.home.mine.ReleaseWorksUI;
import com.syletra.beevideo.http.BaseLoader;
import com.syletra.beevideo.login.bean.UpdateFileHeadBean;
import com.tencent.liteav.demo.videouploader.R;
import com.tencent.liteav.demo.videouploader.videopublish.util.ToastUtils;
import com.tencent.liteav.demo.videouploader.videopublish.util.UrlConStringUtil;
import com.tencent.liteav.demo.videouploader.videoupload.TXUGCPublish;
import com.tencent.liteav.demo.videouploader.videoupload.TXUGCPublishTypeDef;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Publishing with progress: uploads the cover and the video (with the server's upload signature),
 * saves the video for review, closes the form and opens my releases. It stays below them until
 * ReleaseWorksUI's back closes it (tcCompressActivity is set while it is alive); a failure returns
 * to the form.
 */
public class TCCompressActivity extends BaseHeaderActivity {
    /**
     * Static reference to the running instance; it holds the activity until onDestroy clears it,
     * so code that reads it must expect null.
     */
    public static TCCompressActivity tcCompressActivity;
    private ProgressBar compress_progress_pb;
    private TextView compress_progress_tv;
    /**
     * Set by uploadCover, either to the http path itself or to the server's URL; save sends it as
     * picUrl, and the call chain ensures it is set before save runs.
     */
    private String picUrl;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_video_compress;
    }

    @Override
    protected void doInitViews() {
        tcCompressActivity = this;
        setPageLable("发布视频");
        compress_progress_pb = findView(R.id.compress_progress_pb);
        compress_progress_tv = findView(R.id.compress_progress_tv);
    }

    @Override
    protected void initData() {
        // The thumbnail extra serves both as this preview and as the cover to upload; Glide loads
        // either a local path or a URL here.
        Glide.with(this).load(getIntent().getStringExtra("video_thumbnail")).apply(new RequestOptions().centerCrop()).into((ImageView) findView(R.id.compress_cover_iv));
        uploadCover();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void processClick(View v) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tcCompressActivity = null;
    }

    private void uploadCover() {
        String path = getIntent().getStringExtra("video_thumbnail");
        // video_thumbnail must be present, because a null extra throws here; any path that begins
        // with http, including https, is treated as an already uploaded cover.
        if (path.startsWith("http")) {
            picUrl = path;
            uploadVideo();
            return;
        }
        compress_progress_tv.setText("上传封面");
        File file = new File(path);
        // Sends the file as the multipart part uploadFiles; only a non-null body with status "100"
        // continues, and anything else, including an HTTP error with no body, ends in fail.
        new BaseLoader().updateFile(MultipartBody.Part.createFormData("uploadFiles", file.getName(),
                RequestBody.create(MediaType.parse("multipart/form-data"), file))).enqueue(new Callback<UpdateFileHeadBean>() {
            @Override
            public void onResponse(Call<UpdateFileHeadBean> call, retrofit2.Response<UpdateFileHeadBean> response) {
                if (response.body() != null && "100".equals(response.body().getStatus())) {
                    picUrl = response.body().getData().getUrl();
                    uploadVideo();
                } else {
                    fail("封面图上传失败");
                }
            }

            @Override
            public void onFailure(Call<UpdateFileHeadBean> call, Throwable t) {
                fail(getString(R.string.error_net));
            }
        });
    }

    private void uploadVideo() {
        // With no video_path only the details are saved: save gets nulls and sends the video id
        // from the alVideoId extra.
        if (TextUtils.isEmpty(getIntent().getStringExtra("video_path"))) {
            save(null, null);
            return;
        }
        // Fetches an upload signature first; only status "100" with data.sig continues to publish,
        // and a reply without those keys fails with the network error text.
        OkGo.<String>get(SoonkUserHttpUtil.getCreateUploadVideoByTencent()).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    if ("100".equals(object.getString("status"))) {
                        publish(object.getJSONObject("data").getString("sig"));
                    } else {
                        fail(object.optString("msg", "上传视频失败"));
                    }
                } catch (JSONException e) {
                    fail(getString(R.string.error_net));
                }
            }

            @Override
            public void onError(Response<String> response) {
                fail(getString(R.string.error_net));
            }
        });
    }

    private void publish(String sig) {
        // The publisher gets the author id from authorUserId(), which is the extra or, when that
        // is empty, the saved preference.
        TXUGCPublish txugcPublish = new TXUGCPublish(getApplicationContext(), authorUserId());
        txugcPublish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
            @Override
            public void onPublishProgress(long uploadBytes, long totalBytes) {
                // The percentage is computed in long before the cast, so large files do not
                // overflow: 30,000,000 of 120,000,000 bytes gives 25. A totalBytes of 0 throws
                // ArithmeticException.
                int percent = (int) (uploadBytes * 100 / totalBytes);
                compress_progress_pb.setProgress(percent);
                compress_progress_tv.setText("上传视频 " + percent + "%");
            }

            @Override
            public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                if (result.retCode == TXUGCPublishTypeDef.PUBLISH_RESULT_OK) {
                    save(result.videoId, result.videoURL);
                } else {
                    fail("上传视频失败");
                }
            }
        });
        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.signature = sig;
        param.videoPath = getIntent().getStringExtra("video_path");
        param.coverPath = getIntent().getStringExtra("video_thumbnail");
        // The description is passed as the upload's file name.
        param.fileName = getIntent().getStringExtra("video_desc");
        // A non-OK start code fails at once; otherwise the result arrives later in
        // onPublishComplete.
        if (txugcPublish.publishVideo(param) != TXUGCPublishTypeDef.PUBLISH_RESULT_OK) {
            fail("上传视频失败");
        }
    }

    private void save(String alVideoId, String videoUrl) {
        compress_progress_tv.setText("保存视频");
        // Every save sends status 1 together with the form's extras and picUrl.
        GetRequest<String> request = OkGo.<String>get(UrlConStringUtil.addUserVideo()).params("appCode", SoonkUserHttpUtil.APPCODE)
                .params("authorUserId", authorUserId()).params("videoDesc", getIntent().getStringExtra("video_desc"))
                .params("tag", getIntent().getStringExtra("tag")).params("address", getIntent().getStringExtra("address"))
                .params("wareIds", getIntent().getStringExtra("wareId")).params("mchId", getIntent().getStringExtra("mchId"))
                .params("videoTime", getIntent().getStringExtra("videoTime")).params("picUrl", picUrl).params("status", 1);
        // A null alVideoId marks the details-only path from uploadVideo, which sends the existing
        // videoId extra; a fresh upload sends the new alVideoId and its URL instead.
        if (alVideoId == null) {
            request.params("videoId", getIntent().getStringExtra("alVideoId"));
        } else {
            request.params("alVideoId", alVideoId).params("videoUrl", videoUrl);
        }
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    if ("100".equals(object.getString("status"))) {
                        ToastUtils.show(TCCompressActivity.this, "发布成功，等待审核");
                        // Closes the form and opens the releases screen, but this activity itself
                        // is not finished on success.
                        AppUiManager.getInstance().finishActivity(TCVideoPublishActivity.class);
                        startActivity(ReleaseWorksUI.class);
                    } else {
                        fail(object.optString("msg", "发布失败"));
                    }
                } catch (JSONException e) {
                    fail(getString(R.string.error_net));
                }
            }

            @Override
            public void onError(Response<String> response) {
                fail(getString(R.string.error_net));
            }
        });
    }

    private String authorUserId() {
        String authorUserId = getIntent().getStringExtra("authorUserId");
        // An empty or missing extra falls back to the authorUserId stored in shared preferences,
        // which may itself be empty.
        return TextUtils.isEmpty(authorUserId) ? AppContext.getInstance().getSharedPreferences().getString("authorUserId", "") : authorUserId;
    }

    private void fail(String msg) {
        // Each failure in the chain ends here; after the toast this activity finishes and uncovers
        // the form, which has not been closed.
        ToastUtils.show(this, msg);
        finish();
    }
}
