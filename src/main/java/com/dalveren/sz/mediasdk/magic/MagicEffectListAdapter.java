/*
 * Shows magic effects in a RecyclerView, one row per effect with a thumbnail, a name and a
 * download or progress icon that follows the effect's state. Selection takes two steps: a click on
 * an unselected row stores it as the pending position and tells the listener, and the selection
 * only moves once updateSelectionState is called with that same position. A click on the row that
 * is already selected goes to the listener as a separate event. Clicks, and exposures through
 * trackExposure, are also reported to the tracker using the page, tab type, mode and location
 * values set through the setters.
 */
package com.dalveren.sz.mediasdk.magic;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.mediasdk.DrawableRes;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaPicasso;
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.ui.adapter.BaseListAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackingReporter;
import com.squareup.picasso.Callback;

import java.util.HashSet;
import java.util.List;

public class MagicEffectListAdapter extends BaseListAdapter<SSZMediaMagicEffectEntity> {

    /**
     * Integer.MIN_VALUE means no row is selected. It can never equal a bound position, so
     * onBindViewHolder then marks every row unselected.
     */
    private int selectedPosition = Integer.MIN_VALUE;
    /**
     * The row clicked most recently that is still waiting for updateSelectionState. It is set back
     * to Integer.MIN_VALUE when the selected row is clicked again, or by resetPendingPosition.
     */
    private int pendingPosition = Integer.MIN_VALUE;
    // positions whose thumbnail has already played the fade-in animation
    private HashSet<Integer> downloadedIds;
    /**
     * Set to true by any row click and to false by onPanelHidden. updateSelectionState reads it to
     * decide whether a confirmed row stays selected.
     */
    private boolean panelVisible = true;
    private MagicEffectHelper panel;
    private String trackPage = "";
    /**
     * -1 matches neither 1 nor 2, so both name helpers return an empty string until setTabType is
     * called.
     */
    private int tabType = -1;
    private int trackLocation = -1;
    /**
     * On click, 0 sends reportSwipeDetail, 1 sends reportFilterEvent, and any other value reports
     * nothing.
     */
    private int trackMode;
    private int interactionType = 0;
    private final TrackingReporter tracker = TrackEventSender.getTracker();
    private MagicItemListener listener;

    public MagicEffectListAdapter(Context context) {
        super(context);
        downloadedIds = new HashSet<>();
    }

