package com.dalveren.react.sdk.view.scrollcoordinator.internal;

import android.view.View;

import com.facebook.react.uimanager.events.EventDispatcher;

/**
 * What a hooked scrollable needs: the header it moves, how far the header may move up (pixels),
 * and where the header's moves are reported (the coordinator view's tag on the event dispatcher).
 */
public class ScrollCoordinatorData {
  private final View header;
  private final int maxOffset;
  private final int viewTag;
  private final EventDispatcher eventDispatcher;

  public ScrollCoordinatorData(View header, int maxOffset, int viewTag,
      EventDispatcher eventDispatcher) {
    this.header = header;
    this.maxOffset = maxOffset;
    this.viewTag = viewTag;
    this.eventDispatcher = eventDispatcher;
  }

  public View getHeader() {
    return header;
  }

  public int getMaxOffset() {
    return maxOffset;
  }

  /**
   * Moves the header to the scrollable's offset (up to maxOffset) and reports a changed position.
   */
  public void moveHeader(int scrollOffset) {
    int offsetY = -Math.min(Math.max(scrollOffset, 0), maxOffset);
    if ((int) header.getTranslationY() == offsetY) {
      return;
    }
    header.setTranslationY(offsetY);
    if (eventDispatcher != null) {
      eventDispatcher.dispatchEvent(HeaderMoveEvent.obtain(viewTag, offsetY));
    }
  }
}
