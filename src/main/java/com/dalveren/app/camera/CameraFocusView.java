/*
 * Shows a camera focus indicator. The constructor inflates camera_focus_layout into this
 * RelativeLayout, and startFocusAnimation later plays camera_focus_anim on the camera_inner image
 * from that layout.
 */
package com.dalveren.app.camera;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalveren.co.R;

public class CameraFocusView extends RelativeLayout {
    public CameraFocusView(Context context) {
        super(context);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        RelativeLayout.inflate(context, R.layout.camera_focus_layout, this);
    }

    public void startFocusAnimation(Context context) {
        ImageView cameraInner = (ImageView) findViewById(R.id.camera_inner);
        Animation focusAnim = AnimationUtils.loadAnimation(context, R.anim.camera_focus_anim);
        // Fill-after keeps the image at the animation's final transformation instead of snapping
        // back when the animation ends.
        focusAnim.setFillEnabled(true);
        focusAnim.setFillAfter(true);
        cameraInner.startAnimation(focusAnim);
    }
}
