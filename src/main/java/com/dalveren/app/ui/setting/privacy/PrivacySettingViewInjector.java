/*
 * Fills the dependency fields of a PrivacySettingView from eleven providers, one get() call per
 * field each time injectMembers runs. Each static inject method writes a single field and can be
 * used on its own. Several method names differ from the field they set, e.g. injectDataEventBus
 * sets activityResultDispatcher and injectRnConfigProvider sets appFeatureConfig.
 */
package com.dalveren.app.ui.setting.privacy;

import android.app.Activity;
import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.RegionConfig;
import com.dalveren.app.react.modules.app.data.RnBundleFeatureFlags;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.friends.FriendsModule;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector of PrivacySettingView: sets its injected fields.
 */
public final class PrivacySettingViewInjector implements MembersInjector<PrivacySettingView> {
  /**
   * One provider per injected field of PrivacySettingView.
   */
  private final Provider<Activity> activityProvider;
  private final Provider<NetworkEventBus> dataEventBusProvider;
  private final Provider<FeatureToggleManager> featureToggleManagerProvider;
  private final Provider<FriendsModule> friendsModuleProvider;
  private final Provider<LifecycleManager> lifecycleManagerProvider;
  private final Provider<LoadingOverlay> loadingOverlayProvider;
  private final Provider<LoginStore> loginStoreProvider;
  private final Provider<PrivacyPresenter> presenterProvider;
  private final Provider<RegionConfig> regionConfigProvider;
  private final Provider<RnBundleFeatureFlags> rnConfigProviderProvider;
  private final Provider<PresenterScope> scopeProvider;

  /**
   * Keeps the providers without calling them; instances are fetched only in injectMembers.
   */
  public PrivacySettingViewInjector(Provider<Activity> activityProvider, Provider<NetworkEventBus> dataEventBusProvider, Provider<FeatureToggleManager> featureToggleManagerProvider, Provider<FriendsModule> friendsModuleProvider, Provider<LifecycleManager> lifecycleManagerProvider, Provider<LoadingOverlay> loadingOverlayProvider, Provider<LoginStore> loginStoreProvider, Provider<PrivacyPresenter> presenterProvider, Provider<RegionConfig> regionConfigProvider, Provider<RnBundleFeatureFlags> rnConfigProviderProvider, Provider<PresenterScope> scopeProvider) {
    this.activityProvider = activityProvider;
    this.dataEventBusProvider = dataEventBusProvider;
    this.featureToggleManagerProvider = featureToggleManagerProvider;
    this.friendsModuleProvider = friendsModuleProvider;
    this.lifecycleManagerProvider = lifecycleManagerProvider;
    this.loadingOverlayProvider = loadingOverlayProvider;
    this.loginStoreProvider = loginStoreProvider;
    this.presenterProvider = presenterProvider;
    this.regionConfigProvider = regionConfigProvider;
    this.rnConfigProviderProvider = rnConfigProviderProvider;
    this.scopeProvider = scopeProvider;
  }

  /**
   * Same as the constructor, typed as the MembersInjector interface.
   */
  public static MembersInjector<PrivacySettingView> create(Provider<Activity> activityProvider, Provider<NetworkEventBus> dataEventBusProvider, Provider<FeatureToggleManager> featureToggleManagerProvider, Provider<FriendsModule> friendsModuleProvider, Provider<LifecycleManager> lifecycleManagerProvider, Provider<LoadingOverlay> loadingOverlayProvider, Provider<LoginStore> loginStoreProvider, Provider<PrivacyPresenter> presenterProvider, Provider<RegionConfig> regionConfigProvider, Provider<RnBundleFeatureFlags> rnConfigProviderProvider, Provider<PresenterScope> scopeProvider) {
    return new PrivacySettingViewInjector(activityProvider, dataEventBusProvider, featureToggleManagerProvider, friendsModuleProvider, lifecycleManagerProvider, loadingOverlayProvider, loginStoreProvider, presenterProvider, regionConfigProvider, rnConfigProviderProvider, scopeProvider);
  }

  @Override
  public void injectMembers(PrivacySettingView instance) {
    // Fields are set in this fixed order, but no setter reads another field, so the order has no
    // effect. Whether two views share an instance depends on each provider.
    injectActivity(instance, activityProvider.get());
    injectDataEventBus(instance, dataEventBusProvider.get());
    injectFeatureToggleManager(instance, featureToggleManagerProvider.get());
    injectFriendsModule(instance, friendsModuleProvider.get());
    injectLifecycleManager(instance, lifecycleManagerProvider.get());
    injectLoadingOverlay(instance, loadingOverlayProvider.get());
    injectLoginStore(instance, loginStoreProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectRegionConfig(instance, regionConfigProvider.get());
    injectRnConfigProvider(instance, rnConfigProviderProvider.get());
    injectScope(instance, scopeProvider.get());
  }

  public static void injectActivity(PrivacySettingView instance, Activity activity) {
    instance.activity = activity;
  }

  /**
   * The bus is stored as activityResultDispatcher, which the view only passes to
   * FacebookConnectionHandler.
   */
  public static void injectDataEventBus(PrivacySettingView instance, NetworkEventBus activityResultDispatcher) {
    instance.activityResultDispatcher = activityResultDispatcher;
  }

  public static void injectFeatureToggleManager(PrivacySettingView instance, FeatureToggleManager featureChecker) {
    instance.featureChecker = featureChecker;
  }

  public static void injectFriendsModule(PrivacySettingView instance, FriendsModule friendsModule) {
    instance.friendsModule = friendsModule;
  }

  /**
   * LifecycleManager lands in lifecycleObserver, also passed only to FacebookConnectionHandler.
   */
  public static void injectLifecycleManager(PrivacySettingView instance, LifecycleManager lifecycleObserver) {
    instance.lifecycleObserver = lifecycleObserver;
  }

  public static void injectLoadingOverlay(PrivacySettingView instance, LoadingOverlay loadingOverlay) {
    instance.loadingOverlay = loadingOverlay;
  }

  /**
   * LoginStore lands in userSettingStore, read and written for the contacts access switch shown
   * below API 23.
   */
  public static void injectLoginStore(PrivacySettingView instance, LoginStore userSettingStore) {
    instance.userSettingStore = userSettingStore;
  }

  /**
   * The presenter is only stored here; the view binds and attaches it later in initView.
   */
  public static void injectPresenter(PrivacySettingView instance, PrivacyPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectRegionConfig(PrivacySettingView instance, RegionConfig regionConfig) {
    instance.regionConfig = regionConfig;
  }

  /**
   * RnBundleFeatureFlags lands in appFeatureConfig, which gates the system, video and social
   * status rows.
   */
  public static void injectRnConfigProvider(PrivacySettingView instance, RnBundleFeatureFlags appFeatureConfig) {
    instance.appFeatureConfig = appFeatureConfig;
  }

  /**
   * PresenterScope is stored as presenterBinder, used once in initView to bind the presenter.
   */
  public static void injectScope(PrivacySettingView instance, PresenterScope presenterBinder) {
    instance.presenterBinder = presenterBinder;
  }
}
