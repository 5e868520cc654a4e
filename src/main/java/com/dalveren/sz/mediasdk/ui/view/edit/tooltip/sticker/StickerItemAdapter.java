/*
 * Binds a list of StickerData menu entries to rows that show an icon and a title. Taps on a row
 * are reported to one registered listener together with the row position.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.tooltip.sticker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.dalveren.sz.mediasdk.ui.adapter.BaseListAdapter;

public class StickerItemAdapter extends BaseListAdapter<StickerData> {

    public interface ItemClickListener {
        void onItemClick(StickerData data, int pos);
    }

    /**
     * Caches the row's icon, title and clickable container so binding does not repeat the view
     * lookups.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView title;
        private LinearLayout container;

        public ItemViewHolder(final View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(IdRes.iv_menu_icon);
            title = (TextView) itemView.findViewById(IdRes.tv_menu_title);
            container = (LinearLayout) itemView.findViewById(IdRes.ll_menu_item);
        }
    }

    private ItemClickListener itemClickListener2;

    public StickerItemAdapter(Context context) {
        super(context);
    }

    @Override
    public StickerItemAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_sticker_menu, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Reports zero rows when no list has been set, instead of failing on a null list.
        return getItems() == null ? 0 : getItems().size();
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener2 = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // The position indexes straight into the current list, so it must stay below the size that
        // getItemCount() returned.
        final StickerData data = getItems().get(position);
        itemHolder.title.setText(data.getText());
        // The entry's id is used as a drawable resource id for the icon.
        itemHolder.icon.setImageResource(data.getId());
        // A new click handler is attached on each bind and captures this row's data and position.
        // The listener field is checked when the tap happens, so a tap with no listener set is
        // ignored.
        itemHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener2 != null) {
                    itemClickListener2.onItemClick(data, position);
                }
            }
        });
    }
}
