/*
 * Delivers a captured photo to the caller as a Bitmap.
 */
package com.dalveren.sz.mediacamera.contracts.camera;

import android.graphics.Bitmap;

public interface PhotoCallback {
    void onPhotoCaptured(Bitmap bitmap);
}
