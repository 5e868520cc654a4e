/*
 * A tool item that switches an on/off option held by the shared tool wrapper: a click flips the
 * selection, the wrapper decides whether the change takes effect, and a switch event is reported
 * with the job's capture mode. Disabling the view also forces the option off in the wrapper, and
 * showing the back camera disables it.
 */
package com.dalveren.sz.mediasdk.ui.view.tool.icon;

import android.content.Context;
import android.util.AttributeSet;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.mediasdk.DrawableRes;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.mediasdk.util.track.TrackingReporter;

public class ToggleToolView extends ToolItemView {

    /**
     * Assigned in initViews, which the base constructor runs; it must keep no initializer, because
     * field initializers run after the super constructor and would overwrite the value.
     */
    private TrackingReporter trackingReporter;

    public ToggleToolView(Context context) {
        this(context, null);
    }

    public ToggleToolView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleToolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCameraToggled(boolean showBackCamera) {
        setEnabled(!showBackCamera);
    }

    @Override
    public void onStart() {
        updateVisibility();
        // A disabled wrapper state goes through setEnabled(false), which also turns the option
        // off; otherwise the item is enabled and asks for the option to start off.
        if (toolWrapper != null && toolWrapper.isToggleDisabled()) {
            setEnabled(false);
        } else {
            setEnabled(true);
            updateSelected(false);
        }
    }

    @Override
    protected void setupListeners() {
        setOnClickListener(v -> {
            if (toolWrapper != null) {
                boolean newSelection = !isSelected();
                // Selection is changed before the job lookup, so the toggle still flips when no
                // job is found; only the report is skipped.
                updateSelected(newSelection);

                String jobId = toolWrapper.getJobId();
                String activeType = toolWrapper.getActiveType();
                SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
                if (null == job) {
                    return;
                }
                SSZMediaGlobalConfig config = job.getGlobalConfig();
                int maxCount = toolWrapper.getMaxCount();
                // isSelected() is read after updateSelected, so when the wrapper rejects the
                // change the report carries the unchanged state.
                trackingReporter.reportSwitchEvent(jobId, activeType, isSelected(), TrackPageUtils.getCaptureMode(config, activeType), maxCount);
            }
        });
    }

    public void updateSelected(boolean selected) {
        // The view's selected state follows only a change the wrapper accepts; a rejected toggle
        // leaves the view as it was.
        if (toolWrapper != null && toolWrapper.applyToggle(selected)) {
            setSelected(selected);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling resets the option in the wrapper and clears the selection whatever applyToggle
        // returns; enabling leaves the selection alone.
        if (!enabled && toolWrapper != null) {
            toolWrapper.applyToggle(false);
            setSelected(false);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleAndIcon(ResourceHelper.getString(MediaResourceIds.toggleTitle), DrawableRes.toggleIcon);
        trackingReporter = TrackEventSender.getTracker();
    }
}
