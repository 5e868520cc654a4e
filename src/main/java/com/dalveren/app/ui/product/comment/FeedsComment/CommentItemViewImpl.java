/*
 * Generated view subclass that inflates the comment item layout once and binds its child views.
 * The constructor first runs the base constructor, which injects dependencies. initViews then
 * registers this object with a private notifier and reads indentPx from the one-dp dimension.
 * onFinishInflate inflates the layout and fires the notifier, whose onViewChanged fills the view
 * fields that accept reads. build forces this for views created in code.
 */
package com.dalveren.app.ui.product.comment.FeedsComment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CommentItemViewImpl
    extends CommentItemView
    implements HasViews, OnViewChangedListener {

  private boolean alreadyInflated = false;

  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  /**
   * Returns a view ready for accept. A view made by the constructor alone keeps null child fields
   * until onFinishInflate runs.
   */
  public static CommentItemView build(Context context) {
    CommentItemViewImpl instance = new CommentItemViewImpl(context);
    instance.onFinishInflate();
    return instance;
  }

  public CommentItemViewImpl(Context context) {
    super(context);
    initViews();
  }

  @Override
  public void onFinishInflate() {
    // The flag stops a second call from inflating another copy of the layout or binding again.
    if (!alreadyInflated) {
      alreadyInflated = true;
      inflate(getContext(), (R.layout.comment_item_layout), this);
      viewNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void initViews() {
    // The static notifier is swapped only while registering, then restored, so this listener
    // belongs to this view's own notifier.
    OnViewChangedNotifier previousNotifier =
        OnViewChangedNotifier.replaceNotifier(viewNotifier);
    Resources resources_ = getContext().getResources();
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    resources_.getDimensionPixelSize(R.dimen.dp8);
    // indentPx holds one dp in pixels, and accept pads the seller badge by twice this.
    indentPx = resources_.getDimensionPixelSize(R.dimen.dp1);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each id must exist in the item layout. A missing one leaves its field null, and accept then
    // fails on it.
    avatar = hasViews.internalFindViewById(R.id.avatar);
    username = hasViews.internalFindViewById(R.id.username);
    buyerReviewPanel = hasViews.internalFindViewById(R.id.buyer_review_panel);
    LinearLayout five_star_panel = hasViews.internalFindViewById(R.id.five_star_panel);
    label = hasViews.internalFindViewById(R.id.label);
    time = hasViews.internalFindViewById(com.facebook.R.id.time);
    content = hasViews.internalFindViewById(com.facebook.R.id.content);
  }
}
