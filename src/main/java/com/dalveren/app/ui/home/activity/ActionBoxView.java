/*
 * Action-box row view that builds its own layout in code and then binds the avatar and text views
 * its parent class draws into. The constructor registers this view with its private notifier.
 * create then calls onFinishInflate, which inflates the layout into this view once and fires the
 * notifier; its callback assigns the two inherited view fields.
 */
package com.dalveren.app.ui.home.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ActionBoxView extends ActivityItemView
    implements HasViews, OnViewChangedListener {

  private boolean viewInflated;

  private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

  public ActionBoxView(Context context) {
    super(context);
    initDependencies();
  }

  public static ActivityItemView create(Context context) {
    ActionBoxView ActionBox = new ActionBoxView(context);
    // A view built in code never gets onFinishInflate from a layout inflater, so it is called by
    // hand; without it avatarView and contentView stay null.
    ActionBox.onFinishInflate();
    return ActionBox;
  }

  private void initDependencies() {
    // Swaps in this view's own notifier only for the registration, then restores the previous one
    // so other code sharing the static notifier is unaffected.
    OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousViewHelper);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    // The flag stops a second call from inflating the layout into this view again.
    if (!viewInflated) {
      viewInflated = true;
      inflate(getContext(), R.layout.activity_action_box_layout, this);
      viewHelper.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    avatarView = (ImageView) hasViews.internalFindViewById(R.id.avatar);
    contentView = (TextView) hasViews.internalFindViewById(R.id.text_content);
  }
}
