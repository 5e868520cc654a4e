package com.dalveren.app.ui.home;

import com.dalveren.addon.application.ApplicationAddon;
import com.dalveren.addon.authentication.AuthenticationAddon;
import com.dalveren.addon.bitracker.BiTrackerAddon;
import com.dalveren.addon.clipboard.ClipboardAddon;
import com.dalveren.addon.coinanimation.CoinAnimationAddon;
import com.dalveren.addon.datastore.DataStoreAddon;
import com.dalveren.addon.file.FileAddon;
import com.dalveren.addon.filedownloader.FileDownloaderAddon;
import com.dalveren.addon.filepicker.FilePickerAddon;
import com.dalveren.addon.filepreview.FilePreviewAddon;
import com.dalveren.addon.firebaseid.FirebaseIdBridgeFactory;
import com.dalveren.addon.imagepicker.ImagePickerAddon;
import com.dalveren.addon.layoutinspector.LayoutInspectorAddon;
import com.dalveren.addon.logger.LoggerAddon;
import com.dalveren.addon.permissions.PermissionAddon;
import com.dalveren.addon.screen.DeviceScreenAddon;
import com.dalveren.addon.screenshot.ScreenshotAddon;
import com.dalveren.addon.statusbar.StatusBarAddon;
import com.dalveren.addon.toast.ToastAddon;
import com.dalveren.addon.userinfo.UserInfoAddon;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ActivityIdStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.PermissionStore;
import com.dalveren.app.data.store.RegionConfigStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.domain.interactor.HomeInteractor;
import com.dalveren.app.domain.interactor.HomeSyncInteractor;
import com.dalveren.app.domain.interactor.SellerActionProbeInteractor;
import com.dalveren.app.domain.interactor.noti.NotificationInteractor;
import com.dalveren.app.network.http.api.HttpApi;
import com.dalveren.app.network.http.api.WhatsappUrlApi;
import com.dalveren.app.react.dagger2.ReactUserComponent;
import com.dalveren.app.tracking.MarketingTrackingSession;
import com.dalveren.app.tracking.TrackingManager;
import com.dalveren.app.ui.actionbox2.ActionBoxManager;
import com.dalveren.app.ui.auth2.whatsapp.data.store.WhatsappAuthStore;
import com.dalveren.app.ui.auth2.whatsapp.tracking.WhatsappLoginTrackingSession;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.upload.UploadManager;
import com.dalveren.app.util.DataEventBus;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.navigator.Navigator;
import com.dalveren.sharing.Sharing;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

// Provider wrappers that fetch dependencies from the React user component, and the
// Builder that assembles this component.
public final class HomeComponentImpl implements HomeActivityComponent {
  /**
   * Each of these fields is typed as Provider, so the dependency is obtained only when get() is
   * called, not when the field is assigned.
   */
  private Provider<HttpApi> httpApiProvider;
  private Provider<ScreenshotAddon> screenshotAddonProvider;
  private Provider<ApplicationAddon> applicationAddonProvider;
  private Provider<HomeInteractor> homeInteractorProvider;
  private Provider<ActivityCounter> activityCounterProvider;
  private Provider<ImagePickerAddon> imagePickerAddonProvider;
  private Provider<HomeSyncInteractor> homeSyncInteractorProvider;
  private Provider<NotificationInteractor> notificationInteractorProvider;
  private Provider<SellerActionProbeInteractor> sellerActionProbeInteractorProvider;
  private Provider<ActionBoxManager> actionBoxManagerProvider;
  private Provider<WhatsappLoginTrackingSession> whatsappLoginTrackingSessionProvider;
  private Provider<UserInfo> userInfoProvider;
  private Provider<UploadManager> uploadManagerProvider;
  private Provider<TrackingManager> trackingManagerProvider;

  /**
   * Adapts one ReactUserComponent method to Provider. The same shape repeats in every nested
   * provider below: hold the component, call its accessor on each get(), and reject null.
   */
  private static class ActionRequiredCounterProvider implements Provider<ActionRequiredCounter> {
    /**
     * Fixed at construction; every get() reads from this one component instance.
     */
    private final ReactUserComponent component;

