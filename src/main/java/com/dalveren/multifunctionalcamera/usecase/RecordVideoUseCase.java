/*
 * Starts a video recording each time the use case resumes and stops it on pause, passing
 * CameraView recording events on to the function's listener. onAttach registers one VideoListener
 * on the view. onDetach unregisters it and then calls pause, so a running recording is stopped
 * while cameraView is still set. Each recording goes to a new timestamped file in function.file,
 * or in the app cache directory when that folder is null. Camera errors reach the callback only
 * when their reason is 5.
 */
package com.dalveren.multifunctionalcamera.usecase;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.VideoResult;
import com.dalveren.multifunctionalcamera.function.RecordVideoFunction;
import com.dalveren.multifunctionalcamera.state.CameraState;
import com.dalveren.multifunctionalcamera.utils.FileUtils2;

import java.io.File;

public class RecordVideoUseCase extends UseCase<RecordVideoFunction> implements CameraState {

    /**
     * Created once per instance, so the object added in onAttach is the same one removed in
     * onDetach.
     */
    private CameraListener listener = new VideoListener();

    public RecordVideoUseCase(RecordVideoFunction function) {
        super(function);
    }

    @Override
    public void pause() {
        super.pause();
        if (cameraView != null) {
            if (cameraView.isTakingVideo()) {
                cameraView.stopVideo();
            }
        }
    }

    @Override
    protected void onAttach(@NonNull CameraView cameraView) {
        super.onAttach(cameraView);
        cameraView.addCameraListener(listener);
    }

    @Override
    protected void onDetach() {
        if (cameraView != null) {
            cameraView.removeCameraListener(listener);
            // Runs before super.onDetach so that stopVideo can still reach the view.
            pause();
        }
        super.onDetach();
    }

    @Override
    public void resume() {
        super.resume();
        if (cameraView != null) {
            // Repeated resume calls during a recording do nothing, so a second recording is never
            // started over the first.
            if (!cameraView.isTakingVideo()) {
                // The name has one-second resolution; see FileUtils2.
                File file = FileUtils2.createTempFile(cameraView.getContext().getApplicationContext(), function.file);
                cameraView.takeVideo(file);
            }
        }
    }

    private class VideoListener extends CameraListener {

        /**
         * Read once, when the use case's field initializers build this listener, so the callback
         * in effect then is the one used for all events.
         */
        RecordVideoFunction.RecordVideoListener callback = function.getListener();

        @Override
        public void onCameraError(@NonNull CameraException exception) {
            if (cameraView != null && callback != null) {
                // Errors with any other reason are dropped without notifying the callback.
                if (exception.getReason() == 5) {
                    callback.onError(exception);
                }
            }
        }

        @Override
        public void onVideoRecordingEnd() {
            if (cameraView != null && callback != null) {
                callback.onVideoRecordingEnd();
            }
        }

        @Override
        public void onVideoRecordingStart() {
            if (cameraView != null && callback != null) {
                callback.onVideoRecordingStart();
            }
        }

        @Override
        public void onVideoTaken(@NonNull VideoResult result) {
            if (cameraView != null && callback != null) {
                callback.onVideoSaved(result.getFile());
            }
        }

    }
}
