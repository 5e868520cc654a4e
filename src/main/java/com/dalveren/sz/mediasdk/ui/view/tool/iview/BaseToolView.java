/*
 * Abstract base for tool views that keeps a ToolWrapper and a dismiss listener, maps mode strings
 * to numeric codes, runs work on a background thread, and turns a panel on or off through two
 * abstract hooks. Each ToolView callback is overridden only to pass itself to the matching static
 * method in ToolViewKt, whose shown bodies are empty, so subclasses override just the callbacks
 * they react to. setToolWrapper has to be called before resolveModeCode or getMediaTypeName return
 * anything but their defaults.
 */
package com.dalveren.sz.mediasdk.ui.view.tool.iview;

import bolts.Task;

import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.magic.MagicSelection;
import com.dalveren.sz.mediasdk.mediautils.bean.SafeRunnableWrapper;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolSelectionState;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolVisibilityState;
import com.dalveren.sz.mediasdk.ui.view.tool.ToolWrapper;

import java.util.concurrent.Callable;

public abstract class BaseToolView implements ToolView {
    protected ToolWrapper toolWrapper;
    protected ToolDismissListener dismissListener;

    /**
     * Returns 0 while no wrapper is set, even for a known mode. Otherwise "photo" gives 1, "video"
     * gives 2, "template" gives 4 and any other string gives 0. A null mode with a wrapper set
     * throws NullPointerException, because Java's string switch does.
     */
    protected int resolveModeCode(String mode) {
        if (toolWrapper == null) {
            return 0;
        }
        switch (mode) {
            case "photo":
                return 1;
            case "video":
                return 2;
            case "template":
                return 4;
            default:
                return 0;
        }
    }

    /**
     * Returns "" while no wrapper is set. Otherwise only a current mode equal to "video" yields
     * "video", and every other mode yields "image". A null mode also yields "image", because
     * equals is called on the literal.
     */
    protected String getMediaTypeName() {
        if (toolWrapper == null) {
            return "";
        }
        return "video".equals(toolWrapper.getCurrentMode()) ? "video" : "image";
    }

    // Hands the runnable to the bolts task API, wrapped in a SafeRunnableWrapper
    protected final void runSafely(final Runnable runnable) {
        // callInBackground queues the callable on the bolts background executor and returns at
        // once. The Task it returns is dropped, so the caller cannot wait for the runnable or see
        // its result.
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                new SafeRunnableWrapper(runnable).run();
                return null;
            }
        });
    }

    /**
     * Only stores the listener; this class never calls onDismiss, so subclasses read the protected
     * field and fire it themselves.
     */
    public void setDismissListener(ToolDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    protected abstract void showPanel();

    protected abstract void hidePanel();

    @Override
    public void setToolWrapper(ToolWrapper tool) {
        this.toolWrapper = tool;
    }

    /**
     * No shown state is kept, so calling this twice with the same value runs the same hook twice.
     */
    public void setPanelShown(boolean shown) {
        if (shown) {
            showPanel();
        } else {
            hidePanel();
        }
    }

    /**
     * These overrides repeat ToolView's default bodies, so a subclass only has to override the
     * callbacks whose no-op it wants to replace.
     */
    @Override
    public void onToolItemClick(ToolSelectionState state) {
        ToolViewKt.onToolItemClick(this, state);
    }

    @Override
    public void onModeChanged(int mode) {
        ToolViewKt.onModeChanged(this, mode);
    }

    @Override
    public void onStart() {
        ToolViewKt.onStart(this);
    }

    @Override
    public void onItemSelectionChanged(int itemId, boolean selected) {
        ToolViewKt.onItemSelectionChanged(this, itemId, selected);
    }

    @Override
    public void onDestroy() {
        ToolViewKt.onDestroy(this);
    }

    @Override
    public void onFilterSelected(ToolVisibilityState state) {
        ToolViewKt.onFilterSelected(this, state);
    }

    @Override
    public void onRegionAdapted(AdaptRegion adapt) {
        ToolViewKt.onRegionAdapted(this, adapt);
    }

    @Override
    public void onRecordStart() {
        ToolViewKt.onRecordStart(this);
    }

    @Override
    public void onRecordStop() {
        ToolViewKt.onRecordStop(this);
    }

    @Override
    public void onMagicChanged(MagicSelection magic) {
        ToolViewKt.onMagicChanged(this, magic);
    }

    @Override
    public void onCameraToggled(boolean front) {
        ToolViewKt.onCameraToggled(this, front);
    }

    @Override
    public void onShow() {
        ToolViewKt.onShow(this);
    }

    @Override
    public void onHide() {
        ToolViewKt.onHide(this);
    }

    @Override
    public void onPause() {
        ToolViewKt.onPause(this);
    }

    /**
     * Empty by default; subclasses override it to read the camera config.
     */
    public void applyConfig(SSZMediaCameraConfig config) {
    }

    /**
     * Callback that subclasses fire through the dismissListener field.
     */
    public interface ToolDismissListener {
        void onDismiss();
    }
}
