/*
 * Shows an identity-verification form (name, WeChat ID, ID number and one photo) and submits it in
 * three chained asynchronous steps. On start, initData calls authDetail, and the status it returns
 * decides whether the inputs are locked and which status label appears. Tapping either image view
 * goes through FaceAuthenticationUIPermissionsDispatcher, which checks storage-read permission
 * before opening the Matisse picker; the picked path comes back in onActivityResult and is kept in
 * ima_url. Submitting validates the fields, then saveFile compresses and uploads the photo, and
 * only the URL returned by that upload is passed to saveZhimaInitialize, which saves the record.
 * The loading dialog is shown before each network step and hidden in its callbacks.
 */
package com.syletra.beevideo.login;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseAppActivity;
import com.syletra.beevideo.home.bean.PublicBean;
import com.syletra.beevideo.home.mine.UsageProtocolUI;
import com.syletra.beevideo.http.BaseLoader;
import com.syletra.beevideo.login.bean.AuthDetailBean;
import com.syletra.beevideo.login.bean.UpdateFileHeadBean;
import com.syletra.beevideo.utils.Glide4Engine;
import com.syletra.beevideo.view.DialogUtils;
import com.syletra.beevideo.view.WinToast;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pairs with FaceAuthenticationUIPermissionsDispatcher, which calls back into the annotated
 * methods below, so those methods must stay non-private.
 */
@RuntimePermissions
public class FaceAuthenticationUI extends BaseAppActivity {

    private ImageView page_header_back_iv;
    private Button login_login_btn;
    private EditText name_et;
    private ImageView check_iv;
    private EditText shenfenz_code_ed;
    private EditText wx_code_et;
    private ImageView add_code_iv;
    /**
     * Local path of the picked photo. It is empty until the picker returns, and submission treats
     * empty as no photo. authDetail only draws the server image into the view and never fills this
     * field, so a resubmission still needs a newly picked photo.
     */
    private String ima_url = "";
    private BaseLoader baseLoader = new BaseLoader();
    private TextView statue_tv;
    /**
     * Agreement tick state. It starts true, so the box counts as ticked until the user toggles it,
     * and submission is blocked while it is false.
     */
    private boolean isSelect = true;
    private LinearLayout xieyi_ll;

    @Override
    protected int getLayoutId() {
        return R.layout.face_authentication_ui;
    }

    @Override
    protected void initViews() {
        page_header_back_iv = findView(R.id.page_header_back_iv);
        login_login_btn = findView(R.id.login_login_btn);
        xieyi_ll = findView(R.id.xieyi_ll);
        name_et = findView(R.id.name_et);
        check_iv = findView(R.id.check_iv);
        wx_code_et = findView(R.id.wx_code_et);
        shenfenz_code_ed = findView(R.id.shenfenz_code_ed);
        statue_tv = findView(R.id.statue_tv);
        add_code_iv = findView(R.id.add_code_iv);
    }

