package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.ActionContentStore;
import com.dalveren.app.util.NetworkEventBus;

public final class PreSwitchLanguageInteractorFactory implements dagger.internal.b<PreSwitchLanguageInteractor> {
  /**
   * Builds the interactor from code outside its package, because the constructor is protected.
   */
  public static PreSwitchLanguageInteractor newInstance(NetworkEventBus bus, ActionContentStore languageStore) {
    return new PreSwitchLanguageInteractor(bus, languageStore);
  }
}
