package com.dalveren.app.react.dagger2;

import com.ixtefen.reactpush.sync.SyncPipeline;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.ChatListLoadingStore;
import com.dalveren.app.data.store.ChatMediaStore;
import com.dalveren.app.data.store.ChatStore;
import com.dalveren.app.data.store.CheckoutIdStore;
import com.dalveren.app.data.store.CrossUserStatusStore;
import com.dalveren.app.data.store.CustomerOrderIdStore;
import com.dalveren.app.data.store.DataPointStore;
import com.dalveren.app.data.store.DeeplinkWhitelistStore;
import com.dalveren.app.data.store.DeviceListStore;
import com.dalveren.app.data.store.DeviceStatsStore;
import com.dalveren.app.data.store.bottomtabbar.BottomTabBarStore;
import com.dalveren.app.data.store.jobdispatcher.DataPointJobConfigStore;
import com.dalveren.app.data.viewmodel.ChatCounter;
import com.dalveren.app.domain.interactor.CleanTemporaryFilesInteractor;
import com.dalveren.app.domain.interactor.ClearNotificationInteractor;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.network.http.api.BroadcastApi;
import com.dalveren.app.network.http.api.ChatApi;
import com.dalveren.app.network.http.api.ClientRefreshApi;
import com.dalveren.app.network.http.api.CoinApi;
import com.dalveren.app.network.http.api.DataPointApi;
import com.dalveren.app.network.processors.cancelcheckout.CancelCheckoutProcessor;
import com.dalveren.app.network.processors.cart.CartAddItemProcessor;
import com.dalveren.app.network.processors.chat.arrived.ChatArrivedProcessor;
import com.dalveren.app.network.processors.connected.ConnectedProcessor;
import com.dalveren.app.network.processors.customerorders.CustomerOrdersProcessor;
import com.dalveren.app.network.processors.extended.CartCountNotifier;
import com.dalveren.app.network.processors.extended.clientstats.ClientStatsHandler;
import com.dalveren.app.network.processors.DeleteItemCommentHandler;
import com.dalveren.app.network.processors.notification.chatdeleted.ChatDeletedProcessor;
import com.dalveren.app.network.processors.notification.chatmarkedunread.ChatMarkedUnreadProcessor;
import com.dalveren.app.network.processors.notification.checkoutcancel.CheckoutCancelProcessor;
import com.dalveren.app.network.processors.notification.CheckoutPaidHandler;
import com.dalveren.app.network.processors.notification.MassMarkReadHandler;
import com.dalveren.app.network.processors.notification.MassMarkUnreadHandler;
import com.dalveren.app.network.processors.offer.cancel.CancelOfferProcessor;
import com.dalveren.app.network.processors.order.checkoutlist.CheckoutListProcessor;
import com.dalveren.app.tracking.firebase.FirebaseTracker;
import com.dalveren.app.ui.webview.CertPinningEnforcer;
import com.dalveren.app.util.ChatMediaDataInjector;
import com.dalveren.app.util.ClientStatsSyncManager;
import com.dalveren.app.util.DataEventBus;
import com.dalveren.addon.databridge.impl.DataBridgeHandler;
import com.dalveren.libdeviceinfo.DeviceInfoCollector;
import com.dalveren.sdk.modules.chat.internal.ChatSdkMessageStore;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Component for the React layer. Most accessors forward to the UserComponent given to the Builder,
 * so instance lifetime and sharing are decided there; this class caches nothing. Each forwarded
 * result is null-checked, so a null surfaces as a NullPointerException at the accessor rather than
 * later in the caller.
 */
public final class ReactComponentImpl implements ReactComponent {
  private Provider<SyncPipeline> reactPushProvider;
  private Provider<FirebaseTracker> firebaseTrackerProvider;

  /**
   * The Builder only ever passes a non-null value here, because both setUserComponent() and
   * build() reject null.
   */
  private final UserComponent userComponent;

