package com.ixtefen.android.uikit.grid.helper;

/**
 * GGridView.setColumnCount(ColumnCountProvider) calls getColumnCount, which throws a
 * NullPointerException here unless a subclass overrides it.
 */
public class ColumnCountProvider {

    public int getColumnCount() {
        // No column count is provided here; always throws
        throw null;
    }

}
