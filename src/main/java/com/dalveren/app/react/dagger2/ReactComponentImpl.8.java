package com.dalveren.app.react.dagger2;

import com.dalveren.addon.databridge.DataBridgePackage;
import com.dalveren.addon.datastore.DataStorePackage;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ChatCounter;
import com.dalveren.app.data.viewmodel.FollowCounter;
import com.dalveren.app.data.viewmodel.MeCounter;
import com.dalveren.app.network.processors.extended.clientstats.ClientStatsProcessor;
import com.dalveren.app.ui.subaccount.jobs.SAToAgentSendChatJob;
import com.dalveren.app.ui.subaccount.jobs.SAToBuyerSendChatJob;
import com.dalveren.app.upload.UploadJob;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.StorageBenchmarkHelper;
import com.dalveren.app.util.file.uploaders.ImageUploader;
import com.dalveren.app.util.file.uploaders.VideoUploader;
import com.dalveren.app.util.jobs.SendBizChatJob;
import com.dalveren.app.util.jobs.SendChatJob;
import com.dalveren.app.util.jobs.UploadImageJob;

import dagger.internal.Preconditions;

/**
 * Exposes ReactUserComponent by delegating to a UserComponent. Nothing is cached here. Every
 * provision method and nested provider asks userComponent again on each call, so scoping and
 * object lifetimes are decided by userComponent, not by this class.
 */
public final class ReactComponentImpl implements com.dalveren.app.react.dagger2.ReactUserComponent {
  /**
   * These providers are not final and are not assigned in the constructor body itself. Any method
   * that reads one must run only after it has been set, or it will see null.
   */
  private javax.inject.Provider<com.dalveren.addon.datastore.DataStorePackage> dataStoreAddonProvider;
  private javax.inject.Provider<com.dalveren.addon.file.FileBridgeModules> fileAddonProvider;
  private javax.inject.Provider<com.dalveren.addon.filepicker.FilePickerFactory> filePickerAddon;
  private javax.inject.Provider<com.dalveren.addon.notify.bridge.NotifyBridge> notifyBridgeAddon;
  private javax.inject.Provider<com.dalveren.addon.statusbar.StatusBarAddon> statusBarAddon;
  private javax.inject.Provider<com.dalveren.addon.userinfo.UserInfoModuleBase> userInfoAddon;
  private javax.inject.Provider<com.dalveren.addon.shake.ShakeBridgeFactory> shakeAddon;
  private javax.inject.Provider<com.dalveren.app.react.config.ReactConfig> reactConfig;
  private javax.inject.Provider<com.ixtefen.reactpush.v0.SyncController> reactPushProvider;
  private javax.inject.Provider<com.ixtefen.reactpush.v0.DiffListener> reactPushManager;
  private javax.inject.Provider<com.dalveren.app.util.StorageBenchmarkHelper> diskBenchmarkUtilProvider;
  private javax.inject.Provider<com.dalveren.addon.coinanimation.CoinAnimationPlugin> coinAnimationAddon;
  private javax.inject.Provider<com.dalveren.addon.filedownloader.FileDownloaderAddon> fileDownloaderAddon;
  /**
   * Final and set once in the constructor. Every delegated method reaches the same user-level
   * graph for as long as this instance lives.
   */
  private final UserComponent userComponent;
  /**
   * Holds the ReactModule2 passed in as applicationModule. The same object is also handed to
   * initialize.
   */
  private final ReactModule2 parentComponent;

