/*
 * Lets the signed-in user edit their avatar, nickname, sex and signature. The fields are filled
 * first from shared preferences, and the sex field is then refreshed from the server. Choosing an
 * avatar goes through the permission dispatcher to the Matisse picker; the picked file is uploaded
 * at once and the returned URL is kept in ima_url. Saving takes two requests in a chain: saveInfo
 * sends the avatar URL, nickname and sex code, and only on status "100" does it call saveUserSign.
 * Only when that second request also reports "100" does the screen close and post an
 * EditUserInfoEventBus.
 */
package com.syletra.beevideo.home.mine;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beelibrary.http.utils.WheelViewUtils;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseHeaderActivity;
import com.syletra.beevideo.home.bean.EditUserInfoEventBus;
import com.syletra.beevideo.home.bean.PublicBean;
import com.syletra.beevideo.home.bean.UserDetailInfoBean;
import com.syletra.beevideo.http.BaseLoader;
import com.syletra.beevideo.login.bean.UpdateFileHeadBean;
import com.syletra.beevideo.login.bean.UserInfoSaveBean;
import com.syletra.beevideo.utils.Glide4Engine;
import com.syletra.beevideo.view.CircleImageView;
import com.syletra.beevideo.view.WinToast;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RuntimePermissions
public class EditInfoUI extends BaseHeaderActivity {
    RelativeLayout select_photot_rl;
    EditText nick_name_et;
    private CircleImageView head_iv;
    private Button login__login_btn;
    /**
     * Issues every network request on this screen: upload, profile save, signature save and the
     * profile fetch.
     */
    private BaseLoader baseLoader = new BaseLoader();
    /**
     * Avatar URL returned by the latest successful upload in this screen. While it stays empty,
     * saveInfo falls back to the stored headImg.
     */
    private String ima_url = "";
    private RelativeLayout sex_rl;
    private TextView sex_tv;
    /**
     * Sex code sent by saveInfo: 1 for the label 男 and 2 for 女. The 0 here lasts only until
     * initData, which always sets 1 or 2.
     */
    private int sex = 0;
    /**
     * Label shown in sex_tv. It is kept in step with sex by initData and getUserDetailInfo; the
     * wheel listener writes sex_tv directly.
     */
    private String sex_name;
    private EditText sign_et;

    @Override
    protected int getContentLayoutId() {
        return R.layout.edit_info_layout;
    }

    @Override
    protected void doInitViews() {
        select_photot_rl = findView(R.id.select_photot_rl);
        nick_name_et = findView(R.id.nick_name_et);
        head_iv = findView(R.id.head_iv);
        login__login_btn = findView(R.id.login__login_btn);
        sex_rl = findView(R.id.sex_rl);
        sex_tv = findView(R.id.sex_tv);
        sign_et = findView(R.id.sign_et);

    }

    @Override
    protected void initListener() {
        setOnClick(select_photot_rl);
        setOnClick(login__login_btn);
        setOnClick(sex_rl);
    }

    @Override
    protected void initData() {
        Glide.with(this).load(AppContext.getInstance().getSharedPreferences().getString("headImg", ""))
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .centerCrop())
                .into(head_iv);
        nick_name_et.setText(AppContext.getInstance().getSharedPreferences().getString("nick_name", ""));
        // Puts the cursor after the prefilled nickname, so typing continues the text instead of
        // landing before it.
        nick_name_et.setSelection(nick_name_et.getText().toString().length());
        // Any stored value other than "1", including a missing one, shows 女 with code 2 until
        // getUserDetailInfo answers.
        if (AppContext.getInstance().getSharedPreferences().getString("sex", "").equals("1")) {
            sex_name = "男";
            sex = 1;
        } else {
            sex = 2;
            sex_name = "女";
        }
        sex_tv.setText(sex_name);
        // Asynchronous; its answer can overwrite the sex label and code set just above.
        getUserDetailInfo();

        // An empty stored signature shows only a placeholder hint and leaves the field text empty,
        // so a save without edits goes through the blank case in saveUserSign.
        if (AppContext.getInstance().getSharedPreferences().getString("sign", "").equals("")) {
            String sign = "暂无签名";
            sign_et.setHint(sign);
        } else {
            String sign = AppContext.getInstance().getSharedPreferences().getString("sign", "");
            sign_et.setText(sign);
        }


