package com.dalveren.app.ui.chat;

import com.facebook.react.ReactInstanceManager;
import com.ixtefen.sticker.StickerManager;
import com.dalveren.addon.permissions.PermissionService;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.RegionConfigStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.helper.BottomSheetClient;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.network.http.api.WhatsappUrlApi;
import com.dalveren.app.react.dagger2.ReactUserComponent;
import com.dalveren.app.react.modules.app.automatedsharing.AutomaticSharingHelper;
import com.dalveren.app.react.modules.ui.email.EmailHelper;
import com.dalveren.app.react.modules.ui.navigator.NavigatorHelper;
import com.dalveren.app.react.modules.ui.product.ProductHelper;
import com.dalveren.app.react.modules.ui.progress.ReactProgressHelper;
import com.dalveren.app.react.modules.ui.video.YoutubeVideoHelper;
import com.dalveren.app.react.modules.unused.imagemanager.ImageManagerHelper;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.tracking.ScreenTracker;
import com.dalveren.app.ui.auth2.whatsapp.data.store.WhatsappAuthStore;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.bizchat.BizChatListView;
import com.dalveren.app.ui.bizchat.BizChatView;
import com.dalveren.app.ui.chat.cell.ChatBundleMessageItemView;
import com.dalveren.app.ui.chat.cell.ChatCellView;
import com.dalveren.app.ui.chat.cell.ChatGoodsIssueView;
import com.dalveren.app.ui.chat.cell.ChatImageItemView;
import com.dalveren.app.ui.chat.cell.ChatLocalItemContainer;
import com.dalveren.app.ui.chat.cell.ChatLocalMessageView;
import com.dalveren.app.ui.chat.cell.ChatOrderMessageView;
import com.dalveren.app.ui.chat.cell.ChatRemoteItemContainer;
import com.dalveren.app.ui.chat.cell.ChatRemoteMessageView;
import com.dalveren.app.ui.chat.cell.ChatStickerItemView;
import com.dalveren.app.ui.chat.cell.ChatTextItemView;
import com.dalveren.app.ui.chat.cell.ChatVideoView;
import com.dalveren.app.ui.chat.cell.GotoCartView;
import com.dalveren.app.ui.chat.cell.ProductCardView;
import com.dalveren.app.ui.chat.cell.ShopAgentView;
import com.dalveren.app.ui.chat2.ChatAllTabView;
import com.dalveren.app.ui.chat2.ChatListPresenter;
import com.dalveren.app.ui.chat2.ChatListView2;
import com.dalveren.app.ui.chat2.ChatShortcutView2;
import com.dalveren.app.ui.chat2.ChatTabContainer;
import com.dalveren.app.ui.chat2.MessageShortcutEditView;
import com.dalveren.app.ui.chat2.QuickReplyPresenter;
import com.dalveren.app.ui.chat2.buy.BuyListView;
import com.dalveren.app.ui.chat2.chathistory.ChatHistoryItemView;
import com.dalveren.app.ui.chat2.chathistory.ChatHistoryView;
import com.dalveren.app.ui.chat2.mediabrowser.ChatMediaBrowserActivity;
import com.dalveren.app.ui.chat2.mediabrowser.ChatMediaBrowserView;
import com.dalveren.app.ui.chat2.mediabrowser.pageview.MediaImagePage;
import com.dalveren.app.ui.chat2.mediabrowser.pageview.MediaMoreItemView;
import com.dalveren.app.ui.chat2.mediabrowser.pageview.MediaVideoItemView;
import com.dalveren.app.ui.chat2.offer.OfferItemView;
import com.dalveren.app.ui.chat2.offer.OfferListView;
import com.dalveren.app.ui.subaccount.ui.chatroom.offer.OfferHistoryView;
import com.dalveren.app.ui.chat2.offer.make.MakeOfferView;
import com.dalveren.app.ui.chat2.order.ChatOrderItemView;
import com.dalveren.app.ui.subaccount.ui.chatroom.order.OrderListView;
import com.dalveren.app.ui.chat2.order.singletab.SingleTabOrderListView;
import com.dalveren.app.ui.subaccount.ui.chatroom.product.ProductListView;
import com.dalveren.app.ui.chat2.product.ProductSelectView;
import com.dalveren.app.ui.chat2.product.myshop.MyShopProductListView;
import com.dalveren.app.ui.chat2.product.usershop.UserShopProductListView;
import com.dalveren.app.ui.chat2.search2.ChatSearchView;
import com.dalveren.app.ui.chat2.send.ChatSendView;
import com.dalveren.app.ui.chat2.sticker.StickerShopView;
import com.dalveren.app.ui.common.AvatarView;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.common.TagInputView;
import com.dalveren.app.ui.common.offer.OfferSummaryView;
import com.dalveren.app.ui.filepreview.FileDownloadView;
import com.dalveren.app.ui.filepreview.FilePreviewView;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.order.detail.OrderDetailView;
import com.dalveren.app.ui.order.views.OrderStatusView;
import com.dalveren.app.ui.product.scam.ScamWarningView;
import com.dalveren.app.ui.subaccount.ui.cell.SAChatBaseItemView;
import com.dalveren.app.ui.subaccount.ui.cell.SAChatOfferItemView;
import com.dalveren.app.ui.subaccount.ui.cell.SAChatProductItemView;
import com.dalveren.app.ui.subaccount.ui.cell.SAChatTextItemView;
import com.dalveren.app.ui.subaccount.ui.chatlist.SAChatListHeaderView;
import com.dalveren.app.ui.subaccount.ui.chatlist.SAChatListItemView;
import com.dalveren.app.ui.subaccount.ui.chatlist.SAChatListView;
import com.dalveren.app.ui.subaccount.ui.chatlist.presenter.SAChatListItemPresenter;
import com.dalveren.app.ui.subaccount.ui.chatlist.presenter.SAChatListPresenter;
import com.dalveren.app.ui.subaccount.ui.chatlistsearch.SAChatSearchView;
import com.dalveren.app.ui.subaccount.ui.chatroom.offer.SAOfferHistoryListItemView;
import com.dalveren.app.ui.subaccount.ui.chatroom.offer.SAOfferItemView;
import com.dalveren.app.ui.subaccount.ui.chatroom.offer.SAOfferRoomView;
import com.dalveren.app.ui.subaccount.ui.chatroom.order.SAOrderListView;
import com.dalveren.app.ui.subaccount.ui.chatroom.product.SAProductRoomItemView;
import com.dalveren.app.ui.subaccount.ui.chatroom.product.SAProductRoomView;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.SAToBuyerChatPresenter;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.SAToBuyerChatView;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.SAToBuyerInputView;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.SAToBuyerMessageListView;
import com.dalveren.app.upload.UploadManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/** Dagger component implementation for the chat screens. */
public final class ChatComponentImpl implements ChatView {
  /**
   * Not final, so it can be assigned after the instance exists. navigator() calls get() on it
   * every time and throws NullPointerException if it is still null.
   */
  private Provider<Navigator> navigatorProvider;

