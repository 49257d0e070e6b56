/* Stand-in for Luban 1.1 (top.zibin.luban.Luban): compresses images to JPEG files in the target directory on a
   background thread (subsampled to at most 1280 px on the long side, quality 60) and reports on the main thread;
   files the filter rejects or of at most ignoreBy KB are passed through. */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Luban {
    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private int ignoreBy = 100;
        private String targetDir;
        private CompressionPredicate predicate;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public <T> Builder load(List<T> list) {
            for (T item : list) paths.add(item instanceof File ? ((File) item).getPath() : String.valueOf(item));
            return this;
        }

        public Builder ignoreBy(int size) {
            ignoreBy = size;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            this.predicate = predicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Starts one thread per path, so results may arrive out of order; Luban runs the paths one
         * after another on a serial executor in load order and reports an error for an empty list.
         */
        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            for (final String path : paths) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                // The listener is called with no null check; Luban skips its
                                // callbacks when no listener is set.
                                listener.onStart();
                            }
                        });
                        try {
                            final File result = compress(path);
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onSuccess(result);
                                }
                            });
                        } catch (final IOException e) {
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onError(e);
                                }
                            });
                        }
                    }
                }).start();
            }
        }

        private File compress(String path) throws IOException {
            File source = new File(path);
            if ((predicate != null && !predicate.apply(path)) || source.length() <= ignoreBy * 1024L) return source;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) options.inSampleSize *= 2;
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) throw new IOException("cannot decode " + path);
            // Without a target directory, files land directly in the cache directory; Luban uses a
            // luban_disk_cache folder inside it.
            File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
            dir.mkdirs();
            File out = new File(dir, System.currentTimeMillis() + "" + (int) (Math.random() * 1000) + ".jpg");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
            }
            bitmap.recycle();
            return out;
        }
    }
}
