package com.dalveren.app.ui.base;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.domain.interactor.ClearNotificationInteractor;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.tracking.Tracker;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginReceiveController;
import com.dalveren.app.ui.common.CommonHelper;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;

import dagger.MembersInjector;

/**
 * Each static method writes one dependency straight into a field of the given BaseActivity3, with
 * no null check, and a later call replaces the earlier value. The parameter type, not the method
 * name, shows which field is set: injectLanguageUtil, for one, sets navigator.
 */
public final class BaseMembersInjector implements MembersInjector<BaseActivity3> {
  public static void injectTracker(BaseActivity3 instance, ActionTracker tracker) {
    instance.actionTracker = tracker;
  }

  public static void injectCommonHelper(BaseActivity3 instance, CommonHelper commonHelper) {
    instance.commonHelper = commonHelper;
  }

  public static void injectTrackingV3(BaseActivity3 instance, TrackingV3Tracker trackingV3Tracker) {
    instance.trackingV3Tracker = trackingV3Tracker;
  }

  public static void injectInteractor(BaseActivity3 instance, ClearNotificationInteractor interactor) {
    instance.clearNotificationInteractor = interactor;
  }

  /**
   * Stores into networkEventBus; ViewMembersInjector.injectAppUtil puts the same type into
   * EventBusActivity.eventBus.
   */
  public static void injectAppUtil(BaseActivity3 instance, NetworkEventBus appUtil) {
    instance.networkEventBus = appUtil;
  }

  public static void injectLifecycleObserver(BaseActivity3 instance, LifecycleManager manager) {
    instance.lifecycleManager = manager;
  }

  public static void injectDataStore(BaseActivity3 instance, LoginStore loginStore) {
    instance.loginStore = loginStore;
  }

  public static void injectLanguageUtil(BaseActivity3 instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectCommonView(BaseActivity3 instance, LoadingOverlay loadingOverlay) {
    instance.loadingOverlay = loadingOverlay;
  }

  /**
   * Tracker and ActionTracker go to separate fields, tracker and actionTracker.
   */
  public static void injectTrackingHelper(BaseActivity3 instance, Tracker trackingHelper) {
    instance.tracker = trackingHelper;
  }

  public static void injectNetworkUtil(BaseActivity3 instance, EventBusHelper networkUtil) {
    instance.eventBusHelper = networkUtil;
  }

  public static void injectUserInfo(BaseActivity3 instance, UserInfo userInfo) {
    instance.userInfo = userInfo;
  }

  public static void injectWhatsappController(BaseActivity3 instance, WhatsappLoginReceiveController whatsappController) {
    instance.whatsappController = whatsappController;
  }
}
