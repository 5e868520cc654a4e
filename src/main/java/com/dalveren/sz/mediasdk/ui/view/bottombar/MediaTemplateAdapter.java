/*
 * Shows template slots, each either empty or holding picked media, using two cell layouts chosen
 * by whether the slot's data has a non-empty path. Empty slots show the rule's duration in seconds
 * and can be tapped to become selected, which updates selectedIndex and tells the listener. Filled
 * slots load a thumbnail through Picasso and pass two tap targets to the listener. replaceItem
 * fills a slot but keeps its rule duration, and resetItem empties a slot and makes it the selected
 * one; both redraw the whole list. A slot's data path serves as its key for lookups and counts.
 */
package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.mediasdk.DrawableRes;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.data.SSZMediaTemplateEntity;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaPicasso;
import com.dalveren.sz.mediasdk.mediautils.utils.DateUtils;
import com.dalveren.sz.mediasdk.ui.adapter.BaseListAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.RequestCreator;

import java.util.Locale;

public class MediaTemplateAdapter extends BaseListAdapter<SSZMediaTemplateEntity> {
    /**
     * View-type ids, which are also stored on entities through setAdapterType.
     */
    private static final int SELECT_ITEM = 0;
    private static final int IMAGE_ITEM = 1;

    /**
     * Slot highlighted among the empty slots; it starts at 0 and only bindSelectItem draws it.
     */
    private int selectedIndex = 0;

    private OnMediaTemplateActionListener listener;

    public interface OnMediaTemplateActionListener {
        void onItemSelected(int index, SSZMediaTemplateEntity item);

        void onOverlayClick(int index, SSZMediaTemplateEntity item);

        void onItemRemove(int index, SSZMediaTemplateEntity item);
    }

    public MediaTemplateAdapter(Context context) {
        super(context);
        // This context is used for inflation and image loading in place of the parent adapter's
        // context.
        context2 = context;
    }

    private Context context2;

    // Items that already hold media are shown as image items, the rest as select items.
    @Override
    public int getItemViewType(int position) {
        SSZMediaTemplateEntity item = items.get(position);

        // A null data object and an empty path both count as an empty slot, and countValidItems
        // uses the same test.
        if (item.getData() != null && !TextUtils.isEmpty(item.getData().getPath())) {
            return IMAGE_ITEM;
        }
        return SELECT_ITEM;
    }

    /**
     * Counts filled slots using the same test as getItemViewType; returns 0 for an empty list.
     */
    public int countValidItems() {

        int counter = 0;

        for (SSZMediaTemplateEntity item : items) {
            if (item.getData() != null && !TextUtils.isEmpty(item.getData().getPath())) {
                counter++;
            }
        }
        return counter;
    }

    /**
     * Finds a slot by its media path through indexOfKey.
     */
    public int indexOfTemplate(String key) {

        return indexOfKey(key);
    }

    public void replaceItem(int position, SSZMediaTemplateEntity item) {
        // The adapter type is set before the -1 check, so the passed entity is changed even when
        // nothing is replaced.
        item.setAdapterType(IMAGE_ITEM);
        if (position == -1) return;
        // The new entity takes the old slot's rule duration, so the slot keeps its length when its
        // media changes.
        item.getRule().setDuration(items.get(position).getRule().getDuration());
        items.set(position, item);
        notifyDataSetChanged();
    }

