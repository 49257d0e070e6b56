/* Stand-in for the LiteAV beauty demo module's IBeautyKit: what a beauty panel drives. */
package com.tencent.liteav.demo.beauty;

import android.graphics.Bitmap;

public interface IBeautyKit {
    void setFilter(Bitmap filterImage, int index);

    void setFilterStrength(float strength);
}
