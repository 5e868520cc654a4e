package com.ixtefen.rnrecyclerview.library.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.rnrecyclerview.library.view.RecyclerRowView;

/**
 * The item view of the list: holds one pooled content view at the list's width. A row takes the
 * height it expects; other content (the pool's blank stand-in) takes its item's default height.
 */
class ItemContainer extends ViewGroup {
    private final ReactRecyclerAdapter adapter;

    ItemContainer(Context context, ReactRecyclerAdapter adapter) {
        super(context);
        this.adapter = adapter;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = content.getMeasuredHeight();
            if (!(content instanceof RecyclerRowView) && getParent() instanceof RecyclerView) {
                int position = ((RecyclerView) getParent()).getChildAdapterPosition(this);
                if (position != RecyclerView.NO_POSITION) {
                    height = adapter.getItem(position).defaultHeight;
                }
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() > 0) {
            getChildAt(0).layout(0, 0, r - l, b - t);
        }
    }
}
