/*
 * Receives the captured Bitmap when a snapshot is taken.
 */
package com.dalveren.sz.mediaplayer.contracts;

import android.graphics.Bitmap;

public interface SnapshotListener {
    void onSnapshot(Bitmap bmp);
}
