package com.syletra.beevideo.utils;

import android.os.Environment;

import com.syletra.beevideo.UserApplication;

import java.io.File;

/**
 * Where the app keeps its pictures.
 */
public class PictureUtil {

    /**
     * The app's pictures folder on external storage, created when missing.
     */
    public static File getMyPetRootDirectory() {
        File dir = UserApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return dir;
    }
}
