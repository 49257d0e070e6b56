/*
 * Routes the scan request of DirectPlugFlowUI through Android runtime permissions for storage and
 * camera. startCodeWithCheck either runs the scan at once, shows the rationale dialog, or requests
 * the permissions under request code 1. onRequestPermissionsResult then maps the answer for that
 * code onto startCode or one of the denial callbacks.
 */
package com.syletra.beevideo.home.mine;

import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class DirectPlugFlowUIPermissionsDispatcher {
  private static final int REQUEST_STARTCODE = 1;

  private static final String[] PERMISSION_STARTCODE = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};

  private DirectPlugFlowUIPermissionsDispatcher() {
  }

  /**
   * Held permissions come first; otherwise a rationale is shown when Android says one is due, and
   * the system request is made only when it is not.
   */
  static void startCodeWithCheck(@NonNull DirectPlugFlowUI target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTCODE)) {
      target.startCode();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTCODE)) {
      target.showRationaleForRecord(new StartCodePermissionRequest(target));
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_STARTCODE, REQUEST_STARTCODE);
    }
  }

  static void onRequestPermissionsResult(@NonNull DirectPlugFlowUI target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STARTCODE:
       // Below target SDK 23 the grant array is not consulted; missing permissions go straight to
       // the denied callback.
       if (PermissionUtils.getTargetSdkVersion(target)<23 && !PermissionUtils.hasSelfPermissions(target,PERMISSION_STARTCODE)) {
          target.showRecordDenied();
          break;
        }
        // Every result must be granted to scan. A refusal after which Android no longer asks for a
        // rationale counts as don't-ask-again; any other refusal is a plain denial.
        if (PermissionUtils.verifyPermissions(grantResults)) {
            target.startCode();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTCODE)) {
            target.onRecordNeverAskAgain();
        } else {
            target.showRecordDenied();
        }
        break;
      default:
        break;
    }
  }

  /**
   * Holds the activity weakly so a pending rationale dialog does not keep it alive; if the
   * activity has been collected, proceed and cancel do nothing.
   */
  private static final class StartCodePermissionRequest implements PermissionRequest {
    private final WeakReference<DirectPlugFlowUI> weakTarget;

    private StartCodePermissionRequest(@NonNull DirectPlugFlowUI target) {
      this.weakTarget = new WeakReference<DirectPlugFlowUI>(target);
    }

    @Override
    public void proceed() {
      DirectPlugFlowUI target = weakTarget.get();
      if (target == null) return;
     
      ActivityCompat.requestPermissions(target, PERMISSION_STARTCODE, REQUEST_STARTCODE);
    }

    @Override
    public void cancel() {
      DirectPlugFlowUI target = weakTarget.get();
      if (target == null) return;
      
      target.showRecordDenied();
    }
  }
}
