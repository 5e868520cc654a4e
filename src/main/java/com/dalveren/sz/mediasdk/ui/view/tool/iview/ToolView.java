/*
 * Every callback has a default body, and only setToolWrapper is abstract. A tool therefore
 * compiles after implementing that one method, and every callback it does not override does what
 * ToolViewKt does, which in the shown bodies is nothing. Changing behaviour for all tools
 * therefore means editing ToolViewKt rather than each implementer.
 */
package com.dalveren.sz.mediasdk.ui.view.tool.iview;

import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.magic.MagicSelection;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolSelectionState;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolVisibilityState;
import com.dalveren.sz.mediasdk.ui.view.tool.ToolWrapper;

/**
 * Callbacks a tool receives for lifecycle, recording, camera, mode and selection changes.
 * Each one defaults to ToolViewKt's body, which BaseToolView also forwards to.
 */
public interface ToolView {

    default void onItemSelectionChanged(int itemId, boolean selected) {
        ToolViewKt.onItemSelectionChanged(this, itemId, selected);
    }

    default void onModeChanged(int mode) {
        ToolViewKt.onModeChanged(this, mode);
    }

    default void onFilterSelected(ToolVisibilityState state) {
        ToolViewKt.onFilterSelected(this, state);
    }

    default void onCameraToggled(boolean front) {
        ToolViewKt.onCameraToggled(this, front);
    }

    default void onStart() {
        ToolViewKt.onStart(this);
    }

    default void onPause() {
        ToolViewKt.onPause(this);
    }

    default void onDestroy() {
        ToolViewKt.onDestroy(this);
    }

    default void onShow() {
        ToolViewKt.onShow(this);
    }

    default void onHide() {
        ToolViewKt.onHide(this);
    }

    default void onToolItemClick(ToolSelectionState state) {
        ToolViewKt.onToolItemClick(this, state);
    }

    default void onRecordStart() {
        ToolViewKt.onRecordStart(this);
    }

    default void onRecordStop() {
        ToolViewKt.onRecordStop(this);
    }

    default void onRegionAdapted(AdaptRegion adapt) {
        ToolViewKt.onRegionAdapted(this, adapt);
    }

    default void onMagicChanged(MagicSelection magic) {
        ToolViewKt.onMagicChanged(this, magic);
    }

    /**
     * The only abstract method, so ToolView has a single abstract method and a lambda can
     * implement it.
     */
    void setToolWrapper(ToolWrapper toolWrapper);
}
