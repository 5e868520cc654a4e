/*
 * Renders gallery cells with a one-based order badge and takes counts, the limit and badge
 * positions from the listener rather than the adapter. Action-button taps pass the file check and
 * the debounce before onSelectRequest. onItemSelect toggles selection directly, using the
 * adapter's index of the media.
 */
package com.dalveren.sz.mediasdk.ui.view.gallery.galleryhelper;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dalveren.sz.mediasdk.MediaSdkColors;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.ui.view.gallery.GalleryAdapter;

public class NumberedGalleryHelper extends BaseGalleryHelper<GalleryAdapter.MediaViewHolder, GalleryAdapter> {

    public NumberedGalleryHelper(Context context) {
        super(context);
    }

    @Override
    public void bindItem(GalleryAdapter.MediaViewHolder holder, SSZLocalMedia media, int position) {
        // The tint depends on the listener's total count against the listener's limit, not on this
        // helper's own maxSelectNum.
        if (getListener().getTotalSelectCount() >= getListener().getMaxSelectNum() && !getListener().isFileExists(media.getCoverPath())) {
            holder.thumbnail.setColorFilter(ContextCompat.getColor(getContext(), MediaSdkColors.selectionDisabledMask), PorterDuff.Mode.SRC_ATOP);
        } else {
            holder.thumbnail.clearColorFilter();
        }
        int index = getListener().getSelectIndex(media.getCoverPath());
        if (index != -1) {
            holder.selectedMark.setSelected(true);
            if (index != -1) {
                // The listener's index is zero-based, so the first pick shows "1".
                holder.selectedMark.setText(String.valueOf(index + 1));
            }
        } else {
            holder.selectedMark.setSelected(false);
            holder.selectedMark.setText("");
        }
    }

    @Override
    public void onItemClick(GalleryAdapter.MediaViewHolder holder, SSZLocalMedia media, int position, View v) {
        if (v == holder.actionButton) {
            handleClick(holder, media, position);
        }
    }

    @Override
    public void onItemSelect(GalleryAdapter.MediaViewHolder holder, SSZLocalMedia media, int position) {
        // This path has no file check, debounce or tracking; the adapter index alone decides
        // between onDeselect and onSelect.
        if (getAdapter().indexOfMedia(media) != -1) {
            getListener().onDeselect(media, position);
        } else {
            getListener().onSelect(media, position);
        }
    }

    private void handleClick(GalleryAdapter.MediaViewHolder holder, SSZLocalMedia media, int position) {
        // A missing cover returns before the debounce, so the click window is left unchanged.
        boolean fileExists = fileExists(media.getCoverPath());
        if (!fileExists) {
            showToast(getErrorMessage(getMediaType(media.getMimeType())));
            return;
        }

        if (!isDebounced()) {
            getListener().onSelectRequest(media, position);
        }
    }
}