  private Provider<PermissionService> permissionServiceProvider;

  private Provider<ShopeeInAppUpdateProvider> shopeeInAppUpdateProvider;

  /**
   * Holds com.dalveren.navigator.Navigator. The plain Navigator in navigatorProvider is
   * com.dalveren.app.util.Navigator, so the two providers cannot be swapped.
   */
  private Provider<com.dalveren.navigator.Navigator> navigator2Provider;

  /**
   * Final and set once in the constructor. This one parent instance is what the nested provider
   * classes are built around.
   */
  private final ReactUserComponent reactUserComponent;

  /**
   * Each inject overload forwards to the private helper with the matching name. Java picks the
   * overload by the argument's static type, so a subclass passed as its parent type gets the
   * parent type's injection, not its own.
   */
  @Override
  public void inject(ChatStickerItemView chatStickerItemView) {
    injectChatStickerItemView(chatStickerItemView);
  }

  @Override
  public void inject(TagInputView tagInputView) {
    injectTagInputView(tagInputView);
  }

  @Override
  public void inject(SAChatListPresenter saChatListPresenter) {
    injectSAChatListPresenter(saChatListPresenter);
  }

  @Override
  public void inject(ProductSelectView productSelectView) {
    injectProductSelectView(productSelectView);
  }

  @Override
  public void inject(SAToBuyerChatPresenter saToBuyerChatPresenter) {
    injectSAToBuyerChatPresenter(saToBuyerChatPresenter);
  }

