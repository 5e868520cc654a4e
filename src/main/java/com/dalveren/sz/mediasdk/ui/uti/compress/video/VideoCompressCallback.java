/*
 * Receives the compressor's first decoded frame and its final result code.
 */
package com.dalveren.sz.mediasdk.ui.uti.compress.video;

import android.graphics.Bitmap;

public interface VideoCompressCallback {
    void onFirstFrame(Bitmap bitmap);
    void processComplete(int resultCode);
}
