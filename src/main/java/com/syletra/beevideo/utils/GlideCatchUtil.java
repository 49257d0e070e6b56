/*
 * Clears image caches through a single shared instance. It can clear Glide's memory cache, Glide's
 * disk cache and a cache folder under the app's cache directory. Each of the three is a separate
 * call, and callers pick the ones they need.
 */
package com.syletra.beevideo.utils;

import android.os.Looper;

import com.bumptech.glide.Glide;
import com.syletra.beevideo.UserApplication;

import java.io.File;

/**
 * Clears Glide's image caches: memory (main thread only), Glide's disk cache (off the main
 * thread) and the app's image cache folder GlideCatchConfig.GLIDE_CARCH_DIR.
 */
public class GlideCatchUtil {

    /**
     * The single instance is created on the first getInstance call.
     */
    private static GlideCatchUtil instance;

    public static GlideCatchUtil getInstance() {
        if (instance == null) {
            instance = new GlideCatchUtil();
        }
        return instance;
    }

    public void clearCacheMemory() {
        // Glide's clearMemory must run on the main thread; called from any other thread, this
        // method does nothing.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(UserApplication.getContext()).clearMemory();
        }
    }

    public void clearCacheDiskSelf() {
        // Glide's clearDiskCache must run off the main thread, so it runs on a new thread, and
        // this method returns before the clearing is done.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(UserApplication.getContext()).clearDiskCache();
            }
        }).start();
    }

    public void cleanCatchDisk() {
        deleteFolderFile(new File(UserApplication.getContext().getCacheDir(), GlideCatchConfig.GLIDE_CARCH_DIR));
    }

    /**
     * Deletes depth-first, so each folder is emptied before File.delete runs on it, since that
     * call fails on a non-empty directory. The named folder itself is removed too. listFiles
     * returns null for a plain file, which then goes straight to delete, and delete's result is
     * ignored.
     */
    private void deleteFolderFile(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteFolderFile(f);
            }
        }
        file.delete();
    }
}