  @Override
  public void inject(NavigatorHelper navigatorHelper) {
    injectNavigatorHelper(navigatorHelper);
  }

  @Override
  public void inject(UserShopProductListView userShopProductListView) {
    injectUserShopProductListView(userShopProductListView);
  }

  @Override
  public void inject(ChatListView2 chatListView2) {
    injectChatListView2(chatListView2);
  }

  @Override
  public void inject(MakeOfferView makeOfferView) {
    injectMakeOfferView(makeOfferView);
  }

  @Override
  public void inject(AvatarView avatarView) {
    injectAvatarView(avatarView);
  }

  @Override
  public void inject(ChatTabContainer chatTabContainer) {
    injectChatTabContainer(chatTabContainer);
  }

  @Override
  public void inject(BottomSheetClient bottomSheetClient) {
    injectBottomSheetClient(bottomSheetClient);
  }

  @Override
  public void inject(ChatHistoryView chatHistoryView) {
    injectChatHistoryView(chatHistoryView);
  }

  @Override
  public void inject(OrderListView orderListView) {
    injectOrderListView(orderListView);
  }

  @Override
  public void inject(ChatShortcutView2 chatShortcutView2) {
    injectChatShortcutView2(chatShortcutView2);
  }

  @Override
  public void inject(ChatTextItemView chatTextItemView) {
    injectChatTextItemView(chatTextItemView);
  }

  @Override
  public void inject(ChatSearchView chatSearchView) {
    injectChatSearchView(chatSearchView);
  }

  @Override
  public void inject(SAToBuyerChatView saToBuyerChatView) {
    injectSAToBuyerChatView(saToBuyerChatView);
  }

  @Override
  public void inject(ProductListView productListView) {
    injectProductListView(productListView);
  }

  @Override
  public void inject(ChatImageItemView chatImageItemView) {
    injectChatImageItemView(chatImageItemView);
  }

  @Override
  public void inject(BuyListView buyListView) {
    injectBuyListView(buyListView);
  }

  @Override
  public void inject(SingleTabOrderListView singleTabOrderListView) {
    injectSingleTabOrderListView(singleTabOrderListView);
  }

  @Override
  public Navigator navigator() {
    // Every call goes back to the provider. Whether repeated calls return the same Navigator
    // depends on how that provider is scoped, not on this method.
    return navigatorProvider.get();
  }

  @Override
  public void inject(SAChatProductItemView saChatProductItemView) {
    injectSAChatProductItemView(saChatProductItemView);
  }

  @Override
  public void inject(SAChatOfferItemView saChatOfferItemView) {
    injectSAChatOfferItemView(saChatOfferItemView);
  }

  @Override
  public void inject(SAChatTextItemView saChatTextItemView) {
    injectSAChatTextItemView(saChatTextItemView);
  }

  @Override
  public void inject(ScamWarningView scamWarningView) {
    injectScamWarningView(scamWarningView);
  }

  @Override
  public void inject(SAChatSearchView saChatSearchView) {
    injectSAChatSearchView(saChatSearchView);
  }

  @Override
  public void inject(MediaMoreItemView mediaMoreItemView) {
    injectMediaMoreItemView(mediaMoreItemView);
  }

  @Override
  public void inject(ChatRemoteMessageView chatRemoteMessageView) {
    injectChatRemoteMessageView(chatRemoteMessageView);
  }

  @Override
  public void inject(EmailHelper emailHelper) {
    injectEmailHelper(emailHelper);
  }

  @Override
  public void inject(ChatLocalItemContainer chatLocalItemContainer) {
    injectChatLocalItemContainer(chatLocalItemContainer);
  }

  @Override
  public void inject(StickerShopView stickerShopView) {
    injectStickerShopView(stickerShopView);
  }

