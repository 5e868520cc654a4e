/*
 * Builds a chat date header cell in code. create() constructs the view and then runs
 * onFinishInflate itself. That call inflates the header layout into this frame once and fires the
 * view-changed notifier. The notifier calls back onViewChanged, which applies the full-width
 * layout, so that step always follows inflation.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatDateHeaderView extends ChatDateView implements HasViews, OnViewChangedListener {
   /**
    * Set on the first onFinishInflate, so repeated calls inflate and notify only once; the
    * superclass hook still runs on every call.
    */
   private boolean alreadyInflated_ = false;
   private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

   public ChatDateHeaderView(Context context) {
      super(context);
      this.init_();
   }

   public static ChatDateView create(Context context) {
      ChatDateHeaderView e = new ChatDateHeaderView(context);
      e.onFinishInflate();
      return e;
   }

   private void init_() {
      // replaceNotifier swaps the static current notifier and returns the old one. Registering in
      // between binds this view as a listener on its own notifier only, and restoring afterwards
      // leaves the global notifier as it was.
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
      if(!this.alreadyInflated_) {
         this.alreadyInflated_ = true;
         FrameLayout.inflate(this.getContext(), R.layout.chat_date_header_item_layout, this);
         this.onViewChangedNotifier_.notifyViewChanged(this);
      }

      super.onFinishInflate();
   }

   @Override
   public void onViewChanged(HasViews hasViews) {
      this.applyFullWidthLayout();
   }
}
