package com.ixtefen.android.uikit.fluid.tagcloud;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ixtefen.android.uikit.fluid.FluidLayout;

public class GTagCloud extends FluidLayout {

    private TagCloudAdapter adapter;
    /** The space after each tag on its line, and below each line (pixels). */
    private int childPadding;
    private int lineMargin;

    public GTagCloud(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Rebuilds every tag view from the adapter, replacing the old ones; with no adapter it does
     * nothing. setAdapter does not call this, so call refresh after it.
     */
    public void refresh() {
        if(adapter == null) {
            return;
        }

        removeAllViews();

        final int count = adapter.getCount();
        for(int index = 0; index < count; index++) {
            final View itemView = adapter.createView(getContext(), index);
            final ViewGroup.LayoutParams own = itemView.getLayoutParams();
            final MarginLayoutParams params = own instanceof MarginLayoutParams
                    ? new MarginLayoutParams((MarginLayoutParams) own)
                    : own != null ? new MarginLayoutParams(own) : (MarginLayoutParams) generateDefaultLayoutParams();
            if (childPadding > 0) {
                params.rightMargin = childPadding;
            }
            if (lineMargin > 0) {
                params.bottomMargin = lineMargin;
            }
            addView(itemView, params);
        }
    }

    public void setAdapter(TagCloudAdapter adapter) {
        this.adapter = adapter;
    }

    /** Space after each tag; applies from the next refresh. */
    public void setChildPadding(int childPadding) {
        this.childPadding = childPadding;
    }

    /** Space below each line of tags; applies from the next refresh. */
    public void setLineMargin(int lineMargin) {
        this.lineMargin = lineMargin;
    }

    public interface TagCloudAdapter {

        public int getCount();

        public View createView(Context context, int index);

    }

}
