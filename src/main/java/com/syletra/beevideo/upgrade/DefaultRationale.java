/*
 * Implements AndPermission's Rationale. When the library calls it, it shows a dialog listing the
 * requested permissions by their readable names. The continue button resumes the request and the
 * cancel button cancels it.
 */
package com.syletra.beevideo.upgrade;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

/**
 * Explains why a permission is asked for before asking again.
 */
public final class DefaultRationale implements Rationale {

    @Override
    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
        // Permission.transformText turns permission strings into display names, which are joined
        // with 、; for example, two names A and B read A、B after the prefix.
        String message = "需要以下权限才能继续：" + TextUtils.join("、", Permission.transformText(context, permissions));
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Resumes the paused request, so the system asks for the permissions
                        // again.
                        executor.execute();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Ends the request, which lets the library report the permissions as
                        // denied.
                        executor.cancel();
                    }
                })
                .show();
    }
}