  @Override
  public ShopeeInAppUpdateProvider inAppUpdateProvider() {
    // Delegates to the provider on every call. Whether repeated calls yield the same instance
    // depends on that provider's scope.
    return shopeeInAppUpdateProvider.get();
  }

  @Override
  public void inject(AutomaticSharingHelper automaticSharingHelper) {
    injectAutomaticSharingHelper(automaticSharingHelper);
  }

  @Override
  public void inject(ChatMessageListView chatMessageListView) {
    injectChatMessageListView(chatMessageListView);
  }

  @Override
  public void inject(FilePreviewView filePreviewView) {
    injectFilePreviewView(filePreviewView);
  }

  @Override
  public void inject(ImageManagerHelper imageManagerHelper) {
    injectImageManagerHelper(imageManagerHelper);
  }

  @Override
  public void inject(ReactProgressHelper reactProgressHelper) {
    injectReactProgressHelper(reactProgressHelper);
  }

  @Override
  public void inject(OrderDetailView orderDetailView) {
    injectOrderDetailView(orderDetailView);
  }

  @Override
  public void inject(MaterialTabView materialTabView) {
    injectMaterialTabView(materialTabView);
  }

  @Override
  public void inject(MyShopProductListView myShopProductListView) {
    injectMyShopProductListView(myShopProductListView);
  }

  @Override
  public void inject(SAProductRoomView saProductRoomView) {
    injectSAProductRoomView(saProductRoomView);
  }

  @Override
  public void inject(OptionRow optionRow) {
    injectOptionRow(optionRow);
  }

  @Override
  public void inject(SAChatBaseItemView saChatBaseItemView) {
    injectSAChatBaseItemView(saChatBaseItemView);
  }

  @Override
  public void inject(ChatOrderMessageView chatOrderMessageView) {
    injectChatOrderMessageView(chatOrderMessageView);
  }

  @Override
  public void inject(OfferListView offerListView) {
    injectOfferListView(offerListView);
  }

  @Override
  public void inject(BizChatListView bizChatListView) {
    injectBizChatListView(bizChatListView);
  }

  @Override
  public void inject(SAOfferRoomView saOfferRoomView) {
    injectSAOfferRoomView(saOfferRoomView);
  }

  @Override
  public void inject(ChatMediaBrowserActivity chatMediaBrowserActivity) {
    injectChatMediaBrowserActivity(chatMediaBrowserActivity);
  }

  @Override
  public void inject(ChatVideoView chatVideoView) {
    injectChatVideoView(chatVideoView);
  }

  @Override
  public void inject(YoutubeVideoHelper youtubeVideoHelper) {
    injectYoutubeVideoHelper(youtubeVideoHelper);
  }

  @Override
  public void inject(MessageShortcutEditView messageShortcutEditView) {
    injectMessageShortcutEditView(messageShortcutEditView);
  }

  @Override
  public void inject(ChatAllTabView chatAllTabView) {
    injectChatAllTabView(chatAllTabView);
  }

  @Override
  public void inject(SAChatListView saChatListView) {
    injectSAChatListView(saChatListView);
  }

  @Override
  public void inject(ChatBundleMessageItemView chatBundleMessageItemView) {
    injectChatBundleMessageItemView(chatBundleMessageItemView);
  }

  @Override
  public void inject(SAOfferItemView saOfferItemView) {
    injectSAOfferItemView(saOfferItemView);
  }

  @Override
  public void inject(ProductHelper productHelper) {
    injectProductHelper(productHelper);
  }

  @Override
  public PermissionService permissionService() {
    // Same pattern as navigator(): no instance is kept by this method, and each call asks the
    // provider again.
    return permissionServiceProvider.get();
  }

  @Override
  public void inject(ChatCellView chatCellView) {
    injectChatCellView(chatCellView);
  }

  @Override
  public void inject(ChatListPresenter chatListPresenter) {
    injectChatListPresenter(chatListPresenter);
  }

  @Override
  public void inject(MediaImagePage mediaImagePage) {
    injectMediaImagePage(mediaImagePage);
  }

