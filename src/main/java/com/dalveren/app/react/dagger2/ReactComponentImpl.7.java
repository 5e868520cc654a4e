package com.dalveren.app.react.dagger2;
import com.dalveren.addon.installedchecker.InstalledCheckerBridgeFactory;
import com.dalveren.addon.screenshot.ScreenshotController;
import com.dalveren.addon.screenshot.ScreenshotFeature;
import com.dalveren.addon.shake.ShakeBridgeFactory;
import com.dalveren.addon.share.BaseShareAddon;
import com.dalveren.addon.socialaccount.SocialAccountRequest;
import com.dalveren.addon.statusbar.StatusBarAddon;
import com.dalveren.addon.toast.ToastModule;
import com.dalveren.addon.zenbedex.ZenbedexAddon;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.store.SearchKeywordsStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.ShareConfigStore;
import com.dalveren.app.data.store.PersonalizedPrefillStore;
import com.dalveren.app.data.store.theme.ThemeStore;
import com.dalveren.app.data.store.ContactStore;
import com.dalveren.app.data.store.ToolTipStore;
import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.data.store.UnRepliedChatStore;
import com.dalveren.app.manager.DataBridgeTransformer;
import com.dalveren.app.manager.ServerUrlRotator;
import com.dalveren.app.network.http.api.SearchMyCustomerApi;
import com.dalveren.app.network.processors.chat.send.SendBizChatProcessor;
import com.dalveren.app.network.processors.chat.send.SendChatProcessor;
import com.dalveren.app.network.processors.extended.TobLoginProcessor;
import com.dalveren.app.network.processors.extended.TobLogoutHandler;
import com.dalveren.app.network.processors.extended.search.SearchProductInShopProcessor;
import com.dalveren.app.network.processors.income.balance.ShopBalanceProcessor;
import com.dalveren.app.network.processors.income.transaction.TransactionProcessor;
import com.dalveren.app.network.processors.notification.chatnoti.UnrepliedChatClearProcessor;
import com.dalveren.app.network.processors.notification.chatnoti.UnrepliedChatRemoveProcessor;
import com.dalveren.app.network.processors.order.UnpaidOrdersHandler;
import com.dalveren.app.network.request.login.util.SdkTagInjector;
import com.dalveren.app.network.tracking.TcpErrorTracker;
import com.dalveren.app.tracking.Tracker;
import com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi;
import com.dalveren.app.ui.subaccount.data.network.processors.AgentChatMsgProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.BuyerChatMsgIdsProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.BuyerChatMsgProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.BuyerPushChatProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.BuyerSendChatProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.BuyerSendChatResponseProcessor;
import com.dalveren.app.ui.subaccount.data.store.ChatMessageStoreRouter;
import com.dalveren.app.ui.subaccount.data.store.DistributionStatusStore;
import com.dalveren.app.ui.subaccount.data.store.SAConversationInfoStore;
import com.dalveren.app.ui.subaccount.data.store.SAConversationStore;
import com.dalveren.app.ui.subaccount.data.store.SAToAgentChatMessageStore;
import com.dalveren.app.ui.subaccount.data.store.SAToBuyerChatMessageStore;
import com.dalveren.app.ui.subaccount.data.store.SAToBuyerConversationStore;
import com.dalveren.app.ui.subaccount.domain.chatroom.UploadAndSendImageInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.UploadAndSendVideoInteractor;
import com.dalveren.app.ui.tracklog.TrackLogger;
import com.dalveren.app.util.TimeFormatter;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.tcp.TcpHeartbeatScheduler;
import com.dalveren.arch.network.NetworkDataSource;
import com.dalveren.arch.network.store.NetworkDataStore;
import com.ixtefen.sticker.StickerManager;
import com.dalveren.sharing.Sharing;
import com.dalveren.social.twitter.TwitterClient;

import dagger.internal.Preconditions;

import javax.inject.Provider;

