/*
 * Receives each rendered frame as an Android Bitmap.
 */
package com.dalveren.sz.szrenderkit.contracts;

import android.graphics.Bitmap;

public interface FrameCallback {

	void onFrame(Bitmap frame);
}
