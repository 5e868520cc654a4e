package com.dalveren.sz.mediasdk.ui.view.tool.iview;

import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.magic.MagicSelection;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolSelectionState;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolVisibilityState;
import com.dalveren.sz.mediasdk.ui.view.tool.ToolWrapper;

/**
 * Callbacks a tool receives for lifecycle, recording, camera, mode and selection changes.
 * BaseToolView forwards each one to the empty defaults in ToolViewKt.
 */
public interface ToolView {

    void onItemSelectionChanged(int itemId, boolean selected);

    void onModeChanged(int mode);

    void onFilterSelected(ToolVisibilityState state);

    void onCameraToggled(boolean front);

    void onStart();

    void onPause();

    void onDestroy();

    void onShow();

    void onHide();

    void onToolItemClick(ToolSelectionState state);

    void onRecordStart();

    void onRecordStop();

    void onRegionAdapted(AdaptRegion adapt);

    void onMagicChanged(MagicSelection magic);

    void setToolWrapper(ToolWrapper toolWrapper);
}
