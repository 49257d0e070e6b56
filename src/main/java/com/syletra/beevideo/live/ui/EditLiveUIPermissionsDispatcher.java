/*
 * Runs three EditLiveUI actions only once their Android runtime permissions are granted. Each
 * *WithCheck method either calls the action at once, because the permissions are already held, or
 * asks for them under its own request code. The activity must pass its onRequestPermissionsResult
 * callback to the static method here, which uses the code to decide whether to run the action.
 * Only the select-video path shows a rationale and reports denial or "never ask again"; a denial
 * on the other two simply does nothing.
 */
package com.syletra.beevideo.live.ui;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class EditLiveUIPermissionsDispatcher {
  /**
   * startMatisse needs storage, camera and audio together; holding only some of them still
   * triggers the request.
   */
  private static final String[] PERMISSION_STARTMATISSE = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

  /**
   * The three request codes must stay distinct, because onRequestPermissionsResult tells the
   * actions apart by code alone.
   */
  private static final int REQUEST_STARTMATISSE = 3;

  private static final String[] PERMISSION_CITYDATA = new String[] {"android.permission.ACCESS_COARSE_LOCATION"};

  private static final int REQUEST_CITYDATA = 4;

  private static final String[] PERMISSION_SELECTVIDEO = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};

  private static final int REQUEST_SELECTVIDEO = 5;

  private EditLiveUIPermissionsDispatcher() {
  }

  /**
   * If a request is needed, startMatisse runs later from onRequestPermissionsResult, and only if
   * every permission was granted.
   */
  static void startMatisseWithCheck(EditLiveUI target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTMATISSE)) {
      target.startMatisse();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_STARTMATISSE, REQUEST_STARTMATISSE);
    }
  }

  static void cityDataWithCheck(EditLiveUI target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CITYDATA)) {
      target.cityData();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_CITYDATA, REQUEST_CITYDATA);
    }
  }

  /**
   * There are three outcomes: run now, hand the activity a request object it can proceed or
   * cancel, or ask directly when no rationale is due.
   */
  static void selectVideoWithCheck(EditLiveUI target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SELECTVIDEO)) {
      target.selectVideo();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SELECTVIDEO)) {
      target.showRationaleForRecord(new SelectVideoPermissionRequest(target));
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SELECTVIDEO, REQUEST_SELECTVIDEO);
    }
  }

  /**
   * Codes it does not know fall to the default case and are ignored.
   */
  static void onRequestPermissionsResult(EditLiveUI target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STARTMATISSE:
        // For apps targeting below API 23 the current permission state is checked instead of
        // relying on the grant array; if anything is missing, the case ends without running the
        // action.
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTMATISSE)) {
          break;
        }
        // verifyPermissions needs every entry granted, so camera allowed but audio denied means
        // startMatisse is not called and the user gets no feedback.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.startMatisse();
        }
        break;
      case REQUEST_CITYDATA:
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_CITYDATA)) {
          break;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.cityData();
        }
        break;
      case REQUEST_SELECTVIDEO:
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SELECTVIDEO)) {
          target.showRecordDenied();
          break;
        } else if (PermissionUtils.verifyPermissions(grantResults)) {
          target.selectVideo();
        } else {
          // After a denial, no rationale being due means the user chose not to be asked again, so
          // that callback is used instead of the plain denial message.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SELECTVIDEO)) {
            target.onRecordNeverAskAgain();
          } else {
            target.showRecordDenied();
          }
        }
        break;
      default:
        break;
    }
  }

  /**
   * Holds the activity weakly, so a pending rationale dialog does not keep it alive; once the
   * activity is gone, proceed and cancel do nothing.
   */
  private static final class SelectVideoPermissionRequest implements PermissionRequest {
    private final WeakReference<EditLiveUI> weakTarget;

    private SelectVideoPermissionRequest(EditLiveUI target) {
      this.weakTarget = new WeakReference<EditLiveUI>(target);
    }

    @Override
    public void proceed() {
      EditLiveUI target = weakTarget.get();
      if (target == null) return;
      // Reuses request code 5, so the result goes through the same select-video branch as a direct
      // request.
      ActivityCompat.requestPermissions(target, PERMISSION_SELECTVIDEO, REQUEST_SELECTVIDEO);
    }

    @Override
    public void cancel() {
      EditLiveUI target = weakTarget.get();
      if (target == null) return;
      target.showRecordDenied();
    }
  }
}
