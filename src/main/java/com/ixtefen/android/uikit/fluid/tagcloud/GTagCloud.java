package com.ixtefen.android.uikit.fluid.tagcloud;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixtefen.android.uikit.fluid.FluidLayout;

public class GTagCloud extends FluidLayout {

    private TagCloudAdapter adapter;
    /** The space after each tag on its line, and under each line; 0 until set. */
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
            // The tag keeps its own size; the spacing set on the cloud, if any, becomes its margins.
            LayoutParams own = itemView.getLayoutParams();
            MarginLayoutParams params = own instanceof MarginLayoutParams ? (MarginLayoutParams) own
                    : own != null ? new MarginLayoutParams(own)
                    : new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (childPadding != 0) {
                params.rightMargin = childPadding;
            }
            if (lineMargin != 0) {
                params.bottomMargin = lineMargin;
            }
            addView(itemView, params);
        }
    }

    /** The space after each tag; takes effect at the next refresh. */
    public void setChildPadding(int childPadding) {
        this.childPadding = childPadding;
    }

    /** The space under each line of tags; takes effect at the next refresh. */
    public void setLineMargin(int lineMargin) {
        this.lineMargin = lineMargin;
    }

    public void setAdapter(TagCloudAdapter adapter) {
        this.adapter = adapter;
    }

    public interface TagCloudAdapter {

        public int getCount();

        public View createView(Context context, int index);

    }

}