    /**
     * Loads a square thumbnail one fifth of the screen width, for example 1080 / 5 = 216, so
     * 216x216 center-cropped. Both Picasso's onError callback and any exception thrown while
     * building the request end in listener.onImageLoadFailed.
     */
    private void loadImage(final RoundedImageView thumbnail, final SSZMediaMagicEffectEntity entity, final int position) {
        try {
            int screenWidth = ScreenUtils.getScreenWidth(context);
            int width = screenWidth / 5;
            int height = width;
            SSZMediaPicasso.with(context)
                            .load(entity.getImageUrl())
                            .resize(width, height)
                            .centerCrop()
                            .error(DrawableRes.magic_placeholder)
                            .placeholder(DrawableRes.magic_placeholder)
                            .tag("media_sdk_photo_tag")
                            .noFade().config(Bitmap.Config.RGB_565)
                            .into(thumbnail, new Callback() {
                                @Override
                                public void onSuccess() {
                                    // The fade-in runs only the first time a given adapter
                                    // position loads, so rebinding or scrolling back shows the
                                    // image without animating it again. The set is keyed by
                                    // position, not by effect.
                                    if (!downloadedIds.contains(position)) {
                                        downloadedIds.add(position);
                                        // The drawable is captured once, so every animation frame
                                        // changes the alpha of the bitmap that was just loaded.
                                        final Drawable imageDrawable = thumbnail.getDrawable();
                                        // Ramps the drawable's alpha up to fully opaque (255) over
                                        // 500 ms.
                                        ValueAnimator valueAnimator = ValueAnimator.ofInt(255);
                                        valueAnimator.setDuration(500);
                                        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                            @Override
                                            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                                int value = (Integer) valueAnimator.getAnimatedValue();
                                                imageDrawable.setAlpha(value);
                                            }
                                        });
                                        valueAnimator.start();
                                    }

                                }

                                @Override public void onError() {
                                    if (listener != null) {
                                        listener.onImageLoadFailed();
                                    }
                                }
                            });
        } catch (Exception e) {
            if (listener != null) {
                listener.onImageLoadFailed();
            }
        }
    }

    /**
     * Picks the icon from the effect's state: 0, 5 and 6 show the download icon, 2 shows the
     * progress bar, and any other state shows neither. For mode 1 effects, when the panel reports
     * that a fallback is required, every state except 2 shows the download icon. For example,
     * state 4 would otherwise show nothing.
     */
    private void bindState(MagicViewHolder holder, SSZMediaMagicEffectEntity entity) {
        // Recycled holders keep the visibility set by their last bind, so both icons are hidden
        // first.
        resetIcons(holder);
        int state = entity.getState();
        switch (state) {
            case 0:
                holder.downloadIcon.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.progressBar.setVisibility(View.VISIBLE);
                break;
            case 5:
            case 6:
                holder.downloadIcon.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        if (entity.getMagicMode() == 1 && panel != null && panel.isFallbackRequired()) {
            if (state != 2) {
                holder.progressBar.setVisibility(View.GONE);
                holder.downloadIcon.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Rebinds every row, so each row's download and progress icons go back to what its effect's
     * state shows.
     */
    public void resetIcons() {
        notifyDataSetChanged();
    }

    /**
     * INVISIBLE keeps the icons' space in the row layout, which GONE would give up.
     */
    private void resetIcons(MagicViewHolder holder) {
        holder.downloadIcon.setVisibility(View.INVISIBLE);
        holder.progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * A changePosition of 0 sends a reportResumeFull event, and any other value sends
     * reportMusicFull. A state of 4 is passed as a boolean flag. originPosition has to be a valid
     * index into the items.
     */
    public void trackExposure(int originPosition, int changePosition, String type, int handleType, int clickTime) {
        SSZMediaMagicEffectEntity entity = getItems().get(originPosition);
        if (changePosition == 0) {
            tracker.reportResumeFull(trackPage,
                    type,
                    getTabTypeName(tabType),
                    entity.getUuid(),
                    entity.getTabName(),
                    entity.getLocation(),
                    entity.getState() == 4,
                    handleType);
        } else {
            tracker.reportMusicFull(trackPage,
                    entity.getUuid(),
                    originPosition,
                    entity.getTabName(),
                    entity.getState() == 4,
                    clickTime);
        }
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    /**
     * Rebinds every row so that the old row loses its selected flag and the new row gains it.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setTrackPage(String trackPage) {
        this.trackPage = trackPage;
    }

    public void setListener(MagicItemListener listener) {
        this.listener = listener;
    }

    public void setPanel(MagicEffectHelper panel) {
        this.panel = panel;
    }

    public void setTrackMode(int trackMode) {
        this.trackMode = trackMode;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public void setTrackLocation(int trackLocation) {
        this.trackLocation = trackLocation;
    }

    /**
     * Commits only when the position differs from the current selection and matches the pending
     * click. For example, clicking row 3 sets pending to 3, and a later updateSelectionState(3)
     * selects row 3, or clears the selection if the panel was hidden in between. pendingPosition
     * is left unchanged here.
     */
    public void updateSelectionState(int position) {
        MediaLog.i("MagicEffectListAdapter", "Magic updateSelectionState at: " + position);
        int oldSelection = selectedPosition;
        if (oldSelection != position && pendingPosition == position) {
            // the selection is only kept while the panel is visible
            if (panelVisible) {
                selectedPosition = position;
            } else {
                selectedPosition = Integer.MIN_VALUE;
            }
            notifyItemChanged(oldSelection);
            notifyItemChanged(position);
        }
    }

    /**
     * Stores the new state and rebinds just that row, so bindState redraws its icons. A null list
     * is ignored, and the position has to be in range.
     */
    public void updateDownloadState(int magicDownloadState, int position) {
        MediaLog.d("MagicEffectListAdapter", "Magic updateMagicDownloadState: " + magicDownloadState + " at position: " + position);
        if (items != null) {
            items.get(position).setState(magicDownloadState);
            notifyItemChanged(position);
        }
    }

    /**
     * Only the path changes and no rebind is requested, because binding never shows the path.
     */
    public void updateMagicPath(String path, int position) {
        if (items != null) {
            SSZMediaMagicEffectEntity entity = items.get(position);
            entity.setMagicPath(path);
            items.set(position, entity);
        }
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MagicViewHolder viewHolder = (MagicViewHolder) holder;
        // The click listener below captures this entity and position as they are at bind time.
        final SSZMediaMagicEffectEntity entity = items.get(position);
        bindState(viewHolder, entity);
        loadImage(viewHolder.thumbnail, entity, position);
        viewHolder.nameText.setText(entity.getName());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                panelVisible = true;
                MediaLog.i("MagicEffectListAdapter", "Magic cancel magicPanelIsVisibleAtTheMoment = true");
                // isSelected reflects selectedPosition at the last bind. A click on the selected
                // row clears any pending click and reports onItemSelected. Any other row becomes
                // pending, but only when a listener is set.
                if (viewHolder.itemView.isSelected()) {
                    pendingPosition = Integer.MIN_VALUE;
                    if (listener != null) {
                        listener.onItemSelected(entity);
                    }
                } else {
                    if (listener != null) {
                        pendingPosition = position;
                        listener.onItemClicked(entity, position);
                    }
                }
                // The selected flag is read after the listener has run, but it only changes at the
                // next bind, so this is normally still the value from before the click.
                if (trackMode == 0) {
                    tracker.reportSwipeDetail(trackPage,
                            getMediaTypeName(tabType),
                            getTabTypeName(tabType),
                            entity.getUuid(),
                            entity.getTabName(),
                            entity.getLocation(),
                            entity.hasDownloaded(),
                            trackLocation,
                            viewHolder.itemView.isSelected());
                } else if (trackMode == 1){
                    tracker.reportFilterEvent(trackPage,
                            entity.getUuid(),
                            position,
                            entity.getTabName(),
                            entity.getState() == 4,
                            viewHolder.itemView.isSelected(),
                            interactionType);
                }
            }
        });
        MediaLog.i("MagicEffectListAdapter", "Magic mCurrentSelectMagicEffect: " + selectedPosition);
        // The selected flag drives the row's selected look. With no selection (Integer.MIN_VALUE),
        // every row is unselected.
        if (position == selectedPosition) {
            MediaLog.i("MagicEffectListAdapter", "Magic position selected: " + position);
            viewHolder.itemView.setSelected(true);
        } else {
            MediaLog.i("MagicEffectListAdapter", "Magic position deselected: " + position);
            viewHolder.itemView.setSelected(false);
        }
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(LayoutIds.magic_effect_item, parent, false);
        return new MagicViewHolder(view);
    }

    /**
     * After this, updateSelectionState clears the selection instead of keeping it, until a row
     * click sets the flag back to true.
     */
    public void onPanelHidden() {
        panelVisible = false;
        MediaLog.i("MagicEffectListAdapter", "Magic cancel magicPanelIsVisibleAtTheMoment = false");
    }

    public void resetPendingPosition() {
        pendingPosition = Integer.MIN_VALUE;
    }

    /**
     * Looks up the row's child views once, so each bind can reuse them.
     */
    static class MagicViewHolder extends RecyclerView.ViewHolder {

        ImageView downloadIcon;
        RoundedImageView thumbnail;
        ProgressBar progressBar;
        TextView nameText;

        public MagicViewHolder(View itemView) {
            super(itemView);

            ConstraintLayout wrapper = (ConstraintLayout) itemView.findViewById(IdRes.magic_item_container);
            downloadIcon = (ImageView) itemView.findViewById(IdRes.magic_download_icon);
            thumbnail = (RoundedImageView) itemView.findViewById(IdRes.magic_thumbnail);
            progressBar = (ProgressBar) itemView.findViewById(IdRes.magic_progress);
            nameText = (TextView) itemView.findViewById(IdRes.magic_name);
        }
    }

    /**
     * Rebinds only the row that was selected before. It does nothing when no row is selected, and
     * the pending position is not touched.
     */
    public void clearSelection() {
        final int old = selectedPosition;
        if (old != Integer.MIN_VALUE) {
            selectedPosition = Integer.MIN_VALUE;
            notifyItemChanged(old);
        }
    }

    /**
     * onItemSelected fires on a click on the already selected row. onItemClicked fires for any
     * other row, with its bind position. onImageLoadFailed fires when a thumbnail fails to load.
     */
    public interface MagicItemListener {
        void onItemSelected(SSZMediaMagicEffectEntity entity);
        void onItemClicked(SSZMediaMagicEffectEntity entity, int position);
        void onImageLoadFailed();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public int getPendingPosition() {
        return pendingPosition;
    }

    /**
     * Returns null when the list is null or the position is at or past its end.
     */
    public SSZMediaMagicEffectEntity getItem(int position) {
        if (items != null && position < items.size()) {
            return items.get(position);
        } else {
            return null;
        }

    }

    /**
     * Maps tab type 1 to "single_capture" and 2 to "mixed_interaction". Any other value gives an
     * empty string.
     */
    private String getTabTypeName(int tabType) {
        String tabName = "";
        if (tabType == 1) {
            tabName = "single_capture";
        } else if (tabType == 2) {
            tabName = "mixed_interaction";
        }
        return tabName;
    }

    /**
     * Maps the same codes to a media kind: 1 to "photo" and 2 to "video". Any other value gives an
     * empty string.
     */
    private String getMediaTypeName(int tabType) {
        String tabName = "";
        if (tabType == 1) {
            tabName = "photo";
        } else if (tabType == 2) {
            tabName = "video";
        }
        return tabName;
    }
}