  @Override
  public com.dalveren.app.data.store.UnreadStore unreadStore() {
    // checkNotNull throws NullPointerException with this message when userComponent returns null,
    // so a caller never receives null from a method that is not marked nullable. The same rule
    // holds for every provision method below. The cast only restates the declared return type.
    return (com.dalveren.app.data.store.UnreadStore) Preconditions.checkNotNull(
        userComponent.unreadStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.processors.UpdateContactProcessor.UpdateContactHandler updateContactProcessor(
) {
    return (com.dalveren.app.network.processors.UpdateContactProcessor.UpdateContactHandler) Preconditions.checkNotNull(
        userComponent.updateContactProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.friends.UpdateRelationInfoInteractor updateRelationInfoInteractor(
) {
    return (com.dalveren.app.util.friends.UpdateRelationInfoInteractor) Preconditions.checkNotNull(
        userComponent.updateRelationInfoInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.domain.interactor.chat.UploadAndSendImageInteractor uploadAndSendImageMessageInteractor(
) {
    return (com.dalveren.app.domain.interactor.chat.UploadAndSendImageInteractor) Preconditions.checkNotNull(
        userComponent.uploadAndSendImageMessageInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.domain.interactor.chat.UploadAndSendVideoInteractor uploadAndSendVideoMessageInteractor(
) {
    return (com.dalveren.app.domain.interactor.chat.UploadAndSendVideoInteractor) Preconditions.checkNotNull(
        userComponent.uploadAndSendVideoMessageInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.upload.UploadStore uploadStore() {
    return (com.dalveren.app.upload.UploadStore) Preconditions.checkNotNull(
        userComponent.uploadStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.util.EventBusPublisher userAccountEventBus() {
    return (com.dalveren.app.util.EventBusPublisher) Preconditions.checkNotNull(
        userComponent.userAccountEventBus(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Returns whatever userComponent gives on this call. It does not go through the userInfoAddon
   * Provider field declared above.
   */
  @Override
  public com.dalveren.addon.userinfo.UserInfoModuleBase userInfoAddon() {
    return (com.dalveren.addon.userinfo.UserInfoModuleBase) Preconditions.checkNotNull(
        userComponent.userInfoAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.UserLoginStore userLoginStore() {
    return (com.dalveren.app.data.store.UserLoginStore) Preconditions.checkNotNull(
        userComponent.userLoginStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.web.processor.WebBAStatusChangedProcessor.Processor webBAStatusChangedProcessor(
) {
    return (com.dalveren.app.web.processor.WebBAStatusChangedProcessor.Processor) Preconditions.checkNotNull(
        userComponent.webBAStatusChangedProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.web.processor.WebCancelOrderProcessor.Processor webCancelOrderProcessor(
) {
    return (com.dalveren.app.web.processor.WebCancelOrderProcessor.Processor) Preconditions.checkNotNull(
        userComponent.webCancelOrderProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.web.processor.WebCreateNewCheckoutProcessor.Processor webCreateNewCheckoutProcessor(
) {
    return (com.dalveren.app.web.processor.WebCreateNewCheckoutProcessor.Processor) Preconditions.checkNotNull(
        userComponent.webCreateNewCheckoutProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.web.processor.WebDidFinishToBLoginProcessor.Processor webDidFinishToBLoginProcessor(
) {
    return (com.dalveren.app.web.processor.WebDidFinishToBLoginProcessor.Processor) Preconditions.checkNotNull(
        userComponent.webDidFinishToBLoginProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.web.processor.WebFabSectionProcessor.Processor webFabSectionProcessor(
) {
    return (com.dalveren.app.web.processor.WebFabSectionProcessor.Processor) Preconditions.checkNotNull(
        userComponent.webFabSectionProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.web.processor.WebFollowUserUpdateProcessor.Processor webFollowUserUpdate(
) {
    return (com.dalveren.app.web.processor.WebFollowUserUpdateProcessor.Processor) Preconditions.checkNotNull(
        userComponent.webFollowUserUpdate(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.web.processor.WebOnAddressSetProcessor.Processor webOnAddressSetProcessor(
) {
    return (com.dalveren.app.web.processor.WebOnAddressSetProcessor.Processor) Preconditions.checkNotNull(
        userComponent.webOnAddressSetProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.web.processor.WebOnArchiveReturnProcessor.Processor webOnArchiveReturnProcessor(
) {
    return (com.dalveren.app.web.processor.WebOnArchiveReturnProcessor.Processor) Preconditions.checkNotNull(
        userComponent.webOnArchiveReturnProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.web.processor.WebPassDataItemShippingProcessor.Processor webPassDataItemShippingProcessor(
) {
    return (com.dalveren.app.web.processor.WebPassDataItemShippingProcessor.Processor) Preconditions.checkNotNull(
        userComponent.webPassDataItemShippingProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.web.processor.WebReturnUpdateProcessor.Processor webReturnUpdateProcessor(
) {
    return (com.dalveren.app.web.processor.WebReturnUpdateProcessor.Processor) Preconditions.checkNotNull(
        userComponent.webReturnUpdateProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.web.processor.WebSplitCheckoutProcessor.Processor webSplitCheckoutProcessor(
) {
    return (com.dalveren.app.web.processor.WebSplitCheckoutProcessor.Processor) Preconditions.checkNotNull(
        userComponent.webSplitCheckoutProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.web.processor.WebUpdateMyShopInfoProcessor.Processor webUpdateMyShopInfoProcessor(
) {
    return (com.dalveren.app.web.processor.WebUpdateMyShopInfoProcessor.Processor) Preconditions.checkNotNull(
        userComponent.webUpdateMyShopInfoProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.web.processor.WebUpdateUserAddressProcessor.Processor webUpdateUserAddressProcessor(
) {
    return (com.dalveren.app.web.processor.WebUpdateUserAddressProcessor.Processor) Preconditions.checkNotNull(
        userComponent.webUpdateUserAddressProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.web.processor.WebUpdateUserInfoProcessor.Processor webUpdateUserInfoProcessor(
) {
    return (com.dalveren.app.web.processor.WebUpdateUserInfoProcessor.Processor) Preconditions.checkNotNull(
        userComponent.webUpdateUserInfoProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.network.http.api.WhatsappUrlApi whatsappAuthApi() {
    return (com.dalveren.app.network.http.api.WhatsappUrlApi) Preconditions.checkNotNull(
        userComponent.whatsappAuthApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.ui.auth2.whatsapp.data.store.WhatsappAuthStore whatsappAuthStore() {
    return (com.dalveren.app.ui.auth2.whatsapp.data.store.WhatsappAuthStore) Preconditions.checkNotNull(
        userComponent.whatsappAuthStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.youtubeaccount.AbstractYoutubeAccount youtubeAccountAddon() {
    return (com.dalveren.addon.youtubeaccount.AbstractYoutubeAccount) Preconditions.checkNotNull(
        userComponent.youtubeAccountAddon(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Private, so only code inside this class can create an instance. Both fields are assigned
   * before initialize runs, so anything initialize reaches through userComponent or
   * parentComponent already sees them set.
   */
  private ReactComponentImpl(ReactModule2 applicationModule, UserComponent userComponent) {
    this.userComponent = userComponent;
    this.parentComponent = applicationModule;
    initialize(applicationModule, userComponent);
  }

  /**
   * Each inject overload only forwards to its matching helper. Java picks the overload from the
   * argument's static type, so an object passed through a variable of a parent type is injected
   * through the parent's overload.
   */
  @Override
  public void inject(FollowCounter followCounter) {
    injectFollowCounter(followCounter);
  }

  @Override
  public void inject(MeCounter meCounter) {
    injectMeCounter(meCounter);
  }

  @Override
  public void inject(ChatCounter chatCounter) {
    injectChatCounter(chatCounter);
  }

  /**
   * The parameter is named orderCounter, but the helper called is still the one for
   * ActionRequiredCounter.
   */
  @Override
  public void inject(ActionRequiredCounter orderCounter) {
    injectActionRequiredCounter(orderCounter);
  }

  @Override
  public void inject(SendChatJob sendChatJob) {
    injectSendChatJob(sendChatJob);
  }

  @Override
  public void inject(UploadImageJob uploadImageJob) {
    injectUploadImageJob(uploadImageJob);
  }

  @Override
  public void inject(UploadJob uploadJob) {
    injectUploadJob(uploadJob);
  }

  @Override
  public void inject(SendBizChatJob sendBizChatJob) {
    injectSendBizChatJob(sendBizChatJob);
  }

  @Override
  public void inject(ImageUploader imageUploader) {
    // Routes to injectFileUploader, while VideoUploader below routes to injectFileUploaderJob.
    // Keep this pairing in mind when changing the injected members of either type.
    injectFileUploader(imageUploader);
  }

  @Override
  public void inject(VideoUploader videoUploader) {
    injectFileUploaderJob(videoUploader);
  }

  @Override
  public void inject(SAToAgentSendChatJob saToAgentSendChatJob) {
    injectSAToAgentSendChatJob(saToAgentSendChatJob);
  }

  @Override
  public void inject(SAToBuyerSendChatJob saToBuyerSendChatJob) {
    injectSAToBuyerSendChatJob(saToBuyerSendChatJob);
  }

  @Override
  public void inject(ClientStatsProcessor.ClientStatsHandler clientStatsHandler) {
  }

  /**
   * Adapts one UserComponent accessor into a javax.inject.Provider, so it can be handed to code
   * that expects a Provider. Each get() reads from userComponent again. The other nested providers
   * below follow the same shape and the same null rule.
   */
  private static class RetrofitProvider implements javax.inject.Provider<retrofit2.Retrofit> {
    private final UserComponent userComponent;

    RetrofitProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public retrofit2.Retrofit get() {
      // A null from userComponent fails here at get() time, not when the provider is constructed.
      // That can be well after this provider was created, so the stack trace points at the first
      // use.
      return (retrofit2.Retrofit) Preconditions.checkNotNull(userComponent.retrofit(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Wraps diskBenchmarkUtil(). Its type matches the diskBenchmarkUtilProvider field.
   */
  private static class DiskBenchmarkProvider implements javax.inject.Provider<StorageBenchmarkHelper> {
    private final UserComponent userComponent;

    DiskBenchmarkProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public StorageBenchmarkHelper get() {
      return (StorageBenchmarkHelper) Preconditions.checkNotNull(userComponent.diskBenchmarkUtil(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Wraps featureToggleManager(). Because nothing is cached, a caller holding this provider can
   * see a different instance on each get() if userComponent hands out new ones.
   */
  private static class FeatureToggleManagerFactory implements javax.inject.Provider<FeatureToggleManager> {
    private final UserComponent userComponent;

    FeatureToggleManagerFactory(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public FeatureToggleManager get() {
      return (FeatureToggleManager) Preconditions.checkNotNull(userComponent.featureToggleManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class InstalledCheckerAddonProvider implements javax.inject.Provider<com.dalveren.addon.installedchecker.InstalledCheckerBridgeFactory> {
    private final UserComponent userComponent;

    InstalledCheckerAddonProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public com.dalveren.addon.installedchecker.InstalledCheckerBridgeFactory get() {
      return (com.dalveren.addon.installedchecker.InstalledCheckerBridgeFactory) Preconditions.checkNotNull(userComponent.appInstalledCheckerAddon(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class DeviceStoreProvider implements javax.inject.Provider<DeviceStore> {
    private final UserComponent userComponent;

    DeviceStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public DeviceStore get() {
      return (DeviceStore) Preconditions.checkNotNull(userComponent.deviceStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class FileLoaderAddonProvider implements javax.inject.Provider<com.dalveren.addon.fileloader.FileLoaderModuleBase> {
    private final UserComponent userComponent;

    FileLoaderAddonProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public com.dalveren.addon.fileloader.FileLoaderModuleBase get() {
      return (com.dalveren.addon.fileloader.FileLoaderModuleBase) Preconditions.checkNotNull(userComponent.fileLoaderAddon(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class DigitalSignatureAddonFactory implements javax.inject.Provider<com.dalveren.addon.digitalsignature.DigitalSignaturePlugin> {
    private final UserComponent userComponent;

    DigitalSignatureAddonFactory(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public com.dalveren.addon.digitalsignature.DigitalSignaturePlugin get() {
      return (com.dalveren.addon.digitalsignature.DigitalSignaturePlugin) Preconditions.checkNotNull(userComponent.digitalSignatureAddon(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ApplicationAddonProvider implements javax.inject.Provider<com.dalveren.addon.application.ApplicationModules> {
    private final UserComponent userComponent;

    ApplicationAddonProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public com.dalveren.addon.application.ApplicationModules get() {
      return (com.dalveren.addon.application.ApplicationModules) Preconditions.checkNotNull(userComponent.applicationAddon(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class DataPointAddonFactory implements javax.inject.Provider<com.dalveren.addon.datapoint.DataPointPackage> {
    private final UserComponent userComponent;

    DataPointAddonFactory(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public com.dalveren.addon.datapoint.DataPointPackage get() {
      return (com.dalveren.addon.datapoint.DataPointPackage) Preconditions.checkNotNull(userComponent.dataPointAddon(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Wraps dataStoreAddon(). Its type matches the dataStoreAddonProvider field.
   */
  private static class DataStoreAddonProvider implements javax.inject.Provider<DataStorePackage> {
    private final UserComponent userComponent;

    DataStoreAddonProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public DataStorePackage get() {
      return (DataStorePackage) Preconditions.checkNotNull(userComponent.dataStoreAddon(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class DataBridgeAddonProvider implements javax.inject.Provider<DataBridgePackage> {
    private final UserComponent userComponent;

    DataBridgeAddonProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public DataBridgePackage get() {
      return (DataBridgePackage) Preconditions.checkNotNull(userComponent.dataBridgeAddon(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AsyncStorageAddonProvider implements javax.inject.Provider<com.dalveren.addon.asyncstorage.BaseAsyncStoragePackage> {
    private final UserComponent userComponent;

    AsyncStorageAddonProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public com.dalveren.addon.asyncstorage.BaseAsyncStoragePackage get() {
      return (com.dalveren.addon.asyncstorage.BaseAsyncStoragePackage) Preconditions.checkNotNull(userComponent.asyncStorageAddon(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ZenbedexAddonProvider implements javax.inject.Provider<com.dalveren.addon.zenbedex.ZenbedexAddon> {
    private final UserComponent userComponent;

    ZenbedexAddonProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public com.dalveren.addon.zenbedex.ZenbedexAddon get() {
      return (com.dalveren.addon.zenbedex.ZenbedexAddon) Preconditions.checkNotNull(userComponent.zenbedexAddon(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class PhoneNumberAddonProvider implements javax.inject.Provider<com.dalveren.addon.phonenumber.PhoneNumberAddon> {
    private final UserComponent userComponent;

    PhoneNumberAddonProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public com.dalveren.addon.phonenumber.PhoneNumberAddon get() {
      return (com.dalveren.addon.phonenumber.PhoneNumberAddon) Preconditions.checkNotNull(userComponent.phoneNumberAddon(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ProgressAddonProvider implements javax.inject.Provider<com.dalveren.addon.progress.ProgressAddon> {
    private final UserComponent userComponent;

    ProgressAddonProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public com.dalveren.addon.progress.ProgressAddon get() {
      return (com.dalveren.addon.progress.ProgressAddon) Preconditions.checkNotNull(userComponent.progressAddon(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ContactPickerAddonProvider implements javax.inject.Provider<com.dalveren.addon.contactpicker.ContactPickerBase> {
    private final UserComponent userComponent;

    ContactPickerAddonProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public com.dalveren.addon.contactpicker.ContactPickerBase get() {
      return (com.dalveren.addon.contactpicker.ContactPickerBase) Preconditions.checkNotNull(userComponent.contactPickerAddon(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class FirebaseTrackerAddonProvider implements javax.inject.Provider<com.dalveren.addon.firebasetracker.AbstractFirebaseTrackerPackage> {
    private final UserComponent userComponent;

    FirebaseTrackerAddonProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public com.dalveren.addon.firebasetracker.AbstractFirebaseTrackerPackage get() {
      return (com.dalveren.addon.firebasetracker.AbstractFirebaseTrackerPackage) Preconditions.checkNotNull(userComponent.firebaseTrackerAddon(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Wraps shakeAddon(). It produces the same type as the shakeAddon field.
   */
  private static class ShakeAddonProvider implements javax.inject.Provider<com.dalveren.addon.shake.ShakeBridgeFactory> {
    private final UserComponent userComponent;

    ShakeAddonProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public com.dalveren.addon.shake.ShakeBridgeFactory get() {
      return (com.dalveren.addon.shake.ShakeBridgeFactory) Preconditions.checkNotNull(userComponent.shakeAddon(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
