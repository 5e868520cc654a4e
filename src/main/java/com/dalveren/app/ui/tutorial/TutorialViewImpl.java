/*
 * Concrete TutorialView that inflates tutorial_view_layout into itself. build runs the
 * constructors: the superclass injects dependencies and fetches tutorial specs, and init_
 * registers for view changes. build then calls onFinishInflate, whose one-time inflation triggers
 * onViewChanged to bind the pager and set it up.
 */
package com.dalveren.app.ui.tutorial;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TutorialViewImpl extends TutorialView implements HasViews, OnViewChangedListener {

  private boolean initialized_ = false;
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  public TutorialViewImpl(Context context, boolean flag) {
    // The superclass constructor runs first, so tutorialSpecs is settled before setupPager reads
    // it.
    super(context, flag);
    init_();
  }

  public static TutorialView build(Context context, boolean flag) {
    TutorialViewImpl instance = new TutorialViewImpl(context, flag);
    instance.onFinishInflate();
    return instance;
  }

  private void init_() {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    if (!initialized_) {
      initialized_ = true;
      inflate(getContext(), R.layout.tutorial_view_layout, this);
      viewNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    viewPager = (ViewPager) hasViews.internalFindViewById(R.id.viewPager);

    // setupPager needs viewPager bound, so it runs only after the lookup above.
    setupPager();
  }
}
