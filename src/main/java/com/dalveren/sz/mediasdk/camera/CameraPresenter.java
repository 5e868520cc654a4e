/*
 * Wraps one MediaPublisher that is built in the constructor. initCamera registers a push listener
 * that routes engine event codes to the CameraEventCallback or the mode-parameter map, and a
 * channel listener that posts segment and frame progress to the main thread. Public operations
 * either call the engine directly or hand work to a bolts background task or the main thread, both
 * through SafeRunnableWrapper. The two recording helpers are synchronized on the presenter, so
 * they do not interleave. modeParams is keyed by recordMode, which setModeOne and setModeTwo
 * select.
 */
package com.dalveren.sz.mediasdk.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.dalveren.sz.mediacamera.apis.MediaPublisher;
import com.dalveren.sz.mediacamera.apis.SSZMediaCameraView;
import com.dalveren.sz.mediacamera.contracts.camera.CameraFrameListener;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.function.detect.SSZHumanDetectKit;
import com.dalveren.sz.mediasdk.function.detect.task.SSZCameraDetectTask;
import com.dalveren.sz.mediasdk.inter.RecordListenerAdapter;
import com.dalveren.sz.mediasdk.mediautils.bean.SafeRunnableWrapper;
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;
import com.dalveren.sz.mediasdk.ui.util.CameraHelper;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.Callable;

/**
 * Drives one MediaPublisher for a camera view. Call setEventCallback before openCamera,
 * because the listeners registered in initCamera call eventCallback directly.
 */
public class CameraPresenter {
    /**
     * Maps each recordMode to the parameter map from its latest 9001 event. A later event for the
     * same mode replaces the earlier map.
     */
    private HashMap<Integer, HashMap<Integer, Float>> modeParams = new HashMap<>();

    private Activity activity;
    private MediaPublisher cameraApi;
    private SSZMediaCameraView cameraView;

    private Runnable focusRunnable;
    private CameraSwitchWrapper switchListenerProxy;
    private SSZHumanDetectKit humanDetectKit;
    /**
     * initCamera reads this during construction, while it still holds its default null.
     * setOutputDir afterwards changes only the field, not the engine that was already created.
     */
    private String outputDir;
    /**
     * Defaults to 0 until setModeOne or setModeTwo runs. It picks the modeParams entry that
     * handleModeBundle, getModeParams and removeModeParams use.
     */
    private int recordMode;
    /**
     * Makes release run its engine teardown at most once.
     */
    private boolean released = false;
    private CameraEventCallback eventCallback;

    /**
     * The engine and its listeners exist once this returns, but eventCallback is still null until
     * setEventCallback is called.
     */
    public CameraPresenter(Activity activity, SSZMediaCameraView cameraView, SSZMediaGlobalConfig config) {
        this.activity = activity;
        this.cameraView = cameraView;
        initCamera(config);
    }

    /**
     * Targets the screen centre both as pixels for the indicator and as normalized coordinates for
     * focusing. For example, a 1080x2340 screen puts the indicator at (540, 1170) and requests
     * focus at (0.5, 0.5).
     */
    private void showFocus() {
        int screenWidth = ScreenUtils.getScreenWidth(activity);
        int screenHeight = ScreenUtils.getScreenHeight(activity, true);
        cameraView.showFocusIndicator(screenWidth / 2, screenHeight / 2);
        cameraView.requestFocus(0.5f, 0.5f);
    }

    private void startPreview() {
        cameraApi.startPublishing();
    }

    private void finishRecordingAsync(String filePath) {
        finishRecording(filePath);
    }

    private void stopRecordingAsync(RecordStopCallback callback) {
        stopRecording(callback);
    }

    private void postToMainThread(Runnable runnable) {
        ThreadExecutors.getInstance().postToMain(new SafeRunnableWrapper(runnable));
    }

