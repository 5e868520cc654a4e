package com.dalveren.app.domain.interactor.noti;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ActionBoxProbeStore;
import com.dalveren.app.data.store.ActivityIdStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.util.NetworkEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Builds a new GetNotiUnreadCountInteractor on every get(); nothing is cached here. */
public final class NotiInteractorFactory implements Factory<GetNotiUnreadCountInteractor> {
  private final Provider<NetworkEventBus> dataEventBusProvider;
  private final Provider<ActionBoxProbeStore> actionIdListStoreProvider;
  private final Provider<ActionRequiredCounter> actionRequiredCounterProvider;
  private final Provider<ActivityIdStore> activityIdStoreProvider;
  private final Provider<ActivityCounter> activityCounterProvider;
  private final Provider<UserInfo> userInfoProvider;

  public NotiInteractorFactory(
      Provider<NetworkEventBus> dataEventBusProvider,
      Provider<ActionBoxProbeStore> actionIdListStoreProvider,
      Provider<ActionRequiredCounter> actionRequiredCounterProvider,
      Provider<ActivityIdStore> activityIdStoreProvider,
      Provider<ActivityCounter> activityCounterProvider,
      Provider<UserInfo> userInfoProvider) {
    this.dataEventBusProvider = dataEventBusProvider;
    this.actionIdListStoreProvider = actionIdListStoreProvider;
    this.actionRequiredCounterProvider = actionRequiredCounterProvider;
    this.activityIdStoreProvider = activityIdStoreProvider;
    this.activityCounterProvider = activityCounterProvider;
    this.userInfoProvider = userInfoProvider;
  }

  @Override
  public GetNotiUnreadCountInteractor get() {
    return newInstance(dataEventBusProvider.get(), actionIdListStoreProvider.get(),
        actionRequiredCounterProvider.get(), activityIdStoreProvider.get(),
        activityCounterProvider.get(), userInfoProvider.get());
  }

  public static NotiInteractorFactory create(
      Provider<NetworkEventBus> dataEventBusProvider,
      Provider<ActionBoxProbeStore> actionIdListStoreProvider,
      Provider<ActionRequiredCounter> actionRequiredCounterProvider,
      Provider<ActivityIdStore> activityIdStoreProvider,
      Provider<ActivityCounter> activityCounterProvider,
      Provider<UserInfo> userInfoProvider) {
    return new NotiInteractorFactory(dataEventBusProvider, actionIdListStoreProvider,
        actionRequiredCounterProvider, activityIdStoreProvider, activityCounterProvider,
        userInfoProvider);
  }

  public static GetNotiUnreadCountInteractor newInstance(
      NetworkEventBus dataEventBus, ActionBoxProbeStore actionIdListStore,
      ActionRequiredCounter actionRequiredCounter, ActivityIdStore activityIdStore,
      ActivityCounter activityCounter, UserInfo userInfo) {
    return new GetNotiUnreadCountInteractor(dataEventBus, actionIdListStore,
        actionRequiredCounter, activityIdStore, activityCounter, userInfo);
  }
}
