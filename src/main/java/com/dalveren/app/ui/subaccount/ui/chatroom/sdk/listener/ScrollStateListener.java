/*
 * A RecyclerView scroll listener that subclasses extend with a callback taking an integer scroll
 * state.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.sdk.listener;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ScrollStateListener extends RecyclerView.OnScrollListener {
  public abstract void onScrollStateChange(int state);
}
