/*
 * When permissions were denied for good, shows a dialog listing them by readable name. Its first
 * button opens the app's settings page through AndPermission's SettingService, and its second
 * cancels. The context given to the constructor is used both to build the dialog and to open
 * settings.
 */
package com.syletra.beevideo.upgrade;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.SettingService;

import java.util.List;

/**
 * Asks the user to open the app's settings when a permission was denied for good.
 */
public final class PermissionSetting {
    /**
     * The dialog is built on this context, so it must be one that can show a dialog, such as an
     * Activity.
     */
    private final Context mContext;

    public PermissionSetting(Context context) {
        this.mContext = context;
    }

    public void showSetting(final List<String> permissions) {
        // The service is fetched before the dialog is built, so both button listeners act on the
        // same instance.
        final SettingService settingService = AndPermission.permissionSetting(mContext);
        String message = "请在设置中开启以下权限：" + TextUtils.join("、", Permission.transformText(mContext, permissions));
        new AlertDialog.Builder(mContext)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the app's system settings page so the user can grant the
                        // permissions.
                        settingService.execute();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancels the settings request without opening anything.
                        settingService.cancel();
                    }
                })
                .show();
    }
}
