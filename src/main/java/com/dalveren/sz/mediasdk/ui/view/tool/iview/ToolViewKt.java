/*
 * Holds the shared static bodies for ToolView callbacks, each taking the receiving ToolView as an
 * explicit first parameter. Every method here is empty, so both the ToolView defaults and
 * BaseToolView's forwarding end in a no-op.
 */
package com.dalveren.sz.mediasdk.ui.view.tool.iview;

import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.magic.MagicSelection;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolSelectionState;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolVisibilityState;

public final class ToolViewKt {
    /**
     * A body added here runs for every tool that does not override the callback, whether it
     * reaches this method through a ToolView default or through BaseToolView.
     */
    public static void onRegionAdapted(ToolView $this, AdaptRegion adapt) {
    }

    public static void onFilterSelected(ToolView $this, ToolVisibilityState state) {
    }

    public static void onCameraToggled(ToolView $this, boolean front) {
    }

    /**
     * Receives the same int that onModeChanged was given, unchanged.
     */
    public static void onModeChanged(ToolView $this, int toolMode) {
    }

    public static void onStart(ToolView $this) {
    }

    public static void onMagicChanged(ToolView $this, MagicSelection magic) {
    }

    public static void onPause(ToolView $this) {
    }

    public static void onToolItemClick(ToolView $this, ToolSelectionState state) {
    }

    public static void onShow(ToolView $this) {
    }

    public static void onHide(ToolView $this) {
    }

    public static void onRecordStart(ToolView $this) {
    }

    public static void onRecordStop(ToolView $this) {
    }

    public static void onItemSelectionChanged(ToolView $this, int itemId, boolean selected) {
    }

    public static void onDestroy(ToolView $this) {
    }
}
