/*
 * Hosts the media picker: a vertical pager holding a camera page and an album page, built from a
 * global config that is re-read from the job registered in SSZMediaManager. Fragment callbacks
 * turn a captured photo or video into EditMediaParams (job id, durations, music, trim and tool
 * usage) and open the edit screen. Pager callbacks pause or resume the camera and reload the
 * gallery as pages change, while currentPage drives tracking and back handling. When magic or
 * same-music config is present, a delayed runnable shows a ring progress dialog fed by a
 * controller and an animator. Back handling, activity results and onDestroy close the job and
 * release shared caches.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.mediasdk.ActivityStack;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMediaToolUsage;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.databinding.PagerToastBinding;
import com.dalveren.sz.mediasdk.editor.MediaEventDispatcher;
import com.dalveren.sz.mediasdk.event.BottomBarClickEvent;
import com.dalveren.sz.mediasdk.event.MusicProgressEvent;
import com.dalveren.sz.mediasdk.magic.MagicEffectMemoryCache;
import com.dalveren.sz.mediasdk.manager.CacheConfigFetcher;
import com.dalveren.sz.mediasdk.manager.CompressParamManager;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.media.MediaFileUtils;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.cache.config.SSZMediaCacheConfig;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaPicasso;
import com.dalveren.sz.mediasdk.mediautils.utils.GsonUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.NotchAdapterHelper;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchProperty;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.OnNotchCallBack;
import com.dalveren.sz.mediasdk.mediautils.utils.view.TextViewUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.TriggerHelper;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ViewUtils;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.trim.utils.TrimManager;
import com.dalveren.sz.mediasdk.ui.adapter.FragmentArrayPagerAdapter;
import com.dalveren.sz.mediasdk.ui.fragment.CameraModeFragment;
import com.dalveren.sz.mediasdk.ui.fragment.MediaLibraryFragment;
import com.dalveren.sz.mediasdk.ui.inter.EditStateListener;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.dialog.RingProgressDialog;
import com.dalveren.sz.mediasdk.ui.viewpager.DirectionalViewPager;
import com.dalveren.sz.mediasdk.util.AdaptRegionUtils;
import com.dalveren.sz.mediasdk.util.MediaConfigUtil;
import com.dalveren.sz.mediasdk.util.SameMusicController;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackManager;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.mediasdk.util.track.TrackingReporter;
import com.dalveren.sz.mediasdk.util.videoupload.VideoUploadCallback;
import com.dalveren.sz.mediasdk.widget.EaseOutExpoInterpolator;
import com.dalveren.sz.mediasdk.widget.toast.SSZMediaToastView;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Media SDK main activity.
 * Responsible for coordinating Camera and Album pages, managing media picking flow
 */
public class SSZMediaActivity extends MediaBaseActivity implements OnNotchCallBack {

    // Core components and services
    private MediaEditBridge pageTracker;
    /**
     * Tracker from TrackEventSender, used only for the exit events sent from onBackPressed2.
     */
    private TrackingReporter trackManager;
    /**
     * Not null once onCreate has run, because a default config is created when parsing or the job
     * lookup yields nothing.
     */
    SSZMediaGlobalConfig globalConfig;
    /**
     * Last index passed to onPageSelected; stays 0 until a page change happens, and back handling
     * and step tracking read it.
     */
    private int currentPage;

    // UI components
    private PagerToastBinding binding;
    private RelativeLayout topContainer;
    private RelativeLayout bottomContainer;
    private FrameLayout rootLayout;
    private DirectionalViewPager viewPager;
    private RobotoTextView titleText;
    private SSZMediaToastView toastView;
    private View loadingView;

    // Progress dialog and loading animation
    private SameMusicController progressController;
    private RingProgressDialog progressDialog;
    private ValueAnimator progressAnimator;
    /**
     * Kept as a field so that onDestroy can remove this exact instance from the pager's queue if
     * it has not run yet.
     */
    private Runnable showProgressRunnable = this::showProgress;

    // Permission handling
    private boolean storagePermissionPrompted = false;

    // Fragments and results
    MediaLibraryFragment albumFragment;
    CameraModeFragment cameraFragment;
    /**
     * Each listener is called in insertion order when request 100 comes back without RESULT_OK.
     */
    private ArrayList<MediaResultListener> resultListeners = new ArrayList<>();
    /**
     * Set from MusicProgressEvent with index 1; a recorded video gets a clone of it only if its
     * file still exists.
     */
    private MusicInfo selectedMusic;

