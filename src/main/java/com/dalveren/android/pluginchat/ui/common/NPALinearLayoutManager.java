/*
 * A LinearLayoutManager that absorbs errors from two layout callbacks. A failing vertical scroll
 * is logged and reported as no movement, and index-out-of-bounds errors during child layout are
 * dropped.
 */
package com.dalveren.android.pluginchat.ui.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.logging.Logger2;

public class NPALinearLayoutManager extends LinearLayoutManager {
  public NPALinearLayoutManager(Context context) {
    super(context);
  }

  public NPALinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  /**
   * Declared final, so subclasses cannot override and bypass the guard.
   */
  @Override
  public final int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
    try {
      return super.scrollVerticallyBy(dy, recycler, state);
    } catch (Exception e) {
      Logger2.d(e);
      // Zero tells RecyclerView that no pixels were consumed, so the scroll simply stops.
      return 0;
    }
  }

  @Override
  public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
    try {
      super.onLayoutChildren(recycler, state);
    } catch (IndexOutOfBoundsException ignore) {
      // Layout index errors are swallowed instead of crashing.
    }
  }
}
