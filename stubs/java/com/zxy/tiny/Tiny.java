/* Stand-in for Tiny 1.x (com.zxy.tiny.Tiny): entry of the image compressor. */
package com.zxy.tiny;

import android.app.Application;

import com.zxy.tiny.core.CompressEngine;

public class Tiny {
    private static final Tiny INSTANCE = new Tiny();
    private Application application;

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public CompressEngine source(String path) {
        return new CompressEngine(path);
    }

    /**
     * Bounds only; Tiny's options also carry quality and output settings.
     */
    public static class FileCompressOptions {
        public int width;
        public int height;
    }
}
