package com.dalveren.sz.yasea;

import android.content.Context;
import android.view.OrientationEventListener;

import com.dalveren.sz.yasea.util.SSZCommonUtils;

/**
 * Follows the device's rotation while the camera previews: when auto rotation is on and the
 * display's rotation changed, the publisher takes it as the push's mobile orientation.
 */
class PushOrientationListener extends OrientationEventListener {

    private final Context context;
    private final SSZCameraPublisher publisher;
    private final boolean autoRotate;
    private int lastRotation = -1;

    PushOrientationListener(Context context, SSZCameraPublisher publisher, boolean autoRotate) {
        super(context);
        this.context = context;
        this.publisher = publisher;
        this.autoRotate = autoRotate;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (!autoRotate || orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        int rotation = SSZCommonUtils.getMobileRotation(context);
        if (rotation != lastRotation) {
            lastRotation = rotation;
            publisher.updateMobileOrientation(rotation);
        }
    }
}
