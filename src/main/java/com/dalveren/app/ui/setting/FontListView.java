/*
 * Builds the font selection list by inflating simple_list_layout into this view, which extends
 * LogoutConfirmView. The inherited constructor first injects fields from the SettingComponent
 * reached through the context. create then calls onFinishInflate, which inflates once and fires
 * this instance's own notifier. That notifier calls onViewChanged, which looks up the font rows
 * and calls reset.
 */
package com.dalveren.app.ui.setting;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FontListView extends LogoutConfirmView implements HasViews, OnViewChangedListener {
   private boolean inflated;
   private final OnViewChangedNotifier viewNotifier;

   public FontListView(Context context) {
      super(context);
      this.inflated = false;
      this.viewNotifier = new OnViewChangedNotifier();
      this.initComponent();
   }

   /**
    * A view built in code gets no onFinishInflate call from the framework, so use this instead of
    * the constructor or nothing is inflated.
    */
   public static LogoutConfirmView create(Context context) {
      FontListView view = new FontListView(context);
      view.onFinishInflate();
      return view;
   }

   private void initComponent() {
      // Registering while this instance's notifier is current puts the listener in it. Restoring
      // the previous notifier keeps later registrations elsewhere out of it.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
   }

   @Override
   public <T extends View> T internalFindViewById(int id) {
      return this.findViewById(id);
   }

   @Override
   public void onFinishInflate() {
      // The flag stops a repeat call from inflating the layout again and adding a duplicate set of
      // children.
      if (!this.inflated) {
         this.inflated = true;
         LinearLayout.inflate(this.getContext(), R.layout.simple_list_layout, this);
         this.viewNotifier.notifyViewChanged(this);
      }

      super.onFinishInflate();
   }

   @Override
   public void onViewChanged(HasViews hasViews) {
      TextView fontItc = (TextView)hasViews.internalFindViewById(R.id.font_itc);
      TextView fontMajalla = (TextView)hasViews.internalFindViewById(R.id.font_majalla);
      TextView fontPadauk = (TextView)hasViews.internalFindViewById(R.id.font_padauk);
      TextView fontOne = (TextView)hasViews.internalFindViewById(R.id.font_one);
      TextView fontTwo = (TextView)hasViews.internalFindViewById(R.id.font_two);
      TextView fontThree = (TextView)hasViews.internalFindViewById(R.id.font_three);
      // reset runs only after the layout exists and its rows have been looked up.
      this.reset();
   }
}
