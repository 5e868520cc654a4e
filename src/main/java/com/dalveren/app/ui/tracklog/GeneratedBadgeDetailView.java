/*
 * BadgeDetailView subclass that inflates its layout and then calls bindData. The constructor
 * registers this view as a listener on a private notifier. build calls onFinishInflate, which
 * inflates track_badge_detail_view once and fires the notifier, so onViewChanged fills in the
 * entry. Use build so the view is inflated and filled before it is returned.
 */
package com.dalveren.app.ui.tracklog;

import android.content.Context;
import android.view.View;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GeneratedBadgeDetailView extends BadgeDetailView
    implements HasViews, OnViewChangedListener {

  private boolean inflated = false;
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  public static BadgeDetailView build(Context context, String badgeData) {
    GeneratedBadgeDetailView instance = new GeneratedBadgeDetailView(context, badgeData);
    instance.onFinishInflate();
    return instance;
  }

  public GeneratedBadgeDetailView(final Context context, String badgeData) {
    super(context, badgeData);
    setupViewNotifier();
  }

  private void setupViewNotifier() {
    // Installs this notifier only long enough for the registration to land on it, then puts back
    // the previous global notifier.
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
    // With this guard, a second onFinishInflate call neither inflates again nor binds again.
    if (!inflated) {
      inflated = true;
      inflate(getContext(), R.layout.track_badge_detail_view, this);
      viewNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Runs only after inflation, when the findViewById calls in bindData can find the widgets.
    bindData();
  }

}
