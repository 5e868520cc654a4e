package com.dalveren.app.domain.interactor.income;

import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.income.IncomeDataStore;
import com.dalveren.app.data.store.order.OrderStore;
import com.dalveren.app.util.NetworkEventBus;

import dagger.internal.Factory;

public final class IncomeInteractorFactory implements Factory<IncomeInteractor> {
  /**
   * Builds a new IncomeInteractor on every call; nothing is cached or scoped here.
   */
  public static IncomeInteractor create(
      NetworkEventBus context,
      IncomeDataStore incomeDataStore,
      OrderStore orderStore,
      LoginStore loginStore) {
    return new IncomeInteractor(context, incomeDataStore, orderStore, loginStore);
  }
}
