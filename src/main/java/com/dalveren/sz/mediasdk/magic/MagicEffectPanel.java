/*
 * Bottom-anchored effect picker that slides in and out over a FrameLayout container by animating
 * translationY. The picked effect goes to the ToolWrapper as a MagicSelection, and its cover image
 * is set on the tool icon. Through EventBus it receives MagicResultEvent and installs the job's
 * configured magic as the default for both photo and video. Show and hide each send tracking
 * reports. The constructor registers on EventBus, so release must be called to unregister.
 * setToolWrapper should come first, since most paths do nothing while toolWrapper is null.
 */
package com.dalveren.sz.mediasdk.magic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.dalveren.sz.mediasdk.DrawableRes;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;
import com.dalveren.sz.mediasdk.event.MagicResultEvent;
import com.dalveren.sz.mediasdk.ui.view.tool.ToolWrapper;
import com.dalveren.sz.mediasdk.ui.view.tool.icon.ToolItemView;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.BaseToolView;
import com.dalveren.sz.mediasdk.util.MagicResourceUtil;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackingReporter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MagicEffectPanel extends BaseToolView {

    private MagicEffectSelectView selectView;
    private FrameLayout container;
    private ObjectAnimator animator;
    /**
     * Set from the camera config in applyConfig. The first onRecordStart afterwards opens the
     * panel once and clears it, and onRecordStop clears it as well.
     */
    private boolean autoOpenPending = false;

    private TrackingReporter tracker;

    public MagicEffectPanel(FrameLayout container) {
        this.container = container;
        tracker = TrackEventSender.getTracker();
        setupView();
        EventBus.getDefault().register(this);
    }

    private void setupView() {
        Context context = container.getContext();
        // Local variable that shadows the field until it is assigned below. It spans the full
        // width, takes its own height, and is pinned to the bottom.
        MagicEffectSelectView selectView = new MagicEffectSelectView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        container.addView(selectView, layoutParams);

        this.selectView = selectView;

        selectView.setMagicEffectSelectCallback(new MagicEffectSelectView.MagicEffectCallback() {
            @Override
            public void onEffectApplied(SSZMediaMagicEffectEntity effectEntity, boolean applyToPhoto, boolean applyToVideo) {
                // Without a wrapper the selection is dropped, and applyCoverUrl returns early as
                // well.
                if (toolWrapper != null) {
                    toolWrapper.setMagicSelection(new MagicSelection(effectEntity, applyToPhoto, applyToVideo));
                }

                applyCoverUrl(effectEntity.getImageUrl());
            }

            @Override
            public void onSelectionCleared() {
                if (toolWrapper != null) {
                    toolWrapper.setMagicSelection(null);
                }

                // An empty URL is sent for a cleared selection, so each icon gets an empty URL
                // along with DrawableRes.MAGIC_ICON.
                applyCoverUrl("");
            }
        });

        // A click that reaches the container itself hides the panel.
        container.setOnClickListener(this::onContainerClick);
    }

    private void onContainerClick(View v) {
        hidePanel();
    }

    private void applyCoverUrl(String url) {
        if (toolWrapper == null) {
            return;
        }

        // Every item view returned for these arguments gets the magic icon together with the
        // effect's cover URL.
        for (ToolItemView toolItemView: toolWrapper.getToolItemViews(3, 1)) {
            toolItemView.setIconOrUrl(DrawableRes.MAGIC_ICON, url);
        }
    }

    public boolean isShown() {
        // The container becomes INVISIBLE only when a hide animation finishes without being
        // cancelled, so this stays true while the panel slides out.
        return container.getVisibility() == View.VISIBLE;
    }

    /**
     * Applies the current tab's default effect again (the take page calls it when its tool panel
     * comes back on the photo or video tab).
     */
    public void reset() {
        if (toolWrapper == null) {
            return;
        }
        // Passes the wrapper's mode through resolveModeCode into the int form that onModeChanged
        // hands straight to applyDefaultEffect.
        selectView.applyDefaultEffect(resolveModeCode(toolWrapper.getMode()));
    }

    public void release() {
        // Stops any pending load, then unregisters, so no later MagicResultEvent reaches this
        // panel.
        selectView.cancelLoad();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onModeChanged(int mode) {
        selectView.applyDefaultEffect(mode);
    }


    @Override
    public void onRecordStart() {
        if (autoOpenPending) {
            autoOpenPending = false;
            // toolWrapper is not checked here, so a pending auto-open needs setToolWrapper to have
            // run before recording starts.
            toolWrapper.openMagicPanel();
        }
    }

    @Override
    public void onRecordStop() {
        autoOpenPending = false;
    }

    /**
     * Delivered on the main thread because the handler changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMagicResultEvent(MagicResultEvent magicResultEvent) {
        // A missing wrapper, job or global config turns the event into a no-op.
        if (toolWrapper == null) {
            return;
        }

        String jobId = toolWrapper.getJobId();
        SSZMediaJob mediaJob = SSZMediaManager.getInstance().getJob(jobId);
        if (mediaJob == null) {
            return;
        }

        SSZMediaGlobalConfig globalConfig = mediaJob.getGlobalConfig();
        if (null == globalConfig) {
            return;
        }

        // getMagicConfig() is dereferenced directly, so the global config must always carry one.
        SSZMediaMagicModel magicModel = globalConfig.getMagicConfig().getMagicModel();
        if (magicModel != null) {

            selectView.enableAutoPlay();

            // Two separate entities are built from the same model fields, one for photo and one
            // for video. Each wraps a fresh SSZMediaMagicModel, so changing one leaves the other
            // untouched.
            SSZMediaMagicEffectEntity photoMagic = new SSZMediaMagicEffectEntity(new SSZMediaMagicModel());
            photoMagic.setUuid(magicModel.getMagicId());
            photoMagic.setImageUrl(magicModel.getMagicCoverUrl());
            photoMagic.setName(magicModel.getMagicName());
            photoMagic.setTabId(magicModel.getMagicTabId());
            photoMagic.setMagicPath(MagicResourceUtil.getMagicFilePath(magicModel));
            photoMagic.setMagicMode(magicModel.getMagicType());
            selectView.setDefaultPhotoMagic(photoMagic);

            SSZMediaMagicEffectEntity videoMagic = new SSZMediaMagicEffectEntity(new SSZMediaMagicModel());
            videoMagic.setUuid(magicModel.getMagicId());
            videoMagic.setImageUrl(magicModel.getMagicCoverUrl());
            videoMagic.setName(magicModel.getMagicName());
            videoMagic.setTabId(magicModel.getMagicTabId());
            videoMagic.setMagicPath(MagicResourceUtil.getMagicFilePath(magicModel));
            videoMagic.setMagicMode(magicModel.getMagicType());
            selectView.setDefaultVideoMagic(videoMagic);

            // Applies the new default right away for the wrapper's current mode.
            selectView.applyDefaultEffect(resolveModeCode(toolWrapper.getMode()));
        }
    }

    @Override
    protected void hidePanel() {
        selectView.stopPages();

        // Only one animation should drive translationY. The cancel callback marks the hide as
        // cancelled, so a cancelled hide neither sets INVISIBLE nor notifies the dismiss listener.
        if (animator != null) {
            animator.cancel();
        }

        // Slides from its resting place down by its own height. If the view has not been laid out
        // yet, the height is 0 and nothing moves.
        ObjectAnimator animator = ObjectAnimator.ofFloat(selectView, "translationY", 0, selectView.getHeight());
        animator.addListener(new Animator.AnimatorListener() {
            // One flag per animator. Starting a show cancels this hide, and the flag then stops it
            // from hiding the container or calling dismissListener.
            private boolean cancelled = false;

            @Override
            public void onAnimationStart(Animator animation) {
                // A disabled container performs no click, so tapping during the slide cannot call
                // hidePanel again.
                container.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                container.setVisibility(View.INVISIBLE);
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.setDuration(300);
        animator.start();
        this.animator = animator;

        // The animation runs even without a wrapper; only the tracking report is skipped.
        if (toolWrapper == null) {
            return;
        }
        String jobId = toolWrapper.getJobId();
        String mode = toolWrapper.getMode();
        boolean isVideo = "video".equals(mode);
        // "video" maps to "mixed_interaction". Any other mode, including null, maps to
        // "single_capture".
        String tabName = isVideo ? "mixed_interaction" : "single_capture";
        int doubleExposureEnabled = toolWrapper.getSwitchTab();


        tracker.reportFinishResult(jobId, mode, tabName, doubleExposureEnabled);
    }

    @Override
    public void setToolWrapper(ToolWrapper toolWrapper) {
        this.toolWrapper = toolWrapper;
        // toolWrapper is not null-checked, so callers must pass a wrapper.
        selectView.setJobId(toolWrapper.getJobId());
    }

    @Override
    public void applyConfig(SSZMediaCameraConfig config) {
        super.applyConfig(config);
        if (config != null) {
            // A null config leaves any earlier pending auto-open unchanged.
            autoOpenPending = config.isAutoOpenMagicPanel();
        }
    }

    @Override
    protected void showPanel() {
        // Cancelling a running hide sets that listener's cancelled flag, so it will not set the
        // container INVISIBLE after the show starts.
        if (animator != null) {
            animator.cancel();
        }

        ObjectAnimator animator = ObjectAnimator.ofFloat(selectView, "translationY", selectView.getHeight(), 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The container is made visible and enabled at the start, before the view moves up
                // from its own height to 0.
                container.setVisibility(View.VISIBLE);
                container.setEnabled(true);

                // Video mode gives match type 2. Anything else, including having no wrapper, gives
                // 1.
                int matchType;
                if (toolWrapper != null && "video".equals(toolWrapper.getMode())) {
                    matchType = 2;
                } else {
                    matchType = 1;
                }

                // Effects load again on every show, with request id 0 and, without a wrapper,
                // switch tab 0.
                int requestId = 0;
                int expSwitchTab = toolWrapper != null ? toolWrapper.getSwitchTab() : 0;
                selectView.loadMagic(requestId, matchType, expSwitchTab);
            }
        });
        animator.setDuration(300);
        animator.start();
        this.animator = animator;

        if (toolWrapper == null) {
            return;
        }
        String jobId = toolWrapper.getJobId();
        String mode = toolWrapper.getMode();
        boolean isVideo = "video".equals(mode);
        String tabName = isVideo ? "mixed_interaction" : "single_capture";
        int doubleExposureEnabled = toolWrapper.getSwitchTab();


        tracker.searchEvent(jobId, mode, tabName, doubleExposureEnabled);

        // Uses the same mode mapping as tabName. Show sends two reports, while hide sends one.
        String templateName = isVideo ? "mixed_interaction" : "single_capture";
        tracker.reportTemplateUse(jobId, mode, templateName, doubleExposureEnabled);
    }



}