    /**
     * Clears the path to an empty string, which getItemViewType then treats as an empty slot, and
     * makes that slot the selected one. The slot's data must be non-null.
     */
    public void resetItem(int position) {
        if (position == -1) return;
        items.get(position).setAdapterType(SELECT_ITEM);
        items.get(position).getData().setPath("");
        selectedIndex = position;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SSZMediaTemplateEntity item = items.get(position);

        // The holder's type, not the current item, decides which bind runs; a holder matches only
        // one of the two checks.
        if (holder instanceof TemplateSelectViewHolder) {
            bindSelectItem((TemplateSelectViewHolder) holder, item, position);
        }
        if (holder instanceof TemplateImageViewHolder) {
            bindImageItem((TemplateImageViewHolder) holder, item, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context2);
        RecyclerView.ViewHolder viewHolder = null;
        // Only the two known view types get a holder.
        if (viewType == SELECT_ITEM) {
            View view = layoutInflater.inflate(LayoutIds.templateSelectItem, parent, false);
            viewHolder = new TemplateSelectViewHolder(view);
        } else if (viewType == IMAGE_ITEM) {
            View view = layoutInflater.inflate(LayoutIds.templateImageItem, parent, false);
            viewHolder = new TemplateImageViewHolder(view);
        }
        return viewHolder;
    }

    /**
     * Cell for an empty slot: a duration label and a layout that can be selected.
     */
    class TemplateSelectViewHolder extends RecyclerView.ViewHolder {
        public TextView durationText;
        public RelativeLayout itemLayout;

        public TemplateSelectViewHolder(View view) {
            super(view);
            durationText = (TextView) view.findViewById(IdRes.templateSelectDuration);
            itemLayout = (RelativeLayout) view.findViewById(IdRes.templateSelectLayout);
        }
    }

    /**
     * Cell for a filled slot: thumbnail, duration label, overlay and a delete-button container.
     */
    class TemplateImageViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView thumbnail;
        public TextView durationText;
        public RelativeLayout overlay;
        public ConstraintLayout deleteButton;

        public TemplateImageViewHolder(View view) {
            super(view);
            thumbnail = (RoundedImageView) view.findViewById(IdRes.templateThumbnail);
            durationText = (TextView) view.findViewById(IdRes.templateImageDuration);
            overlay = (RelativeLayout) view.findViewById(IdRes.templateImageOverlay);
            deleteButton = (ConstraintLayout) view.findViewById(IdRes.templateDeleteButton);
        }
    }

    private void bindSelectItem(TemplateSelectViewHolder viewHolder, final SSZMediaTemplateEntity item, final int position) {
        // The text is the ceiling-converted rule duration followed by "s", e.g. "3s" when
        // DateUtils returns 3.
        viewHolder.durationText.setText(String.format(Locale.getDefault(), "%1$s%2$s", String.valueOf(DateUtils.timeConvertWithCeil(item.getRule().getDuration())), "s"));
        boolean isSelected = position == selectedIndex;
        // The selected flag drives the layout's drawable state.
        viewHolder.itemLayout.setSelected(isSelected);
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, a tap neither moves the selection nor redraws the list.
                if (null != listener) {
                    selectedIndex = position;
                    notifyDataSetChanged();
                    listener.onItemSelected(position, item);
                }
            }
        });
    }

    /**
     * Returns the first slot whose data path equals key, skipping slots with null data; returns -1
     * when none match.
     */
    private int indexOfKey(String key) {
        for (int i = 0, size = items.size(); i < size; i++) {
            SSZMediaTemplateEntity value = items.get(i);
            if (value.getData() != null) {
                if (value.getData().getPath().equals(key)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Only bound for slots with a non-empty data path, so getData() is non-null here.
     */
    private void bindImageItem(TemplateImageViewHolder viewHolder, final SSZMediaTemplateEntity item, final int position) {

        final String logAdapterType = item.getData().getPath();
        loadThumbnail(viewHolder.thumbnail, item, position, logAdapterType);

        viewHolder.durationText.setText(String.format(Locale.getDefault(), "%1$s%2$s", String.valueOf(DateUtils.timeConvertWithCeil(item.getRule().getDuration())), "s"));
        // A tap on the overlay reports onItemRemove, and a tap on the delete button reports
        // onOverlayClick.
        viewHolder.overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onItemRemove(position, item);
                }
            }
        });
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onOverlayClick(position, item);
                }
            }
        });
    }

    /**
     * Uses the same Picasso setup as the edit bar. MIME types starting with "image" load as file
     * URIs inside a try that swallows errors, and other types load a "video:" path. Both give
     * 320x320 center-cropped RGB_565 bitmaps under the shared tag.
     */
    private void loadThumbnail(RoundedImageView thumbnail, SSZMediaTemplateEntity item, int pos, String logAdapterType) {
        if (item.getData().getMimeType().startsWith("image")) {
            try {
                RequestCreator requestCreator = SSZMediaPicasso.with(context2).
                        load(toFileUri(item.getData().getPath()));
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
            RequestCreator requestCreator = SSZMediaPicasso.with(context2)
                    .load("video:" + item.getData().getPath());
            requestCreator.resize(320, 320);
            requestCreator.centerCrop();
            requestCreator.error(DrawableRes.thumbnailDefault);
            requestCreator.tag("media_sdk_photo_tag");
            requestCreator.config(Bitmap.Config.RGB_565);
            requestCreator.onlyScaleDown();
            requestCreator.into(thumbnail);
        }
    }

    private String toFileUri(String pathOfAvatar) {
        if (pathOfAvatar.startsWith("file://")) {
            return pathOfAvatar;
        } else {
            return "file://" + pathOfAvatar;
        }
    }

    public void setListener(OnMediaTemplateActionListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the index; the list has to be refreshed before the highlight moves.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