  /**
   * Adapts one UserComponent accessor to a Provider. get() calls phoneNumberAddon() on every
   * invocation, so repeated calls return whatever UserComponent hands out each time. A null result
   * throws instead of being passed on.
   */
  private static class PhoneNumberAddonProvider implements Provider<com.dalveren.addon.phonenumber.PhoneNumberAddon> {
    private final UserComponent component;

    PhoneNumberAddonProvider(UserComponent component) {
      this.component = component;
    }

    @Override
    public com.dalveren.addon.phonenumber.PhoneNumberAddon get() {
      return Preconditions.checkNotNull(component.phoneNumberAddon(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter shape as PhoneNumberAddonProvider, for appInstalledCheckerAddon(). It has the
   * same per-call forwarding and the same null check.
   */
  private static class InstalledCheckerAddonProvider implements Provider<com.dalveren.addon.installedchecker.AppInstalledCheckerAddon> {
    private final UserComponent userComponent;

    InstalledCheckerAddonProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public com.dalveren.addon.installedchecker.AppInstalledCheckerAddon get() {
      return Preconditions.checkNotNull(userComponent.appInstalledCheckerAddon(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Despite the Factory name, this implements Provider. It forwards to screenshotAddon() on each
   * get() with the same null check as the other adapters.
   */
  private static class ScreenshotAddonFactory implements Provider<com.dalveren.addon.screenshot.ScreenshotAddon> {
    private final UserComponent userComponent;

    ScreenshotAddonFactory(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public com.dalveren.addon.screenshot.ScreenshotAddon get() {
      return Preconditions.checkNotNull(userComponent.screenshotAddon(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same shape as ScreenshotAddonFactory, forwarding to actionTracker() on each get().
   */
  private static class ActionTrackerFactory implements Provider<com.dalveren.app.tracking.ActionTracker> {
    private final UserComponent userComponent;

    ActionTrackerFactory(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public com.dalveren.app.tracking.ActionTracker get() {
      return Preconditions.checkNotNull(userComponent.actionTracker(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Collects the two required inputs, which build() checks. The setters may be called in either
   * order.
   */
  public static final class Builder {
    private ReactModule module;

    private UserComponent userComponent;

    /**
     * Private, so only code inside ReactComponentImpl can create a Builder.
     */
    private Builder() {
    }

    public ReactComponent build() {
      // Both inputs are checked when build() runs. Forgetting either setter fails here with
      // IllegalStateException naming the missing class, instead of failing inside an accessor
      // later.
      Preconditions.checkBuilderRequirement(module, ReactModule.class);
      Preconditions.checkBuilderRequirement(userComponent, UserComponent.class);
      return new ReactComponentImpl(module, userComponent);
    }

    public Builder module(ReactModule module) {
      // Null is rejected at once with NullPointerException. Calling this again replaces the module
      // set earlier.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setUserComponent(UserComponent userComponent) {
      // Same rule as module(): null fails fast, and the last call wins.
      this.userComponent = Preconditions.checkNotNull(userComponent);
      return this;
    }
  }

  /**
   * Every forwarding accessor below follows this shape. It calls UserComponent on each invocation
   * and throws NullPointerException with the fixed message if the result is null. A new accessor
   * written this way needs a matching method on UserComponent.
   */
  @Override
  public BottomTabBarStore bottomTabBarStore() {
    return Preconditions.checkNotNull(userComponent.bottomTabBarStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BroadcastApi broadcastApi() {
    return Preconditions.checkNotNull(userComponent.broadcastApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public FirebaseTracker getFirebaseTracker() {
    // Unlike the forwarding accessors, this reads from a Provider field and adds no null check at
    // this level. Whether each call yields a new or a shared instance depends on the Provider held
    // in firebaseTrackerProvider.
    return firebaseTrackerProvider.get();
  }

  /**
   * The name cancelCheckoutProcess is kept exactly as the interface declares it, even though it
   * differs from the type name.
   */
  @Override
  public CancelCheckoutProcessor cancelCheckoutProcess() {
    return Preconditions.checkNotNull(userComponent.cancelCheckoutProcess(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CancelOfferProcessor cancelOfferProcessor() {
    return Preconditions.checkNotNull(userComponent.cancelOfferProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CartAddItemProcessor cartAddItemProcessor() {
    return Preconditions.checkNotNull(userComponent.cartAddItemProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The name cartGetCountProcessor is fixed by the ReactComponent interface, while the returned
   * type is CartCountNotifier. Renaming only one side breaks the override.
   */
  @Override
  public CartCountNotifier cartGetCountProcessor() {
    return Preconditions.checkNotNull(userComponent.cartGetCountProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CertPinningEnforcer certPinningEnforcer() {
    return Preconditions.checkNotNull(userComponent.certPinningEnforcer(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChatApi chatApi() {
    return Preconditions.checkNotNull(userComponent.chatApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChatArrivedProcessor chatArrivedProcessor() {
    return Preconditions.checkNotNull(userComponent.chatArrivedProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.manager.ChatBadgeResyncManager chatBadgeResyncManager() {
    return Preconditions.checkNotNull(userComponent.chatBadgeResyncManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChatBadgeStore chatBadgeStore() {
    return Preconditions.checkNotNull(userComponent.chatBadgeStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChatBadgeUpdateInteractor chatBadgeUpdateInteractor() {
    return Preconditions.checkNotNull(userComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChatCounter chatCounter() {
    return Preconditions.checkNotNull(userComponent.chatCounter(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChatDeletedProcessor chatDeletedProcessor() {
    return Preconditions.checkNotNull(userComponent.chatDeletedProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChatListLoadingStore chatListLoadingStore() {
    return Preconditions.checkNotNull(userComponent.chatListLoadingStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChatMarkedUnreadProcessor chatMarkedUnreadProcessor() {
    return Preconditions.checkNotNull(userComponent.chatMarkedUnreadProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChatMediaDataInjector chatMediaDataInjector() {
    return Preconditions.checkNotNull(userComponent.chatMediaDataInjector(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChatMediaStore chatMediaStore() {
    return Preconditions.checkNotNull(userComponent.chatMediaStore(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The name follows the interface while the type is MassMarkReadHandler. Keep both sides in step
   * when renaming.
   */
  @Override
  public MassMarkReadHandler chatMultiMarkReadProcessor() {
    return Preconditions.checkNotNull(userComponent.chatMultiMarkReadProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Same as chatMultiMarkReadProcessor, with MassMarkUnreadHandler as the returned type.
   */
  @Override
  public MassMarkUnreadHandler chatMultiMarkUnreadProcessor() {
    return Preconditions.checkNotNull(userComponent.chatMultiMarkUnreadProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChatSdkMessageStore chatSdkMessageStore() {
    return Preconditions.checkNotNull(userComponent.chatSdkMessageStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ChatStore chatStore() {
    return Preconditions.checkNotNull(userComponent.chatStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CheckoutCancelProcessor checkoutCancelProcessor() {
    return Preconditions.checkNotNull(userComponent.checkoutCancelProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CheckoutIdStore checkoutIdStore() {
    return Preconditions.checkNotNull(userComponent.checkoutIdStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CheckoutListProcessor checkoutListProcessor() {
    return Preconditions.checkNotNull(userComponent.checkoutListProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Returns CheckoutPaidHandler under a processor-style name taken from the interface.
   */
  @Override
  public CheckoutPaidHandler checkoutPaidProcessor() {
    return Preconditions.checkNotNull(userComponent.checkoutPaidProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CleanTemporaryFilesInteractor cleanTemporaryFilesInteractor() {
    return Preconditions.checkNotNull(userComponent.cleanTemporaryFilesInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ClearNotificationInteractor clearNotificationInteractor() {
    return Preconditions.checkNotNull(userComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ClientRefreshApi clientRefreshApi() {
    return Preconditions.checkNotNull(userComponent.clientRefreshApi(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Returns ClientStatsHandler under the interface name clientStatsProcessor.
   */
  @Override
  public ClientStatsHandler clientStatsProcessor() {
    return Preconditions.checkNotNull(userComponent.clientStatsProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ClientStatsSyncManager clientStatsSyncManager() {
    return Preconditions.checkNotNull(userComponent.clientStatsSyncManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.clipboard.ClipboardAddon clipboardAddon() {
    return Preconditions.checkNotNull(userComponent.clipboardAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.coinanimation.CoinAnimationAddon coinAnimationAddon() {
    return Preconditions.checkNotNull(userComponent.coinAnimationAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CoinApi coinApi() {
    return Preconditions.checkNotNull(userComponent.coinApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ConnectedProcessor connectedProcessor() {
    return Preconditions.checkNotNull(userComponent.connectedProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.contactpicker.ContactPickerAddon contactPickerAddon() {
    return Preconditions.checkNotNull(userComponent.contactPickerAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CrossUserStatusStore crossUserStatusStore() {
    return Preconditions.checkNotNull(userComponent.crossUserStatusStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.customeventfeatures.CustomEventFeaturesAddon customEventFeaturesAddon() {
    return Preconditions.checkNotNull(userComponent.customEventFeaturesAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.app.data.store.CustomerOrderCountStore customerOrderCountStore() {
    return Preconditions.checkNotNull(userComponent.customerOrderCountStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CustomerOrderIdStore customerOrderIdStore() {
    return Preconditions.checkNotNull(userComponent.customerOrderIdStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public CustomerOrdersProcessor customerOrdersProcessor() {
    return Preconditions.checkNotNull(userComponent.customerOrdersProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public SyncPipeline getSyncPipeline() {
    // Same pattern as getFirebaseTracker. The SyncPipeline comes from reactPushProvider, not from
    // userComponent, and no null check is applied here.
    return reactPushProvider.get();
  }

  @Override
  public com.dalveren.addon.databridge.DataBridgeAddon dataBridgeAddon() {
    return Preconditions.checkNotNull(userComponent.dataBridgeAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DataBridgeHandler dataBridgeHandler() {
    return Preconditions.checkNotNull(userComponent.dataBridgeHandler(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DataEventBus dataEventBus() {
    return Preconditions.checkNotNull(userComponent.dataEventBus(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.datapoint.DataPointAddon dataPointAddon() {
    return Preconditions.checkNotNull(userComponent.dataPointAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DataPointApi dataPointApi() {
    return Preconditions.checkNotNull(userComponent.dataPointApi(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DataPointJobConfigStore dataPointJobConfigStore() {
    return Preconditions.checkNotNull(userComponent.dataPointJobConfigStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DataPointStore dataPointStore() {
    return Preconditions.checkNotNull(userComponent.dataPointStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.datastore.DataStoreAddon dataStoreAddon() {
    return Preconditions.checkNotNull(userComponent.dataStoreAddon(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeeplinkWhitelistStore deeplinkWhitelistStore() {
    return Preconditions.checkNotNull(userComponent.deeplinkWhitelistStore(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The name says processor but the type is DeleteItemCommentHandler. The name must stay identical
   * to the interface method.
   */
  @Override
  public DeleteItemCommentHandler delItemCommentProcessor() {
    return Preconditions.checkNotNull(userComponent.delItemCommentProcessor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceInfoCollector deviceInfoCollector() {
    return Preconditions.checkNotNull(userComponent.deviceInfoCollector(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceListStore deviceListStore() {
    return Preconditions.checkNotNull(userComponent.deviceListStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public com.dalveren.addon.screen.DeviceScreenAddon deviceScreenAddOn() {
    return Preconditions.checkNotNull(userComponent.deviceScreenAddOn(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DeviceStatsStore deviceStatsStore() {
    return Preconditions.checkNotNull(userComponent.deviceStatsStore(), "Cannot return null from a non-@Nullable component method");
  }
}
