package com.dalveren.app.react.dagger2;

import com.dalveren.addon.biometricauth.impl.store.BiometricAuthStore;
import com.dalveren.addon.coinanimation.CoinAnimationPlugin;
import com.dalveren.addon.contactpicker.ContactPickerBase;
import com.dalveren.addon.datastore.DataStorePackage;
import com.dalveren.addon.digitalsignature.DigitalSignaturePlugin;
import com.dalveren.addon.file.FileBridgeModules;
import com.dalveren.addon.filedownloader.FileDownloaderAddon;
import com.dalveren.addon.installedchecker.InstalledCheckerBridgeFactory;
import com.dalveren.addon.screen.ScreenAddon;
import com.dalveren.addon.bitracker.BITrackerAddonBase;
import com.dalveren.addon.actionsheet.ActionSheetAddon;
import com.dalveren.addon.application.ApplicationModules;
import com.dalveren.addon.asyncstorage.BaseAsyncStoragePackage;
import com.dalveren.addon.authentication.AuthenticationPackage;
import com.dalveren.addon.biometricauth.BiometricAuthPackage;
import com.dalveren.addon.modeldownloader.ModelDownloaderPackage;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.store.BannerStore;
import com.dalveren.app.data.store.BlacklistStore;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.ActivityIdStore;
import com.dalveren.app.data.store.bizchat.BizChatBadgeStore;
import com.dalveren.app.data.store.bizchat.BizChatMessageStore;
import com.dalveren.app.data.store.bizchat.BizChatParticipantStore;
import com.dalveren.app.data.store.bizchat.BizChatStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter_MembersInjector;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter_MembersInjector;
import com.dalveren.app.data.viewmodel.ChatCounter;
import com.dalveren.app.data.viewmodel.ChatCounter_MembersInjector;
import com.dalveren.app.data.viewmodel.FollowCounter;
import com.dalveren.app.data.viewmodel.FollowCounter_MembersInjector;
import com.dalveren.app.data.viewmodel.MeCounter;
import com.dalveren.app.data.viewmodel.MeCounter_MembersInjector;
import com.dalveren.app.data.viewmodel.noti.ActionRequiredDeleteCache;
import com.dalveren.app.network.processors.bizchat.BizChatArrivedProcessor;
import com.dalveren.app.network.processors.chat.BizChatClearedNotificationProcessor;
import com.dalveren.app.network.processors.item.add.AddItemProcessor;
import com.dalveren.app.network.processors.login.LoginProcessor;
import com.dalveren.app.network.processors.notification.actionrequired.ActionRequiredDeletedProcessor;
import com.dalveren.app.network.processors.notification.actionsystem.ActionSystemMessageProcessor;
import com.dalveren.app.network.http.api.AdsApi;
import com.dalveren.app.network.http.api.BizChatApi;
import com.dalveren.app.react.config.ReactConfig;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.subaccount.jobs.SAToAgentSendChatJob;
import com.dalveren.app.ui.subaccount.jobs.SAToAgentSendChatJobMembersInjector;
import com.dalveren.app.ui.subaccount.jobs.SAToBuyerSendChatJob;
import com.dalveren.app.ui.subaccount.jobs.SAToBuyerSendChatJobMembersInjector;
import com.dalveren.app.util.ABTestingConfigManager;
import com.dalveren.app.util.StorageBenchmarkHelper;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.file.uploaders.ImageUploader;
import com.dalveren.app.util.file.uploaders.FileUploaderInjector;
import com.dalveren.app.util.jobs.SendBizChatJob;
import com.dalveren.app.util.jobs.SendBizChatJobInjector;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Every accessor here hands back what userComponent supplies, wrapped in a non-null check, so a
 * null from userComponent fails at the accessor call instead of later at the point of use.
 */
public final class ReactComponentImpl implements ReactUserComponent {
  /**
   * Read only through getReactConfig().
   */
  private Provider<ReactConfig> reactConfig;

  private Provider<CoinAnimationPlugin> coinAnimationAddon;

  private Provider<DataStorePackage> dataStoreAddon;

  private Provider<FileBridgeModules> fileAddon;

  private Provider<FileDownloaderAddon> fileDownloaderAddon;

  /**
   * The single source for every accessor, injection helper and provider in this class.
   */
  private final UserComponent userComponent;

