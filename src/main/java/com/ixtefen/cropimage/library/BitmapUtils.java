package com.ixtefen.cropimage.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Loading and saving of bitmaps for the image tools.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** Decodes a drawable resource pixel for pixel, without scaling it to the screen density. */
    public static Bitmap loadBitmap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }

    /**
     * Writes the bitmap to the file as JPEG of the given quality (PNG when the file name ends in
     * ".png"); false if it could not be written.
     */
    public static boolean saveBitmap(Bitmap bitmap, File file, int quality) {
        Bitmap.CompressFormat format = file.getName().toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            return false;
        }
    }
}
