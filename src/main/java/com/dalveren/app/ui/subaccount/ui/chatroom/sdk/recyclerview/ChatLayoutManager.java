/*
 * A LinearLayoutManager, vertical by default, that reports a zero scroll when scrolling throws and
 * turns off predictive item animations.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.sdk.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ChatLayoutManager extends LinearLayoutManager {
  public ChatLayoutManager(Context context) {
    super(context);
  }

  @Override
  public int scrollVerticallyBy(
      int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
    try {
      return super.scrollVerticallyBy(dy, recycler, state);
    } catch (Exception e) {
      // Swallow scroll failures and report that nothing was scrolled
      return 0;
    }
  }

  @Override
  public boolean supportsPredictiveItemAnimations() {
    // Returning false means RecyclerView runs no pre-layout pass to animate items that are added
    // or removed.
    return false;
  }
}
