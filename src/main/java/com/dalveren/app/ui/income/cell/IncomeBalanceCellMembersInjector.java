package com.dalveren.app.ui.income.cell;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.util.Navigator;

import dagger.MembersInjector;

/**
 * Assigns the package-private fields directly, so helper, shopStore and userInfo cannot be made
 * private.
 */
public final class IncomeBalanceCellMembersInjector implements MembersInjector<IncomeBalanceCell> {
   public static void injectHelper(IncomeBalanceCell cell, Navigator helper) {
      cell.helper = helper;
   }

   public static void injectShopStore(IncomeBalanceCell cell, UiStatusStore shopStore) {
      cell.shopStore = shopStore;
   }

   public static void injectUserInfo(IncomeBalanceCell cell, UserInfo userInfo) {
      cell.userInfo = userInfo;
   }
}
