package com.dalveren.sz.drc.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import com.dalveren.sz.mediasdk.mediautils.utils.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Scales an image down to fit a width and height (keeping its ratio, turned upright by its EXIF
 * orientation) and writes it in the given format and quality to
 * {@code cacheDir/namePrefix + nameSuffix + extension}. With a target size above 0 the quality is
 * lowered in steps of 10 (down to 10) until the file fits.
 */
public final class MediaCompressor {
    private static final String TAG = "MediaCompressor";

    private MediaCompressor() {
    }

    public static File compressImage(Context context, Uri imageUri, float maxWidth, float maxHeight,
                                     Bitmap.CompressFormat format, Bitmap.Config config, int quality,
                                     long targetSize, String cacheDir, String namePrefix, String nameSuffix) {
        if (context == null || imageUri == null || cacheDir == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(context, imageUri, bounds);
        int width = bounds.outWidth;
        int height = bounds.outHeight;
        if (width <= 0 || height <= 0) {
            DrcLogger.Companion.logError(TAG, "not an image: " + imageUri);
            return null;
        }
        float scale = Math.min(1f, Math.min(maxWidth / width, maxHeight / height));
        int targetWidth = Math.max(1, Math.round(width * scale));
        int targetHeight = Math.max(1, Math.round(height * scale));

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        options.inSampleSize = sampleSize(width, height, targetWidth, targetHeight);
        Bitmap decoded = decode(context, imageUri, options);
        if (decoded == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postScale((float) targetWidth / decoded.getWidth(), (float) targetHeight / decoded.getHeight());
        int rotation = rotationOf(imageUri);
        if (rotation != 0) {
            matrix.postRotate(rotation);
        }
        Bitmap scaled = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);

        File dir = new File(cacheDir);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        String name = (namePrefix == null ? "" : namePrefix) + (nameSuffix == null ? "" : nameSuffix)
                + extensionOf(format);
        File output = new File(dir, name);
        try {
            int currentQuality = quality;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            scaled.compress(format, currentQuality, bytes);
            while (targetSize > 0 && bytes.size() > targetSize && currentQuality > 10) {
                currentQuality = Math.max(10, currentQuality - 10);
                bytes.reset();
                scaled.compress(format, currentQuality, bytes);
            }
            try (FileOutputStream out = new FileOutputStream(output)) {
                bytes.writeTo(out);
            }
            return output;
        } catch (IOException e) {
            DrcLogger.Companion.logError(TAG, "compressImage: " + e);
            return null;
        } finally {
            if (scaled != decoded) {
                scaled.recycle();
            }
            decoded.recycle();
        }
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | RuntimeException e) {
            DrcLogger.Companion.logError(TAG, "decode: " + e);
            return null;
        }
    }

    /** The largest power of two that keeps the decoded image at least the target size. */
    private static int sampleSize(int width, int height, int targetWidth, int targetHeight) {
        int sample = 1;
        while (width / (sample * 2) >= targetWidth && height / (sample * 2) >= targetHeight) {
            sample *= 2;
        }
        return sample;
    }

    private static int rotationOf(Uri uri) {
        if (!"file".equalsIgnoreCase(uri.getScheme()) || uri.getPath() == null) {
            return 0;
        }
        return ImageUtils.getExifOrientation(uri.getPath());
    }

    private static String extensionOf(Bitmap.CompressFormat format) {
        if (format == Bitmap.CompressFormat.PNG) {
            return ".png";
        }
        if (format == Bitmap.CompressFormat.JPEG) {
            return ".jpg";
        }
        return ".webp";
    }
}
