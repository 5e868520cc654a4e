/*
 * A camera view fixed to the effect source type, whatever the XML attributes say; startPushData
 * and stopPushData turn encoding on and off.
 */
package com.dalveren.sz.yasea.capture;

import android.content.Context;
import android.util.AttributeSet;

public class SSZEffectCloudVideoView extends SSZCloudVideoView {

    public SSZEffectCloudVideoView(Context context) {
        this(context, null);
    }

    public SSZEffectCloudVideoView(Context context,
        AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void updateCameraType(Context view, AttributeSet attributeSet) {
        // Runs from the superclass constructor before addCameraView, so only the inherited field
        // can be set here.
        mPusherCameraType = CAMERA_TYPE_EFFECT_VIEW;
    }

    public void startPushData() {
        enableEncoding();
    }

    public void stopPushData() {
        disableEncoding();
    }


}
