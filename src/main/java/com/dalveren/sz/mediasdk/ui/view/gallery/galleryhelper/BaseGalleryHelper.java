/*
 * Holds the state that gallery cell helpers share: context, selection listener, adapter, select
 * mode, selection limit, page name and tracker. Subclasses implement binding and click handling
 * and read this state through getters. The owning view sets it after construction through setters.
 * setSelectMode calls the onSelectModeChanged hook, and isDebounced keeps the one piece of mutable
 * click timing that every click path shares.
 */
package com.dalveren.sz.mediasdk.ui.view.gallery.galleryhelper;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.media.MediaFileUtils;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.ui.adapter.BaseListAdapter;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackingReporter;

import java.io.File;

public abstract class BaseGalleryHelper<T extends RecyclerView.ViewHolder, K extends BaseListAdapter> {
    private Context context;
    private GallerySelectionListener listener;
    /**
     * Defaults until set: select mode 1, a limit of five items, an empty page name.
     */
    private int selectMode = 1;
    private int maxSelectNum = 5;
    private String pageName = "";
    private K adapter;
    /**
     * Zero means no click has been accepted yet, so the first call is never debounced.
     */
    private long lastClickTime;
    private TrackingReporter tracker;

    public BaseGalleryHelper(Context context) {
        this.context = context;
        initTracker(context);
    }

    private void initTracker(Context context) {
        tracker = TrackEventSender.getTracker();
    }

    public abstract void onItemClick(T holder, SSZLocalMedia localMedia, int position, View v);

    public abstract void onItemSelect(T holder, SSZLocalMedia localMedia, int position);

    public abstract void bindItem(T holder, SSZLocalMedia localMedia, int position);

    public void onTimeChanged(long time) {

    }

    public void onCountChanged(int count) {

    }

    public void onDurationChanged(long duration) {

    }

    protected void onSelectModeChanged() {

    }

    public boolean fileExists(String path) {
        // The File constructor throws on a null path, so callers must pass a cover path.
        File file = new File(path);
        return file.exists();
    }

    public boolean isImage(SSZLocalMedia media) {
        String mimeType = media.getMimeType();
        // Matches values such as "image/jpeg"; a null MIME type throws here.
        return mimeType.startsWith("image");
    }

    public String getErrorMessage(int mediaType) {
        return com.ixtefen.android.appkit.tools.ResourceHelper.getString(MediaResourceIds.mediaFileMissingTip);
    }

    public K getAdapter() {
        return adapter;
    }

    public TrackingReporter getTracker() {
        return tracker;
    }

    public Context getContext() {
        return context;
    }

    public GallerySelectionListener getListener() {
        return listener;
    }

    public String getPageName() {
        return pageName;
    }

    public int getMaxSelectNum() {
        return maxSelectNum;
    }

    public int getMediaType(String mimeType) {
        return MediaFileUtils.getMediaTypeByMime(mimeType);
    }

    public int getSelectMode() {
        return selectMode;
    }

    // Treats a click within 350 ms of the previous accepted one as a repeat.
    public boolean isDebounced() {
        long currentMillis = System.currentTimeMillis();

        // Example: after a click is accepted at 1000 ms, a call at 1300 returns true and leaves
        // the timestamp alone. A call at 1360 is then accepted, because it is measured from 1000,
        // not from 1300.
        if (lastClickTime != 0 && (currentMillis - lastClickTime) < 350) {
            return true;
        } else {
            lastClickTime = System.currentTimeMillis();
            return false;
        }
    }


    public void setListener(GallerySelectionListener listener) {
        this.listener = listener;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
        // The hook runs after the field is stored, so subclasses see the new mode.
        onSelectModeChanged();
    }

    public void setAdapter(K adapter) {
        this.adapter = adapter;
    }

    public void showToast(String message) {
        ToastUtils.showShortToast(context, message);
    }
}
