package com.dordebex.shopping.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves pictures as JPEG files.
 */
public class BitmapUtils {

    /** Longest side of a picture saved from a file; bigger ones are scaled down. */
    private static final int MAX_SIDE = 1280;

    public BitmapUtils() {
    }

    /** Re-encodes the image file at srcPath as a JPEG of the given quality at destPath. */
    public static boolean saveImage(String srcPath, String destPath, int quality) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        return write(bitmap, destPath, quality);
    }

    /** Saves the bitmap as a JPEG at destPath. */
    public static boolean saveImage(Bitmap bitmap, String destPath) {
        return write(bitmap, destPath, 100);
    }

    private static boolean write(Bitmap bitmap, String destPath, int quality) {
        if (bitmap == null || destPath == null) {
            return false;
        }
        File file = new File(destPath);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        }
    }
}