  @Override
  public void inject(FileDownloadView fileDownloadView) {
    injectFileDownloadView(fileDownloadView);
  }

  @Override
  public void inject(OrderStatusView orderStatusView) {
    injectOrderStatusView(orderStatusView);
  }

  @Override
  public void inject(SAProductRoomItemView saProductRoomItemView) {
    injectSAProductRoomItemView(saProductRoomItemView);
  }

  @Override
  public void inject(SAToBuyerMessageListView saToBuyerMessageListView) {
    injectSAToBuyerMessageListView(saToBuyerMessageListView);
  }

  @Override
  public void inject(ChatOrderItemView chatOrderItemView) {
    injectChatOrderItemView(chatOrderItemView);
  }

  @Override
  public void inject(ChatSendView chatSendView) {
    injectChatSendView(chatSendView);
  }

  @Override
  public void inject(ChatRemoteItemContainer chatRemoteItemContainer) {
    injectChatRemoteItemContainer(chatRemoteItemContainer);
  }

  @Override
  public void inject(MediaVideoItemView mediaVideoItemView) {
    injectMediaVideoItemView(mediaVideoItemView);
  }

  @Override
  public void inject(ProductCardView productCardView) {
    injectProductCardView(productCardView);
  }

  @Override
  public void inject(SAToBuyerInputView saToBuyerInputView) {
    injectSAToBuyerInputView(saToBuyerInputView);
  }

  @Override
  public void inject(SAChatListItemView saChatListItemView) {
    injectSAChatListItemView(saChatListItemView);
  }

  @Override
  public void inject(OfferSummaryView offerSummaryView) {
    injectOfferSummaryView(offerSummaryView);
  }

  @Override
  public void inject(SAOfferHistoryListItemView saOfferHistoryListItemView) {
    injectSAOfferHistoryListItemView(saOfferHistoryListItemView);
  }

  @Override
  public void inject(ChatHistoryItemView chatHistoryItemView) {
    injectChatHistoryItemView(chatHistoryItemView);
  }

  @Override
  public void inject(OfferHistoryView offerHistoryView) {
    injectOfferHistoryView(offerHistoryView);
  }

  @Override
  public void inject(SAOrderListView saOrderListView) {
    injectSAOrderListView(saOrderListView);
  }

  @Override
  public void inject(BizChatView bizChatView) {
    injectBizChatView(bizChatView);
  }

  @Override
  public void inject(QuickReplyPresenter quickReplyPresenter) {
    injectQuickReplyPresenter(quickReplyPresenter);
  }

  @Override
  public void inject(ChatGoodsIssueView chatGoodsIssueView) {
    injectChatGoodsIssueView(chatGoodsIssueView);
  }

  @Override
  public void inject(SAChatListItemPresenter saChatListItemPresenter) {
    injectSAChatListItemPresenter(saChatListItemPresenter);
  }

  @Override
  public void inject(ChatLocalMessageView chatLocalMessageView) {
    injectChatLocalMessageView(chatLocalMessageView);
  }

  @Override
  public void inject(ShopAgentView shopAgentView) {
    injectShopAgentView(shopAgentView);
  }

  @Override
  public void inject(ChatMediaBrowserView chatMediaBrowserView) {
    injectChatMediaBrowserView(chatMediaBrowserView);
  }

  @Override
  public void inject(OfferItemView offerItemView) {
    injectOfferItemView(offerItemView);
  }

  private ChatComponentImpl(
      ActivityModule activityModule,
      ChatApiModule chatApiModule,
      ReactUserComponent reactUserComponent) {
    // Assigned before initialize runs, so the field is already set if initialize reads it. The
    // same instance is also passed to initialize directly.
    this.reactUserComponent = reactUserComponent;
    initialize(activityModule, chatApiModule, reactUserComponent);
  }

  // Nothing to inject.
  @Override
  public void inject(GotoCartView gotoCartView) {}

  // Nothing to inject.
  @Override
  public void inject(SAChatListHeaderView saChatListHeaderView) {}

