package com.dalveren.react.sdk.view.scrollcoordinator.coordinators;

import android.view.View;

import com.dalveren.react.sdk.view.scrollcoordinator.internal.IScrollCoordinator;
import com.dalveren.react.sdk.view.scrollcoordinator.internal.ScrollCoordinatorData;
import com.dalveren.react.sdk.view.scrollcoordinator.internal.ScrollCoordinatorUtil;
import com.facebook.react.views.scroll.ReactScrollView;

/**
 * A React Native scroll view driving the header: the header follows its scroll position.
 */
public class SVScrollCoordinator implements IScrollCoordinator {
  private final ReactScrollView scrollView;
  private ScrollCoordinatorData data;

  public SVScrollCoordinator(ReactScrollView scrollView) {
    this.scrollView = scrollView;
  }

  @Override
  public void hookupScroll(final ScrollCoordinatorData data) {
    this.data = data;
    scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
      @Override
      public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        data.moveHeader(scrollY);
      }
    });
  }

  @Override
  public void matchWithHeader() {
    if (data == null) {
      return;
    }
    // A view scrolled past the header's travel keeps its position.
    if (scrollView.getScrollY() >= data.getMaxOffset()) {
      return;
    }
    int dy = ScrollCoordinatorUtil.getAlignDy((int) data.getHeader().getTranslationY(),
        scrollView.getScrollY());
    scrollView.scrollBy(0, dy);
  }
}
