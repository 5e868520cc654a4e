/*
 * Concrete tab layout wired through AndroidAnnotations. build creates it and forces
 * onFinishInflate, which inflates my_income_layout into itself once and notifies the registered
 * listener, so onViewChanged can bind tabView and call setupTabs. Injection in the parent
 * constructor runs first, so userInfo is set before setupTabs reads it.
 */
package com.dalveren.app.ui.income;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IncomeTabLayoutImpl extends IncomeTabLayout implements HasViews, OnViewChangedListener {
   private boolean inflated = false;
   private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

   public IncomeTabLayoutImpl(Context context, int mode) {
      super(context, mode);
      this.initAnnotations();
   }

   public static IncomeTabLayout build(Context context, int mode) {
      IncomeTabLayoutImpl layout = new IncomeTabLayoutImpl(context, mode);
      layout.onFinishInflate();
      return layout;
   }

   private void initAnnotations() {
      // Swaps in this view's notifier only long enough to register itself, then restores the
      // previous one so other views keep theirs.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
   }

   @Override
   public <T extends View> T internalFindViewById(int id) {
      return this.findViewById(id);
   }

   @Override
   public void onFinishInflate() {
      // The flag keeps a repeated call from inflating and notifying a second time; the superclass
      // call still runs every time.
      if (!this.inflated) {
         this.inflated = true;
         inflate(this.getContext(), R.layout.my_income_layout, this);
         this.annotationHelper.notifyViewChanged(this);
      }

      super.onFinishInflate();
   }

   @Override
   public void onViewChanged(HasViews hasViews) {
      this.tabView = (MaterialTabView)hasViews.internalFindViewById(R.id.tabView);
      this.setupTabs();
   }
}
