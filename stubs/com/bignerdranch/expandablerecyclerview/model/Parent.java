/*
 * Stand-in for the expandable list library (com.bignerdranch.android:expandablerecyclerview): its only
 * served build, 3.0.0-RC1, extends the old support library's RecyclerView, which this androidx app cannot
 * use. A parent row of the list: its children and whether it opens expanded.
 */
package com.bignerdranch.expandablerecyclerview.model;

import java.util.List;

public interface Parent<C> {
    List<C> getChildList();

    boolean isInitiallyExpanded();
}
