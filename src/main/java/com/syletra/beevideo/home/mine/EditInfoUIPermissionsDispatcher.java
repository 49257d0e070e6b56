/*
 * Gates startMatisse behind READ_EXTERNAL_STORAGE for EditInfoUI. If the permission is already
 * granted, startMatisseWithCheck opens the picker at once. If the system asks for a rationale, it
 * shows the rationale dialog; otherwise it requests the permission with code 2.
 * onRequestPermissionsResult then chooses between startMatisse, showRecordDenied and
 * onRecordNeverAskAgain.
 */
package com.syletra.beevideo.home.mine;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class EditInfoUIPermissionsDispatcher {
    private static final int REQUEST_STARTMATISSE = 2;

    private static final String[] PERMISSION_STARTMATISSE = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};

    private EditInfoUIPermissionsDispatcher() {
    }

    static void startMatisseWithCheck(EditInfoUI target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTMATISSE)) {
            target.startMatisse();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTMATISSE)) {
            target.showRationaleForRecord(new StartMatissePermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_STARTMATISSE, REQUEST_STARTMATISSE);
        }
    }

    static void onRequestPermissionsResult(EditInfoUI target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STARTMATISSE:
                // Below target SDK 23 the permission is granted at install, so the grant array is
                // not consulted and a missing permission counts as denied.
                if ((PermissionUtils.getTargetSdkVersion(target) < 23) && !PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTMATISSE)) {
                    target.showRecordDenied();
                }
                else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startMatisse();
                } else {
                    // After a refusal, a false rationale flag means the user chose never to be
                    // asked again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTMATISSE)) {
                        target.onRecordNeverAskAgain();
                    } else {
                        target.showRecordDenied();
                    }
                }
                break;
        }
    }

    private static final class StartMatissePermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending dialog does not keep the activity reachable. Once it has been
         * collected, both callbacks do nothing.
         */
        private final WeakReference<EditInfoUI> weakTarget;

        private StartMatissePermissionRequest(EditInfoUI target) {
            this.weakTarget = new WeakReference<EditInfoUI>(target);
        }

        @Override
        public void proceed() {
            EditInfoUI target = weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, PERMISSION_STARTMATISSE, REQUEST_STARTMATISSE);
            }
        }

        @Override
        public void cancel() {
            EditInfoUI target = weakTarget.get();
            if (target != null) {
                target.showRecordDenied();
            }
        }
    }
}
