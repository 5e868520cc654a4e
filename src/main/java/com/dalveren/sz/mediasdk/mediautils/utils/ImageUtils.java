package com.dalveren.sz.mediasdk.mediautils.utils;

import android.text.TextUtils;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;

/**
 * Paths and sizes of the media the SDK shows and compresses.
 */
public class ImageUtils {

    private static final String FILE_SCHEME = "file://";

    /**
     * What an image loader takes for the path: a file URI for a plain path, others unchanged.
     */
    public static String getLoadPath(String path) {
        if (TextUtils.isEmpty(path) || path.contains("://")) {
            return path;
        }
        return FILE_SCHEME + path;
    }

    /**
     * The file path behind a load path (the inverse of getLoadPath).
     */
    public static String getOriginPath(String path) {
        if (path != null && path.startsWith(FILE_SCHEME)) {
            return path.substring(FILE_SCHEME.length());
        }
        return path;
    }

    /**
     * The rotation the image's EXIF asks for, in degrees (0 when it has none).
     */
    public static int getExifOrientation(String path) {
        try {
            switch (new ExifInterface(getOriginPath(path)).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    /**
     * Width over height as shown (sides swapped for 90 and 270), two decimals; "0" without a size.
     */
    public static String getMediaWidthHeightScale(String mimeType, int width, int height, int orientation) {
        if (width <= 0 || height <= 0) {
            return "0";
        }
        boolean swap = orientation % 180 != 0;
        float scale = swap ? (float) height / width : (float) width / height;
        return String.format(java.util.Locale.US, "%.2f", scale);
    }

    /**
     * The output size of a video compressed so that its shorter side is at most maxSide, keeping
     * the ratio, both sides even.
     */
    public static int[] getCompressVideoWH(int width, int height, int maxSide) {
        int shorter = Math.min(width, height);
        if (maxSide <= 0 || shorter <= maxSide) {
            return new int[]{width & ~1, height & ~1};
        }
        float factor = (float) maxSide / shorter;
        return new int[]{Math.round(width * factor) & ~1, Math.round(height * factor) & ~1};
    }
}
