/*
 * Converts an EXIF orientation value into the degrees decodeBitmap2 rotates by. The transpose,
 * transverse and vertical-flip orientations share the degrees of a plain rotation. Normal,
 * horizontal flip and unrecognised values give 0.
 */
package com.dalveren.multifunctionalcamera.utils;

import androidx.exifinterface.media.ExifInterface;

class ExifRotation {

    static int orientationToDegrees(int exifOrientation) {
        switch (exifOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
            case ExifInterface.ORIENTATION_TRANSPOSE:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
            case ExifInterface.ORIENTATION_TRANSVERSE:
                return 270;
            default:
                return 0;
        }
    }
}
