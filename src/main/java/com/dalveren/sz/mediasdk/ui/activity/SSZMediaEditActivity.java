/*
 * Media editing screen. Its two static launchers put EditMediaParams and the global config into
 * extras under "pick_story" and "media_sdk_param", then start it for result with code 105.
 * startEditFromMedia also builds those params from the config, the trim parameters, the music and
 * the magic settings. In onCreate, initViews reads the extras, defaults a missing config, wires
 * the edit-view callback and initialises the view only when a media job exists. onCreate then
 * finishes the screen if there is none. Back presses, results, notch data and lifecycle steps are
 * all forwarded to MediaPickMediaEditView, and exitPage pauses playback before finishing.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.callbackframework.MediaCallback;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.editor.MediaEventDispatcher;
import com.dalveren.sz.mediasdk.event.BottomBarClickEvent;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.NotchAdapterHelper;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchProperty;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.OnNotchCallBack;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.util.ScreenRatioUtils;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickMediaEditView;
import com.dalveren.sz.mediasdk.util.AdaptRegionUtils;
import com.dalveren.sz.mediasdk.util.MagicResourceUtil;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackingReporter;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SSZMediaEditActivity extends MediaBaseActivity implements OnNotchCallBack {

    /**
     * Assigned in initViews; onPause, onResume, onDestroy and finish dereference it without a
     * check.
     */
    MediaPickMediaEditView mediaEditView;
    private TrackingReporter biTrack;
    private SSZMediaGlobalConfig mediaConfig;
    /**
     * Stays null when the launch extras have no "pick_story" entry.
     */
    EditMediaParams editParams;

    /**
     * The param may be null; it is then stored as a null serializable, so initViews skips
     * initialising the view.
     */
    public static void startEditPage(final Activity at, EditMediaParams param, SSZMediaGlobalConfig config) {
        Intent intent = new Intent(at, SSZMediaEditActivity.class);
        Bundle bd = new Bundle();
        bd.putSerializable("pick_story", param);
        bd.putParcelable("media_sdk_param", config);
        intent.putExtras(bd);
        at.startActivityForResult(intent, 105);

        if (param != null && "media_create".equals(param.getFromSource())) {
        }
    }

    /**
     * Opens the edit page for media selected outside of it.
     */
    public static void startEditFromMedia(final Activity at, ArrayList<SSZLocalMedia> selectedList, SSZMediaGlobalConfig config,
                                          TrimVideoParams trimParams, MusicInfo musicInfo) {
        Intent intent = new Intent(at, SSZMediaEditActivity.class);
        EditMediaParams param = new EditMediaParams();

        // The config and its album, magic and export sub-configs are dereferenced without null
        // checks.
        param.setJobId(config.getJobId());
        param.setMinDuration(config.getAlbumConfig().getMinDuration());
        param.setMaxDuration(config.getAlbumConfig().getMaxDuration());

        // Trim audio parameters are passed only when musicInfo is present; otherwise null is
        // passed.
        param.setMediaData(at, selectedList, trimParams, (null == musicInfo) ? null : musicInfo.trimAudioParams);

        // The source is changed only when trim parameters are given; otherwise it keeps whatever
        // EditMediaParams holds by default.
        if (trimParams != null) {
            param.setFromSource("media_edit_with_trim");
        }

        // Take the music set from the outside
        if (musicInfo != null) {
            String musicPath = musicInfo.musicPath;
            // An empty path is ignored silently. A path whose file is missing shows a toast and
            // leaves the music unset, and the launch still goes ahead.
            if (!TextUtils.isEmpty(musicPath)) {
                if (musicInfo.isMusicFileExists()) {
                    param.setMusicInfo(musicInfo, false);
                } else {
                    ToastUtils.showShortToast(at.getApplicationContext(), ResourceHelper.getString(MediaResourceIds.musicFileNotExist));
                }
            }
        }

        // Take the magic set from the outside
        SSZMediaMagicModel magicModel = config.getMagicConfig().getMagicModel();
        if (magicModel != null) {
            String magicPath = MagicResourceUtil.getMagicFilePath(magicModel);
            File magicFile = new File(magicPath);
            // Magic is attached only when its resource file exists on disk; otherwise it is
            // skipped without notice.
            if (magicFile.exists()) {
                param.setMagicInfo(magicModel);
            }
        }

        param.setProcessType(config.getExportConfig().getProcessType());
        Bundle bd = new Bundle();
        bd.putSerializable("pick_story", param);
        bd.putParcelable("media_sdk_param", config);
        intent.putExtras(bd);
        at.startActivityForResult(intent, 105);
    }

    @Override
    public void finish() {
        // The base finish pops the activity stack before the view is stopped.
        super.finish();

        mediaEditView.onStop();
        if (editParams != null && "media_create".equals(editParams.getFromSource())) {
        }

    }

    @Override
    protected String getJobId2() {
        // initViews always sets a config, so the empty string is returned only if this runs before
        // initViews.
        if (null != mediaConfig) {
            return mediaConfig.getJobId();
        }
        return "";
    }

    @Override
    protected boolean onBackPressed2() {
        // The page view is reported and BottomBarClickEvent is posted on every back press, before
        // any check.
        mediaEditView.reportPageView();
        EventBus.getDefault().post(new BottomBarClickEvent());
        // During trimming or playing, do not exit the page
        if (mediaEditView.isTrimming() || mediaEditView.isPlaying()) {
            return true;
        }
        // If the media has been edited, a pop-up box will be displayed
        if (mediaEditView.hasEdits()) {
            mediaEditView.showExitDialog();
            return true;
        } else if (!mediaEditView.canExit(false)) {
            mediaEditView.onBackClick();
            exitPage();
        }
        // Returning true on every path means the base class never applies the default back
        // handling on this screen.
        return true;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        if (requestCode == 102 && mediaEditView != null && editParams != null) {
            // Request 102 with result 101 re-shows the page and cancels the pending back action.
            if (resultCode == 101) {
                mediaEditView.onPageShown();
                mediaEditView.onBackCancel();
            }
        } else if (requestCode == 106 && mediaEditView != null && editParams != null) {
            // The magic result is forwarded with a flag that is true only for RESULT_OK.
            mediaEditView.handleMagicResult(data, resultCode == Activity.RESULT_OK);
        } else if (requestCode == 107 && mediaEditView != null
            && resultCode == Activity.RESULT_CANCELED) {
            // A cancelled request 107 pauses the preview.
            mediaEditView.setPreviewPaused(true);
        }

        // A result code of 100 closes the screen whatever the request was. Any other code reports
        // a return to the page.
        if (resultCode == 100) {
            finish();
        } else {
            // Report the user returning to the page
            if (mediaEditView != null) {
                MediaLog.d("SSZMediaEditActivity", " report back edit page view");
                mediaEditView.reportExit(false);
            }
        }
        // Super always runs last, so the base routing to the permission helper or navigator still
        // applies.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // For 9:16 full screen
        if (ScreenRatioUtils.isScreenRatio16x9(this)) {
            // Full screen must be requested here, before super.onCreate and setContentView add any
            // content.
            enableFullScreen();
        }
        super.onCreate(savedInstanceState);
        // The base setContentView places this layout inside the shared base layout.
        setContentView(LayoutIds.activityMediaEdit);
        initViews();
        // This screen is passed as the notch callback, which leads to onNotchPropertyCallback.
        NotchAdapterHelper.getInstance().fullScreenUseStatusForActivityOnCreate(this, this);
        // finish if there is no media job
        int videoCount = SSZMediaManager.getInstance().getMediaJobCount();
        // initViews has already run by now and skipped view initialisation, so the screen just
        // closes.
        if (videoCount <= 0) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is torn down after the base has notified the lifecycle module and unregistered
        // from EventBus.
        mediaEditView.onDestroyView();
    }

    @Override
    public void onNotchPropertyCallback(NotchProperty notchProperty) {
        AdaptRegion adaptRegion = AdaptRegionUtils.calculateAdaptRegionWithCancel(this, notchProperty);
        int[] menuArrays = mediaConfig.getEditConfig().getMenuArrays();
        // True only for a non-empty menu array; both null and an empty array give false.
        boolean isBarLimit = menuArrays != null && menuArrays.length > 0;
        this.mediaEditView.setAdaptRegion(adaptRegion, isBarLimit);
    }

    @Override
    public boolean isResumeRefreshEnabled() {
        // Makes the base call refreshOnResume, which is empty unless overridden.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mediaEditView.onPause();
        // isFinishing is true only when the screen is leaving, so the back-edit event is posted
        // once, with the current job id.
        if (isFinishing()) {
            MediaEventDispatcher.postEvent(getJobId2(), "event_back_edit_page");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mediaEditView.onResume();
    }

    public void exitPage() {
        if (mediaEditView != null) {
            mediaEditView.pausePlayback();
        }
        finish();
    }

    public void initViews() {
        mediaEditView = findViewById(IdRes.mediaEditView);
        // The tool click applies the same edits check as the back key, but without the trimming or
        // playing guard.
        mediaEditView.setiMediaEditView(new MediaPickMediaEditView.EditCallback() {
            @Override
            public void onToolClick() {
                mediaEditView.reportPageView();
                // If the media has been edited, a pop-up box will be displayed
                if (mediaEditView.hasEdits()) {
                    mediaEditView.showExitDialog();
                } else {
                    mediaEditView.onBackClick();
                    exitPage();
                }
            }

            @Override
            public void onExitConfirmed() {
                exitPage();
            }
        });

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("pick_story")) {
                editParams = (EditMediaParams) bundle.get("pick_story");
            }
            mediaConfig = bundle.getParcelable("media_sdk_param");
        }
        // A default config keeps later reads such as getJobId and getEditConfig from hitting null.
        if (mediaConfig == null) {
            mediaConfig = new SSZMediaGlobalConfig();
        }
        biTrack = TrackEventSender.getTracker();
        mediaEditView.setBITrack(biTrack);
        // The third argument is true only when the params came from the "media_create" source.
        if (editParams != null && SSZMediaManager.getInstance().getMediaJobCount() > 0) {
            mediaEditView.initWithParams(editParams, SSZMediaEditActivity.this, "media_create".equals(editParams.getFromSource()));
            mediaEditView.reportExit(true);
        }

        // Register the view's callbacks
        List<MediaCallback> callbacks = mediaEditView.getCallbacks();
        // The keys are built the same way as in the base onCreate, from the class name plus the
        // callback key.
        registerCallbacks(callbacks);
    }
}
