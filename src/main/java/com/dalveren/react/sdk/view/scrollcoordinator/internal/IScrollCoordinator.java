package com.dalveren.react.sdk.view.scrollcoordinator.internal;

/**
 * Ties one scrollable (a ReactScrollView or a RecyclerView) to the coordinator's header.
 */
public interface IScrollCoordinator {

  /** Starts moving the header with this scrollable's scrolling. */
  void hookupScroll(ScrollCoordinatorData data);

  /** Scrolls this scrollable so that its offset matches how far the header is moved up. */
  void matchWithHeader();
}
