package com.dalveren.sz.mediasdk.ui.view.tool;

import com.dalveren.sz.mediasdk.magic.MagicSelection;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolEnablementState;
import com.dalveren.sz.mediasdk.ui.view.tool.icon.ToolItemView;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.CameraToolHost;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolIconHost;

import java.util.HashMap;
import java.util.List;

/**
 * Exposes two hosts through both interfaces. refresh, getIcons, getIcon, getCurrentState, clear,
 * isAvailable and setShown go to secondaryTool; every other call goes to primaryTool. Either host
 * may be null. Then void calls do nothing and queries return 0, false, "" or null.
 */
public class ToolWrapper implements CameraToolHost, ToolIconHost {
    private CameraToolHost primaryTool;
    private ToolIconHost secondaryTool;

    public ToolWrapper(CameraToolHost primaryTool, ToolIconHost secondaryTool) {
        this.primaryTool = primaryTool;
        this.secondaryTool = secondaryTool;
    }

    @Override
    public void refresh() {
        if (secondaryTool != null) {
            secondaryTool.refresh();
        }
    }

    @Override
    public int getSelectedIndex() {
        return primaryTool != null ? primaryTool.getSelectedIndex() : 0;
    }

    @Override
    public List<ToolItemView> getIcons(int type, int status) {
        // Returns null, not an empty list, when there is no secondary host, so callers must check
        // for it.
        return secondaryTool != null ? secondaryTool.getIcons(type, status) : null;
    }

    @Override
    public void applyFilter(ToolEnablementState state) {
        if (primaryTool != null) {
            primaryTool.applyFilter(state);
        }
    }

    @Override
    public void onStart() {
        if (primaryTool != null) {
            primaryTool.onStart();
        }
    }

    @Override
    public void setZoom(float zoom) {
        if (primaryTool != null) {
            primaryTool.setZoom(zoom);
        }
    }

    @Override
    public HashMap<Integer, Float> getZoomValues() {
        // Returns null, not an empty map, when there is no primary host.
        return primaryTool != null ? primaryTool.getZoomValues() : null;
    }

    @Override
    public int getCurrentState() {
        // 0 is the fallback state. AlbumToolView shows its container only in state 0, so a missing
        // secondary host does not block it.
        return secondaryTool != null ? secondaryTool.getCurrentState() : 0;
    }

    @Override
    public void clear() {
        if (secondaryTool != null) {
            secondaryTool.clear();
        }
    }

    @Override
    public boolean isAvailable() {
        return secondaryTool != null && secondaryTool.isAvailable();
    }

    @Override
    public String getCurrentMode() {
        // Returns "" rather than null, so trackers that pass the mode or label on always receive a
        // string.
        return primaryTool != null ? primaryTool.getCurrentMode() : "";
    }

    @Override
    public void onShow() {
        if (primaryTool != null) {
            primaryTool.onShow();
        }
    }

    @Override
    public boolean isFrontCamera() {
        return primaryTool != null && primaryTool.isFrontCamera();
    }

    @Override
    public void setParam(int type, float value) {
        if (primaryTool != null) {
            primaryTool.setParam(type, value);
        }
    }

    @Override
    public String getJobIdText() {
        return primaryTool != null ? primaryTool.getJobIdText() : "";
    }

    @Override
    public boolean toggleFlash(boolean toggle) {
        if (primaryTool != null) {
            primaryTool.toggleFlash(toggle);
        }
        return primaryTool != null && primaryTool.toggleFlash(toggle);
    }

    @Override
    public int getCount() {
        return primaryTool != null ? primaryTool.getCount() : 0;
    }

    @Override
    public ToolItemView getIcon(int type, int status) {
        return secondaryTool != null ? secondaryTool.getIcon(type, status) : null;
    }

    @Override
    public boolean isReady() {
        return primaryTool != null && primaryTool.isReady();
    }

    @Override
    public boolean trySetEnabled(boolean enabled) {
        return primaryTool != null && primaryTool.trySetEnabled(enabled);
    }

    @Override
    public boolean applyMagic(MagicSelection magic) {
        return primaryTool != null && primaryTool.applyMagic(magic);
    }

    @Override
    public boolean openMusic() {
        return primaryTool != null && primaryTool.openMusic();
    }

    @Override
    public void switchCamera() {
        if (primaryTool != null) {
            primaryTool.switchCamera();
        }
    }

    @Override
    public void setShown(boolean shown) {
        if (secondaryTool != null) {
            secondaryTool.setShown(shown);
        }
    }

    // The tool views' names for the hosts' members above.

    /** The camera page's job id; the tools also read their configs under it. */
    public String getJobId() {
        return getJobIdText();
    }

    public String getBusinessId() {
        return getJobIdText();
    }

    public String getCurrentLabel() {
        return getJobIdText();
    }

    /** The camera's tab, "video" or "photo". */
    public String getMode() {
        return getCurrentMode();
    }

    public String getModeCode() {
        return getCurrentMode();
    }

    public String getActiveType() {
        return getCurrentMode();
    }

    /** The index of the video segment being recorded (0 before the first). */
    public int getSubTab() {
        return getCount();
    }

    public int getVideoSegmentCount() {
        return getCount();
    }

    public int getSwitchTab() {
        return getCount();
    }

    public int getMaxCount() {
        return getCount();
    }

    /** Opens the album page. */
    public void startPreview() {
        onShow();
    }

    /** Opens the music chooser; false while segments are recorded. */
    public boolean openTool() {
        return openMusic();
    }

    public void onBottomMsgClicked() {
        onStart();
    }

    public void onNextClicked(ToolEnablementState state) {
        applyFilter(state);
    }

    public void applyBeautyLevel(int type, float level) {
        setParam(type, level);
    }

    /** The camera's beauty levels by type. */
    public HashMap<Integer, Float> getBeautyOverlayMap() {
        return getZoomValues();
    }

    /**
     * The type-7 toggle is the flash: it is disabled on the front camera (the panel's
     * setToolsEnabled hands on the facing), and the take page restores the torch on the rear one.
     */
    public boolean applyToggle(boolean enabled) {
        return toggleFlash(enabled);
    }

    /** The flash toggle is disabled while the front camera is on. */
    public boolean isToggleDisabled() {
        return isFrontCamera();
    }

    /**
     * Tool icons stay hidden across a tab change while the magic or beauty panel is open (they
     * hide when it opens).
     */
    public boolean shouldHideTools() {
        return isAvailable();
    }

    /** Opens the magic panel (the icon host's refresh). */
    public void openMagicPanel() {
        refresh();
    }

    public boolean setMagicSelection(MagicSelection selection) {
        return applyMagic(selection);
    }

    public ToolItemView findToolItem(int layoutFlag, int type) {
        return getIcon(layoutFlag, type);
    }

    public List<ToolItemView> getToolItemViews(int supportMode, int type) {
        return getIcons(supportMode, type);
    }
}
