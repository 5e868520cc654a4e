/*
 * Shows image thumbnails in a RecyclerView grid and keeps a multi-selection capped at
 * maxSelectCount. mItems holds every image and mSelectedItems holds the chosen ones in the order
 * they were picked, while each ImageItem's select flag is kept in step with that list. When
 * mShowIndex is set, a tap toggles selection and each cell shows its 1-based pick order as a
 * badge. Every tap then reaches the ImageClickListener, and each toggle redraws the whole grid so
 * the badges renumber.
 */
package com.dalveren.bke.lib.media.imagepicker.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.co.R;
import com.dalveren.bke.lib.media.imagepicker.bean.ImageItem;
import com.dalveren.bke.lib.media.imagepicker.loader.GlideImageLoader;
import com.dalveren.bke.lib.media.imagepicker.loader.ImageLoader2;
import com.dalveren.bke.lib.media.imagepicker.util.DisplayUtils;

import java.util.ArrayList;
import java.util.LinkedList;

public class ImageAdapter extends RecyclerView.Adapter {

    public Activity mActivity;
    public ArrayList<ImageItem> mItems = new ArrayList<>(); // all data
    public ArrayList<ImageItem> mSelectedItems = new ArrayList<>(); // selected data
    /**
     * The cap applies only to new picks; setMaxSelectCount replaces it.
     */
    public int maxSelectCount = 5;
    public int mImageSize;
    public boolean mShowIndex;
    public ImageLoader2 mImageLoader;
    public LayoutInflater mInflater;
    public ImageClickListener listener;

    public ImageAdapter(Activity activity, ArrayList<ImageItem> images, boolean showIndex) {
        this.mActivity = activity;
        if (images != null) {
            // The caller's list is kept, not copied, so updateItems clears and refills that same
            // list object.
            mItems = images;
        }
        this.mShowIndex = showIndex;
        this.mImageSize = DisplayUtils.getItemWidth(activity);
        this.mInflater = LayoutInflater.from(activity);
        this.mImageLoader = new GlideImageLoader();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * 让adapter处理图片间的选择逻辑
     */
    public final void toggleSelect(int position) {
        ImageItem item = mItems.get(position);

        // 已经达到本adapter最大选中数量时，不允许再新选择
        if (mSelectedItems.size() >= maxSelectCount && !mSelectedItems.contains(item)) {
            return;
        }

        // The item's own select flag decides whether this adds or removes it. With a cap of 5 and
        // five items already selected, tapping a sixth unselected item returns early, but tapping
        // a selected one still removes it. After a removal, the full redraw renumbers the badges:
        // if B, the second of A, B, C, is removed, C's badge goes from 3 to 2.
        if (item.select) {
            item.select = false;
            mSelectedItems.remove(item);
        } else {
            item.select = true;
            mSelectedItems.add(item);
        }
        // 更新UI
        notifyDataSetChanged();
    }

    /**
     * 设置数据选择的数量上限 默认5
     */
    public void setMaxSelectCount(int maxSelectCount) {
        // Only values above 1 are taken. For example, setMaxSelectCount(1), 0 or a negative all
        // leave the cap at 5.
        if(1 < maxSelectCount) {
            this.maxSelectCount = maxSelectCount;
        } else {
            this.maxSelectCount = 5;
        }
    }

    /**
     * 外部事件更新数据
     */
    public void updateItems(LinkedList<ImageItem> items) {
        // Only mItems is replaced, and mSelectedItems is left as it was, so earlier picks stay
        // selected.
        if (mItems != null) {
            mItems.clear();
        }
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changes the caller makes to it also change the adapter's
     * selection.
     */
    public final ArrayList<ImageItem> getSelectedItems() {
        return mSelectedItems;
    }

    public ImageViewHolder createItemViewHolder(ViewGroup parent) {

        return new ImageViewHolder(mInflater.inflate(R.layout.seabank_sdk_item_image, parent, false));
    }

    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // Sets the badge only in index mode; getSelectionIndex returns an empty string for
        // unselected items, which clears the badge text.
        if (mShowIndex) {
            ImageItem item = mItems.get(position);
            holder.selectDotView.setSelected(item.select);
            holder.selectDotView.setText(getSelectionIndex(item));
        }
        holder.bindData(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return this.createItemViewHolder(parent);
    }

    /**
     * Every holder comes from createItemViewHolder, so the cast to ImageViewHolder holds and the
     * call goes to the typed overload.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        this.onBindViewHolder((ImageViewHolder) holder, position);
    }

    public ImageItem getItem(int position) {
        return mItems.get(position);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbView;
        public TextView selectDotView;

        /**
         * create holder
         *
         * @param itemView contentView
         */

        public ImageViewHolder(View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.iv_thumb);
            selectDotView = itemView.findViewById(R.id.tv_dot);
            // The badge is hidden entirely when pick order is not shown, and it starts unselected
            // until a bind sets it.
            if (selectDotView != null) {
                selectDotView.setVisibility(mShowIndex ? View.VISIBLE : View.GONE);
                selectDotView.setSelected(false);
            }
            // Each cell's height is fixed to mImageSize, while its width fills the column.
            itemView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, mImageSize));
        }

        public void bindData(int position) {
            final ImageItem item = getItem(position);
            // The click handler is attached again on each bind and captures the item now in this
            // cell.
            thumbView.setOnClickListener(view -> onItemClick(item, view));

            ((GlideImageLoader) mImageLoader).loadImage(mActivity, item.path, thumbView, mImageSize, mImageSize);

        }

        private void onItemClick(ImageItem item, View view) {
            if (mShowIndex) {
                // indexOf matches by equals and returns the first match, and that index is passed
                // to toggleSelect.
                int index = mItems.indexOf(item);
                toggleSelect(index);
            }
            // The listener is called on every tap, after any toggle, whether or not index mode is
            // on.
            if (listener != null) {
                listener.onImageItemClick(item);
            }
        }
    }

    /**
     * if the item is selected, return its 1-based position among the selected items
     *
     * @param item ImageItem
     * @return position, or an empty string if not selected
     */
    public final String getSelectionIndex(ImageItem item) {
        // Scans the selection in pick order using equals. For example, with A, B and C selected,
        // passing C returns "3".
        for (int i = 0; i < mSelectedItems.size(); ++i) {
            ImageItem selected = mSelectedItems.get(i);
            if (selected.equals(item)) {
                return String.valueOf(i + 1);
            }
        }
        return "";
    }

    public interface ImageClickListener {

        void onImageItemClick(ImageItem item);
    }

    public void setItemClickListener(ImageClickListener listener) {
        this.listener = listener;
    }
}
