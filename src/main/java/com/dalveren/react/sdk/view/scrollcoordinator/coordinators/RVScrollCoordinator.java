package com.dalveren.react.sdk.view.scrollcoordinator.coordinators;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.react.sdk.view.scrollcoordinator.internal.IScrollCoordinator;
import com.dalveren.react.sdk.view.scrollcoordinator.internal.ScrollCoordinatorData;
import com.dalveren.react.sdk.view.scrollcoordinator.internal.ScrollCoordinatorUtil;

/**
 * A RecyclerView driving the header: the header follows its scroll offset, and when scrolling
 * stops with the header half moved, the list scrolls on until the header is fully shown or hidden.
 */
public class RVScrollCoordinator implements IScrollCoordinator {
  private final RecyclerView recyclerView;
  private ScrollCoordinatorData data;

  public RVScrollCoordinator(RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }

  @Override
  public void hookupScroll(final ScrollCoordinatorData data) {
    this.data = data;
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView view, int dx, int dy) {
        data.moveHeader(view.computeVerticalScrollOffset());
      }

      @Override
      public void onScrollStateChanged(RecyclerView view, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE
            && ScrollCoordinatorUtil.needSnap(data.getHeader(), data.getMaxOffset())) {
          view.smoothScrollBy(0, ScrollCoordinatorUtil.snapOffsetY(data.getHeader(), data.getMaxOffset()));
        }
      }
    });
  }

  @Override
  public void matchWithHeader() {
    if (data == null) {
      return;
    }
    int offset = recyclerView.computeVerticalScrollOffset();
    // A list scrolled past the header's travel keeps its position.
    if (offset >= data.getMaxOffset()) {
      return;
    }
    recyclerView.scrollBy(0,
        ScrollCoordinatorUtil.getAlignDy((int) data.getHeader().getTranslationY(), offset));
  }
}
