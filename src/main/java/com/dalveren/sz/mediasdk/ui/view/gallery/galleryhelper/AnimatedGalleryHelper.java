/*
 * Drives a gallery cell's selection UI from the adapter's own selected-media state and reports
 * each selection attempt to the tracker. bindItem sets the click area, adds a disabled tint once
 * the adapter holds maxSelectNum items, and sets the order badge. Taps on the action button pass
 * through handleClick to onSelectRequest. onItemSelect checks the cover file and the debounce
 * window, then either toggles membership through the listener or logs an over-limit attempt.
 * Changing the select mode clears the adapter's selection, so setAdapter must be called before
 * setSelectMode.
 */
package com.dalveren.sz.mediasdk.ui.view.gallery.galleryhelper;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.animation.Animation;

import androidx.core.content.ContextCompat;

import com.dalveren.sz.mediasdk.MediaSdkAnimRes;
import com.dalveren.sz.mediasdk.MediaSdkColors;
import com.dalveren.sz.mediasdk.media.MediaAnimations;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.ui.view.gallery.GalleryAdapter;

public class AnimatedGalleryHelper extends BaseGalleryHelper<GalleryAdapter.MediaViewHolder, GalleryAdapter> {

    /**
     * One Animation instance is loaded in the constructor and started on whichever badge was just
     * selected.
     */
    private Animation selectAnimation;

    public AnimatedGalleryHelper(Context context) {
        super(context);
        selectAnimation = MediaAnimations.loadAnimation(context, MediaSdkAnimRes.selectAnim);
    }

    @Override
    public void bindItem(GalleryAdapter.MediaViewHolder holder, SSZLocalMedia media, int position) {
        // Select mode 2 shows the click area and selection numbers; mode 3 skips the full-selection mask.
        if (getSelectMode() == 2) {
            holder.clickArea.setVisibility(View.VISIBLE);
        } else {
            holder.clickArea.setVisibility(View.GONE);
        }
        if (getSelectMode() != 3) {
            // Example: with maxSelectNum 5 and five entries in the adapter's media list, every
            // unselected cell is tinted and the five chosen cells stay clear; in mode 3 the
            // current filter is left as it is.
            if (getAdapter().getMediaList().size() >= getMaxSelectNum() && !getAdapter().containsMedia(media)) {
                holder.thumbnail.setColorFilter(ContextCompat.getColor(getContext(), MediaSdkColors.selectionDisabledMask), PorterDuff.Mode.SRC_ATOP);
            } else {
                holder.thumbnail.clearColorFilter();
            }
        }
        if (getSelectMode() == 2 && getAdapter().containsMedia(media)) {
            holder.selectedMark.setSelected(true);
            if (getAdapter().indexOfMediaAfter(media) != -1) {
                // The adapter's index is shown as it is, with no offset added.
                holder.selectedMark.setText(String.valueOf(getAdapter().indexOfMediaAfter(media)));
            }
        } else {
            holder.selectedMark.setSelected(false);
            holder.selectedMark.setText("");
        }

    }

    @Override
    public void onItemClick(GalleryAdapter.MediaViewHolder holder, SSZLocalMedia media, int position, View v) {
        // Only the action button leads to a select request; clicks on any other child view are
        // ignored.
        if (v == holder.actionButton) {
            handleClick(holder, media, position);
        }
    }

    @Override
    public void onItemSelect(GalleryAdapter.MediaViewHolder holder, SSZLocalMedia media, int position) {
        // The cover file is checked before the debounce, so a missing file shows the toast without
        // taking up the click window.
        boolean fileExists = fileExists(media.getCoverPath());
        if (!fileExists) {
            showToast(getErrorMessage(getMediaType(media.getMimeType())));
            return;
        }

        if (!isDebounced()) {
            // canSelect is asked even for an item that is already selected, so a false answer logs
            // exceed_selection and leaves that item selected.
            if (getListener().canSelect(media)) {
                boolean wasSelected = getAdapter().containsMedia(media);
                toggleSelection(holder, media, position);
                // Membership before the toggle decides which action is reported.
                trackSelection(media, wasSelected ? "cancel_selection" : "true");
            } else {
                trackSelection(media, "exceed_selection");
            }
        }
    }

    private void selectWithAnimation(GalleryAdapter.MediaViewHolder holder, SSZLocalMedia media, int position) {
        holder.selectedMark.setSelected(true);
        holder.selectedMark.startAnimation(selectAnimation);
        getListener().onSelect(media, position);
    }

    private void selectMedia(GalleryAdapter.MediaViewHolder holder, SSZLocalMedia media, int position) {
        getListener().onSelect(media, position);
    }


    private void handleClick(GalleryAdapter.MediaViewHolder holder, SSZLocalMedia media, int position) {
        boolean fileExists = fileExists(media.getCoverPath());
        if (!fileExists) {
            showToast(getErrorMessage(getMediaType(media.getMimeType())));
            return;
        }

        if (!isDebounced()) {
            getListener().onSelectRequest(media, position);
        }
    }

    private void toggleSelection(GalleryAdapter.MediaViewHolder holder, SSZLocalMedia media, int position) {
        // Adapter membership decides the direction; deselecting clears the badge before
        // onDeselect, and selecting in mode 3 calls onSelect without touching or animating the
        // mark.
        if (getAdapter().containsMedia(media)) {
            holder.selectedMark.setSelected(false);
            holder.selectedMark.setText("");
            getListener().onDeselect(media, position);
        } else {
            if (getSelectMode() == 3) {
                selectMedia(holder, media, position);
            } else {
                selectWithAnimation(holder, media, position);
            }
        }
    }

    private void trackSelection(SSZLocalMedia media, String actionType) {
        String type;
        // Any MIME type that does not start with "image" is reported as video.
        if (isImage(media)) {
            type = "photo";
        } else {
            type = "video";
        }

        // The tracker call carries the page name, the media kind and the action string, with an
        // empty last field.
        getTracker().reportErrorDetail(getPageName(), type, actionType, "");
    }

    @Override
    protected void onSelectModeChanged() {
        super.onSelectModeChanged();
        // Runs on every setSelectMode call, even when the value is unchanged, and needs the
        // adapter to be set already.
        getAdapter().clearSelectedMedia();
    }
}
