/*
 * Builds an image message cell from code by inflating chat_image_item_layout into itself. It then
 * binds the parent's image, qrMaskLayer and openAnywayButton fields and runs initViews. The
 * constructor registers this view on its own notifier. build then calls onFinishInflate, which
 * inflates once and fires that notifier, which calls onViewChanged.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.widget.FrameLayout;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatImageMessageInflatedView extends ChatImageMessageView
        implements HasViews, OnViewChangedListener {

  private boolean inflated = false;
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  public ChatImageMessageInflatedView(Context context, ContentBackgroundHost callback, boolean isSender) {
    super(context, callback, isSender);
    initAnnotations();
  }

  /**
   * A view made with new is never inflated from XML, so without this call nothing would inflate
   * the layout or bind the child views.
   */
  public static ChatImageMessageView build(Context context, ContentBackgroundHost callback, boolean isSender) {
    ChatImageMessageInflatedView instance = new ChatImageMessageInflatedView(context, callback, isSender);
    instance.onFinishInflate();
    return instance;
  }

  private void initAnnotations() {
    OnViewChangedNotifier superNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(superNotifier);
  }

  @Override
  public <T extends android.view.View> T internalFindViewById(int id) {
    
    return (T) findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    // The flag limits inflation to once, so a second onFinishInflate call cannot add a second copy
    // of the layout.
    if (!inflated) {
      inflated = true;
      FrameLayout.inflate(getContext(), R.layout.chat_image_item_layout, this);
      viewNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    image = hasViews.internalFindViewById(R.id.chat_image);
    qrMaskLayer = hasViews.internalFindViewById(R.id.chat_qr_mask_layer);
    openAnywayButton = hasViews.internalFindViewById(R.id.chat_open_anyway_btn);
    initViews();
  }
}
