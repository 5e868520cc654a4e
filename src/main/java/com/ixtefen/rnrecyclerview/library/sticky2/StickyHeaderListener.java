/*
 * Callback for a row that becomes, or stops being, the pinned header.
 */
package com.ixtefen.rnrecyclerview.library.sticky2;

public interface StickyHeaderListener {
    void onStickyHeaderChanged(int rowIndex, String rowId, String rowType);
}