  @Override
  public ABTestingConfigManager aBTestingConfigManager() {
    // Preconditions.checkNotNull throws NullPointerException with this message when userComponent
    // returns null; otherwise the value is passed through unchanged. The accessors below all
    // follow this pattern.
    return Preconditions.checkNotNull(
        userComponent.aBTestingConfigManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActionRequiredCounter actionRequiredCounter() {
    return Preconditions.checkNotNull(
        userComponent.actionRequiredCounter(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActionRequiredDeleteCache actionRequiredDeleteCache() {
    return Preconditions.checkNotNull(
        userComponent.actionRequiredDeleteCache(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActionRequiredDeletedProcessor actionRequiredDeletedProcessor() {
    return Preconditions.checkNotNull(
        userComponent.actionRequiredDeletedProcessor(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActionSheetAddon actionSheetAddon() {
    return Preconditions.checkNotNull(
        userComponent.actionSheetAddon(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActionSystemMessageProcessor actionSystemMessageProcessor() {
    return Preconditions.checkNotNull(
        userComponent.actionSystemMessageProcessor(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActionTracker actionTracker() {
    return Preconditions.checkNotNull(
        userComponent.actionTracker(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityCounter activityCounter() {
    return Preconditions.checkNotNull(
        userComponent.activityCounter(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The doubled "Store" matches the userComponent accessor of the same name.
   */
  @Override
  public ActivityIdStore activityIdStoreStore() {
    return Preconditions.checkNotNull(
        userComponent.activityIdStoreStore(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ActivityTracker activityTracker() {
    return Preconditions.checkNotNull(
        userComponent.activityTracker(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public AddItemProcessor addItemProcessor() {
    return Preconditions.checkNotNull(
        userComponent.addItemProcessor(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public AdsApi adsApi() {
    return Preconditions.checkNotNull(
        userComponent.adsApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The name says processor, but the returned type is LoginProcessor.SubAccountSwitchHandler.
   */
  @Override
  public LoginProcessor.SubAccountSwitchHandler afterCookieSyncSubProcessor() {
    return Preconditions.checkNotNull(
        userComponent.afterCookieSyncSubProcessor(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ShopeeApplication app() {
    return Preconditions.checkNotNull(
        userComponent.app(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public InstalledCheckerBridgeFactory appInstalledCheckerAddon() {
    return Preconditions.checkNotNull(
        userComponent.appInstalledCheckerAddon(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LifecycleManager appLifeCycleManager() {
    return Preconditions.checkNotNull(
        userComponent.appLifeCycleManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ApplicationModules applicationAddon() {
    return Preconditions.checkNotNull(
        userComponent.applicationAddon(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BaseAsyncStoragePackage asyncStorageAddon() {
    return Preconditions.checkNotNull(
        userComponent.asyncStorageAddon(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ModelDownloaderPackage auroraModelDownloadAddon() {
    return Preconditions.checkNotNull(
        userComponent.auroraModelDownloadAddon(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public AuthenticationPackage authenticationAddon() {
    return Preconditions.checkNotNull(
        userComponent.authenticationAddon(),
        "Cannot return null from a non-@Nullable component method");
  }

  private ActionRequiredCounter injectActionRequiredCounter(
      ActionRequiredCounter instance) {
    // Fields are set one after another, and each value is read from userComponent at that moment.
    // If a later check throws, the earlier fields stay set, leaving the instance partly injected.
    ActionRequiredCounter_MembersInjector.injectMStore(instance,
        Preconditions.checkNotNull(userComponent.unreadStore(),
            "Cannot return null from a non-@Nullable component method"));
    ActionRequiredCounter_MembersInjector.injectMEventBus(instance,
        Preconditions.checkNotNull(userComponent.dataEventBus(),
            "Cannot return null from a non-@Nullable component method"));
    ActionRequiredCounter_MembersInjector.injectMSettings(instance,
        Preconditions.checkNotNull(userComponent.settingConfigStore(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Sets the store and the event bus. Unlike ActionRequiredCounter, no settings store is injected.
   */
  private ActivityCounter injectActivityCounter(ActivityCounter instance) {
    ActivityCounter_MembersInjector.injectMStore(instance,
        Preconditions.checkNotNull(userComponent.unreadStore(),
            "Cannot return null from a non-@Nullable component method"));
    ActivityCounter_MembersInjector.injectMEventBus(instance,
        Preconditions.checkNotNull(userComponent.dataEventBus(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Only the unread store is injected; ChatCounter receives no event bus here.
   */
  private ChatCounter injectChatCounter(ChatCounter instance) {
    ChatCounter_MembersInjector.injectMStore(instance,
        Preconditions.checkNotNull(userComponent.unreadStore(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Only the unread store is injected, as with ChatCounter.
   */
  private FollowCounter injectFollowCounter(FollowCounter instance) {
    FollowCounter_MembersInjector.injectMStore(instance,
        Preconditions.checkNotNull(userComponent.unreadStore(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The helper passed in comes from createFileUploadHelper() at injection time.
   */
  private ImageUploader injectFileUploader(ImageUploader instance) {
    FileUploaderInjector.injectFileUploader(instance, createFileUploadHelper());
    return instance;
  }

  /**
   * Same two fields, in the same order, as ActivityCounter: unread store, then event bus.
   */
  private MeCounter injectMeCounter(MeCounter instance) {
    MeCounter_MembersInjector.injectMStore(instance,
        Preconditions.checkNotNull(userComponent.unreadStore(),
            "Cannot return null from a non-@Nullable component method"));
    MeCounter_MembersInjector.injectMEventBus(instance,
        Preconditions.checkNotNull(userComponent.dataEventBus(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The chat message store comes from toAgentChatMessageStore(), not the buyer store used by the
   * buyer job.
   */
  private SAToAgentSendChatJob injectSAToAgentSendChatJob(SAToAgentSendChatJob instance) {
    SAToAgentSendChatJobMembersInjector.injectChatMessageStore(instance,
        Preconditions.checkNotNull(userComponent.toAgentChatMessageStore(),
            "Cannot return null from a non-@Nullable component method"));
    SAToAgentSendChatJobMembersInjector.injectFileSettingsHelper(instance, createFileSettingsHelper());
    SAToAgentSendChatJobMembersInjector.injectEventBus(instance,
        Preconditions.checkNotNull(userComponent.dataEventBus(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Five fields are set in order. If the final event bus check throws, the store and the three
   * helpers have already been injected.
   */
  private SAToBuyerSendChatJob injectSAToBuyerSendChatJob(
      SAToBuyerSendChatJob instance) {
    // Uses toBuyerChatMessageStore(); the agent job uses toAgentChatMessageStore() instead.
    SAToBuyerSendChatJobMembersInjector.injectChatMessageStore(instance,
        Preconditions.checkNotNull(userComponent.toBuyerChatMessageStore(),
            "Cannot return null from a non-@Nullable component method"));
    SAToBuyerSendChatJobMembersInjector.injectFileSettingsHelper(instance, createFileSettingsHelper());
    SAToBuyerSendChatJobMembersInjector.injectSubAccountHelper(instance, createSubAccountHelper());
    SAToBuyerSendChatJobMembersInjector.injectConversationRepo(instance, createSubAccountConversationRepo());
    SAToBuyerSendChatJobMembersInjector.injectEventBus(instance,
        Preconditions.checkNotNull(userComponent.dataEventBus(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Gets its message store from the same userComponent.bizChatMessageStore() that the public
   * bizChatMessageStore() accessor returns.
   */
  private SendBizChatJob injectSendBizChatJob(SendBizChatJob instance) {
    SendBizChatJobInjector.injectMessageStore(instance,
        Preconditions.checkNotNull(userComponent.bizChatMessageStore(),
            "Cannot return null from a non-@Nullable component method"));
    // The file settings helper comes from createFileSettingsHelper(), as it does for both
    // sub-account jobs.
    SendBizChatJobInjector.injectFileSettingsHelper(instance, createFileSettingsHelper());
    return instance;
  }

  @Override
  public ReactConfig getReactConfig() {
    // Unlike the other accessors, this returns whatever the reactConfig provider yields, with no
    // non-null check.
    return reactConfig.get();
  }

  @Override
  public BannerStore bannerStore() {
    return Preconditions.checkNotNull(
        userComponent.bannerStore(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BITrackerAddonBase biTrackerAddon() {
    return Preconditions.checkNotNull(
        userComponent.biTrackerAddon(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BiometricAuthPackage biometricAuthAddon() {
    return Preconditions.checkNotNull(
        userComponent.biometricAuthAddon(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BiometricAuthStore biometricAuthStore() {
    return Preconditions.checkNotNull(
        userComponent.biometricAuthStore(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BizChatApi bizChatApi() {
    return Preconditions.checkNotNull(
        userComponent.bizChatApi(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Returns the arrival handler nested in BizChatArrivedProcessor, not the processor itself.
   */
  @Override
  public BizChatArrivedProcessor.BizChatMessageArrivalHandler bizChatArrivedProcessor() {
    return Preconditions.checkNotNull(
        userComponent.bizChatArrivedProcessor(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BizChatBadgeStore bizChatBadgeStore() {
    return Preconditions.checkNotNull(
        userComponent.bizChatBadgeStore(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Returns BizChatClearedNotificationProcessor.BizChatClearedHandler, although the accessor is
   * named for deletion.
   */
  @Override
  public BizChatClearedNotificationProcessor.BizChatClearedHandler bizChatDeletedProcessor() {
    return Preconditions.checkNotNull(
        userComponent.bizChatDeletedProcessor(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BizChatMessageStore bizChatMessageStore() {
    return Preconditions.checkNotNull(
        userComponent.bizChatMessageStore(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BizChatParticipantStore bizChatParticipantStore() {
    return Preconditions.checkNotNull(
        userComponent.bizChatParticipantStore(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BizChatStore bizChatStore() {
    return Preconditions.checkNotNull(
        userComponent.bizChatStore(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BlacklistStore blacklistStore() {
    return Preconditions.checkNotNull(
        userComponent.blacklistStore(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Every provider below calls userComponent again on each get() and keeps no copy, so whether
   * callers share one instance depends only on userComponent.
   */
  private static class DiskBenchmarkProvider implements Provider<StorageBenchmarkHelper> {
    private final UserComponent userComponent;

    DiskBenchmarkProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public StorageBenchmarkHelper get() {
      // Reads diskBenchmarkUtil(); the provider's name and the accessor's name differ.
      return Preconditions.checkNotNull(
              userComponent.diskBenchmarkUtil(),
              "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the type of the dataStoreAddon field from userComponent.dataStoreAddon().
   */
  private static class DataStoreAddonProvider implements Provider<DataStorePackage> {

    private final UserComponent userComponent;

    DataStoreAddonProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public DataStorePackage get() {
      return Preconditions.checkNotNull(
          userComponent.dataStoreAddon(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the type of the fileAddon field. The value is checked for null on every get().
   */
  private static class FileAddonFactory implements Provider<FileBridgeModules> {

    private final UserComponent userComponent;

    FileAddonFactory(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public FileBridgeModules get() {
      return Preconditions.checkNotNull(
          userComponent.fileAddon(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class FeatureToggleManagerFactory implements Provider<FeatureToggleManager> {

    private final UserComponent userComponent;

    FeatureToggleManagerFactory(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public FeatureToggleManager get() {
      return Preconditions.checkNotNull(
          userComponent.featureToggleManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the type of the coinAnimationAddon field from userComponent.coinAnimationAddon().
   */
  private static class CoinAnimationAddonFactory implements Provider<CoinAnimationPlugin> {

    private final UserComponent userComponent;

    CoinAnimationAddonFactory(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public CoinAnimationPlugin get() {
      return Preconditions.checkNotNull(
          userComponent.coinAnimationAddon(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class DigitalSignatureAddonFactory
      implements Provider<DigitalSignaturePlugin> {

    private final UserComponent userComponent;

    DigitalSignatureAddonFactory(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public DigitalSignaturePlugin get() {
      return Preconditions.checkNotNull(
          userComponent.digitalSignatureAddon(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reads the same userComponent.appInstalledCheckerAddon() that the public
   * appInstalledCheckerAddon() accessor returns.
   */
  private static class InstalledCheckerAddonProvider
      implements Provider<InstalledCheckerBridgeFactory> {

    private final UserComponent userComponent;

    InstalledCheckerAddonProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public InstalledCheckerBridgeFactory get() {
      return Preconditions.checkNotNull(
          userComponent.appInstalledCheckerAddon(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Wraps userComponent.contactPickerAddon(). No public accessor for ContactPickerBase appears in
   * this class.
   */
  private static class ContactPickerAddonProvider implements Provider<ContactPickerBase> {

    private final UserComponent userComponent;

    ContactPickerAddonProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public ContactPickerBase get() {
      return Preconditions.checkNotNull(
          userComponent.contactPickerAddon(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ScreenAddonFactory implements Provider<ScreenAddon> {

    private final UserComponent userComponent;

    ScreenAddonFactory(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public ScreenAddon get() {
      // Reads deviceScreenAddOn(), with that capitalisation, to supply the ScreenAddon.
      return Preconditions.checkNotNull(
          userComponent.deviceScreenAddOn(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Wraps userComponent.deviceStore() so it can be read lazily through a Provider.
   */
  private static class DeviceStoreProvider implements Provider<DeviceStore> {

    private final UserComponent userComponent;

    DeviceStoreProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public DeviceStore get() {
      return Preconditions.checkNotNull(
          userComponent.deviceStore(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
