/* Stand-in for the LiteAV lvb demo module's PusherBeautyKit: passes the beauty panel's filter to the pusher. */
package com.tencent.liteav.demo.lvb.camerapush;

import android.graphics.Bitmap;

import com.tencent.liteav.demo.beauty.IBeautyKit;
import com.tencent.rtmp.TXLivePusher;

public class PusherBeautyKit implements IBeautyKit {
    private final TXLivePusher mLivePusher;

    public PusherBeautyKit(TXLivePusher livePusher) {
        mLivePusher = livePusher;
    }

    @Override
    public void setFilter(Bitmap filterImage, int index) {
        mLivePusher.setFilter(filterImage);
    }

    @Override
    public void setFilterStrength(float strength) {
        mLivePusher.setSpecialRatio(strength / 10.0f);
    }
}
