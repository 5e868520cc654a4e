/*
 * Dagger factory for NewActivityHandler. Each get() call asks the provider for an interactor and
 * constructs a new handler around it. The static newInstance lets callers supply the interactor
 * directly, and it works because the handler's protected constructor is reachable from the same
 * package.
 */
package com.dalveren.app.network.processors.notification;

import javax.inject.Provider;

import com.dalveren.app.domain.interactor.noti.NewActivityArrivalInteractor;
import dagger.internal.Factory;

public final class NewActivityHandlerFactory implements Factory<NewActivityProcessor.NewActivityHandler> {
  private final Provider<NewActivityArrivalInteractor> activityInteractorProvider;

  public NewActivityHandlerFactory(Provider<NewActivityArrivalInteractor> activityInteractorProvider) {
    this.activityInteractorProvider = activityInteractorProvider;
  }

  @Override
  public NewActivityProcessor.NewActivityHandler get() {
    return newInstance(activityInteractorProvider.get());
  }

  public static NewActivityProcessor.NewActivityHandler newInstance(NewActivityArrivalInteractor activityInteractor) {
    return new NewActivityProcessor.NewActivityHandler(activityInteractor);
  }
}
