/*
 * Computes a RecyclerView diff between two lists of ReactRecyclerData off the main thread, then
 * applies it to the adapter. doInBackground runs DiffUtil with DiffCallback, which matches rows by
 * id. DiffCallback treats a row as unchanged only when its state string is non-empty and both its
 * state and its position are equal. onPostExecute swaps the adapter's list, dispatches the updates
 * and restores the layout manager's saved state. Nothing is applied once the recycler view reports
 * it is disposed.
 */
package com.ixtefen.rnrecyclerview.library.recycler;

import android.os.AsyncTask;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

class ReactDiffTask extends AsyncTask<Void, Void, DiffUtil.DiffResult> {
    private final ReactRecyclerView recyclerView;
    private final ReactRecyclerAdapter adapter;
    private List<ReactRecyclerData> oldItems;
    private List<ReactRecyclerData> newItems;
    ReactDiffTask(ReactRecyclerView recyclerView  , ReactRecyclerAdapter adapter, List<ReactRecyclerData> oldItems, List<ReactRecyclerData> newItems) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    protected DiffUtil.DiffResult doInBackground(Void... params) {
        return DiffUtil.calculateDiff(new DiffCallback(oldItems,newItems));
    }

    @Override
    protected void onPostExecute(DiffUtil.DiffResult result) {
        if(!recyclerView.isDisposed()){
            // keep the scroll position across the update
            Parcelable savedState = null;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null) {
                savedState = layoutManager.onSaveInstanceState();
            }
            // The new list must be installed before dispatching, because the notify calls that
            // follow make the adapter rebind rows from its items.
            adapter.setItems(newItems);
            result.dispatchUpdatesTo(adapter);
            if(savedState != null){
                recyclerView.getLayoutManager().onRestoreInstanceState(savedState);
            }
        }
    }

    private static class DiffCallback extends DiffUtil.Callback {

        private List<ReactRecyclerData> oldItems;
        private List<ReactRecyclerData> newItems;

        DiffCallback(List<ReactRecyclerData> oldItems, List<ReactRecyclerData> newItems) {
            this.oldItems = oldItems;
            this.newItems = newItems;
        }

        @Override
        public int getOldListSize() {
            return oldItems.size();
        }

        @Override
        public int getNewListSize() {
            return newItems.size();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Example: a row with state "a" at position 3 in both lists counts as unchanged. The
            // same row moved to position 4, or any row whose old state is null or empty, is
            // reported as changed, so DiffUtil asks getChangePayload for it.
            if (TextUtils.isEmpty(oldItems.get(oldItemPosition).state)) {
                return false;
            } else if (!oldItems.get(oldItemPosition).state.equals(newItems.get(newItemPosition).state)) {
                return false;
            } else if (oldItemPosition != newItemPosition) {
                return false;
            } else {
                return true;
            }
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return oldItems.get(oldItemPosition).id.equals(newItems.get(newItemPosition).id);
        }

        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            // The new state string becomes the payload that ReactRecyclerAdapter's payload bind
            // casts to String.
            return newItems.get(newItemPosition).state;
        }
    }
}
