/*
 * A single shared instance holds a Stack that callers fill through addActivity. An activity leaves
 * the stack only through a finish method or exitApp here, so lookups see what was added and not
 * yet finished by this class. createBitmap is separate and uses ZXing.
 */
package com.syletra.beevideo.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

/**
 * The stack of open activities: finishing by class, leaving the app, and the QR code bitmaps.
 */
public class AppUiManager {
    private static final AppUiManager instance = new AppUiManager();
    private final Stack<Activity> activities = new Stack<>();

    public static AppUiManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        // contains keeps each activity in the stack only once.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public Activity getActivity(Class<?> cls) {
        // Iterates from the oldest entry added, so with two activities of one class the earlier is
        // returned; the class must match exactly, not a subclass.
        for (Activity activity : activities) {
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            // The activity is removed from the stack even if it is already finishing, but finish
            // is not called twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void finishActivity(Class<?> cls) {
        for (Iterator<Activity> it = activities.iterator(); it.hasNext(); ) {
            Activity activity = it.next();
            if (activity.getClass().equals(cls)) {
                // Iterator.remove deletes during the loop without a
                // ConcurrentModificationException; every activity of that class is finished.
                it.remove();
                activity.finish();
            }
        }
    }

    /** True when no activity of that class is open. */
    public boolean isDestruction(Class<?> cls) {
        return getActivity(cls) == null;
    }

    public void exitApp(Context context, boolean isBackground) {
        while (!activities.isEmpty()) {
            // pop finishes the newest activity first.
            activities.pop().finish();
        }
        if (!isBackground) {
            // The process is killed after finishing only for a foreground exit.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /** A QR code of content, width x height, with logo (may be null) in its middle. */
    public Bitmap createBitmap(String content, int width, int height, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            // On an encoding error the method returns null instead of a bitmap.
            matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            return null;
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are row-major: pixel (x, y) sits at y * width + x, black for set modules
                // and white otherwise.
                pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        if (logo != null) {
            // A bitmap made from a pixel array is immutable, so a mutable copy is needed for the
            // Canvas.
            Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            // The logo's side is a fifth of the smaller side: for 500 x 400 that is 80, drawn at
            // (210, 160).
            int size = Math.min(width, height) / 5;
            Bitmap scaled = Bitmap.createScaledBitmap(logo, size, size, true);
            new Canvas(copy).drawBitmap(scaled, (width - size) / 2f, (height - size) / 2f, null);
            bitmap = copy;
        }
        return bitmap;
    }
}
