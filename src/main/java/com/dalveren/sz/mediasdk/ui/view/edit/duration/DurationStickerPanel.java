/*
 * Adapts the generic StickerManager to the sticker duration view. DurationStickerPresenter
 * implements StickerHost and DurationHostAdapter implements StickerLayer; both reach the same
 * SSZMediaStickerDurationView, the presenter through the adapter it is given. The manager is built
 * with the presenter as host and an empty map, and the presenter returns the adapter as its
 * sticker layer, so selection and binding go to the duration view while added sticker views land
 * in its item container. Several callbacks are empty, and the remaining host actions forward to
 * StickerActions helpers with the presenter passed as host.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.duration;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dalveren.sz.mediasdk.sticker.StickerActions;
import com.dalveren.sz.mediasdk.sticker.StickerHost;
import com.dalveren.sz.mediasdk.sticker.StickerLayer;
import com.dalveren.sz.mediasdk.sticker.StickerManager;
import com.dalveren.sz.mediasdk.sticker.StickerViewOps;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.StickerPlugin;
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerIcon;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Sticker manager for the duration sticker view.
 */
public class DurationStickerPanel extends StickerManager {

    public static class DurationStickerPresenter implements StickerHost {

        /**
         * Starts empty and getStickerIcons returns this same list, so whatever is added to it is
         * what the host exposes as icons.
         */
        List<StickerIcon> stickerIcons = new ArrayList<>();

        private final DurationHostAdapter adapter;

        public DurationStickerPresenter(DurationHostAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void setSelectedState(boolean isSelected, StickerVm stickerVm) {
            // Reaches the view through the adapter on every call, so it always targets the view
            // the adapter holds.
            adapter.getDurationView().onStickerSelectedChanged(isSelected, stickerVm);
        }

        @Override
        public void bindPlugin(StickerPlugin<?, ?, ?> plugin, StickerVm vm) {
            // Only the view model is used; the plugin argument is not read.
            adapter.getDurationView().selectSticker(vm);
        }

        @Override
        public void bringToFront(StickerVm vm) {

        }

        @Override
        public ViewGroup getContainer() {
            // The host container is the duration view's source view, while the adapter's
            // getContainer returns its item container.
            return adapter.getDurationView().getSourceView();
        }

        @Override
        public void attachPlugin(StickerPlugin<?, ?, ?> plugin, StickerVm vm) {

        }

        @Override
        public StickerLayer getStickerLayer() {
            return adapter;
        }

        @Override
        public Executor getExecutor() {
            // A new single-thread executor is created on each call.
            return Executors.newSingleThreadExecutor();
        }

        @Override
        public List<StickerIcon> getStickerIcons() {
            return stickerIcons;
        }

        /**
         * This method and the ones below keep no state of their own; each forwards to the
         * StickerActions helper named in its body, passing this host.
         */
        @Override
        public int getStickerCount() { return StickerActions.getMaxStickerCount(this); }

        @Override
        public void onPauseHost() { StickerActions.releaseResources(this); }
        @Override
        public void onResumeHost() { StickerActions.onPause(this); }
        @Override
        public void onDestroyHost() { StickerActions.onResume(this); }
        @Override
        public void clearAllStickers() { StickerActions.refreshLayout(this); }
        @Override
        public void applyStickerFilter(String id, int value) { StickerActions.selectSticker(this, id, value); }
        @Override
        public void refreshStickers() { StickerActions.stopCapture(this); }
        @Override
        public void reportTrack(String s) { StickerActions.loadStickerPack(this, s); }
        @Override
        public void reportError(String s) { StickerActions.trackEvent(this, s); }
        @Override
        public void attachTo(Context context) { StickerActions.attachContext(this, context); }
        @Override
        public void showPicker() { StickerActions.clearStickers(this); }
        @Override
        public void openEditor(Context context, int requestCode, Serializable data) { StickerActions.openStickerEditor(this, context, requestCode, data); }
        @Override
        public void openGallery(Context context, int sourceId) { StickerActions.openStickerGallery(this, context, sourceId); }
        @Override
        public void selectItem(String id, int value) { StickerActions.deselectSticker(this, id, value); }
        @Override
        public void logEvent(String event) { StickerActions.setSearchKeyword(this, event); }
        @Override
        public void finishEditing() { StickerActions.startCapture(this); }
        @Override
        public void resetState() { StickerActions.hideStickerPicker(this); }
    }

    public static class DurationHostAdapter implements StickerLayer {

        private SSZMediaStickerDurationView durationView;

        public DurationHostAdapter(SSZMediaStickerDurationView durationView) {
            this.durationView = durationView;
        }

        @Override
        public View getDeleteButton() {
            // Returns the duration view itself rather than a separate button view.
            return durationView;
        }

        @Override
        public ViewGroup getContentContainer() {
            // No content container exists here; callers receive null.
            return null;
        }

        @Override
        public ViewGroup getContainer() {
            return durationView.getItemContainer();
        }

        @Override
        public int[] getLocation() {
            // A new array at the origin is returned on each call.
            return new int[]{0, 0};
        }

        @Override
        public void setCenterHorizontal(boolean interactive) {
            StickerViewOps.setDeleteEnabled(this, interactive);
        }

        @Override
        public void setBorderVisible(boolean visible) {

        }

        @Override
        public void setCenterVertical(boolean visible) {
            StickerViewOps.setInteractionEnabled(this, visible);
        }

        @Override
        public void addStickerView(View view) {
            // -2 is LayoutParams.WRAP_CONTENT for both sides, so each sticker view keeps its own
            // size inside the item container.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
            durationView.getItemContainer().addView(view, params);
        }

        @Override
        public void placeSticker(View view, StickerVm stickerVm, boolean relative) {

        }

        @Override
        public void clearSelection() {

        }

        public SSZMediaStickerDurationView getDurationView() {
            return durationView;
        }

        @Override
        public void refreshSticker(StickerVm stickerVm) {
            durationView.onStickerChanged(stickerVm);
        }

        @Override
        public void onStickerPlaced(StickerVm view) {
            // Placement is reported to the duration view as a deselection of that view model.
            durationView.onStickerDeselected(view);
        }

        @Override
        public void addStickerVm(StickerVm vm, int motionEvent) {
            // The int argument is passed to StickerViewOps.moveSticker unchanged.
            StickerViewOps.moveSticker(this, vm, motionEvent);
        }
    }

    public DurationStickerPanel(Context context, DurationStickerPresenter host) {
        // An empty map is passed as the manager's third argument.
        super(context, host, new HashMap<>());
        DurationStickerPresenter presenter = (DurationStickerPresenter) getHost();
    }
}
