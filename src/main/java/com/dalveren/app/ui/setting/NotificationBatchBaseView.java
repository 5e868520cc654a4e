package com.dalveren.app.ui.setting;

import android.content.Context;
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
    * 0 is View.VISIBLE and 8 is View.GONE, so users without an email lose the row from the layout.
    * emailView and userInfo must both be set.
    */
   void updateEmailVisibility() {
      int visibility;
      if (this.userInfo.hasEmail()) {
         visibility = 0;
      } else {
         visibility = 8;
      }

      this.emailView.setVisibility(visibility);
   }
}