        // Half a second after initData, forces the soft keyboard open and moves focus to the
        // nickname field.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //当前页面获取焦点
                //弹出系统键盘
                InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                m.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                nick_name_et.requestFocus();
            }
        }, 500);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 is handled, matching forResult(0) in startMatisse. A picker closed
        // without a choice returns a result other than RESULT_OK and is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    List<String> path = Matisse.obtainPathResult(data);
                    upDataFile(path);
                    break;
            }
        }
    }


    /**
     * Uploads the first picked path as the form part "uploadFiles", so path must hold at least one
     * entry; maxSelectable(1) in startMatisse limits it to one. On status "100" the avatar view
     * shows the returned URL and ima_url keeps it for saveInfo. Other statuses toast a failure. An
     * exception while reading the response, such as a null body, is swallowed after the dialog is
     * hidden.
     */
    private void upDataFile(List<String> path) {
        showLoadingDialog("图片上传中");
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        File file = new File(path.get(0));
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("uploadFiles", file.getName(), body);
        // The whole multipart body is built only to take its single part, which is what updateFile
        // accepts.
        List<MultipartBody.Part> parts = builder.build().parts();
        baseLoader.updateFile(parts.get(0)).enqueue(new Callback<UpdateFileHeadBean>() {
            @Override
            public void onResponse(Call<UpdateFileHeadBean> call, Response<UpdateFileHeadBean> response) {
                // Runs before the body is read, so the loading dialog closes whatever the response
                // holds.
                hideLoadingDialog();
                try {
                    if (response.body().getStatus().equals("100")) {
                        WinToast.toast(EditInfoUI.this, "头像上传成功");
                        Glide.with(EditInfoUI.this).load(response.body().getData().getUrl())
                                .apply(new RequestOptions()
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .centerCrop())
                                .into(head_iv);
                        ima_url = response.body().getData().getUrl();
                    } else {
                        WinToast.toast(EditInfoUI.this, "头像上传失败");
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<UpdateFileHeadBean> call, Throwable t) {
                hideLoadingDialog();
                WinToast.toast(EditInfoUI.this, R.string.error_net);
            }
        });
    }

    /**
     * 保存信息
     */
    private void saveInfo() {
        // A nickname that is empty after trimming stops the save with a toast and sends no
        // request.
        if (nick_name_et.getText().toString().trim() != null && !nick_name_et.getText().toString().trim().equals("")) {
            // With no upload in this screen, the stored headImg URL is sent, so the server keeps
            // the current avatar.
            if (ima_url.equals("")) {
                ima_url = AppContext.getInstance().getSharedPreferences().getString("headImg", "");
            }
            // On success this dialog stays open across the next request; saveUserSign hides it
            // when the signature request answers.
            showLoadingDialog("资料修改中");
            baseLoader.saveUserDetailInfo(ima_url, nick_name_et.getText().toString().trim(), sex).enqueue(new Callback<UserInfoSaveBean>() {
                @Override
                public void onResponse(Call<UserInfoSaveBean> call, Response<UserInfoSaveBean> response) {
                    try {
                        if (response.body().getStatus().equals("100")) {
                            // The signature is saved only after the profile save succeeds, and it
                            // is saved by a separate request.
                            saveUserSign();
                        } else {
                            hideLoadingDialog();
                            if (response.body().getMsg() != null) {
                                WinToast.toast(EditInfoUI.this, response.body().getMsg());
                            } else {
                                WinToast.toast(EditInfoUI.this, R.string.error_net);
                            }
                        }
                    } catch (Exception e) {
                        // A body that cannot be read, for example a null one, is reported with its
                        // message if one is available, otherwise with the generic network error.
                        hideLoadingDialog();
                        if (response.body() != null && response.body().getMsg() != null) {
                            WinToast.toast(EditInfoUI.this, response.body().getMsg());
                        } else {
                            WinToast.toast(EditInfoUI.this, R.string.error_net);
                        }
                    }
                }

                @Override
                public void onFailure(Call<UserInfoSaveBean> call, Throwable t) {
                    hideLoadingDialog();
                    WinToast.toast(EditInfoUI.this, R.string.error_net);
                }
            });
        } else {
            WinToast.toast(EditInfoUI.this, "昵称不能为空");
        }


    }

    /**
     * 获取个人信息
     */
    private void getUserDetailInfo() {
        // Refreshes only the sex label and code from the server. An empty value or "1" maps to
        // 男/1, and "2" maps to 女/2. Request failures and exceptions keep the values set in
        // initData.
        baseLoader.getUserDetaiInfo().enqueue(new Callback<UserDetailInfoBean>() {
            @Override
            public void onResponse(Call<UserDetailInfoBean> call, Response<UserDetailInfoBean> response) {
                try {
                    if (response.body().getStatus().equals("100")) {
                        if (TextUtils.isEmpty(response.body().getData().getSex())) {
                            sex_name = "男";
                            sex = 1;
                        } else if ("1".equals(response.body().getData().getSex())) {
                            sex_name = "男";
                            sex = 1;
                        } else if ("2".equals(response.body().getData().getSex())) {
                            sex = 2;
                            sex_name = "女";
                        } else {
                            // Any other value is shown as the label itself: 男 gives code 1 and
                            // anything else gives 2. For example, "女" gives 2, and an unrecognised
                            // string is shown as text with code 2.
                            sex_name = response.body().getData().getSex();
                            if (sex_name.equals("男")) {
                                sex = 1;
                            } else {
                                sex = 2;
                            }
                        }
                        sex_tv.setText(sex_name);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<UserDetailInfoBean> call, Throwable t) {

            }
        });
    }


    /**
     * Only the left column of the wheel is used. A label other than 男 or 女 still updates the text
     * but keeps the previous code.
     */
    private WheelViewUtils.OnWheelViewSeletedListener<String> mSexListener = new WheelViewUtils.OnWheelViewSeletedListener<String>() {
        @Override
        public void onWheelViewSelected(String left, String middle, String right) {
            sex_tv.setText(left);
            if (left.equals("男")) {
                sex = 1;
            } else if (left.equals("女")) {
                sex = 2;
            }
        }
    };

    /**
     * 保存个性签名
     */
    private void saveUserSign() {
        String singn = sign_et.getText().toString();
        if (TextUtils.isEmpty(singn)) {
            // An empty signature is replaced by a single space before it is sent.
            singn = " ";
        }
        baseLoader.saveUserSign(singn).enqueue(new Callback<PublicBean>() {
            @Override
            public void onResponse(Call<PublicBean> call, Response<PublicBean> response) {
                // Closes the dialog that saveInfo left open.
                hideLoadingDialog();
                try {
                    // Only status "100" finishes the screen and posts EditUserInfoEventBus on the
                    // default bus. Any other status leaves the screen open and shows no toast.
                    if (response.body().getStatus().equals("100")) {
                        WinToast.toast(EditInfoUI.this, "信息更新成功");
                        finish();
                        EventBus.getDefault().post(new EditUserInfoEventBus());
                    }
                } catch (Exception e) {
                    if (response.body() != null && response.body().getMsg() != null) {
                        WinToast.toast(EditInfoUI.this, response.body().getMsg());
                    } else {
                        WinToast.toast(EditInfoUI.this, R.string.error_net);
                    }
                }
            }

            @Override
            public void onFailure(Call<PublicBean> call, Throwable t) {
                hideLoadingDialog();
                WinToast.toast(EditInfoUI.this, R.string.error_net);
            }
        });
    }

    @Override
    protected void processClick(View v) {
        if (v.getId() == R.id.select_photot_rl) {
            // Routed through the dispatcher, so the picker opens only once READ_EXTERNAL_STORAGE
            // is granted.
            EditInfoUIPermissionsDispatcher.startMatisseWithCheck(this);
        } else if (v.getId() == R.id.login__login_btn) {
            saveInfo();
        } else if (v.getId() == R.id.sex_rl) {
            selectSex();
        }
    }

    /**
     * 选择性别
     */
    private void selectSex() {
        // Passes the current label and mSexListener, which receives the chosen value.
        WheelViewUtils.showSexWheel(this, sex_tv.getText().toString(), mSexListener);
    }

    /**
     * Opens the picker for a single image and returns it with request code 0, which
     * onActivityResult handles. Exceptions while building or launching the picker are dropped, so
     * the tap then does nothing.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE})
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher acts only on its own request code and ignores the others.
        EditInfoUIPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Called when the request is refused while the system still allows asking again, or when the
     * rationale dialog is declined.
     */
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE})
    void showRecordDenied() {
        Toast.makeText(EditInfoUI.this, "请开启相册权限", Toast.LENGTH_SHORT).show();
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap, so the user must choose. The
     * positive button requests the permission again; the negative one ends in showRecordDenied.
     */
    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE})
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
     * Called when the permission was refused and the system will no longer show its own prompt.
     */
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE})
    void onRecordNeverAskAgain() {
        // The confirm button opens this app's system settings page; cancel only closes the dialog.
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
