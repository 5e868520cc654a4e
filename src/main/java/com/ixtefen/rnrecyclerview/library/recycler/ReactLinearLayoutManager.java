/*
 * LinearLayoutManager that calls back into its ReactRecyclerView once a layout pass completes, so
 * the view can act after its children have been positioned.
 */
package com.ixtefen.rnrecyclerview.library.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ReactLinearLayoutManager extends LinearLayoutManager {

    private ReactRecyclerView recyclerView;

    public ReactLinearLayoutManager(Context context, ReactRecyclerView _recyclerView) {
        super(context);
        recyclerView = _recyclerView;
    }

    public ReactLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutCompleted(final RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Runs only after the superclass has finished its own post-layout handling for this pass.
        recyclerView.handleLayoutCompleted();
    }

}