  /**
   * Adapts the parent's reactInstanceManager() to Provider<ReactInstanceManager>. No instance is
   * held here; each get() asks the parent again.
   */
  private static class ReactInstanceManagerProvider implements Provider<ReactInstanceManager> {
    private final ReactUserComponent reactUserComponent;

    ReactInstanceManagerProvider(ReactUserComponent reactUserComponent) {
      this.reactUserComponent = reactUserComponent;
    }

    @Override
    public ReactInstanceManager get() {
      ReactInstanceManager manager = reactUserComponent.reactInstanceManager();
      // A null from the parent throws NullPointerException with this message instead of injecting
      // null. Every provider class below applies the same check to its own accessor.
      Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable component method");
      return manager;
    }
  }

  /**
   * Each get() returns whatever reactUserComponent.stickerManager() returns at that moment, so any
   * caching is the parent's doing.
   */
  private static class StickerManagerProvider implements Provider<StickerManager> {
    private final ReactUserComponent reactUserComponent;

    StickerManagerProvider(ReactUserComponent reactUserComponent) {
      this.reactUserComponent = reactUserComponent;
    }

    @Override
    public StickerManager get() {
      StickerManager stickerManager = reactUserComponent.stickerManager();
      Preconditions.checkNotNull(stickerManager, "Cannot return null from a non-@Nullable component method");
      return stickerManager;
    }
  }

  private static class UiStatusStoreProvider implements Provider<UiStatusStore> {
    private final ReactUserComponent reactUserComponent;

    UiStatusStoreProvider(ReactUserComponent reactUserComponent) {
      this.reactUserComponent = reactUserComponent;
    }

    @Override
    public UiStatusStore get() {
      UiStatusStore store = reactUserComponent.uiStatusStore();
      Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable component method");
      return store;
    }
  }

  /**
   * The Retrofit instance comes from the parent unchanged, so any API built from it shares the
   * parent's configuration.
   */
  private static class RetrofitProvider implements Provider<Retrofit> {
    private final ReactUserComponent reactUserComponent;

    RetrofitProvider(ReactUserComponent reactUserComponent) {
      this.reactUserComponent = reactUserComponent;
    }

    @Override
    public Retrofit get() {
      Retrofit retrofit = reactUserComponent.retrofit();
      Preconditions.checkNotNull(retrofit, "Cannot return null from a non-@Nullable component method");
      return retrofit;
    }
  }

  private static class RegionConfigStoreProvider implements Provider<RegionConfigStore> {
    private final ReactUserComponent reactUserComponent;

    RegionConfigStoreProvider(ReactUserComponent reactUserComponent) {
      this.reactUserComponent = reactUserComponent;
    }

    @Override
    public RegionConfigStore get() {
      RegionConfigStore store = reactUserComponent.regionConfigStore();
      Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable component method");
      return store;
    }
  }

  private static class ActionTrackerProvider implements Provider<ActionTracker> {
    private final ReactUserComponent reactUserComponent;

    ActionTrackerProvider(ReactUserComponent reactUserComponent) {
      this.reactUserComponent = reactUserComponent;
    }

    @Override
    public ActionTracker get() {
      ActionTracker tracker = reactUserComponent.actionTracker();
      Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
      return tracker;
    }
  }

  /**
   * The parent accessor here is getUploadManager(), unlike the bare accessor names the other
   * providers call.
   */
  private static class UploadManagerProvider implements Provider<UploadManager> {
    private final ReactUserComponent reactUserComponent;

    UploadManagerProvider(ReactUserComponent reactUserComponent) {
      this.reactUserComponent = reactUserComponent;
    }

    @Override
    public UploadManager get() {
      UploadManager uploadManager = reactUserComponent.getUploadManager();
      Preconditions.checkNotNull(uploadManager, "Cannot return null from a non-@Nullable component method");
      return uploadManager;
    }
  }

  /**
   * The UserInfo is fetched from the parent on every get(). A holder that calls get() later sees
   * what the parent returns then, and never receives null.
   */
  private static class LoggedInUserProvider implements Provider<UserInfo> {
    private final ReactUserComponent reactUserComponent;

    LoggedInUserProvider(ReactUserComponent reactUserComponent) {
      this.reactUserComponent = reactUserComponent;
    }

