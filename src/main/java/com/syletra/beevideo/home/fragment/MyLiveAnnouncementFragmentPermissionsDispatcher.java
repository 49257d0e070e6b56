/*
 * Guards startMatisse behind runtime checks for reading external storage, the camera and audio
 * recording. startMatisseWithCheck calls startMatisse at once when all three permissions are held.
 * Otherwise it saves a pending request holding the live id, then either shows the fragment's
 * rationale or asks for the permissions with request code 0. The fragment must forward its
 * permission result to onRequestPermissionsResult. That method grants the pending request only
 * when every permission was allowed, and then clears it.
 */
package com.syletra.beevideo.home.fragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class MyLiveAnnouncementFragmentPermissionsDispatcher {
    private static final int REQUEST_STARTMATISSE = 0;
    private static final String[] PERMISSION_STARTMATISSE = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
    /**
     * Static, so only one request can be pending at a time: a second check made before the result
     * arrives replaces the first, including its live id.
     */
    private static GrantableRequest PENDING_STARTMATISSE;

    private MyLiveAnnouncementFragmentPermissionsDispatcher() {
    }

    static void startMatisseWithCheck(MyLiveAnnouncementFragment target, int liveid) {
        if(!PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_STARTMATISSE))
        {
            PENDING_STARTMATISSE = new MyLiveAnnouncementFragmentPermissionsDispatcher.StartMatissePermissionRequest(target, liveid);
            if(PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_STARTMATISSE))
            {
                target.showRationaleForRecord(PENDING_STARTMATISSE);
            } else
            {
                target.requestPermissions(PERMISSION_STARTMATISSE, 0);
            }
        } else
        {
            target.startMatisse(liveid);
        }
    }

    static void onRequestPermissionsResult(MyLiveAnnouncementFragment target, int requestCode, int grantResults[])
    {
        switch(requestCode)
        {
        case 0:
            // Below target SDK 23 the grant results are not consulted. The current permission
            // state alone decides, and any missing permission reports denial.
            if(PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_STARTMATISSE))
            {
                target.showRecordDenied();
                return;
            }
            if(PermissionUtils.verifyPermissions(grantResults))
            {
                if(PENDING_STARTMATISSE != null)
                    PENDING_STARTMATISSE.grant();
            } else
            if(!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_STARTMATISSE))
            {
                // A denial with no rationale left to show is treated as never ask again; a denial
                // where a rationale is still available only reports the denial.
                target.onRecordNeverAskAgain();
            } else
            {
                target.showRecordDenied();
            }
            PENDING_STARTMATISSE = null;
            break;
        }
    }

    private static final class StartMatissePermissionRequest implements GrantableRequest
    {
        /**
         * Held weakly so a pending request does not keep the fragment alive; each callback does
         * nothing once the fragment has been collected.
         */
        private final WeakReference<MyLiveAnnouncementFragment> weakTarget;
        private final int liveid;

        private StartMatissePermissionRequest(MyLiveAnnouncementFragment target, int liveid)
        {
            weakTarget = new WeakReference(target);
            this.liveid = liveid;
        }

        /**
         * Called once the rationale is accepted. It reuses request code 0, so the result comes
         * back through onRequestPermissionsResult.
         */
        public void proceed()
        {
            MyLiveAnnouncementFragment target = (MyLiveAnnouncementFragment)weakTarget.get();
            if(target == null)
            {
                return;
            } else
            {
                target.requestPermissions(PERMISSION_STARTMATISSE, 0);
                return;
            }
        }

        public void cancel()
        {
            MyLiveAnnouncementFragment target = (MyLiveAnnouncementFragment)weakTarget.get();
            if (target == null)
                return;
            else
                target.showRecordDenied();
        }

        public void grant()
        {
            MyLiveAnnouncementFragment target = (MyLiveAnnouncementFragment)weakTarget.get();
            if(target == null)
                return;
            else
                target.startMatisse(liveid);
        }

    }
}