    // ==================== Public API ====================

    public void addResultListener(MediaResultListener listener) {
        // No duplicate check, so a listener added twice is notified twice.
        resultListeners.add(listener);
    }

    /**
     * Applies the adapted region to the camera and album pages.
     */
    public void applyRegionToCameraAndMargin(AdaptRegion adaptRegion) {
        // Each fragment is checked on its own, because findOrCreateFragment returns null when
        // reflection fails.
        if (cameraFragment != null) {
            cameraFragment.applyRegionToCamera(adaptRegion);
        }

        if (albumFragment != null) {
            albumFragment.applyRegionMargin(adaptRegion);
        }
    }

    public boolean hasStoragePermission() {
        // Only READ_EXTERNAL_STORAGE is checked; the request 103 branch uses this to decide
        // whether to reload the gallery.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED;
    }

    public void setScrollEnabled(boolean enable) {
        // The caller's flag is ANDed with the config rule that swiping needs integration type 0.
        // For example, enable=true with type 2 still leaves paging off. Nothing happens before
        // onCreate has set both fields.
        if (globalConfig != null && viewPager != null) {
            boolean canScroll =
                    globalConfig.getGeneralConfig().getIntegrationType() == 0;
            viewPager.setCanScroll(enable && canScroll);
        }
    }

    public void setKeepScreenOn(boolean on) {
        // rootLayout is assigned in initBinding, so this must not be called before onCreate.
        rootLayout.setKeepScreenOn(on);
    }

    // ==================== Activity Lifecycle ====================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run first: setupViewPager writes titleText and reads viewPager and loadingView, all
        // taken from the binding.
        initBinding();

        // Parse configuration
        globalConfig = GsonUtils.fromJson(getNavigationParams(),
                SSZMediaGlobalConfig.class);
        if (globalConfig != null) {
            SSZMediaJob mediaJob = SSZMediaManager.getInstance().getJob(globalConfig.getJobId());
            globalConfig = mediaJob != null ? mediaJob.getGlobalConfig() : null;
        }

        // The fallback lets later setup dereference globalConfig without null checks.
        if (globalConfig == null) {
            globalConfig = new SSZMediaGlobalConfig();
        }

        // Initialize all subsystems
        initTracking();
        initCacheConfig();
        initViews();
        setupClickListeners();

        // At the beginning of the Activity, configure full screen immersive mode
        NotchAdapterHelper.getInstance().fullScreenUseStatusForActivityOnCreate(this, this);

