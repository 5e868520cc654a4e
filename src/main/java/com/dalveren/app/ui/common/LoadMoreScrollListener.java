/*
 * Asks for the next page of a RecyclerView list when the user reaches its end, and shows a loading
 * footer while the page loads. The constructor inflates a footer and hands the caller's
 * ActionCallback a ViewProvider through which footer views are obtained. It then registers itself
 * on the list and hides the footer. onScrolled decides when to call the LoadMoreListener, and
 * onScrollStateChanged pauses or resumes image requests. Both forward to delegateScrollListener
 * when one is set. disableLoadMore and enableLoadMore gate paging, and scrollToTop resets the
 * remembered position.
 */
package com.dalveren.app.ui.common;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.dalveren.app.ui.base.ActionCallback;
import com.dalveren.app.ui.base.BaseRecyclerAdapter;
import com.dalveren.app.util.ImageLoaderUtil;
import com.dalveren.co.R;
import com.dalveren.core.imageloader.RequestManager;

public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

  private final RecyclerView recyclerView;

  private View footerView;
  private View progressView;
  private LoadMoreListener listener;
  private RecyclerView.OnScrollListener delegateScrollListener;

  /**
   * Last fully visible position for which a page was requested; reaching that same position again
   * asks for nothing, so small scrolls at the end fire only one request.
   */
  private int lastLoadedPosition;

  /** Set while the list has no more pages: reaching its end then asks for none. */
  private boolean loadMoreDisabled;

  public interface LoadMoreListener {

    void onLoadMore(int currentTotal);
  }

  private void notifyLoadMore(int currentTotal) {
    // Read into a local once, so the listener that is checked for null is the same one that gets
    // called.
    LoadMoreListener currentListener = listener;
    if (currentListener != null) {
      currentListener.onLoadMore(currentTotal);
    }
  }

  public void hideProgress() {
    // INVISIBLE keeps the footer's space on screen, unlike hideFooter, which uses GONE for both
    // views.
    progressView.setVisibility(View.INVISIBLE);
  }

  public void hideFooter() {
    progressView.setVisibility(View.GONE);
    footerView.setVisibility(View.GONE);
  }

  public View inflateFooter() {
    // Each call replaces footerView and progressView, so later show and hide calls act only on the
    // most recently inflated footer.
    footerView =
        LayoutInflater.from(recyclerView.getContext())
            .inflate(R.layout.chat_load_more_layout, recyclerView, false);
    progressView = footerView.findViewById(R.id.loading);
    footerView.setVisibility(View.GONE);
    progressView.setVisibility(View.GONE);

    return footerView;
  }

  public void scrollToTop() {
    lastLoadedPosition = 0;
    recyclerView.getLayoutManager().scrollToPosition(0);
  }

  public void setFooterBackgroundColor(int color) {
    if (footerView != null) {
      footerView.setBackgroundColor(color);
    }
  }

  public LoadMoreScrollListener(RecyclerView recyclerView, ActionCallback footerProvider) {
    this.recyclerView = recyclerView;

    inflateFooter();

    // Every get() through this provider inflates a fresh footer, and that footer becomes the one
    // this listener shows and hides.
    footerProvider.onSelected(
        new BaseRecyclerAdapter.ViewProvider() {
          @Override
          public View get() {
            return inflateFooter();
          }
        });
    recyclerView.addOnScrollListener(this);
    hideFooter();
  }

  /** The list has no more pages: the footer goes and reaching the end asks for none. */
  public void disableLoadMore() {
    loadMoreDisabled = true;
    hideFooter();
  }

  /** More pages may come: reaching the end asks for the next one again. */
  public void enableLoadMore() {
    loadMoreDisabled = false;
  }

  public void setLoadMoreListener(LoadMoreListener listener) {
    this.listener = listener;
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    Context context = this.recyclerView.getContext();
    // Image request control is skipped when the context is not an Activity or the Activity is
    // already destroyed.
    if (context instanceof Activity && !((Activity) context).isDestroyed()) {
      RequestManager requestManager = ImageLoaderUtil.INSTANCE.getShopeeImageLoader2().with(context);
      // Image requests run only while the list is idle or dragged
      if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
        requestManager.resumeRequests();
      } else {
        requestManager.pauseRequests();
      }
    }

    if (delegateScrollListener != null) {
      delegateScrollListener.onScrollStateChanged(recyclerView, newState);
    }
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
    // Only a LinearLayoutManager exposes these positions; with any other layout manager, scrolling
    // never triggers loading.
    if (layoutManager instanceof LinearLayoutManager) {
      LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;

      final int firstVisibleItem = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
      final int lastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
      final int totalItem = linearLayoutManager.getItemCount();

      // Example: with 20 items and the last fully visible item at 19, 20 - 19 = 1 means the end is
      // reached. firstVisibleItem != 0 keeps a list that sits at its top, or fits on one screen,
      // from loading.
      if (!loadMoreDisabled
          && (totalItem - lastVisibleItem) == 1
          && firstVisibleItem != 0
          && lastLoadedPosition != lastVisibleItem) {
        // Recorded before the delayed call, so scroll events during the 200 ms wait don't queue a
        // second request for the same end.
        lastLoadedPosition = lastVisibleItem;
        footerView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.VISIBLE);
        // The footer and spinner show at once, and the request follows 200 ms later with the item
        // count captured now, not the count at delivery time.
        ThreadExecutors.getInstance().postDelayed(() -> notifyLoadMore(totalItem), 200);
      }
    }

    if (delegateScrollListener != null) {
      delegateScrollListener.onScrolled(recyclerView, dx, dy);
    }
  }
}
