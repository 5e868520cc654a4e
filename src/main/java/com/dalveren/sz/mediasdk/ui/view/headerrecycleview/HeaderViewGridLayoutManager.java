/*
 * Grid layout manager that gives header and footer rows the full span count and asks
 * getItemSpanSize about every other position, shifted past the headers.
 */
package com.dalveren.sz.mediasdk.ui.view.headerrecycleview;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class HeaderViewGridLayoutManager extends GridLayoutManager {
    private HeaderViewAdapter headerAdapter;

    public HeaderViewGridLayoutManager(Context context, int spanCount, HeaderViewAdapter adapter) {
        super(context, spanCount);
        this.headerAdapter = adapter;
        installSpanSizeLookup();
    }

    // Headers and footers span the full row; other items use getItemSpanSize.
    private void installSpanSizeLookup() {
        super.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                if (HeaderViewGridLayoutManager.this.headerAdapter == null) {
                    // Without a header adapter, every position takes one span.
                    return 1;
                }
                if (HeaderViewGridLayoutManager.this.headerAdapter.isHeader(position) || HeaderViewGridLayoutManager.this.headerAdapter.isFooter(position)) {
                    return HeaderViewGridLayoutManager.this.getSpanCount();
                }
                // Example: with two headers, adapter position 5 becomes item index 3, so overrides
                // see positions numbered as in the wrapped adapter.
                return HeaderViewGridLayoutManager.this.getItemSpanSize(position - HeaderViewGridLayoutManager.this.headerAdapter.getHeadersCount());
            }
        });
    }

    /**
     * Subclasses override this to widen items; the default gives every item one span.
     */
    public int getItemSpanSize(int position) {
        return 1;
    }
}
