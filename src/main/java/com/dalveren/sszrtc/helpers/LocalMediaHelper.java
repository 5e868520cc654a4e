/*
 * Manages local capture: one audio source and one video source made from the peer connection
 * factory, the tracks built on them, and a camera capturer that feeds the video source. The video
 * source is fed by either the camera or frames pushed through pushExternalVideoFrame, and while
 * the external flag is set every camera path returns early. tryStartPreferCamera builds the
 * capturer for preferFace, but startCamera only captures once setVideoEncoderConfiguration has
 * supplied the dimension and frame rate. A camera availability callback restarts capture when the
 * camera in use returns after a disconnect. dispose releases everything in a fixed order.
 */
package com.dalveren.sszrtc.helpers;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalveren.sszrtc.audio.AudioRecordErrorCallbackImpl;
import com.dalveren.sszrtc.interfaces.ResultCallback;
import com.dalveren.sszrtc.utils.LogUtils2;
import com.dalveren.sszrtc.utils.MiscUtils;
import com.dalveren.sszrtc.utils.PermissionUtils;
import com.dalveren.sszrtc.utils.dispatchers.MainThreadDispatcher;
import com.dalveren.sszrtc.video.VideoCameraEventsHandler;
import com.dalveren.sszrtc.video.VideoDimension;
import com.dalveren.sszrtc.video.VideoEncoderConfiguration;
import com.dalveren.sszrtc.view.RtcView;

import java.util.Objects;
import java.util.UUID;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;
import org.webrtc.voiceengine.WebRtcAudioRecord;

/**
 * 音视频采集，AudioTrack、VideoTrack,CameraCapturer等
 */
public final class LocalMediaHelper extends RtcEngineHelper {
    private static final String TAG = "LocalMediaHelper";
    private final Context context;
    private final PeerConnectionFactory peerConnectionFactory;
    private final MainThreadDispatcher dispatcher;
    /**
     * Created once in the constructor and disposed only in dispose, and every audio track made by
     * getAudioTrack is built on it.
     */
    private final AudioSource audioSource;
    /**
     * Shared target for camera frames and pushed external frames, with its output format adapted
     * in setVideoEncoderConfiguration.
     */
    private final VideoSource videoSource;
    /**
     * Passed as the events handler to every capturer created, and read by the availability
     * callback for the current camera id and whether it disconnected.
     */
    private final VideoCameraEventsHandler cameraStateProvider;
    /**
     * Camera2 enumerator when the context supports it, otherwise Camera1, used for both device
     * lookup and capturer creation.
     */
    private final CameraEnumerator cameraEnumerator;
    /**
     * Sink currently attached to the video track, kept so setVideoView can detach it before
     * attaching a new one.
     */
    private RtcView videoSinkView;
    /**
     * Created in the constructor and nulled by dispose, and tryStartPreferCamera refuses to start
     * while it is null.
     */
    private SurfaceTextureHelper surfaceTextureHelper;
    private CameraVideoCapturer cameraCapturer;
    /**
     * "front" selects a front-facing device, and findCameraName treats any other value as rear.
     */
    private String preferFace;
    /**
     * Set only after startCapture is issued and cleared by stopCamera, and it gates live format
     * changes and the restart on camera availability.
     */
    private boolean cameraStarted;
    /**
     * When true, camera start, switch and format change are skipped and frames come only from
     * pushExternalVideoFrame.
     */
    private boolean externalVideoEnabled;

    private AudioTrack audioTrack;
    private VideoTrack videoTrack;
    /**
     * Null until setVideoEncoderConfiguration and again after dispose, and startCamera does
     * nothing while it is null.
     */
    private VideoEncoderConfiguration encoderConfiguration;
    /**
     * Both this and availabilityCallback are assigned only on Lollipop and later, so on older
     * versions they stay null and register and unregister do nothing.
     */
    private android.hardware.camera2.CameraManager cameraManager;
    private android.hardware.camera2.CameraManager.AvailabilityCallback availabilityCallback;

    private void unregisterCameraCallback() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;

