/*
 * Recycles the bitmap only when it has not already been recycled.
 */
package com.dalveren.app.ext

import android.graphics.Bitmap

fun Bitmap.recycleSafely() {
    if (!isRecycled) recycle()
}