// Accessors that hand out the user component's objects, each result passed through a null check
// before it is returned.
public final class ReactComponentImpl implements ReactUserComponent {
  /**
   * Every accessor below reads from this one user component. This class keeps no copies or caches
   * of its own, so each call returns whatever the user component hands back at that moment.
   */
  private final UserComponent userComponent;

  /**
   * Lazy handle for the installed-checker factory. It keeps no instance of its own. Each get()
   * asks the user component again, so holding this provider does not pin one factory object.
   */
  private static class InstalledCheckerAddonProvider implements Provider<InstalledCheckerBridgeFactory> {
    private final UserComponent userComponent;

    /**
     * The argument is stored without a null check. A null component is only noticed at the first
     * get(), where calling appInstalledCheckerAddon on it throws NullPointerException.
     */
    InstalledCheckerAddonProvider(UserComponent userComponent) {
      this.userComponent = userComponent;
    }

    @Override
    public InstalledCheckerBridgeFactory get() {
      // checkNotNull returns its argument when it is non-null, so the factory is returned
      // directly. A null result throws NullPointerException with this message instead of reaching
      // the caller.
      return Preconditions.checkNotNull(this.userComponent.appInstalledCheckerAddon(), "Cannot return null from a non-@Nullable component method");
    }
  }

