package com.dalveren.app.ui.common;

import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.dalveren.app.ui.base.BaseItemAdapter;

/**
 * Endless paging for a ListView: when the list is scrolled to its last rows the listener is asked
 * for more, once per end reached, with the number of items the list shows plus its loading row (the
 * first commit's presenters take all as loaded when the items shown after the answer, plus one,
 * come to it). A progress footer
 * shows while the next page loads; once everything is loaded no more pages are asked for.
 */
public class EndlessScrollHelper implements AbsListView.OnScrollListener {
    /** How many rows before the end the next page is asked for. */
    private static final int THRESHOLD = 2;

    private final ListView listView;
    private final FrameLayout footer;
    private final ProgressBar progress;
    private LoadMoreListener listener;
    private boolean enabled = true;
    private boolean paused;
    private int requestedAt = -1;

    public EndlessScrollHelper(ListView listView) {
        this.listView = listView;
        footer = new FrameLayout(listView.getContext());
        progress = new ProgressBar(listView.getContext());
        int size = (int) (32 * listView.getResources().getDisplayMetrics().density);
        footer.addView(progress, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        int padding = size / 2;
        footer.setPadding(0, padding, 0, padding);
        progress.setVisibility(View.GONE);
        listView.addFooterView(footer, null, false);
        listView.setOnScrollListener(this);
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.listener = listener;
    }

    /** Shows the loading footer. */
    public void show() {
        progress.setVisibility(View.VISIBLE);
    }

    /** Hides the loading footer. */
    public void hide() {
        progress.setVisibility(View.GONE);
    }

    /** The last page came: nothing more is asked for. */
    public void onAllLoaded() {
        enabled = false;
        hide();
    }

    /** More pages exist: the end of the list asks for the next one again. */
    public void onMoreAvailable() {
        enabled = true;
        requestedAt = -1;
    }

    public void onResume() {
        paused = false;
    }

    public void onPause() {
        paused = true;
    }

    public void onDestroy() {
        listView.setOnScrollListener(null);
        listener = null;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!enabled || paused || listener == null || totalItemCount == 0) {
            return;
        }
        int rows = totalItemCount - listView.getHeaderViewsCount() - listView.getFooterViewsCount();
        if (rows <= 0 || firstVisibleItem + visibleItemCount < totalItemCount - THRESHOLD) {
            return;
        }
        if (requestedAt != rows) {
            requestedAt = rows;
            listener.onLoadMore(shownItems(rows) + 1);
        }
    }

    /** The items the list shows: a BaseItemAdapter's models (an order takes several rows), else its rows. */
    private int shownItems(int rows) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof BaseItemAdapter ? ((BaseItemAdapter<?>) adapter).getItemCount() : rows;
    }

    /** Asked for the next page with the number of items shown so far plus the loading row. */
    public interface LoadMoreListener {
        void onLoadMore(int total);
    }
}
