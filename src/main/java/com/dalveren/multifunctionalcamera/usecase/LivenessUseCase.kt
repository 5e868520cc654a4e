/*
 * Runs a face-liveness check on live camera frames and relays its events to the camera function's
 * listener on the main thread. When attached to a CameraView, it builds a LivenessFrameProcessor,
 * which pairs a face detector with a LivenessCheckProcessor that shares one FrameBank, and
 * registers it only if the detector is operational. Each frame reaches onFrameData, passes on only
 * once resume() has set the shared flag, and is then wrapped as a detector Frame, stored in the
 * bank and handed to the detector. Liveness callbacks become LivenessAction objects posted to the
 * main thread and are dropped if the view has been detached.
 */
package com.dalveren.multifunctionalcamera.usecase

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.android.gms.vision.Frame
import com.google.android.gms.vision.face.FaceDetector
import com.otaliastudios.cameraview.CameraView
import com.dalveren.livenesscheckaurora.LivenessCheckListener
import com.dalveren.livenesscheckaurora.core.FrameBank
import com.dalveren.livenesscheckaurora.core.LivenessCheckProcessor
import com.dalveren.multifunctionalcamera.frameprocessor.BaseFrameProcessor
import com.dalveren.multifunctionalcamera.frameprocessor.FrameData
import com.dalveren.multifunctionalcamera.function.CameraFunction
import com.dalveren.multifunctionalcamera.function.CameraFunction.CameraFunctionListener
import com.dalveren.multifunctionalcamera.state.CameraStateListener
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean

class LivenessUseCase(function: CameraFunction) :
        UseCase<CameraFunction>(function),
        CameraStateListener {


    private fun log(s: String) {
        Log.d("AURORA_HOST", "AURORA_HOST : --UseCase$s")
    }

    /**
     * Non-null only between a successful onAttach and onDetach; it stays null when the detector
     * was not operational.
     */
    private var processor: LivenessFrameProcessor? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Read once at construction, so posted actions go to this listener even if function.listener
     * changes later; notifyListener reads function.listener afresh instead.
     */
    private val listener = function.listener
    /**
     * Atomic because onFrameData reads it while pause() and resume() write it.
     */
    private val paused = AtomicBoolean(false)

    /**
     * Does nothing before attach or when the flag is already clear.
     */
    override fun pause() {
        if (cameraView == null || !isPaused()) return
        paused.set(false)
    }

    override fun onAttach(camera: CameraView) {
        super.onAttach(camera)
        camera.setUseDeviceOrientation(false)
        processor = LivenessFrameProcessor(camera.context)
        processor?.run {
            // If the detector can't run, the processor is released and dropped and
            // onCaptureStarted is posted; the return then leaves onAttach before logging, so no
            // frame processor is registered.
            when (isOperational()) {
                true -> camera.addFrameProcessor(this)
                false -> {
                    release()
                    processor = null
                    notifyListener()
                    return
                }
            }
        }
        log("-- onBind")
    }

    override fun onDetach() {
        // Removing the processor before releasing it stops the camera from delivering frames to a
        // released detector.
        cameraView?.removeFrameProcessor(processor)
        processor?.run {
            release()
        }
        processor = null
        super.onDetach()
    }

    /**
     * Does nothing before attach or when the flag is already set; once it is set, onFrameData
     * passes frames on.
     */
    override fun resume() {
        if (cameraView == null || isPaused()) return
        paused.set(true)
    }

    fun isPaused() = paused.get()

    /**
     * The post checks cameraView when it runs, so a detach in the meantime suppresses the
     * callback.
     */
    private fun notifyListener() {
        mainHandler.post {
            if (cameraView == null) return@post
            function.listener?.onCaptureStarted()
        }
    }

    inner class LivenessFrameProcessor(context: Context) : BaseFrameProcessor() {

        private var operational: Boolean = false
        /**
         * Given to LivenessCheckProcessor in createProcessor; processFrame stores each frame here
         * before detection.
         */
        private val frameBank = FrameBank(null)
        private val detector: FaceDetector =
                FaceDetector.Builder(context)
                        .setMode(FaceDetector.FAST_MODE)
                        .setClassificationType(FaceDetector.NO_CLASSIFICATIONS)
                        .setLandmarkType(FaceDetector.ALL_LANDMARKS)
                        .build()
        /**
         * Used as each Frame's id; it is incremented before use, so the first frame gets id 1.
         */
        private var frameCount = 0

        /**
         * The null checks run on the main thread when the post executes, so events that arrive
         * after detach are dropped.
         */
        private fun dispatchToListener(action: LivenessAction) {
            mainHandler.post {
                if (cameraView == null || listener == null) return@post
                action.dispatch(listener)
            }
        }

        private val checkListener =
                object : LivenessCheckListener {
                    override fun onColorChange(color: Int) {
                        log("-- onColorChange")
                        dispatchToListener(ColorChangeAction(color))
                    }

                    override fun onGeneratedUUID(uniqueID: String) {
                        log("-- onGenerateUUID")
                        dispatchToListener(UuidAction(uniqueID))
                    }

                    override fun onResult(result: Int, uuid: String) {
                        log("-- onResult")
                        dispatchToListener(ResultAction(result, uuid))
                    }

                    override fun onSaveCaptureImage(file: File) {
                        log("-- onSaveCaptureImage")
                        dispatchToListener(SaveCaptureAction(file))
                    }

                    override fun onSaveDebugFile(file: File, filename: String) {
                        log("-- onSaveDebugFile")
                        dispatchToListener(SaveDebugFileAction(file, filename))
                    }

                    override fun onStateChanged(state: Int) {
                        log("-- onStateChanged")
                        dispatchToListener(StateChangedAction(state))
                    }
                }

        /**
         * The processor must be in place before any frame arrives; operational is read only here,
         * so a detector that becomes ready later is never used by this instance.
         */
        init {
            detector.setProcessor(createProcessor(context))
            operational = detector.isOperational
            log("-- init")
        }

        private fun createProcessor(context: Context): LivenessCheckProcessor {
            val processor = LivenessCheckProcessor(function.uuid, frameBank, context)
            processor.setCheckListener(checkListener)
            return processor
        }

        private fun processFrame(frame: FrameData) {
            // The counter advances even if building or detection later throws; for example, a
            // rotation of 270 degrees is passed as 3.
            frameCount++
            val face =
                    Frame.Builder()
                            .setImageData(ByteBuffer.wrap(frame.data), frame.size.width, frame.size.height, frame.format)
                            .setId(frameCount)
                            .setTimestampMillis(frame.timestamp)
                            // Frame takes the rotation in quarter turns
                            .setRotation(frame.rotation / 90)
                            .build()
            // The bank is filled first so that the shared processor can find this frame when the
            // detector hands on its detections.
            frameBank.setFrame(face)
            detector.receiveFrame(face)
        }

        /**
         * Any exception drops that single frame silently, and later frames are still processed.
         */
        override fun onFrameData(frame: FrameData) {
            if (!isPaused()) return
            if (!operational) return
            try {
                processFrame(frame)
            } catch (_: Exception) {
            }
        }

        fun isOperational() = operational

        /**
         * Clears the shared frame before releasing the detector; the instance must not receive
         * frames afterwards.
         */
        fun release() {
            frameBank.setFrame(null)
            detector.release()
        }
    }

    /**
     * Each action holds one liveness callback's arguments and replays them on a listener, so
     * events can cross to the main thread.
     */
    interface LivenessAction {
        fun dispatch(listener: CameraFunctionListener?)
    }
}
