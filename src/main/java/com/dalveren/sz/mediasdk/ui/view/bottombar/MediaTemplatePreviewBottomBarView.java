/*
 * Shows the template preview's media entries in a horizontal RecyclerView, marks the selected one
 * and forwards entry events through a listener held by the adapter. The view and its adapter share
 * one entity list: setPreviewData swaps in a new list, updateTrimmerEntity changes one entry in
 * place, and each then pushes the whole list to the adapter. A custom layout manager applies an
 * initial scroll only once items exist. Image loads tagged for the media SDK pause while the list
 * scrolls.
 */
package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaPicasso;
import com.dalveren.sz.mediasdk.ui.view.scroll.UserInterferingAutoScrollRecyclerView;
import com.dalveren.sz.mediasdk.IdRes;
import com.dalveren.sz.mediasdk.LayoutIds;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MediaTemplatePreviewBottomBarView extends RelativeLayout {

    PreviewMediaAdapter adapter;
    UserInterferingAutoScrollRecyclerView recyclerView;
    /**
     * Starts empty and is handed to the adapter, so the adapter and this view share the same list
     * until setPreviewData replaces it.
     */
    private ArrayList<MediaEditBottomBarEntity> entities = new ArrayList<>();

    public MediaTemplatePreviewBottomBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaTemplatePreviewBottomBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(LayoutIds.media_template_preview_bottom_bar, this, true);
        recyclerView = rootView.findViewById(IdRes.preview_recycler_view);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Loads under this tag pause during any drag or fling and resume once scrolling
                // stops.
                Picasso picasso = SSZMediaPicasso.with(getContext());
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    picasso.resumeTag("media_sdk_photo_tag");
                } else {
                    picasso.pauseTag("media_sdk_photo_tag");
                }
            }
        });
        adapter = new PreviewMediaAdapter(getContext());
        adapter.setEntities(entities);
        PendingScrollLayoutManager layoutManager = new PendingScrollLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        // Requests item 0 with a 10 px offset from the start edge, applied on the first layout
        // that has items.
        layoutManager.setPendingScroll(0, 10);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void selectItem(int selectedPosition) {
        if (adapter != null) {
            // Scrolls only when the list allows auto scroll, while the selection is set every
            // time.
            if (recyclerView.canAutoScroll()) {
                recyclerView.smoothScrollToPosition(selectedPosition);
            }
            adapter.setSelectedPosition(selectedPosition);
        }
    }

    public void updateTrimmerEntity(int editMediaPosition, SSZTrimmerEntity trimmerEntity) {
        // editMediaPosition must be a valid index into the current list, or get throws; the entity
        // is changed in place and then the full list goes to the adapter.
        entities.get(editMediaPosition).setTrimmerEntity(trimmerEntity);
        adapter.updateEntities(entities);
    }

    public ArrayList<MediaEditBottomBarEntity> getMediaEditBottomBarEntities() {
        // Returns the live list, not a copy.
        return entities == null ? new ArrayList<MediaEditBottomBarEntity>() : entities;
    }

    class PendingScrollLayoutManager extends LinearLayoutManager {
        private int pendingPosition = RecyclerView.NO_POSITION;
        private int pendingOffset = RecyclerView.NO_POSITION;

        public PendingScrollLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public void setPendingScroll(int position, int offset) {
            pendingPosition = position;
            pendingOffset = offset;
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            // Apply the pending scroll once, on the first layout that has items
            if (pendingPosition != RecyclerView.NO_POSITION
                    && state.getItemCount() > 0) {
                scrollToPositionWithOffset(pendingPosition, pendingOffset);
                // Cleared after use so that later layouts do not jump back to the pending
                // position.
                pendingPosition = RecyclerView.NO_POSITION;
                pendingOffset = RecyclerView.NO_POSITION;
            }
            super.onLayoutChildren(recycler, state);
        }

        @Override
        public void onRestoreInstanceState(Parcelable state) {
            // Restored state takes precedence over the pending scroll
            pendingPosition = RecyclerView.NO_POSITION;
            pendingOffset = RecyclerView.NO_POSITION;
            super.onRestoreInstanceState(state);
        }
    }

    public void setOnBottomEventCallBack(OnBottomEventListener onBottomEventListener) {
        // Writes the adapter's listener field directly; a later call replaces the earlier
        // listener.
        adapter.listener = onBottomEventListener;
    }

    public void setPreviewData(ArrayList<MediaEditBottomBarEntity> datas) {
        // A null or empty list is ignored, and the previous entries stay shown.
        if (datas != null && datas.size() > 0) {
            this.entities = datas;
            adapter.updateEntities(datas);
        }
    }

    public interface OnBottomEventListener {
        public void onEvent(MediaEditBottomBarEntity entity, int selectedPosition);
    }
}
