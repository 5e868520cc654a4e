/*
 * Hosts a beauty panel inside a FrameLayout and links it to the camera toolWrapper inherited from
 * BaseToolView. The constructor chooses BeautyView2 or BeautyOverlayView once, from
 * StEffectUtils.isHighEnd, and later calls go through the BeautyView interface; only the V2 panel
 * gets the tracking listener. Panel callbacks read job id, mode and sub-tab from toolWrapper, look
 * the job up in SSZMediaManager and stop silently when either is missing. The container both shows
 * the panel and acts as a tap-outside area; it is disabled while a show or hide animation runs and
 * made invisible once hiding ends.
 */
package com.dalveren.sz.mediasdk.beauty;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalveren.sz.mediacamera.video.mms.StEffectUtils;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.beauty.ex.BeautyOverlayView;
import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.SSZMEBeautyInfoItem;
import com.dalveren.sz.mediasdk.ui.view.tool.icon.ToolItemView;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.BaseToolView;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.mediasdk.util.track.TrackingReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * Controls the beauty panel of the camera.
 * - Builds the V2 panel on high-end devices, otherwise the lite panel
 * - Forwards panel level changes and show/hide animation events
 * - Reports tracking events for the panel
 */
public class BeautyPanelController extends BaseToolView {
    @NonNull
    private final FrameLayout container;
    @NonNull
    private final TrackingReporter tracker;
    /**
     * Set once by setupBeautyView and never null after construction, so the methods below use it
     * without checks.
     */
    private BeautyView beautyView;

    public BeautyPanelController(@NonNull FrameLayout container) {
        super();
        this.container = container;
        setupBeautyView();
        this.tracker = TrackEventSender.getTracker();
        // A tap on the container outside the panel hides the panel.
        this.container.setOnClickListener(this::onContainerClick);
    }

