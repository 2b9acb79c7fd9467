// Stand-in for uCrop (not served): writes a bitmap to a file, as PNG or WebP by the file's
// extension and as JPEG otherwise.
package com.yalantis.ucrop.util;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class BitmapUtils {
    private BitmapUtils() {
    }

    public static void saveBitmap(Bitmap bitmap, String path) {
        String lower = path.toLowerCase();
        Bitmap.CompressFormat format = lower.endsWith(".png") ? Bitmap.CompressFormat.PNG
                : lower.endsWith(".webp") ? Bitmap.CompressFormat.WEBP : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(format, 100, out);
        } catch (IOException e) {
            Log.e("BitmapUtils", "saveBitmap " + path, e);
        }
    }
}