    /**
     * The bolts Task returned here is not kept, so callers cannot wait for the work or see its
     * result.
     */
    private void runInBackground(final Runnable runnable) {
        bolts.Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                SafeRunnableWrapper runnableWrapper = new SafeRunnableWrapper(runnable);
                runnableWrapper.run();
                return null;
            }
        });
    }

    /**
     * Called by openCamera. It fails early because the engine listeners call eventCallback without
     * a null check.
     */
    private void checkEventCallback() {
        if (eventCallback == null) {
            throw new IllegalArgumentException("eventCallback can't be null");
        }
    }
    /**
     * Does nothing for a null or empty path. Otherwise it stops the channel, stops encoding and
     * then adds the path as a channel clip, in that order.
     */
    private synchronized void finishRecording(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            cameraApi.stopChannel();
            cameraApi.stopEncoding();
            cameraApi.addChannelClip(filePath);
        }
    }

    /**
     * The engine calls run on the calling background thread, and only the callback is posted to
     * the main thread. A null callback is allowed.
     */
    private synchronized void stopRecording(RecordStopCallback callback) {
        cameraApi.resetChannel();
        cameraApi.pauseRecording();
        postToMainThread(() -> {
            if (callback != null) {
                callback.onStop();
            }
        });
    }

    /**
     * Only ATYPE 2 is stored, under the current recordMode. A missing "ACTION" stores null, so
     * getModeParams then returns null. A value that is not a HashMap throws ClassCastException at
     * the cast.
     */
    private void handleModeBundle(Bundle bundle) {
        if (bundle != null) {
            int aType = bundle.getInt("ATYPE", -1);
            if (aType == 2) {
                HashMap<Integer, Float> oneAction = (HashMap<Integer, Float>) bundle.getSerializable("ACTION");
                modeParams.put(recordMode, oneAction);
            }
        }
    }

    private void initCamera(SSZMediaGlobalConfig config) {
        /**
         * Main entry point to initialize camera module
         */
        cameraApi = CameraHelper.createCameraEngine(activity, outputDir, config.getCameraConfig());

        // Every push event goes through onCameraEvent on whichever thread the engine delivers it.
        cameraApi.setPushListener((event, bundle) -> {
            onCameraEvent(event, bundle);
        });

        cameraApi.setChannelListener(new RecordListenerAdapter() {
            @Override
            public void onRecordSegmentSaved(String tag, long curSegment, long gopSize, long recordedMSecond) {
                // Posting moves the callback onto the main thread, whatever thread the engine uses
                // to report progress.
                postToMainThread(() -> {
                    dispatchRecordProgress(tag, curSegment, gopSize, recordedMSecond);
                });
            }

            @Override
            public void onRecordedFrame(long time) {
                postToMainThread(() -> {
                    dispatchElapsed(time);
                });
            }

            // eventCallback is read when the posted task runs, not when the listener is
            // registered, so it only has to be set before events arrive.
            private void dispatchRecordProgress(String tag, long curSegment, long gopSize, long recordedMSecond) {
                eventCallback.onRecordProgress(tag, curSegment, gopSize, recordedMSecond);
            }

            private void dispatchElapsed(long time) {
                // Converts milliseconds to whole seconds by truncation, so 2999 ms reports 2.
                eventCallback.onElapsedSeconds(time/1000);
            }
        });

        // A single stored instance lets openCamera post the runnable and pause remove that same
        // runnable.
        focusRunnable = () -> showFocus();

        initHumanDetect(config);

        // Built after cameraApi is assigned, because the wrapper holds that engine.
        switchListenerProxy = new CameraSwitchWrapper(cameraApi);
    }

    private void initHumanDetect(SSZMediaGlobalConfig config) {
        // Only the low two bits of the detect type matter. For example, 6 masks to 2 and enables
        // detection, while 4 masks to 0 and leaves humanDetectKit null.
        int type = config.getGeneralConfig().getItemDetectType() & 3;
        if (type > 0) {
            // The kit is given a main-looper Handler and is registered as an engine listener.
            humanDetectKit = new SSZHumanDetectKit(config.getJobId(), new Handler(Looper.getMainLooper()));
            cameraApi.addListener(humanDetectKit);
        }
    }

    private void stopPreview() {
        cameraApi.pauseRecording();
        cameraApi.startChannel();
    }

    /**
     * A null bitmap reports onFailed on the main thread. A saved bitmap reports onSuccess from
     * BitmapUtils' callback, which is not posted, at the view's measured width and height.
     */
    private void saveBitmap(PhotoCallback callback, String strMediaPath, Bitmap bitmap) {
        if (bitmap == null) {
            postToMainThread(() -> {
                if (callback != null) {
                    callback.onFailed();
                }
            });
            return;
        }
        BitmapUtils.bitmap2File(bitmap, strMediaPath, cameraView.getMeasuredWidth(), cameraView.getMeasuredHeight(),
                new BitmapUtils.OnBitmap2FileCallback() {
                    @Override
                    public void onResult(String s) {
                        if (callback != null) {
                            callback.onSuccess(s);
                        }
                    }
                });
    }

    private void pausePreview() {
        cameraApi.stopCapture();
        cameraApi.startPublishing();
    }

    /**
     * Codes not listed here are ignored. The capture callbacks run on the engine's delivery
     * thread.
     */
    private void onCameraEvent(int event, Bundle bundle) {
        if (event == -8002) {
            eventCallback.onCaptureFailed();
        } else if (event == 8002) {
            eventCallback.onCaptureStarted();
        } else if (event == 9000) {
            ActionDispatcher.dispatchActionBundle(activity, bundle, eventCallback);
        } else if (event == 9001) {
            handleModeBundle(bundle);
        }
    }

    /**
     * released is set only after teardown, so a second call does nothing.
     */
    public void release() {
        if (!released) {
            cameraApi.startChannel();
            cameraApi.release();
            if (humanDetectKit != null) {
                humanDetectKit.release();
            }
            released = true;
        }
    }

    public void pause() {
        cameraApi.stopCapture();
        // This removes the focus runnable that openCamera delayed, so focus cannot fire after
        // a pause.
        cameraView.removeCallbacks(focusRunnable);
    }

    /**
     * The engine start runs on a background task, so this returns at once.
     */
    public void startPreviewAsync() {
        runInBackground(() -> startPreview());
    }

    /** Drops the record in progress (the take page's stop-and-hide). */
    public void cancelRecord() {
        cameraApi.pauseVideo();
    }

    /** Before a segment: the audio offset it starts at (ms) and the segments recorded so far. */
    public void prepareRecord(int audioOffset, int segmentCount) {
        cameraApi.pushAudioSample(audioOffset, segmentCount);
    }

    /**
     * Maps a bit value to an engine beauty id. For example, 4 becomes 3 and 64 becomes 0. Any
     * other index, such as 3, is ignored.
     */
    public void setBeautyLevel(int index, float level) {
        switch (index) {
            case 1: cameraApi.setBeauty(1, level);break;
            case 2: cameraApi.setBeauty(2, level);break;
            case 4: cameraApi.setBeauty(3, level);break;
            case 8: cameraApi.setBeauty(4, level);break;
            case 16: cameraApi.setBeauty(5, level);break;
            case 32: cameraApi.setBeauty(6, level);break;
            case 64: cameraApi.setBeauty(0, level);break;
        }
    }

    /**
     * Returns null when the current mode has no entry or its stored map is null.
     */
    public HashMap<Integer, Float> getModeParams() {
        if (modeParams.containsKey(recordMode)) {
            return modeParams.get(recordMode);
        }
        return null;
    }

    /**
     * Removes the entry for the current recordMode.
     */
    public void removeModeParams(HashMap<Integer, Float> modeParams) {
        if (this.modeParams.containsKey(recordMode)) {
            this.modeParams.remove(recordMode);
        }
    }

    public void setMusicPath(String songPath) {
        cameraApi.setMusicPath(songPath);
    }

    public void setSwitchListener(CameraFrameListener listener) {
        switchListenerProxy.setListener(listener);
    }

    public void setRenderable(Renderable renderable) {
        cameraApi.addRenderable(renderable);
    }

    public void setEventCallback(CameraEventCallback callback) {
        eventCallback = callback;
    }

    /**
     * When detection is enabled, also switches it to type 1 so that it matches the camera
     * parameter.
     */
    public void setModeOne() {
        recordMode = 1;
        cameraApi.setCameraParameter(1);
        if (humanDetectKit != null) {
            humanDetectKit.setDetectType(1);
        }
    }

    /**
     * Needs the view to already have layout params; getLayoutParams returning null would throw
     * here.
     */
    public void setPreviewSize(int width, int height) {
        ViewGroup.LayoutParams params = cameraView.getLayoutParams();
        params.width = width;
        params.height = height;
        cameraView.setLayoutParams(params);
    }

    public SSZCameraDetectTask getDetectTask() {
        if (humanDetectKit != null) {
            return humanDetectKit.getDetectTask();
        }
        return null;
    }

    public void setZoom(float zoom) {
        cameraApi.setZoomLevel(zoom);
    }

    public float getCurrentZoom() {
        return cameraApi.getZoomLevel();
    }

    public void setOutputDir(String outputDir) {
        this.outputDir = outputDir;
    }

    public void setModeTwo() {
        recordMode = 2;
        cameraApi.setCameraParameter(2);
        if (humanDetectKit != null) {
            humanDetectKit.setDetectType(2);
        }
    }

    public void stopPreviewAsync() {
        runInBackground(() -> stopPreview());
    }

    /**
     * Attaches the view and shows focus one second later, unless pause removes the runnable first.
     */
    public void openCamera() {
        checkEventCallback();
        cameraApi.attachView(cameraView);
        cameraView.postDelayed(focusRunnable, 1000);
    }

    /**
     * Runs finishRecording on a background task, and a null or empty path leaves the engine
     * untouched.
     */
    public void startRecord(String filePath) {
        runInBackground(() -> finishRecordingAsync(filePath));
    }

    /**
     * The callback fires on the main thread after the channel is reset and recording is paused.
     */
    public void stopRecordingWithCallback(RecordStopCallback callback) {
        runInBackground(() -> stopRecordingAsync(callback));
    }

    public void takePhoto(String mediaPath, PhotoCallback callback) {
        cameraApi.attachRenderer(bitmap ->saveBitmap(callback, mediaPath, bitmap), true);
    }

    /**
     * Returns false while an earlier switch has not reported done or error.
     */
    public boolean switchCamera() {
        return switchListenerProxy.switchCamera();
    }

    public void setTorch(boolean hasFlash) {
        cameraApi.setFlashLight(hasFlash);
    }

    /**
     * Unlike the other Async methods, this posts to the main thread rather than a background task.
     */
    public void pausePreviewAsync() {
        postToMainThread(() -> pausePreview());
    }

    /**
     * The timestamp is appended directly, so outputDir needs a trailing separator for the file to
     * land inside it. For example, "/a/b/" gives "/a/b/" + yyyy-MM-dd-HH-mm-ss-SSS + ".mp4". The
     * result of mkdirs is not checked.
     */
    public String buildOutputPath(String outputDir) {
        if (!(new File(outputDir)).exists()) {
            (new File(outputDir)).mkdirs();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS");
        String format= sdf.format(new Date());
        return outputDir + format + ".mp4";
    }

    public interface PhotoCallback {
        void onSuccess(String filePath);
        void onFailed();
    }

    public interface RecordStopCallback {
        void onStop();
    }
}
