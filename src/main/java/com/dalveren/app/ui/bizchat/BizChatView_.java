/*
 * Extends BizChatView so that it inflates its own layout the first time onFinishInflate runs.
 * After inflating, it fires its notifier, which calls back onViewChanged. That callback wires the
 * hint and last-message click handlers and then calls initView. The constructor registers the view
 * with its private notifier, so inflation has to come after construction, and build does both in
 * that order.
 */
package com.dalveren.app.ui.bizchat;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BizChatView_ extends BizChatView implements HasViews, OnViewChangedListener {

  private boolean viewInflated_;
  private final OnViewChangedNotifier viewChangedHelper_ = new OnViewChangedNotifier();

  public BizChatView_(Context context, int chatBizId, long conversationId) {
    super(context, chatBizId, conversationId);
    setupViewHelper();
  }

  public static BizChatView build(Context context, int chatBizId, long conversationId) {
    BizChatView_ view_ = new BizChatView_(context, chatBizId, conversationId);
    // A view built in code gets no onFinishInflate from XML inflation, so build calls it by hand
    // to inflate the layout and run the setup.
    view_.onFinishInflate();
    return view_;
  }

  private void setupViewHelper() {
    // The registration call acts on whichever notifier is current, so this one is swapped in while
    // the view registers itself. The previous notifier is then put back so that other screens are
    // not affected.
    OnViewChangedNotifier previousViewHelper =
        OnViewChangedNotifier.replaceNotifier(viewChangedHelper_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousViewHelper);
  }

  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  public void onFinishInflate() {
    // The flag keeps the layout from being inflated twice; on a repeat call only
    // super.onFinishInflate runs.
    if (!viewInflated_) {
      viewInflated_ = true;
      FrameLayout.inflate(getContext(), R.layout.biz_chat_view_layout, this);
      viewChangedHelper_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    View goToLastMessageBtn = hasViews.internalFindViewById(R.id.goToLastMessageBtn);
    View hintText = hasViews.internalFindViewById(R.id.hintText);
    // If the layout lacks either id, that click handler is simply not set, and no exception is
    // thrown.
    if (hintText != null) {
      hintText.setOnClickListener(
          new OnClickListener() {
            @Override
            public void onClick(View view) {
              BizChatView_.this.scrollToBottomHidingHint();
            }
          });
    }
    if (goToLastMessageBtn != null) {
      goToLastMessageBtn.setOnClickListener(
          new OnClickListener() {
            @Override
            public void onClick(View view) {
              BizChatView_.this.scrollToLatestFromButton();
            }
          });
    }
    // initView runs after both click handlers are attached.
    initView();
  }
}
