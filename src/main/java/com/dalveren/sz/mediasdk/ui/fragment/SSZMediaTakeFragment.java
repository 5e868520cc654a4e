/*
 * A video and photo capture screen that reads a parcelled SSZMediaGlobalConfig from its arguments,
 * wraps the camera view in a CameraPresenter, and wires the tool panel, music selector, permission
 * helper and hint/dialog controller to it through anonymous callbacks. Each recorded segment is a
 * CameraData held by a CameraDataManager; the record-button callbacks add, stop, cancel or delete
 * segments, and jumpToPreviewIfReady hands either the single segment file or a merged file to the
 * EditStateListener. The inner TakeStateController groups the visibility changes for the close
 * button, tool panel, parent function bar and activity scrolling. onCreate must build the config
 * and data manager before onCreateView builds the presenter and panels, because onResume, onPause
 * and every callback dereference them. Most user actions also send tracking events.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sdk.util.Callback2;
import com.dalveren.sz.mediacamera.apis.SSZMediaCameraView;
import com.dalveren.sz.mediacamera.contracts.camera.CameraFrameListener;
import com.dalveren.sz.mediasdk.IViewRegistry;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.MediaSDKResources;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.camera.CameraEventCallback;
import com.dalveren.sz.mediasdk.camera.CameraPresenter;
import com.dalveren.sz.mediasdk.camera.VideoCombiner;
import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.config.SaveConfig;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.BeautyInfo;
import com.dalveren.sz.mediasdk.data.CameraData;
import com.dalveren.sz.mediasdk.data.CameraDataManager;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMEBeautyInfoItem;
import com.dalveren.sz.mediasdk.data.SSZViewRect;
import com.dalveren.sz.mediasdk.databinding.CameraBinding;
import com.dalveren.sz.mediasdk.editor.MediaEventDispatcher;
import com.dalveren.sz.mediasdk.function.FunctionRegistry;
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID;
import com.dalveren.sz.mediasdk.function.detect.HumanSegmentFunction;
import com.dalveren.sz.mediasdk.function.detect.task.BaseDetectTask;
import com.dalveren.sz.mediasdk.magic.MagicEffectMemoryCache;
import com.dalveren.sz.mediasdk.magic.MagicRenderableFactory;
import com.dalveren.sz.mediasdk.magic.MagicSelection;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.bean.TimeUnit;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ViewUtils;
import com.dalveren.sz.mediasdk.music.SSZMusicChooseActivity;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaActivity;
import com.dalveren.sz.mediasdk.ui.iview.ViewRectProvider;
import com.dalveren.sz.mediasdk.ui.inter.EditStateListener;
import com.dalveren.sz.mediasdk.ui.view.recordbutton.CameraButtonCallback;
import com.dalveren.sz.mediasdk.ui.view.dialog.OptionsDialog;
import com.dalveren.sz.mediasdk.ui.view.music.MusicSelector;
import com.dalveren.sz.mediasdk.ui.view.tool.AlbumToolView;
import com.dalveren.sz.mediasdk.ui.view.tool.CameraPermissionHelper;
import com.dalveren.sz.mediasdk.ui.view.tool.CameraPermissionTipsView;
import com.dalveren.sz.mediasdk.ui.view.tool.CameraToastLayout;
import com.dalveren.sz.mediasdk.ui.view.tool.CameraToolHelper;
import com.dalveren.sz.mediasdk.ui.view.tool.SSZMediaToolPanel;
import com.dalveren.sz.mediasdk.ui.view.tool.ToolFlags;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolEnablementState;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolSelectionState;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolVisibilityState;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.CameraToolHost;
import com.dalveren.sz.mediasdk.util.MediaConfigUtil;
import com.dalveren.sz.mediasdk.util.MediaTypeUtil;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackManager;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.mediasdk.util.track.TrackingReporter;
import com.dalveren.sz.mediasdk.widget.SSZMediaCountDownTextView;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Implements ViewRectProvider so other code can insert views into componentContainer and query
 * on-screen rectangles of registered views; the instance is published under the job id in
 * onViewCreated.
 */
public class SSZMediaTakeFragment extends LazyLoadFragment implements ViewRectProvider {

    private static final String TAG = "SSZMediaTakeFragment";
    /**
     * Keeps the inflated binding alive for the fragment's lifetime; the individual view fields
     * below are copied out of it in inflateBinding.
     */
    private CameraBinding binding;

    /**
     * These view fields are null until onCreateView runs inflateBinding, so nothing that touches
     * them may run before that.
     */
    SSZMediaCameraView cameraView;
    ImageView closeButton;
    FrameLayout componentContainer;
    SSZMediaCountDownTextView countDownText;
    SSZMediaToolPanel toolPanel;
    private CameraHintController toastHelper;
    /**
     * Shared flag holder: the locked flag is set whenever a result or photo is delivered or the
     * music picker opens, and onResume calls restoreToolPanel when it is set; the visible and
     * interactive flags are cleared after a mode change restores the panel; the pending count
     * buffers component-added reports made while the fragment was not resumed or not on a photo or
     * video tab.
     */
    private final ToolFlags recordingState = new ToolFlags();
    private CameraPermissionHelper permissionTipsHelper;
    /**
     * Created with the fragment and bound to the config in initMusicHelper; unbound in
     * onDestroyView, while the tracking helpers keep reading its id, title, md5 and JSON.
     */
    private final MusicSelector musicHelper = new MusicSelector();
    private final TakeStateController stateController = new TakeStateController();
    /**
     * Maps the keys passed to getViewRect to view resource ids; initComponentIds fills key 1 only,
     * and SparseIntArray.get returns 0 for any key that was never put.
     */
    private final SparseIntArray viewIdMap = new SparseIntArray();
    private TrackingReporter trackReporter;

    /**
     * Created in initArguments during onCreate, so it exists before any view callback or lifecycle
     * method below reads it.
     */
    private CameraDataManager cameraDataManager;
    private SSZMediaGlobalConfig globalConfig;
    private SaveConfig saveConfig;
    /**
     * May stay null; every use below checks it first, so results are silently dropped when no
     * listener is set.
     */
    private EditStateListener listener;
    /**
     * Built in initCameraController during onCreateView; onPause and onDestroy release it through
     * releaseCameraController.
     */
    private CameraPresenter cameraController;

    /**
     * True only when the parent is a CameraModeFragment currently on its video tab; several
     * methods use it to choose between "video" and "photo" behaviour and tracking labels.
     */
    private boolean isParentFragmentActive() {
        Fragment parent = getParentFragment();
        return parent instanceof CameraModeFragment && ((CameraModeFragment) parent).isVideoTab();
    }

    /**
     * Holds no state of its own; each method flips a fixed combination of outer views and flags
     * for one UI situation, so it can only run after inflateBinding has set the view fields.
     */
    private final class TakeStateController {
        private TakeStateController() {
        }

        /**
         * Called when the tool panel reports its capture state inactive: the parent bar may come
         * back only when no video segments exist, and scrolling is switched off only when the data
         * manager is empty, otherwise it is left as it was.
         */
        private void showIdleUi() {
            closeButton.setVisibility(View.VISIBLE);
            updateParentVisibility(cameraDataManager.getVideos().isEmpty());
            if (cameraDataManager.isEmpty()) {
                notifyActivityVisibility(false);
            }
        }

        /**
         * Entering a recording: hides the close button, puts the panel in its recording state and
         * enables activity scrolling while the parent bar is turned off.
         */
        private void hideCaptureUi() {
            closeButton.setVisibility(View.GONE);
            toolPanel.enterRecordingState();
            updateParentVisibility(false);
            notifyActivityVisibility(true);
        }

        /**
         * Used from onPause while the record button is in progress or a countdown is running, so
         * the screen is not left with its controls hidden.
         */
        private void pauseCaptureUi() {
            countDownText.dismiss();
            showCameraViews();
        }

        /**
         * Permission-denied view: the preview is made invisible and the tips view shows text built
         * from the current parent tab name.
         */
        private void hideCameraPreview() {
            toolPanel.hideAllPanels();
            cameraView.setVisibility(View.INVISIBLE);
            permissionTipsHelper.setTipsVisible(true);
            permissionTipsHelper.setTipsText(getParentTabName());
        }

        /**
         * Reverse of hideCameraPreview for the granted case; the tips view is hidden again.
         */
        private void showCameraPreview() {
            toolPanel.show();
            cameraView.setVisibility(View.VISIBLE);
            permissionTipsHelper.setTipsVisible(false);
        }

        /**
         * Segments exist but nothing is recording: the panel goes to its preparing state and both
         * the parent bar and scrolling are enabled.
         */
        private void showPausedState() {
            closeButton.setVisibility(View.VISIBLE);
            toolPanel.enterPreparingState();
            updateParentVisibility(true);
            notifyActivityVisibility(true);
        }

        /**
         * Used after all segment data is cleared; scrolling is disabled while the parent bar may
         * show again.
         */
        private void showEmptyState() {
            closeButton.setVisibility(View.VISIBLE);
            toolPanel.enterIdleState();
            updateParentVisibility(true);
            notifyActivityVisibility(false);
        }

