/*
 * Binds a list of media entries to thumbnail cells. Each entry is loaded through Picasso, either
 * as a file image or as a "video:" request, and only non-image entries show a duration label. The
 * adapter keeps one selected position, which a thumbnail tap, setSelectedPosition and
 * onItemRemoved all update; the selection indicator is only drawn while selection mode is on.
 * Taps, long presses and delete presses go to an OnMediaEditActionListener with the bound
 * position, the entry and the thumbnail view. Click handlers capture the position passed to
 * onBindViewHolder, so they report that bind's position until the cell is bound again.
 */
package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.mediasdk.DrawableRes;
import com.dalveren.sz.mediasdk.databinding.RoundedImageBinding;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaPicasso;
import com.dalveren.sz.mediasdk.mediautils.utils.DateUtils;
import com.dalveren.sz.mediasdk.ui.adapter.BaseListAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.RequestCreator;

public class MediaEditBottomBarAdapter extends BaseListAdapter<MediaEditBottomBarEntity> {
    /**
     * Null until setListener is called; every handler checks it first, so events are dropped while
     * none is set.
     */
    OnMediaEditActionListener listener;

    public interface OnMediaEditActionListener {
        void onItemClick(int subPosition, Object data, View view);

        void onItemDelete(int position, Object data, View view);

        void onItemLongClick(int subPosition, Object data, View view);
    }

    /**
     * Index of the highlighted cell, starting at 0; nothing here checks it against the size of
     * items.
     */
    private int selectedPosition;
    /**
     * Selection held before the latest thumbnail tap, kept only so that cell can be refreshed.
     */
    private int previousPosition;
    /**
     * When false, onBindViewHolder leaves the selection indicator's visibility as the layout or an
     * earlier bind left it.
     */
    private boolean selectionMode = false;

    public void setListener(OnMediaEditActionListener listener) {
        this.listener = listener;
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public MediaEditBottomBarAdapter(Context context) {
        super(context);
    }

    /**
     * The request depends on the entry's picture type: types starting with "image" load the path
     * as a file URI, and any other type loads the path with a "video:" prefix. Both requests are
     * resized to 320x320 with center crop, only scaled down, decoded as RGB_565, and given the
     * shared tag that Picasso uses to pause, resume or cancel requests together. Exceptions are
     * swallowed only in the image branch.
     */
    private void loadThumbnail(RoundedImageView thumbnail, MediaEditBottomBarEntity item, int pos, String logAdapterType) {
        if (item.getPictureType().startsWith("image")) {
            try {
                RequestCreator requestCreator = SSZMediaPicasso.with(context)
                        .load(toFileUri(item.getPath()));
                requestCreator.resize(320, 320);
                requestCreator.centerCrop();
                requestCreator.error(DrawableRes.thumbnailDefault);
                requestCreator.tag("media_sdk_photo_tag");
                requestCreator.config(Bitmap.Config.RGB_565);
                requestCreator.onlyScaleDown();
                requestCreator.into(thumbnail);
            } catch (Exception ignored) {
            }
        } else {
            RequestCreator requestCreator = SSZMediaPicasso.with(context)
                    .load("video:" + item.getPath());
            requestCreator.resize(320, 320);
            requestCreator.centerCrop();
            requestCreator.error(DrawableRes.thumbnailDefault);
            requestCreator.tag("media_sdk_photo_tag");
            requestCreator.config(Bitmap.Config.RGB_565);
            requestCreator.onlyScaleDown();
            requestCreator.into(thumbnail);
        }
    }

    // Adjusts the selected position for an item removed at the given position.
    public void onItemRemoved(int position) {
        // The size checks use items.size() as it stands when this is called. For example, with 4
        // items, removing selected index 3 moves the selection to 2, while removing a selected
        // middle item leaves selectedPosition unchanged.
        if (position == selectedPosition) {
            if (position == 0) {
                selectedPosition = 0;
            } else if (position == items.size() - 1) {
                selectedPosition = items.size() - 2;
            }
        } else {
            // Removing an entry before the selection shifts it down by one: with the selection at
            // 3, removing 0 or 1 gives 2. With exactly two entries, removing the unselected one at
            // index 1 sets the selection to 0.
            if (position == 0) {
                selectedPosition = selectedPosition - 1;
            } else if (items.size() == 2) {
                selectedPosition = 0;
            } else if (position < selectedPosition) {
                selectedPosition = selectedPosition - 1;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new MediaEditViewHolder(RoundedImageBinding.inflate(layoutInflater, parent, false));
    }

    public int indexOfPath(String lastVideoPath) {
        for (int i = 0, size = items.size(); i < size; i++) {
            MediaEditBottomBarEntity value = items.get(i);
            if (value.getPath().equals(lastVideoPath)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Refreshes both the old and the new cell so the indicator moves; when they are equal, the
     * same cell is refreshed twice.
     */
    public void setSelectedPosition(int position) {
        int oldPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(oldPosition);
        notifyItemChanged(selectedPosition);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MediaEditViewHolder viewHolder = (MediaEditViewHolder) holder;
        final MediaEditBottomBarEntity item = items.get(position);
        item.getPath();

        final String logAdapterType = "kkkkkk";
        loadThumbnail(viewHolder.thumbnail, item, position, logAdapterType);
        // Images get no duration label; other entries show the duration formatted by DateUtils
        // together with the entry's minimum and maximum video durations.
        if (item.getPictureType().startsWith("image")) {
            viewHolder.durationText.setVisibility(View.GONE);
        } else {
            viewHolder.durationText.setVisibility(View.VISIBLE);
            viewHolder.durationText.setText(DateUtils.timeParseWithCeil(item.getDuration(), item.getVideoMinDuration(), item.getVideoMaxDuration()));
        }
        if (selectionMode) {
            if (position == selectedPosition) {
                viewHolder.selectedIndicator.setVisibility(View.VISIBLE);
            } else {
                viewHolder.selectedIndicator.setVisibility(View.GONE);
            }
        }
        viewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the cell that is already selected skips the refresh, but the listener is
                // still told.
                if (position != selectedPosition) {
                    previousPosition = selectedPosition;
                    selectedPosition = position;
                    notifyItemChanged(previousPosition);
                    notifyItemChanged(selectedPosition);
                }
                if (listener != null) {
                    listener.onItemClick(position, item, viewHolder.thumbnail);
                }
            }
        });

        viewHolder.thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long presses are reported only when there is more than one entry; returning true
                // consumes the press either way, so no click follows it.
                if (listener != null && items.size() > 1) {
                    RoundedImageView selectedView = viewHolder.thumbnail;
                    listener.onItemLongClick(position, item, selectedView);
                }
                return true;
            }
        });

        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemDelete(position, item, viewHolder.thumbnail);
                }
            }
        });


    }

    private String toFileUri(String pathOfAvatar) {
        if (pathOfAvatar.startsWith("file://")) {
            return pathOfAvatar;
        } else {
            return "file://" + pathOfAvatar;
        }
    }

    /**
     * Maps binding views to roles: roundedImage is the thumbnail, dividerView the selection
     * indicator, labelText the duration, and infoLayout the delete target.
     */
    static class MediaEditViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        RelativeLayout deleteButton;
        RoundedImageView thumbnail;
        View selectedIndicator;
        TextView durationText;

        public MediaEditViewHolder(RoundedImageBinding viewBinding) {
            super(viewBinding.getRoot());
            rootView = viewBinding.getRoot();
            thumbnail = viewBinding.roundedImage;
            selectedIndicator = viewBinding.dividerView;
            durationText = viewBinding.labelText;
            deleteButton = viewBinding.infoLayout;
        }
    }
}
