/*
 * Builds the notification settings list by inflating notification_batch_layout into this
 * LinearLayout. The base constructor injects service and userInfo first. create then calls
 * onFinishInflate, which inflates once and fires this instance's notifier so onViewChanged binds
 * the rows. Tapping the push or email row calls refreshPush or refreshEmail, which open the
 * matching settings screen. The email row is hidden for users without an email.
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

public final class NotificationBatchView extends NotificationBatchBaseView implements HasViews, OnViewChangedListener {
   private boolean inflated;
   private final OnViewChangedNotifier viewNotifier;

   public NotificationBatchView(Context context) {
      super(context);
      this.inflated = false;
      this.viewNotifier = new OnViewChangedNotifier();
      this.initComponent();
   }

   /**
    * Call this instead of the constructor; without the explicit onFinishInflate the layout is
    * never inflated.
    */
   public static NotificationBatchBaseView create(Context context) {
      NotificationBatchView view = new NotificationBatchView(context);
      view.onFinishInflate();
      return view;
   }

   private void initComponent() {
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
      // The flag stops a repeat call from inflating the layout a second time.
      if (!this.inflated) {
         this.inflated = true;
         LinearLayout.inflate(this.getContext(), R.layout.notification_batch_layout, this);
         this.viewNotifier.notifyViewChanged(this);
      }

      super.onFinishInflate();
   }

   @Override
   public void onViewChanged(HasViews hasViews) {
      this.emailView = (TextView)hasViews.internalFindViewById(R.id.email_notification);
      View pushView = hasViews.internalFindViewById(R.id.push_notification);
      // A row missing from the layout is skipped instead of failing.
      if (pushView != null) {
         pushView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               NotificationBatchView.this.refreshPush();
            }
         });
      }

      TextView emailTextView = this.emailView;
      if (emailTextView != null) {
         emailTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               NotificationBatchView.this.refreshEmail();
            }
         });
      }

      // Runs last, after the listeners are set. It reads emailView directly, so the layout must
      // contain email_notification.
      this.updateEmailVisibility();
   }
}