    @Override
    protected void initListener() {
        setOnClick(page_header_back_iv);
        setOnClick(login_login_btn);
        setOnClick(check_iv);
        setOnClick(xieyi_ll);
        // Both image views lead to the same permission check, and the picker opens only once
        // READ_EXTERNAL_STORAGE is granted.
        add_code_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FaceAuthenticationUIPermissionsDispatcher.startMatisseWithCheck(FaceAuthenticationUI.this);
            }
        });

        findViewById(R.id.add_code_iv1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FaceAuthenticationUIPermissionsDispatcher.startMatisseWithCheck(FaceAuthenticationUI.this);
            }
        });
    }

    @Override
    protected void initData() {
        authDetail();
    }

    /**
     * Loads the saved verification record and sets the form from its status code. The status
     * decides which inputs are enabled, whether the submit button and agreement row show, and
     * whether saved values are copied into the fields.
     */
    private void authDetail() {
        showLoadingDialog(getResources().getString(R.string.data_loading));
        baseLoader.authDetail().enqueue(new Callback<AuthDetailBean>() {
            @Override
            public void onResponse(Call<AuthDetailBean> call, Response<AuthDetailBean> response) {
                hideLoadingDialog();
                try {
                    // The string "100" is the success status here and in the other callbacks of
                    // this class; any other status shows the server message or a generic network
                    // error.
                    if (response.body().getStatus().equals("100")) {
                        // authStatus: 1 approved, 2 rejected, 3 under review
                        if (response.body().getData().getAuthStatus() == 3) {
                            notEnabled();
                            xieyi_ll.setVisibility(View.GONE);
                            login_login_btn.setVisibility(View.GONE);
                            statue_tv.setVisibility(View.VISIBLE);
                            statue_tv.setText("审核中");
                        }else{
                            // Any status other than 3 unlocks the form first.
                            clickEnabled();
                            xieyi_ll.setVisibility(View.VISIBLE);
                            login_login_btn.setVisibility(View.VISIBLE);
                        }

                        // For status 1 this undoes what the else branch above just did, locking
                        // the form and hiding the button again, so the order of these two checks
                        // matters.
                        if (response.body().getData().getAuthStatus() == 1) {
                            notEnabled();
                            statue_tv.setVisibility(View.VISIBLE);
                            xieyi_ll.setVisibility(View.GONE);
                            login_login_btn.setVisibility(View.GONE);
                            statue_tv.setText("审核通过");
                        }
                        // Status 2 keeps the form editable and the submit button visible, adding
                        // only the label, so the user can correct and resubmit.
                        if (response.body().getData().getAuthStatus() == 2) {
                            statue_tv.setVisibility(View.VISIBLE);
                            statue_tv.setText("审核失败");
                        }

                        // Saved values are copied back only for statuses 1 to 3; any other value,
                        // such as 0, leaves the form blank and editable. The "" + prefix turns the
                        // values into text whatever their type.
                        if (response.body().getData().getAuthStatus() == 1 || response.body().getData().getAuthStatus() == 2 || response.body().getData().getAuthStatus() == 3) {
                            name_et.setText(response.body().getData().getFullName());
                            wx_code_et.setText("" + response.body().getData().getWechatNumber());
                            shenfenz_code_ed.setText("" + response.body().getData().getIdCard());
                            // DiskCacheStrategy.NONE skips the disk cache, so the image is fetched
                            // again from the URL each time.
                            Glide.with(FaceAuthenticationUI.this).load(response.body().getData().getIdCardPic1()).apply(new RequestOptions().diskCacheStrategy((DiskCacheStrategy.NONE)).centerCrop()).into(add_code_iv);
                        }
                    } else {
                        if (response.body().getMsg() != null) {
                            WinToast.toast(FaceAuthenticationUI.this, response.body().getMsg());
                        } else {
                            WinToast.toast(FaceAuthenticationUI.this, R.string.error_net);
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<AuthDetailBean> call, Throwable t) {
                hideLoadingDialog();
                WinToast.toast(FaceAuthenticationUI.this, R.string.error_net);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a result other than RESULT_OK, and the earlier selection is
        // kept.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Request code 0 matches forResult(0) in startMatisse. maxSelectable(1) allows one
            // pick, so the first path is the chosen photo.
            case 0:
                List<String> path = Matisse.obtainPathResult(data);
                Glide.with(this).load(path.get(0)).apply(new RequestOptions().diskCacheStrategy((DiskCacheStrategy.NONE)).centerCrop()).into(add_code_iv);
                ima_url = path.get(0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void processClick(View v) {
        if (v.getId() == R.id.page_header_back_iv) {
            close(this, 1);
        } else if (v.getId() == R.id.login_login_btn) {
            // Checks run in order, and the first one that fails shows its message and stops, so
            // each tap shows at most one toast. trim makes whitespace-only input count as empty.
            if (name_et.getText().toString().trim().equals("")) {
                WinToast.toast(this, "姓名不能为空");
            } else if (wx_code_et.getText().toString().trim().equals("")) {
                WinToast.toast(this, "微信号不能为空");
            } else if (shenfenz_code_ed.getText().toString().trim().equals("")) {
                WinToast.toast(this, "身份证号不能为空");
            } else if (ima_url.equals("")) {
                WinToast.toast(this, "请上传手持证件照");
            }else if(!isSelect){
                WinToast.toast(this, "请阅读协议并勾选");
            }  else {
                saveFile();
            }
        } else if (v.getId() == R.id.check_iv) {
            // Flips the agreement state and swaps the checkbox image to match.
            if (isSelect) {
                isSelect = false;
                check_iv.setImageResource(R.drawable.weixuan_check);
            } else {
                isSelect = true;
                check_iv.setImageResource(R.drawable.gou);
            }

        } else if (v.getId() == R.id.xieyi_ll) {
            openActivity(UsageProtocolUI.class, null, 3);
        }
    }


    /**
     * Builds a directory path under external storage and creates the directory if it is missing.
     * The mkdirs result is ignored, so an existing directory still returns the same path.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    /**
     * Compresses the picked photo with Tiny, uploads the compressed file, and on success hands the
     * returned URL to saveZhimaInitialize. The sizes are logged in MB; for example, 3,145,728
     * bytes / 1024 / 1024 logs 3.0.
     */
    private void saveFile() {
        showLoadingDialog(getResources().getString(R.string.info_update));
        final MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        final File files = new File(ima_url);
        final double s = files.length();
        Log.e("SSSSSSSS", "压缩前:" + s / 1024 / 1024 + "MB");

        final Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        // Width and height limits passed to Tiny for the compressed output.
        options.width = 1080;
        options.height = 1920;
        Tiny.getInstance().source(files.getPath()).asFile().withOptions(options).compress(new FileCallback() {
            @Override
            public void callback(boolean isSuccess, String outfile, Throwable t) {
                Log.v("tiny", isSuccess + "---" + outfile);
                // If compression fails, the dialog is hidden and nothing is uploaded.
                if (!isSuccess) {
                    hideLoadingDialog();
                    WinToast.toast(FaceAuthenticationUI.this, "相片上传失败");
                    return;
                }
                final File file = new File(outfile);
                double s1 = file.length();
                Log.e("SSSSSSSS", "压缩后:" + s1 / 1024 / 1024 + "MB");

                final RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // The photo is sent under the form field name "uploadFiles" with the compressed
                // file's name.
                builder.addFormDataPart("uploadFiles", file.getName(), body);
                // The builder holds only the part added just above, so index 0 is that part, and
                // only this part is passed to updateFile.
                List<MultipartBody.Part> parts = builder.build().parts();
                baseLoader.updateFile(parts.get(0)).enqueue(new Callback<UpdateFileHeadBean>() {
                    @Override
                    public void onResponse(Call<UpdateFileHeadBean> call, Response<UpdateFileHeadBean> response) {
                        try {
                            // On success the loading dialog stays up, because saveZhimaInitialize
                            // shows it again and hides it when it finishes.
                            if (response.body().getStatus().equals("100")) {
                                saveZhimaInitialize(response.body().getData().getUrl());
                            } else {
                                hideLoadingDialog();
                                WinToast.toast(FaceAuthenticationUI.this, "相片上传失败");
                            }
                        } catch (Exception e) {
                            // Any exception, for example from an empty body, hides the dialog
                            // without a message.
                            hideLoadingDialog();
                        }
                    }

                    @Override
                    public void onFailure(Call<UpdateFileHeadBean> call, Throwable t) {
                        hideLoadingDialog();
                        WinToast.toast(FaceAuthenticationUI.this, R.string.error_net);
                    }
                });
            }
        });
    }

    public void yasuo() {

    }

    /**
     * Sends the ID number, name, uploaded image URL and WeChat ID to saveAuthDetail. The field
     * text is read when this runs, after the upload, and is not trimmed.
     */
    private void saveZhimaInitialize(String imag) {
        showLoadingDialog(getResources().getString(R.string.data_loading));
        baseLoader.saveAuthDetail(shenfenz_code_ed.getText().toString(), name_et.getText().toString(), imag, wx_code_et.getText().toString()).enqueue(new Callback<PublicBean>() {
            @Override
            public void onResponse(Call<PublicBean> call, Response<PublicBean> response) {
                hideLoadingDialog();
                try {
                    // On success the form is locked and the under-review label is shown, the same
                    // state authDetail sets for status 3.
                    if (response.body().getStatus().equals("100")) {
                        WinToast.toast(FaceAuthenticationUI.this, "信息提交成功");
                        xieyi_ll.setVisibility(View.GONE);
                        login_login_btn.setVisibility(View.GONE);
                        notEnabled();
                        statue_tv.setVisibility(View.VISIBLE);
                        statue_tv.setText("审核中");
                    } else {
                        // A failure status with a null message shows nothing; the dialog was
                        // already hidden above.
                        if (response.body().getMsg() != null) {
                            new DialogUtils.Builder(FaceAuthenticationUI.this).sedMessage(response.body().getMsg()).showView();
                        }
                    }
                } catch (Exception E) {

                }
            }

            @Override
            public void onFailure(Call<PublicBean> call, Throwable t) {
                WinToast.toast(FaceAuthenticationUI.this, R.string.error_net);
                hideLoadingDialog();
            }
        });
    }

    /**
     * Disables the three text inputs and the main photo view, so that view can no longer open the
     * picker; clickEnabled reverses exactly these four.
     */
    private void notEnabled() {
        name_et.setEnabled(false);
        wx_code_et.setEnabled(false);
        shenfenz_code_ed.setEnabled(false);
        add_code_iv.setEnabled(false);
    }

    private void clickEnabled() {
        name_et.setEnabled(true);
        wx_code_et.setEnabled(true);
        shenfenz_code_ed.setEnabled(true);
        add_code_iv.setEnabled(true);
    }

    /**
     * Runs only through the dispatcher once READ_EXTERNAL_STORAGE is held. It opens a single-image
     * picker whose result returns with request code 0.
     */
    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void startMatisse() {
        try {
            Matisse.from(this)
                    .choose(MimeType.ofImage())
                    .countable(true)
                    .maxSelectable(1)
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .thumbnailScale(0.85f)
                    .theme(R.style.Matisse_Zhihu)
                    .imageEngine(new Glide4Engine())
                    .forResult(0);
        } catch (Exception e) {

        }
    }

    /**
     * Passes the system's answer to the dispatcher, which acts only on its own request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FaceAuthenticationUIPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    void showRecordDenied() {
        Toast.makeText(this, "请开启相册权限", Toast.LENGTH_SHORT).show();
    }

    /**
     * The dialog cannot be dismissed, so the user must choose: proceed asks the system again, and
     * cancel ends in showRecordDenied.
     */
    @OnShowRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
    void showRationaleForRecord(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setPositiveButton("好的", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("不给", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage("选择头像需要开启相册权限")
                .show();
    }

    /**
     * Reached when the permission is denied and no rationale can be shown. The positive button
     * opens this app's system settings page so the user can grant it there.
     */
    @OnNeverAskAgain(Manifest.permission.READ_EXTERNAL_STORAGE)
    void onRecordNeverAskAgain() {
        new AlertDialog.Builder(this)
                .setPositiveButton("好的", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getPackageName(), null)));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage("您已经禁止了相册权限,是否现在去开启")
                .show();
    }
}
