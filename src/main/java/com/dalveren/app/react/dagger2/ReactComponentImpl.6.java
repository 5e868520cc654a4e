package com.dalveren.app.react.dagger2;

import com.beetalklib.network.app.client.BeetalkClient;
import com.facebook.react.ReactInstanceManager;
import com.dalveren.addon.installedchecker.AppInstalledCheckerAddon;
import com.dalveren.addon.layoutinspector.LayoutInspectorAddon;
import com.dalveren.addon.notify.bridge.NotifyBridge;
import com.dalveren.addon.permissions.PermissionsAddon;
import com.dalveren.addon.phonenumber.PhoneNumberAddon;
import com.dalveren.addon.printer.PrinterModuleFactory;
import com.dalveren.addon.progress.ProgressAddon;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.store.ActionBoxProbeStore;
import com.dalveren.app.data.store.ChatSortStore;
import com.dalveren.app.data.store.RegionConfigStore;
import com.dalveren.app.data.store.NotiSoundConfigStore;
import com.dalveren.app.data.store.NotificationSoundStore;
import com.dalveren.app.data.store.OrderNotiStore;
import com.dalveren.app.data.store.jobdispatcher.ReactJobConfigStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.ProductListStore;
import com.dalveren.app.data.store.UploadStore2;
import com.dalveren.app.data.store.OrderRateStore;
import com.dalveren.app.data.store.order.OrderCountStore;
import com.dalveren.app.data.store.order.ReturnListStore;
import com.dalveren.app.domain.data.order.xfactory.OrderLogicProcessor;
import com.dalveren.app.network.http.api.FeatureToggleMappingApi;
import com.dalveren.app.network.http.api.NotificationSoundApi;
import com.dalveren.app.network.http.api.OtpApi;
import com.dalveren.app.network.processors.RemoveActivityProcessor;
import com.dalveren.app.network.processors.UnbindAccountProcessor;
import com.dalveren.app.network.processors.chat.SaChatClearedProcessor;
import com.dalveren.app.network.processors.chat.SaChatUpdatedProcessor;
import com.dalveren.app.network.processors.notification.PromotionCodeProcessor;
import com.dalveren.app.network.processors.notification.ReturnUpdateProcessor;
import com.dalveren.app.network.processors.notification.offer.OfferChangedProcessor;
import com.dalveren.app.network.processors.notification.order.OrderUpdateProcessor;
import com.dalveren.app.network.processors.offer.OperateOfferProcessor;
import com.dalveren.app.network.processors.order.GetOrderListProcessor;
import com.dalveren.app.network.processors.order.OrderBatchSaver;
import com.dalveren.app.network.processors.order.OrderRateProcessor;
import com.dalveren.app.network.processors.order.ReturnListProcessor;
import com.dalveren.app.network.processors.order.ReturnRefundListProcessor;
import com.dalveren.app.react.modules.app.data.AppsFlyerStore;
import com.dalveren.app.react.modules.app.data.RnBundleFeatureFlags;
import com.dalveren.app.react.processor.HomeFloatingBannerWillCloseProcessor;
import com.dalveren.app.react.processor.HomeFloatingBannerWillShowProcessor;
import com.dalveren.app.react.processor.HomePageRecyclerViewMountProcessor;
import com.dalveren.app.react.processor.MeFeedsPageUpdateProcessor;
import com.dalveren.app.react.processor.PageDidMountProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.ClearedProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.ConvStatusProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.MassConvStatusProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.MassReadProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.MassUnreadProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.OfferProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.OrderListProcessor;
import com.dalveren.app.ui.subaccount.data.store.OfferListStore;
import com.dalveren.app.ui.subaccount.data.store.SAToAgentConversationStore;
import com.dalveren.app.ui.subaccount.data.store.SubAccountUnreadStore;
import com.dalveren.app.ui.subaccount.domain.chatroom.MarkMessageAsProcessFailedInteractor;
import com.dalveren.app.util.product.ProductUploader;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Exposes objects from the enclosing UserComponent to React code. Every accessor except
 * reactInstanceManager() forwards to the userComponent method of the same name and checks the
 * result for null. A renamed accessor here must still call the matching userComponent method.
 */
