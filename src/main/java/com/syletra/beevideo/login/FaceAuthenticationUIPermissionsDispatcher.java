/*
 * Gates the photo picker in FaceAuthenticationUI behind the READ_EXTERNAL_STORAGE runtime
 * permission. startMatisseWithCheck opens the picker at once if the permission is held, shows the
 * rationale dialog if the system asks for one, or otherwise requests it. The system's answer comes
 * back through the activity's onRequestPermissionsResult into this class's handler, which opens
 * the picker, shows the never-ask-again dialog or shows the denied toast.
 */
package com.syletra.beevideo.login;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class FaceAuthenticationUIPermissionsDispatcher {
    /**
     * Ties the request to its result branch below; results with other request codes are ignored.
     */
    private static final int REQUEST_STARTMATISSE = 6;

    private static final String[] PERMISSION_STARTMATISSE = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};

    private FaceAuthenticationUIPermissionsDispatcher() {
    }

    static void startMatisseWithCheck(FaceAuthenticationUI target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTMATISSE)) {
            target.startMatisse();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTMATISSE)) {
                target.showRationaleForRecord(new StartMatissePermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_STARTMATISSE, REQUEST_STARTMATISSE);
            }
        }
    }

    static void onRequestPermissionsResult(FaceAuthenticationUI target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STARTMATISSE:
                // When the app targets SDK below 23, the real permission state is checked directly
                // instead of trusting grantResults.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTMATISSE)) {
                    target.showRecordDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startMatisse();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTMATISSE)) {
                    target.onRecordNeverAskAgain();
                } else {
                    target.showRecordDenied();
                }
                break;
        }
    }

    /**
     * Holds the activity weakly so a pending rationale dialog does not keep it alive. If the
     * activity is gone, proceed and cancel do nothing.
     */
    private static final class StartMatissePermissionRequest implements PermissionRequest {
        private final WeakReference<FaceAuthenticationUI> weakTarget;

        private StartMatissePermissionRequest(FaceAuthenticationUI target) {
            this.weakTarget = new WeakReference(target);
        }

        public void proceed() {
            FaceAuthenticationUI target = (FaceAuthenticationUI) this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, PERMISSION_STARTMATISSE, REQUEST_STARTMATISSE);
            }

        }

        public void cancel() {
            FaceAuthenticationUI target = (FaceAuthenticationUI) this.weakTarget.get();
            if (target != null) {
                target.showRecordDenied();
            }

        }
    }
}