    @Override
    public UserInfo get() {
      UserInfo info = reactUserComponent.loggedInUser();
      Preconditions.checkNotNull(info, "Cannot return null from a non-@Nullable component method");
      return info;
    }
  }

  /**
   * Yields com.dalveren.navigator.Navigator, a different type from the com.dalveren.app.util.Navigator
   * returned by navigator().
   */
  private static class Navigator2Provider implements Provider<com.dalveren.navigator.Navigator> {
    private final ReactUserComponent reactUserComponent;

    Navigator2Provider(ReactUserComponent reactUserComponent) {
      this.reactUserComponent = reactUserComponent;
    }

    @Override
    public com.dalveren.navigator.Navigator get() {
      com.dalveren.navigator.Navigator navigator = reactUserComponent.navigator2();
      Preconditions.checkNotNull(navigator, "Cannot return null from a non-@Nullable component method");
      return navigator;
    }
  }

  private static class UserLoginStoreProvider implements Provider<UserLoginStore> {
    private final ReactUserComponent reactUserComponent;

    UserLoginStoreProvider(ReactUserComponent reactUserComponent) {
      this.reactUserComponent = reactUserComponent;
    }

    @Override
    public UserLoginStore get() {
      UserLoginStore store = reactUserComponent.userLoginStore();
      Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable component method");
      return store;
    }
  }

  /**
   * Yields a ScreenTracker taken from marketingTrackingSession(). The class name follows the
   * accessor, not the returned type.
   */
  private static class MarketingTrackingSessionProvider implements Provider<ScreenTracker> {
    private final ReactUserComponent reactUserComponent;

    MarketingTrackingSessionProvider(ReactUserComponent reactUserComponent) {
      this.reactUserComponent = reactUserComponent;
    }

    @Override
    public ScreenTracker get() {
      ScreenTracker session = reactUserComponent.marketingTrackingSession();
      Preconditions.checkNotNull(session, "Cannot return null from a non-@Nullable component method");
      return session;
    }
  }

  private static class WhatsappAuthStoreProvider implements Provider<WhatsappAuthStore> {
    private final ReactUserComponent reactUserComponent;

    WhatsappAuthStoreProvider(ReactUserComponent reactUserComponent) {
      this.reactUserComponent = reactUserComponent;
    }

    @Override
    public WhatsappAuthStore get() {
      WhatsappAuthStore store = reactUserComponent.whatsappAuthStore();
      Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable component method");
      return store;
    }
  }

  /**
   * Yields a WhatsappUrlApi taken from whatsappAuthApi(). The class name follows the accessor, not
   * the returned type.
   */
  private static class WhatsappAuthApiProvider implements Provider<WhatsappUrlApi> {
    private final ReactUserComponent reactUserComponent;

    WhatsappAuthApiProvider(ReactUserComponent reactUserComponent) {
      this.reactUserComponent = reactUserComponent;
    }

    @Override
    public WhatsappUrlApi get() {
      WhatsappUrlApi api = reactUserComponent.whatsappAuthApi();
      Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable component method");
      return api;
    }
  }

  private static class SettingConfigStoreProvider implements Provider<SettingConfigStore> {
    private final ReactUserComponent reactUserComponent;

    SettingConfigStoreProvider(ReactUserComponent reactUserComponent) {
      this.reactUserComponent = reactUserComponent;
    }

    @Override
    public SettingConfigStore get() {
      SettingConfigStore store = reactUserComponent.settingConfigStore();
      Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable component method");
      return store;
    }
  }

  /**
   * Yields a NetworkEventBus taken from dataEventBus(). The class name follows the accessor, not
   * the returned type.
   */
  private static class DataEventBusProvider implements Provider<NetworkEventBus> {
    private final ReactUserComponent reactUserComponent;

    DataEventBusProvider(ReactUserComponent reactUserComponent) {
      this.reactUserComponent = reactUserComponent;
    }

    @Override
    public NetworkEventBus get() {
      NetworkEventBus eventBus = reactUserComponent.dataEventBus();
      Preconditions.checkNotNull(eventBus, "Cannot return null from a non-@Nullable component method");
      return eventBus;
    }
  }

