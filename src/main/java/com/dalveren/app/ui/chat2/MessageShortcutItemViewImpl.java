/*
 * AndroidAnnotations-style subclass that gives MessageShortcutItemView its layout. build
 * constructs it, registers it with its own view-changed notifier, and calls onFinishInflate. That
 * call inflates message_shortcut_item_layout once and fires onViewChanged, which binds titleText
 * and iconView.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessageShortcutItemViewImpl extends MessageShortcutItemView implements HasViews, OnViewChangedListener {

  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public static MessageShortcutItemView build(Context context) {
    MessageShortcutItemViewImpl instance = new MessageShortcutItemViewImpl(context);
    instance.onFinishInflate();
    return instance;
  }

  public MessageShortcutItemViewImpl(Context context) {
    super(context);
    init_();
  }

  /**
   * Swaps the static notifier only while registering this view, then restores the previous one so
   * other views are unaffected.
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
    // The flag prevents a second inflate if onFinishInflate runs again after build has already
    // called it.
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.message_shortcut_item_layout, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    titleText = hasViews.internalFindViewById(R.id.text);
    iconView = hasViews.internalFindViewById(R.id.button);
  }

}
