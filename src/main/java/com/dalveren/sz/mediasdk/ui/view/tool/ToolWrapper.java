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
    public void reset() {
        if (primaryTool != null) {
            primaryTool.reset();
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
    public void startPreview() {
        if (primaryTool != null) {
            primaryTool.startPreview();
        }
    }

    @Override
    public boolean isRecording() {
        return primaryTool != null && primaryTool.isRecording();
    }

    @Override
    public void setParam(int type, float value) {
        if (primaryTool != null) {
            primaryTool.setParam(type, value);
        }
    }

    @Override
    public String getCurrentLabel() {
        return primaryTool != null ? primaryTool.getCurrentLabel() : "";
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
    public boolean isSupported() {
        return primaryTool != null && primaryTool.isSupported();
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
}
