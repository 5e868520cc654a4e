package com.dalveren.sz.szcapturerkit.contracts;

import android.graphics.Bitmap;

/** The answer to a capture source's takeSnapshot. */
public interface SnapshotCallback {

    void onSnapshot(Bitmap bitmap);

    void onSnapshotFailed(String error);
}
