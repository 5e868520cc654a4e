/*
 * Receives a start and an end position along with their RecyclerView.
 */
package com.dalveren.app.ui.home.native_home.tracker;

import androidx.recyclerview.widget.RecyclerView;

public interface ScrollTracker {
    void onTrack(int startPosition, int endPosition, RecyclerView recyclerView);
}
