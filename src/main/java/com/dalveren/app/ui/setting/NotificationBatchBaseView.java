package com.dalveren.app.ui.setting;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.Provider2;

/**
 * Fields are injected in the constructor from the context's SettingComponent. The context must
 * implement Provider2, or a ClassCastException is thrown.
 */
public class NotificationBatchBaseView extends LinearLayout {
   TextView emailView;
   Navigator service;
   UserInfo userInfo;

   public NotificationBatchBaseView(Context context) {
      super(context);
      ((SettingComponent)((Provider2)context).get2()).inject(this);
   }

   /**
    * Navigates to the email notification settings screen. Nothing is refreshed here.
    */
   void refreshEmail() {
      this.service.toEmailNotificationSettings();
   }

   void refreshPush() {
      this.service.toPushNotificationSettings();
   }

   /**
    * The row is GONE for users without an email, so it leaves the layout.
    * emailView and userInfo must both be set.
    */
   void updateEmailVisibility() {
      int visibility;
      if (this.userInfo.hasEmail()) {
         visibility = View.VISIBLE;
      } else {
         visibility = View.GONE;
      }

      this.emailView.setVisibility(visibility);
   }
}
