/*
 * Binds the keyboard panel after it has been inflated from XML. The attribute constructor
 * registers this view on its own notifier, and the first onFinishInflate fires it. onViewChanged
 * then finds the keyboardMargin view as the spacer and calls createContainer, so the container is
 * built only after that lookup.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class KeyboardPane_ extends ChatKeyboardPanelView implements HasViews, OnViewChangedListener {
   private boolean alreadyInflated_ = false;
   private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

   public KeyboardPane_(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.init_();
   }

   private void init_() {
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
   }

   @Override
   public <T extends View> T internalFindViewById(int id) {
      return this.findViewById(id);
   }

   @Override
   public void onFinishInflate() {
      // No layout is inflated here: the children come from the enclosing XML, and the flag limits
      // the binding to one run.
      if(!this.alreadyInflated_) {
         this.alreadyInflated_ = true;
         this.onViewChangedNotifier_.notifyViewChanged(this);
      }

      super.onFinishInflate();
   }

   @Override
   public void onViewChanged(HasViews hasViews) {
      this.spacer = hasViews.internalFindViewById(R.id.keyboardMargin);
      this.createContainer();
   }
}
