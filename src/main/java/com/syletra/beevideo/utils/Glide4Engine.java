/*
 * Supplies Matisse with Glide 4 thumbnail loading: each picked item is loaded into its ImageView
 * as a square of the requested size, centre-cropped, with Matisse's placeholder shown until it
 * loads.
 */
package com.syletra.beevideo.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zhihu.matisse.engine.ImageEngine;

/**
 * Matisse image engine on Glide 4: square, centre-cropped thumbnails of the picked media.
 */
public class Glide4Engine implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // asBitmap shows animated images as a still frame, and override(resize, resize) decodes at
        // the cell size instead of at full resolution.
        Glide.with(context).asBitmap().load(uri)
                .apply(new RequestOptions().override(resize, resize).placeholder(placeholder).centerCrop())
                .into(imageView);
    }
}
