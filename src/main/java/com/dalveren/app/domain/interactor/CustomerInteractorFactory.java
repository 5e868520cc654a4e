package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.MyCustomerIdStore;
import com.dalveren.app.data.store.UserStore;
import com.dalveren.app.util.NetworkEventBus;

/** Builds a new customer interactor on every call. */
public final class CustomerInteractorFactory {
  private CustomerInteractorFactory() {
  }

  public static CustomerInteractor create(NetworkEventBus eventBus, MyCustomerIdStore idStore,
      UserStore userStore) {
    return new CustomerInteractor(eventBus, idStore, userStore);
  }
}
