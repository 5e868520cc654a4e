/*
 * TrackLogBaseView subclass that inflates track_log_view_layout, assigns the list, swipe-refresh
 * container and switch fields, and calls initViews. It registers on a private notifier in the
 * constructor, inflates once in onFinishInflate, and is called back in onViewChanged, the same
 * sequence as the other view builders. build must be used to get a view that is already bound.
 */
package com.dalveren.app.ui.tracklog;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GeneratedTrackLogView extends TrackLogBaseView
    implements HasViews, OnViewChangedListener {

  private boolean inflated = false;
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  public static TrackLogBaseView build(Context context) {
    GeneratedTrackLogView instance = new GeneratedTrackLogView(context);
    instance.onFinishInflate();
    return instance;
  }

  public GeneratedTrackLogView(final Context context) {
    super(context);
    setupViewNotifier();
  }

  private void setupViewNotifier() {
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
    if (!inflated) {
      inflated = true;
      // Inflating with this view as root attaches the layout's children directly to it, which is
      // where internalFindViewById searches.
      inflate(getContext(), R.layout.track_log_view_layout, this);
      viewNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // The widget fields are assigned before initViews so that initViews can use them; an id
    // missing from the layout leaves its field null.
    listView = (RecyclerView) hasViews.internalFindViewById(R.id.listView);
    swipeContainer = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipe_container);
    androidV3Only = (SwitchCompat) hasViews.internalFindViewById(R.id.androidV3Only);
    initViews();
  }

}
