/*
 * Collects a gallery's selection plumbing in one place. Queries such as canSelect, isSelected and
 * getSelectIndex go to a SelectionCallback and return false, 0 or -1 while none is set. List
 * changes fan out to every registered MediaListListener, progress goes to a single
 * ProgressListener2, and the notify methods show short toasts with formatted limits. release drops
 * the callbacks and nulls the listener list, so addListener and the dispatch methods must not run
 * after it.
 */
package com.dalveren.sz.mediasdk.ui.view.gallery;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MediaSelectionHolder<T> {

    private SelectionCallback galleryListener;

    private ProgressListener2 progressListener2;

    /**
     * Local count written by setSelectCount, separate from the callback's getSelectedCount.
     */
    private int selectCount = 0;

    private List<SSZLocalMedia> selectedMedia = new ArrayList<>();

    private List<MediaListListener> mediaListListeners = new ArrayList<>();

    public boolean canSelect(SSZLocalMedia media) {
        return galleryListener != null && galleryListener.canSelectMedia(media);
    }

    public boolean isSelected(String path) {
        return galleryListener != null && galleryListener.isPathSelected(path);
    }

    public int getSelectedCount() {
        return galleryListener != null ? galleryListener.getSelectedCount() : 0;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public int getMaxSelectNum2() {
        return galleryListener != null ? galleryListener.getMaxSelectNum() : 0;
    }

    public int getSelectIndex(String path) {
        return galleryListener != null ? galleryListener.getSelectIndex(path) : -1;
    }

    /**
     * Each dispatch method calls the listeners in registration order.
     */
    public void dispatchAdded(int position, SSZLocalMedia media) {
        for (MediaListListener l : mediaListListeners) {
            l.onItemAdded(position, media);
        }
    }
    public void dispatchCleared() {
        for (MediaListListener l : mediaListListeners) {
            l.onCleared();
        }
    }
    public void dispatchUpdated(int id, SSZLocalMedia media) {
        for (MediaListListener l : mediaListListeners) {
            l.onItemUpdated(id, media);
        }
    }
    public void dispatchRemoved(int id, SSZLocalMedia media) {
        for (MediaListListener l : mediaListListeners) {
            l.onItemRemoved(id, media);
        }
    }

    public void dispatchPreview(List<SSZLocalMedia> allSelected, List<SSZLocalMedia> selected, SSZLocalMedia selectedMedia, int position) {
        if (galleryListener != null) {
            galleryListener.onPreview(allSelected, selected, selectedMedia, position);
        }
    }

    /**
     * Progress events are dropped while no progress listener is set.
     */
    public void dispatchProgress(long progress, long total) {
        if (progressListener2 != null) {
            progressListener2.onProgress(progress, total);
        }
    }

    public void dispatchProgressStart(int progress) {
        if (progressListener2 != null) {
            progressListener2.onStart(progress);
        }
    }

    public void dispatchProgressEnd(int progress) {
        if (progressListener2 != null) {
            progressListener2.onEnd(progress);
        }
    }

    public interface MediaListListener {
        void onCleared();
        void onItemRemoved(int id, SSZLocalMedia media);
        void onItemAdded(int id, SSZLocalMedia media);
        void onItemUpdated(int id, SSZLocalMedia media);
    }

    public void release() {
        if (galleryListener != null) {
            galleryListener = null;
        }
        if (progressListener2 != null) {
            progressListener2 = null;
        }
        if (selectedMedia != null) {
            selectedMedia.clear();
            selectedMedia = null;
        }
        if (mediaListListeners != null) {
            mediaListListeners.clear();
            mediaListListeners = null;
        }
    }

    public interface ReadyCallback {
        void onReady(MediaSelectionHolder holder);
    }

    public interface ProgressListener2<T> {
        void onStart(int progress);
        void onEnd(int progress);
        void onProgress(long progress, long max);
    }

    /**
     * Does nothing without a callback. Otherwise media the callback accepts goes to onItemSelected
     * and rejected media to onSelectBlocked, so the callback owns both the check and the reaction.
     */
    public void toggleSelect(int index, SSZLocalMedia media) {
        if (galleryListener != null) {
            if (galleryListener.canSelectMedia(media)) {
                galleryListener.onItemSelected(index, media);
            } else {
                galleryListener.onSelectBlocked(media);
            }
        }
    }

    /**
     * Skips a listener already present by equals, so registering twice does not double every
     * dispatch.
     */
    public void addListener(MediaListListener l) {
        if (!mediaListListeners.contains(l)) {
            mediaListListeners.add(l);
        }
    }

    public interface SelectionCallback<T> {
        boolean isPathSelected(String path);

        int getSelectIndex(String path);

        boolean canSelectMedia(SSZLocalMedia media);

        int getSelectedCount();

        void onSelectBlocked(SSZLocalMedia media);

        void onPreview(List<SSZLocalMedia> mediaList, List<SSZLocalMedia> SelectedMediaList, SSZLocalMedia previewMedia, int mode);

        void onItemChanged(int position, SSZLocalMedia media);

        int getMaxSelectNum();

        void onItemSelected(int position, SSZLocalMedia media);
    }

    public void setSelectionCallback(SelectionCallback callback) {
        this.galleryListener = callback;
    }

    public void setSelectCount(int count) {
        selectCount = count;
    }

    public void setProgressListener(ProgressListener2 l) {
        this.progressListener2 = l;
    }

    /** Tells the user the selection is full (the count the album allows). */
    public void notifyMaxCountReached(int maxCount) {
        showTip(ResourceHelper.getFormattedString(MediaResourceIds.maxCountReached, maxCount));
    }

    /** Tells the user the video is outside the allowed duration, given in seconds. */
    public void notifyDurationOutOfRange(long minSeconds, long maxSeconds) {
        // Both bounds go in as format arguments, min first, then max.
        showTip(ResourceHelper.getFormattedString(MediaResourceIds.videoDurationOutOfRange, minSeconds, maxSeconds));
    }

    /** Tells the user the video file is larger than the allowed size in MB. */
    public void notifyFileSizeExceeded(int maxSizeMb) {
        showTip(ResourceHelper.getFormattedString(MediaResourceIds.videoFileTooLarge, maxSizeMb));
    }

    /**
     * Uses the application context, so a tip can be shown without an activity reference.
     */
    private void showTip(String text) {
        ToastUtils.showShortToast(MediaSDKSupportLibrary.get().getApplicationContext(), text);
    }

    public void notifyItemChanged(int position, SSZLocalMedia media) {
        if (galleryListener != null) {
            galleryListener.onItemChanged(position, media);
        }
    }

    /**
     * Keeps the caller's list itself rather than a copy, so release later clears the caller's
     * list.
     */
    public void setSelectedMedia(List<SSZLocalMedia> selectedMedia) {
        this.selectedMedia = selectedMedia;
    }
}
