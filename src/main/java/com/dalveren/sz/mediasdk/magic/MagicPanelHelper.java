/*
 * Adds a magic-effect selection view to the bottom of the given container, slides it in and out by
 * animating translationY, and sends tracking events on each open and close. It subscribes to the
 * default EventBus for two kinds of event. Recommended-magic events are held in recommendedMagic
 * until the next show hands the magic to the select view. Result events with code 0 install
 * default photo and video magic. Magic updates switch the camera when an applied effect needs the
 * other facing. Most paths read toolWrapper, which arrives through setToolWrapper after
 * construction, and where they check it they log and stop if it is still null.
 */
package com.dalveren.sz.mediasdk.magic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import com.ixtefen.reactpush.util.MagicFacingUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.app.dre.PanelClickListener;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;
import com.dalveren.sz.mediasdk.config.SSZRecommendedMagicConfig;
import com.dalveren.sz.mediasdk.event.MagicRecommendEvent;
import com.dalveren.sz.mediasdk.event.MagicResultEvent;
import com.dalveren.sz.mediasdk.external.BusinessTrackHelper;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.external.TrackParamsHelper;
import com.dalveren.sz.mediasdk.mediautils.utils.log.Logger2;
import com.dalveren.sz.mediasdk.ui.view.tool.ToolWrapper;
import com.dalveren.sz.mediasdk.ui.view.tool.icon.MagicToolIcon;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolIconProvider;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolViewCallback;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolViewHandler;
import com.dalveren.sz.mediasdk.util.track.BiTrackHolder;
import com.dalveren.sz.mediasdk.util.track.TrackReporter;