  @Override
  public final SAToBuyerConversationStore saToBuyerConversationStore() {
    SAToBuyerConversationStore result = this.userComponent.saToBuyerConversationStore();
    // checkNotNull's return value is ignored here. The local that was checked is the one returned,
    // so the check and the return always refer to the same object.
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public final UploadAndSendImageInteractor saUploadAndSendImageChatInteractor() {
    UploadAndSendImageInteractor result = this.userComponent.saUploadAndSendImageChatInteractor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public final UploadAndSendVideoInteractor saUploadAndSendVideoChatInteractor() {
    UploadAndSendVideoInteractor result = this.userComponent.saUploadAndSendVideoChatInteractor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public final ScreenshotFeature screenshotAddon() {
    ScreenshotFeature result = this.userComponent.screenshotAddon();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public final ScreenshotController screenshotProvider() {
    ScreenshotController result = this.userComponent.screenshotProvider();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public final SdkTagInjector sdkTagInjector() {
    SdkTagInjector result = this.userComponent.sdkTagInjector();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public final SearchKeywordsStore searchKeywordStore() {
    SearchKeywordsStore result = this.userComponent.searchKeywordStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public final SearchMyCustomerApi searchMyCustomerApi() {
    SearchMyCustomerApi result = this.userComponent.searchMyCustomerApi();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * The method name says prefill store, but the object handed out is the PersonalizedPrefillStore.
   * Callers receive that type whatever the name suggests.
   */
  @Override
  public final PersonalizedPrefillStore searchPrefillStore() {
    PersonalizedPrefillStore result = this.userComponent.searchPrefillStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public final SearchProductInShopProcessor searchProductInShopProcessor() {
    SearchProductInShopProcessor result = this.userComponent.searchProductInShopProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public final SendBizChatProcessor sendBizChatProcessor() {
    SendBizChatProcessor result = this.userComponent.sendBizChatProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public final SendChatProcessor sendChatProcessor() {
    SendChatProcessor result = this.userComponent.sendChatProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Callers get the user component's ServerUrlRotator under the name serverManager. Renaming
   * either side means changing the interface and this override together.
   */
  @Override
  public final ServerUrlRotator serverManager() {
    ServerUrlRotator result = this.userComponent.serverManager();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public final SettingConfigStore settingConfigStore() {
    SettingConfigStore result = this.userComponent.settingConfigStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public final ShakeBridgeFactory shakeAddon() {
    ShakeBridgeFactory result = this.userComponent.shakeAddon();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public final BaseShareAddon shareAddon() {
    BaseShareAddon result = this.userComponent.shareAddon();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public final ShareConfigStore shareConfigStore() {
    ShareConfigStore result = this.userComponent.shareConfigStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public final Sharing sharing() {
    Sharing result = this.userComponent.sharing();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public final ShopBalanceProcessor shopBalanceProcessor() {
    ShopBalanceProcessor result = this.userComponent.shopBalanceProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Returns the user component's ContactStore. The shopee prefix belongs only to the accessor
   * name, not to the type.
   */
  @Override
  public final ContactStore shopeeContactStore() {
    ContactStore result = this.userComponent.shopeeContactStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * The data source and the data store below are two separate accessors. Nothing here ties them to
   * the same underlying object.
   */
  @Override
  public final NetworkDataSource shopeeNetworkDataSource() {
    NetworkDataSource result = this.userComponent.shopeeNetworkDataSource();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public final NetworkDataStore shopeeNetworkDataStore() {
    NetworkDataStore result = this.userComponent.shopeeNetworkDataStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public final TrackLogger shopeeTrackLogger() {
    TrackLogger result = this.userComponent.shopeeTrackLogger();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public final SocialAccountRequest socialAccountRequest() {
    SocialAccountRequest result = this.userComponent.socialAccountRequest();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public final StatusBarAddon statusBarAddon() {
    StatusBarAddon result = this.userComponent.statusBarAddon();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public final StickerManager stickerManager() {
    StickerManager result = this.userComponent.stickerManager();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public final SubaccountChatApi subAccountAPI() {
    SubaccountChatApi result = this.userComponent.subAccountAPI();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public final ChatMessageStoreRouter subAccountChatStore() {
    ChatMessageStoreRouter result = this.userComponent.subAccountChatStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public final SAConversationInfoStore subAccountConversationInfoStore() {
    SAConversationInfoStore result = this.userComponent.subAccountConversationInfoStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public final SAConversationStore subAccountConversationStore() {
    SAConversationStore result = this.userComponent.subAccountConversationStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public final DistributionStatusStore subAccountStatusStore() {
    DistributionStatusStore result = this.userComponent.subAccountStatusStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * The object behind tcpPerfTracker is a TcpErrorTracker. The accessor name and the type are kept
   * as they stand because the interface declares them this way.
   */
  @Override
  public final TcpErrorTracker tcpPerfTracker() {
    TcpErrorTracker result = this.userComponent.tcpPerfTracker();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * tcpPingHelper hands out the TcpHeartbeatScheduler owned by the user component.
   */
  @Override
  public final TcpHeartbeatScheduler tcpPingHelper() {
    TcpHeartbeatScheduler result = this.userComponent.tcpPingHelper();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public final ThemeStore themeStore() {
    ThemeStore result = this.userComponent.themeStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public final TimeFormatter timeUtil() {
    TimeFormatter result = this.userComponent.timeUtil();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * The return type is written with its full package name because ChatMsgProcessor is not among
   * the imports. The to-agent accessors below mix fully qualified and imported types. When
   * touching them, keep each return type identical to the interface's declaration, or the override
   * no longer matches.
   */
  @Override
  public final com.dalveren.app.ui.subaccount.data.network.processors.ChatMsgProcessor toAgentChatArrivedProcessor() {
    com.dalveren.app.ui.subaccount.data.network.processors.ChatMsgProcessor result = this.userComponent.toAgentChatArrivedProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public final SAToAgentChatMessageStore toAgentChatMessageStore() {
    SAToAgentChatMessageStore result = this.userComponent.toAgentChatMessageStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public final com.dalveren.app.ui.subaccount.data.network.processors.ChatMsgIdsProcessor toAgentGetChatMessageIdsSubProcessor() {
    com.dalveren.app.ui.subaccount.data.network.processors.ChatMsgIdsProcessor result = this.userComponent.toAgentGetChatMessageIdsSubProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public final AgentChatMsgProcessor toAgentGetChatMessagesSubProcessor() {
    AgentChatMsgProcessor result = this.userComponent.toAgentGetChatMessagesSubProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * Named as a send processor, this accessor returns the AgentSendChatResponseProcessor. The
   * buyer-side send processor and its response processor are two separate accessors further down.
   */
  @Override
  public final com.dalveren.app.ui.subaccount.data.network.processors.AgentSendChatResponseProcessor toAgentSendChatProcessor() {
    com.dalveren.app.ui.subaccount.data.network.processors.AgentSendChatResponseProcessor result = this.userComponent.toAgentSendChatProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public final TobLoginProcessor toBLoginProcessor() {
    TobLoginProcessor result = this.userComponent.toBLoginProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * The logout accessor returns a TobLogoutHandler, not a processor class. Its name pairs it with
   * toBLoginProcessor only by name.
   */
  @Override
  public final TobLogoutHandler toBLogoutProcessor() {
    TobLogoutHandler result = this.userComponent.toBLogoutProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public final BuyerPushChatProcessor toBuyerChatArrivedProcessor() {
    BuyerPushChatProcessor result = this.userComponent.toBuyerChatArrivedProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public final SAToBuyerChatMessageStore toBuyerChatMessageStore() {
    SAToBuyerChatMessageStore result = this.userComponent.toBuyerChatMessageStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public final BuyerChatMsgIdsProcessor toBuyerGetChatMessageIdsSubProcessor() {
    BuyerChatMsgIdsProcessor result = this.userComponent.toBuyerGetChatMessageIdsSubProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public final BuyerChatMsgProcessor toBuyerGetChatMessagesSubProcessor() {
    BuyerChatMsgProcessor result = this.userComponent.toBuyerGetChatMessagesSubProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * The reply-offer accessor hands out a BuyerSendChatResponseProcessor. That type is distinct
   * from BuyerSendChatProcessor, which toBuyerSendChatProcessor returns.
   */
  @Override
  public final BuyerSendChatResponseProcessor toBuyerReplyOfferSubProcessor() {
    BuyerSendChatResponseProcessor result = this.userComponent.toBuyerReplyOfferSubProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public final BuyerSendChatProcessor toBuyerSendChatProcessor() {
    BuyerSendChatProcessor result = this.userComponent.toBuyerSendChatProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public final ToastModule toastAddon() {
    ToastModule result = this.userComponent.toastAddon();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public final ZenbedexAddon zenbedexAddon() {
    ZenbedexAddon result = this.userComponent.zenbedexAddon();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public final ToolTipStore toolTipStore() {
    ToolTipStore result = this.userComponent.toolTipStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public final Tracker tracker() {
    Tracker result = this.userComponent.tracker();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public final TransactionProcessor transactionProcessor() {
    TransactionProcessor result = this.userComponent.transactionProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public final DataBridgeTransformer transformer() {
    DataBridgeTransformer result = this.userComponent.transformer();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public final TwitterClient twitterClient() {
    TwitterClient result = this.userComponent.twitterClient();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public final EventBusHelper uiEventBus() {
    EventBusHelper result = this.userComponent.uiEventBus();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public final UiStatusStore uiStatusStore() {
    UiStatusStore result = this.userComponent.uiStatusStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * The notification-added accessor returns an UnrepliedChatClearProcessor, and the removed
   * accessor below returns an UnrepliedChatRemoveProcessor. Callers get these types regardless of
   * the added/removed wording.
   */
  @Override
  public final UnrepliedChatClearProcessor unRepliedChatNotificationAddedProcessor() {
    UnrepliedChatClearProcessor result = this.userComponent.unRepliedChatNotificationAddedProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public final UnrepliedChatRemoveProcessor unRepliedChatNotificationRemovedProcessor() {
    UnrepliedChatRemoveProcessor result = this.userComponent.unRepliedChatNotificationRemovedProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  @Override
  public final UnRepliedChatStore unRepliedChatStore() {
    UnRepliedChatStore result = this.userComponent.unRepliedChatStore();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }

  /**
   * unpaidOrdersProcessor hands out an UnpaidOrdersHandler. Like the other accessors, it fails
   * with NullPointerException if the user component yields null.
   */
  @Override
  public final UnpaidOrdersHandler unpaidOrdersProcessor() {
    UnpaidOrdersHandler result = this.userComponent.unpaidOrdersProcessor();
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable component method");
    return result;
  }
}
