/* Stand-in for uCrop 2.x (com.yalantis.ucrop.UCrop): only the builder calls of EditLiveUI.startPhotoCrop, which nothing
   calls; there is no crop screen, so start() starts nothing. */
package com.yalantis.ucrop;

import android.app.Activity;
import android.net.Uri;

public class UCrop {
    private UCrop() {
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop();
    }

    public UCrop withOptions(Options options) {
        return this;
    }

    public UCrop withAspectRatio(float x, float y) {
        return this;
    }

    public void start(Activity activity) {
    }

    public static class Options {
        public void setHideBottomControls(boolean hide) {
        }

        public void setFreeStyleCropEnabled(boolean enable) {
        }
    }
}
