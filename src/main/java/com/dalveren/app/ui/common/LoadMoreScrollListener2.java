/*
 * Loads older rows when the user scrolls up near the top of a ListView. The constructor adds a
 * loading header and registers itself as the list's scroll listener; when scrolling stops within
 * five rows of the top it shows the spinner, sets a loading flag and calls the load listener. The
 * caller then reports the prepended rows through keepScrollPosition, which restores the view and
 * clears the flag.
 */
package com.dalveren.app.ui.common;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dalveren.co.R;

public class LoadMoreScrollListener2 implements AbsListView.OnScrollListener {

    private final ListView listView;
    private final android.widget.BaseAdapter adapter;
    private View loadMoreView;
    private boolean autoLoadEnabled = true;
    private boolean loading = false;
    private OnLoadMoreListener loadMoreListener;

    public LoadMoreScrollListener2(ListView listView, android.widget.BaseAdapter adapter) {
        this.listView = listView;
        this.adapter = adapter;
        setupLoadMoreHeader(listView.getContext());
    }

    private void setupLoadMoreHeader(Context context) {
        loadMoreView = View.inflate(context, R.layout.chat_load_more_layout, null);
        listView.addHeaderView(loadMoreView);
        listView.setHeaderDividersEnabled(false);
        listView.setOnScrollListener(this);
        // From here on loadMoreView is the inner spinner, so visibility changes hide only the
        // spinner while the header row stays in the list.
        loadMoreView = loadMoreView.findViewById(R.id.loading);
    }

    public void notifyDataChangedAndScroll() {
        adapter.notifyDataSetChanged();
        if (autoLoadEnabled) {
            scrollToBottom();
        }
    }

    public void keepScrollPosition(int newItemCount) {
        // Example: first visible position 2 and 20 rows prepended give adapter index 22; with one
        // header the selection becomes list position 23 at the same pixel top, so the rows on
        // screen stay put.
        int index = listView.getFirstVisiblePosition() + newItemCount;
        int headers = listView.getHeaderViewsCount();
        View v = listView.getChildAt(headers);
        int top = (v == null) ? 0 : v.getTop();
        notifyDataChangedAndScroll();
        listView.setSelectionFromTop(index + headers, top);
        loadMoreView.setVisibility(View.GONE);
        loading = false;
    }

    public void scrollToBottom() {
        listView.post(new Runnable() {
            @Override
            public void run() {
                // adapter.getCount excludes the header, so with one header it equals the last list
                // position. The smooth scroll may stop short, so a hard setSelection follows after
                // 600 ms.
                listView.smoothScrollToPosition(adapter.getCount());
            }
        });
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(adapter.getCount());
            }
        }, 600);
    }

    public void setAutoLoadEnabled(boolean enabled) {
        this.autoLoadEnabled = enabled;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void scrollToBottomDelayed() {
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(adapter.getCount());
            }
        });
        // Repeats the jump after 400 ms, so any layout that happened after the first jump is
        // followed by a second one.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(adapter.getCount());
            }
        }, 400);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            if (listView.getFirstVisiblePosition() <= 5 && !loading) {
                if (loadMoreListener != null) {
                    loadMoreView.setVisibility(View.VISIBLE);
                    // The flag stays set until keepScrollPosition clears it, so no further load
                    // starts until then; with no listener set nothing happens and the flag stays
                    // clear.
                    loading = true;
                    loadMoreListener.onLoadMore(0);
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    public interface OnLoadMoreListener {
        void onLoadMore(int currentItemCount);
    }

}
