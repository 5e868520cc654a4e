/*
 * Concrete chat-list view that supplies ChatTabContainer's layout. build constructs it and calls
 * onFinishInflate, which inflates user_chat_list_layout once and fires onViewChanged. That
 * callback binds tabView and newChatFloatButton, wires search to openSearch and the new-chat
 * button to startSelectContact, and then calls setupTabs once the views exist.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.co.R;
import com.dalveren.sdk.modules.ui.react.ReactContainer;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatListView extends ChatTabContainer implements HasViews, OnViewChangedListener {

  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public static ChatTabContainer build(Context context, ReactContainer container) {
    ChatListView instance = new ChatListView(context, container);
    instance.onFinishInflate();
    return instance;
  }

  public ChatListView(Context context, ReactContainer container) {
    super(context, container);
    init_();
  }

  private void init_() {
    // Swaps in this instance's notifier so the static register call attaches this view to it. The
    // previous notifier is then restored so other views being built are not affected.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    // The flag stops a second onFinishInflate, for example one from the framework after build has
    // already called it, from inflating the layout twice.
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.user_chat_list_layout, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    tabView = hasViews.internalFindViewById(R.id.tab_view);
    newChatFloatButton = hasViews.internalFindViewById(R.id.action_new_chat);
    View view_text_search = hasViews.internalFindViewById(R.id.text_search);
    // Each lookup is null-checked, so a layout without that id simply gets no click handler.
    if (view_text_search!= null) {
      view_text_search.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          ChatListView.this.openSearch();
        }
      });
    }
    View view_action_new_chat = hasViews.internalFindViewById(R.id.action_new_chat);
    if (view_action_new_chat!= null) {
      view_action_new_chat.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          ChatListView.this.startSelectContact();
        }
      });
    }
    setupTabs();
  }

}
