/*
 * Shows a long toast with the fixed text CameraStyleIds.cameraErrorText for each camera error,
 * ignoring the exception's details.
 */
package com.dalveren.multifunctionalcamera.react

import android.widget.Toast
import com.facebook.react.uimanager.ThemedReactContext
import com.otaliastudios.cameraview.CameraException
import com.dalveren.multifunctionalcamera.CameraStyleIds
import com.dalveren.multifunctionalcamera.listener.CameraEventListener

class ToastCameraErrorListener(private val context: ThemedReactContext) : CameraEventListener() {
    override fun onError(exception: CameraException) {
        Toast.makeText(context, CameraStyleIds.cameraErrorText, Toast.LENGTH_LONG).show()
    }
}
