/*
 * Feeds BeautyItem rows into a RecyclerView and keeps one tapped row in selectedPosition. Each
 * bound row's click listener reports the tap to the panel listener and toggles the selection. It
 * then passes the item's value, its type code from indexToLevel and its default to the select
 * listener, and rebinds every row so only the new selection is highlighted. updateSelectedValue
 * later writes a slider value into the selected item, and resetAllValues puts every item back to
 * its default.
 */
package com.dalveren.sz.mediasdk.beauty;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.ui.adapter.BaseListAdapter;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class BeautyAdapter
        extends BaseListAdapter<BeautyItem> {
    /**
     * Log tag used by updateSelectedValue when it records the old and new value.
     */
    String TAG = "SSZBeautyAdapter";

    /**
     * Gets onBeautyItemReset with the item key on every tap; the click handler calls it without a
     * null check, so it must be set before rows are tapped.
     */
    private BeautyView2.BeautyPanelListener clickListener;
    /**
     * Optional; when null, taps still toggle the selection but nobody is told, and bind leaves
     * each row's selected state unchanged.
     */
    private BeautyView2.BeautyItemListener selectListener;
    /**
     * Integer.MIN_VALUE means no row is selected; it is the start value and the value after the
     * selected row is tapped again.
     */
    int selectedPosition = Integer.MIN_VALUE;

    /**
     * Maps a row index to a single-bit type code, 0..4 to 1, 2, 4, 8, 16, which are the type codes
     * BeautyLevelStore keys levels by. Any other index, including MIN_VALUE for no selection,
     * gives 0.
     */
    public static int indexToLevel(int position) {
        switch (position) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 4;
            case 3:
                return 8;
            case 4:
                return 16;
            default:
                return 0;
        }
    }

    /**
     * With nothing selected this returns 0; with row 3 selected it returns 8.
     */
    public int getSelectedLevel() {
        return indexToLevel(selectedPosition);
    }

    /**
     * Caches the title, icon and clickable container found in the LayoutIds.beautyItem layout.
     */
    static class BeautyViewHolder
            extends RecyclerView.ViewHolder {
        TextView titleView;
        RoundedImageView iconView;
        ConstraintLayout containerView;

        public BeautyViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(IdRes.beautyTitle);
            iconView = itemView.findViewById(IdRes.beautyIcon);
            containerView = itemView.findViewById(IdRes.beautyContainer);
        }
    }

    public BeautyAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BeautyItem item = items.get(position);
        if (holder instanceof BeautyViewHolder) {
            BeautyViewHolder viewHolder = ((BeautyViewHolder) holder);
            viewHolder.titleView.setText(item.title);
            viewHolder.iconView.setImageDrawable(context.getResources().getDrawable(item.iconRes));
            // The listener captures this bind's position; because every tap calls
            // notifyDataSetChanged, rows are rebound and the captured position is refreshed.
            viewHolder.containerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onBeautyItemReset(item.key);
                    // Tapping a new row selects it, and tapping the selected row clears the
                    // selection. For example, tapping row 2 twice gives 2 and then MIN_VALUE.
                    if (selectedPosition != position) {
                        selectedPosition = position;
                    } else {
                        // use initial value as selected position to mark no selection
                        selectedPosition = Integer.MIN_VALUE;
                    }
                    if (selectListener != null) {
                        // The level argument comes from the tapped position, not from
                        // selectedPosition, so a deselecting tap on row 2 still passes 4 together
                        // with MIN_VALUE.
                        selectListener.onItemClicked(item.value, indexToLevel(position), item.defaultValue, selectedPosition);
                        selectListener.onItemFocused(selectedPosition);
                    }
                    // Rebinds all rows, not only the tapped one, so the row that was selected
                    // before loses its highlight.
                    notifyDataSetChanged();
                }
            });
            if (selectListener != null) {
                // A row is highlighted only when it is the selected one and the listener also
                // reports that position as selectable.
                viewHolder.containerView.setSelected(position == selectedPosition && selectListener.isItemSelectable(position));
            }

            // Disabled items are drawn at half opacity (icon alpha 128 of 255, title 0.5), but
            // their click listener is still attached.
            if (item.isEnabled()) {
                viewHolder.iconView.setImageAlpha(255);
                viewHolder.titleView.setAlpha(1f);
            } else {
                viewHolder.iconView.setImageAlpha(128);
                viewHolder.titleView.setAlpha(0.5f);
            }

        }
    }

    /**
     * A null list counts as empty.
     */
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.beautyItem, parent, false);
        return new BeautyViewHolder(view);
    }

    /**
     * Writes each item's defaultValue back into value and redraws every row; selectedPosition is
     * left as it is.
     */
    public void resetAllValues() {
        List<BeautyItem> items = getItems();
        for (int i = 0; i < items.size(); i++) {
            BeautyItem item = items.get(i);
            // Reset to its defaultValue.
            item.value = item.defaultValue;
            this.items.set(i, item);
        }
        notifyDataSetChanged();
    }

    /**
     * Stores a new value for the selected item and does nothing when there is no selection or the
     * position is beyond the list. It does not notify the adapter, so rows show the change only on
     * their next bind.
     */
    public void updateSelectedValue(int beautyValue) {
        // Ensure we have a valid selected position before updating
        if (selectedPosition != Integer.MIN_VALUE) {
            List<BeautyItem> items = getItems();
            if (items != null && items.size() > selectedPosition) {
                BeautyItem item = items.get(selectedPosition);
                MediaLog.i(TAG, "updateBeautyEntity: last scale - " + item.value);
                item.value = beautyValue;
                MediaLog.i(TAG, "updateBeautyEntity: new scale - " + beautyValue);
                this.items.set(selectedPosition, item);
            }
        }
    }

    public void setClickListener(BeautyView2.BeautyPanelListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setSelectListener(BeautyView2.BeautyItemListener selectListener) {
        this.selectListener = selectListener;
    }
}
