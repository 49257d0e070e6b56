/*
 * Barcode-scanning screen that keeps the library capture activity's behaviour, adding nothing to
 * onCreate.
 */
package com.syletra.alipush.ui;

import android.os.Bundle;

import com.journeyapps.barcodescanner.CaptureActivity;

public class ScanActivity extends CaptureActivity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
