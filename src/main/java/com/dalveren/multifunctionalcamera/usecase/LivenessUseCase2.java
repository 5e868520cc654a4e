/*
 * Runs a liveness check on preview frames. Each NV21 frame is wrapped as a Play Services vision
 * Frame and fed to a FaceDetector whose processor is a LivenessProcessor engine configured from
 * the function's JSON. Engine callbacks pass through LivenessAdapter, which remaps the codes and
 * posts them to the main thread for the function's listener. Attach builds the detector and
 * registers it, or reports onUnavailable if the detector is not operational; resume and pause gate
 * frame submission; detach unregisters the processor and releases the detector.
 */
package com.dalveren.multifunctionalcamera.usecase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.face.FaceDetector;
import com.otaliastudios.cameraview.CameraView;
import com.dalveren.livenesscheck.LivenessCallback;
import com.dalveren.livenesscheck.core.FrameHolder;
import com.dalveren.livenesscheck.core.LivenessProcessor;
import com.dalveren.livenesscheck.data.Config;
import com.dalveren.multifunctionalcamera.frameprocessor.BaseFrameProcessor;
import com.dalveren.multifunctionalcamera.frameprocessor.FrameData;
import com.dalveren.multifunctionalcamera.function.LivenessCheckFunction;
import com.dalveren.multifunctionalcamera.state.CameraStateListener;
import com.dalveren.multifunctionalcamera.utils.JsonUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class LivenessUseCase2 extends UseCase<LivenessCheckFunction> implements CameraStateListener {
    private FaceFrameProcessor frameProcessor;
    /**
     * Starts false, so frames are ignored until resume after attach; shared between the frame
     * callback, resume and pause.
     */
    private AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Bound to the main looper, so every listener call runs on the main thread whichever thread
     * the engine reports from.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Captured in the constructor, so the listener must be set on the function before this use
     * case is built; notifyUnavailable instead reads it afresh when its post runs.
     */
    private LivenessCheckFunction.LivenessListener listener;

    public LivenessUseCase2(LivenessCheckFunction checkFunction) {
        super(checkFunction);
        listener = function.getListener();
    }

    /**
     * Lets each callback describe its listener call once, while dispatch handles posting and the
     * null checks.
     */
    private interface ListenerAction {
        void invoke(LivenessCheckFunction.LivenessListener listener);
    }

    /**
     * Translates engine callbacks into LivenessListener calls, each posted to the main thread
     * rather than run inline.
     */
    class LivenessAdapter implements LivenessCallback {

        private void dispatch(ListenerAction action) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked when the post runs on the main thread, so events that arrive after
                    // detach, or with no listener, are dropped.
                    if (cameraView == null || listener == null) {
                        return;
                    }
                    action.invoke(listener);
                }
            });
        }

        @Override
        public void onStatusChanged(final int stage, final int direction, final int contours) {
            dispatch(new ListenerAction() {
                @Override
                public void invoke(LivenessCheckFunction.LivenessListener listener) {
                    // Stage and direction go through their mappers, while contours is forwarded
                    // unchanged as the frame score.
                    listener.onStateChanged(mapStage(stage), mapDirection(direction), contours);
                }
            });
        }

        @Override
        public void onGeneratedUUID(final String uuid) {
            dispatch(new ListenerAction() {
                @Override
                public void invoke(LivenessCheckFunction.LivenessListener listener) {
                    listener.onGeneratedUUID(uuid);
                }
            });
        }

        @Override
        public void onResult(final int resultCode, final String msg) {
            dispatch(new ListenerAction() {
                @Override
                public void invoke(LivenessCheckFunction.LivenessListener listener) {
                    listener.onResult(mapResultCode(resultCode), msg);
                }
            });
        }

        @Override
        public void onSaveCaptureImage(final File imageCapture) {
            dispatch(new ListenerAction() {
                @Override
                public void invoke(LivenessCheckFunction.LivenessListener listener) {
                    listener.onCaptureSaved(imageCapture);
                }
            });
        }

        // Maps the detector's head direction codes to this module's codes.
        private int mapDirection(int direction) {
            switch (direction) {
                // Example: -1 becomes 0 and 0 becomes 4; codes 0 to 3 map in reverse to 4 down to
                // 1, and any other code gives -1.
                case -1:
                    return 0;

                case 0:
                    return 4;

                case 1:
                    return 3;

                case 2:
                    return 2;

                case 3:
                    return 1;

                default:
                    return -1;
            }
        }

        private int mapStage(int stage) {
            // Codes 0 to 7 pass through unchanged; anything else, such as 8, reaches the listener
            // as -1.
            switch (stage) {
                case 0:
                    return 0;
                case 1:
                    return 1;
                case 2:
                    return 2;
                case 3:
                    return 3;
                case 4:
                    return 4;
                case 5:
                    return 5;
                case 6:
                    return 6;
                case 7:
                    return 7;

                default:
                    return -1;
            }
        }

        private int mapResultCode(int resultCode) {
            // Codes 0 to 8 pass through unchanged; any other code, such as -1 or 9, is reported as
            // -1.
            switch (resultCode) {
                case 0:
                    return 0;
                case 1:
                    return 1;
                case 2:
                    return 2;
                case 3:
                    return 3;
                case 4:
                    return 4;
                case 5:
                    return 5;
                case 6:
                    return 6;
                case 7:
                    return 7;
                case 8:
                    return 8;

                default:
                    return -1;
            }
        }
    }

    private class FaceFrameProcessor extends BaseFrameProcessor {
        /**
         * Handed to the engine in createEngine and updated with each frame before the detector
         * receives it.
         */
        private final FrameHolder tracker = new FrameHolder(null);
        private final FaceDetector detector;
        /**
         * Incremented before each submission, so frame ids start at 1; the third submitted frame
         * gets id 3.
         */
        private int frameCount = 0;
        /**
         * Read once in the constructor; onAttach discards the processor when it is false, and
         * onFrameData also checks it.
         */
        private boolean operational;

        FaceFrameProcessor(Context context) {
            this.detector = new FaceDetector.Builder(context)
                    .setMode(FaceDetector.FAST_MODE)
                    .setClassificationType(FaceDetector.ALL_CLASSIFICATIONS)
                    .setLandmarkType(FaceDetector.ALL_LANDMARKS)
                    .build();
            this.detector.setProcessor(this.createEngine(context));
            // Play Services can report a detector as not operational, for example while its native
            // dependencies are unavailable on the device; onAttach then reports onUnavailable.
            operational = detector.isOperational();
        }

        private LivenessProcessor createEngine(Context context) {
            // The engine gets the parsed config, the shared FrameHolder and the context, is given
            // the app cache directory, and reports through a new LivenessAdapter.
            LivenessProcessor builder = new LivenessProcessor(this.loadConfig(), tracker, context);
            builder.setCacheDir(context.getCacheDir());
            builder.setCallback(new LivenessAdapter());
            return builder;
        }

        private Config loadConfig() {
            Config config;
            try {
                // A parse exception, such as malformed JSON, falls back to a default Config rather
                // than failing attach.
                config = JsonUtils.gson.fromJson(function.configJson, Config.class);
            } catch (Exception ex) {
                config = new Config();
            }
            return config;
        }

        private void submitFrame(FrameData frame) {
            this.frameCount++;

            com.google.android.gms.vision.Frame.Builder builder = new Frame.Builder();

            // The bytes are wrapped, not copied, so for YUV_420_888 input the detector sees
            // BaseFrameProcessor's reused buffer, which a later frame overwrites.
            Frame detectorFrame = builder.setImageData(ByteBuffer.wrap(frame.data), frame.size.getWidth(), frame.size.getHeight(), frame.format)
                    .setId(this.frameCount)
                    .setTimestampMillis(frame.timestamp)
                    .setRotation(frame.rotation / 90).build();

            // Set before receiveFrame, so the holder already holds this frame when the detector is
            // handed it.
            tracker.setFrame(detectorFrame);
            detector.receiveFrame(detectorFrame);
        }

        @Override
        public void onFrameData(FrameData data) {
            // Both the running flag and detector availability must hold; frames skipped here do
            // not advance the frame id.
            if (running.get() && operational) {
                try {
                    submitFrame(data);
                } catch (Exception ex) {
                    // A frame that fails to process is dropped
                }
            }
        }

        /**
         * Clears the held frame and releases the detector; called from onAttach when the detector
         * is not operational and from onDetach.
         */
        void release() {
            tracker.setFrame(null);
            detector.release();
        }
    }

    @Override
    public void pause() {
        // Only clears the flag; the detector stays registered, so resume restarts submission
        // without rebuilding it.
        if (cameraView != null && this.running.get()) {
            this.running.set(false);
        }
    }

    @Override
    public void onAttach(CameraView cameraView) {
        super.onAttach(cameraView);
        // A new processor, detector and engine are built on each attach, using the view's context.
        this.frameProcessor = new FaceFrameProcessor(cameraView.getContext());
        // When the detector is unusable, nothing is registered, frameProcessor ends up null and
        // the listener is told through onUnavailable.
        if (!this.frameProcessor.operational) {
            this.frameProcessor.release();
            this.frameProcessor = null;
            notifyUnavailable();
            return;
        }
        cameraView.addFrameProcessor(this.frameProcessor);
    }

    private void notifyUnavailable() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Unlike LivenessAdapter, this reads the listener from the function when the post
                // runs, so a listener set after construction still receives the call.
                LivenessCheckFunction.LivenessListener listener = function.getListener();
                if (cameraView == null || listener == null) {
                    return;
                }
                listener.onUnavailable();
            }
        });
    }

    @Override
    public void onDetach() {
        // Unregistering comes before release, so CameraView stops delivering frames before the
        // detector is released.
        if (this.cameraView != null) {
            this.cameraView.removeFrameProcessor(this.frameProcessor);
        }
        if (this.frameProcessor != null) {
            this.frameProcessor.release();
            // Nulling the field lets the next attach build a new processor and makes a repeated
            // detach skip release.
            this.frameProcessor = null;
        }
        super.onDetach();
    }

    @Override
    public void resume() {
        // Requires attach first: before attach this does nothing, and frames reach submitFrame
        // only once this sets running.
        if (this.cameraView != null && !this.running.get()) {
            this.running.set(true);
        }
    }

}
