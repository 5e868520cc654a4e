/*
 * Inflates the chat list layout into an SAChatListView and binds its RecyclerView, empty view,
 * login prompt and empty-state label before calling setupViews. The page argument only passes
 * through to the superclass constructor. Instances created through build get onFinishInflate right
 * away, which inflates the layout once and fires the notifier this view registered on during
 * construction.
 */
package com.dalveren.app.ui.subaccount.ui.chatlist;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.ui.common.LoginPromptView;
import com.dalveren.co.R;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SAChatListRecyclerView extends SAChatListView
  implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
  private boolean inflated = false;
  private final OnViewChangedNotifier viewCache = new OnViewChangedNotifier();

  public SAChatListRecyclerView(Context context, int page) {
    super(context, page);
    initViewCache();
  }

  public static SAChatListView build(Context context, int page) {
    SAChatListRecyclerView instance = new SAChatListRecyclerView(context, page);
    instance.onFinishInflate();
    return instance;
  }

  /**
   * The registration goes to viewCache only because viewCache is made current for this one call.
   * The earlier notifier is restored straight after.
   */
  private void initViewCache() {
    OnViewChangedNotifier previousCacheState = OnViewChangedNotifier.replaceNotifier(viewCache);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousCacheState);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    // A second onFinishInflate call skips inflation and binding but still reaches the superclass.
    if (!inflated) {
      inflated = true;
      FrameLayout.inflate(getContext(), R.layout.sa_chat_list_view, this);
      viewCache.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
    this.mListView = (RecyclerView) hasViews.internalFindViewById(R.id.listView);
    this.emptyView = hasViews.internalFindViewById(R.id.emptyView);
    this.askLogin = (LoginPromptView) hasViews.internalFindViewById(R.id.ask_login_view);
    this.emptyViewLabel = (TextView) hasViews.internalFindViewById(R.id.label);
    this.setupViews();
  }
}