        /**
         * Tool panel reported an active capture; unlike hideCaptureUi this does not change the
         * panel's own state.
         */
        private void showRecordingUi() {
            notifyActivityVisibility(true);
            closeButton.setVisibility(View.GONE);
            updateParentVisibility(false);
        }

        /**
         * After a successful stop the panel is given the selection state and that state's position
         * value is stored through markShouldPreviewVideoFlag, which steers whether
         * onRecordProgress later calls jumpToPreviewIfReady.
         */
        private void showResultUi(ToolSelectionState selectionState) {
            closeButton.setVisibility(View.VISIBLE);
            toolPanel.applyStateBean(selectionState);
            updateParentVisibility(false);
            cameraDataManager.markShouldPreviewVideoFlag(selectionState.getPosition());
        }

        /**
         * Starting a timer countdown: scrolling is enabled and the controls are hidden by the
         * outer method.
         */
        private void hideForCountDown() {
            notifyActivityVisibility(true);
            // The explicit outer qualifier is required: the inner class has its own
            // hideCameraPreview, which hides the camera preview and shows the permission tips,
            // whereas this outer one only hides the close button and tool panel.
            SSZMediaTakeFragment.this.hideCameraPreview();
        }

        /**
         * Runs when the countdown completes: controls are first made visible, then switched into
         * the recording layout, and the record button's progress is cancelled.
         */
        private void resetCaptureUi() {
            showCameraViews();
            hideCaptureUi();
            toolPanel.getCameraBtnHelper().cancelProgress();
        }
    }

    /**
     * Delivers the captured video once both a video exists and the manager allows the jump; with
     * one segment the file is passed directly, with several they are merged first. Called from
     * onRecordProgress and from the tool panel's next action.
     */
    private void jumpToPreviewIfReady() {
        if (cameraDataManager.getVideos().isEmpty() || !cameraDataManager.canJumpToPreview()) {
            return;
        }
        // Both flags are cleared before delivery; onResume and the merge error callback set the
        // jump flag back to true so a later call can deliver again.
        cameraDataManager.markJumpToPreview(false);
        cameraDataManager.markShouldPreviewVideoFlag(false);
        toastHelper.dismissDialog();

        // Single segment: no merge is needed, and the boolean passed to onResult is true only
        // outside segment mode.
        if (cameraDataManager.getVideos().size() == 1) {
            String path = cameraDataManager.getCurrent().getFilePath();
            trackVideoCapture();
            toastHelper.hideAllDialogs();
            // The locked flag makes the next onResume reset the tool panel.
            if (listener != null && cameraDataManager.getCurrent() != null) {
                listener.onResult(path, !globalConfig.getCameraConfig().isSegmentMode());
                recordingState.setLocked(true);
            }
            // Outside segment mode the captured data is discarded right after delivery and the UI
            // returns to the empty state; in segment mode the segments stay for further recording.
            if (!globalConfig.getCameraConfig().isSegmentMode()) {
                clearCameraData(false);
            }
            return;
        }

        // Several segments: the dialogs are released before the merge, and the merged file is
        // written under the same recording path used for the segments.
        toastHelper.releaseDialogs();
        ArrayList<String> filePaths = new ArrayList<>();
        for (CameraData data : cameraDataManager.getVideos()) {
            filePaths.add(data.getFilePath());
        }

        // Merge is asynchronous; the result, the delayed dialog cleanup and the error handling all
        // happen in the callbacks below.
        VideoCombiner.combineVideos(
                getActivity(),
                cameraDataManager.getRecPath(),
                filePaths,
                new VideoCombiner.CombineCallback() {
                    // Merged output is always reported with true as the second onResult argument,
                    // regardless of segment mode.
                    @Override
                    public void onCombined(String filePath) {
                        if (listener != null) {
                            listener.onResult(filePath, true);
                            recordingState.setLocked(true);
                        }
                        trackVideoCapture();
                    }

                    // Dialogs are hidden 300 ms after completion rather than immediately.
                    @Override
                    public void onComplete() {
                        postDelayedTask(
                                () -> {
                                    hideDialogs();
                                },
                                300);
                    }

                    // Both fields are null-checked because this callback can arrive later than the
                    // rest of the flow; re-arming the jump flag lets a later call retry the merge.
                    @Override
                    public void onError() {
                        if (toastHelper != null) {
                            toastHelper.showToast(
                                    ResourceHelper.getString(
                                            MediaResourceIds.videoMergeFailedTip),
                                    true);
                        }
                        if (cameraDataManager != null) {
                            cameraDataManager.markJumpToPreview(true);
                        }
                    }

                    private void hideDialogs() {
                        if (toastHelper != null) {
                            toastHelper.hideAllDialogs();
                        }
                    }
                });
    }

    /**
     * Reacts to the parent's mode switch: index 1 selects the presenter's first mode, every other
     * index selects the second, and in each branch a pending flag triggers one restoreToolPanel
     * before being cleared.
     */
    private void onCameraModeChanged(int selectedIndex, boolean isSegment, boolean isFirst) {
        toolPanel.setToolMode(selectedIndex);
        // The helper is disabled before requesting with false, so this request does not follow the
        // re-enabled path that onStop sets up for onResume.
        permissionTipsHelper.setEnabled(false);
        permissionTipsHelper.requestPermission(getParentTabName(), false);

        if (selectedIndex == 1) {
            cameraController.setModeOne();
            if (recordingState.isVisible()) {
                restoreToolPanel();
                recordingState.setVisible(false);
            }
        } else {
            cameraController.setModeTwo();
            if (recordingState.isInteractive()) {
                restoreToolPanel();
                recordingState.setInteractive(false);
            }
        }
    }

    /**
     * Only the active flag is used; true shows the recording layout and false returns to idle.
     */
    private void onCaptureStateChanged(int action, boolean isActive) {
        if (isActive) {
            stateController.showRecordingUi();
        } else {
            stateController.showIdleUi();
        }
    }

    /**
     * Applies the music chosen in the selector, or clears all music when it is null.
     */
    private void applyMusicInfo(MusicInfo musicInfo) {
        // Reset first so a new track without trim, or no track at all, starts from offset zero.
        cameraDataManager.setAudioStartDuration(0);
        if (musicInfo != null) {
            cameraController.setMusicPath(musicInfo.musicPath);
            // Trim start is given in milliseconds and stored in microseconds, e.g. 1500 ms becomes
            // 1,500,000; onRecordStart later adds it to the recorded video duration.
            if (musicInfo.trimAudioParams != null) {
                cameraDataManager.setAudioStartDuration(
                        TimeUnit.MILLISECONDS.toMicros(musicInfo.trimAudioParams.getSelectionStart()));
            }
            toolPanel.setMusicInfo(musicInfo);
        } else {
            clearMusic();
        }
    }

    /**
     * Passes true, unlike the automatic requests in onResume and onCameraModeChanged, which pass
     * false.
     */
    private void onTipsClicked(View view) {
        permissionTipsHelper.requestPermission(getParentTabName(), true);
    }

    /**
     * Run through runInBackground from handleBackPressed; sends the music fields with the close
     * action.
     */
    private void trackCloseClick() {
        trackReporter.reportErrorPayload(
                globalConfig.getJobId(),
                "video",
                "close_click",
                musicHelper.getMusicId(),
                musicHelper.getTitle(),
                musicHelper.getMd5(),
                musicHelper.toJson()
        );
    }

    private void trackStartOverImpression() {
        trackReporter.reportErrorPayload(
                globalConfig.getJobId(),
                "video",
                "start_over_popup_impression",
                musicHelper.getMusicId(),
                musicHelper.getTitle(),
                musicHelper.getMd5(),
                musicHelper.toJson()
        );
    }

    /**
     * The argument key must match the one read in initArguments, otherwise a default config is
     * used.
     */
    public static SSZMediaTakeFragment newInstance(SSZMediaGlobalConfig globalConfig) {
        SSZMediaTakeFragment fragment = new SSZMediaTakeFragment();
        Bundle args = new Bundle();
        args.putParcelable("media_sdk_param", globalConfig);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Restarts the preview and re-checks permission, parent bar and tool panel every time the
     * fragment returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Re-arms preview delivery so jumpToPreviewIfReady can run again after the user comes
        // back.
        cameraDataManager.markJumpToPreview(true);
        if (cameraDataManager.isEnableMode()) {
            if (cameraController != null) {
                cameraController.startPreviewAsync();
            }
            // The record button progress is locked only when camera permission is already granted.
            if (permissionTipsHelper.isGranted() && toolPanel != null) {
                toolPanel.getCameraBtnHelper().setProgressLocked(true);
            }
            // An empty session with an unavailable tool panel disables activity scrolling.
            if (cameraDataManager.isEmpty() && !toolPanel.isAvailable()) {
                notifyActivityVisibility(false);
            }
            // onStop enables the helper, so coming back from the background asks again for a
            // permission that is still missing.
            if (!permissionTipsHelper.isGranted() && permissionTipsHelper.isEnabled()) {
                permissionTipsHelper.requestPermission(getParentTabName(), false);
            }
        }
        // The parent bar is offered only before any segment is recorded and when the configured
        // camera type allows several types that are not combined into one.
        if (toolPanel != null
                && cameraDataManager.getSize() == 0
                && MediaTypeUtil.hasMultipleTypes(globalConfig.getCameraConfig().getCameraType())
                && !MediaTypeUtil.isCombinedType(globalConfig.getCameraConfig().getCameraType())) {
            updateParentVisibility(true);
        }
        // Set after a result, a photo or opening the music picker; restoring resets the magic
        // effect and clears the flag.
        if (recordingState.isLocked()) {
            restoreToolPanel();
        }
        // Pending component reports are flushed only for the photo and video tabs.
        String tabName = getParentTabName();
        if (tabName.equals("photo") || tabName.equals("video")) {
            reportRecordingState();
        }
    }