    /**
     * The argument is stored without a check, so a null component fails only at the first get(),
     * with NullPointerException.
     */
    ActionRequiredCounterProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public ActionRequiredCounter get() {
      // Called anew on every get(). This provider keeps no copy, so whether repeated calls return
      // the same object depends on the ReactUserComponent.
      ActionRequiredCounter instance = component.actionRequiredCounter();
      // A null from the component throws NullPointerException with this message at lookup time.
      // That keeps the failure from surfacing later at the point of use.
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  private static class ActivityIdStoreProvider implements Provider<ActivityIdStore> {
    private final ReactUserComponent component;

    ActivityIdStoreProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public ActivityIdStore get() {
      // The accessor name activityIdStoreStore is used as ReactUserComponent declares it.
      ActivityIdStore instance = component.activityIdStoreStore();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  private static class FilePreviewAddonProvider implements Provider<FilePreviewAddon> {
    private final ReactUserComponent component;

    FilePreviewAddonProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public FilePreviewAddon get() {
      FilePreviewAddon instance = component.filePreviewAddon();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  private static class FilePickerAddonProvider implements Provider<FilePickerAddon> {
    private final ReactUserComponent component;

    FilePickerAddonProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public FilePickerAddon get() {
      FilePickerAddon instance = component.filePickerAddon();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  private static class BiTrackerAddonProvider implements Provider<BiTrackerAddon> {
    private final ReactUserComponent component;

    BiTrackerAddonProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public BiTrackerAddon get() {
      BiTrackerAddon instance = component.biTrackerAddon();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  private static class AuthenticationAddonProvider implements Provider<AuthenticationAddon> {
    private final ReactUserComponent component;

    AuthenticationAddonProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public AuthenticationAddon get() {
      AuthenticationAddon instance = component.authenticationAddon();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  private static class ClipboardAddonProvider implements Provider<ClipboardAddon> {
    private final ReactUserComponent component;

    ClipboardAddonProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public ClipboardAddon get() {
      ClipboardAddon instance = component.clipboardAddon();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  private static class UserInfoAddonProvider implements Provider<UserInfoAddon> {
    private final ReactUserComponent component;

    UserInfoAddonProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public UserInfoAddon get() {
      UserInfoAddon instance = component.userInfoAddon();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  private static class StatusBarAddonProvider implements Provider<StatusBarAddon> {
    private final ReactUserComponent component;

    StatusBarAddonProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public StatusBarAddon get() {
      StatusBarAddon instance = component.statusBarAddon();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Unlike its neighbours, this one serves Sharing from a separate package rather than an addon or
   * store.
   */
  private static class SharingProvider implements Provider<Sharing> {
    private final ReactUserComponent component;

    SharingProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public Sharing get() {
      Sharing instance = component.sharing();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  private static class FileAddonProvider implements Provider<FileAddon> {
    private final ReactUserComponent component;

    FileAddonProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public FileAddon get() {
      FileAddon instance = component.fileAddon();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  private static class DataStoreAddonProvider implements Provider<DataStoreAddon> {
    private final ReactUserComponent component;

    DataStoreAddonProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public DataStoreAddon get() {
      DataStoreAddon instance = component.dataStoreAddon();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  private static class FileDownloaderAddonProvider implements Provider<FileDownloaderAddon> {
    private final ReactUserComponent component;

    FileDownloaderAddonProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public FileDownloaderAddon get() {
      FileDownloaderAddon instance = component.fileDownloaderAddon();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  private static class CoinAnimationAddonProvider implements Provider<CoinAnimationAddon> {
    private final ReactUserComponent component;

    CoinAnimationAddonProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public CoinAnimationAddon get() {
      CoinAnimationAddon instance = component.coinAnimationAddon();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  private static class LayoutInspectorAddonProvider implements Provider<LayoutInspectorAddon> {
    private final ReactUserComponent component;

    LayoutInspectorAddonProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public LayoutInspectorAddon get() {
      LayoutInspectorAddon instance = component.layoutInspectorAddon();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  private static class PermissionAddonProvider implements Provider<PermissionAddon> {
    private final ReactUserComponent component;

    PermissionAddonProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public PermissionAddon get() {
      PermissionAddon instance = component.permissionAddon();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  private static class LoggerAddonProvider implements Provider<LoggerAddon> {
    private final ReactUserComponent component;

    LoggerAddonProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public LoggerAddon get() {
      LoggerAddon instance = component.loggerAddon();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  private static class ToastAddonProvider implements Provider<ToastAddon> {
    private final ReactUserComponent component;

    ToastAddonProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public ToastAddon get() {
      ToastAddon instance = component.toastAddon();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  private static class DeviceScreenAddonProvider implements Provider<DeviceScreenAddon> {
    private final ReactUserComponent component;

    DeviceScreenAddonProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public DeviceScreenAddon get() {
      // The accessor is spelled deviceScreenAddOn, with a capital O, unlike the other addon
      // accessors.
      DeviceScreenAddon instance = component.deviceScreenAddOn();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * The class is named after the accessor firebaseAddon(), but the type it yields is
   * FirebaseIdBridgeFactory, not an addon class.
   */
  private static class FirebaseAddonProvider implements Provider<FirebaseIdBridgeFactory> {
    private final ReactUserComponent component;

    FirebaseAddonProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public FirebaseIdBridgeFactory get() {
      FirebaseIdBridgeFactory instance = component.firebaseAddon();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  private static class NavigatorProvider implements Provider<Navigator> {
    private final ReactUserComponent component;

    NavigatorProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public Navigator get() {
      // Reads navigator2(), which returns the Navigator type.
      Navigator instance = component.navigator2();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Hands out the Retrofit instance held by ReactUserComponent, so this component shares that
   * instance's configuration rather than building its own.
   */
  private static class RetrofitProvider implements Provider<Retrofit> {
    private final ReactUserComponent component;

    RetrofitProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public Retrofit get() {
      Retrofit instance = component.retrofit();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  private static class RegionConfigStoreProvider implements Provider<RegionConfigStore> {
    private final ReactUserComponent component;

    RegionConfigStoreProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public RegionConfigStore get() {
      RegionConfigStore instance = component.regionConfigStore();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * UserLoginStore and LoginStore are separate types with separate accessors. Each has its own
   * provider and neither derives from the other here.
   */
  private static class UserLoginStoreProvider implements Provider<UserLoginStore> {
    private final ReactUserComponent component;

    UserLoginStoreProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public UserLoginStore get() {
      UserLoginStore instance = component.userLoginStore();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * The tracking session comes from the parent component on each get(). Nothing in this provider
   * ties its lifetime to the activity.
   */
  private static class MarketingTrackingSessionProvider implements Provider<MarketingTrackingSession> {
    private final ReactUserComponent component;

    MarketingTrackingSessionProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public MarketingTrackingSession get() {
      MarketingTrackingSession instance = component.marketingTrackingSession();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  private static class WhatsappAuthStoreProvider implements Provider<WhatsappAuthStore> {
    private final ReactUserComponent component;

    WhatsappAuthStoreProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public WhatsappAuthStore get() {
      WhatsappAuthStore instance = component.whatsappAuthStore();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * WhatsappUrlApi comes from the parent component together with WhatsappAuthStore below. Both
   * are read separately, one accessor call per get().
   */
  private static class WhatsappAuthApiProvider implements Provider<WhatsappUrlApi> {
    private final ReactUserComponent component;

    WhatsappAuthApiProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public WhatsappUrlApi get() {
      WhatsappUrlApi instance = component.whatsappAuthApi();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  private static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {
    private final ReactUserComponent component;

    SettingConfigStoreProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public SettingConfigStore get() {
      SettingConfigStore instance = component.settingConfigStore();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Every get() asks the component for the DataEventBus again, with no copy kept in the provider.
   */
  private static class DataEventBusProvider implements Provider<DataEventBus> {
    private final ReactUserComponent component;

    DataEventBusProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public DataEventBus get() {
      DataEventBus instance = component.dataEventBus();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  private static class ActivityTrackerProvider implements Provider<ActivityTracker> {
    private final ReactUserComponent component;

    ActivityTrackerProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public ActivityTracker get() {
      ActivityTracker instance = component.activityTracker();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  private static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {
    private final ReactUserComponent component;

    InAppUpdateStoreProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public InAppUpdateStore get() {
      InAppUpdateStore instance = component.inAppUpdateStore();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  private static class PermissionStoreProvider implements Provider<PermissionStore> {
    private final ReactUserComponent component;

    PermissionStoreProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public PermissionStore get() {
      PermissionStore instance = component.permissionStore();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  private static class LoginStoreProvider implements Provider<LoginStore> {
    private final ReactUserComponent component;

    LoginStoreProvider(ReactUserComponent component) {
      this.component = component;
    }

    @Override
    public LoginStore get() {
      LoginStore instance = component.loginStore();
      Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable component method");
      return instance;
    }
  }

  /**
   * Collects the inputs for a HomeComponentImpl. ActivityModule and ReactUserComponent must be set
   * before build(); HomeModule falls back to a new default instance.
   */
  public static final class Builder {
    private HomeModule homeModule;

    private ActivityModule activity;

    private ReactUserComponent component;

    /**
     * Private, so only code inside HomeComponentImpl can create a Builder.
     */
    private Builder() {
    }

    public Builder setActivity(ActivityModule activity) {
      // A null argument throws NullPointerException at this call rather than at build(). A second
      // call replaces the earlier value, so the last one wins.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    /**
     * Checks run in a fixed order: activity first, then homeModule defaulting, then component. If
     * both activity and component are missing, the IllegalStateException names ActivityModule.
     * Only after all pass is the component constructed, so a failed build() creates nothing.
     */
    public HomeActivityComponent build() {
      // Throws IllegalStateException naming ActivityModule if setActivity was never called.
      // Calling build() without it fails here, not later inside the component.
      Preconditions.checkBuilderRequirement(activity, ActivityModule.class);
      // homeModule is optional. When no instance is held, a fresh HomeModule is created, so every
      // built component has a non-null module.
      if (homeModule == null) {
        this.homeModule = new HomeModule();
      }
      // component(...) is required just like setActivity. A missing ReactUserComponent fails here
      // with IllegalStateException naming that class.
      Preconditions.checkBuilderRequirement(component, ReactUserComponent.class);
      return new HomeComponentImpl(activity, homeModule, component);
    }

    public Builder component(ReactUserComponent component) {
      // A null argument is rejected here with NullPointerException. Repeated calls overwrite, and
      // setters may be called in any order before build().
      this.component = Preconditions.checkNotNull(component);
      return this;
    }
  }
}