        // Views are already built when this finishes, so onDestroy still finds the fields it
        // cleans up.
        if (SSZMediaManager.getInstance().getMediaJobCount() <= 0) {
            finish();
        }
    }

    // ==================== Initialization ====================
    private void initCacheConfig() {
        // The fetch is asynchronous. Only a result of type SSZMediaCacheConfig updates the cache
        // manager, and errors are ignored.
        CacheConfigFetcher.fetchCacheConfig(new VideoUploadCallback() {
            @Override
            public void onSuccess(Object cacheConfig, String rawJson) {
                // instanceof is already false for null, so the null test adds nothing to the
                // condition.
                if (cacheConfig != null && cacheConfig instanceof SSZMediaCacheConfig) {
                    SSZMediaCacheManager.getInstance(getApplicationContext())
                            .updateConfigFile(((SSZMediaCacheConfig) cacheConfig));
                }
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    private void initTracking() {
        // Falls back to track type 1 when either the config or its general section is missing.
        int trackType = globalConfig != null && globalConfig.getGeneralConfig() != null
                ? globalConfig.getGeneralConfig().getTrackType() : 1;
        TrackManager.getInstance().setTrackType(trackType);
    }

    private void initViews() {
        // Setup ViewPager
        setupViewPager();

        // Runs after setupViewPager, because it uses cameraFragment, which is created there.
        initCameraPage();

        // Register listeners
        registerListeners();

        // Looked up by id rather than through the binding. They must be set before fragment
        // callbacks or onNotchPropertyCallback use toastView and bottomContainer.
        bottomContainer = findViewById(IdRes.rlBottomLayout);
        toastView = findViewById(IdRes.media_toast_view);
    }

    private void initBinding() {
        binding = PagerToastBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        viewPager = binding.pager;
        topContainer = binding.toolContainer.getRoot();
        titleText = binding.toolContainer.titleText;
        rootLayout = binding.container;
        loadingView = binding.overlayView;
    }

    private void setupViewPager() {
        ArrayList<Fragment> fragmentList = new ArrayList<>();

        // Track Manager
        trackManager = TrackEventSender.getTracker();

        // Title is the job's post button text cut by getLimitString to 15, or the default title
        // resource when that text is empty or null.
        String waterMarkText = MediaConfigUtil.getPostButtonText(globalConfig.getJobId());
        if (!TextUtils.isEmpty(waterMarkText)) {
            titleText.setText(TextViewUtils.getLimitString(waterMarkText, 15));
        } else {
            titleText.setText(ResourceHelper.getString(MediaResourceIds.default_title));
        }

        TrackingReporter tracker = TrackEventSender.getTracker();
        pageTracker = new MediaEditBridge(tracker, globalConfig);

        // The same bundle, carrying the config under "media_sdk_param", goes to both fragments. It
        // is only applied to newly created instances, so reused fragments keep their earlier
        // arguments.
        Bundle bundle = new Bundle();
        bundle.putParcelable("media_sdk_param", globalConfig);
        globalConfig.checkParams();
        // Reuses fragments the manager already holds, for example after recreation, so the pager
        // is not given duplicates.
        albumFragment = findOrCreateFragment(getSupportFragmentManager(), MediaLibraryFragment.class, bundle);
        cameraFragment = findOrCreateFragment(getSupportFragmentManager(), CameraModeFragment.class, bundle);

        // Page layout: camera at index 0 and album at index 1, or the album page alone when
        // integration type is 2.
        if (globalConfig.getGeneralConfig().getIntegrationType() != 2) {
            fragmentList.add(cameraFragment);
        }

        fragmentList.add(albumFragment);

        int integrationType = globalConfig.getGeneralConfig().getIntegrationType();
        boolean canScroll = integrationType == 0;
        // Swiping is enabled only for integration type 0; for other types pages change only
        // through setCurrentItem calls.
        viewPager.setCanScroll(canScroll);
        viewPager.setOffscreenPageLimit(0);
        viewPager.setOrientation(1);
        viewPager.setAnimationDuration(5000);

        FragmentArrayPagerAdapter adapter =
                new FragmentArrayPagerAdapter(fragmentList, getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        // A media item picked in the album becomes the camera preview, and closing the album
        // returns the pager to page 0.
        albumFragment.setCallback(new MediaLibraryFragment.Callback2() {
            @Override
            public void onMediaPicked(SSZLocalMedia localMedia) {
                cameraFragment.setPreviewMedia(localMedia);
            }

            @Override
            public void close() {
                viewPager.setCurrentItem(0);
            }
        });

        cameraFragment.setEditStateListener(new EditStateListener() {
            @Override
            public void onFilePathChanged(String photoPath) {
                // The photo path goes to the editor as "image" with the job id and export process
                // type. The job event "event_camera_data_empty" is dispatched after the edit page
                // is started.
                EditMediaParams editMediaParams = new EditMediaParams();
                editMediaParams.setJobId(globalConfig.getJobId());
                editMediaParams.setMediaData(SSZMediaActivity.this, photoPath, "image");
                editMediaParams.setProcessType(globalConfig.getExportConfig().getProcessType());
                editMediaParams.setJobId(globalConfig.getJobId());
                setEditSource(editMediaParams);
                SSZMediaEditActivity.startEditPage(SSZMediaActivity.this, editMediaParams, globalConfig);
                MediaEventDispatcher.sendEvent(globalConfig.getJobId(), "event_camera_data_empty");
            }

            @Override
            public void onStarted() {
                // Page 1 is selected as soon as the camera reports that it has started.
                if (null != viewPager) {
                    viewPager.setCurrentItem(1);
                }
            }

            @Override
            public void onResult(String videoPath, boolean isLocal) {
                // Null or empty paths are dropped, so no edit page opens.
                if (videoPath == null || videoPath.isEmpty()) {
                    return;
                }
                final EditMediaParams editMediaParams = new EditMediaParams();
                editMediaParams.setJobId(globalConfig.getJobId());
                // Minimum and maximum come from the camera config; maxDuration is also the trim
                // bound below.
                int maxDuration = globalConfig.getCameraConfig().getMaxDuration();
                editMediaParams.setMinDuration(globalConfig.getCameraConfig().getMinDuration());
                editMediaParams.setMaxDuration(maxDuration);
                editMediaParams.setMediaData(SSZMediaActivity.this, videoPath, "video");
                // The isLocal flag from the camera becomes the delete-file flag of the edit
                // params.
                editMediaParams.setShouldDeleteFile(isLocal);

                MusicInfo musicInfo = null;
                try {
                    // Music is attached only when its path is non-empty and the file exists. The
                    // clone keeps the edit params from sharing the activity's instance, and a
                    // clone failure leaves musicInfo null.
                    if (selectedMusic != null && !TextUtils.isEmpty(selectedMusic.musicPath)
                            && new File(selectedMusic.musicPath).exists()) {
                        musicInfo = (MusicInfo) selectedMusic.clone();
                    }
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                // The file's own duration decides on trimming. For example, 20000 against a max of
                // 15000 sets the chosen right time, right range and trim max all to 15000.
                int duration = MediaFileUtils.getVideoDuration(videoPath);
                SSZTrimmerEntity sszTrimmerEntity = new SSZTrimmerEntity();
                // When duration is at most maxDuration, the entity carries no video trim params.
                if (duration > maxDuration) {
                    TrimVideoParams trimVideoParams = new TrimVideoParams();
                    long maxDurationLong = maxDuration;
                    trimVideoParams.setChooseRightTime(maxDurationLong);
                    trimVideoParams.setRightRange(maxDurationLong);
                    trimVideoParams.setTrimMaxTime(maxDurationLong);
                    trimVideoParams.setVideoPath(videoPath);
                    sszTrimmerEntity.setTrimVideoParams(trimVideoParams);
                    MediaLog.d("SSZMediaActivity", "onRecordVideo duration = " + duration + " , maxDuration = " + maxDuration);
                }

                // Audio trim settings come from the cloned music, so they are absent when no music
                // was attached.
                if (musicInfo != null) {
                    sszTrimmerEntity.setTrimAudioParams(musicInfo.trimAudioParams);
                }

                editMediaParams.setMusicInfo(musicInfo, true, sszTrimmerEntity);
                editMediaParams.setJobId(globalConfig.getJobId());
                // Tool usage is taken from the camera fragment at this moment and is skipped if
                // the fragment is null.
                if (null != cameraFragment) {
                    SSZMediaToolUsage usage = new SSZMediaToolUsage();
                    usage.setCamera(cameraFragment.buildToolUsage(2));
                    editMediaParams.setMediaToolUsage(usage);
                }
                setEditSource(editMediaParams);
                editMediaParams.setProcessType(globalConfig.getExportConfig().getProcessType());
                editMediaParams.setJobId(globalConfig.getJobId());
                SSZMediaEditActivity.startEditPage(SSZMediaActivity.this, editMediaParams, globalConfig);
            }

            @Override
            public void onFinished(boolean success, String tips) {
                // A failure hides toast type 1. A success shows the tips for 5000 ms, but only
                // when tips is non-empty.
                if (!success) {
                    toastView.hide(1);
                } else if (!TextUtils.isEmpty(tips)) {
                    toastView.show(1, false, tips, 1000 * 5L);
                }
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Stored first, so the branches below and the later tracking call all see the new
                // index.
                currentPage = i;
                // Returning to page 0 re-reports page creation and tells the camera it is visible
                // again.
                if (currentPage == 0) {
                    if (null != cameraFragment) {
                        cameraFragment.reportPageCreate(false);
                        cameraFragment.onPageShown();
                    }
                }

                // Entering page 1 hides the camera toast and records the album page state.
                if (currentPage == 1 && null != albumFragment) {
                    toastView.hide(1);
                    albumFragment.trackPageState(false);
                }

                // Track the new step
                pageTracker.onStepStarted(currentPage);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Runs when a page change is requested, separately from onPageSelected. Requests for the
        // current page, and every request under integration type 2, are ignored. Index 0 sets
        // flash mode 0 and resumes the camera; index 1 sets flash mode -1, pauses the camera and
        // reloads the gallery.
        viewPager.setiDirecViewPagerCall(new DirectionalViewPager.IDirecViewPagerCall() {
            @Override
            public void onPageRequested(final int index, boolean isAnim) {
                if (index == currentPage) {
                    return;
                }
                if (globalConfig.getGeneralConfig().getIntegrationType() == 2) {
                    return;
                }

                if (index == 0) {
                    cameraFragment.setCameraFlashMode(0);
                    cameraFragment.resumeCamera();

                } else if (index == 1) {
                    cameraFragment.setCameraFlashMode(-1);
                    cameraFragment.pauseCamera();
                    albumFragment.reloadGallery();
                }
            }
        });

        // Album-only integration starts on the album page
        int albumFirst = globalConfig.getGeneralConfig().getIntegrationType() == 2 ? 1 : 0;
        // Album-first setups move straight to page 1 before any loading overlay is scheduled.
        if (albumFirst != 0) {
            viewPager.setCurrentItem(1);
        }

        // The overlay blocks the pages while magic or music is prepared. The progress dialog
        // starts 500 ms later when opening on the album, or 1500 ms later otherwise.
        if (hasMagicOrMusic()) {
            loadingView.setVisibility(View.VISIBLE);
            viewPager.postDelayed(showProgressRunnable, albumFirst != 0 ? 500L : 1500L);
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }

    private void setupClickListeners() {
        // An empty listener makes the overlay consume taps, so views beneath it get no clicks
        // while loading.
        loadingView.setOnClickListener(v -> {});
    }

    // ==================== Activity Override Methods ====================

    @Override
    protected String getJobId2() {
        // Returns an empty string when no config is set.
        return globalConfig != null ? globalConfig.getJobId() : "";
    }

    @Override
    public boolean onBackPressed2() {
        // The event is posted on every back press, before any other check.
        EventBus.getDefault().post(new BottomBarClickEvent());

        if (globalConfig == null) {
            return false;
        }

        int integrationType = globalConfig.getGeneralConfig().getIntegrationType();
        // Off the camera page and not album-only: the "back" exit is tracked, the pager returns to
        // page 0 and the press is consumed.
        if (integrationType != 2 && currentPage != 0) {
            trackManager.trackExitAction(globalConfig.getJobId(), "back", "");
            viewPager.setCurrentItem(0);
            return true;
        } else {
            // On the camera page, or in album-only mode, the camera fragment gets the first chance
            // to consume the press.
            if (cameraFragment != null && cameraFragment.onBackPressed()) {
                return true;
            }
        }

        // From here on the screen is leaving: an exit is tracked by mode, shared caches are
        // released and the job is removed. Returning false lets the base class handle the back
        // press.
        if (globalConfig.getGeneralConfig().getIntegrationType() == 2) {
            trackManager.trackExitAction(globalConfig.getJobId(), "close", "");
        } else if (cameraFragment != null) {
            trackManager.trackCameraExit(globalConfig.getJobId(), cameraFragment.getCurrentMode(),
                TrackPageUtils.getCaptureMode(globalConfig, cameraFragment.getCurrentMode()),
                cameraFragment.getCameraMode(), "");
        }

        TriggerHelper.setCanOpenJob(true);
        MagicEffectMemoryCache.getInstance().clearAll();
        SSZMediaCacheManager.getInstance(this).release();
        // Removes the job by id; getJobId2 still returns that id afterwards, because it reads the
        // config.
        SSZMediaManager.getInstance().removeJob(globalConfig.getJobId());
        return false;
    }

    @Override
    public void onNotchPropertyCallback(NotchProperty notchProperty) {
        // Two regions are computed. The first decides whether the status bar is used and lays out
        // the top and bottom bars. The second, offset by 48 dp, goes to the camera and, through
        // applyRegionToCameraAndMargin, to both fragments.
        AdaptRegion adaptRegion = AdaptRegionUtils.calculateAdaptRegionWithoutCancel(this, notchProperty);
        boolean useStatusBar = adaptRegion.isUseStatusBar();
        if (!useStatusBar) {
            NotchAdapterHelper.cancelFullScreen(this);
        }
        AdaptRegion cameraRegion = AdaptRegionUtils.calculateAdaptRegionAlt(this, ScreenUtils.dip2px(this, 48),
                notchProperty, useStatusBar);
        cameraFragment.applyAdaptRegion(cameraRegion);
        applyRegionToCameraAndMargin(cameraRegion);
        int[] menuArrays = globalConfig.getEditConfig().getMenuArrays();
        // The sub-bottom layout is used only when the edit config has a non-empty menu array.
        applyRegionLayout(adaptRegion, menuArrays != null && menuArrays.length > 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Clean up resources
        if (progressController != null) {
            progressController.cancel();
        }
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        if (viewPager != null) {
            viewPager.removeCallbacks(showProgressRunnable);
        }

        // Release components
        toastView.release();
        // Shuts down the image loader, clears the magic and media caches, then clears the activity
        // stack before calling super.
        SSZMediaPicasso.shutdown();
        MagicEffectMemoryCache.getInstance().clearAll();
        SSZMediaCacheManager.getInstance(this).release();
        // Clear activity stack
        ActivityStack.getInstance().clearStack();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The superclass writes into a fresh, throwaway Bundle, so nothing it saves reaches
        // outState.
        super.onSaveInstanceState(new Bundle());
    }

    @Override
    public void onPause() {
        super.onPause();

        // When finishing, full-screen status is applied again 300 ms later with a null callback,
        // once this activity is going away.
        if (isFinishing()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    NotchAdapterHelper.getInstance()
                            .fullScreenUseStatus(SSZMediaActivity.this, null);
                }
            }, 300);
        }
        // Each pause allows a job to be opened again.
        TriggerHelper.setCanOpenJob(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Step finish is reported for whatever page is current on each resume, including the first
        // one.
        pageTracker.onStepFinished(currentPage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 105: RESULT_OK passes the data back and finishes; any other result tells the
        // album to record its state again.
        if (requestCode == 105) {
            if (resultCode == Activity.RESULT_OK) {
                finishWithResult(data);
            } else {
                if (null != albumFragment) {
                    albumFragment.trackPageState(true);
                }
            }
        } else if (requestCode == 100 && data != null) {
            if (resultCode == Activity.RESULT_OK) {
                finishWithResult(data);
            } else {
                ArrayList<SSZLocalMedia> medias =
                        data.getParcelableArrayListExtra("preview_result_selected_list");
                for (int i = 0, size = resultListeners.size(); i < size; i++) {
                    resultListeners.get(i).onMediaResult(medias);
                }

                if (null != albumFragment) {
                    albumFragment.trackPageState(true);
                }
            }
        } else if (requestCode == 101) {
            // Request 101 finishes only when there is both data and RESULT_OK; otherwise the album
            // state is recorded.
            if (data != null && resultCode == Activity.RESULT_OK) {
                finishWithResult(data);
            } else {
                if (null != albumFragment) {
                    albumFragment.trackPageState(true);
                }
            }
        } else if (requestCode == 103) {
            // Request 103: RESULT_OK returns the data. A cancel reloads the gallery once, provided
            // storage permission is now granted.
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK, data);
                finish();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                if (null != albumFragment && hasStoragePermission() && !storagePermissionPrompted) {
                    albumFragment.reloadGallery();
                    storagePermissionPrompted = true;
                }
            }
        }

        // super runs for every request code, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // If window focus, set window root layout IMMERSIVE FLAGS
        if (hasFocus) {
            // Immersive flags are reapplied on each focus gain with this as the callback, so
            // onNotchPropertyCallback can run again and redo the layout.
            NotchAdapterHelper.getInstance().fullScreenUseStatus(SSZMediaActivity.this, SSZMediaActivity.this);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean isResumeRefreshEnabled() {
        return false;
    }

    // ==================== Event Handlers ====================

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicResultEvent(MusicProgressEvent event) {
        // Only index 1 events change the music. ThreadMode.MAIN keeps the field written on the
        // main thread that onResult reads from.
        if (event.index == 1) {
            selectedMusic = event.music;
        }
    }

    // ==================== Private Helper Methods ====================

    private <T extends Fragment> T findOrCreateFragment(FragmentManager fragmentManager, Class<T> clazz, Bundle bundle) {
        // Matches by exact class, so subclasses are not reused; the first match found is returned.
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment.getClass() == clazz) {
                return (T) fragment;
            }
        }
        try {
            // newInstance needs an accessible no-arg constructor. Failures are printed and the
            // method returns null.
            T fragment = clazz.newInstance();
            fragment.setArguments(bundle);
            return fragment;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void dismissProgressDialog() {
        // Dismissal runs 100 ms later and reads progressDialog at that point.
        rootLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismissDialog();
                }
            }
        }, 100);
    }

    private void showProgress() {
        // A new dialog is created on each call, with the percentage label shown.
        progressDialog = new RingProgressDialog(this);
        progressDialog.setPercentVisible(true);

        // The animator shows progress from 0 to 80 over 500 ms while the real load runs.
        // onProgress ignores values under 80, so the animated value never jumps back. For example,
        // 50 is ignored, while 85 cancels the animator and shows 85.
        progressAnimator = ValueAnimator.ofInt(0, 80);
        progressAnimator.setDuration(500);
        progressAnimator.setInterpolator(new EaseOutExpoInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (progressDialog != null) {
                    progressDialog.setProgress((Integer) animation.getAnimatedValue());
                }
            }
        });

        progressController = new SameMusicController(this, globalConfig);
        progressController.setCallback(new SameMusicController.SameMusicCallback() {
            @Override
            public void onStart() {
                // The dialog and the animator start only when the controller reports onStart, not
                // when they are built.
                if (progressDialog != null) {
                    progressDialog.show();
                }
                if (progressAnimator != null) {
                    progressAnimator.start();
                }
            }

            @Override
            public void onProgress(int progress) {
                if (progress >= 80) {
                    if (progressAnimator != null) {
                        progressAnimator.cancel();
                    }
                    if (progressDialog != null) {
                        progressDialog.setProgress(progress);
                    }
                }
            }

            @Override
            public void onLoadingCancelled() {
                // A cancel dismisses the dialog but leaves the overlay visible; only onCompleted
                // hides loadingView.
                if (progressAnimator != null) {
                    progressAnimator.cancel();
                }
                dismissProgressDialog();
            }

            @Override
            public void onCompleted() {
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                if (progressAnimator != null) {
                    progressAnimator.cancel();
                }
                dismissProgressDialog();
            }
        });

        // prepare starts the load; the callbacks above report its progress.
        progressController.prepare();
    }

    private void registerListeners() {
        // Loads compression parameters and initializes TrimManager with this activity as context.
        CompressParamManager.getInstance().loadCompressParam(this);
        TrimManager.getInstance().init(this);
    }

    private void applyRegionLayout(AdaptRegion adaptRegion, boolean useSubBottom) {
        // Bottom bar cases: with a function bottom and sub-bottom, both height and margin come
        // from the region. With a function bottom only, the margin is the remaining height plus 20
        // dp and the height is unchanged. Without a function bottom, only the height is set.
        ViewUtils.adjustMarginTop(topContainer, adaptRegion.getMarginTop(), IdRes.tag_margin_top);
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) bottomContainer.getLayoutParams();
        if (adaptRegion.isUseFunctionBottom()) {
            if (useSubBottom) {
                params.height = adaptRegion.getFunctionBottomHeight();
                params.bottomMargin = adaptRegion.getRemainHeight();
            } else {
                params.bottomMargin = adaptRegion.getRemainHeight() + ScreenUtils.dip2px(this, 20.0F);
            }
        } else {
            params.height = adaptRegion.getFunctionBottomHeight();
        }
        bottomContainer.setLayoutParams(params);
    }

    private void setEditSource(EditMediaParams editMediaParams) {
        // Every edit page opened from here is tagged with source "media_create".
        editMediaParams.setFromSource("media_create");
    }

    /**
     * Returns the child activity's data unchanged as RESULT_OK and closes the picker.
     */
    private void finishWithResult(Intent data) {
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    private boolean hasMagicOrMusic() {
        // True when either a magic model or a same-music config is present; this decides whether
        // the loading overlay and progress dialog are used.
        return globalConfig.getMagicConfig().getMagicModel() != null
                || globalConfig.getMusicConfig().getSameMusicConfig() != null;
    }

    /**
     * for camera initialization
     */
    private void initCameraPage() {
        // Same flash and resume steps as a page request to index 0, applied once at startup.
        cameraFragment.setCameraFlashMode(0);

        viewPager.setVisibility(View.VISIBLE);

        if (null != cameraFragment) {
            cameraFragment.resumeCamera();
        }
    }

    // ==================== Interface ====================

    public interface MediaResultListener {
        /**
         * Receives the preview's selected list when request 100 returns without RESULT_OK; the
         * list may be null.
         */
        void onMediaResult(ArrayList<SSZLocalMedia> localMedias);
    }
}
