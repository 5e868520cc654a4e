/*
 * Dagger members injector for the balance cell. injectMembers fetches a Navigator, a UiStatusStore
 * and a UserInfo from their providers and writes them to the cell's package-private fields through
 * the static setters, which can also be called on their own.
 */
package com.dalveren.app.ui.income.cell;

import javax.inject.Provider;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.util.Navigator;

import dagger.MembersInjector;

public final class IncomeBalanceCellMembersInjector implements MembersInjector<IncomeBalanceCell> {
  private final Provider<Navigator> helperProvider;
  private final Provider<UiStatusStore> shopStoreProvider;
  private final Provider<UserInfo> userInfoProvider;

  public IncomeBalanceCellMembersInjector(Provider<Navigator> helperProvider, Provider<UiStatusStore> shopStoreProvider, Provider<UserInfo> userInfoProvider) {
    this.helperProvider = helperProvider;
    this.shopStoreProvider = shopStoreProvider;
    this.userInfoProvider = userInfoProvider;
  }

  public static MembersInjector<IncomeBalanceCell> create(Provider<Navigator> helperProvider, Provider<UiStatusStore> shopStoreProvider, Provider<UserInfo> userInfoProvider) {
    return new IncomeBalanceCellMembersInjector(helperProvider, shopStoreProvider, userInfoProvider);
  }

  @Override
  public void injectMembers(IncomeBalanceCell instance) {
    // Each provider is queried anew on every injection, in helper, store, user order; the cell
    // reads these fields in its bind and click methods, so they must be set before those run.
    injectHelper(instance, helperProvider.get());
    injectShopStore(instance, shopStoreProvider.get());
    injectUserInfo(instance, userInfoProvider.get());
  }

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
