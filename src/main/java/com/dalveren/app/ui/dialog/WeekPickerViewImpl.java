/*
 * Builds a WeekPickerView in code. The parent constructor has already done injection, so
 * dataProvider is set by the time this class binds views. build calls onFinishInflate, which
 * inflates select_week_layout into the view the first time and fires the notifier. onViewChanged
 * assigns recyclerView and then calls setupWeeks, which needs both that field and the injected
 * helper.
 */
package com.dalveren.app.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WeekPickerViewImpl extends WeekPickerView implements HasViews, OnViewChangedListener {

  /**
   * Stops a second onFinishInflate call from adding select_week_layout again or rebuilding the
   * list.
   */
  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public WeekPickerViewImpl(Context context) {
    super(context);
    init_();
  }

  public static WeekPickerView build(Context context) {
    WeekPickerViewImpl instance = new WeekPickerViewImpl(context);
    instance.onFinishInflate();
    return instance;
  }

  private void init_() {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.select_week_layout, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.recycler_view);

    // Must follow the recyclerView lookup, because setupWeeks sets the layout manager and adapter
    // on that field.
    setupWeeks();
  }
}