public final class ReactComponentImpl implements ReactComponent {
  /**
   * The only binding held as a Provider. It is read through get() on every reactInstanceManager()
   * call, so nothing is cached in this class.
   */
  private Provider<ReactInstanceManager> reactInstanceManagerProvider;
  /**
   * Single source for every forwarded binding. Objects returned here live as long as the parent
   * component keeps them, not this one.
   */
  private final UserComponent userComponent;

  @Override
  public UnbindAccountProcessor.UnbindAccountHandler newUnbindAccountProcessor() {
    final UnbindAccountProcessor.UnbindAccountHandler result = userComponent.newUnbindAccountProcessor();
    // Preconditions.checkNotNull throws a NullPointerException with this message when the parent
    // returns null. The failure then surfaces at this accessor rather than later inside the
    // caller. Every forwarding method below repeats this same check.
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public FeatureToggleMappingApi nonLivefeatureToggleMappingApi() {
    final FeatureToggleMappingApi result = userComponent.nonLivefeatureToggleMappingApi();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public NotiSoundConfigStore notiSoundConfigStore() {
    final NotiSoundConfigStore result = userComponent.notiSoundConfigStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public NotificationSoundApi notificationSoundApi() {
    final NotificationSoundApi result = userComponent.notificationSoundApi();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public NotificationSoundStore notificationSoundUserStore() {
    final NotificationSoundStore result = userComponent.notificationSoundUserStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public NotifyBridge notifyAddon() {
    final NotifyBridge result = userComponent.notifyAddon();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public OfferChangedProcessor.OfferChangedHandler offerChangedProcessor() {
    final OfferChangedProcessor.OfferChangedHandler result = userComponent.offerChangedProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public OkHttpClient okHttpClient() {
    final OkHttpClient result = userComponent.okHttpClient();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public OperateOfferProcessor.OperateOfferHandler operateOfferProcessor() {
    final OperateOfferProcessor.OperateOfferHandler result = userComponent.operateOfferProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public OrderCountStore orderCountStore() {
    final OrderCountStore result = userComponent.orderCountStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public GetOrderListProcessor.OrderListHandler orderListProcessor() {
    final GetOrderListProcessor.OrderListHandler result = userComponent.orderListProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public OrderLogicProcessor orderLogicProcessor() {
    final OrderLogicProcessor result = userComponent.orderLogicProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public OrderNotiStore orderNotiStore() {
    final OrderNotiStore result = userComponent.orderNotiStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public OrderRateProcessor.OrderRateHandler orderRateProcessor() {
    final OrderRateProcessor.OrderRateHandler result = userComponent.orderRateProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * The result is an OrderBatchSaver, not a handler type like the neighbouring processor
   * accessors. Callers get whatever userComponent.orderReturnProcessor() provides.
   */
  @Override
  public OrderBatchSaver orderReturnProcessor() {
    final OrderBatchSaver result = userComponent.orderReturnProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public OrderUpdateProcessor.OrderUpdateHandler orderUpdateProcessor() {
    final OrderUpdateProcessor.OrderUpdateHandler result = userComponent.orderUpdateProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public OtpApi otpV4Api() {
    final OtpApi result = userComponent.otpV4Api();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public ChatSortStore pChatSettingStore() {
    final ChatSortStore result = userComponent.pChatSettingStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public PermissionsAddon permissionAddon() {
    final PermissionsAddon result = userComponent.permissionAddon();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public PermissionRequestStore permissionStore() {
    final PermissionRequestStore result = userComponent.permissionStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public PhoneNumberAddon phoneNumberAddon() {
    final PhoneNumberAddon result = userComponent.phoneNumberAddon();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public PrinterModuleFactory printerAddon() {
    final PrinterModuleFactory result = userComponent.printerAddon();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public ProductListStore productListStore() {
    final ProductListStore result = userComponent.productListStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public UploadStore2 productUploadStore() {
    final UploadStore2 result = userComponent.productUploadStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public ProductUploader productUploader() {
    final ProductUploader result = userComponent.productUploader();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public ProgressAddon progressAddon() {
    final ProgressAddon result = userComponent.progressAddon();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public PromotionCodeProcessor.PromotionCodeHandler promotionCodeProcessor() {
    final PromotionCodeProcessor.PromotionCodeHandler result = userComponent.promotionCodeProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public ActionBoxProbeStore provideActionIdListStore() {
    final ActionBoxProbeStore result = userComponent.provideActionIdListStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public AppsFlyerStore provideAppsFlyerStore() {
    final AppsFlyerStore result = userComponent.provideAppsFlyerStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public OrderRateStore ratingShopeeStore() {
    final OrderRateStore result = userComponent.ratingShopeeStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public HomeFloatingBannerWillCloseProcessor.FloatingBannerCloseHandler reactHomeFloatingBannerWillCloseProcessor() {
    final HomeFloatingBannerWillCloseProcessor.FloatingBannerCloseHandler result = userComponent.reactHomeFloatingBannerWillCloseProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public HomeFloatingBannerWillShowProcessor.FloatingBannerShowHandler reactHomeFloatingBannerWillShowProcessor() {
    final HomeFloatingBannerWillShowProcessor.FloatingBannerShowHandler result = userComponent.reactHomeFloatingBannerWillShowProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public HomePageRecyclerViewMountProcessor.PageRecyclerViewMountHandler reactHomePageRecyclerViewMountProcessor() {
    final HomePageRecyclerViewMountProcessor.PageRecyclerViewMountHandler result = userComponent.reactHomePageRecyclerViewMountProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public ReactInstanceManager reactInstanceManager() {
    // This is the one accessor not backed by userComponent, and the only one whose result is not
    // null-checked. Whether each call returns the same instance depends on how
    // reactInstanceManagerProvider scopes it, not on this method.
    return reactInstanceManagerProvider.get();
  }

  @Override
  public ReactJobConfigStore reactJobConfigStore() {
    final ReactJobConfigStore result = userComponent.reactJobConfigStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public MeFeedsPageUpdateProcessor.MeFeedsPageUpdateHandler reactMeFeedsPageUpdateProcessor() {
    final MeFeedsPageUpdateProcessor.MeFeedsPageUpdateHandler result = userComponent.reactMeFeedsPageUpdateProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public PageDidMountProcessor.PageDidMountHandler reactPageDidMountProcessor() {
    final PageDidMountProcessor.PageDidMountHandler result = userComponent.reactPageDidMountProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public RegionConfigStore regionConfigStore() {
    final RegionConfigStore result = userComponent.regionConfigStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public RemoveActivityProcessor.RemoveActivityHandler removeActivityProcessor() {
    final RemoveActivityProcessor.RemoveActivityHandler result = userComponent.removeActivityProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public Retrofit retrofit() {
    final Retrofit result = userComponent.retrofit();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the parent's BeetalkClient. The object's type is fixed by
   * userComponent.retryPolicyManager(), whatever the method name suggests.
   */
  @Override
  public BeetalkClient retryPolicyManager() {
    final BeetalkClient result = userComponent.retryPolicyManager();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public ReturnListStore returnIdStore() {
    final ReturnListStore result = userComponent.returnIdStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public ReturnListProcessor.ReturnListHandler returnListProcessor() {
    final ReturnListProcessor.ReturnListHandler result = userComponent.returnListProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public ReturnRefundListProcessor.ReturnRefundListHandler returnRefundListProcessor() {
    final ReturnRefundListProcessor.ReturnRefundListHandler result = userComponent.returnRefundListProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public ReturnUpdateProcessor.ReturnUpdateHandler returnUpdateProcessor() {
    final ReturnUpdateProcessor.ReturnUpdateHandler result = userComponent.returnUpdateProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public RnBundleFeatureFlags rnConfigProvider() {
    final RnBundleFeatureFlags result = userComponent.rnConfigProvider();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public SubAccountUnreadStore saChatBadgeHelperStore() {
    final SubAccountUnreadStore result = userComponent.saChatBadgeHelperStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public SaChatClearedProcessor.SaChatClearedHandler saChatClearedProcessor() {
    final SaChatClearedProcessor.SaChatClearedHandler result = userComponent.saChatClearedProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public ConvStatusProcessor saChatConvStatusUpdateNotificationProcessor() {
    final ConvStatusProcessor result = userComponent.saChatConvStatusUpdateNotificationProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public MassConvStatusProcessor saChatMassConvStatusUpdateNotificationProcessor() {
    final MassConvStatusProcessor result = userComponent.saChatMassConvStatusUpdateNotificationProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public MassReadProcessor saChatMassReadNotificationProcessor() {
    final MassReadProcessor result = userComponent.saChatMassReadNotificationProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public MassUnreadProcessor saChatMassUnreadNotificationProcessor() {
    final MassUnreadProcessor result = userComponent.saChatMassUnreadNotificationProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * The returned type is ClearedProcessor. The mapping to
   * userComponent.saChatUnreadNotificationProcessor() must stay in step with the interface method
   * of this exact name.
   */
  @Override
  public ClearedProcessor saChatUnreadNotificationProcessor() {
    final ClearedProcessor result = userComponent.saChatUnreadNotificationProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public SaChatUpdatedProcessor.SaChatUpdatedHandler saChatUpdatedProcessor() {
    final SaChatUpdatedProcessor.SaChatUpdatedHandler result = userComponent.saChatUpdatedProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public OfferProcessor saGetOfferListProcessor() {
    final OfferProcessor result = userComponent.saGetOfferListProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public OrderListProcessor saGetOrderListProcessor() {
    final OrderListProcessor result = userComponent.saGetOrderListProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public MarkMessageAsProcessFailedInteractor saMarkMessageAsProcessFailedInteractor() {
    final MarkMessageAsProcessFailedInteractor result = userComponent.saMarkMessageAsProcessFailedInteractor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * The returned type is OfferListStore, taken from userComponent.saProductListStore().
   */
  @Override
  public OfferListStore saProductListStore() {
    final OfferListStore result = userComponent.saProductListStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public SAToAgentConversationStore saToAgentConversationStore() {
    final SAToAgentConversationStore result = userComponent.saToAgentConversationStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Wraps userComponent.appInstalledCheckerAddon() as a Provider. Each get() asks the parent
   * again, so any reuse of instances is decided by the parent's scoping. A null from the parent
   * throws here instead of being handed out.
   */
  private static class InstalledCheckerAddonProvider implements Provider<AppInstalledCheckerAddon> {
    private final UserComponent userComponent;

    InstalledCheckerAddonProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public AppInstalledCheckerAddon get() {
      final AppInstalledCheckerAddon result = userComponent.appInstalledCheckerAddon();
      Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
      return result;
    }
  }

  /**
   * Despite the Factory suffix, this implements Provider. It behaves like
   * InstalledCheckerAddonProvider: one parent lookup per get(), null rejected, nothing cached.
   */
  private static class LayoutInspectorAddonFactory implements Provider<LayoutInspectorAddon> {
    private final UserComponent userComponent;

    LayoutInspectorAddonFactory(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public LayoutInspectorAddon get() {
      final LayoutInspectorAddon result = userComponent.layoutInspectorAddon();
      Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
      return result;
    }
  }
}
