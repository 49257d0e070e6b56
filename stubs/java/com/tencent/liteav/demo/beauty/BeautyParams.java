/* Stand-in for the LiteAV beauty demo module's BeautyParams: the chosen filter. */
package com.tencent.liteav.demo.beauty;

import android.graphics.Bitmap;

public class BeautyParams {
    public Bitmap mFilterBmp;
    public int mFilterIndex;
}