    private void reportCameraState(String tabName) {
        trackReporter.reportSimpleEvent(globalConfig.getJobId(), tabName);
    }

    /**
     * Sends one simple event per addComponent call that was deferred, e.g. three deferred
     * additions produce three reports for the current tab.
     */
    private void reportRecordingState() {
        int pendingCount = recordingState.takePendingCount();
        String tabName = getParentTabName();
        for (int i = 0; i < pendingCount; i++) {
            reportCameraState(tabName);
        }
    }

    /**
     * Sends the video capture summary; detection data is included only when bit 2 of the item
     * detect type is set.
     */
    private void trackVideoCapture() {
        boolean hasDetect = false;
        String[] detectConf = null;
        int maxDuration = globalConfig.getCameraConfig().getMaxDuration();
        // Masks the detect type: a value of 3 sets both bit 1 (photo, see capturePhoto) and bit 2
        // (video), so both capture kinds report detection.
        if (globalConfig.getGeneralConfig() != null
                && (globalConfig.getGeneralConfig().getItemDetectType() & 2) > 0) {
            hasDetect = true;
            BaseDetectTask task = cameraController.getDetectTask();
            float confidence = -1f;
            if (task != null && task.getBestResult() != null) {
                confidence = task.getBestResult().getConfidence();
            }
            // Confidence is formatted with six decimals and US symbols so the decimal separator
            // never depends on the device locale, e.g. 0.8 becomes "0.800000"; a missing task or
            // result leaves -1, which is sent as "0".
            detectConf = new String[] {
                    confidence > 0 ? new DecimalFormat("0.000000", new DecimalFormatSymbols(Locale.US)).format(confidence) : "0"
            };
        }
        trackReporter.reportRenderFull(
                globalConfig.getJobId(),
                "video",
                TrackPageUtils.getCaptureMode(globalConfig, "video"),
                cameraDataManager.getTotalDuration(),
                maxDuration,
                getSegmentIndex(),
                getUsedMagicIds(),
                cameraDataManager.getSegmentsCaptureModeItems(),
                cameraDataManager.getBeauty(),
                cameraDataManager.getTimerUsed(),
                musicHelper.getMusicId(),
                musicHelper.getTitle(),
                (int) musicHelper.getDuration(),
                "",
                1,
                toolPanel.getBeautyView().getV2Beauty(),
                detectConf,
                hasDetect,
                cameraDataManager.getSpeedUse()
        );
    }

    /**
     * Clears segment data (with or without reset) and always returns the UI to the empty state.
     */
    private void clearCameraData(boolean isReset) {
        cameraDataManager.clear(isReset);
        stateController.showEmptyState();
    }

    /**
     * The presenter gets an empty path, the panel shows no music and the selector is cleared, so
     * all three stay in step.
     */
    private void clearMusic() {
        cameraController.setMusicPath("");
        toolPanel.setMusicInfo(null);
        musicHelper.clear();
    }

    /**
     * Takes a still picture into the recording path and, on success, hands the file to the
     * listener and reports it.
     */
    private void capturePhoto() {
        cameraController.takePhoto(cameraDataManager.getRecPath(), new CameraPresenter.PhotoCallback() {
            @Override
            public void onSuccess(String path) {
                // Locking makes the next onResume reset the tool panel.
                if (listener != null) {
                    recordingState.setLocked(true);
                    listener.onFilePathChanged(path);
                }

                // Same detection logic as trackVideoCapture but keyed on bit 1 of the item detect
                // type.
                boolean hasDetect = false;
                String[] detectConf = null;
                if (globalConfig.getGeneralConfig() != null
                        && (globalConfig.getGeneralConfig().getItemDetectType() & 1) > 0) {
                    hasDetect = true;
                    BaseDetectTask task = cameraController.getDetectTask();
                    float confidence = -1f;
                    if (task != null && task.getBestResult() != null) {
                        confidence = task.getBestResult().getConfidence();
                    }
                    detectConf = new String[] {
                            confidence > 0 ? new DecimalFormat("0.000000", new DecimalFormatSymbols(Locale.US)).format(confidence) : "0"
                    };
                }

                // Controls are brought back after 100 ms through the helper below.
                postDelayedTask(this::showCameraViews, 100);
                // Photo reports use zero durations, -1 for the segment index and empty music
                // fields, since none of these apply to a still picture.
                trackReporter.reportRenderFull(
                        globalConfig.getJobId(),
                        "photo",
                        TrackPageUtils.getCaptureMode(globalConfig, "photo"),
                        0,
                        0,
                        -1,
                        new String[] {cameraDataManager.getMagicId()},
                        cameraDataManager.getSegmentsCaptureModeItems(),
                        cameraDataManager.getBeauty(),
                        new Boolean[0],
                        "",
                        "",
                        -1,
                        "",
                        1,
                        toolPanel.getBeautyView().getV2Beauty(),
                        detectConf,
                        hasDetect,
                        cameraDataManager.getSpeedUse()
                );
            }

            @Override
            public void onFailed() {
            }

            // Needed because a method reference to this inside the anonymous callback would
            // resolve against the callback object, not the fragment.
            private void showCameraViews() {
                SSZMediaTakeFragment.this.showCameraViews();
            }
        });
    }

    /**
     * Called from onDestroyView so views added through addComponent do not stay attached to a
     * destroyed layout.
     */
    private void clearComponentViews() {
        MediaLog.i(TAG, "clear ComponentView");
        componentContainer.removeAllViews();
    }

    /**
     * Leaves the capture flow completely: data is reset, the job is removed from the manager,
     * magic and media caches are cleared, and the activity is finished; it does nothing when the
     * fragment is detached.
     */
    private void exitCamera() {
        if (getActivity() == null) {
            return;
        }
        if (cameraDataManager != null) {
            cameraDataManager.clear(true);
        }
        SSZMediaManager.getInstance().removeJob(globalConfig.getJobId());
        MagicEffectMemoryCache.getInstance().clearAll();
        SSZMediaCacheManager.getInstance(getActivity()).release();
        getActivity().finish();
    }

    /**
     * Toggles keep-screen-on on the hosting SSZMediaActivity; set to true when recording starts
     * and back to false on stop or cancel.
     */
    private void setActivityFullscreen(boolean fullscreen) {
        if (getActivity() instanceof SSZMediaActivity) {
            ((SSZMediaActivity) getActivity()).setKeepScreenOn(fullscreen);
        }
    }

    private void releaseCameraController() {
        if (cameraController != null) {
            cameraController.release();
        }
    }

    /**
     * Flash changes apply only when camera permission is granted; otherwise false tells the tool
     * panel the toggle failed.
     */
    private boolean setFlashMode(boolean isOpen) {
        if (permissionTipsHelper == null) {
            return false;
        }
        if (permissionTipsHelper.isGranted()) {
            cameraController.setTorch(isOpen);
            // Remembered so onCaptureStarted can turn the torch back on for the back camera after
            // the camera restarts.
            saveConfig.setFlashOn(isOpen);
            return true;
        }
        return false;
    }

    /**
     * The parent bar is shown only when isEnable is true, the tool panel is not available and no
     * segment exists; e.g. isEnable true with two segments still hides it.
     */
    private void updateParentVisibility(boolean isEnable) {
        Fragment parent = getParentFragment();
        boolean shouldHideParent =
                (!toolPanel.isAvailable() && cameraDataManager.getSize() == 0);
        if (parent instanceof CameraModeFragment) {
            ((CameraModeFragment) parent).setFunctionBarVisible(isEnable && shouldHideParent);
        }
    }

