/*
 * AndroidAnnotations-style subclass that supplies MessageShortcutEditView's layout. build
 * constructs it, which runs injection in the parent constructor and registers this view with its
 * own notifier, and then calls onFinishInflate. That call inflates message_shortcut_edit_layout
 * once and fires onViewChanged, which binds messageInput, routes the submit button to
 * onSubmitClicked and finally calls initView.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessageShortcutEditViewImpl extends MessageShortcutEditView implements HasViews, OnViewChangedListener {

  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public static MessageShortcutEditView build(Context context, int shortcutId, String text) {
    MessageShortcutEditViewImpl instance = new MessageShortcutEditViewImpl(context, shortcutId, text);
    instance.onFinishInflate();
    return instance;
  }

  public MessageShortcutEditViewImpl(Context context, int shortcutId, String text) {
    super(context, shortcutId, text);
    init_();
  }

  /**
   * Swaps the static notifier only long enough to register this view, then restores the previous
   * one.
   */
  private void init_() {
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
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.message_shortcut_edit_layout, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    messageInput = hasViews.internalFindViewById(R.id.text);
    View view_submit = hasViews.internalFindViewById(R.id.submit);
    if (view_submit!= null) {
      view_submit.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          MessageShortcutEditViewImpl.this.onSubmitClicked();
        }
      });
    }
    // initView must run after messageInput is bound, because it writes the original text into that
    // field and attaches the length filter.
    initView();
  }

}
