/*
 * Base for use cases that bind a camera function to a CameraView: attach stores the view and then
 * calls onAttach, and detach calls onDetach and then clears the view.
 */
package com.dalveren.multifunctionalcamera.usecase;

import com.otaliastudios.cameraview.CameraView;
import com.dalveren.multifunctionalcamera.function.CameraFunction2;

public abstract class UseCase<Func extends CameraFunction2> {
    protected Func function;
    CameraView cameraView;

    UseCase(Func function) {
        this.function = function;
    }

    protected void onAttach(CameraView cameraView) {}

    public void pause() {

    }

    public void resume() {

    }

    protected void onDetach() {

    }

    public final void attach(CameraView cameraView) {
        this.cameraView = cameraView;
        onAttach(cameraView);
    }

    public final void detach() {
        // onDetach runs before the field is cleared, so subclasses can still unregister from the
        // view.
        onDetach();
        this.cameraView = null;
    }
}
