package com.dalveren.app.ui.income;

import com.dalveren.app.appuser.UserInfo;

import dagger.MembersInjector;

public final class IncomeTabLayoutMembersInjector implements MembersInjector<IncomeTabLayout> {
   /**
    * Writes the package-private field directly, so userInfo cannot be made private.
    */
   public static void injectUserInfo(IncomeTabLayout layout, UserInfo userInfo) {
      layout.userInfo = userInfo;
   }
}
