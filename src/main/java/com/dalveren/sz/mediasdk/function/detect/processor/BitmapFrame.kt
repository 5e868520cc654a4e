/*
 * Pairs a sampled video bitmap with its timestamp in milliseconds.
 */
package com.dalveren.sz.mediasdk.function.detect.processor

import android.graphics.Bitmap

data class BitmapFrame(val bitmap: Bitmap, val timestamp: Long)
