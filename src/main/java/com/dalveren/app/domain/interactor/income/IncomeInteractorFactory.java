/*
 * Dagger factory for IncomeInteractor: get reads the event bus, income data store, order store and
 * login store providers and forwards them, in that order, to the static create, which calls the
 * constructor.
 */
package com.dalveren.app.domain.interactor.income;

import javax.inject.Provider;

import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.income.IncomeDataStore;
import com.dalveren.app.data.store.order.OrderStore;
import com.dalveren.app.util.NetworkEventBus;

import dagger.internal.Factory;

public final class IncomeInteractorFactory implements Factory<IncomeInteractor> {
  private final Provider<NetworkEventBus> contextProvider;
  private final Provider<IncomeDataStore> incomeDataStoreProvider;
  private final Provider<OrderStore> orderStoreProvider;
  private final Provider<LoginStore> loginStoreProvider;

  public IncomeInteractorFactory(Provider<NetworkEventBus> contextProvider, Provider<IncomeDataStore> incomeDataStoreProvider, Provider<OrderStore> orderStoreProvider, Provider<LoginStore> loginStoreProvider) {
    this.contextProvider = contextProvider;
    this.incomeDataStoreProvider = incomeDataStoreProvider;
    this.orderStoreProvider = orderStoreProvider;
    this.loginStoreProvider = loginStoreProvider;
  }

  @Override
  public IncomeInteractor get() {
    // Each call reads all four providers again, so a new IncomeInteractor is built on every get.
    return create(contextProvider.get(), incomeDataStoreProvider.get(), orderStoreProvider.get(), loginStoreProvider.get());
  }

  public static IncomeInteractor create(
      NetworkEventBus context,
      IncomeDataStore incomeDataStore,
      OrderStore orderStore,
      LoginStore loginStore) {
    // Usable on its own when the four dependencies already exist, bypassing the providers.
    return new IncomeInteractor(context, incomeDataStore, orderStore, loginStore);
  }
}
