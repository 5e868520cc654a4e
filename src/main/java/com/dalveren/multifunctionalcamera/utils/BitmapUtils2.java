/*
 * Decodes JPEG bytes into a bitmap that is downsampled toward requested bounds and then rotated,
 * and optionally mirrored. It also rescales a bitmap so that its longer side meets a target.
 * decodeBitmap2 uses the caller's rotation, or, when given -1, reads the EXIF Orientation tag and
 * converts it with ExifRotation. It then reads the image bounds, picks a power-of-two sample size
 * with calculateInSampleSize, decodes, and applies any rotation or flip with a Matrix. An
 * OutOfMemoryError during decoding yields null instead of propagating.
 */
package com.dalveren.multifunctionalcamera.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.annotation.NonNull;
import androidx.exifinterface.media.ExifInterface;

import com.dalveren.multifunctionalcamera.FunctionalCameraView;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class BitmapUtils2 {

    /**
     * Example: 4000x3000 with a required size of 1000x1000 gives halves of 2000 and 1500. At
     * sample size 1 both halves are at least 1000, so it doubles to 2. At 2, 1500/2 is 750, which
     * is below 1000, so the result is 2.
     */
    private static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight)
    {
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth)
        {
            final int halfWidth = width/2;
            final int halfHeight = height/2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth)
            {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }
    public static Bitmap decodeBitmap2(@NonNull final byte[] jpeg, int width, int height, BitmapFactory.Options options, int rotation) {

        // A non-positive bound means unbounded.
        if (width <= 0) width = Integer.MAX_VALUE;
        if (height <= 0) height = Integer.MAX_VALUE;

        int exifRotation = 0;
        boolean isFlip = false;
        if (rotation == -1) {
            ByteArrayInputStream inputStream = null;
            try {
                inputStream = new ByteArrayInputStream(jpeg);
                ExifInterface exifInterface = new ExifInterface(inputStream);
                int exifOrientation = exifInterface.getAttributeInt("Orientation", ExifInterface.ORIENTATION_NORMAL);
                exifRotation = ExifRotation.orientationToDegrees(exifOrientation);
                // For the four mirrored orientations, the rotation comes from ExifRotation and a
                // horizontal mirror is added after it.
                isFlip = exifOrientation == ExifInterface.ORIENTATION_FLIP_HORIZONTAL
                        || exifOrientation == ExifInterface.ORIENTATION_FLIP_VERTICAL
                        || exifOrientation == ExifInterface.ORIENTATION_TRANSPOSE
                        || exifOrientation == ExifInterface.ORIENTATION_TRANSVERSE;
            } catch (IOException e) {
                // On a read failure the rotation stays 0 with no flip, and decoding continues.
                FunctionalCameraView.LOGGER.e("Error when reading orientation in decodeBitmap(): ", e);
                e.printStackTrace();
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (Exception ignored) {
                }
            }
        } else {
            // An explicit rotation never adds a flip.
            exifRotation = rotation;
        }

        Bitmap result;
        try {
            // The bounds pass runs only if at least one bound is finite; otherwise the full image
            // is decoded.
            if (width < Integer.MAX_VALUE || height < Integer.MAX_VALUE) {
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
                int outHeight = options.outHeight;
                int outWidth = options.outWidth;
                // For 0 or 180 degrees the measured width and height are swapped before sampling;
                // for 90 or 270 they are used as measured.
                if (exifRotation%180 == 0) {
                    outHeight = options.outWidth;
                    outWidth = options.outHeight;
                }

                options.inSampleSize = calculateInSampleSize(outHeight, outWidth, width, height);
                options.inJustDecodeBounds = false;
                // Decodes with the computed sample size. The caller's options object is left
                // modified.
                result = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);

            } else {
                result = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            }

            if (result != null && (exifRotation != 0 || isFlip)) {
                // Transform the bitmap.
                FunctionalCameraView.LOGGER.w("Transforming bitmap using a matrix", exifRotation, isFlip);
                // The transformed copy replaces result, and the source is recycled right after
                // unless createBitmap returned the source itself.
                Matrix matrix = new Matrix();
                matrix.setRotate(exifRotation);
                // The mirror is applied after the rotation.
                if (isFlip) matrix.postScale(-1, 1);
                Bitmap temp = result;
                result = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), matrix, true);
                if (result != temp) temp.recycle();
            }
        } catch (OutOfMemoryError e) {
            // Only OutOfMemoryError is caught here; other throwables propagate to the caller.
            FunctionalCameraView.LOGGER.e("Error in decodeBitmap(): ", e);
            result = null;
        }
        return result;
    }

    /**
     * Only the larger of the two bounds matters. Example: a 4000x3000 source with bounds 1080 and
     * 1920 gives a ratio of 1.333, so the result is 1920x1440. A square source becomes max by max,
     * and fractional sizes are truncated.
     */
    public static Bitmap scaleToFit(@NonNull Bitmap source, int height, int width) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        int max = Math.max(height, width);
        float aspectRatio = (float) sourceWidth / (float) sourceHeight;
        int scaledWidth;
        int scaledHeight;
        if (aspectRatio > 1.0F) {
            scaledWidth = max;
            scaledHeight = (int) ((float) max / aspectRatio);
        } else {
            scaledHeight = max;
            scaledWidth = (int) ((float) max * aspectRatio);
        }

        return Bitmap.createScaledBitmap(source, scaledWidth, scaledHeight, true);
    }
}
