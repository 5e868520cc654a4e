/*
 * Builds and configures the camera tool icons by numeric type: 1 mode, 2 switch, 4 flash, 5 speed,
 * 6 effect, 7 magic. Each create method makes a view of the right class and runs its bind method,
 * which checks the supportMode bits and sets the type, mode, and for types 1, 2, 4 and 5 the
 * title, icon, click handler and impression reporter. A bind returning false makes its create
 * method return null. bindToolByMode reruns the bind step on an existing view for types 1, 2, 4
 * and 5. Click handlers and reporters read the ToolWrapper set through setToolWrapper when they
 * run, forward to it and report usage through the shared tracker.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.mediasdk.DrawableRes;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.mediautils.utils.SpUtils;
import com.dalveren.sz.mediasdk.ui.view.tool.icon.CameraSwitchToolView;
import com.dalveren.sz.mediasdk.ui.view.tool.icon.ToggleToolView;
import com.dalveren.sz.mediasdk.ui.view.tool.icon.ToolItemView;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.mediasdk.util.track.TrackingReporter;

public class ToolFactory {
    private final Context context;
    private final TrackingReporter tracker;
    /**
     * Read at click time by every handler, so setting it after the tools are built still works;
     * bindSpeedTool also reads it while binding.
     */
    private ToolWrapper toolWrapper;

    public ToolFactory(Context context) {
        this.context = context;
        tracker = TrackEventSender.getTracker();
    }

    private boolean bindModeTool(ToolItemView tool, int supportMode) {
        // Bits 1 and 2 are checked here; e.g. supportMode 1 or 2 binds and 4 alone does not. The
        // caller's supportMode is kept as given.
        if ((supportMode & 3) == 0) {
            return false;
        }
        tool.setTitleAndIcon(ResourceHelper.getString(MediaResourceIds.modeToolTitle), DrawableRes.modeToolIcon);
        tool.setOnClickListener(this::onModeClicked);
        tool.setImpressionStrategy(this::reportEffectTool);
        tool.setToolType(1);
        tool.setSupportMode(supportMode);
        return true;
    }

    private boolean bindSpeedTool(ToolItemView tool, int supportMode) {
        // Only bit 2 is accepted, so supportMode 1 returns false and createSpeedTool returns null.
        if ((supportMode & 2) == 0) {
            return false;
        }
        tool.setTitleAndIcon(ResourceHelper.getString(MediaResourceIds.speedToolTitle), DrawableRes.speedToolIcon);
        tool.setOnClickListener(this::onSpeedClicked);
        tool.setImpressionStrategy(this::reportSpeedTool);
        // The selection is restored from the value stored under sp_speed_panel_state, where 1
        // means selected, and is pushed to the icon host through setShown when a wrapper is
        // already set.
        tool.setSelected(SpUtils.getInt(context, "sp_speed_panel_state") == 1);
        if (toolWrapper != null) {
            toolWrapper.setShown(tool.isSelected());
        }
        tool.setToolType(5);
        // Stored as 2 even when supportMode also had bit 1, e.g. 3.
        tool.setSupportMode(2);
        return true;
    }

    private boolean bindEffectTool(ToolItemView tool, int supportMode) {
        if ((supportMode & 3) == 0) {
            return false;
        }
        // Types 6 and 7 get no title, icon or click handler from this class; only the type and
        // mode are set on their view.
        tool.setToolType(6);
        tool.setSupportMode(supportMode);
        return true;
    }

    private boolean bindFlashTool(ToolItemView tool, int supportMode) {
        if ((supportMode & 2) == 0) {
            return false;
        }
        tool.setTitleAndIcon(ResourceHelper.getString(MediaResourceIds.flashToolTitle), DrawableRes.flashToolIcon);
        // The flash tool's click goes through onEffectClicked, so its selection flips only when
        // trySetEnabled accepts the new state.
        tool.setOnClickListener(this::onEffectClicked);
        tool.setImpressionStrategy(this::reportFlashTool);
        tool.setToolType(4);
        tool.setSupportMode(2);
        return true;
    }

    private boolean bindSwitchTool(ToolItemView tool, int supportMode) {
        if ((supportMode & 2) == 0) {
            return false;
        }
        tool.setTitleAndIcon(ResourceHelper.getString(MediaResourceIds.switchToolTitle), DrawableRes.switchToolIcon);
        tool.setOnClickListener(this::onSwitchClicked);
        // Impressions of the switch tool are reported through reportModeTool.
        tool.setImpressionStrategy(this::reportModeTool);
        tool.setToolType(2);
        tool.setSupportMode(2);
        return true;
    }

    private boolean bindMagicTool(ToolItemView tool, int supportMode) {
        if ((supportMode & 3) == 0) {
            return false;
        }
        tool.setToolType(7);
        tool.setSupportMode(supportMode);
        return true;
    }

    /**
     * Unknown types return null, as do known types whose bind step rejects supportMode; e.g. type
     * 5 with supportMode 1 yields null.
     */
    public ToolItemView createToolByType(int type, int supportMode) {
        ToolItemView tool;
        switch (type) {
            case 1:
                tool = createModeTool(supportMode);
                break;
            case 4:
                tool = createFlashTool(supportMode);
                break;
            case 2:
                tool = createSwitchTool(supportMode);
                break;
            case 5:
                tool = createSpeedTool(supportMode);
                break;
            case 6:
                tool = createEffectTool(supportMode);
                break;
            case 7:
                tool = createMagicTool(supportMode);
                break;
            default:
                tool = null;
                break;
        }
        return tool;
    }

    /**
     * Types 6 and 7 and unknown types are not rebound and return false, so the view keeps its
     * earlier setup.
     */
    public boolean bindToolByMode(ToolItemView tool, int type, int supportMode) {
        boolean bound;
        switch (type) {
            case 4:
                bound = bindFlashTool(tool, supportMode);
                break;
            case 2:
                bound = bindSwitchTool(tool, supportMode);
                break;
            case 5:
                bound = bindSpeedTool(tool, supportMode);
                break;
            case 1:
                bound = bindModeTool(tool, supportMode);
                break;
            default:
                bound = false;
                break;
        }
        return bound;
    }

    private ToolItemView createMagicTool(int supportMode) {
        // Types 7 and 6 use their own view classes; the view is dropped when binding fails.
        ToggleToolView tool = new ToggleToolView(context);
        if (bindMagicTool(tool, supportMode)) {
            return tool;
        }
        return null;
    }

    private ToolItemView createEffectTool(int supportMode) {
        CameraSwitchToolView tool = new CameraSwitchToolView(context);
        if (bindEffectTool(tool, supportMode)) {
            return tool;
        }
        return null;
    }

    private ToolItemView createSwitchTool(int supportMode) {
        ToolItemView tool = new ToolItemView(context);
        if (bindSwitchTool(tool, supportMode)) {
            return tool;
        }
        return null;
    }

    private ToolItemView createSpeedTool(int supportMode) {
        ToolItemView tool = new ToolItemView(context);
        if (bindSpeedTool(tool, supportMode)) {
            return tool;
        }
        return null;
    }

    private ToolItemView createModeTool(int supportMode) {
        ToolItemView tool = new ToolItemView(context);
        if (bindModeTool(tool, supportMode)) {
            return tool;
        }
        return null;
    }

    private ToolItemView createFlashTool(int supportMode) {
        ToolItemView tool = new ToolItemView(context);
        if (bindFlashTool(tool, supportMode)) {
            return tool;
        }
        return null;
    }


    private void onSwitchClicked(View view) {
        ToolWrapper wrapper = toolWrapper;
        if (wrapper != null) {
            // A switch click calls clear on the icon host through the wrapper.
            wrapper.clear();
        }
    }

    private void reportModeTool(ToolWrapper t) {
        String mode = t.getCurrentMode();
        // The mode and selected index come from the primary host, and the label is its job id
        // text.
        tracker.reportUploadDetail(t.getCurrentLabel(), mode, TrackPageUtils.getCaptureModeByType(mode), t.getSelectedIndex());
    }

    private void onModeClicked(View view) {
        ToolWrapper wrapper = toolWrapper;
        if (wrapper != null) {
            // A mode click refreshes the icon host, which the wrapper also uses to open the magic
            // panel.
            wrapper.refresh();
        }
    }

    private void reportEffectTool(ToolWrapper t) {
        String mode = t.getCurrentMode();
        tracker.reportShareDetail(t.getCurrentLabel(), t.getCurrentMode(), TrackPageUtils.getCaptureModeByType(mode), t.getSelectedIndex());
    }

    private void onSpeedClicked(View view) {
        ToolWrapper t = toolWrapper;
        if (t == null) {
            return;
        }
        // The view's selection is flipped, pushed to the icon host and stored as 1 or 0 so that
        // bindSpeedTool restores it. The report counts from 1; e.g. getCount 0 reports 1.
        boolean isShown = !view.isSelected();
        view.setSelected(isShown);
        t.setShown(isShown);
        SpUtils.putInt(view.getContext(), "sp_speed_panel_state", isShown ? 1 : 0);
        String mode = t.getCurrentMode();
        tracker.reportOrderEvent(t.getCurrentLabel(), mode, TrackPageUtils.getCaptureModeByType(mode), t.getCount() + 1);
    }

    private void reportSpeedTool(ToolWrapper t) {
        String mode = t.getCurrentMode();
        tracker.reportMaterialEvent(t.getCurrentLabel(), mode, TrackPageUtils.getCaptureModeByType(mode), t.getCount() + 1);
    }

    private void onEffectClicked(View view) {
        ToolWrapper wrapper = toolWrapper;
        if (wrapper == null) {
            return;
        }
        boolean nextState = !view.isSelected();
        // trySetEnabled returns false when there is no primary host or the host rejects the state;
        // the view then keeps its selection.
        if (wrapper.trySetEnabled(nextState)) {
            view.setSelected(nextState);
        }
    }

    private void reportFlashTool(ToolWrapper t) {
        String mode = t.getCurrentMode();
        // Unlike the speed reports, the count is sent unchanged, and isReady from the primary host
        // is added.
        tracker.reportFeatureToggle(t.getCurrentLabel(), mode, TrackPageUtils.getCaptureModeByType(mode), t.getCount(), t.isReady());
    }

    public void setToolWrapper(ToolWrapper wrapper) {
        toolWrapper = wrapper;
    }
}