import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MagicPanelHelper extends ToolViewHandler {
    public MagicEffectSelectView selectView;
    /**
     * The slide currently in progress; each show and hide cancels the previous one before creating
     * its own, so two slides never drive translationY at once.
     */
    public ObjectAnimator animator;
    /**
     * One-shot flag: onShowCameraMode opens the panel once and clears it, and resetAutoOpen clears
     * it without opening.
     */
    public boolean autoOpenPanel = false;

    public TrackParamsHelper trackHelper;

    public FrameLayout container;

    /**
     * Filled by onMagicRecommendEvent and consumed by the next showMagicPanel, or dropped by
     * clearRecommendedMagicIfTakingMedia; while set, onMagicPageChanged leaves the media type
     * alone.
     */
    public SSZMediaMagicEffectEntity recommendedMagic = null;
    public MagicRecommendHolder magicCallback = null;

    /**
     * Refreshed by every non-null magic update, and by hideMagicPanel when no update is current.
     */
    public long lastUpdateTime = System.currentTimeMillis();

    public String pendingCoverUrl = "";

    public MagicPanelHelper(FrameLayout container) {
        this.container = container;

        trackHelper = BiTrackHolder.INSTANCE;

        // Needs container assigned first, because it reads the container's context and adds the
        // view to it.
        initMagicPanel();
    }

    private void initMagicPanel() {
        Logger2.d("MagicPanelHelper", "initMagicPanel");
        Context context = container.getContext();

        MagicEffectSelectView view = new MagicEffectSelectView(context, null);
        // Full width, natural height, pinned to the bottom, so translating the view by its own
        // height moves it just off the bottom edge.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        container.addView(view, params);
        selectView = view;

        view.setMagicEffectSelectCallback(new MagicEffectCallback(this));

        container.setOnClickListener(new PanelClickListener(this, 7));

        // From here on the two @Subscribe methods receive events, and ThreadMode.MAIN delivers
        // them on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setToolWrapper(ToolWrapper toolWrapper) {
        this.toolWrapper = toolWrapper;
        // The select view gets the job id from the wrapper as soon as the wrapper is known.
        selectView.setJobId(toolWrapper.getJobId());
    }


    @Override
    public void onMagicPageChanged(int selectedIndex) {
        // While a recommendation waits to be shown, page changes do not refresh the media type.
        if (recommendedMagic == null) {
            selectView.updateMediaType(selectedIndex);
        }
    }

    @Override
    public void hideMagicPanel() {
        Logger2.d("MagicPanelHelper", "hide magic panel: " + currentMagicUpdate);
        // currentMagicUpdate is stored by onMagicUpdate, and storing null there makes this branch
        // refresh the time on hide.
        if (currentMagicUpdate == null) {
            lastUpdateTime = System.currentTimeMillis();
        }

        // 取消各页面中尚未完成的选中状态变更
        Logger2.d("MagicEffectSelectView", "cancelExpectedSelectionStateChange: mMagicEffectPagerAdapter != null? "
                + (selectView.magicEffectPagerAdapter != null));
        // Clears the pending selection states in every page fragment and marks each list adapter
        // as not visible, then resets and notifies the pager, so no page applies a queued
        // selection after the panel goes away.
        MagicEffectSelectView.MagicEffectPagerAdapter pagerAdapter = selectView.magicEffectPagerAdapter;
        if (pagerAdapter != null) {
            Logger2.d("MagicEffectSelectView", "cancelExpectedSelectionStateChange");
            for (String key : (Set<String>) pagerAdapter.fragmentMap.keySet()) {
                MagicEffectListFragment fragment = (MagicEffectListFragment) pagerAdapter.fragmentMap.get(key);
                Logger2.d("MagicEffectListFragment", "cancelExpectedSelectionStateChange");
                fragment.expectedSelectionStates.clear();
                fragment.magicEffectListAdapter.magicPanelIsVisibleAtTheMoment = false;
                Logger2.i("MagicEffectListAdapter",
                        "Magic cancelExpectedSelectionStateChange magicPanelIsVisibleAtTheMoment = false");
            }
            selectView.magicEffectPagerAdapter.resetExpectedSelection();
            selectView.magicEffectPagerAdapter.notifyPagesChanged();
        }

        if (animator != null) {
            animator.cancel();
        }
        // Slides from rest to its own height, that is, downward out of view; the height is read
        // now, so a view not yet laid out (height 0) does not move.
        animator = ObjectAnimator.ofFloat(selectView, "translationY", 0, selectView.getHeight());

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Disabling the container at the start means clicks on it are ignored while the
                // panel slides away.
                container.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // INVISIBLE keeps the view in layout, so its measured height stays available for
                // the next show's slide.
                container.setVisibility(View.INVISIBLE);

                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
                // The close callback runs only when the selection changed, and it receives the
                // select view's action type.
                if (selectView.isMagicChanged()) {
                    String actionType = selectView.getMagicInfoActionType();
                    Logger2.d("MagicPanelHelper", " onAnimationEnd: actionType = " + actionType);
                    ToolWrapper wrapper = toolWrapper;
                    if (wrapper != null) {
                        ToolViewCallback callback = wrapper.toolViewCallback;
                        if (callback != null) {
                            callback.onMagicPanelClosed(actionType);
                        }
                    }
                } else {
                    Logger2.d("MagicPanelHelper", " onAnimationEnd: bChange == false");
                }
            }

            // Animator.cancel also runs onAnimationEnd, so a hide cut short by showMagicPanel
            // still hides the container and fires the dismiss and close callbacks.
            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        animator.setDuration(300);
        animator.start();


        // The slide runs in any case; only the tracking needs the wrapper.
        if (toolWrapper == null) {
            Logger2.w("MagicPanelHelper", "hide magic panel: mToolWrapper == null");
            return;
        }
        String jobId = toolWrapper.getJobId();
        String mode = toolWrapper.getMode();
        // For example, mode "video" gives "mixed_interaction", while any other mode, null
        // included, gives "single_capture".
        String captureMode = "video".equals(mode) ? "mixed_interaction" : "single_capture";
        int segmentCount = toolWrapper.getVideoSegmentCount();

        {
            //close_panel clicked
            JsonObject params = new JsonObject();
            trackHelper.addCommonParams(params, jobId);
            // Here mode and capture_mode are added only when trackHelper accepts them as valid
            // strings.
            if (trackHelper.isValidString(mode)) {
                params.addProperty("mode", mode);
            }
            if (trackHelper.isValidString(captureMode)) {
                params.addProperty("capture_mode", captureMode);
            }
            if (trackHelper.isValidNumber(segmentCount)) {
                params.addProperty("video_segment_number", segmentCount);
            }

            // Close event: page media_create, section magic_panel, operation click, target
            // close_panel.
            SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
            entity.setPage_type("media_create");
            entity.setPage_section("magic_panel");
            entity.setOperation("click");
            entity.setTarget_type("close_panel");
            BiTrackHolder.trackEvent(params, entity);
        }
    }

    @Override
    public void showMagicPanel() {
        Logger2.d("MagicPanelHelper", "show magic panel");

        if (animator != null) {
            animator.cancel();
        }
        // Slides up from one panel height below its resting place to rest.
        animator = ObjectAnimator.ofFloat(selectView, "translationY", selectView.getHeight(), 0);

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                Context context = selectView.getContext();
                // activity 已结束或销毁时不再显示面板
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        Logger2.w("MagicPanelHelper", "show magic panel: onAnimationStart: context is destroyed");
                        return;
                    }
                }

                container.setVisibility(View.VISIBLE);
                container.setEnabled(true);

                // A recommendation is used once: the tool icon cover is reset to "", the magic is
                // passed to the view, and the field is cleared. Without one, null is passed so any
                // earlier recommendation is dropped.
                if (recommendedMagic != null) {
                    updateMagicIcon("");
                    selectView.setRecommendedMagic(recommendedMagic);
                    recommendedMagic = null;
                } else {
                    selectView.setRecommendedMagic(null);
                }

                // 2 for video mode, otherwise 1, which is also the value when no wrapper is set;
                // segment falls back to 0.
                int type = toolWrapper != null &&
                        "video".equals(toolWrapper.getMode()) ? 2 : 1;

                int segment = toolWrapper != null ? toolWrapper.getVideoSegmentCount() : 0;

                selectView.onShow(0, type, segment);
            }
        });

        animator.setDuration(300);
        animator.start();

        if (toolWrapper == null) {
            Logger2.w("MagicPanelHelper", "show magic panel: mToolWrapper == null");
            return;
        }
        // 埋点
        String jobId = toolWrapper.getJobId();
        String mode = toolWrapper.getMode();
        boolean isVideo = "video".equals(mode);
        int segmentCount = toolWrapper.getVideoSegmentCount();
        {
            // First event: a click on magic_tool, with no page section.
            String captureMode = isVideo ? "mixed_interaction" : "single_capture";
            JsonObject params = new JsonObject();
            trackHelper.addCommonParams(params, jobId);
            params.addProperty("mode", mode);
            params.addProperty("capture_mode", captureMode);
            if (trackHelper.isValidNumber(segmentCount)) {
                params.addProperty("video_segment_number", segmentCount);
            }

            SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
            entity.setPage_type("media_create");
            entity.setOperation("click");
            entity.setTarget_type("magic_tool");
            BiTrackHolder.trackEvent(params, entity);
        }

        {
            String captureMode = isVideo ? "mixed_interaction" : "single_capture";
            JsonObject params = new JsonObject();
            // Second event: an impression of magic_panel whose page parameters are nested as the
            // single element of a viewed_objects array.
            JsonArray viewedObjects = new JsonArray();

            JsonObject pageParams = new JsonObject();
            trackHelper.addCommonParams(pageParams, jobId);
            pageParams.addProperty("mode", mode);
            pageParams.addProperty("capture_mode", captureMode);
            if (trackHelper.isValidNumber(segmentCount)) {
                pageParams.addProperty("video_segment_number", segmentCount);
            }

            viewedObjects.add(pageParams);
            params.add("viewed_objects", viewedObjects);

            SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
            entity.setPage_type("media_create");
            entity.setPage_section("magic_panel");
            entity.setOperation("impression");
            BiTrackHolder.trackEvent(params, entity);
        }

        if (toolWrapper != null) {
            // Reports the magic feature as used on video_create_page, with the business id of this
            // job converted for tracking.
            String businessId = SSZMediaManager.getInstance().getBusinessId(toolWrapper.getJobId());
            TrackReporter.Holder.INSTANCE.reportFeatureUse(BusinessTrackHelper.convertBusinessId(businessId),
                    "video_create_page", BusinessTrackHelper.getTrackSource(toolWrapper.getJobId(), ""),
                    toolWrapper.getJobId(), "magic");
        }
    }

    @Override
    public void requestClosePanel() {
        // onMagicResultEvent in this class acts only on code 0, so this code 1 post makes no
        // change here.
        EventBus.getDefault().post(new MagicResultEvent(1));
    }

    @Override
    public void onTakingMedia() {
        clearRecommendedMagicIfTakingMedia();
    }

    /**
     * Drops the recommendation only when one is pending and the wrapper reports taken media of the
     * current mode's type; the magic callback is then told, and the icon cover is reset.
     */
    public void clearRecommendedMagicIfTakingMedia() {
        if (recommendedMagic != null) {
            if (toolWrapper != null && toolWrapper.getTakenMedia(getMediaType(toolWrapper.getMode()), 1) != null) {
                Logger2.d("MagicPanelHelper", "clearRecommendedMagicIfTakingMedia: clear recommended magic");
                recommendedMagic = null;
                if (magicCallback != null) {
                    magicCallback.onRecommendedMagicCleared();
                }
                updateMagicIcon("");
                return;
            }
        }
        Logger2.d("MagicPanelHelper", "clearRecommendedMagicIfTakingMedia: no need to clear recommended magic");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onMagicRecommendEvent(MagicRecommendEvent event) {
        SSZRecommendedMagicConfig magicConfig = event.config;
        Logger2.d("MagicPanelHelper", "onMagicRecommendEvent: config != null? " + (magicConfig != null));
        // A null config leaves any earlier recommendation in place; a later event replaces an
        // earlier one.
        if (magicConfig == null) {
            return;
        }

        // This model is built only to compute the magic path, while the entity gets the same
        // fields copied in one by one.
        SSZMediaMagicModel magicModel = new SSZMediaMagicModel();
        magicModel.setMagicId(magicConfig.getMagicId());
        magicModel.setMagicName(magicConfig.getMagicName());
        magicModel.setMagicCoverUrl(magicConfig.getMagicThumbnailUrl());
        magicModel.setMagicTabId(magicConfig.getMagicTabId());
        magicModel.setMagicZipMD5(magicConfig.getMagicZipMD5());
        magicModel.setMagicZipUrl(magicConfig.getMagicZipUrl());
        magicModel.setMagicType(magicConfig.getMagicType());

        Logger2.d("MagicPanelHelper", "onMagicRecommendEvent: magicId = " + magicConfig.getMagicId()
                + " magicName = " + magicConfig.getMagicName());
        SSZMediaMagicEffectEntity magic = new SSZMediaMagicEffectEntity(new SSZMediaMagicModel());
        magic.setUuid(magicConfig.getMagicId());
        magic.setName(magicConfig.getMagicName());
        magic.setImageUrl(magicConfig.getMagicThumbnailUrl());
        magic.setTabId(magicConfig.getMagicTabId());
        magic.setMagicPath(androidx.core.math.a_2.u(magicModel));
        magic.setMagicMode(magicConfig.getMagicType());
        recommendedMagic = magic;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onMagicResultEvent(MagicResultEvent event) {
        String logContent = "onMagicResultEvent: code = " + (event == null ? "null event" : event.code);
        Logger2.d("MagicPanelHelper", logContent);

        // Only code 0 installs default magic, and each missing piece (wrapper, job, global config)
        // stops it with a warning.
        if (event.code == 0) {
            if (toolWrapper == null) {
                Logger2.w("MagicPanelHelper", "onMagicResultEvent: mToolWrapper == null");
                return;
            }

            String jobId = toolWrapper.getJobId();
            SSZMediaJob mediaJob = SSZMediaManager.getInstance().getJob(jobId);
            if (mediaJob == null) {
                Logger2.w("MagicPanelHelper", "onMagicResultEvent: job == null");
                return;
            }

            if (mediaJob.getGlobalConfig() == null) {
                Logger2.w("MagicPanelHelper", "onMagicResultEvent: globalConfig == null");
                return;
            }

            SSZMediaMagicModel magicModel = event.magicModel;
            Logger2.w("MagicPanelHelper", "onMagicResultEvent: magicModel != null? " + (magicModel != null));
            if (magicModel != null) {
                // Separate photo and video entities are built from the same model, each marked as
                // default, so the two views do not share one object.
                SSZMediaMagicEffectEntity photoMagicEffect = new SSZMediaMagicEffectEntity(new SSZMediaMagicModel());
                photoMagicEffect.copyMagicModel(magicModel);
                photoMagicEffect.setMagicPath(androidx.core.math.a_2.u(magicModel));
                photoMagicEffect.setDefaultMagic(true);
                selectView.setDefaultPhotoMagic(photoMagicEffect);

                SSZMediaMagicEffectEntity videoMagicEffect = new SSZMediaMagicEffectEntity(new SSZMediaMagicModel());
                videoMagicEffect.copyMagicModel(magicModel);
                videoMagicEffect.setMagicPath(androidx.core.math.a_2.u(magicModel));
                videoMagicEffect.setDefaultMagic(true);
                selectView.setDefaultVideoMagic(videoMagicEffect);

                // The changed flag is set before updateMediaType so the refresh for the current
                // mode sees the new defaults.
                selectView.defaultMagicChanged = true;
                selectView.updateMediaType(getMediaType(toolWrapper.getMode()));
            }
        }
    }

    @Override
    public void resetAutoOpen() {
        autoOpenPanel = false;
    }

    @Override
    public void onShowCameraMode() {
        if (autoOpenPanel) {
            Logger2.d("MagicPanelHelper", "onShowCameraMode: auto open magic panel");
            autoOpenPanel = false;
            toolWrapper.openMagicPanel();
        }
    }

    @Override
    public void onMagicUpdate(MagicUpdate magicUpdate) {
        // Stored even when null, which decides whether hideMagicPanel refreshes lastUpdateTime.
        currentMagicUpdate = magicUpdate;
        Logger2.d("MagicPanelHelper", "onMagicUpdate: " + magicUpdate);
        if (magicUpdate != null) {
            lastUpdateTime = System.currentTimeMillis();

            // An update that was not applied only refreshes the time and never touches the camera.
            if (!magicUpdate.applied) {
                return;
            }

            SSZMediaMagicEffectEntity magic = magicUpdate.magicEffect;
            if (magic != null) {
                ToolWrapper wrapper = toolWrapper;
                if (wrapper != null) {
                    // A front-facing magic switches only from the back camera, and a back-facing
                    // one only from the front camera; a magic with neither facing leaves the
                    // camera as it is.
                    if (MagicFacingUtils.isFrontFacingMagic(magic)) {
                        boolean isFrontCamera = wrapper.isFrontCamera();
                        Logger2.i("MagicPanelHelper", "applyCameraFacing, should use front camera, current is front? -> " + isFrontCamera);
                        if (!isFrontCamera) {
                            wrapper.switchCamera();
                        }
                    } else if (MagicFacingUtils.isBackFacingMagic(magic)) {
                        boolean isFrontCamera = wrapper.isFrontCamera();
                        Logger2.i("MagicPanelHelper", "applyCameraFacing, should use back camera, current is front? -> " + isFrontCamera);
                        if (isFrontCamera) {
                            wrapper.switchCamera();
                        }
                    }
                }
            }
        }
    }

    public void showCenterToast(String msg, boolean show) {
        if (toolWrapper == null) {
            Logger2.w("MagicPanelHelper", "showCenterToast: mToolWrapper == null");
            return;
        }

        Logger2.w("MagicPanelHelper", "showCenterToast: mToolWrapper != null");
        if (toolWrapper.toolViewCallback != null) {
            toolWrapper.toolViewCallback.showCenterToast(msg, show);
        }
    }

    /**
     * Sets the same cover on every tool icon, and each entry from the provider is cast to
     * MagicToolIcon. The recommendation paths pass "".
     */
    public void updateMagicIcon(String coverUrl) {
        if (toolWrapper == null) {
            Logger2.w("MagicPanelHelper", "updateMagicIcon: mToolWrapper == null, coverUrl = " + coverUrl);
            return;
        }
        Logger2.w("MagicPanelHelper", "updateMagicIcon: mToolWrapper != null, coverUrl = " + coverUrl);

        ToolIconProvider toolIconProvider = toolWrapper.toolIconProvider;
        List<?> toolIcons = toolIconProvider != null ? toolIconProvider.getToolIcons() : null;
        if (toolIcons == null) {
            return;
        }

        for (Object toolIcon : toolIcons) {
            MagicToolIcon editToolIcon = (MagicToolIcon) toolIcon;
            editToolIcon.updateCover(coverUrl, null);
        }
    }
}