    /**
     * Returns true when it consumed the back action: either an open panel was closed, or in
     * segment mode with a current segment the options dialog was shown; false lets the caller
     * exit. The parameter is not read.
     */
    public boolean handleBackPressed(boolean z) {
        // Closing an open panel takes priority and skips all tracking.
        if (toolPanel != null && toolPanel.hideOpenPanels()) {
            return true;
        }

        // getSegmentIndex is -1 outside segment mode, so Math.max turns the count into 0 there,
        // while the last argument can still be 0 or negative.
        if (isParentFragmentActive()) {
            trackReporter.reportRecordBatch(
                    globalConfig.getJobId(),
                    getParentTabName(),
                    "close_click",
                    Math.max((getSegmentIndex() + 1), 0),
                    getVideoSegmentsBeauty(),
                    toolPanel.getBeautyView().getV2Beauty(),
                    (getSegmentIndex() + 1)
            );
            runInBackground(this::trackCloseClick);
        }

        trackReporter.reportResumeList(
                globalConfig.getJobId(),
                getParentTabName(),
                cameraDataManager.getMagicIds(),
                "close_click",
                Math.max(getSegmentIndex(), 0)
        );

        // The options dialog handles the rest through the listener set in initToastAndDialogs:
        // keep, discard (exit) or start over.
        if (isSegmentMode() && cameraDataManager.getCurrent() != null) {
            toastHelper.showDialog();
            trackReporter.reportSaveText(
                    globalConfig.getJobId(),
                    TrackPageUtils.getCaptureMode(globalConfig, "video")
            );
            trackReporter.reportRecordBatch(
                    globalConfig.getJobId(),
                    getParentTabName(),
                    "start_over_popup_impression",
                    Math.max((getSegmentIndex() + 1), 0),
                    getVideoSegmentsBeauty(),
                    toolPanel.getBeautyView().getV2Beauty(),
                    (getSegmentIndex() + 1)
            );
            runInBackground(this::trackStartOverImpression);
            trackReporter.reportResumeList(
                    globalConfig.getJobId(),
                    getParentTabName(),
                    cameraDataManager.getMagicIds(),
                    "start_over_popup_impression",
                    Math.max(getSegmentIndex(), 0)
            );
            return true;
        }

        // Nothing was consumed; bindCloseButton then calls exitCamera.
        return false;
    }

    /**
     * Appends a new segment record: the output path comes from the presenter, the min and max
     * durations from the config, and magic, beauty, timer, zoom and touch type are copied from the
     * current state.
     */
    private void addCameraRecord(boolean isSwipe) {
        SSZMediaCameraConfig cameraConfig = globalConfig.getCameraConfig();
        String path = cameraController.buildOutputPath(cameraDataManager.getRecPath());

        // Once added, this becomes the manager's current item, which startRecording reads back to
        // get the file path.
        CameraData cameraData = new CameraData(path, cameraConfig.getMinDuration(), cameraConfig.getMaxDuration());
        cameraData.setMagicId(cameraDataManager.getMagicId());
        cameraData.setBeautyPct(getBeautyItems());
        cameraData.setBeautyType("");
        cameraData.setTimerUsed(cameraDataManager.isUseTimer());
        cameraData.setSpeed(cameraController.getCurrentZoom());
        cameraData.setShootMode(TrackPageUtils.getTouchType(isSwipe));
        cameraDataManager.addData(cameraData);
    }

    /**
     * Combines each recorded segment with the current beauty items into an intensity array for
     * tracking.
     */
    private Integer[] getVideoSegmentsBeauty() {
        return ToolFlags.collectBeautyIntensities(
                cameraDataManager.getVideos(),
                getBeautyItems()
        );
    }

    /**
     * Returns an empty string when the parent is not a CameraModeFragment, so callers comparing
     * with "photo" or "video" treat it as neither.
     */
    private String getParentTabName() {
        Fragment parent = getParentFragment();
        return (parent instanceof CameraModeFragment)
                ? ((CameraModeFragment) parent).getCurrentMode()
                : "";
    }

    /**
     * Returns -1 when there is no config or the parent is not on the video tab; otherwise the
     * position of the next segment counting from one.
     */
    private int getCurrentSegmentPosition() {
        if (globalConfig == null) {
            return -1;
        }
        if (!isParentFragmentActive()) {
            return -1;
        }
        // E.g. two recorded segments give 3.
        return cameraDataManager.getSize() + 1;
    }

    /**
     * Keeps the screen on, appends a segment, and starts recording into that segment's file; if
     * the presenter is missing the segment is still added.
     */
    private void startRecording(boolean isSwipe) {
        setActivityFullscreen(true);
        addCameraRecord(isSwipe);

        if (cameraController != null) {
            CameraData data = cameraDataManager.getCurrent();
            if (data != null) {
                cameraController.startRecord(data.getFilePath());
            }
        }
    }

    /**
     * Unlocks the record button's progress, and the callback locks it again once the presenter
     * reports the stop is done.
     */
    private void privateStopRecord() {
        setActivityFullscreen(false);
        if (toolPanel != null) {
            toolPanel.getCameraBtnHelper().setProgressLocked(false);
        }
        // The method reference runs enableCameraButton only after the presenter finishes stopping.
        cameraController.stopRecordingWithCallback(this::enableCameraButton);
    }

    private void enableCameraButton() {
        if (toolPanel != null) {
            toolPanel.getCameraBtnHelper().setProgressLocked(true);
        }
    }

    /**
     * Despite its name this only toggles scrolling on the hosting SSZMediaActivity.
     */
    private void notifyActivityVisibility(boolean scrollEnabled) {
        FragmentActivity activity = getActivity();
        if (activity instanceof SSZMediaActivity) {
            ((SSZMediaActivity) activity).setScrollEnabled(scrollEnabled);
        }
    }

    /**
     * Reads the current beauty selection from the panel; used both for new segments and for
     * tracking.
     */
    private List<SSZMEBeautyInfoItem> getBeautyItems() {
        return toolPanel.getBeautyPanelHelper().getBeautyItems();
    }

