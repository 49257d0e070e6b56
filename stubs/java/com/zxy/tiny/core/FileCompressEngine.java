/* Stand-in for Tiny 1.x (com.zxy.tiny.core.FileCompressEngine): decodes the source subsampled to fit the options'
   bounds, writes it as JPEG (quality 76) into the app's cache "tiny" folder on a background thread and calls back on
   the main thread. */
package com.zxy.tiny.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileCompressEngine {
    private final String path;
    private Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();

    FileCompressEngine(String path) {
        this.path = path;
    }

    public FileCompressEngine withOptions(Tiny.FileCompressOptions options) {
        this.options = options;
        return this;
    }

    public void compress(final FileCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String outfile = null;
                Throwable error = null;
                try {
                    outfile = compress();
                } catch (IOException e) {
                    error = e;
                }
                final String result = outfile;
                final Throwable failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.callback(failure == null, result, failure);
                    }
                });
            }
        }).start();
    }

    private String compress() throws IOException {
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, decode);
        decode.inSampleSize = 1;
        while ((options.width > 0 && decode.outWidth / decode.inSampleSize > options.width)
                || (options.height > 0 && decode.outHeight / decode.inSampleSize > options.height)) decode.inSampleSize *= 2;
        decode.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, decode);
        if (bitmap == null) throw new IOException("cannot decode " + path);
        File dir = new File(Tiny.getInstance().getApplication().getCacheDir(), "tiny");
        dir.mkdirs();
        File out = new File(dir, "tiny-" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // JPEG quality is fixed at 76 in this stub, and the options' quality, size and outfile
            // are ignored, unlike the library, which honours all three.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 76, stream);
        }
        bitmap.recycle();
        return out.getPath();
    }
}
