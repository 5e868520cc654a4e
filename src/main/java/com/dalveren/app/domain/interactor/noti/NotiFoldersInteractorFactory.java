package com.dalveren.app.domain.interactor.noti;

import com.dalveren.app.data.store.ActionBoxProbeStore;
import com.dalveren.app.data.store.ActivityIdStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.util.NetworkEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Builds a new GetNotiFoldersUnreadCountInteractor on every get(); nothing is cached here. */
public final class NotiFoldersInteractorFactory
    implements Factory<GetNotiFoldersUnreadCountInteractor> {
  private final Provider<NetworkEventBus> dataEventBusProvider;
  private final Provider<ActionBoxProbeStore> actionIdListStoreProvider;
  private final Provider<ActionRequiredCounter> actionRequiredCounterProvider;
  private final Provider<ActivityIdStore> activityIdStoreProvider;
  private final Provider<ActivityCounter> activityCounterProvider;

  public NotiFoldersInteractorFactory(
      Provider<NetworkEventBus> dataEventBusProvider,
      Provider<ActionBoxProbeStore> actionIdListStoreProvider,
      Provider<ActionRequiredCounter> actionRequiredCounterProvider,
      Provider<ActivityIdStore> activityIdStoreProvider,
      Provider<ActivityCounter> activityCounterProvider) {
    this.dataEventBusProvider = dataEventBusProvider;
    this.actionIdListStoreProvider = actionIdListStoreProvider;
    this.actionRequiredCounterProvider = actionRequiredCounterProvider;
    this.activityIdStoreProvider = activityIdStoreProvider;
    this.activityCounterProvider = activityCounterProvider;
  }

  @Override
  public GetNotiFoldersUnreadCountInteractor get() {
    return newInstance(dataEventBusProvider.get(), actionIdListStoreProvider.get(),
        actionRequiredCounterProvider.get(), activityIdStoreProvider.get(),
        activityCounterProvider.get());
  }

  public static NotiFoldersInteractorFactory create(
      Provider<NetworkEventBus> dataEventBusProvider,
      Provider<ActionBoxProbeStore> actionIdListStoreProvider,
      Provider<ActionRequiredCounter> actionRequiredCounterProvider,
      Provider<ActivityIdStore> activityIdStoreProvider,
      Provider<ActivityCounter> activityCounterProvider) {
    return new NotiFoldersInteractorFactory(dataEventBusProvider, actionIdListStoreProvider,
        actionRequiredCounterProvider, activityIdStoreProvider, activityCounterProvider);
  }

  public static GetNotiFoldersUnreadCountInteractor newInstance(
      NetworkEventBus dataEventBus, ActionBoxProbeStore actionIdListStore,
      ActionRequiredCounter actionRequiredCounter, ActivityIdStore activityIdStore,
      ActivityCounter activityCounter) {
    return new GetNotiFoldersUnreadCountInteractor(dataEventBus, actionIdListStore,
        actionRequiredCounter, activityIdStore, activityCounter);
  }
}
