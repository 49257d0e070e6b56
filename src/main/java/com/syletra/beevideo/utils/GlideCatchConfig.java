/*
 * Glide cache settings: the size in bytes (150,000,000) and the directory name.
 */
package com.syletra.beevideo.utils;

public class GlideCatchConfig {
    //Glide缓存的大小为150M
    public static final int GLIDE_CATCH_SIZE = 150000000;
    //存放Glide缓存路径
    public static final String GLIDE_CARCH_DIR = "image_catch";
}
