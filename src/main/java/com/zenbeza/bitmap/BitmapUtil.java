package com.zenbeza.bitmap;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;

public class BitmapUtil {

    /** A copy of the bitmap scaled to width x height. */
    public static Bitmap getBitmapThumbnail(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** A copy in which every pixel of the given colour is fully transparent. */
    public static Bitmap getTransparent(Bitmap bitmap, int color) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            if (pixels[i] == color) {
                pixels[i] = 0;
            }
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /** Free space of the external storage in MB. */
    public static long getSDFreeSize() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBytes() / (1024 * 1024);
    }
}