  private static class ActivityTrackerProvider implements Provider<ActivityTracker> {
    private final ReactUserComponent reactUserComponent;

    ActivityTrackerProvider(ReactUserComponent reactUserComponent) {
      this.reactUserComponent = reactUserComponent;
    }

    @Override
    public ActivityTracker get() {
      ActivityTracker tracker = reactUserComponent.activityTracker();
      Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable component method");
      return tracker;
    }
  }

  /**
   * InAppUpdateStore is fetched from the parent on each get(), like every other provider here. A
   * null return throws rather than being injected.
   */
  private static class InAppUpdateStoreProvider implements Provider<InAppUpdateStore> {
    private final ReactUserComponent reactUserComponent;

    InAppUpdateStoreProvider(ReactUserComponent reactUserComponent) {
      this.reactUserComponent = reactUserComponent;
    }

    @Override
    public InAppUpdateStore get() {
      InAppUpdateStore store = reactUserComponent.inAppUpdateStore();
      Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable component method");
      return store;
    }
  }

  /**
   * Yields a PermissionRequestStore taken from permissionStore(). The class name follows the
   * accessor, not the returned type.
   */
  private static class PermissionStoreProvider implements Provider<PermissionRequestStore> {
    private final ReactUserComponent reactUserComponent;

    PermissionStoreProvider(ReactUserComponent reactUserComponent) {
      this.reactUserComponent = reactUserComponent;
    }

    @Override
    public PermissionRequestStore get() {
      PermissionRequestStore store = reactUserComponent.permissionStore();
      Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable component method");
      return store;
    }
  }

  /**
   * LoginStore and UserLoginStore come from separate parent accessors, loginStore() and
   * userLoginStore(), so the two are never resolved through each other.
   */
  private static class LoginStoreProvider implements Provider<LoginStore> {
    private final ReactUserComponent reactUserComponent;

    LoginStoreProvider(ReactUserComponent reactUserComponent) {
      this.reactUserComponent = reactUserComponent;
    }

    @Override
    public LoginStore get() {
      LoginStore store = reactUserComponent.loginStore();
      Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable component method");
      return store;
    }
  }

  /**
   * Collects the inputs for build(). activityModule and reactUserComponent must be set before
   * build(); chatApiModule may be left out.
   */
  public static final class Builder {
    private ActivityModule activityModule;
    private ChatApiModule chatApiModule;
    private ReactUserComponent reactUserComponent;

    public Builder activityModule(ActivityModule activityModule) {
      // A null argument throws NullPointerException right away, so build() only ever sees an unset
      // field, never an explicitly passed null. Calling this twice keeps the last value.
      Preconditions.checkNotNull(activityModule);
      this.activityModule = activityModule;
      return this;
    }

    /**
     * Callers get the ChatView interface, not ChatComponentImpl, so only the methods declared on
     * ChatView are reachable through the result.
     */
    public ChatView build() {
      // ActivityModule is checked first, so when both required inputs are missing the error names
      // ActivityModule. checkBuilderRequirement throws IllegalStateException, so no component is
      // ever built with a required input unset.
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      // chatApiModule is the only optional input. When none was set, a fresh instance is made
      // here, so two components built without one never share a ChatApiModule.
      if (chatApiModule == null) {
        chatApiModule = new ChatApiModule();
      }
      // reactUserComponent is required because every nested provider class reads from it. Without
      // it, build fails here rather than at the first get() during injection.
      Preconditions.checkBuilderRequirement(reactUserComponent, ReactUserComponent.class);
      return new ChatComponentImpl(activityModule, chatApiModule, reactUserComponent);
    }

    public Builder reactUserComponent(ReactUserComponent reactUserComponent) {
      // Same rule as activityModule: null throws here, and a second call replaces the first value.
      Preconditions.checkNotNull(reactUserComponent);
      this.reactUserComponent = reactUserComponent;
      return this;
    }

    /**
     * Private, so Builder instances can only be created from inside this class.
     */
    private Builder() {}
  }
}