    @NonNull
    private BeautyView createBeautyPanel() {
        BeautyView2 beautyPanel = new BeautyView2(container.getContext());
        beautyPanel.setBeautyPanelClickListener(new BeautyView2.BeautyPanelListener() {
            // Reports the chosen item key; this report gets the raw sub-tab, while the reset,
            // swipe and button reports below also pass subTab + 1.
            @Override
            public void onBeautyItemSelected(String key) {
                if (toolWrapper == null) {
                    return;
                }
                String jobId = toolWrapper.getJobId();
                String mode = toolWrapper.getMode();
                int subTab = toolWrapper.getSubTab();
                SSZMediaJob ssZMediaJob = SSZMediaManager.getInstance().getJob(jobId);
                if (ssZMediaJob == null) {
                    return;
                }
                SSZMediaGlobalConfig config = ssZMediaJob.getGlobalConfig();
                String captureMode = TrackPageUtils.getCaptureMode(config, mode);
                tracker.reportResourceEvent(config.getJobId(), mode, captureMode, subTab, key);

            }

            @Override
            public void onPanelDismissed() {
                if (toolWrapper == null) {
                    return;
                }
                String jobId = toolWrapper.getJobId();
                String mode = toolWrapper.getMode();
                String mediaType = getMediaTypeName();
                int subTab = toolWrapper.getSubTab();
                SSZMediaJob ssZMediaJob = SSZMediaManager.getInstance().getJob(jobId);
                if (ssZMediaJob == null) {
                    return;
                }
                SSZMediaGlobalConfig config = ssZMediaJob.getGlobalConfig();
                String captureMode = TrackPageUtils.getCaptureMode(config, mode);
                tracker.reportTabName(jobId, captureMode);
                // The button reports include the panel's current item list from getV2Beauty, so
                // they reflect the values at the moment of the event.
                tracker.reportButtonBeauty(config.getJobId(), mediaType, "reset_cancel_click", subTab, beautyPanel.getV2Beauty(), subTab + 1);
            }


            // BeautyAdapter calls this on every item tap, before it changes the selection, so a
            // report is sent for each tap and not only for resets.
            @Override
            public void onBeautyItemReset(String key) {
                if (toolWrapper == null) {
                    return;
                }
                String jobId = toolWrapper.getJobId();
                String mode = toolWrapper.getMode();
                int subTab = toolWrapper.getSubTab();
                SSZMediaJob ssZMediaJob = SSZMediaManager.getInstance().getJob(jobId);
                if (ssZMediaJob == null) {
                    return;
                }
                SSZMediaGlobalConfig config = ssZMediaJob.getGlobalConfig();
                String captureMode = TrackPageUtils.getCaptureMode(config, mode);
                tracker.reportShortEvent(jobId, mode, captureMode, subTab + 1, key);
            }

            @Override
            public void onPanelOpened() {
                if (toolWrapper == null) {
                    return;
                }
                String jobId = toolWrapper.getJobId();
                String mode = toolWrapper.getMode();
                String mediaType = getMediaTypeName();
                int subTab = toolWrapper.getSubTab();
                SSZMediaJob ssZMediaJob = SSZMediaManager.getInstance().getJob(jobId);
                if (ssZMediaJob == null) {
                    return;
                }
                SSZMediaGlobalConfig config = ssZMediaJob.getGlobalConfig();
                String captureMode = TrackPageUtils.getCaptureMode(config, mode);
                tracker.reportSwipeEvent(jobId, mode, captureMode, subTab + 1);
                tracker.reportButtonBeauty(jobId, mediaType, "reset_all_beauty_effects_popup_impression", subTab, beautyPanel.getV2Beauty(), subTab + 1);
                tracker.reportKeyValue(jobId, captureMode);
            }

            @Override
            public void onPanelConfirmed() {
                if (toolWrapper == null) {
                    return;
                }
                String jobId = toolWrapper.getJobId();
                String mode = toolWrapper.getMode();
                String mediaType = getMediaTypeName();
                int subTab = toolWrapper.getSubTab();
                SSZMediaJob ssZMediaJob = SSZMediaManager.getInstance().getJob(jobId);
                if (ssZMediaJob == null) {
                    return;
                }
                SSZMediaGlobalConfig config = ssZMediaJob.getGlobalConfig();
                String captureMode = TrackPageUtils.getCaptureMode(config, mode);
                tracker.reportWarnText(jobId, captureMode);
                tracker.reportButtonBeauty(jobId, mediaType, "next_click", subTab, beautyPanel.getV2Beauty(), subTab + 1);
            }
        });
        beautyPanel.setOnBeautyAnimCallback(new BeautyAnimCallback() {
            @Override
            public void onShowStart() {
                // The container is disabled before it becomes visible so that taps during the
                // slide-in do not reach onContainerClick and hide the panel at once; onShowEnd
                // enables it again.
                container.setEnabled(false);
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onShowEnd() {
                // Impressions are reported only once the panel has fully appeared.
                beautyPanel.reportVisibleImpressions();
                container.setEnabled(true);
            }

            @Override
            public void onLevelChanged(int levelType, float levelScale) {
                if (toolWrapper != null) {
                    // Level changes have no effect while no tool wrapper is attached.
                    toolWrapper.applyBeautyLevel(levelType, levelScale);
                }
            }

            @Override
            public void onHideEnd() {
                container.setVisibility(View.INVISIBLE);
                // Empties the impression set at the end of every hide; onPause does the same.
                beautyPanel.getLastImpressionHashSet().clear();
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
                // The applied-values report runs before the close-click report, and both run after
                // the dismiss listener.
                trackDismiss();
                trackCloseClick();
            }

            @Override
            public void onHideStart() {
                container.setEnabled(false);
            }
        });
        return beautyPanel;
    }


    @NonNull
    private BeautyView createBeautyLiteView() {
        BeautyOverlayView beautyOverlayView = new BeautyOverlayView(container.getContext());
        beautyOverlayView.setOnBeautyAnimCallback(new BeautyAnimCallback() {
            @Override
            public void onShowStart() {
                container.setEnabled(false);
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onShowEnd() {
                container.setEnabled(true);
            }

            @Override
            public void onLevelChanged(int levelType, float levelScale) {
                if (toolWrapper != null) {
                    toolWrapper.applyBeautyLevel(levelType, levelScale);
                }
            }

            @Override
            public void onHideEnd() {
                container.setVisibility(View.INVISIBLE);
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }

            @Override
            public void onHideStart() {
                container.setEnabled(false);
            }
        });
        return beautyOverlayView;
    }

    /**
     * Full width, content height, and pinned to the bottom of the container.
     */
    private void setupBeautyView() {
        BeautyView beautyView;
        if (StEffectUtils.isHighEnd(container.getContext())) {
            beautyView = this.createBeautyPanel();
        } else {
            beautyView = this.createBeautyLiteView();
        }
        this.beautyView = beautyView;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
        );
        container.addView(beautyView.getView(), layoutParams);
    }

    private void onContainerClick(View v) {
        setPanelShown(false);
    }

    /**
     * Needs only toolWrapper; unlike the panel callbacks it does not look up the job before
     * reporting.
     */
    private void trackDismiss() {
        if (toolWrapper == null) {
            return;
        }
        String jobId = toolWrapper.getJobId();
        int subTab = toolWrapper.getSubTab();
        tracker.reportBeautyApplied(jobId, getMediaTypeName(), subTab, beautyView.getV2Beauty(), subTab + 1);
    }

    private void trackCloseClick() {
        if (toolWrapper == null) {
            return;
        }
        String jobId = toolWrapper.getJobId();
        int subTab = toolWrapper.getSubTab();
        tracker.reportButtonBeauty(jobId, getMediaTypeName(), "close_click", subTab, beautyView.getV2Beauty(), subTab + 1);
    }

    @Override
    public void onModeChanged(int modeCode) {
        if (toolWrapper == null) {
            return;
        }
        ToolItemView toolItemView = toolWrapper.findToolItem(modeCode, 2);
        beautyView.setLevelValue(modeCode, toolItemView != null);
    }

    public BeautyView getBeautyView() {
        return this.beautyView;
    }

    /**
     * Builds the level list from the stored video levels, or an empty list when no wrapper is
     * attached. On a high-end device it holds five entries, for types 1, 2, 4, 8 and 16, otherwise
     * one entry for type 64. Each value is 0 when findToolItem(2, 2) returns null. With nothing
     * stored, the high-end defaults are 50, 40, 30, 20 and 20, and the lite default is 50.
     */
    public List<SSZMEBeautyInfoItem> getBeautyItems() {
        if (toolWrapper == null) {
            return new ArrayList<>();
        }
        ToolItemView toolItemView = toolWrapper.findToolItem(2, 2);
        boolean enable = toolItemView != null;
        Context context = container.getContext();
        List<SSZMEBeautyInfoItem> tmBeautys = new ArrayList<>();
        if (StEffectUtils.isHighEnd(context)) {
            tmBeautys.add(new SSZMEBeautyInfoItem("smooth", enable ? BeautyLevelStore.getVideoBeautyLevel(context, 1) : 0));
            tmBeautys.add(new SSZMEBeautyInfoItem("brighten", enable ? BeautyLevelStore.getVideoBeautyLevel(context, 2) : 0));
            tmBeautys.add(new SSZMEBeautyInfoItem("face", enable ? BeautyLevelStore.getVideoBeautyLevel(context, 4) : 0));
            tmBeautys.add(new SSZMEBeautyInfoItem("eye", enable ? BeautyLevelStore.getVideoBeautyLevel(context, 8) : 0));
            tmBeautys.add(new SSZMEBeautyInfoItem("contrast", enable ? BeautyLevelStore.getVideoBeautyLevel(context, 16) : 0));
        } else {
            tmBeautys.add(new SSZMEBeautyInfoItem("v1", enable ? BeautyLevelStore.getVideoBeautyLevel(context, 64) : 0));
        }
        return tmBeautys;
    }

    @Override
    public void onCameraToggled(boolean useFront) {
        if (toolWrapper == null) {
            return;
        }
        // The wrapper's mode string goes through resolveModeCode first, because findToolItem takes
        // a numeric mode.
        int mode = resolveModeCode(toolWrapper.getMode());
        ToolItemView toolItemView = toolWrapper.findToolItem(mode, 2);
        beautyView.setLevelEnabled(useFront, toolItemView != null);
    }

    public boolean isContainerVisible() {
        // Becomes false after a hide, which sets the container to INVISIBLE.
        return container.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onPause() {
        BeautyView bv = getBeautyView();
        if (bv instanceof BeautyView2) {
            ((BeautyView2) bv).getLastImpressionHashSet().clear();
        }
    }

    @Override
    protected void hidePanel() {
        beautyView.release();
    }

    @Override
    public void applyConfig(@Nullable SSZMediaCameraConfig config) {
        // A null config is ignored and the view keeps its current setup.
        if (config == null) {
            return;
        }
        beautyView.setup(config);
    }

    @Override
    protected void showPanel() {
        // The overlay map and refresh are applied before the wrapper check, so the panel is
        // refreshed even with no wrapper attached, using a null map in that case.
        this.beautyView.setBeautyOverlayMap(toolWrapper != null ? toolWrapper.getBeautyOverlayMap() : null);
        this.beautyView.refresh();
        if (toolWrapper == null) {
            return;
        }
        String jobId = toolWrapper.getJobId();
        String mode = toolWrapper.getMode();
        int subTab = toolWrapper.getSubTab();
        SSZMediaJob ssZMediaJob = SSZMediaManager.getInstance().getJob(jobId);
        if (ssZMediaJob == null) {
            return;
        }
        SSZMediaGlobalConfig config = ssZMediaJob.getGlobalConfig();
        String captureMode = TrackPageUtils.getCaptureMode(config, mode);
        // The two show reports are sent only when both the wrapper and its job can be found.
        tracker.reportLoadDetail(jobId, mode, captureMode, subTab);
        tracker.reportRecordDetail(jobId, mode, captureMode, subTab);
    }
}
