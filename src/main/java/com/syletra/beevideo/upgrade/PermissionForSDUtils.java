/*
 * Requests the storage permission group through AndPermission as soon as it is constructed, and
 * reports the result to OnSDPermissionResultListener. A denial calls onFail first. Then, if any
 * permission was permanently denied, a prompt is shown that leads to the system settings.
 */
package com.syletra.beevideo.upgrade;

import android.content.Context;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;

import java.util.List;

public class PermissionForSDUtils {

    private Context context;
    private static final int REQUEST_SD_PERMISSION = 8000;
    private OnSDPermissionResultListener mOnSDPermissionResultListener;
    private Rationale mRationale;
    /**
     * Shows the settings prompt when permissions were denied with no further asking allowed.
     */
    private PermissionSetting mSetting;

    public interface OnSDPermissionResultListener {
        void onSuccess();
        void onFail();
    }

    public PermissionForSDUtils(Context context, OnSDPermissionResultListener onPermissionResultListener) {
        this.context = context;
        this.mOnSDPermissionResultListener = onPermissionResultListener;
        mRationale = new DefaultRationale();
        mSetting = new PermissionSetting(context);
        // Calling this from the constructor means creating the object is enough to start the
        // request, and the listener must be non-null here.
        RequestPermission();
    }


    //请求权限
    private void RequestPermission() {
        AndPermission.with(context)
                .permission(Permission.Group.STORAGE)
                .rationale(mRationale)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        mOnSDPermissionResultListener.onSuccess();
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        mOnSDPermissionResultListener.onFail();
                        if (AndPermission.hasAlwaysDeniedPermission(context, permissions)) {
                            // 有被永久拒绝的权限时，弹窗提示用户去设置中打开权限。
                            mSetting.showSetting(permissions);
                        }
                    }
                }).start();
    }
}
