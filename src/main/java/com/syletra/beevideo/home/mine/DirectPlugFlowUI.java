/*
 * Lets the user supply an address, typed into code_et or read by scanning a code, and opens
 * EditLiveUI with it under the sendStreamUrl key. Tapping saoyisao_ll goes through
 * DirectPlugFlowUIPermissionsDispatcher, which checks the storage and camera permissions and calls
 * startCode only once both are held. The scan result comes back through onActivityResult and is
 * written into code_et. Tapping login__login_btn checks the trimmed text and passes it on in a
 * Bundle. The annotated callbacks below are called by the dispatcher for the rationale, denied and
 * never-ask-again outcomes. That works only because onRequestPermissionsResult forwards each
 * result to the dispatcher.
 */
package com.syletra.beevideo.home.mine;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.syletra.alipush.ui.ScanActivity;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseHeaderActivity;
import com.syletra.beevideo.live.ui.EditLiveUI;
import com.syletra.beevideo.view.WinToast;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class DirectPlugFlowUI extends BaseHeaderActivity{
    private EditText code_et;
    private Button login__login_btn;
    private LinearLayout saoyisao_ll;





    @Override
    protected int getContentLayoutId() {
        return R.layout.direct_plig_flow_ui;
    }

    @Override
    protected void doInitViews() {
        saoyisao_ll=findView(R.id.saoyisao_ll);
        code_et=findView(R.id.code_et);
        login__login_btn=findView(R.id.login__login_btn);
    }

    @Override
    protected void initListener() {
        setOnClick(saoyisao_ll);
        setOnClick(login__login_btn);
    }

    @Override
    protected void initData() {

    }

    //开始扫码
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    public void startCode() {
        // Sets up a ZXing scan for every barcode format, using ScanActivity as the capture screen
        // and camera 0, with a beep and the barcode image turned on. Any exception while starting
        // it is swallowed, leaving the screen as it was.
        try {
            IntentIntegrator integrator = new IntentIntegrator(this);
            integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
            integrator.setCaptureActivity(ScanActivity.class);
            integrator.setPrompt("请扫描");
            integrator.setCameraId(0);
            integrator.setBeepEnabled(true);
            integrator.setBarcodeImageEnabled(true);
            integrator.initiateScan();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for results that do not belong to the scan request, so
        // those fall through to the superclass; a scan result is handled here instead.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null) {
            // Null contents mean the scan was backed out of, which only shows a toast and keeps
            // any text already typed; otherwise the decoded text overwrites code_et.
            if (scanResult.getContents() == null) {
                Toast.makeText(this, "扫码取消！", Toast.LENGTH_LONG).show();
            } else {
                code_et.setText(scanResult.getContents());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    @Override
    protected void processClick(View v) {
        if (v.getId() == R.id.saoyisao_ll) {
            // Goes through the dispatcher rather than calling startCode directly, so the camera
            // and storage permissions are checked or requested first.
            DirectPlugFlowUIPermissionsDispatcher.startCodeWithCheck(this);
        } else if (v.getId() == R.id.login__login_btn) {
            // Whitespace-only input counts as empty and is rejected with a toast.
            if (code_et.getText().toString().trim().equals("")){
                WinToast.toast(this,"推流地址无效");
            }else {
                // Only sendStreamUrl carries user input; liveId, liveType and mchId are sent empty
                // and the two int values are fixed, so EditLiveUI receives the same bundle every
                // time apart from the address.
                Bundle bundle=new Bundle();
                bundle.putString("liveId","");
                bundle.putString("sendStreamUrl",code_et.getText().toString().trim());
                bundle.putString("liveType", "");
                bundle.putString("mchId", "");
                bundle.putInt("isZhijietuiliu", 1);
                bundle.putInt("editAndLiveType",2);
                openActivity(EditLiveUI.class,bundle,3);
            }

        }
    }
















    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The dispatcher needs the result to decide between starting the scan and one of the
        // denial callbacks.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DirectPlugFlowUIPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Called when the permissions are refused but may still be asked for again, and also when the
     * target SDK is below 23 and they are missing.
     */
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void showRecordDenied() {
        Toast.makeText(this, "请开启相册权限", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shown before asking again after an earlier refusal; proceed makes the system request again,
     * cancel ends in showRecordDenied, and the dialog cannot be dismissed without choosing a
     * button.
     */
    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void showRationaleForRecord(final PermissionRequest request) {

         new AlertDialog.Builder(this)
                .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        request.proceed();
                    }
                })
                .setNegativeButton("不给", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int button) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage("请开启摄像头权限").show();
    }

    //    弹出对话框，何时允许权限
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void onRecordNeverAskAgain() {
        // Reached once the user has refused with don't-ask-again; both buttons only close the
        // dialog, so no settings screen opens and the scan does not start.
        new AlertDialog.Builder(this)
                .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int button) {
                        dialog.cancel();

                    }
                })
                .setCancelable(false).setMessage("您已经禁止了摄像头权限,是否现在去开启").show();
    }
}