    /**
     * Registers for the parent's mode changes; without a CameraModeFragment parent no mode
     * switching reaches this fragment.
     */
    private void bindParentCallbacks() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof CameraModeFragment) {
            ((CameraModeFragment) parentFragment)
                    .addModeListener(
                            (selectedIndex, isSegment, isFirst) -> onCameraModeChanged(selectedIndex, isSegment, isFirst)
                    );
        }
    }

    /**
     * Creates the presenter around the camera view, sets its output folder from the job id, and
     * attaches the recording and camera-switch callbacks.
     */
    private void initCameraController() {
        cameraController = new CameraPresenter(getActivity(), cameraView, globalConfig);
        String outputDir;
        if (globalConfig != null) {
            outputDir = MediaConfigUtil.getMediaFolderName(globalConfig.getJobId());
        } else {
            outputDir = "";
        }
        cameraController.setOutputDir(outputDir);

        // Recording events update the current segment's durations and drive the preview jump.
        cameraController.setEventCallback(new CameraEventCallback() {
            @Override
            public void onRecordProgress(String filePath, long duration, long audioDuration, long videoDuration) {
                CameraData currentData = cameraDataManager.getCurrent();
                if (currentData != null) {
                    if (!currentData.isRecordCompleted()) {
                        currentData.setDuration(duration);
                        currentData.setAudioDuration(audioDuration);
                        currentData.setVideoMicroDuration(videoDuration);
                    }
                    // Set even when already completed, so a segment is never reopened by a late
                    // callback.
                    currentData.setRecordCompleted(true);
                }

                if (toolPanel != null) {
                    toolPanel.applyToolState(new ToolVisibilityState(
                            cameraDataManager.shouldPreviewVideo(),
                            cameraDataManager.getTotalDuration()));
                }

                // The flag is set by the next action in applyFilter or by showResultUi; only then
                // does finishing a segment deliver the video.
                if (cameraDataManager.shouldPreviewVideo()) {
                    jumpToPreviewIfReady();
                }
            }

            // Live progress while recording; ignored once the segment has been completed by
            // onRecordProgress.
            @Override
            public void onElapsedSeconds(long duration) {
                CameraData currentData = cameraDataManager.getCurrent();
                if (currentData == null || currentData.isRecordCompleted()) {
                    return;
                }
                currentData.setDuration(duration);
                toolPanel.updateProgress(duration, cameraDataManager.getTotalDuration());
            }

            // Restores the flash only on the back camera, only when a recovery is pending and the
            // flash was on before.
            @Override
            public void onCaptureStarted() {
                // needRecover is set right below, so the first camera start never restores the
                // flash and each later start may.
                if (!saveConfig.isFrontCamera() && saveConfig.isNeedRecover() && saveConfig.isFlashOn()) {
                    setFlashMode(true);
                }
                // Arms a single retry for onCaptureFailed.
                cameraDataManager.markRetryCameraFlag(true);
                saveConfig.setNeedRecover(true);
                permissionTipsHelper.setEnabled(false);

                if (isParentFragmentActive()) {
                    cameraController.setModeTwo();
                } else {
                    cameraController.setModeOne();
                }
            }

            // Pauses the preview at most once per armed retry; onCaptureStarted arms it again
            // after the next successful start.
            @Override
            public void onCaptureFailed() {
                // Clearing the flag before the pause means a second failure in a row only disables
                // the tips helper.
                if (cameraDataManager.shouldRetryCamera()) {
                    cameraDataManager.markRetryCameraFlag(false);
                    cameraController.pausePreviewAsync();
                }
                permissionTipsHelper.setEnabled(false);
            }

            // Forwards the file to the listener as a finished action with true.
            @Override
            public void onActionsChanged(String filePath) {
                if (listener != null) {
                    listener.onFinished(true, filePath);
                }
            }
        });

        // Switch results arrive off the UI path: the facing is stored immediately and the panel
        // update is posted.
        cameraController.setSwitchListener(new CameraFrameListener() {
            @Override
            public void onCameraSwitchDone(boolean isFrontCamera) {
                saveConfig.setFrontCamera(isFrontCamera);
                // Posted because the tool panel view must be changed through the fragment's task
                // queue rather than directly from this callback.
                postTask(() -> setToolsEnabled(isFrontCamera));
            }

            @Override
            public void onCameraSwitchError(String errorMsg) {
            }

            private void setToolsEnabled(boolean isFrontCamera) {
                toolPanel.setToolsEnabled(isFrontCamera);
            }
        });
    }

    private void startCamera() {
        cameraController.openCamera();
    }

    /**
     * Falls back to a default config when no argument was passed, derives the initial facing, and
     * creates the tracker and data manager.
     */
    private void initArguments() {
        if (getArguments() != null) {
            globalConfig = getArguments().getParcelable("media_sdk_param");
        }
        // After this point globalConfig is never null, although some methods below still check it.
        if (globalConfig == null) {
            globalConfig = new SSZMediaGlobalConfig();
        }
        saveConfig = new SaveConfig();
        // A facing value of 1 is treated as the front camera.
        saveConfig.setFrontCamera(globalConfig.getCameraConfig().getCameraFacing() == 1);
        trackReporter = TrackEventSender.getTracker();
        cameraDataManager = new CameraDataManager(getContext(), globalConfig);
        initComponentIds();
    }

    /**
     * Attaches the options dialog and the delete callback to the hint controller; their actions
     * keep, discard or reset the recorded segments.
     */
    private void initToastAndDialogs(View view) {
        toastHelper = new CameraHintController(
                getActivity(),
                (CameraToastLayout) view.findViewById(IdRes.cameraToastLayout));
        // Dialog shown from handleBackPressed in segment mode.
        toastHelper.setDialogListener(new OptionsDialog.OptionsDialogListener() {
            @Override
            public void onAction(Dialog dialog, boolean isShow) {
                // The dialog is dismissed only when the keep action reports it should not stay
                // shown.
                if (!isShow) {
                    dialog.dismiss();
                }
                trackReporter.reportRecordIndex(
                        globalConfig.getJobId(),
                        TrackPageUtils.getCaptureMode(globalConfig, "video"),
                        getSegmentIndex()
                );
            }

            // Discard: exitCamera finishes the activity, then the discard events are still sent
            // and the dialog dismissed.
            @Override
            public void onSecondAction(Dialog dialog) {
                exitCamera();
                trackReporter.reportRecordBatch(
                        globalConfig.getJobId(),
                        "video",
                        "discard_click",
                        getSegmentIndex() + 1,
                        getVideoSegmentsBeauty(),
                        toolPanel.getBeautyView().getV2Beauty(),
                        (getSegmentIndex() + 1)
                );
                runInBackground(this::trackDiscardClick);
                trackReporter.reportResumeList(
                        globalConfig.getJobId(),
                        "video",
                        cameraDataManager.getMagicIds(),
                        "discard_click",
                        getSegmentIndex()
                );
                dialog.dismiss();
                trackReporter.reportFeatureUsage(
                        globalConfig.getJobId(),
                        TrackPageUtils.getCaptureMode(globalConfig, "video"),
                        getSegmentIndex()
                );
            }

            // Start over: a running record is stopped first so the presenter does not keep writing
            // into a segment that is about to be cleared.
            @Override
            public void onThirdAction(Dialog dialog) {
                if (toolPanel.getCameraBtnHelper().isTimerRunning()) {
                    privateStopRecord();
                }
                clearCameraData(true);
                dialog.dismiss();
                trackReporter.reportRecordBatch(
                        globalConfig.getJobId(),
                        "video",
                        "start_over_click",
                        getSegmentIndex() + 1,
                        getVideoSegmentsBeauty(),
                        toolPanel.getBeautyView().getV2Beauty(),
                        (getSegmentIndex() + 1)
                );
                runInBackground(this::trackStartOverClick);
                trackReporter.reportResumeList(
                        globalConfig.getJobId(),
                        "video",
                        cameraDataManager.getMagicIds(),
                        "start_over_click",
                        getSegmentIndex()
                );
                trackReporter.reportTypedEvent(
                        globalConfig.getJobId(),
                        TrackPageUtils.getCaptureMode(globalConfig, "video"),
                        getSegmentIndex()
                );
            }

            private void trackDiscardClick() {
                trackReporter.reportErrorPayload(
                        globalConfig.getJobId(),
                        "video",
                        "discard_click",
                        musicHelper.getMusicId(),
                        musicHelper.getTitle(),
                        musicHelper.getMd5(),
                        musicHelper.toJson()
                );
            }

            private void trackStartOverClick() {
                trackReporter.reportErrorPayload(
                        globalConfig.getJobId(),
                        "video",
                        "start_over_click",
                        musicHelper.getMusicId(),
                        musicHelper.getTitle(),
                        musicHelper.getMd5(),
                        musicHelper.toJson()
                );
            }
        });

        // Result codes 0 and 2 are both treated as a cancelled delete; 1 deletes the last segment.
        toastHelper.setCallback(
                new Callback2<Integer>() {
                    @Override
                    public void onResult(Integer result) {
                        switch (result) {
                            // 0 and 2 only send tracking; no data changes.
                            case 0:
                            case 2:
                                trackReporter.reportRecordBatch(
                                        globalConfig.getJobId(),
                                        "video",
                                        "delete_cancel",
                                        getSegmentIndex() + 1,
                                        getVideoSegmentsBeauty(),
                                        toolPanel.getBeautyView().getV2Beauty(),
                                        (getSegmentIndex() + 1)
                                );
                                runInBackground(this::trackDeleteCancel);
                                trackReporter.reportResumeList(
                                        globalConfig.getJobId(),
                                        "video",
                                        cameraDataManager.getMagicIds(),
                                        "delete_cancel",
                                        getSegmentIndex()
                                );
                                trackReporter.reportDeleteName(
                                        globalConfig.getJobId(),
                                        TrackPageUtils.getCaptureMode(globalConfig, "video")
                                );
                                break;
                            case 1:
                                // The shoot mode is read before deleting so the share event
                                // describes the segment that is removed.
                                String shootMode = cameraDataManager.getLastData().getShootMode();
                                Log.d(
                                        "SSZMediaTakeFragment",
                                        "onResolve: shootMode = "
                                                + shootMode);
                                // Removes the newest segment; if none remains the session is
                                // reset, otherwise the record button timer is paused and set to
                                // the remaining total duration.
                                cameraDataManager.deleteLastData();
                                if (cameraDataManager.getCurrent() == null) {
                                    clearCameraData(true);
                                } else {
                                    // Keeps the button's displayed progress consistent with the
                                    // segments left, e.g. segments of 2000 and 1500 minus the last
                                    // give 2000.
                                    CameraToolHelper cameraBtnHelper = toolPanel.getCameraBtnHelper();
                                    cameraBtnHelper.pauseTimer();
                                    cameraBtnHelper.setRecordedDuration(
                                            cameraDataManager.getTotalDuration());
                                }

                                TrackManager.getInstance()
                                        .trackShareEvent(
                                                globalConfig.getGeneralConfig().getBusinessId(),
                                                "video_create_page",
                                                TrackPageUtils.getCurrentPageName(),
                                                globalConfig.getJobId(),
                                                shootMode,
                                                TrackPageUtils.getCaptureMode(globalConfig, "video"));
                                break;
                        }
                    }

                    private void trackDeleteCancel() {
                        trackReporter.reportErrorPayload(
                                globalConfig.getJobId(),
                                "video",
                                "delete_cancel",
                                musicHelper.getMusicId(),
                                musicHelper.getTitle(),
                                musicHelper.getMd5(),
                                musicHelper.toJson()
                        );
                    }
                });
    }

    /**
     * The close button runs the same logic as the back key and exits only when that logic did not
     * consume the action.
     */
    private void bindCloseButton() {
        closeButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tracking tab follows the parent's mode: "video" when it is on the
                        // video tab, otherwise "photo".
                        String tab = isParentFragmentActive() ? "video" : "photo";
                        trackReporter.reportTripleEvent(
                                globalConfig.getJobId(),
                                tab,
                                TrackPageUtils.getCaptureMode(globalConfig, tab),
                                getSegmentIndex(),
                                ""
                        );
                        if (!handleBackPressed(false)) {
                            exitCamera();
                        }
                    }
                });
    }

    /**
     * Connects the tool panel to the fragment: the host interface answers its queries and actions,
     * the state listener follows capture state, and the record-button callback drives recording.
     */
    private void initToolPanel() {
        // Every panel action goes through this host, so the panel itself never touches the
        // presenter or data manager directly.
        toolPanel.setMediaCamera(new CameraToolHost() {
            @Override
            public String getCurrentMode() {
                return getParentTabName();
            }

            @Override
            public int getSelectedIndex() {
                return getCurrentSegmentPosition();
            }

            @Override
            public void onStart() {
                toastHelper.hideToast();
                trackReporter.reportFeatureEvent(
                        globalConfig.getJobId(),
                        TrackPageUtils.getCaptureMode(globalConfig, "video"),
                        getSegmentIndex()
                );
                trackReporter.reportSaveName(
                        globalConfig.getJobId(),
                        TrackPageUtils.getCaptureMode(globalConfig, "video")
                );
            }

            // Handles the panel's next action: when selected and enabled it stops recording and
            // lets onRecordProgress jump to preview; when selected but not enabled it jumps
            // immediately; when not selected it shows the minimum-duration tip.
            @Override
            public void applyFilter(ToolEnablementState enableState) {
                // The two selected branches send the same events and differ only in how delivery
                // is started and in the boolean sent to reportCaptureFlags.
                if (enableState.getSelected()) {
                    if (enableState.getEnabled()) {
                        cameraDataManager.markShouldPreviewVideoFlag(true);
                        privateStopRecord();
                        trackReporter.reportRecordBatch(
                                globalConfig.getJobId(),
                                "video",
                                "next_click",
                                getSegmentIndex() + 1,
                                getVideoSegmentsBeauty(),
                                toolPanel.getBeautyView().getV2Beauty(),
                                (getSegmentIndex() + 1)
                        );
                        runInBackground(this::trackNextClick);
                        trackReporter.reportResumeList(
                                globalConfig.getJobId(),
                                "video",
                                cameraDataManager.getMagicIds(),
                                "next_click",
                                getSegmentIndex()
                        );
                        trackReporter.reportCaptureFlags(
                                globalConfig.getJobId(),
                                TrackPageUtils.getCaptureMode(globalConfig, "video"),
                                true,
                                getSegmentIndex(),
                                cameraDataManager.getTotalDuration(),
                                1
                        );
                    } else {
                        jumpToPreviewIfReady();
                        trackReporter.reportRecordBatch(
                                globalConfig.getJobId(),
                                "video",
                                "next_click",
                                getSegmentIndex() + 1,
                                getVideoSegmentsBeauty(),
                                toolPanel.getBeautyView().getV2Beauty(),
                                (getSegmentIndex() + 1)
                        );
                        runInBackground(this::trackNextClickFallback);
                        trackReporter.reportResumeList(
                                globalConfig.getJobId(),
                                "video",
                                cameraDataManager.getMagicIds(),
                                "next_click",
                                getSegmentIndex()
                        );
                        trackReporter.reportCaptureFlags(
                                globalConfig.getJobId(),
                                TrackPageUtils.getCaptureMode(globalConfig, "video"),
                                false,
                                getSegmentIndex(),
                                cameraDataManager.getTotalDuration(),
                                1
                        );
                    }
                } else {
                    // The tip shows the configured minimum divided by 1000, e.g. 3000 displays 3.
                    toastHelper.showToast(
                            ResourceHelper.getFormattedString(
                                    MediaResourceIds.minDurationTip,
                                    globalConfig.getCameraConfig().getMinDuration() / 1000),
                            true);
                }
            }

            private void trackNextClick() {
                trackReporter.reportErrorPayload(
                        globalConfig.getJobId(),
                        "video",
                        "next_click",
                        musicHelper.getMusicId(),
                        musicHelper.getTitle(),
                        musicHelper.getMd5(),
                        musicHelper.toJson()
                );
            }

            private void trackNextClickFallback() {
                trackReporter.reportErrorPayload(
                        globalConfig.getJobId(),
                        "video",
                        "next_click",
                        musicHelper.getMusicId(),
                        musicHelper.getTitle(),
                        musicHelper.getMd5(),
                        musicHelper.toJson()
                );
            }

            @Override
            public void setZoom(float speed) {
                cameraController.setZoom(speed);
            }

            @Override
            public boolean isFrontCamera() {
                return saveConfig.isFrontCamera();
            }

            @Override
            public void setParam(int type, float beautyLevel) {
                cameraController.setBeautyLevel(type, beautyLevel);
            }

            @Override
            public boolean toggleFlash(boolean isOpen) {
                return setFlashMode(isOpen);
            }

            // Only a successful switch is announced; the job event carries the negation of the
            // stored front-camera flag, which onCameraSwitchDone updates later.
            @Override
            public void switchCamera() {
                if (!cameraController.switchCamera()) {
                    return;
                }
                SSZMediaJob job = SSZMediaManager.getInstance().getJob(globalConfig.getJobId());
                if (job != null) {
                    job.mediaDidReceiveEvent("event_camera_change", !saveConfig.isFrontCamera());
                }
                String tab = getCurrentMode();
                trackReporter.reportCropEvent(
                        globalConfig.getJobId(),
                        tab,
                        TrackPageUtils.getCaptureMode(globalConfig, tab),
                        getSegmentIndex(),
                        toolPanel.isPanelShowing(1001),
                        toolPanel.isPanelShowing(1002)
                );
            }

            @Override
            public HashMap<Integer, Float> getZoomValues() {
                return cameraController.getModeParams();
            }

            @Override
            public String getJobIdText() {
                return globalConfig.getJobId();
            }

            // Music can only be chosen before anything is recorded; otherwise a locked tip is
            // shown and false is returned.
            @Override
            public boolean openMusic() {
                // The locked flag makes the next onResume reset the tool panel after the picker
                // returns.
                if (cameraDataManager.isEmpty()) {
                    recordingState.setLocked(true);
                    SSZMusicChooseActivity.launchFromFragment(SSZMediaTakeFragment.this, globalConfig, musicHelper.getMusicInfo(), 1);
                    runInBackground(
                            new Runnable() {
                                @Override
                                public void run() {
                                    TrackManager.getInstance().trackAudioRecord(
                                            globalConfig.getGeneralConfig().getBusinessId(),
                                            "video_create_page",
                                            TrackPageUtils.getCurrentPageName(),
                                            globalConfig.getJobId(),
                                            "click_music_button",
                                            getCurrentMode(),
                                            TrackPageUtils.getCaptureMode(globalConfig, "video"),
                                            musicHelper.getMusicInfo() != null,
                                            musicHelper.getMusicId(),
                                            musicHelper.getTitle(),
                                            (int) musicHelper.getDuration(),
                                            musicHelper.getMd5());
                                }
                            });
                    return true;
                }
                ToastUtils.showShortToast(getActivity(), MediaResourceIds.musicLockedTip);
                return false;
            }

            @Override
            public int getCount() {
                return getSegmentIndex();
            }

            // Reports whether the timer option is on, as stored in the data manager.
            @Override
            public boolean isReady() {
                return cameraDataManager.isUseTimer();
            }

            // Always accepts the change; the stored timer flag is what checkCanRecord reads to
            // start a countdown.
            @Override
            public boolean trySetEnabled(boolean isEnabled) {
                cameraDataManager.setUseTimer(isEnabled);
                toastHelper.showToast(
                        ResourceHelper.getString(
                                isEnabled
                                        ? MediaResourceIds.timerOnTip
                                        : MediaResourceIds.timerOffTip),
                        false);
                String tab = getCurrentMode();
                trackReporter.reportSelection(
                        globalConfig.getJobId(),
                        tab,
                        TrackPageUtils.getCaptureMode(globalConfig, tab),
                        getSegmentIndex(),
                        isEnabled
                );
                return true;
            }

            // Forwards the show event to the listener; without a listener nothing is tracked
            // either.
            @Override
            public void onShow() {
                if (listener != null) {
                    listener.onStarted();
                    String tab = getCurrentMode();
                    trackReporter.reportShowEvent(
                            globalConfig.getJobId(),
                            tab,
                            TrackPageUtils.getCaptureMode(globalConfig, tab)
                    );
                }
            }

            // Applies a magic selection: null removes every effect, while selected or mixed
            // selections build a renderable; returns false only when a mode-2 effect lacks a ready
            // human segment function.
            @Override
            public boolean applyMagic(MagicSelection selection) {
                toolPanel.setMagicEffect(selection);
                // Removal clears presenter parameters, the stored magic id and the renderable, so
                // the next segment records with no magic id.
                if (selection == null) {
                    cameraController.removeModeParams(null);
                    cameraDataManager.setMagicId("");
                    cameraController.setRenderable(null);
                    if (listener != null) {
                        listener.onFinished(false, null);
                    }
                    return true;
                }

                SSZMediaMagicEffectEntity entity = selection.getEntity();
                // A plain selection first drops the previous parameters; a mixed one keeps them
                // and layers the new renderable on top.
                if (selection.isSelected() || selection.isMixed()) {
                    if (selection.isSelected()) {
                        cameraController.removeModeParams(null);
                    }

                    // Magic mode 2 depends on the human segment function; its model is ensured
                    // before the renderable is created.
                    if (2 == entity.getMagicMode()) {
                        HumanSegmentFunction function = (HumanSegmentFunction)
                                FunctionRegistry.instance.getFunction(SSZFunctionID.HUMAN_SEGMENT);
                        if (function == null || !function.isReady()) {
                            MediaLog.e(TAG, "can not get prepared human segment function");
                            return false;
                        }
                        function.ensureModel();
                    }

                    Renderable renderable =
                            MagicRenderableFactory.createForEntity(
                                    entity,
                                    selection.isMixed(),
                                    selection.isSelected());
                    cameraController.setRenderable(renderable);
                    cameraDataManager.setMagicId(entity.getUuid());
                }
                if (listener != null) {
                    listener.onFinished(false, null);
                }
                // Only a plain selection is tracked; the last argument is the next segment
                // position from getCurrentSegmentPosition.
                if (selection.isSelected()) {
                    trackReporter.reportSwipeDetail(
                            globalConfig.getJobId(),
                            getCurrentMode(),
                            TrackPageUtils.getCaptureMode(globalConfig, getCurrentMode()),
                            entity.getUuid(),
                            entity.getTabName(),
                            entity.getLocation(),
                            getSelectedIndex()
                    );
                }
                return true;
            }
        });

        // Capture state changes from the panel toggle between the recording and idle layouts.
        toolPanel.setStateChangeListener(
                (action, isActive) -> onCaptureStateChanged(action, isActive));

        // The record button drives the whole segment life cycle: start, stop, release, block,
        // pre-checks and photo capture.
        toolPanel
                .getCameraBtnHelper()
                .setControllerListener(new CameraButtonCallback() {
                    @Override
                    public void onRecordStart(boolean isSwipe, boolean isLongPress) {
                        // Order matters: the UI switches first, the preview stops, the presenter
                        // is prepared with the offset and index, and only then is the new segment
                        // added and started.
                        stateController.hideCaptureUi();
                        cameraController.stopPreviewAsync();
                        // The offset is the music trim start plus all video already recorded, so
                        // each segment continues the music where the last one ended; the index is
                        // the segment count before this one is added.
                        cameraController.prepareRecord(
                                (int) (cameraDataManager.getAudioStartDuration()
                                        + cameraDataManager.getVideoTrackTotalDuration()),
                                cameraDataManager.getSize());
                        startRecording(isSwipe);
                        CameraData data = cameraDataManager.getCurrent();
                        if (data == null) {
                            return;
                        }
                        // The capture mode combines touch type and press kind, e.g. a swipe with
                        // long press gives "handsfree_segment" and a plain tap gives "long_press".
                        if (isLongPress) {
                            data.setCaptureMode(isSwipe ? "handsfree_segment" : "long_press_segment");
                        } else {
                            data.setCaptureMode(isSwipe ? "handsfree" : "long_press");
                        }
                        MediaEventDispatcher.sendEvent(globalConfig.getJobId(), "event_camera_record_start");

                        String tab = getParentTabName();
                        TrackManager.getInstance()
                                .trackExportEnd(
                                        globalConfig.getGeneralConfig().getBusinessId(),
                                        "video_create_page",
                                        TrackPageUtils.getCurrentPageName(),
                                        globalConfig.getJobId(),
                                        TrackPageUtils.getTouchType(isSwipe),
                                        tab,
                                        data.getCaptureMode(),
                                        getSegmentIndex(),
                                        "");
                    }

                    // Ends a segment: empty swipe segments are dropped, too-short non-swipe
                    // sessions show the minimum tip, and everything else stops recording and shows
                    // the result layout.
                    @Override
                    public void onRecordStop(boolean isSwipe, boolean isLongPress, boolean ignoreMinDuration) {
                        CameraData recording = cameraDataManager.getCurrent();
                        // Swipe stops skip the minimum-duration check entirely and always go to
                        // the stop branch.
                        boolean adding = !isSwipe;
                        SSZMediaCameraConfig cameraConfig = globalConfig.getCameraConfig();
                        // A swipe that produced no duration leaves no empty segment behind.
                        if (isSwipe && recording != null && recording.getDuration() <= 0) {
                            cameraDataManager.deleteLastData();
                        }

                        // E.g. a minimum of 3000 with a total of 2000 shows the tip; recording is
                        // only cancelled and the session reset when ignoreMinDuration is set,
                        // otherwise it keeps running.
                        if (adding && cameraDataManager.getTotalDuration() < cameraConfig.getMinDuration()) {
                            toastHelper.showToast(
                                    ResourceHelper.getFormattedString(
                                            MediaResourceIds.minDurationTip,
                                            globalConfig.getCameraConfig().getMinDuration() / 1000),
                                    true);
                            if (ignoreMinDuration) {
                                stopCameraAndHide();
                                cameraDataManager.clear(true);
                                stateController.showEmptyState();
                            }
                        } else {
                            // The selection state passed here also sets the preview flag inside
                            // showResultUi.
                            privateStopRecord();
                            stateController.showResultUi(new ToolSelectionState(isSwipe, isLongPress, ignoreMinDuration));
                        }
                    }

                    // Button released: a zero-length current segment is removed, the layout chosen
                    // by whether segments remain, and recording stopped.
                    @Override
                    public void onRecordRelease() {
                        CameraData current = cameraDataManager.getCurrent();
                        if (current != null && current.getDuration() <= 0) {
                            cameraDataManager.deleteLastData();
                        }

                        if (cameraDataManager.getVideos().isEmpty()) {
                            stateController.showEmptyState();
                        } else {
                            stateController.showPausedState();
                        }

                        privateStopRecord();
                    }

                    @Override
                    public void onRecordBlocked() {
                        toastHelper.showToast(
                                ResourceHelper.getString(
                                        MediaResourceIds.recordBlockedTip),
                                true);
                        trackReporter.reportCaptureName(
                                globalConfig.getJobId(),
                                TrackPageUtils.getCaptureMode(globalConfig, "video")
                        );
                    }

                    // Returns false to stop an immediate recording when the chosen music file is
                    // missing or when a timer countdown is started instead.
                    @Override
                    public boolean checkCanRecord(int tabIndex) {
                        MusicInfo musicInfo = musicHelper.getMusicInfo();
                        boolean canRecord = true;
                        // A missing music file resets the session and the music so no segment is
                        // recorded against audio that cannot be found.
                        if (musicInfo != null && !new File(musicInfo.musicPath).exists()) {
                            toastHelper.showToast(
                                    ResourceHelper.getString(
                                            MediaResourceIds.musicFileMissingTip),
                                    true);
                            clearCameraData(true);
                            clearMusic();
                            canRecord = false;
                        } else if (isParentFragmentActive()
                                && cameraDataManager.isUseTimer()
                                && !toolPanel.getCameraBtnHelper().isMaxReached()) {
                            // On the video tab with the timer on and the maximum not reached, the
                            // countdown replaces the immediate start and the controls are hidden.
                            countDownText.startWithSound(MediaSDKResources.resourceId);
                            stateController.hideForCountDown();
                            canRecord = false;
                        }
                        // The parent bar is hidden only when recording may actually begin on the
                        // video tab.
                        if (canRecord && isParentFragmentActive()) {
                            updateParentVisibility(false);
                        }
                        return canRecord;
                    }

                    // Index -1 is the photo request; any other index is ignored here.
                    @Override
                    public void onCaptureRequested(int tabIndex) {
                        if (tabIndex == -1) {
                            String jobId = globalConfig.getJobId();
                            capturePhoto();
                            MediaEventDispatcher.sendEvent(jobId, "event_camera_capture_start");
                            trackReporter.reportResumeDetail(
                                    globalConfig.getJobId(),
                                    "photo",
                                    TrackPageUtils.getCaptureMode(globalConfig, "photo"),
                                    getSegmentIndex(),
                                    ""
                            );
                        }
                    }
                });

        // Setup and the music provider are attached after all callbacks, so the panel is
        // configured with its listeners already in place.
        SSZMediaCameraConfig cameraConfig = globalConfig.getCameraConfig();
        toolPanel.setup(cameraConfig);
        toolPanel.setupMusicInfoProvider(musicHelper);
    }

    /**
     * The selector reports every change through applyMusicInfo, including null when music is
     * removed.
     */
    private void initMusicHelper() {
        musicHelper.bind(globalConfig);
        musicHelper.setListener(this::applyMusicInfo);
    }

    /**
     * Builds the permission helper over the tips view and opens the camera the first time
     * permission is granted.
     */
    private void initPermissionTips(View view) {
        View tipsView = view.findViewById(IdRes.cameraPermissionTipsView);
        permissionTipsHelper = new CameraPermissionHelper(
                this,
                (CameraPermissionTipsView) tipsView);
        permissionTipsHelper.setListener(
                new CameraPermissionHelper.PermissionCallback() {
                    // The camera is opened only once per data manager; later grants pause the
                    // preview only when the helper was re-enabled, which onStop does.
                    @Override
                    public void onGranted() {
                        stateController.showCameraPreview();
                        if (!cameraDataManager.isInitCamera()) {
                            startCamera();
                            cameraDataManager.setInitCamera(true);
                        } else if (permissionTipsHelper.isEnabled()) {
                            cameraController.pausePreviewAsync();
                        }
                        permissionTipsHelper.setEnabled(false);
                    }

                    // Denial hides the preview and shows the tips view with the current tab name.
                    @Override
                    public void onDenied() {
                        stateController.hideCameraPreview();
                        permissionTipsHelper.setEnabled(false);
                    }
                });
        ((CameraPermissionTipsView) tipsView)
                .setOnTipsClickListener(this::onTipsClicked);
    }

    /**
     * The presenter is created first, since the panel, permission and dialog callbacks registered
     * afterwards all dereference it when they fire.
     */
    private void initViews(View view) {
        initCameraController();
        bindParentCallbacks();
        initToolPanel();
        initMusicHelper();
        initToastAndDialogs(view);
        initPermissionTips(view);

        // Only completion is handled; it restores the capture layout after the countdown.
        countDownText.setOnCountDownCallback(new SSZMediaCountDownTextView.CountDownListener() {
            @Override
            public void onTick(int millis) {
            }

            @Override
            public void onCompleted() {
                stateController.resetCaptureUi();
            }
        });
    }

    /**
     * Copies the binding's views into the fields used throughout the fragment and returns the root
     * view.
     */
    private View inflateBinding(LayoutInflater inflater) {
        CameraBinding cameraBinding = CameraBinding.inflate(inflater);
        this.binding = cameraBinding;
        this.cameraView = cameraBinding.cameraView;
        this.closeButton = cameraBinding.imageView;
        this.componentContainer = cameraBinding.frameContainer;
        this.countDownText = cameraBinding.countDownText;
        this.toolPanel = cameraBinding.toolPanel;
        TextView titleText = cameraBinding.titleText;
        return cameraBinding.getRoot();
    }

    /**
     * Only key 1 is registered; getViewRect looks up any other key as id 0.
     */
    private void initComponentIds() {
        viewIdMap.put(1, IdRes.componentAnchor);
    }

    /**
     * False when there is no config, although initArguments always supplies one.
     */
    private boolean isSegmentMode() {
        return globalConfig != null && globalConfig.getCameraConfig().isSegmentMode();
    }

    /**
     * Resets the magic effect and clears the locked flag, but only on the photo or video tab and
     * only when the panel exists.
     */
    public void restoreToolPanel() {
        String currentTabName = getParentTabName();
        if (currentTabName.equals("photo") || currentTabName.equals("video")) {
            if (toolPanel != null) {
                toolPanel.resetMagic();
                recordingState.setLocked(false);
            }
        }
    }

    /**
     * Applies a new layout region to the panel, the close button margin and the preview size;
     * ignored when detached or before the panel exists.
     */
    public void adjustLayoutRegion(AdaptRegion adaptRegion) {
        if (getActivity() == null || toolPanel == null) {
            return;
        }
        toolPanel.onRegionChanged(adaptRegion);
        ViewUtils.adjustMarginTop(adaptRegion.getMarginTop(), closeButton);

        if (cameraController != null) {
            cameraController.setPreviewSize(
                    adaptRegion.getUiWidth(),
                    adaptRegion.getUiHeight());
        }

        // The view-created event is posted to the main thread once, on the first region
        // adjustment.
        if (cameraDataManager.isFirstAdjust()) {
            MediaEventDispatcher.postEventToMain(globalConfig.getJobId(), "event_camera_view_created", getContext());
            cameraDataManager.markFirstAdjust(false);
        }
    }

    /**
     * onResume runs its preview, permission and scrolling logic only when the data manager reports
     * enable mode.
     */
    public void setEnableMode(int position) {
        cameraDataManager.setEnableMode(position);
    }

    /**
     * Shows the thumbnail only when the panel and its gallery helper both exist.
     */
    public void setGalleryMedia(SSZLocalMedia media) {
        AlbumToolView helper = null;
        if (toolPanel != null) {
            helper = toolPanel.getGalleryToolHelper();
        }
        if (helper != null) {
            helper.showMediaThumbnail(media);
        }
    }

    /**
     * Null views are logged and ignored.
     */
    @Override
    public void removeComponent(View view) {
        if (view == null) {
            MediaLog.i(TAG, "removeComponent call. component is null!");
            return;
        }
        componentContainer.removeView(view);
        MediaLog.i(TAG, "removeComponent call. component:" + view);
    }

    public void setListener(EditStateListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the close button and tool panel and offers the parent bar; counterpart of the public
     * hideCameraPreview.
     */
    public void showCameraViews() {
        closeButton.setVisibility(View.VISIBLE);
        toolPanel.setVisibility(View.VISIBLE);
        updateParentVisibility(true);
    }

    /**
     * Adds an external view to the component container and reports it now, or defers the report
     * until onResume.
     */
    @Override
    public void addComponent(View view) {
        if (view == null) {
            MediaLog.i(TAG, "addComponent call. component is null!");
            return;
        }
        // A view can have only one parent, and addView throws when it already has one, so it is
        // detached first.
        ViewUtils.removeParent(view);
        componentContainer.addView(view);
        MediaLog.i(TAG, "addComponent call. component:" + view);
        String tabName = getParentTabName();
        // When not resumed or not on a photo or video tab, the report is counted and later sent by
        // reportRecordingState.
        if (isResumed() && (tabName.equals("photo") || tabName.equals("video"))) {
            reportCameraState(tabName);
        } else {
            recordingState.incrementPendingCount();
        }
    }

    /**
     * Beauty settings used across the recorded segments, as collected by the data manager.
     */
    public List<BeautyInfo> getBeautyInfos() {
        return cameraDataManager.getBeautySettingUsed();
    }

    /**
     * Returns the view's bounds relative to the component container, or null when the fragment has
     * no view or the key maps to no view.
     */
    @Override
    public SSZViewRect getViewRect(int viewKey) {
        View rootView = getView();
        if (rootView == null) {
            return null;
        }
        // An unregistered key yields id 0 from the sparse array.
        View targetView = rootView.findViewById(viewIdMap.get(viewKey));
        if (targetView == null) {
            return null;
        }
        // Both positions are taken in window coordinates, so their difference is independent of
        // any outer offsets.
        int[] targetLoc = new int[2];
        targetView.getLocationInWindow(targetLoc);

        int[] containerLoc = new int[2];
        componentContainer.getLocationInWindow(containerLoc);

        // E.g. a target at (300, 500) in a container at (0, 200) gives a rect starting at (300,
        // 300).
        return new SSZViewRect(
                targetLoc[0] - containerLoc[0],
                targetLoc[1] - containerLoc[1],
                targetView.getWidth(),
                targetView.getHeight());
    }

    /**
     * Magic ids collected over the recorded segments, used in video capture tracking.
     */
    public String[] getUsedMagicIds() {
        return cameraDataManager.getMagicIdsUsed();
    }

    /**
     * Returns -1 outside segment mode; in segment mode it is the current segment count, e.g. 2
     * after two recordings.
     */
    public int getSegmentIndex() {
        if (globalConfig == null || !globalConfig.getCameraConfig().isSegmentMode()) {
            return -1;
        }
        return cameraDataManager.getSize();
    }

    /**
     * Hides only the close button and tool panel; the camera preview itself stays visible.
     */
    public void hideCameraPreview() {
        closeButton.setVisibility(View.GONE);
        toolPanel.setVisibility(View.INVISIBLE);
        updateParentVisibility(false);
    }

    /**
     * Config, tracker and data manager must exist before onCreateView builds the views that read
     * them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArguments();
    }

    /**
     * The close button is bound after initViews so its handler can rely on the tool panel
     * callbacks and hint controller already being set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateBinding(inflater);
        initViews(view);
        bindCloseButton();
        return view;
    }

    /**
     * Clears and resets stored data only when more than one video segment exists; a single segment
     * is left to the data manager.
     */
    @Override
    public void onDestroy() {
        if (cameraDataManager != null && cameraDataManager.getVideos().size() > 1) {
            cameraDataManager.clear(true);
        }
        // Clears two magic effect history slots in the memory cache.
        MagicEffectMemoryCache.getInstance().clearHistory(0, 1);
        MagicEffectMemoryCache.getInstance().clearHistory(0, 2);
        super.onDestroy();
        // Release happens after the superclass call, so the presenter is the last thing torn down.
        releaseCameraController();
    }

    /**
     * Resets the panel, detaches the music selector and removes added components before
     * unregistering the provider registered in onViewCreated.
     */
    @Override
    public void onDestroyView() {
        toolPanel.resetState();
        musicHelper.unbind();
        clearComponentViews();
        super.onDestroyView();
        IViewRegistry.removeView(globalConfig.getJobId());
    }

    /**
     * Stops or cancels an ongoing recording when leaving the screen, pauses the presenter, and
     * releases it when the activity is finishing.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (toolPanel != null && globalConfig != null) {
            toolPanel.onPause();
            CameraToolHelper cameraHelper = toolPanel.getCameraBtnHelper();
            // An active button or countdown is interrupted, so the controls are made visible
            // again.
            if (cameraHelper.isInProgress() || countDownText.isRunning()) {
                stateController.pauseCaptureUi();
            }
            // With the timer running, non-segment mode throws the take away and resets, while
            // segment mode stops and keeps what was recorded.
            if (cameraHelper.isTimerRunning()) {
                if (!globalConfig.getCameraConfig().isSegmentMode()) {
                    stopCameraAndHide();
                    cameraDataManager.clear(true);
                    stateController.showEmptyState();
                } else {
                    privateStopRecord();
                    stateController.showPausedState();
                }
            }
        }
        // Pausing the presenter always happens, even when the panel or config is missing.
        if (cameraController != null) {
            cameraController.pause();
        }
        // A finishing activity releases the camera here rather than waiting for onDestroy.
        if (getActivity() != null && getActivity().isFinishing()) {
            releaseCameraController();
        }
    }

    /**
     * Cancels rather than stops the recording and turns keep-screen-on off.
     */
    private void stopCameraAndHide() {
        setActivityFullscreen(false);
        cameraController.cancelRecord();
    }

    /**
     * Re-enabling the helper makes onResume request permission again and lets onGranted pause the
     * preview.
     */
    @Override
    public void onStop() {
        super.onStop();
        permissionTipsHelper.setEnabled(true);
    }

    /**
     * Registers this fragment as the view provider for the job; onDestroyView removes it again.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        IViewRegistry.putView(globalConfig.getJobId(), this);
    }
}