        if (cameraManager != null && availabilityCallback != null) {
            LogUtils2.info(TAG, "unregisterCameraAvailabilityCallback");
            cameraManager.unregisterAvailabilityCallback(availabilityCallback);
        }
    }

    /**
     * Returns the configured rate unchanged except on one device model, which always captures at
     * 30 fps, so a 15 fps configuration becomes 30 there. It is applied to the capturer, never to
     * the source's adaptOutputFormat.
     */
    private int resolveCaptureFps(int oldFps) {
        // Device-specific capture frame rate override
        if (TextUtils.equals(android.os.Build.MODEL, "CPH2159")) {
            return 30;
        }
        return oldFps;
    }

    /**
     * Each dispose helper releases its object and nulls the field, so a repeated call does
     * nothing.
     */
    private void disposeAudioTrack() {
        if (audioTrack != null) {
            audioTrack.dispose();
            audioTrack = null;
        }
    }

    private void disposeVideoTrack() {
        if (videoTrack != null) {
            videoTrack.dispose();
            videoTrack = null;
        }
    }

    private void disposeSurfaceTextureHelper() {
        if (surfaceTextureHelper != null) {
            surfaceTextureHelper.dispose();
            surfaceTextureHelper = null;
        }
    }

    private void disposeCameraCapturer() {
        if (cameraCapturer != null) {
            cameraCapturer.dispose();
            cameraCapturer = null;
        }
    }

    public LocalMediaHelper(Context context, EglBase eglBase,
                            PeerConnectionFactory peerConnectionFactory,
                            MainThreadDispatcher dispatcher) {
        // Sources, enumerator and capture thread are created eagerly here, so the factory and EGL
        // base must be ready. The availability callback is only built here and is registered later
        // by tryStartPreferCamera.
        this.context = context;
        this.peerConnectionFactory = peerConnectionFactory;
        this.dispatcher = dispatcher;
        audioSource = peerConnectionFactory.createAudioSource(new MediaConstraints());
        videoSource = peerConnectionFactory.createVideoSource(false);
        this.preferFace = "front";

        this.cameraEnumerator = Camera2Enumerator.isSupported(context)
                ? new Camera2Enumerator(context) : new Camera1Enumerator();
        this.cameraStateProvider = new VideoCameraEventsHandler(dispatcher);
        // One capture thread is shared by every capturer that tryStartPreferCamera creates later.
        this.surfaceTextureHelper = SurfaceTextureHelper
                .create("CaptureThread", eglBase.getEglBaseContext());

        // Installed through a static hook and removed again in dispose.
        WebRtcAudioRecord.setErrorCallback(new AudioRecordErrorCallbackImpl(this.dispatcher));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;

        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        availabilityCallback = new CameraManager.AvailabilityCallback() {
            @Override
            public void onCameraAccessPrioritiesChanged() {
                LogUtils2.info(TAG, "onCameraAccessPrioritiesChanged" +
                        ", isCameraStarted: " + cameraStarted);
            }

            @Override
            public void onCameraAvailable(String cameraId) {
                // Compared with the id reported by the events handler of the active capturer.
                boolean isCurrent = TextUtils.equals(cameraId, cameraStateProvider.getCameraId());
                boolean isDisconnected = cameraStateProvider.isDisconnected();
                LogUtils2.info(TAG, "onCameraAvailable"
                        + ", cameraId: " + cameraId
                        + ", isCurrent: " + isCurrent
                        + ", isDisconnected: " + isDisconnected
                        + ", isCameraStarted: " + cameraStarted);
                // Restarts only when the returning camera is the one in use, it had disconnected,
                // and capture was running. Even then startCamera does nothing without a capturer
                // and a configuration.
                if (isCurrent && isDisconnected && cameraStarted) {
                    startCamera();
                }
            }

            @Override
            public void onCameraUnavailable(String cameraId) {
                // Only logged: nothing changes when a camera becomes unavailable.
                LogUtils2.info(TAG, "onCameraUnavailable" +
                        ", cameraId: " + cameraId +
                        ", isCurrent: " + TextUtils.equals(cameraId, cameraStateProvider.getCameraId()) +
                        ", isDisconnected: " + cameraStateProvider.isDisconnected() +
                        ", isCameraStarted: " + cameraStarted);
            }
        };
    }

    /**
     * Callbacks are delivered on the main looper, so onCameraAvailable and its startCamera run on
     * the main thread. This is called on each successful tryStartPreferCamera.
     */
    private void registerCameraCallback() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        if (cameraManager != null && availabilityCallback != null) {
            LogUtils2.info(TAG, "registerCameraAvailabilityCallback");
            Handler handler = new Handler(Looper.getMainLooper());
            cameraManager.registerAvailabilityCallback(availabilityCallback, handler);
        }
    }

    /**
     * Returns the first device facing the requested way, in enumerator order. If none matches it
     * falls back to the first device of any facing, and it returns null only when there are no
     * devices. For example, "rear" on a device list holding only a front camera returns that front
     * camera's name.
     */
    private String findCameraName(String face) {
        final String[] deviceNames = cameraEnumerator.getDeviceNames();
        final boolean isFront = TextUtils.equals("front", face);

        String cameraName = null;
        for (String deviceName : deviceNames) {
            if (isFront && cameraEnumerator.isFrontFacing(deviceName)) {
                cameraName = deviceName;
                break;
            } else if (!isFront && cameraEnumerator.isBackFacing(deviceName)) {
                cameraName = deviceName;
                break;
            }
        }

        // Fall back to the first camera when none matches the requested face
        if (TextUtils.isEmpty(cameraName) && deviceNames.length > 0) {
            cameraName = deviceNames[0];
        }
        return cameraName;
    }

    /**
     * Enabling detaches any video processor and reports a successful capturer start to the
     * source's observer, as a camera capturer would. Disabling only clears the flag and reports no
     * stop.
     */
    public void setExternalVideoEnabled(boolean external) {
        this.externalVideoEnabled = external;
        if (external) {
            videoSource.setVideoProcessor(null);

            videoSource.getCapturerObserver().onCapturerStarted(true);
        }
    }

    /**
     * The source is adapted to the new dimension and rate even when external video is on. The
     * camera format changes live only when a capturer exists and is running; otherwise the stored
     * configuration is used by the next startCamera. A null configuration throws
     * NullPointerException.
     */
    public void setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
        LogUtils2.info(TAG, "setVideoEncoderConfiguration, configuration: " + configuration);
        this.encoderConfiguration = configuration;
        VideoDimension videoDimension = configuration.getDimension();
        int newFPS = configuration.getFrameRate();
        videoSource.adaptOutputFormat(videoDimension.getWidth(), videoDimension.getHeight(), newFPS);

        if (externalVideoEnabled) return;

        if (cameraCapturer != null && cameraStarted) {
            int width = videoDimension.getWidth();
            int height = videoDimension.getHeight();
            // The device override touches only the capturer rate, so the source above keeps the
            // configured rate.
            newFPS = resolveCaptureFps(newFPS);
            cameraCapturer.changeCaptureFormat(width, height, newFPS);
        }
    }

    /**
     * Moves the rendering sink from the previous view to the new one, and passing null just
     * detaches. getVideoTrack creates a track if none is live. After dispose it yields null, and
     * the stored view is then left unchanged.
     */
    public void setVideoView(RtcView videoView) {
        // 此对象是同步的
        VideoTrack internalVideoTrack = getVideoTrack();
        if (internalVideoTrack == null) {
            LogUtils2.warn(TAG, "setVideoView, but video track is null.");
            return;
        }

        if (videoSinkView != null) internalVideoTrack.removeSink(videoSinkView);
        if (videoView != null) internalVideoTrack.addSink(videoView);

        this.videoSinkView = videoView;
    }

    /**
     * Throws NullPointerException on null. The value is only stored and takes effect at the next
     * tryStartPreferCamera or camera lookup.
     */
    public void setPreferCameraFace(String preferFace) {
        LogUtils2.info(TAG, "setupPreferCameraFace, face: " + preferFace);
        this.preferFace = Objects.requireNonNull(preferFace);
    }

    public void startCamera() {
        // Returns silently when external video is on, before tryStartPreferCamera has created a
        // capturer, or before any encoder configuration is set, and cameraStarted stays unchanged
        // in those cases.
        if (externalVideoEnabled) return;
        if (cameraCapturer == null || encoderConfiguration == null) return;

        VideoDimension videoDimension = encoderConfiguration.getDimension();
        int newFPS = resolveCaptureFps(encoderConfiguration.getFrameRate());
        cameraCapturer.startCapture(videoDimension.getWidth(), videoDimension.getHeight(), newFPS);
        cameraStarted = true;
        LogUtils2.info(TAG, "startCamera");
    }

    public void stopCamera() {
        // cameraStarted is cleared even without a capturer or when stopping is interrupted, so the
        // availability callback will not restart capture afterwards.
        try {
            if (cameraCapturer != null) cameraCapturer.stopCapture();
            LogUtils2.info(TAG, "stopCamera");
        } catch (InterruptedException e) {
            LogUtils2.warn(TAG, "stopCamera failed, but ignore it.", e);
        }
        cameraStarted = false;
    }

    public void switchCamera(String face, ResultCallback<String> callback) {
        // Every outcome reaches the callback, which may be null, through the main handler. The
        // device name is looked up before checking for a capturer, so a missing camera is reported
        // ahead of "not started".
        LogUtils2.info(TAG, "switchCamera, face: " + face);
        if (externalVideoEnabled) {
            dispatcher.postToMainHandler(() -> {
                if (callback != null) {
                    String reason = "Can't switch camera because of external video source enabled.";
                    callback.onFailed(new IllegalStateException(reason));
                }
            });
            return;
        }
        // Compares against preferFace, not the capturer's actual device. For example, switching to
        // "front" while preferFace is "front" reports success at once without touching the
        // capturer.
        if (TextUtils.equals(face, preferFace)) {
            dispatcher.postToMainHandler(() -> {
                if (callback != null) callback.onSuccess(face);
            });
            return;
        }

        String cameraName = findCameraName(face);
        if (TextUtils.isEmpty(cameraName)) {
            dispatcher.postToMainHandler(() -> {
                String reason = "Can't find camera face: " + face;
                if (callback != null) callback.onFailed(new IllegalStateException(reason));
            });
            return;
        }

        if (cameraCapturer == null) {
            dispatcher.postToMainHandler(() -> {
                String reason = "Camera hasn't started yet.";
                if (callback != null) {
                    callback.onFailed(new IllegalStateException(reason));
                }
            });
            return;
        }

        // Switches to the named device, and preferFace is updated only after the capturer
        // confirms, from the facing it reports.
        this.cameraCapturer.switchCamera(new CameraVideoCapturer.CameraSwitchHandler() {
            @Override
            public void onCameraSwitchDone(boolean switchingToFrontCamera) {
                dispatcher.postToMainHandler(() -> {
                    applySwitchResult(switchingToFrontCamera, callback);
                });
            }

            @Override
            public void onCameraSwitchError(String errorDescription) {
                dispatcher.postToMainHandler(() -> {
                    if (callback != null) {
                        callback.onFailed(new IllegalStateException(errorDescription));
                    }
                });
            }

            private void applySwitchResult(boolean switchingToFrontCamera, ResultCallback<String> callback) {
                // Stores "rear" for a back camera, which findCameraName reads as rear because it
                // is not "front".
                preferFace = switchingToFrontCamera ? "front" : "rear";
                if (callback != null) callback.onSuccess(preferFace);
            }
        }, cameraName);
    }

    public boolean tryStartPreferCamera(boolean pauseVideo) {
        // Always stops current capture first, even on the failure paths, which return false.
        // Camera-not-found, missing-permission and released-thread failures report a local video
        // error code through the dispatcher, while external video only logs. On success a new
        // capturer for preferFace is bound to the shared capture thread and the video source.
        LogUtils2.debug(TAG, "tryStartPreferCamera, face: " + preferFace + ", isPauseVideo: " + pauseVideo);
        stopCamera();

        // 外部视频源已开启
        if (externalVideoEnabled) {
            LogUtils2.warn(TAG, "tryStartPreferCamera, but external video source enabled.");
            return false;
        }

        // 不具备前后置摄像头
        String cameraName = findCameraName(preferFace);
        if (TextUtils.isEmpty(cameraName)) {
            dispatcher.onLocalVideoError(3401, null);
            return false;
        }
        // 不具备权限
        if (!PermissionUtils.hasCameraPermission(this.context)) {
            dispatcher.onLocalVideoError(3400, null);
            return false;
        }
        // SurfaceTextureHelper 已释放
        if (surfaceTextureHelper == null) {
            dispatcher.onLocalVideoError(6000, null);
            return false;
        }

        // The old capturer is disposed only after every check passes, so a failed attempt leaves
        // it stopped but still in place.
        disposeCameraCapturer();
        this.cameraCapturer = cameraEnumerator.createCapturer(cameraName, this.cameraStateProvider);
        this.cameraCapturer.initialize(surfaceTextureHelper, this.context, videoSource.getCapturerObserver());
        registerCameraCallback();
        // With pauseVideo the capturer is initialized but idle until a later startCamera.
        if (!pauseVideo) startCamera();

        return true;
    }

    /* -------------------------------------------------------------------------------------------*/

    @Override
    public synchronized void dispose() {
        // Unregistering first, and stopCamera clearing cameraStarted, keep the availability
        // callback from restarting capture during teardown. Tracks are released before the sources
        // they were built on, and the capture thread goes last.
        LogUtils2.debug(TAG, "dispose");
        super.dispose();
        WebRtcAudioRecord.setErrorCallback(null);
        unregisterCameraCallback();
        stopCamera();
        MiscUtils.runSafely(this::disposeCameraCapturer);

        // Cleared so any later startCamera returns early.
        encoderConfiguration = null;
        externalVideoEnabled = false;

        MiscUtils.runSafely(this::disposeAudioTrack);
        MiscUtils.runSafely(audioSource::dispose);

        MiscUtils.runSafely(this::disposeVideoTrack);
        MiscUtils.runSafely(videoSource::dispose);

        MiscUtils.runSafely(this::disposeSurfaceTextureHelper);
    }

    /**
     * 获取本地音频流，功能是保证本地只创建一次
     */
    public synchronized AudioTrack getAudioTrack() {
        // Once disposed this never creates a track and returns whatever field value remains, which
        // is null after dispose released it.
        if (isDisposed()) {
            LogUtils2.debug(TAG, "getAudioTrack, but LocalMediaHelper already disposed.");
            return audioTrack;
        }
        try {
            // 当前AudioTrack发生了变化，释放当前的
            if (audioTrack != null) {
                // A live track is reused. An ended one is disposed and replaced by a new track, so
                // callers may get a different object than before.
                if (audioTrack.state() == MediaStreamTrack.State.LIVE) return audioTrack;

                LogUtils2.debug(TAG, "getAudioTrack, but have to create new one.");
                audioTrack.dispose();
            }
        } catch (IllegalStateException e) {
            // A failure while checking or disposing the old track is logged, and a new track is
            // still created.
            LogUtils2.warn(TAG, "mAudioTrack dispose failed, but ignore it.", e);
        }
        // Each track gets a fresh random id, so a replacement never reuses the old one.
        String trackId = UUID.randomUUID().toString();
        audioTrack = peerConnectionFactory.createAudioTrack(trackId, audioSource);

        return audioTrack;
    }

    public String getPreferCameraFace() {
        return preferFace;
    }

    /**
     * 获取本地视频流，功能是保证本地只创建一次
     */
    public synchronized VideoTrack getVideoTrack() {
        // Same reuse-or-replace rule as getAudioTrack; setVideoView relies on this to get the
        // current track.
        if (isDisposed()) {
            LogUtils2.debug(TAG, "getVideoTrack, but LocalMediaHelper already disposed.");
            return videoTrack;
        }
        try {
            // 当前VideoTrack发生了变化，释放当前的
            if (videoTrack != null) {
                if (videoTrack.state() == MediaStreamTrack.State.LIVE) return videoTrack;

                LogUtils2.debug(TAG, "getVideoTrack, but have to create new one.");
                videoTrack.dispose();
            }
        } catch (IllegalStateException e) {
            LogUtils2.warn(TAG, "mVideoTrack dispose failed, but ignore it.", e);
        }
        String trackId = UUID.randomUUID().toString();
        videoTrack = peerConnectionFactory.createVideoTrack(trackId, videoSource);

        return videoTrack;
    }

    public boolean isCameraStarted() {
        return cameraStarted;
    }

    /* -------------------------------------------------------------------------------------------*/

    public void pushExternalVideoFrame(VideoFrame videoFrame) {
        // Frames are dropped with a warning unless setExternalVideoEnabled(true) was called.
        // Accepted frames go straight to the source's observer, bypassing any capturer.
        if (externalVideoEnabled) {
            videoSource.getCapturerObserver().onFrameCaptured(videoFrame);
        } else LogUtils2.warn(TAG, "pushExternalVideoFrame disabled.");

    }

    /* -------------------------------------------------------------------------------------------*/
}
