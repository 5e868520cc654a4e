/*
 * Runs a camera capture and recording session. The caller applies a MediaSettings, attaches a
 * view, and then starts and stops encoding into one MediaChannel. attachView builds the whole
 * graph: the camera, SurfaceTexture, video and audio sources, the encoder and the RenderPipeline.
 * It connects the sources to the encoder through one bridge listener. Render commands and capturer
 * listeners that arrive before that graph exists are queued and replayed at attach. Source and
 * encoder callbacks become numbered push events through two forwarders that share one Handler, so
 * the PushEventListener runs on the thread whose Looper built this object, or on the main thread.
 */
package com.dalveren.sz.mediacamera.apis;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalveren.sz.graphics.eglrender.EglBase2;
import com.dalveren.sz.mediacamera.apis.internal.EncoderEventForwarder;
import com.dalveren.sz.mediacamera.apis.internal.SourceEventForwarder;
import com.dalveren.sz.mediacamera.audio.AudioPlaybackController;
import com.dalveren.sz.mediacamera.audio.AudioRecordSource;
import com.dalveren.sz.mediacamera.cameras.CameraCaptureUtils;
import com.dalveren.sz.mediacamera.channel.MediaChannel;
import com.dalveren.sz.mediacamera.config.AudioConfig;
import com.dalveren.sz.mediacamera.config.MediaSettings;
import com.dalveren.sz.mediacamera.config.VideoConfig2;
import com.dalveren.sz.mediacamera.contracts.PushEventListener;
import com.dalveren.sz.mediacamera.contracts.camera.CameraController;
import com.dalveren.sz.mediacamera.contracts.camera.CameraFrameListener;
import com.dalveren.sz.mediacamera.contracts.camera.CapturerListener;
import com.dalveren.sz.mediacamera.contracts.channel.MuxerChannel;
import com.dalveren.sz.mediacamera.contracts.channel.RecordCallback;
import com.dalveren.sz.mediacamera.contracts.command.RenderCommand;
import com.dalveren.sz.mediacamera.contracts.render.RenderListener;
import com.dalveren.sz.mediaplayer.contracts.SnapshotListener;
import com.dalveren.sz.mediacamera.contracts.source.MediaSource;
import com.dalveren.sz.mediacamera.encoder.ChannelDispatcher;
import com.dalveren.sz.mediacamera.encoder.EncoderController;
import com.dalveren.sz.mediacamera.graphics.SurfaceTextureHelper2;
import com.dalveren.sz.mediacamera.video.RenderPipeline;
import com.dalveren.sz.mediacamera.video.VideoFrameSource;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MediaPublisher implements RenderListener {
    /**
     * Holds commands sent before attachView creates videoEngine. It is created lazily, then
     * replayed and cleared at attach.
     */
    private List<RenderCommand> pendingCommands;
    private SurfaceTextureHelper2 surfaceTexture;
    private CameraController camera;
    private SSZMediaCameraView cameraView;

    private VideoFrameSource videoEngine;
    private AudioPlaybackController audioRecorder;
    private AudioRecordSource audioEngine;
    private EncoderController encoder;
    private MediaChannel channel;
    private RenderPipeline renderPipeline;
    /**
     * Either audioEngine or audioRecorder. It is the source that stopEncoding starts and
     * pauseRecording stops, and each attach resets it to audioEngine.
     */
    private MediaSource activeSource;
    /**
     * Capturer listeners added before renderPipeline exists. attachView hands them over and
     * empties the list.
     */
    private List<CapturerListener> pendingListeners = new LinkedList<>();

    private Context appContext;
    private SourceEventForwarder sourceEventDispatcher;
    private EncoderEventForwarder encoderEventDispatcher;

    private Handler mainHandler;

    private MediaSettings recordConfig;
    /**
     * Built by buildAudioConfig even though the field is named videoConfig. It is passed as the
     * audio config to both engines and to the encoder, alongside streamConfig.
     */
    private AudioConfig videoConfig;
    private VideoConfig2 streamConfig;
    private MediaSource.SourceLifecycleListener sourceListener;
    /**
     * Kept here so attachView can reapply it to freshly built engines through setZoomLevel.
     */
    private float zoomLevel = 1.0f;
    private boolean frontFacing = true;
    private final EglBase2 eglRender;

    public MediaPublisher(Context context) {
        this.appContext = context.getApplicationContext();
        eglRender = EglBase2.create();
        Looper looper = Looper.myLooper();
        // Looper.myLooper() is null on a thread without a Looper, so the main Looper is used
        // instead. Both forwarders post to this Handler.
        mainHandler = new Handler(looper == null ? Looper.getMainLooper() : looper);
        sourceEventDispatcher = new SourceEventForwarder(mainHandler);
        encoderEventDispatcher = new EncoderEventForwarder(mainHandler);
        channel = new MediaChannel();
    }

    /**
     * Needs recordConfig to be set; attachView checks that before calling this. When video is
     * enabled, the capturer comes from the facing flag; otherwise it comes from the context.
     */
    private CameraController createCamera() {
        CameraController capturer = null;
        if (recordConfig.isVideoEnabled()) {
            capturer = CameraCaptureUtils.createCapturer(
                    !frontFacing, null, recordConfig.isAudioEnabled()
            );
            // If the first attempt gives null, it tries once more with the last argument negated.
            // The result can still be null, and callers check for that.
            if (capturer == null) {
                capturer = CameraCaptureUtils.createCapturer(
                        !frontFacing, null, !recordConfig.isAudioEnabled()
                );
            }
        } else {
            capturer = CameraCaptureUtils.createCapturerForContext(
                    appContext, null, recordConfig.isAudioEnabled()
            );
            if (capturer == null) {
                capturer = CameraCaptureUtils.createCapturerForContext(
                        appContext, null, !recordConfig.isAudioEnabled()
                );
            }
        }

        return capturer;
    }

    /**
     * Has no effect before attachView creates the camera, and the listener is not queued for
     * later.
     */
    public void setCameraListener(CameraFrameListener listener) {
        if (camera != null) {
            camera.setCaptureConfig(listener);
        }
    }

    public boolean setFlashLight(boolean on) {
        if (camera != null) {
            return camera.turnOnFlashLight(on);
        }
        return false;
    }

    public void startChannel() {
        if (channel != null) {
            channel.start();
        }
    }

    public float getZoomLevel() {
        return zoomLevel;
    }

    public void release() {
        if (mainHandler != null) {
            // Removes queued push events too, so a listener gets nothing that was posted but not
            // yet delivered.
            mainHandler.removeCallbacksAndMessages(null);
        }

        if (camera != null) {
            camera.dispose();
        }

        if (cameraView != null) {
            cameraView.resumeRenderer();
        }

        if (surfaceTexture != null) {
            surfaceTexture.dispose();
        }

        if (eglRender != null) {
            eglRender.release();
        }

        if (audioRecorder != null) {
            audioRecorder.releaseAll();
        }
    }

    public void pauseVideo() {
        if (videoEngine != null) {
            videoEngine.requestRenderTick();
        }
    }

    public void stopCapture() {
        if (camera != null) {
            MediaLog.d("SSZMediaPublisher", "Stop video source.");
            try {
                camera.stopCapture();
            } catch (InterruptedException e) {
                MediaLog.e("SSZMediaPublisher", "stop", e);
            }
        }
    }

    public void pushAudioSample(long timeMs, int track) {
        if (audioRecorder != null) {
            // An empty or null source path makes audioEngine the active source. Otherwise
            // audioRecorder becomes active and gets the time scaled by 1000, so 250 becomes
            // 250000. Call this before stopEncoding, since that method starts whichever source is
            // active.
            if (TextUtils.isEmpty(audioRecorder.getSourcePath())) {
                activeSource = audioEngine;
            } else {
                activeSource = audioRecorder;
                audioRecorder.setStartTime(timeMs * 1000, track);
            }
        }
    }

    public void addListener(CapturerListener listener) {
        if (listener == null) {
            return;
        }

        // Before attach, listeners are queued and handed to the pipeline in the same order they
        // were added.
        if (renderPipeline != null) {
            renderPipeline.addListener(listener);
        } else {
            pendingListeners.add(listener);
        }
    }

    public void startPublishing() {
        if (camera != null) {
            // Restarts capture with the current recordConfig size and frame rate. It does nothing
            // to the camera if there is none yet.
            camera.startCapture(
                    recordConfig.getWidth(), recordConfig.getHeight(),
                    recordConfig.getFrameRate()
            );
        }
        if (cameraView != null) {
            cameraView.resumeGestures();
        }
    }

    public void stopChannel() {
        if (channel != null) {
            channel.stop();
        }
    }

    public void setBeauty(int paramType, float value) {
        MediaLog.d(
                "MARLOW", "setBeauty:" + paramType + " ,modeValue:" + value
        );
        dispatchCommand(new RenderCommand(paramType, value));
    }

    public void dispatchCommand(RenderCommand command) {
        // Once videoEngine exists, commands go straight to it. Before that they are buffered for
        // attachView to replay.
        if (videoEngine != null) {
            videoEngine.postCommand(command);
        } else {
            if (pendingCommands == null) {
                pendingCommands = new ArrayList<>();
            }

            pendingCommands.add(command);
        }
    }

    public void setMusicPath(String musicPath) {
        // audioRecorder exists only after attachView, so this must follow it.
        audioRecorder.setSourcePath(musicPath);
    }

    public void setCameraParameter(final int type) {
        if (camera != null) {
            camera.setDisplayRotation(type);
        }
    }

    public void setDebugTag(String tag) {
    }

    @Override
    public void onFirstFrameRendered() {
        if (sourceEventDispatcher != null) {
            sourceEventDispatcher.postSourceReady(1);
        }
    }

    @Override
    public void onFrameResolutionChanged(int width, int height, int rotation) {
    }

    public void applyConfig(MediaSettings config) {
        // Must run before attachView, which returns early while recordConfig is null. Components
        // that already exist receive the new configs right away; ones built later read the stored
        // fields.
        this.recordConfig = config;
        this.videoConfig = config.buildAudioConfig();
        this.streamConfig = recordConfig.buildVideoConfig();

        if (videoEngine != null) {
            videoEngine.updateConfig(this.videoConfig, this.streamConfig);
        }
        if (audioEngine != null) {
            audioEngine.updateConfig(this.videoConfig, this.streamConfig);
        }
        if (audioRecorder != null) {
            audioRecorder.updateConfig(videoConfig, streamConfig);
        }

        if (encoder != null) {
            encoder.updateConfig(videoConfig, streamConfig);
        }
    }

    public void addRenderable(Renderable renderable) {
        if (videoEngine != null) {
            videoEngine.postRenderable(renderable);
        }
    }

    public void setPushListener(PushEventListener listener) {
        MediaLog.d("SSZMediaPublisher", "setPushListener setPushListener");
        sourceEventDispatcher.setListener(listener);
        encoderEventDispatcher.setListener(listener);
    }

    public void setZoomLevel(float zoomLevel) {
        this.zoomLevel = zoomLevel;

        // videoEngine, audioEngine and audioRecorder are all assigned together in attachView, so
        // checking one of them covers all three.
        if (videoEngine != null) {
            videoEngine.setIntensity(zoomLevel);
            audioEngine.setSpeed(zoomLevel);
            audioRecorder.setSpeed(zoomLevel);
        }
    }

    public void setChannelListener(RecordCallback callback) {
        channel.setListener(callback);
    }

    public void attachRenderer(SnapshotListener callback, boolean attachCapturer) {
        if (cameraView != null) {
            // The capturer is passed only when requested; otherwise the view gets null for it.
            cameraView.attachSource(callback, attachCapturer ? camera : null);
        }
    }

    public void attachView(SSZMediaCameraView view) {
        // Without a view or a config nothing is built, and queued commands and listeners stay
        // queued.
        if (view == null || recordConfig == null) {
            return;
        }

        final EglBase2.EglContext eglContext = eglRender.getEglContext();
        // Disposes the previous camera and texture before replacing them, so a second attach does
        // not leave the old ones running. Both the new texture and the view share the one
        // eglRender context.
        if (camera != null) {
            camera.dispose();
        }
        if (surfaceTexture != null) {
            surfaceTexture.dispose();
        }
        camera = createCamera();
        surfaceTexture = SurfaceTextureHelper2.create("MediaSurfaceTexture", eglContext, frontFacing);
        cameraView = view;

        // Create capture engines.
        videoEngine = new VideoFrameSource(appContext, sourceEventDispatcher, streamConfig);
        audioEngine = new AudioRecordSource(appContext, sourceEventDispatcher, videoConfig);
        audioRecorder = new AudioPlaybackController(appContext, sourceEventDispatcher, videoConfig);

        // The encoder writes into a list holding only the single channel created in the
        // constructor.
        final List<MuxerChannel> channels = new ArrayList<>();
        channels.add(channel);
        EncoderController.EncoderBuilder builder = new EncoderController.EncoderBuilder();
        builder.setListener(encoderEventDispatcher);
        builder.setAudioConfig(videoConfig);
        builder.setVideoConfig(streamConfig);
        builder.setCallback(new ChannelDispatcher(channels));
        encoder = builder.build();

        // Created on every attach so the bridge feeds the current encoder.
        sourceListener = new EncoderSourceBridge(encoder);
        videoEngine.setListener(sourceListener);
        audioEngine.setFrameListener(sourceListener);
        audioRecorder.setListener(sourceListener);
        // Each attach makes audioEngine the active source again, so pushAudioSample must be called
        // after attach to select audioRecorder.
        activeSource = audioEngine;

        // Camera -> SurfaceTexture -> ProcessPipeline
        renderPipeline = new RenderPipeline(
                sourceEventDispatcher, surfaceTexture,
                cameraView.getRenderer(), videoEngine
        );

        // The order is kept from when the listeners were added. Clearing the list stops them from
        // being added again on a later attach.
        for (int i = 0; i < pendingListeners.size(); i++) {
            renderPipeline.addListener(pendingListeners.get(i));
        }
        pendingListeners.clear();

        cameraView.configureRenderer(eglContext, this, renderPipeline, renderPipeline);
        cameraView.setGestureHandler(new TouchGestureHandler(appContext, camera));
        if (camera != null) {
            camera.initialize(surfaceTexture, appContext, renderPipeline);
            camera.startCapture(
                    recordConfig.getWidth(), recordConfig.getHeight(),
                    recordConfig.getFrameRate()
            );
        }

        // Reapplies the stored zoomLevel to the engines just created.
        setZoomLevel(zoomLevel);
        // videoEngine now exists, so each replayed command goes straight to it and is not put back
        // into pendingCommands while this loop runs.
        for (int i = 0; pendingCommands != null && i < pendingCommands.size(); i++) {
            dispatchCommand(pendingCommands.get(i));
        }

        if (pendingCommands != null) {
            pendingCommands.clear();
        }
    }

    public boolean stopEncoding() {
        // Needs attachView to have built the encoder and sources. If encoder.start() reports
        // failure, neither source is started and false is returned.
        if (!encoder.start()) {
            return false;
        }

        videoEngine.start();
        activeSource.start();
        return true;
    }

    /**
     * Returns -1 for an empty or null path, 0 when finishOutput succeeds, -2 when it fails, and -3
     * when there is no channel.
     */
    public int addChannelClip(String path) {
        if (TextUtils.isEmpty(path)) {
            return -1;
        }

        if (channel != null) {
            channel.setOutputPath(path);
            return channel.finishOutput() ? 0 : -2;
        }
        return -3;
    }

    public void pauseRecording() {
        // Stops the parts in reverse order of how stopEncoding starts them: the active source,
        // then video, then the encoder.
        activeSource.stop();
        videoEngine.stop();
        encoder.stop();
    }

    public void resetChannel() {
        if (channel != null) {
            channel.release();
        }
    }
}
