/*
 * Turns FontPreview into a working view by inflating font_demo_view into itself and binding its
 * parts. create builds the view and calls onFinishInflate directly, which inflates once and fires
 * the instance's notifier. That runs onViewChanged, which stores the sample TextView in fontDemo
 * and routes the confirm and cancel buttons to notifyConfirm and notifyCancel. setFont only works
 * after this binding.
 */
package com.dalveren.app.ui.setting;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.co.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FontPreviewView extends FontPreview implements HasViews, OnViewChangedListener {
   private boolean inflated;
   private final OnViewChangedNotifier viewNotifier;

   public FontPreviewView(Context context) {
      super(context);
      this.inflated = false;
      this.viewNotifier = new OnViewChangedNotifier();
      this.initComponent();
   }

   /**
    * Use this rather than the constructor: a view made in code gets no framework onFinishInflate
    * call, so nothing would be inflated or bound.
    */
   public static FontPreview create(Context context) {
      FontPreviewView view = new FontPreviewView(context);
      view.onFinishInflate();
      return view;
   }

   private void initComponent() {
      // Registering while this instance's notifier is current puts the listener in it. Restoring
      // the previous one keeps other views' registrations out of it.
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
      // Guards against inflating the layout and adding its children twice if onFinishInflate is
      // called again.
      if (!this.inflated) {
         this.inflated = true;
         RelativeLayout.inflate(this.getContext(), R.layout.font_demo_view, this);
         this.viewNotifier.notifyViewChanged(this);
      }

      super.onFinishInflate();
   }

   @Override
   public void onViewChanged(HasViews hasViews) {
      this.fontDemo = (TextView)hasViews.internalFindViewById(R.id.font_demo);
      View confirmButton = hasViews.internalFindViewById(R.id.button_confirm);
      View cancelButton = hasViews.internalFindViewById(R.id.button_cancel);
      // A layout without one of the buttons just skips that listener instead of failing.
      if (confirmButton != null) {
         confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               FontPreviewView.this.notifyConfirm();
            }
         });
      }

      if (cancelButton != null) {
         cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               FontPreviewView.this.notifyCancel();
            }
         });
      }

   }
}
