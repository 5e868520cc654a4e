/*
 * Builds a RecommendItemView whose child views come from the facebook_recommend_item_layout
 * resource, using AndroidAnnotations view-change notification to fill the inherited view fields.
 * The constructor registers this view with its own notifier. onFinishInflate inflates the layout
 * once and fires that notifier, which calls onViewChanged to look up the avatar, name and button
 * views and to wire the follow button to onFollowClick. build returns a ready view because it
 * calls onFinishInflate right after construction.
 */
package com.dalveren.app.ui.follow.following.recommend;

import android.content.Context;
import android.view.View;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InflatedRecommendItemView extends RecommendItemView implements HasViews, OnViewChangedListener {

  private boolean inflated = false;

  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  public InflatedRecommendItemView(Context context) {
    super(context);
    init();
  }

  public static RecommendItemView build(Context context) {
    InflatedRecommendItemView instance = new InflatedRecommendItemView(context);
    instance.onFinishInflate();
    return instance;
  }

  /**
   * Swaps in this view's notifier only while registering and then restores the previous one, so
   * the listener is attached to viewNotifier rather than to whichever notifier was current.
   */
  private void init() {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    // The flag keeps the layout from being inflated, and the fields from being looked up, a second
    // time if onFinishInflate runs more than once.
    if (!inflated) {
      inflated = true;
      inflate(getContext(), R.layout.facebook_recommend_item_layout, this);
      viewNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    avatarView = hasViews.internalFindViewById(R.id.avatar);
    usernameView = hasViews.internalFindViewById(R.id.username);
    contactUsernameView = hasViews.internalFindViewById(R.id.contact_username);
    followButton = hasViews.internalFindViewById(R.id.follow_button);

    // Guarded because the lookup yields null when the inflated layout has no follow_button id, and
    // calling setOnClickListener on it would then throw.
    if (followButton != null) {
      followButton.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          InflatedRecommendItemView.this.onFollowClick();
        }
      });
    }
  }

}
