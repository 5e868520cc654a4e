package com.dalveren.sz.mediasdk.widget.loadmore;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.mediasdk.MediaResourceIds;

/**
 * Wraps a list adapter and adds one footer row after its items while more pages can be loaded.
 * Reaching the footer asks the listener for the next page once; the request stays open until the
 * caller reports the page ({@link #setHasMore}) or its failure ({@link #showLoadMoreFailed}).
 * A failed footer retries on tap. The wrapped adapter's positions are the same in this adapter.
 */
public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    public interface LoadMoreListener {
        void onLoadMore();

        void onScrollStateChanged(int newState);
    }

    private final RecyclerView.Adapter wrapped;
    private LoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;
    private boolean hasMore;
    private boolean loading;
    private boolean failed;

    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
            if (loadMoreListener != null) {
                loadMoreListener.onScrollStateChanged(newState);
            }
        }
    };

    public LoadMoreAdapter(RecyclerView.Adapter adapter) {
        this.wrapped = adapter;
        wrapped.registerAdapterDataObserver(observer);
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /** The page asked for has come: the footer stays while {@code hasMore}, else it goes. */
    public void setHasMore(boolean hasMore) {
        boolean hadFooter = showsFooter();
        this.hasMore = hasMore;
        this.loading = false;
        this.failed = false;
        updateFooter(hadFooter);
    }

    /** The page asked for failed: the footer says so and loads again when tapped. */
    public void showLoadMoreFailed() {
        boolean hadFooter = showsFooter();
        this.loading = false;
        this.failed = true;
        updateFooter(hadFooter);
    }

    private void updateFooter(boolean hadFooter) {
        int footer = wrapped.getItemCount();
        if (hadFooter && showsFooter()) {
            notifyItemChanged(footer);
        } else if (hadFooter) {
            notifyItemRemoved(footer);
        } else if (showsFooter()) {
            notifyItemInserted(footer);
        }
    }

    private boolean showsFooter() {
        return hasMore || failed;
    }

    private void requestMore() {
        if (loading || !hasMore || failed || loadMoreListener == null) {
            return;
        }
        loading = true;
        loadMoreListener.onLoadMore();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView view) {
        super.onAttachedToRecyclerView(view);
        recyclerView = view;
        view.addOnScrollListener(scrollListener);
        wrapped.onAttachedToRecyclerView(view);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView view) {
        super.onDetachedFromRecyclerView(view);
        view.removeOnScrollListener(scrollListener);
        recyclerView = null;
        wrapped.onDetachedFromRecyclerView(view);
    }

    @Override
    public int getItemCount() {
        return wrapped.getItemCount() + (showsFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= wrapped.getItemCount()) {
            return TYPE_FOOTER;
        }
        return wrapped.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(parent.getContext());
            footer.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            footer.setGravity(Gravity.CENTER);
            int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
            footer.setPadding(padding, padding, padding, padding);
            return new FooterHolder(footer);
        }
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            bindFooter((FooterHolder) holder);
            return;
        }
        wrapped.onBindViewHolder(holder, position);
    }

    private void bindFooter(FooterHolder holder) {
        TextView text = (TextView) holder.itemView;
        if (failed) {
            text.setText(ResourceHelper.getString(MediaResourceIds.load_failed) + " · "
                    + ResourceHelper.getString(MediaResourceIds.retry));
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    failed = false;
                    notifyItemChanged(wrapped.getItemCount());
                }
            });
            return;
        }
        text.setOnClickListener(null);
        text.setText(ResourceHelper.getString(MediaResourceIds.loadMoreLoading));
        // The footer came into view: ask for the next page after this layout pass.
        if (recyclerView != null) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    requestMore();
                }
            });
        } else {
            requestMore();
        }
    }

    private static class FooterHolder extends RecyclerView.ViewHolder {
        FooterHolder(View itemView) {
            super(itemView);
        }
    }
}
