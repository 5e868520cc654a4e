package com.dalveren.app.ui.chat;

import android.app.Activity;

import com.dalveren.addon.permissions.PermissionService;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.activity.lifecycle.ActivityLifecycleBinder;
import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.BlacklistStore;
import com.dalveren.app.data.store.BlockUserStore;
import com.dalveren.app.data.store.BlockUserStoreFactory;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.data.store.ChatCacheStore;
import com.dalveren.app.data.store.ChatDraftStore;
import com.dalveren.app.data.store.ChatStore;
import com.dalveren.app.data.store.CustomerOrderCountStore;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.ForbiddenZoneStore;
import com.dalveren.app.data.store.ItemStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.MessageIdLinkStore;
import com.dalveren.app.data.store.OfferStoreFactory;
import com.dalveren.app.data.store.OrderRateStore;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.app.data.store.ProductListStore;
import com.dalveren.app.data.store.RegionConfig;
import com.dalveren.app.data.store.RegionConfigStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.ShortcutStore;
import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.data.store.UnRepliedChatStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.data.store.UserStore;
import com.dalveren.app.data.store.bizchat.BizChatBadgeStore;
import com.dalveren.app.data.store.bizchat.BizChatMessageStore;
import com.dalveren.app.data.store.bizchat.BizChatStore;
import com.dalveren.app.data.store.order.OrderDetailStore;
import com.dalveren.app.data.store.order.OrderStore;
import com.dalveren.app.data.store.order.ReturnStore;
import com.dalveren.app.data.viewmodel.ActionRequiredCounter;
import com.dalveren.app.data.viewmodel.ActivityCounter;
import com.dalveren.app.domain.data.ChatDataRepository;
import com.dalveren.app.domain.data.ChatDataStore;
import com.dalveren.app.domain.data.DateHeaderInjector;
import com.dalveren.app.domain.data.bizchat.BizChatMessageProcessor;
import com.dalveren.app.domain.interactor.AddToCartInteractor;
import com.dalveren.app.domain.interactor.AddToCartInteractorFactory;
import com.dalveren.app.domain.interactor.BaseInteractor;
import com.dalveren.app.domain.interactor.BlacklistInteractor;
import com.dalveren.app.domain.interactor.BlacklistInteractorFactory;
import com.dalveren.app.domain.interactor.ChatBadgeInteractor;
import com.dalveren.app.domain.interactor.ChatMessageInteractor2Factory;
import com.dalveren.app.domain.interactor.ChatBadgeInteractorImpl;
import com.dalveren.app.domain.interactor.ChatBroadcastInteractor;
import com.dalveren.app.domain.interactor.ChatDataInteractor;
import com.dalveren.app.domain.interactor.ChatFriendsInteractor;
import com.dalveren.app.domain.interactor.ChatInteractor;
import com.dalveren.app.domain.interactor.ChatMessageInteractor2;
import com.dalveren.app.domain.interactor.ChatNotifyInteractor;
import com.dalveren.app.domain.interactor.ChatNotifyInteractorFactory;
import com.dalveren.app.domain.interactor.ChatOfferTracker;
import com.dalveren.app.domain.interactor.ChatOrderInteractor;
import com.dalveren.app.domain.interactor.ChatPopupInteractor;
import com.dalveren.app.domain.interactor.ChatReadInteractor;
import com.dalveren.app.domain.interactor.ChatRefreshInteractor;
import com.dalveren.app.domain.interactor.ChatRefreshInteractorFactory;
import com.dalveren.app.domain.interactor.ChatSyncInteractor;
import com.dalveren.app.domain.interactor.CheckBroadcastWhitelistInteractor;
import com.dalveren.app.domain.interactor.ClearNotificationInteractor;
import com.dalveren.app.domain.interactor.CommentInteractorFactory;
import com.dalveren.app.domain.interactor.DataInteractor;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.domain.interactor.FriendListInteractor;
import com.dalveren.app.domain.interactor.FriendListInteractorFactory;
import com.dalveren.app.domain.interactor.GetContactFriendDataInteractor;
import com.dalveren.app.domain.interactor.GetFriendInfoInteractor;
import com.dalveren.app.domain.interactor.GetFriendPhoneInteractor;
import com.dalveren.app.domain.interactor.GetOrderListInteractor;
import com.dalveren.app.domain.interactor.GetPChatIdInteractor;
import com.dalveren.app.domain.interactor.GetChatHistoryInteractor;
import com.dalveren.app.domain.interactor.GetStickerInfoInteractor;
import com.dalveren.app.domain.interactor.GetStickerInfoInteractorFactory;
import com.dalveren.app.domain.interactor.GetUserLatestActivityChatInteractor;
import com.dalveren.app.domain.interactor.HistoryChatInteractor;
import com.dalveren.app.domain.interactor.ImageSaveInteractor;
import com.dalveren.app.domain.interactor.ImageSaveInteractorFactory;
import com.dalveren.app.domain.interactor.ItemListInteractor;
import com.dalveren.app.domain.interactor.MessageInteractor;
import com.dalveren.app.domain.interactor.MessageInteractorFactory;
import com.dalveren.app.domain.interactor.OfferHistoryInteractor;
import com.dalveren.app.domain.interactor.OfferHistoryInteractorFactory;
import com.dalveren.app.domain.interactor.OfferMakeInteractor;
import com.dalveren.app.domain.interactor.OfferMakeInteractorFactory;
import com.dalveren.app.domain.interactor.OrderStatusInteractor;
import com.dalveren.app.domain.interactor.OrderStatusMapper;
import com.dalveren.app.domain.interactor.ProductListInteractor;
import com.dalveren.app.domain.interactor.ProductListInteractor2;
import com.dalveren.app.domain.interactor.ProductListInteractorFactory;
import com.dalveren.app.domain.interactor.ResolveCancelOrderChatInteractor;
import com.dalveren.app.domain.interactor.SendFaqChatInteractor;
import com.dalveren.app.domain.interactor.SendOrderChatInteractor;
import com.dalveren.app.domain.interactor.SendProductChatInteractor;
import com.dalveren.app.domain.interactor.SendStickerChatInteractor;
import com.dalveren.app.domain.interactor.SendTextChatInteractor;
import com.dalveren.app.domain.interactor.UpdateChatCounterInteractor;
import com.dalveren.app.domain.interactor.auth.CheckWhatsappUrlInteractor;
import com.dalveren.app.domain.interactor.bizchat.DeleteBizChatMessageInteractor;
import com.dalveren.app.domain.interactor.bizchat.MarkAsReadBizMessageInteractor;
import com.dalveren.app.domain.interactor.bizchat.SendImageBizChatInteractor;
import com.dalveren.app.domain.interactor.bizchat.CheckConversationClearedInteractor;
import com.dalveren.app.domain.interactor.bizchat.GetBizChatInfoInteractor;
import com.dalveren.app.domain.interactor.bizchat.GetBizChatMessageShortcutInteractor;
import com.dalveren.app.domain.interactor.bizchat.GetBizChatMessagesInteractor;
import com.dalveren.app.domain.interactor.bizchat.ResendBizChatMessageInteractor;
import com.dalveren.app.domain.interactor.bizchat.SendStickerBizChatInteractor;
import com.dalveren.app.domain.interactor.bizchat.SendTextBizChatInteractor;
import com.dalveren.app.domain.interactor.bizchat.bffapi.SendMarkAsReadInteractor;
import com.dalveren.app.domain.interactor.cancelorder.CancelOrderInteractor;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.domain.interactor.ChatListInteractor;
import com.dalveren.app.domain.interactor.chat.ChatMessageStatusInteractor;
import com.dalveren.app.domain.interactor.chat.ChatQueryInteractor;
import com.dalveren.app.domain.interactor.chat.CheckVideoAllowToSendInteractor;
import com.dalveren.app.domain.interactor.chat.ClearConversationInteractor;
import com.dalveren.app.domain.interactor.chat.FetchUnreadChatInteractor;
import com.dalveren.app.domain.interactor.chat.GetInitialMsgIdInteractor;
import com.dalveren.app.domain.interactor.chat.GetMediaMessageIdInteractor;
import com.dalveren.app.domain.interactor.chat.GetMediaMessageInteractor;
import com.dalveren.app.domain.interactor.chat.GetMediaMessageLocalInteractor;
import com.dalveren.app.domain.interactor.chat.GetRequestingMediaMessageLocalInteractor;
import com.dalveren.app.domain.interactor.chat.MarkExpiredProcessingVideoMessageAsFailedInteractor;
import com.dalveren.app.domain.interactor.chat.MessageShortcutInteractor;
import com.dalveren.app.domain.interactor.chat.MessageShortcutInteractor2;
import com.dalveren.app.domain.interactor.chat.PerformBlockAdsInteractor;
import com.dalveren.app.domain.interactor.chat.SearchInSpecificChatInteractor;
import com.dalveren.app.domain.interactor.chat.SendImageChatInteractor;
import com.dalveren.app.domain.interactor.chat.SendVideoChatInteractor;
import com.dalveren.app.domain.interactor.chat.helper.ChatMessageResender;
import com.dalveren.app.domain.interactor.chat.helper.VideoChatSender;
import com.dalveren.app.domain.interactor.chatP2P.GetOfferP2PInteractor;
import com.dalveren.app.domain.interactor.chatP2P.OfferP2PInteractorFactory;
import com.dalveren.app.domain.interactor.friends.FriendsStatusTabRedDotInteractor;
import com.dalveren.app.domain.interactor.friends.GetRedBadgeCountInteractor;
import com.dalveren.app.domain.interactor.newi.ChatBadgeInteractor2;
import com.dalveren.app.domain.interactor.newi.ChatBadgeInteractorFactory2;
import com.dalveren.app.domain.interactor.newi.ChatListLoadingInteractor;
import com.dalveren.app.domain.interactor.newi.FriendChatInteractor;
import com.dalveren.app.domain.interactor.newi.SearchChatForQueryInteractor2;
import com.dalveren.app.domain.interactor.newi.UnRepliedChatListInteractor;
import com.dalveren.app.domain.interactor.product.ProductSearchInteractor;
import com.dalveren.app.domain.interactor.product.ProductSearchInteractorFactory;
import com.dalveren.app.helper.BottomSheetClient;
import com.dalveren.app.helper.BottomSheetClientInjector;
import com.dalveren.app.helper.EventHelper;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.inappupdate.impl.ShopeeInAppUpdate;
import com.dalveren.app.manager.ChatBadgeResyncManager;
import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.network.http.api.BizChatApi;
import com.dalveren.app.network.http.api.BroadcastApi;
import com.dalveren.app.network.http.api.ChatApi;
import com.dalveren.app.network.http.api.ChatSearchApi;
import com.dalveren.app.network.http.api.WhatsappUrlApi;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.config.ReactConfig;
import com.dalveren.app.react.dagger2.ReactUserComponent;
import com.dalveren.app.react.modules.app.automatedsharing.AutomaticSharingHelper;
import com.dalveren.app.react.modules.app.automatedsharing.AutomaticSharingHelperMembersInjector;
import com.dalveren.app.react.modules.ui.email.EmailHelper;
import com.dalveren.app.react.modules.ui.email.EmailHelperMembersInjector;
import com.dalveren.app.react.modules.ui.navigator.NavigatorHelper;
import com.dalveren.app.react.modules.ui.navigator.NavigatorHelperMembersInjector;
import com.dalveren.app.react.modules.ui.product.ProductHelper;
import com.dalveren.app.react.modules.ui.progress.ReactProgressHelper;
import com.dalveren.app.react.modules.ui.progress.ReactProgressHelperMembersInjector;
import com.dalveren.app.react.modules.ui.video.YoutubeVideoHelper;
import com.dalveren.app.react.modules.ui.video.YoutubeVideoHelperMembersInjector;
import com.dalveren.app.react.modules.unused.imagemanager.ImageManagerHelper;
import com.dalveren.app.sdk.ReactPageHost;
import com.dalveren.app.sdk.ReactPageHostMembersInjector;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.tracking.ScreenTracker;
import com.dalveren.app.tracking.Tracker;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.actionbar.ActionBarView2;
import com.dalveren.app.ui.actionbar.SearchViewMembersInjector;
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginReceiveController;
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginReceiveControllerMembersInjector;
import com.dalveren.app.ui.auth2.whatsapp.data.store.WhatsappAuthStore;
import com.dalveren.app.ui.auth2.whatsapp.tracking.WhatsappLoginTrackingSession;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.base.BaseActivityMembersInjector;
import com.dalveren.app.ui.base.BaseMembersInjector;
import com.dalveren.app.ui.base.ViewMembersInjector;
import com.dalveren.app.ui.bizchat.BizChatActivity;
import com.dalveren.app.ui.bizchat.BizChatMessageSender;
import com.dalveren.app.ui.bizchat.BizChatPresenter;
import com.dalveren.app.ui.bizchat.BizChatView;
import com.dalveren.app.ui.bizchat.BizChatViewMembersInjector;
import com.dalveren.app.ui.chat.cell.BroadcastNoticeView;
import com.dalveren.app.ui.chat.cell.ChatAgentPromptView;
import com.dalveren.app.ui.chat.cell.ChatBundleMessageItemView;
import com.dalveren.app.ui.chat.cell.ChatBundleMessageItemViewInjector;
import com.dalveren.app.ui.chat.cell.ChatCellBaseView;
import com.dalveren.app.ui.chat.cell.ChatCellItemView;
import com.dalveren.app.ui.chat.cell.ChatCellLoginBinder;
import com.dalveren.app.ui.chat.cell.ChatCellMembersInjector;
import com.dalveren.app.ui.chat.cell.ChatCellSettingsInjector;
import com.dalveren.app.ui.chat.cell.ChatCellLoginBinder;
import com.dalveren.app.ui.chat.cell.ChatCellView;
import com.dalveren.app.ui.chat.cell.ChatFaqItemView;
import com.dalveren.app.ui.chat.cell.ChatFaqItemViewMembersInjector;
import com.dalveren.app.ui.chat.cell.ChatItemBaseView;
import com.dalveren.app.ui.chat.cell.ChatItemBaseViewMembersInjector;
import com.dalveren.app.ui.chat.cell.ChatItemMembersInjector;
import com.dalveren.app.ui.chat.cell.ChatItemViewMembersInjector;
import com.dalveren.app.ui.chat.cell.ChatLocalItemContainer;
import com.dalveren.app.ui.chat.cell.ChatLocalItemContainerMembersInjector;
import com.dalveren.app.ui.chat.cell.ChatLocalMessageView;
import com.dalveren.app.ui.chat.cell.ChatMessageViewMembersInjector;
import com.dalveren.app.ui.chat.cell.ChatOrderDetailView;
import com.dalveren.app.ui.chat.cell.ChatOrderDetailViewInjector;
import com.dalveren.app.ui.chat.cell.ChatOrderMessageView;
import com.dalveren.app.ui.chat.cell.ChatProductCellSettingsInjector;
import com.dalveren.app.ui.chat.cell.ChatRemoteItemContainer;
import com.dalveren.app.ui.chat.cell.ChatRemoteMessageView;
import com.dalveren.app.ui.chat.cell.ChatRemoteViewMembersInjector;
import com.dalveren.app.ui.chat.cell.ChatStickerItemView;
import com.dalveren.app.ui.chat.cell.ChatSystemItemView;
import com.dalveren.app.ui.chat.cell.ChatSystemItemViewMembersInjector;
import com.dalveren.app.ui.chat.cell.ChatTextItemView;
import com.dalveren.app.ui.chat.cell.ChatTextItemViewInjector;
import com.dalveren.app.ui.chat.cell.ChatTrackedCellInjector;
import com.dalveren.app.ui.chat.cell.ChatVideoView;
import com.dalveren.app.ui.chat.cell.FaqFeedbackView;
import com.dalveren.app.ui.chat.cell.ViewHolderMembersInjector;
import com.dalveren.app.ui.chat.cell.GotoCartView;
import com.dalveren.app.ui.chat.cell.GotoCartViewMembersInjector;
import com.dalveren.app.ui.chat.cell.ProductCardMembersInjector;
import com.dalveren.app.ui.chat.cell.ProductCardView;
import com.dalveren.app.ui.chat.cell.ShopAgentView;
import com.dalveren.app.ui.chat2.BaseChatDetailViewMembersInjector;
import com.dalveren.app.ui.chat2.BaseChatViewMembersInjector;
import com.dalveren.app.ui.chat2.ChatActivity;
import com.dalveren.app.ui.chat2.ChatAdapterFactory;
import com.dalveren.app.ui.chat2.ChatAllActivity;
import com.dalveren.app.ui.chat2.ChatAllActivityMembersInjector;
import com.dalveren.app.ui.chat2.ChatAllTabView;
import com.dalveren.app.ui.chat2.ChatFilterState;
import com.dalveren.app.ui.chat2.ChatListPresenter;
import com.dalveren.app.ui.chat2.ChatListView;
import com.dalveren.app.ui.chat2.ChatListView2;
import com.dalveren.app.ui.chat2.ChatListMembersInjector;
import com.dalveren.app.ui.chat2.ChatListViewMembersInjector;
import com.dalveren.app.ui.chat2.ChatPresenter;
import com.dalveren.app.ui.chat2.ChatShortcutView2;
import com.dalveren.app.ui.chat2.ChatShortcutViewMembersInjector;
import com.dalveren.app.ui.chat2.ChatShortcutsActivity;
import com.dalveren.app.ui.chat2.ChatTabContainer;
import com.dalveren.app.ui.chat2.ChatTabPresenter;
import com.dalveren.app.ui.chat2.MessageShortcutEditView;
import com.dalveren.app.ui.chat2.QuickReplyPresenter;
import com.dalveren.app.ui.chat2.block.CheckIfUserIsBlockedInteractor;
import com.dalveren.app.ui.chat2.buy.BuyProductSelectBaseActivity;
import com.dalveren.app.ui.chat2.buy.BuyProductSelectMembersInjector;
import com.dalveren.app.ui.chat2.buy.BuyProductSelectPresenter;
import com.dalveren.app.ui.chat2.buy.BuyProductSelectView;
import com.dalveren.app.ui.chat2.chathistory.ChatHistoryPresenter;
import com.dalveren.app.ui.chat2.mediabrowser.ChatMediaBrowserActivity;
import com.dalveren.app.ui.chat2.mediabrowser.ChatMediaBrowserMembersInjector;
import com.dalveren.app.ui.chat2.mediabrowser.ChatMediaBrowserPresenter;
import com.dalveren.app.ui.chat2.mediabrowser.ChatMediaBrowserView;
import com.dalveren.app.ui.chat2.mediabrowser.data.MediaBrowserState;
import com.dalveren.app.ui.chat2.mediabrowser.pageview.MediaImagePage;
import com.dalveren.app.ui.chat2.mediabrowser.pageview.MediaMoreItemView;
import com.dalveren.app.ui.chat2.mediabrowser.pageview.MediaVideoItemView;
import com.dalveren.app.ui.chat2.mediabrowser.pageview.PageCellMembersInjector;
import com.dalveren.app.ui.chat2.mediabrowser.pageview.PageTabMembersInjector;
import com.dalveren.app.ui.chat2.mediabrowser.pageview.PageViewMembersInjector;
import com.dalveren.app.ui.chat2.mediabrowser.tracking.MediaBrowserTracker;
import com.dalveren.app.ui.chat2.offer.OfferHistoryActivity;
import com.dalveren.app.ui.chat2.offer.OfferMakeActivity;
import com.dalveren.app.ui.chat2.offer.history.OfferHistoryItemViewInjector;
import com.dalveren.app.ui.chat2.offer.history.OfferHistoryListView;
import com.dalveren.app.ui.chat2.offer.history.OfferHistoryListViewInjector;
import com.dalveren.app.ui.chat2.offer.history.OfferHistoryPresenter;
import com.dalveren.app.ui.chat2.offer.make.OfferProductListCell;
import com.dalveren.app.ui.chat2.offer.make.OfferProductListCell_MembersInjector;
import com.dalveren.app.ui.chat2.offer.make.OfferProductPresenter;
import com.dalveren.app.ui.chat2.order.OrderSelectBaseActivity;
import com.dalveren.app.ui.chat2.order.OrderSelectionCell;
import com.dalveren.app.ui.chat2.order.OrderSelectionCellMembersInjector;
import com.dalveren.app.ui.chat2.order.singletab.OrderSingleTabBaseActivity;
import com.dalveren.app.ui.chat2.popup.OfferPopupMembersInjector;
import com.dalveren.app.ui.chat2.popup.OfferPopupPresenter;
import com.dalveren.app.ui.chat2.popup.OfferPopupView;
import com.dalveren.app.ui.chat2.product.ProductItemBase;
import com.dalveren.app.ui.chat2.product.ProductItemMembersInjector;
import com.dalveren.app.ui.chat2.product.ProductListView;
import com.dalveren.app.ui.chat2.product.ProductListCellMembersInjector;
import com.dalveren.app.ui.chat2.product.ProductSelectionPresenter;
import com.dalveren.app.ui.chat2.product.ProductSelectionView;
import com.dalveren.app.ui.chat2.product.ProductSelectionMembersInjector;
import com.dalveren.app.ui.chat2.product.ProductSiblingsPresenter;
import com.dalveren.app.ui.chat2.product.myshop.ProductListMembersInjector;
import com.dalveren.app.ui.chat2.product.recentall.RecentProductListView;
import com.dalveren.app.ui.chat2.product.recentall.RecentProductListViewMembersInjector;
import com.dalveren.app.ui.chat2.product.recentall.RecentProductPresenter;
import com.dalveren.app.ui.chat2.product.usershop.UserShopProductListView;
import com.dalveren.app.ui.chat2.product.usershop.UserShopProductListViewMembersInjector;
import com.dalveren.app.ui.chat2.product.usershop.UserShopProductPresenter;
import com.dalveren.app.ui.chat2.search2.ChatSearchActivity;
import com.dalveren.app.ui.chat2.search2.ChatSearchListViewInjector;
import com.dalveren.app.ui.chat2.search2.SearchChatPresenter;
import com.dalveren.app.ui.chat2.search2.SearchChatView;
import com.dalveren.app.ui.chat2.send.ChatSendInput;
import com.dalveren.app.ui.chat2.send.ChatSendOptionView;
import com.dalveren.app.ui.chat2.send.ChatSendViewBase;
import com.dalveren.app.ui.chat2.send.SendOptionsView;
import com.dalveren.app.ui.chat2.send.SendOptionsViewMembersInjector;
import com.dalveren.app.ui.chat2.send.SendPresenterInjector;
import com.dalveren.app.ui.chat2.send.SendViewInjector;
import com.dalveren.app.ui.chat2.sticker.StickerMembersInjector;
import com.dalveren.app.ui.chat2.sticker.StickerView;
import com.dalveren.app.ui.common.AvatarView;
import com.dalveren.app.ui.common.AvatarViewMembersInjector;
import com.dalveren.app.ui.common.CommonHelper;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.common.LoginPresenter2;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.common.MaterialTabViewMembersInjector;
import com.dalveren.app.ui.common.ShadowLayout;
import com.dalveren.app.ui.common.TagInputView;
import com.dalveren.app.ui.common.TagInputViewMembersInjector;
import com.dalveren.app.ui.common.UiEventHelper;
import com.dalveren.app.ui.common.buy.AddToCartPresenter;
import com.dalveren.app.ui.common.buy.BuyNowView;
import com.dalveren.app.ui.common.buy.BuyNowMembersInjector;
import com.dalveren.app.ui.common.offer.OfferPresenter;
import com.dalveren.app.ui.common.offer.OfferSelectionView;
import com.dalveren.app.ui.common.offer.OfferSelectionView_MembersInjector;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.app.ui.filepreview.FilePreviewPresenter;
import com.dalveren.app.ui.filepreview.FilePreviewView;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.home.me.v3.OptionRowMembersInjector;
import com.dalveren.app.ui.home.react.ReactTabView;
import com.dalveren.app.ui.home.react.ReactTabViewMembersInjector;
import com.dalveren.app.ui.order.detail.OrderDetailInjector;
import com.dalveren.app.ui.order.detail.OrderDetailView;
import com.dalveren.app.ui.order.views.OrderTotalView;
import com.dalveren.app.ui.order.views.OrderTotalViewMembersInjector;
import com.dalveren.app.ui.product.scam.ScamPopupMembersInjector;
import com.dalveren.app.ui.product.scam.ScamPopupView;
import com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi;
import com.dalveren.app.ui.subaccount.data.store.ChatMessageStoreRouter;
import com.dalveren.app.ui.subaccount.data.store.ConversationTitleResolver;
import com.dalveren.app.ui.subaccount.data.store.DistributionStatusStore;
import com.dalveren.app.ui.subaccount.data.store.ManagedShopIdStore;
import com.dalveren.app.ui.subaccount.data.store.SAConversationInfoStore;
import com.dalveren.app.ui.subaccount.data.store.SAConversationStore;
import com.dalveren.app.ui.subaccount.data.store.SAToAgentChatMessageStore;
import com.dalveren.app.ui.subaccount.data.store.SubAccountUnreadStore;
import com.dalveren.app.ui.subaccount.domain.chatroom.DeleteChatMessageInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.MarkExpiredProcessingVideoInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.ResendChatMessageInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.SASearchInSpecificChatInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.UpdateConversationStatusInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.ChatMessageFiller;
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.MessageIdFetcher;
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.SASendMediaMessageHelper;
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.SAToBuyerSendChatHelper;
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.ToAgentSendMessageHelper;
import com.dalveren.app.ui.subaccount.domain.chatroom.toagent.GetChatMessageInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.toagent.SAToAgentGetChatRoomInfoInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.toagent.SAToAgentGetRenderingInfoInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.toagent.SAToAgentSendImageChatInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.toagent.SAToAgentSendTextChatInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.toagent.SAToAgentSendVideoChatInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.GetOfferListByUserInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.GetOrderListForXXInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.GetShopItemsInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.ResolveCancelOrderWarningInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SAToBuyerGetChatMessageInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SAToBuyerGetChatRoomInfoInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SAToBuyerGetRenderingInfoInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SAToBuyerReplyOfferChatInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SAToBuyerSendEvaluationChatInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SAToBuyerSendImageChatInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SAToBuyerSendOrderChatInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SAToBuyerSendProductChatInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SAToBuyerSendTextChatInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SAToBuyerSendVideoChatInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SyncChatMessageInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.ToBuyerChatMessageInteractor;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.GetItemsByIdListInteractor;
import com.dalveren.app.ui.subaccount.domain.data.ChatMessageEnricher;
import com.dalveren.app.ui.subaccount.domain.data.MessageListBuilder;
import com.dalveren.app.ui.subaccount.domain.data.ChatMessageListBuilder;
import com.dalveren.app.ui.subaccount.domain.data.SubAccountMessageBuilder;
import com.dalveren.app.ui.subaccount.domain.interactor.ChatGenericSearchInteractor;
import com.dalveren.app.ui.subaccount.domain.interactor.FetchSAStatusInteractor;
import com.dalveren.app.ui.subaccount.domain.interactor.GetSubAccountConversationsInteractor;
import com.dalveren.app.ui.subaccount.domain.interactor.GetSubAccountUnreadConversationsInteractor;
import com.dalveren.app.ui.subaccount.domain.interactor.MarkConversationAsReadInteractor;
import com.dalveren.app.ui.subaccount.domain.interactor.MarkConversationAsUnReadInteractor;
import com.dalveren.app.ui.subaccount.domain.interactor.ResetConversationsInteractor;
import com.dalveren.app.ui.subaccount.domain.interactor.SendChatMessageInteractor;
import com.dalveren.app.ui.subaccount.domain.interactor.SubAccountStatusInteractor;
import com.dalveren.app.ui.subaccount.helper.SAConversationHelper;
import com.dalveren.app.ui.subaccount.ui.cell.ChatOrderCardItemView;
import com.dalveren.app.ui.subaccount.ui.cell.SAChatBaseItemViewMembersInjector;
import com.dalveren.app.ui.subaccount.ui.cell.SAChatItemViewMembersInjector;
import com.dalveren.app.ui.subaccount.ui.cell.SAChatOfferItemView;
import com.dalveren.app.ui.subaccount.ui.cell.SAChatOfferItemViewMembersInjector;
import com.dalveren.app.ui.subaccount.ui.cell.SAChatOrderItemView;
import com.dalveren.app.ui.subaccount.ui.cell.SAChatOrderItemViewMembersInjector;
import com.dalveren.app.ui.subaccount.ui.cell.SAChatProductItemView;
import com.dalveren.app.ui.subaccount.ui.cell.SAChatProductItemViewMembersInjector;
import com.dalveren.app.ui.subaccount.ui.cell.SAChatTextItemView;
import com.dalveren.app.ui.subaccount.ui.cell.SAChatTextItemViewMembersInjector;
import com.dalveren.app.ui.subaccount.ui.chatlist.SAChatListActivity;
import com.dalveren.app.ui.subaccount.ui.chatlist.SAChatListActivityMembersInjector;
import com.dalveren.app.ui.subaccount.ui.chatlist.SAChatListBaseViewMembersInjector;
import com.dalveren.app.ui.subaccount.ui.chatlist.SAChatListItemView_;
import com.dalveren.app.ui.subaccount.ui.chatlist.SAChatListView;
import com.dalveren.app.ui.subaccount.ui.chatlist.presenter.AllConversationsPresenter;
import com.dalveren.app.ui.subaccount.ui.chatlist.presenter.ChatListPresenterMembersInjector;
import com.dalveren.app.ui.subaccount.ui.chatlist.presenter.ConversationListPresenterMembersInjector;
import com.dalveren.app.ui.subaccount.ui.chatlist.presenter.DistributionStatusPresenter;
import com.dalveren.app.ui.subaccount.ui.chatlist.presenter.UnreadConversationPresenterMembersInjector;
import com.dalveren.app.ui.subaccount.ui.chatlist.presenter.UnreadConversationsPresenter;
import com.dalveren.app.ui.subaccount.ui.chatlistsearch.ChatListSearchPresenter;
import com.dalveren.app.ui.subaccount.ui.chatlistsearch.ChatListSearchView;
import com.dalveren.app.ui.subaccount.ui.chatlistsearch.ChatSearchListViewMembersInjector;
import com.dalveren.app.ui.subaccount.ui.chatroom.offer.ChatOffersActivity;
import com.dalveren.app.ui.subaccount.ui.chatroom.offer.OfferChatPresenter;
import com.dalveren.app.ui.subaccount.ui.chatroom.offer.OfferHistoryItemInjector;
import com.dalveren.app.ui.subaccount.ui.chatroom.offer.OfferHistoryView;
import com.dalveren.app.ui.subaccount.ui.chatroom.offer.OfferListPresenter;
import com.dalveren.app.ui.subaccount.ui.chatroom.offer.OfferListView;
import com.dalveren.app.ui.subaccount.ui.chatroom.offer.OfferPopupInjector;
import com.dalveren.app.ui.subaccount.ui.chatroom.offer.ProductSelectionInjector;
import com.dalveren.app.ui.subaccount.ui.chatroom.offer.OfferView;
import com.dalveren.app.ui.subaccount.ui.chatroom.order.OrderBaseMembersInjector;
import com.dalveren.app.ui.subaccount.ui.chatroom.order.OrderListLayout;
import com.dalveren.app.ui.subaccount.ui.chatroom.order.OrderListPresenter;
import com.dalveren.app.ui.subaccount.ui.chatroom.order.OrderListView;
import com.dalveren.app.ui.subaccount.ui.chatroom.order.SubAccountChatOrdersActivity;
import com.dalveren.app.ui.subaccount.ui.chatroom.product.ProductEventPresenter;
import com.dalveren.app.ui.subaccount.ui.chatroom.product.ProductListLayout;
import com.dalveren.app.ui.subaccount.ui.chatroom.product.ProductBaseMembersInjector;
import com.dalveren.app.ui.subaccount.ui.chatroom.product.ProductListPresenter;
import com.dalveren.app.ui.subaccount.ui.chatroom.product.ProductSelectItemMembersInjector;
import com.dalveren.app.ui.subaccount.ui.chatroom.product.ProductSelectItemLayout;
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.ChatMessageListView;
import com.dalveren.app.ui.subaccount.ui.chatroom.product.SubAccountProductActivity;
import com.dalveren.app.ui.subaccount.ui.chatroom.toagent.ChatOptionsView;
import com.dalveren.app.ui.subaccount.ui.chatroom.toagent.ChatOptionsViewInjector;
import com.dalveren.app.ui.subaccount.ui.chatroom.toagent.SAToAgentChatActivity;
import com.dalveren.app.ui.subaccount.ui.chatroom.toagent.SAToAgentChatMessageSource;
import com.dalveren.app.ui.subaccount.ui.chatroom.toagent.SAToAgentChatPresenter;
import com.dalveren.app.ui.subaccount.ui.chatroom.toagent.SAToAgentChatSender;
import com.dalveren.app.ui.subaccount.ui.chatroom.toagent.SAToAgentChatView;
import com.dalveren.app.ui.subaccount.ui.chatroom.toagent.SAToAgentChatViewMembersInjector;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ActionBarMenuBuilder;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ChatHistoryActivity;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ChatHistoryView;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ChatHistoryViewInjector;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.SAToBuyerChatActivity;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.SAToBuyerChatPresenter;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.SAToBuyerChatView;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.SAToBuyerChatViewMembersInjector;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ToBuyerMessageSender;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.TransferResultParser;
import com.dalveren.app.ui.tracklog.TrackLogHelper;
import com.dalveren.app.upload.UploadManager;
import com.dalveren.app.util.AppSessionManager;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.FabricClient;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.TimeFormatter;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.file.FileUploader;
import com.dalveren.app.util.redirect.RedirectHelper;
import com.dalveren.friends.FriendsModule;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.facebook.react.ReactInstanceManager;
import com.ixtefen.sticker.StickerManager;
import com.path.android.jobqueue.JobManager;
import retrofit2.Retrofit;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/*
 * Chat component: wraps the parent component's dependencies in providers and builds the chat
 * interactors and member injectors. One class for every chat screen: ChatComponentImpl.builder(),
 * DaggerChatComponent.builder() and DaggerChatView.builder() all build it.
 */
public final class ChatComponentImpl implements ChatComponent {


  /**
   * Same per-call lookup and null check as ActivityTrackerProvider, applied to the action tracker.
   */
  private static class ActionTrackerProvider implements Provider<ActionTracker> {
    private final ReactUserComponent reactUserComponent;

    ActionTrackerProvider(ReactUserComponent reactUserComponent) {
      this.reactUserComponent = reactUserComponent;
    }

    @Override
    public ActionTracker get() {
      ActionTracker rawActionTracker = reactUserComponent.actionTracker();
      Preconditions.checkNotNull(rawActionTracker, "Cannot return null from a non-@Nullable reactUserComponent method");
      return (ActionTracker) rawActionTracker;
    }
  }


  private static class ActivityTrackerProvider implements Provider<ActivityTracker> {
    private final com.dalveren.app.react.dagger2.ReactUserComponent reactUserComponent;

    ActivityTrackerProvider(com.dalveren.app.react.dagger2.ReactUserComponent reactUserComponent) {
      this.reactUserComponent = reactUserComponent;
    }

    @Override
    public ActivityTracker get() {
      ActivityTracker tracker = reactUserComponent.activityTracker();
      Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable reactUserComponent method");
      return tracker;
    }
  }


  private static class DataEventBusProvider implements Provider<NetworkEventBus> {
    private final ReactUserComponent reactUserComponent;

    DataEventBusProvider(ReactUserComponent param1ReactUserComponent) {
      this.reactUserComponent = param1ReactUserComponent;
    }

    @Override
    public NetworkEventBus get() {
      NetworkEventBus networkEventBus = this.reactUserComponent.dataEventBus();
      Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable reactUserComponent method");
      return networkEventBus;
    }
  }


    private static class LoginStoreProvider implements Provider<LoginStore> {
        private final ReactUserComponent reactUserComponent;

        LoginStoreProvider(ReactUserComponent reactUserComponent) {
            this.reactUserComponent = reactUserComponent;
        }

        @Override
        public LoginStore get() {
            LoginStore loginStore = reactUserComponent.loginStore();
            dagger.internal.Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable reactUserComponent method");
            return loginStore;
        }
    }


  private static class MarketingTrackingSessionProvider
    implements Provider<ScreenTracker>
  {
    private final ReactUserComponent reactUserComponent;

    MarketingTrackingSessionProvider(ReactUserComponent param1ReactUserComponent) {
      this.reactUserComponent = param1ReactUserComponent;
    }

    @Override
    public ScreenTracker get() {
      ScreenTracker screenTracker = this.reactUserComponent.marketingTrackingSession();
      Preconditions.checkNotNull(screenTracker, "Cannot return null from a non-@Nullable reactUserComponent method");
      return screenTracker;
    }
  }


    private static class NavigatorProvider implements Provider<com.dalveren.navigator.Navigator> {
        private final ReactUserComponent reactUserComponent;

        NavigatorProvider(ReactUserComponent reactUserComponent) {
            this.reactUserComponent = reactUserComponent;
        }

        @Override
        public com.dalveren.navigator.Navigator get() {
            com.dalveren.navigator.Navigator provided = reactUserComponent.navigator2();
            if (provided == null) {
                throw new NullPointerException(
                        "Cannot return null from a non-@Nullable reactUserComponent method");
            }
            return provided;
        }
    }


  private static class PermissionStoreProvider
    implements Provider<PermissionRequestStore>
  {
    private final ReactUserComponent reactUserComponent;

    PermissionStoreProvider(ReactUserComponent param1ReactUserComponent) {
      this.reactUserComponent = param1ReactUserComponent;
    }

    @Override
    public PermissionRequestStore get() {
      PermissionRequestStore permissionRequestStore = this.reactUserComponent.permissionStore();
      Preconditions.checkNotNull(permissionRequestStore, "Cannot return null from a non-@Nullable reactUserComponent method");
      return permissionRequestStore;
    }
  }


  /**
   * Adapters that expose a ReactUserComponent method as a Provider. None of them caches anything:
   * every get() calls the reactUserComponent again. A null result fails at get() time with a
   * NullPointerException, not when the adapter is constructed.
   */
  private static class ReactInstanceManagerProvider implements Provider<ReactInstanceManager> {
    private final com.dalveren.app.react.dagger2.ReactUserComponent reactUserComponent;

    ReactInstanceManagerProvider(com.dalveren.app.react.dagger2.ReactUserComponent reactUserComponent) {
      this.reactUserComponent = reactUserComponent;
    }

    /**
     * Throws a NullPointerException with the given message if the reactUserComponent returns null.
     */
    @Override
    public ReactInstanceManager get() {
      ReactInstanceManager manager = reactUserComponent.reactInstanceManager();
      Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable reactUserComponent method");
      return manager;
    }
  }


    private static class UploadManagerProvider implements Provider<UploadManager> {
        private final ReactUserComponent reactUserComponent;

        UploadManagerProvider(ReactUserComponent reactUserComponent) {
            this.reactUserComponent = reactUserComponent;
        }

        @Override
        public UploadManager get() {
            UploadManager uploadManager = reactUserComponent.getUploadManager();
            dagger.internal.Preconditions.checkNotNull(uploadManager, "Cannot return null from a non-@Nullable reactUserComponent method");
            return uploadManager;
        }
    }


    private static class UserInfoProvider implements Provider<UserInfo> {
        private final ReactUserComponent reactUserComponent;

        UserInfoProvider(ReactUserComponent reactUserComponent) {
            this.reactUserComponent = reactUserComponent;
        }

        @Override
        public UserInfo get() {
            UserInfo provided = reactUserComponent.loggedInUser();
            if (provided == null) {
                throw new NullPointerException(
                        "Cannot return null from a non-@Nullable reactUserComponent method");
            }
            return provided;
        }
    }


    private static class LoggedInUserProvider implements Provider<UserInfo> {
        private final ReactUserComponent reactUserComponent;

        LoggedInUserProvider(ReactUserComponent reactUserComponent) {
            this.reactUserComponent = reactUserComponent;
        }

        @Override
        public UserInfo get() {
            // A null logged-in user fails here with the shown message instead of reaching
            // consumers that assume a user exists.
            UserInfo loggedInUser = this.reactUserComponent.loggedInUser();
            Preconditions.checkNotNull(loggedInUser, "Cannot return null from a non-@Nullable reactUserComponent method");
            return loggedInUser;
        }
    }


    private static class AppNavigatorProvider implements Provider<com.dalveren.navigator.Navigator> {
        private final ReactUserComponent reactUserComponent;

        AppNavigatorProvider(ReactUserComponent reactUserComponent) {
            this.reactUserComponent = reactUserComponent;
        }

        @Override
        public com.dalveren.navigator.Navigator get() {
            com.dalveren.navigator.Navigator navigator = reactUserComponent.navigator2();
            dagger.internal.Preconditions.checkNotNull(navigator, "Cannot return null from a non-@Nullable reactUserComponent method");
            return navigator;
        }
    }


  private static class StickerManagerProvider implements Provider<StickerManager> {
    private final com.dalveren.app.react.dagger2.ReactUserComponent reactUserComponent;

    StickerManagerProvider(com.dalveren.app.react.dagger2.ReactUserComponent reactUserComponent) {
      this.reactUserComponent = reactUserComponent;
    }

    @Override
    public StickerManager get() {
      StickerManager stickerManager = reactUserComponent.stickerManager();
      Preconditions.checkNotNull(stickerManager, "Cannot return null from a non-@Nullable reactUserComponent method");
      return stickerManager;
    }
  }


  private static class UiStatusStoreProvider implements Provider<UiStatusStore> {
    private final com.dalveren.app.react.dagger2.ReactUserComponent reactUserComponent;

    UiStatusStoreProvider(com.dalveren.app.react.dagger2.ReactUserComponent reactUserComponent) {
      this.reactUserComponent = reactUserComponent;
    }

    @Override
    public UiStatusStore get() {
      UiStatusStore store = reactUserComponent.uiStatusStore();
      Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable reactUserComponent method");
      return store;
    }
  }


  private static class RetrofitProvider implements Provider<retrofit2.Retrofit> {
    private final com.dalveren.app.react.dagger2.ReactUserComponent reactUserComponent;

    RetrofitProvider(com.dalveren.app.react.dagger2.ReactUserComponent reactUserComponent) {
      this.reactUserComponent = reactUserComponent;
    }

    @Override
    public retrofit2.Retrofit get() {
      retrofit2.Retrofit retrofit = reactUserComponent.retrofit();
      Preconditions.checkNotNull(retrofit, "Cannot return null from a non-@Nullable reactUserComponent method");
      return retrofit;
    }
  }


  private static class RegionConfigStoreProvider implements Provider<RegionConfigStore> {
    private final com.dalveren.app.react.dagger2.ReactUserComponent reactUserComponent;

    RegionConfigStoreProvider(com.dalveren.app.react.dagger2.ReactUserComponent reactUserComponent) {
      this.reactUserComponent = reactUserComponent;
    }

    @Override
    public RegionConfigStore get() {
      RegionConfigStore store = reactUserComponent.regionConfigStore();
      Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable reactUserComponent method");
      return store;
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
      Preconditions.checkNotNull(navigator, "Cannot return null from a non-@Nullable reactUserComponent method");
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
      Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable reactUserComponent method");
      return store;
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
      Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable reactUserComponent method");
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
      Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable reactUserComponent method");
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
      Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable reactUserComponent method");
      return store;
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
      Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable reactUserComponent method");
      return store;
    }
  }


  private Provider<UserInfo> userInfoProvider;


  private Provider<UploadManager> uploadManagerProvider;


  private Provider<ActionTracker> actionTrackerProvider;


  private Provider<AppSessionManager> commonProvider;


  private Provider<RegionConfigStore> regionConfigStoreProvider;


  private Provider<RegionConfig> regionConfigProvider;


  private Provider<retrofit2.Retrofit> retrofitProvider;


  private Provider<ChatSearchApi> apiProvider;


  private Provider<UiStatusStore> dataStoreProvider;


  private Provider<StickerManager> stickerManagerProvider;


  private Provider<com.dalveren.app.activity.lifecycle.ActivityLifecycleBinder> activityLifecycleProvider;


  private Provider<ChatFilterState> chatPresenterProvider;


  private Provider<ReactInstanceManager> reactInstanceManagerProvider;


  private Provider<com.dalveren.app.ui.chat2.mediabrowser.data.MediaBrowserState> mediaBrowserDataProvider;


  /**
   * This supplies com.dalveren.app.util.Navigator. It is injected both as the language util of the
   * base injector and as the chat utils of SAChatListActivity.
   */
  private Provider<com.dalveren.app.util.Navigator> uiHelperProvider;


  private Provider<PresenterScope> presenterScopeProvider;


  private Provider<ShadowLayout> avatarLoaderProvider;


  private Provider<LoginStore> loginStoreProvider;


  private Provider<PermissionRequestStore> permissionStoreProvider;


    private Provider<com.dalveren.addon.permissions.PermissionService> permissionManagerProvider;


  private Provider<Activity> activityProvider;


  private Provider<com.dalveren.inappupdate.store.InAppUpdateStore> inAppUpdateStoreProvider;


  private Provider<ActivityTracker> activityTrackerProvider;


  private Provider<ShopeeInAppUpdate> inAppUpdateCoreProvider;


  private Provider<ShopeeInAppUpdateProvider> inAppUpdateProvider;


  private Provider<com.dalveren.app.ui.actionbar.ActionBarController> actionBarProvider;


    private Provider<com.dalveren.app.ui.common.LoadingOverlay> commonProvider2;


  private Provider<NetworkEventBus> eventBusProvider;


    private Provider<com.dalveren.app.ui.common.CommonHelper> dialogProvider;


  private Provider<SettingConfigStore> settingConfigStore;


    private Provider<com.dalveren.app.tracking.trackingv3.TrackingV3Tracker> trackerProvider;


  private Provider<WhatsappUrlApi> whatsappUrlApiProvider;


  private Provider<com.dalveren.app.ui.auth2.whatsapp.data.store.WhatsappAuthStore> whatsappAuthStoreProvider;


  private Provider<CheckWhatsappUrlInteractor> loginInteractor;


  private Provider<ScreenTracker> marketingTrackingSession;


  private Provider<UserLoginStore> userLoginStore;


  private Provider<WhatsappLoginTrackingSession> whatsappLoginTrackingSessionProvider;


  private Provider<com.dalveren.navigator.Navigator> navigatorProvider;


    /**
     * Dependencies are held as providers, so nothing is resolved until get() is called. Whether
     * repeated get() calls return the same object depends on how each provider is assigned.
     */
    private Provider<com.dalveren.app.util.redirect.RedirectHelper> redirectProvider;


  private Provider<com.dalveren.navigator.Navigator> appNavigatorProvider;

    private Provider<ChatFilterState> chatFilterStateProvider;

    private Provider<LoadingOverlay> progressHelperProvider;


  private Provider<com.dalveren.app.ui.common.CommonHelper> dialogHelperProvider;

    private Provider<TrackingV3Tracker> trackingV3TrackerProvider;


  private Provider<AppSessionManager> appSessionManagerProvider;


  private Provider<ChatSearchApi> chatSearchApiProvider;


  private Provider<UiStatusStore> uiStatusStoreProvider;


  private Provider<com.dalveren.app.ui.common.ShadowLayout> screenHelperProvider;


  private Provider<PermissionRequestStore> permissionRequestStoreProvider;


  private Provider<com.dalveren.addon.permissions.PermissionService> permissionsHelperProvider;


  private Provider<ShopeeInAppUpdateProvider> inAppUpdateAddonProvider;


  private Provider<NetworkEventBus> dataEventBusProvider;


  private Provider<com.dalveren.app.ui.common.CommonHelper> alertHelperProvider;


  private Provider<SettingConfigStore> settingConfigStoreProvider;


  private Provider<com.dalveren.app.tracking.trackingv3.TrackingV3Tracker> trackingV3Provider;


  private Provider<com.dalveren.app.domain.interactor.auth.CheckWhatsappUrlInteractor> whatsappAuthInteractorProvider;


  private Provider<com.dalveren.app.tracking.ScreenTracker> screenTrackerProvider;


  private Provider<UserLoginStore> userLoginStoreProvider;


  private Provider<com.dalveren.navigator.Navigator> shopeeNavigatorProvider;


  private Provider<com.dalveren.app.util.redirect.RedirectHelper> redirectHelperProvider;


    private Provider<PresenterScope> a2Provider;


  private Provider<CommonHelper> commonHelperProvider;


  private Provider<LoadingOverlay> loadingOverlayProvider;


  /**
   * This is fully qualified because com.dalveren.app.util.Navigator is also imported. The two types
   * are distinct, and uiHelperProvider holds the app-level one.
   */
  private Provider<com.dalveren.navigator.Navigator> navigator2Provider;


  private Provider<ActionBarController> actionBarControllerProvider;


  private Provider<LoadingOverlay> commonViewHelperProvider;


  private Provider<CommonHelper> commonDialogHelperProvider;


  private Provider<PermissionService> permissionServiceProvider;


  private Provider<ShopeeInAppUpdateProvider> shopeeInAppUpdateProvider;

  private final ReactUserComponent reactUserComponent;

  private ChatComponentImpl(
      ActivityModule activityModule,
      ChatApiModule chatApiModule,
      ReactUserComponent reactUserComponent) {
    // Assigned before initialize runs, so the field is already set if initialize reads it.
    this.reactUserComponent = reactUserComponent;
    initialize(activityModule, chatApiModule, reactUserComponent);
  }

  public static Builder builder() {
    return new Builder();
  }


  /**
   * Each call builds a new interactor with a fresh ItemStore and ChatDraftStore. Only the event
   * bus comes from the parent.
   */
  private ProductSearchInteractor createProductInteractor() {
    return ProductSearchInteractorFactory.newInstance(Preconditions.checkNotNull(reactUserComponent.dataEventBus(),
        "Cannot return null from a non-@Nullable reactUserComponent method"), new ItemStore(),
        new ChatDraftStore());
  }


  /**
   * The arguments are positional: event bus, SA product list store, offer store, item store and
   * draft store. The item and draft stores are new per call, so this interactor does not share
   * them with createProductInteractor.
   */
  private GetOfferListByUserInteractor createToBuyerChatroomInteractor() {
    return new GetOfferListByUserInteractor(Preconditions.checkNotNull(reactUserComponent.dataEventBus(),
        "Cannot return null from a non-@Nullable reactUserComponent method"), Preconditions.checkNotNull(
        reactUserComponent.saProductListStore(),
        "Cannot return null from a non-@Nullable reactUserComponent method"), OfferStoreFactory.create(),
        new ItemStore(), new ChatDraftStore());
  }


  private ActionBarView2.ActionBarPresenter createActionBarBuilder() {
    return new ActionBarView2.ActionBarPresenter(
        Preconditions.checkNotNull(
            reactUserComponent.uiEventBus(),
            "Cannot return null from a non-@Nullable reactUserComponent method"));
  }


  /**
   * chatPresenterProvider is read at injection time, so it must already be assigned when the first
   * cell is injected.
   */
  private ChatLocalItemContainer injectChatCell(ChatLocalItemContainer instance) {
    ChatLocalItemContainerMembersInjector.injectChatFilterState(instance, chatPresenterProvider.get());
    return instance;
  }


  /**
   * The utilities are injected before the presenter. buildChatListSearch is called once for every
   * view injected.
   */
  private ChatListSearchView injectChatListSearch(ChatListSearchView instance) {
    ChatSearchListViewMembersInjector.injectScope(instance, presenterScopeProvider.get());
    ChatSearchListViewMembersInjector.injectPresenter(instance, buildChatListSearch());
    return instance;
  }


  /**
   * A new interactor is built on every call. createChatMediaInteractor relies on this to embed one
   * of its own.
   */
  private GetMediaMessageIdInteractor createGetMediaMessageIdInteractor() {
    return new GetMediaMessageIdInteractor(Preconditions.checkNotNull(reactUserComponent.dataEventBus(),
        "Cannot return null from a non-@Nullable reactUserComponent method"), Preconditions.checkNotNull(reactUserComponent.chatApi(),
        "Cannot return null from a non-@Nullable reactUserComponent method"), Preconditions.checkNotNull(
        reactUserComponent.chatMediaStore(), "Cannot return null from a non-@Nullable reactUserComponent method"));
  }


  /**
   * The arguments are positional and ten in all. Three come from the parent: the event bus, the
   * setting config store and the rating store. Seven stores are created with new on every call, so
   * they are never shared with other interactors built here.
   */
  private GetOrderListForXXInteractor createToBuyerChatroomFilter() {
    return new GetOrderListForXXInteractor(Preconditions.checkNotNull(reactUserComponent.dataEventBus(),
        "Cannot return null from a non-@Nullable reactUserComponent method"),
        new ChatBadgeStore2(),
        new OrderStore(),
        new ChatCacheStore(),
        new ReturnStore(), Preconditions.checkNotNull(
        reactUserComponent.settingConfigStore(),
        "Cannot return null from a non-@Nullable reactUserComponent method"), new ManagedShopIdStore(),
        new ItemStore(), new ChatDraftStore(), Preconditions.checkNotNull(
        reactUserComponent.ratingShopeeStore(),
        "Cannot return null from a non-@Nullable reactUserComponent method"));
  }


  /**
   * A new PChatStore is made per call, and the other four arguments come from the parent. The call
   * throws if loggedInUser() returns null, so a user must be present whenever this runs.
   */
  private SendFaqChatInteractor createChatInteractor() {
    return new SendFaqChatInteractor(Preconditions.checkNotNull(reactUserComponent.dataEventBus(),
        "Cannot return null from a non-@Nullable reactUserComponent method"), Preconditions.checkNotNull(
        reactUserComponent.chatStore(),
        "Cannot return null from a non-@Nullable reactUserComponent method"),
        new PChatStore(), Preconditions.checkNotNull(
        reactUserComponent.loggedInUser(),
        "Cannot return null from a non-@Nullable reactUserComponent method"), Preconditions.checkNotNull(
        reactUserComponent.jobManager(),
        "Cannot return null from a non-@Nullable reactUserComponent method"));
  }


  /**
   * The instance is filled in place and the same object is returned. BaseMembersInjector fields
   * are set first, then BaseActivityMembersInjector fields. injectChatListActivity repeats this
   * whole sequence, so a change here likely belongs there too.
   */
  private ChatMediaBrowserActivity injectChatMediaBrowserActivity(
      ChatMediaBrowserActivity instance) {
    BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(reactUserComponent.dataEventBus(),
        "Cannot return null from a non-@Nullable reactUserComponent method"));
    BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(reactUserComponent.uiEventBus(),
        "Cannot return null from a non-@Nullable reactUserComponent method"));
    BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(
        reactUserComponent.appLifeCycleManager(),
        "Cannot return null from a non-@Nullable reactUserComponent method"));
    // commonProvider2, dialogProvider, uiHelperProvider and trackerProvider are read here with
    // get(). Each field must be assigned before the first injection, or the call itself throws a
    // NullPointerException.
    BaseMembersInjector.injectCommonView(instance, commonProvider2.get());
    BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(reactUserComponent.tracker(),
        "Cannot return null from a non-@Nullable reactUserComponent method"));
    BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(reactUserComponent.loggedInUser(),
        "Cannot return null from a non-@Nullable reactUserComponent method"));
    // dialogProvider.get() is called again below for the activity's common controller. Whether
    // both calls return one object depends on how that provider is bound.
    BaseMembersInjector.injectCommonHelper(instance, dialogProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, uiHelperProvider.get());
    BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(
        reactUserComponent.clearNotificationInteractor(),
        "Cannot return null from a non-@Nullable reactUserComponent method"));
    BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(reactUserComponent.actionTracker(),
        "Cannot return null from a non-@Nullable reactUserComponent method"));
    BaseMembersInjector.injectTrackingV3(instance, trackerProvider.get());
    BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(reactUserComponent.loginStore(),
        "Cannot return null from a non-@Nullable reactUserComponent method"));
    // createWhatsappLoginController is called once per injection, not shared between activities
    // through this class.
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(
        reactUserComponent.actionRequiredCounter(),
        "Cannot return null from a non-@Nullable reactUserComponent method"));
    BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(
        reactUserComponent.activityCounter(),
        "Cannot return null from a non-@Nullable reactUserComponent method"));
    BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(
        reactUserComponent.chatBadgeUpdateInteractor(),
        "Cannot return null from a non-@Nullable reactUserComponent method"));
    BaseActivityMembersInjector.injectCommonController(instance, dialogProvider.get());
    // This has the same method name as BaseMembersInjector.injectCommonHelper above, but it goes
    // through a different injector and takes a different value: a presenter rather than the dialog
    // helper. The two calls are not interchangeable.
    BaseActivityMembersInjector.injectCommonHelper(instance, createCommonPresenter());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
    return instance;
  }


  /**
   * The steps up to the track logger repeat injectChatMediaBrowserActivity call for call. They are
   * followed by the view-level and SAChatListActivity-specific fields.
   */
  private SAChatListActivity injectChatListActivity(SAChatListActivity instance) {
    BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(reactUserComponent.dataEventBus(),
        "Cannot return null from a non-@Nullable reactUserComponent method"));
    BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(reactUserComponent.uiEventBus(),
        "Cannot return null from a non-@Nullable reactUserComponent method"));
    BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(
        reactUserComponent.appLifeCycleManager(),
        "Cannot return null from a non-@Nullable reactUserComponent method"));
    BaseMembersInjector.injectCommonView(instance, commonProvider2.get());
    BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(reactUserComponent.tracker(),
        "Cannot return null from a non-@Nullable reactUserComponent method"));
    BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(reactUserComponent.loggedInUser(),
        "Cannot return null from a non-@Nullable reactUserComponent method"));
    BaseMembersInjector.injectCommonHelper(instance, dialogProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, uiHelperProvider.get());
    BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(
        reactUserComponent.clearNotificationInteractor(),
        "Cannot return null from a non-@Nullable reactUserComponent method"));
    BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(reactUserComponent.actionTracker(),
        "Cannot return null from a non-@Nullable reactUserComponent method"));
    BaseMembersInjector.injectTrackingV3(instance, trackerProvider.get());
    BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(reactUserComponent.loginStore(),
        "Cannot return null from a non-@Nullable reactUserComponent method"));
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(
        reactUserComponent.actionRequiredCounter(),
        "Cannot return null from a non-@Nullable reactUserComponent method"));
    BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(
        reactUserComponent.activityCounter(),
        "Cannot return null from a non-@Nullable reactUserComponent method"));
    BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(
        reactUserComponent.chatBadgeUpdateInteractor(),
        "Cannot return null from a non-@Nullable reactUserComponent method"));
    BaseActivityMembersInjector.injectCommonController(instance, dialogProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createCommonPresenter());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
    // ViewMembersInjector receives the data event bus through its own injector. The bus is fetched
    // from the parent again rather than reused from the first call.
    ViewMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(reactUserComponent.dataEventBus(),
        "Cannot return null from a non-@Nullable reactUserComponent method"));
    SAChatListActivityMembersInjector.injectEventHelper(instance, Preconditions.checkNotNull(
        reactUserComponent.featureToggleManager(),
        "Cannot return null from a non-@Nullable reactUserComponent method"));
    SAChatListActivityMembersInjector.injectPresenter(instance, createChatListPresenter());
    // loggedInUser() is fetched once more for this activity-specific field, and it throws here if
    // the parent returns null.
    SAChatListActivityMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(
        reactUserComponent.loggedInUser(),
        "Cannot return null from a non-@Nullable reactUserComponent method"));
    // LoginSessionManager is constructed directly, so every injection gets a new one.
    SAChatListActivityMembersInjector.injectUserManager(instance, new LoginSessionManager());
    SAChatListActivityMembersInjector.injectChatUtils(instance, uiHelperProvider.get());
    return instance;
  }


  /**
   * This embeds a fresh GetMediaMessageIdInteractor built by createGetMediaMessageIdInteractor.
   * The two interactors share the event bus and chat media store only if the parent returns the
   * same objects on each call.
   */
  private GetMediaMessageInteractor createChatMediaInteractor() {
    return new GetMediaMessageInteractor(Preconditions.checkNotNull(reactUserComponent.dataEventBus(),
        "Cannot return null from a non-@Nullable reactUserComponent method"), Preconditions.checkNotNull(
        reactUserComponent.chatMediaStore(),
        "Cannot return null from a non-@Nullable reactUserComponent method"), Preconditions.checkNotNull(
        reactUserComponent.chatStore(), "Cannot return null from a non-@Nullable reactUserComponent method"),
            createGetMediaMessageIdInteractor()
    );
  }


  /**
   * The argument order is the sub-account chat store, then the SA chat badge helper store. Both
   * come from the parent, and the call throws if either is null.
   */
  private MessageIdFetcher createChatBadgeHelper() {
    return new MessageIdFetcher(Preconditions.checkNotNull(reactUserComponent.subAccountChatStore(),
        "Cannot return null from a non-@Nullable reactUserComponent method"), Preconditions.checkNotNull(
        reactUserComponent.saChatBadgeHelperStore(),
        "Cannot return null from a non-@Nullable reactUserComponent method"));
  }


  private ChatInteractor buildChatInteractor() {
    // Every non-null dependency taken from the reactUserComponent is checked here, so a null binding fails
    // with NullPointerException while this interactor is being built, not later on a background
    // job. The PChatStore is a new instance per interactor and is not shared with
    // buildSendImageChatInteractor.
    return new ChatInteractor(
        (NetworkEventBus) Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"),
        (ChatStore) Preconditions.checkNotNull(reactUserComponent.chatStore(), "Cannot return null from a non-@Nullable reactUserComponent method"),
        new PChatStore(),
        (UserInfo) Preconditions.checkNotNull(reactUserComponent.loggedInUser(), "Cannot return null from a non-@Nullable reactUserComponent method"),
        (JobManager) Preconditions.checkNotNull(reactUserComponent.jobManager(), "Cannot return null from a non-@Nullable reactUserComponent method"));
  }


  private GetMediaMessageLocalInteractor buildChatMediaInteractor() {
    return new GetMediaMessageLocalInteractor(
        (NetworkEventBus) Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"),
        (MessageIdLinkStore) Preconditions.checkNotNull(reactUserComponent.chatMediaStore(), "Cannot return null from a non-@Nullable reactUserComponent method"),
        (ChatStore) Preconditions.checkNotNull(reactUserComponent.chatStore(), "Cannot return null from a non-@Nullable reactUserComponent method"));
  }


  private OfferMakeInteractor buildProductInteractor() {
    // ItemStore and ChatDraftStore are created fresh on every call, so two interactors built here
    // never share those store objects.
    return OfferMakeInteractorFactory.create(
        (NetworkEventBus) Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"),
        (ProductListStore) Preconditions.checkNotNull(reactUserComponent.productListStore(), "Cannot return null from a non-@Nullable reactUserComponent method"),
        new ItemStore(),
        new ChatDraftStore());
  }


  private OfferHistoryInteractor buildProductQueryInteractor() {
    // Same argument order as the OfferMakeInteractor build, with the offer store inserted third.
    // Swapping the positional store arguments would still need to match the factory's signature
    // exactly.
    return OfferHistoryInteractorFactory.create(
        (NetworkEventBus) Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"),
        (ProductListStore) Preconditions.checkNotNull(reactUserComponent.productListStore(), "Cannot return null from a non-@Nullable reactUserComponent method"),
        OfferStoreFactory.create(),
        new ItemStore(),
        new ChatDraftStore());
  }


  private GetOfferP2PInteractor buildChatP2PInteractor() {
    return OfferP2PInteractorFactory.create(
        (NetworkEventBus) Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"),
        OfferStoreFactory.create());
  }


  /**
   * The read and unread interactors both use saChatBadgeHelperStore and subAccountAPI from the
   * reactUserComponent. Whether they share one instance depends on how the reactUserComponent binds them.
   */
  private MarkConversationAsReadInteractor buildSubAccountInteractor() {
    return new MarkConversationAsReadInteractor(
        (NetworkEventBus) Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"),
        (SAConversationStore) Preconditions.checkNotNull(reactUserComponent.subAccountConversationStore(), "Cannot return null from a non-@Nullable reactUserComponent method"),
        (ChatMessageStoreRouter) Preconditions.checkNotNull(reactUserComponent.subAccountChatStore(), "Cannot return null from a non-@Nullable reactUserComponent method"),
        (SubAccountUnreadStore) Preconditions.checkNotNull(reactUserComponent.saChatBadgeHelperStore(), "Cannot return null from a non-@Nullable reactUserComponent method"),
        (SubaccountChatApi) Preconditions.checkNotNull(reactUserComponent.subAccountAPI(), "Cannot return null from a non-@Nullable reactUserComponent method"));
  }


  private MarkConversationAsUnReadInteractor buildSubAccountChatInteractor() {
    return new MarkConversationAsUnReadInteractor(
        (NetworkEventBus) Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"),
        (SubAccountUnreadStore) Preconditions.checkNotNull(reactUserComponent.saChatBadgeHelperStore(), "Cannot return null from a non-@Nullable reactUserComponent method"),
        (SubaccountChatApi) Preconditions.checkNotNull(reactUserComponent.subAccountAPI(), "Cannot return null from a non-@Nullable reactUserComponent method"));
  }


  private MarkExpiredProcessingVideoInteractor buildSubAccountChatRoomInteractor() {
    return new MarkExpiredProcessingVideoInteractor(
        (NetworkEventBus) Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"),
        (ChatMessageStoreRouter) Preconditions.checkNotNull(reactUserComponent.subAccountChatStore(), "Cannot return null from a non-@Nullable reactUserComponent method"));
  }


  private ChatOfferTracker buildChatOrderInteractor() {
    // ChatBadgeStore2 is constructed here per call, the same as in buildOrderInteractor. The two
    // interactors therefore hold separate badge store objects.
    return new ChatOfferTracker(
        (NetworkEventBus) Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"),
        (ChatStore) Preconditions.checkNotNull(reactUserComponent.chatStore(), "Cannot return null from a non-@Nullable reactUserComponent method"),
        new ChatBadgeStore2(),
        (UserInfo) Preconditions.checkNotNull(reactUserComponent.loggedInUser(), "Cannot return null from a non-@Nullable reactUserComponent method"));
  }


  private SendImageBizChatInteractor buildBizChatInteractor() {
    // Calling this again builds a new SendImageBizChatInteractor. buildBizChatHelper calls it on
    // every invocation, so each sender gets its own instance.
    return new SendImageBizChatInteractor(
        (NetworkEventBus) Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"),
        (BizChatMessageStore) Preconditions.checkNotNull(reactUserComponent.bizChatMessageStore(), "Cannot return null from a non-@Nullable reactUserComponent method"),
        (BizChatStore) Preconditions.checkNotNull(reactUserComponent.bizChatStore(), "Cannot return null from a non-@Nullable reactUserComponent method"),
        (UserInfo) Preconditions.checkNotNull(reactUserComponent.loggedInUser(), "Cannot return null from a non-@Nullable reactUserComponent method"),
        (JobManager) Preconditions.checkNotNull(reactUserComponent.jobManager(), "Cannot return null from a non-@Nullable reactUserComponent method"),
        (SettingConfigStore) Preconditions.checkNotNull(reactUserComponent.settingConfigStore(), "Cannot return null from a non-@Nullable reactUserComponent method"));
  }


  private SendMarkAsReadInteractor buildBizChatBffApi() {
    return new SendMarkAsReadInteractor(
        (NetworkEventBus) Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"),
        (BizChatApi) Preconditions.checkNotNull(reactUserComponent.bizChatApi(), "Cannot return null from a non-@Nullable reactUserComponent method"),
        (BizChatBadgeStore) Preconditions.checkNotNull(reactUserComponent.bizChatBadgeStore(), "Cannot return null from a non-@Nullable reactUserComponent method"));
  }


  private GetOrderListInteractor buildOrderInteractor() {
    // Ten positional dependencies, eight of them store types. The order must match the
    // GetOrderListInteractor constructor one for one. Only SettingConfigStore and OrderRateStore
    // come from the reactUserComponent; the rest are new per call.
    return new GetOrderListInteractor(
        (NetworkEventBus) Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"),
        new ChatBadgeStore2(),
        new OrderStore(),
        new ChatCacheStore(),
        new ReturnStore(),
        (SettingConfigStore) Preconditions.checkNotNull(reactUserComponent.settingConfigStore(), "Cannot return null from a non-@Nullable reactUserComponent method"),
        new OrderDetailStore(),
        new ItemStore(),
        new ChatDraftStore(),
        (OrderRateStore) Preconditions.checkNotNull(reactUserComponent.ratingShopeeStore(), "Cannot return null from a non-@Nullable reactUserComponent method"));
  }


  private SendImageChatInteractor buildSendImageChatInteractor() {
    // The last two arguments come from helper factories invoked on every call. Each send-image
    // interactor therefore receives its own chat and chat room helpers.
    return new SendImageChatInteractor(
        (NetworkEventBus) Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"),
        (ChatStore) Preconditions.checkNotNull(reactUserComponent.chatStore(), "Cannot return null from a non-@Nullable reactUserComponent method"),
        new PChatStore(),
        (UserInfo) Preconditions.checkNotNull(reactUserComponent.loggedInUser(), "Cannot return null from a non-@Nullable reactUserComponent method"),
        (ChatApi) Preconditions.checkNotNull(reactUserComponent.chatApi(), "Cannot return null from a non-@Nullable reactUserComponent method"),
        (SettingConfigStore) Preconditions.checkNotNull(reactUserComponent.settingConfigStore(), "Cannot return null from a non-@Nullable reactUserComponent method"),
        createChatHelper(),
        createChatRoomHelper());
  }


  private BizChatMessageSender buildBizChatHelper() {
    // A new sender and a new message interactor are built on each call. createBizChatPresenter
    // calls this, so every presenter owns a separate sender.
    return new BizChatMessageSender(
        createBizChatInteractor(),
        createBizChatMessageInteractor(),
        buildBizChatInteractor(),
        createBizChatInteractor6());
  }


  private BizChatPresenter createBizChatPresenter() {
    // The argument order is positional and must match the BizChatPresenter constructor. Many of
    // the arguments share similar factory names, so reordering them is easy to get wrong silently.
    return new BizChatPresenter(
        createChatNotifyInteractor(),
        createGetStickerInfoInteractor(),
        createBizChatInteractor5(),
        createBizChatInteractor3(),
        provideBizChatInteractor(),
        buildBizChatHelper(),
        createBizChatInteractor4(),
        bizChatMessageInteractor(),
        createBizChatDataInteractor());
  }


  /** Deletes biz chat messages from the conversation's stores; a new interactor per presenter. */
  private DeleteBizChatMessageInteractor createBizChatInteractor4() {
    return new DeleteBizChatMessageInteractor(
        Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"),
        Preconditions.checkNotNull(reactUserComponent.bizChatStore(), "Cannot return null from a non-@Nullable reactUserComponent method"),
        Preconditions.checkNotNull(reactUserComponent.bizChatMessageStore(), "Cannot return null from a non-@Nullable reactUserComponent method"));
  }


  private EventHelper buildEventHelper() {
    return new EventHelper(
        (EventBusHelper) Preconditions.checkNotNull(reactUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"),
        createMessageInteractor());
  }


  private OfferListPresenter buildOfferPresenter() {
    return new OfferListPresenter(createToBuyerChatroomInteractor());
  }


  private AddToCartPresenter buildBuyHelper() {
    return new AddToCartPresenter(createAddToCartInteractor());
  }


  private SAConversationHelper buildSubAccountHelper() {
    return new SAConversationHelper(
        (SAConversationStore) Preconditions.checkNotNull(reactUserComponent.subAccountConversationStore(), "Cannot return null from a non-@Nullable reactUserComponent method"),
        (ChatMessageStoreRouter) Preconditions.checkNotNull(reactUserComponent.subAccountChatStore(), "Cannot return null from a non-@Nullable reactUserComponent method"));
  }


  private ChatStickerItemView injectMessageCell(ChatStickerItemView instance) {
    // A new ChatDraftStore is injected per cell, so draft state is not shared through this object
    // between stickers. Navigator and tracker come from providers; whether they are shared depends
    // on their bindings.
    ChatTrackedCellInjector.injectProductStore(instance, new ChatDraftStore());
    ChatTrackedCellInjector.injectImageHelper(instance, uiHelperProvider.get());
    ChatTrackedCellInjector.injectTracker(instance, trackerProvider.get());
    return instance;
  }


  private com.dalveren.app.ui.subaccount.ui.cell.ChatProductCardView injectSAFragmentCell(
      com.dalveren.app.ui.subaccount.ui.cell.ChatProductCardView instance) {
    SAChatItemViewMembersInjector.injectChatUtils(instance, uiHelperProvider.get());
    return instance;
  }


  private SAChatOrderItemView injectSAOrderItem(SAChatOrderItemView instance) {
    SAChatOrderItemViewMembersInjector.injectChatUtils(instance, uiHelperProvider.get());
    return instance;
  }


  private SAChatOfferItemView injectSAChatOfferItemView(SAChatOfferItemView instance) {
    // Each inject method mutates the passed view and returns the same reference, which lets
    // callers chain or assign it. The event bus is checked for null on every injection.
    SAChatOfferItemViewMembersInjector.injectChatFormatter(instance, (EventBusHelper) Preconditions.checkNotNull(reactUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    SAChatOfferItemViewMembersInjector.injectChatUtils(instance, uiHelperProvider.get());
    SAChatOfferItemViewMembersInjector.injectTracker(instance, trackerProvider.get());
    return instance;
  }


  private ChatOrderCardItemView injectSAChatOrderCardItemView(
      ChatOrderCardItemView instance) {
    // The order card view is injected through the base item view injector, so only the base class
    // navigator is set here.
    SAChatBaseItemViewMembersInjector.injectChatUtils(instance, uiHelperProvider.get());
    return instance;
  }


  private SAChatListView injectChatListFragment(SAChatListView instance) {
    SAChatListBaseViewMembersInjector.injectSessionHelper(instance, presenterScopeProvider.get());
    // A new LoginSessionManager is created for each list view that is injected.
    SAChatListBaseViewMembersInjector.injectUserManager(instance, new LoginSessionManager());
    SAChatListBaseViewMembersInjector.injectActivity(instance, activityProvider.get());
    SAChatListBaseViewMembersInjector.injectChatUtils(instance, uiHelperProvider.get());
    SAChatListBaseViewMembersInjector.injectErrorHandler(instance, commonProvider2.get());
    // The feature toggle manager is read from the reactUserComponent and null-checked on each injection. A
    // null binding throws NullPointerException before the view is used.
    SAChatListBaseViewMembersInjector.injectEventHelper(instance, (FeatureToggleManager) Preconditions.checkNotNull(reactUserComponent.featureToggleManager(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    return instance;
  }


  private ChatMediaBrowserView injectMediaBrowser(ChatMediaBrowserView instance) {
    ChatMediaBrowserMembersInjector.injectActivity(instance, activityProvider.get());
    ChatMediaBrowserMembersInjector.injectAppUtils(instance, presenterScopeProvider.get());
    ChatMediaBrowserMembersInjector.injectTracker(instance, new MediaBrowserTracker());
    // A new presenter and a new MediaBrowserTracker are created per injected browser. Page views
    // and page tabs below also receive their own trackers, so no tracker object is shared among
    // them.
    ChatMediaBrowserMembersInjector.injectPresenter(instance, createMediaBrowserPresenter());
    return instance;
  }


  private MediaMoreItemView injectPageMoreView(MediaMoreItemView instance) {
    PageCellMembersInjector.injectDataHelper(instance, (EventBusHelper) Preconditions.checkNotNull(reactUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    return instance;
  }


  private MediaImagePage injectPageView(MediaImagePage instance) {
    PageViewMembersInjector.injectDataHelper(instance, (EventBusHelper) Preconditions.checkNotNull(reactUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    PageViewMembersInjector.injectTracker(instance, new MediaBrowserTracker());
    PageViewMembersInjector.injectActivity(instance, activityProvider.get());
    PageViewMembersInjector.injectHelper(instance, uiHelperProvider.get());
    PageViewMembersInjector.injectStore(instance, (DeviceStore) Preconditions.checkNotNull(reactUserComponent.deviceStore(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    PageViewMembersInjector.injectSettingConfigStore(instance, (SettingConfigStore) Preconditions.checkNotNull(reactUserComponent.settingConfigStore(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    return instance;
  }


  private MediaVideoItemView injectMediaPageFragment(MediaVideoItemView instance) {
    // The browser state comes from a provider and is not constructed here. Whether a tab sees the
    // same state object as other tabs depends on that provider's binding.
    PageTabMembersInjector.injectDataModel(instance, mediaBrowserDataProvider.get());
    PageTabMembersInjector.injectDataHelper(instance, (EventBusHelper) Preconditions.checkNotNull(reactUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    PageTabMembersInjector.injectTracker(instance, new MediaBrowserTracker());
    return instance;
  }


  private OrderStatusMapper createOrderStatusMapper() {
    NetworkEventBus eventBus = Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method");
    ChatStore chatStore = Preconditions.checkNotNull(reactUserComponent.chatStore(), "Cannot return null from a non-@Nullable reactUserComponent method");
    // PChatStore is constructed here rather than taken from the reactUserComponent. Every mapper, and every
    // other factory that calls new PChatStore(), gets its own instance, so no state held in one of
    // these objects is shared between interactors.
    PChatStore pChatStore = new PChatStore();
    UserInfo userInfo = Preconditions.checkNotNull(reactUserComponent.loggedInUser(), "Cannot return null from a non-@Nullable reactUserComponent method");
    JobManager jobManager = Preconditions.checkNotNull(reactUserComponent.jobManager(), "Cannot return null from a non-@Nullable reactUserComponent method");
    return new OrderStatusMapper(eventBus, chatStore, pChatStore, userInfo, jobManager);
  }


  /**
   * All four fields come from the reactUserComponent and must be non-null; the method returns the same view
   * it was given.
   */
  private SendOptionsView injectSendFragment(SendOptionsView instance) {
    SendOptionsViewMembersInjector.injectChatSession(instance, Preconditions.checkNotNull(reactUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    SendOptionsViewMembersInjector.injectSettingConfigStore(instance, Preconditions.checkNotNull(reactUserComponent.settingConfigStore(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    SendOptionsViewMembersInjector.injectFeatureFlags(instance, Preconditions.checkNotNull(reactUserComponent.featureToggleManager(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    SendOptionsViewMembersInjector.injectChatPermissions(instance, Preconditions.checkNotNull(reactUserComponent.rnConfigProvider(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    return instance;
  }


  private SAChatProductItemView injectProductItemView(SAChatProductItemView instance) {
    // The navigator comes from uiHelperProvider; that provider, not this method, decides whether
    // views share one instance.
    SAChatProductItemViewMembersInjector.injectChatUtils(instance, uiHelperProvider.get());
    return instance;
  }


  /**
   * Builds a ChatInteractor from the data event bus, the shared chat store, a new badge store and
   * the logged-in user.
   */
  private ChatInteractor createConversationInteractor() {
    NetworkEventBus eventBus = Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method");
    ChatStore chatStore = Preconditions.checkNotNull(reactUserComponent.chatStore(), "Cannot return null from a non-@Nullable reactUserComponent method");
    // A fresh ChatBadgeStore2 is made per call, so each ChatInteractor has its own badge store
    // object.
    ChatBadgeStore2 badgeStore = new ChatBadgeStore2();
    UserInfo userInfo = Preconditions.checkNotNull(reactUserComponent.loggedInUser(), "Cannot return null from a non-@Nullable reactUserComponent method");
    return new ChatInteractor(eventBus, chatStore, badgeStore, userInfo);
  }


  private GetPChatIdInteractor createGetPChatIdInteractor() {
    NetworkEventBus eventBus = Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method");
    PChatStore pChatStore = new PChatStore();
    return new GetPChatIdInteractor(eventBus, pChatStore);
  }


  /**
   * The presenter and the interactors it receives are built anew per call; no presenter reuses
   * another's event bus wiring beyond the reactUserComponent's uiEventBus.
   */
  private OfferChatPresenter createChatOfferPresenter() {
    EventBusHelper eventBus = Preconditions.checkNotNull(reactUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method");
    ChatBadgeInteractor badgeInteractor = createDefaultInteractor();
    GetOfferP2PInteractor offerInteractor = buildChatP2PInteractor();
    ChatPopupInteractor popupInteractor = createChatSyncInteractor();
    return new OfferChatPresenter(eventBus, badgeInteractor, offerInteractor, popupInteractor);
  }


  /**
   * The agent's conversation list clears conversations with it (its clearConversationInteractor).
   */
  private SendChatMessageInteractor createSendChatMessageInteractor() {
    return new SendChatMessageInteractor(
        (NetworkEventBus) Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"),
        (SAConversationStore) Preconditions.checkNotNull(reactUserComponent.subAccountConversationStore(), "Cannot return null from a non-@Nullable reactUserComponent method"),
        (SubaccountChatApi) Preconditions.checkNotNull(reactUserComponent.subAccountAPI(), "Cannot return null from a non-@Nullable reactUserComponent method"));
  }


  /**
   * Order detail cells take the UI event bus, the logged-in user and a navigator; the same
   * instance is returned for chaining.
   */
  private ChatOrderDetailView injectChatOrderDetailView(ChatOrderDetailView instance) {
    ChatOrderDetailViewInjector.injectSettings(instance, Preconditions.checkNotNull(reactUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    ChatOrderDetailViewInjector.injectUserInfo(instance, Preconditions.checkNotNull(reactUserComponent.loggedInUser(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    ChatOrderDetailViewInjector.injectImageHelper(instance, uiHelperProvider.get());
    return instance;
  }


  private SAChatTextItemView injectTextItemView(SAChatTextItemView instance) {
    SAChatTextItemViewMembersInjector.injectChatFormatter(instance, Preconditions.checkNotNull(reactUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    return instance;
  }


  /**
   * The presenter gets values from three sources: new interactors, providers (navigator, region
   * config, tracker) and the component (setting store). Only the reactUserComponent value is null-checked
   * here.
   */
  private BuyProductSelectPresenter createBuyChatPresenter() {
    ProductListInteractor productListInteractor = createProductListInteractor();
    ChatOfferTracker offerTracker = buildChatOrderInteractor();
    Navigator navigator = uiHelperProvider.get();
    RegionConfig regionConfig = regionConfigProvider.get();
    SettingConfigStore settingConfigStore = Preconditions.checkNotNull(reactUserComponent.settingConfigStore(), "Cannot return null from a non-@Nullable reactUserComponent method");
    TrackingV3Tracker tracker = trackerProvider.get();
    return new BuyProductSelectPresenter(productListInteractor, offerTracker, navigator, regionConfig, settingConfigStore, tracker);
  }


  private ChatBadgeInteractor createDefaultInteractor() {
    NetworkEventBus eventBus = Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method");
    // CommentInteractorFactory receives a new ChatDraftStore and ItemStore on every call, so no
    // two ChatBadgeInteractor objects built here share those stores.
    return CommentInteractorFactory.newInstance(eventBus, new ChatDraftStore(), new ItemStore());
  }


  private OrderListPresenter createChatOrderPresenter() {
    GetOrderListForXXInteractor ordersInteractor = createToBuyerChatroomFilter();
    return new OrderListPresenter(ordersInteractor);
  }


  private SendStickerBizChatInteractor createBizChatMessageInteractor() {
    NetworkEventBus eventBus = Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method");
    BizChatMessageStore messageStore = Preconditions.checkNotNull(reactUserComponent.bizChatMessageStore(), "Cannot return null from a non-@Nullable reactUserComponent method");
    BizChatStore bizChatStore = Preconditions.checkNotNull(reactUserComponent.bizChatStore(), "Cannot return null from a non-@Nullable reactUserComponent method");
    UserInfo userInfo = Preconditions.checkNotNull(reactUserComponent.loggedInUser(), "Cannot return null from a non-@Nullable reactUserComponent method");
    JobManager jobManager = Preconditions.checkNotNull(reactUserComponent.jobManager(), "Cannot return null from a non-@Nullable reactUserComponent method");
    // The stores come before userInfo and jobManager here; the order must match
    // SendStickerBizChatInteractor's constructor.
    return new SendStickerBizChatInteractor(eventBus, messageStore, bizChatStore, userInfo, jobManager);
  }


  private ChatOrderMessageView injectChatOrderMessageView(ChatOrderMessageView instance) {
    ChatItemMembersInjector.injectChatUtil(instance, uiHelperProvider.get());
    // Each injected view gets its own new ChatDraftStore rather than one taken from the reactUserComponent.
    ChatItemMembersInjector.injectDataStore(instance, new ChatDraftStore());
    ChatItemMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(reactUserComponent.loggedInUser(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    return instance;
  }


  /**
   * Two injectors fill this presenter. ChatListPresenterMembersInjector sets the fields shared by
   * chat-list presenters, then ConversationListPresenterMembersInjector sets its own. Both set a
   * sub-account interactor, from different factory methods. The method returns the same presenter
   * it was given.
   */
  private AllConversationsPresenter injectChatListPresenter(AllConversationsPresenter instance) {
    ChatListPresenterMembersInjector.injectMarkAsReadInteractor(instance, buildSubAccountInteractor());
    ChatListPresenterMembersInjector.injectMarkAsUnreadInteractor(instance, buildSubAccountChatInteractor());
    ChatListPresenterMembersInjector.injectClearConversationInteractor(instance, createSendChatMessageInteractor());
    ConversationListPresenterMembersInjector.injectConversationsInteractor(instance, createSubAccountConversationsInteractor());
    ConversationListPresenterMembersInjector.injectSyncLatestConversationInteractor(instance, createSubAccountInteractor());
    return instance;
  }


  private ChatGenericSearchInteractor createChatSearchInteractor() {
    NetworkEventBus eventBus = Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method");
    UserStore userStore = new UserStore();
    // The message store comes from the reactUserComponent through the router type, while both UserStore
    // arguments are newly constructed.
    ChatMessageStoreRouter chatStore = Preconditions.checkNotNull(reactUserComponent.subAccountChatStore(), "Cannot return null from a non-@Nullable reactUserComponent method");
    SubAccountUnreadStore badgeStore = Preconditions.checkNotNull(reactUserComponent.saChatBadgeHelperStore(), "Cannot return null from a non-@Nullable reactUserComponent method");
    SAConversationInfoStore conversationInfoStore = Preconditions.checkNotNull(reactUserComponent.subAccountConversationInfoStore(), "Cannot return null from a non-@Nullable reactUserComponent method");
    UserStore secondUserStore = new UserStore();
    UserInfo userInfo = Preconditions.checkNotNull(reactUserComponent.loggedInUser(), "Cannot return null from a non-@Nullable reactUserComponent method");
    // The search API comes from apiProvider rather than the reactUserComponent, so its lifetime is whatever
    // that provider gives.
    ChatSearchApi api = apiProvider.get();
    SAConversationStore conversationStore = Preconditions.checkNotNull(reactUserComponent.subAccountConversationStore(), "Cannot return null from a non-@Nullable reactUserComponent method");
    // Arguments are positional. userStore and secondUserStore are both UserStore, so swapping them
    // still compiles. This order also differs from GetSubAccountConversationsInteractor, where
    // conversationStore comes right after conversationInfoStore. Keep each list matched to its own
    // constructor.
    return new ChatGenericSearchInteractor(eventBus, userStore, chatStore, badgeStore, conversationInfoStore, secondUserStore, userInfo, api, conversationStore);
  }


  private GetRequestingMediaMessageLocalInteractor createChatInteractor2() {
    NetworkEventBus eventBus = Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method");
    ChatStore chatStore = Preconditions.checkNotNull(reactUserComponent.chatStore(), "Cannot return null from a non-@Nullable reactUserComponent method");
    return new GetRequestingMediaMessageLocalInteractor(eventBus, chatStore);
  }


  private ProductEventPresenter createProductPresenter() {
    NetworkEventBus eventBus = Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method");
    return new ProductEventPresenter(eventBus);
  }


  /**
   * Product cards additionally get the tracker from trackerProvider; all reactUserComponent values are
   * null-checked before injection.
   */
  private ProductCardView injectProductCardView(ProductCardView instance) {
    ProductCardMembersInjector.injectEventBus(instance, Preconditions.checkNotNull(reactUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    ProductCardMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(reactUserComponent.loggedInUser(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    ProductCardMembersInjector.injectChatUtil(instance, uiHelperProvider.get());
    ProductCardMembersInjector.injectTracker(instance, trackerProvider.get());
    return instance;
  }


  /**
   * Same shared chat-list fields as the all-conversations presenter, then the unread-specific
   * interactor. The method returns the same presenter it was given.
   */
  private UnreadConversationsPresenter injectUnreadConversationsPresenter(UnreadConversationsPresenter instance) {
    ChatListPresenterMembersInjector.injectMarkAsReadInteractor(instance, buildSubAccountInteractor());
    ChatListPresenterMembersInjector.injectMarkAsUnreadInteractor(instance, buildSubAccountChatInteractor());
    ChatListPresenterMembersInjector.injectClearConversationInteractor(instance, createSendChatMessageInteractor());
    UnreadConversationPresenterMembersInjector.injectUnreadConversationsInteractor(instance, createGetSubAccountUnreadConversationsInteractor());
    return instance;
  }


  private SearchChatPresenter createChatSearchPresenter() {
    SearchChatForQueryInteractor2 searchInteractor = createSearchChatForQueryInteractor();
    EventBusHelper eventBus = Preconditions.checkNotNull(reactUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method");
    Navigator navigator = uiHelperProvider.get();
    return new SearchChatPresenter(searchInteractor, eventBus, navigator);
  }


  private ChatNotifyInteractor createChatNotifyInteractor() {
    NetworkEventBus eventBus = Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method");
    // dataStoreProvider and stickerManagerProvider are wrapped in DoubleCheck.lazy, so neither the
    // UiStatusStore nor the StickerManager is fetched while this interactor is built. Each Lazy
    // calls its provider at most once, on its first get(), and returns that same object
    // afterwards. A new Lazy is made on every call, so the caching is per interactor.
    return ChatNotifyInteractorFactory.newInstance(eventBus, DoubleCheck.lazy(dataStoreProvider), DoubleCheck.lazy(stickerManagerProvider));
  }


  private ProductListPresenter createChatProductPresenter() {
    GetShopItemsInteractor chatInteractor = createToBuyerChatInteractor();
    GetItemsByIdListInteractor refreshInteractor = createToBuyerDraftInteractor();
    return new ProductListPresenter(chatInteractor, refreshInteractor);
  }


  private SendTextBizChatInteractor createBizChatInteractor() {
    NetworkEventBus eventBus = Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method");
    UserInfo userInfo = Preconditions.checkNotNull(reactUserComponent.loggedInUser(), "Cannot return null from a non-@Nullable reactUserComponent method");
    JobManager jobManager = Preconditions.checkNotNull(reactUserComponent.jobManager(), "Cannot return null from a non-@Nullable reactUserComponent method");
    BizChatStore bizChatStore = Preconditions.checkNotNull(reactUserComponent.bizChatStore(), "Cannot return null from a non-@Nullable reactUserComponent method");
    BizChatMessageStore messageStore = Preconditions.checkNotNull(reactUserComponent.bizChatMessageStore(), "Cannot return null from a non-@Nullable reactUserComponent method");
    // The constructor takes userInfo and jobManager before the two bizchat stores, unlike
    // SendStickerBizChatInteractor. All five arguments have distinct types, so a wrong order would
    // not compile.
    return new SendTextBizChatInteractor(eventBus, userInfo, jobManager, bizChatStore, messageStore);
  }


  private ChatCellBaseView injectChatCellBaseView(ChatCellBaseView instance) {
    ChatItemViewMembersInjector.injectUserPreference(instance, uiHelperProvider.get());
    // As with the order message view, every cell receives a fresh ChatDraftStore. The navigator
    // and tracker come from their providers, which decide whether the instance is shared.
    ChatItemViewMembersInjector.injectChatStore(instance, new ChatDraftStore());
    ChatItemViewMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(reactUserComponent.loggedInUser(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    ChatItemViewMembersInjector.injectSettings(instance, Preconditions.checkNotNull(reactUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    ChatItemViewMembersInjector.injectTrackingTag(instance, trackerProvider.get());
    return instance;
  }


  private OfferHistoryView injectChatOfferView(OfferHistoryView instance) {
    // The Activity comes from activityProvider, so this view is tied to whatever Activity that
    // provider supplies when injection runs.
    OfferHistoryItemInjector.injectActivity(instance, activityProvider.get());
    OfferHistoryItemInjector.injectSessionManager(instance, uiHelperProvider.get());
    OfferHistoryItemInjector.injectShopConfig(instance, Preconditions.checkNotNull(reactUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    return instance;
  }


  private ChatHistoryPresenter createChatHistoryPresenter() {
    GetChatHistoryInteractor historyInteractor = createChatHistoryInteractor();
    return new ChatHistoryPresenter(historyInteractor);
  }


  private GetSubAccountConversationsInteractor createSubAccountConversationsInteractor() {
    NetworkEventBus eventBus = Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method");
    UserStore userStore = new UserStore();
    ChatMessageStoreRouter chatStore = Preconditions.checkNotNull(reactUserComponent.subAccountChatStore(), "Cannot return null from a non-@Nullable reactUserComponent method");
    SubAccountUnreadStore badgeStore = Preconditions.checkNotNull(reactUserComponent.saChatBadgeHelperStore(), "Cannot return null from a non-@Nullable reactUserComponent method");
    SAConversationInfoStore conversationInfoStore = Preconditions.checkNotNull(reactUserComponent.subAccountConversationInfoStore(), "Cannot return null from a non-@Nullable reactUserComponent method");
    SAConversationStore conversationStore = Preconditions.checkNotNull(reactUserComponent.subAccountConversationStore(), "Cannot return null from a non-@Nullable reactUserComponent method");
    UserStore secondUserStore = new UserStore();
    UserInfo userInfo = Preconditions.checkNotNull(reactUserComponent.loggedInUser(), "Cannot return null from a non-@Nullable reactUserComponent method");
    // Same positional caution as the search interactor: two separate UserStore objects share one
    // type. Here conversationStore precedes secondUserStore and userInfo.
    return new GetSubAccountConversationsInteractor(eventBus, userStore, chatStore, badgeStore, conversationInfoStore, conversationStore, secondUserStore, userInfo);
  }


  private ResendChatMessageInteractor createChatRoomInteractor() {
    NetworkEventBus eventBus = Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method");
    SAToBuyerSendChatHelper chatHelper = createSubAccountChatHelper();
    ToAgentSendMessageHelper messageHelper = createSAMessageHelper();
    return new ResendChatMessageInteractor(eventBus, chatHelper, messageHelper);
  }


    /**
     * Cells receive only the chat filter state, read from the provider at the moment each cell is
     * injected.
     */
    private ChatRemoteMessageView injectChatCell(ChatRemoteMessageView instance) {
        ChatRemoteViewMembersInjector.injectChatContext(instance, this.chatPresenterProvider.get());
        return instance;
    }


    /**
     * Fills the activity in three passes: the base members first, then the base-activity members,
     * then the view members. Each pass writes into the same instance, so a null check that fails
     * partway leaves the earlier fields already set on it.
     */
    private ChatOffersActivity injectOfferFragment(ChatOffersActivity instance) {
        NetworkEventBus networkEventBus = this.reactUserComponent.dataEventBus();
        Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable reactUserComponent method");
        BaseMembersInjector.injectAppUtil(instance, (NetworkEventBus) networkEventBus);
        EventBusHelper eventBusHelper = this.reactUserComponent.uiEventBus();
        Preconditions.checkNotNull(eventBusHelper, "Cannot return null from a non-@Nullable reactUserComponent method");
        BaseMembersInjector.injectNetworkUtil(instance, (EventBusHelper) eventBusHelper);
        LifecycleManager lifecycleManager = this.reactUserComponent.appLifeCycleManager();
        Preconditions.checkNotNull(lifecycleManager, "Cannot return null from a non-@Nullable reactUserComponent method");
        BaseMembersInjector.injectLifecycleObserver(instance, (LifecycleManager) lifecycleManager);
        // The loading overlay comes from a provider fetched per injection, unlike the parent
        // lookups around it, and has no explicit null check here.
        BaseMembersInjector.injectCommonView(instance, this.commonProvider2.get());
        Tracker tracker = this.reactUserComponent.tracker();
        Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable reactUserComponent method");
        BaseMembersInjector.injectTrackingHelper(instance, (Tracker) tracker);
        UserInfo loggedInUser = this.reactUserComponent.loggedInUser();
        Preconditions.checkNotNull(loggedInUser, "Cannot return null from a non-@Nullable reactUserComponent method");
        BaseMembersInjector.injectUserInfo(instance, (UserInfo) loggedInUser);
        // dialogProvider is read twice in this method, once here for the common helper and again
        // for the common controller. The two fields get the same instance only if that provider
        // returns a shared one.
        BaseMembersInjector.injectCommonHelper(instance, this.dialogProvider.get());
        BaseMembersInjector.injectLanguageUtil(instance, this.uiHelperProvider.get());
        ClearNotificationInteractor clearNotificationInteractor = this.reactUserComponent.clearNotificationInteractor();
        Preconditions.checkNotNull(clearNotificationInteractor, "Cannot return null from a non-@Nullable reactUserComponent method");
        BaseMembersInjector.injectInteractor(instance, (ClearNotificationInteractor) clearNotificationInteractor);
        ActionTracker actionTracker = this.reactUserComponent.actionTracker();
        Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable reactUserComponent method");
        BaseMembersInjector.injectTracker(instance, (ActionTracker) actionTracker);
        BaseMembersInjector.injectTrackingV3(instance, this.trackerProvider.get());
        LoginStore loginStore = this.reactUserComponent.loginStore();
        Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable reactUserComponent method");
        BaseMembersInjector.injectDataStore(instance, (LoginStore) loginStore);
        // Built by a helper method for each injected activity rather than taken from the parent.
        BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
        ActionRequiredCounter actionRequiredCounter = this.reactUserComponent.actionRequiredCounter();
        Preconditions.checkNotNull(actionRequiredCounter, "Cannot return null from a non-@Nullable reactUserComponent method");
        com.dalveren.app.ui.base.BaseActivityMembersInjector.injectActionRequiredCounter(instance, (ActionRequiredCounter) actionRequiredCounter);
        ActivityCounter activityCounter = this.reactUserComponent.activityCounter();
        Preconditions.checkNotNull(activityCounter, "Cannot return null from a non-@Nullable reactUserComponent method");
        com.dalveren.app.ui.base.BaseActivityMembersInjector.injectActivityCounter(instance, (ActivityCounter) activityCounter);
        ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = this.reactUserComponent.chatBadgeUpdateInteractor();
        Preconditions.checkNotNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable reactUserComponent method");
        com.dalveren.app.ui.base.BaseActivityMembersInjector.injectChatInteractor(instance, (ChatBadgeUpdateInteractor) chatBadgeUpdateInteractor);
        com.dalveren.app.ui.base.BaseActivityMembersInjector.injectCommonController(instance, this.dialogProvider.get());
        com.dalveren.app.ui.base.BaseActivityMembersInjector.injectCommonHelper(instance, createCommonPresenter());
        com.dalveren.app.ui.base.BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
        // The data event bus is fetched from the parent a second time because the view-level
        // injector sets its own field. It is not reused from the earlier local.
        NetworkEventBus networkEventBus2 = this.reactUserComponent.dataEventBus();
        Preconditions.checkNotNull(networkEventBus2, "Cannot return null from a non-@Nullable reactUserComponent method");
        com.dalveren.app.ui.base.ViewMembersInjector.injectAppUtil(instance, (NetworkEventBus) networkEventBus2);
        return instance;
    }


    /**
     * Eleven collaborators are passed positionally, so the argument order must match the
     * ChatListPresenter constructor by type. Several locals are named after the factory method
     * that produced them, not after their type, so check the declared type before reordering.
     */
    private ChatListPresenter createChat2Presenter() {
        com.dalveren.app.domain.interactor.newi.ChatBadgeInteractor createChatBadgeInteractor3 = createChatBadgeInteractor3();
        FriendChatInteractor createFriendChatInteractor2 = createFriendChatInteractor2();
        ChatBadgeInteractorImpl createBadgeInteractor = createBadgeInteractor();
        ChatBadgeInteractor2 createFriendChatInteractor = createFriendChatInteractor();
        ChatListLoadingInteractor createChatListLoadingInteractor = createChatListLoadingInteractor();
        ChatMessageInteractor2 createChatBadgeInteractor2 = createChatBadgeInteractor2();
        BlacklistInteractor createBlacklistInteractor = createBlacklistInteractor();
        // This is the only collaborator here taken from the parent; the others come from this
        // reactUserComponent's own factory methods.
        GetFriendInfoInteractor getFriendInfoInteractor = this.reactUserComponent.getFriendInfoInteractor();
        Preconditions.checkNotNull(getFriendInfoInteractor, "Cannot return null from a non-@Nullable reactUserComponent method");
        GetFriendInfoInteractor getFriendInfoInteractor2 = getFriendInfoInteractor;
        FetchUnreadChatInteractor createChatBadgeResyncInteractor = createChatBadgeResyncInteractor();
        ClearConversationInteractor createChatInteractor6 = createChatInteractor6();
        UnRepliedChatListInteractor createChatBadgeInteractor = createChatBadgeInteractor();
        return new ChatListPresenter(createChatBadgeInteractor3, createFriendChatInteractor2, createBadgeInteractor, createFriendChatInteractor, createChatListLoadingInteractor, createChatBadgeInteractor2, createBlacklistInteractor, getFriendInfoInteractor2, createChatBadgeResyncInteractor, createChatInteractor6, createChatBadgeInteractor);
    }


    /**
     * The chat list's delete action, new for each presenter: the event bus, chat API and chat store
     * come from the parent, the PChatStore is a new instance.
     */
    private ClearConversationInteractor createChatInteractor6() {
        return new ClearConversationInteractor(
            (NetworkEventBus) Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"),
            (ChatApi) Preconditions.checkNotNull(reactUserComponent.chatApi(), "Cannot return null from a non-@Nullable reactUserComponent method"),
            new PChatStore(),
            (ChatStore) Preconditions.checkNotNull(reactUserComponent.chatStore(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    }


    /**
     * Two separate UserStore instances are created and passed in the second and sixth constructor
     * positions; the sub-account stores come from the parent, so every interactor built here
     * shares them.
     */
    private GetSubAccountUnreadConversationsInteractor createGetSubAccountUnreadConversationsInteractor() {
        NetworkEventBus eventBus = Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method");
        ChatMessageStoreRouter chatStore = Preconditions.checkNotNull(reactUserComponent.subAccountChatStore(), "Cannot return null from a non-@Nullable reactUserComponent method");
        SubAccountUnreadStore badgeStore = Preconditions.checkNotNull(reactUserComponent.saChatBadgeHelperStore(), "Cannot return null from a non-@Nullable reactUserComponent method");
        SAConversationInfoStore conversationInfoStore = Preconditions.checkNotNull(reactUserComponent.subAccountConversationInfoStore(), "Cannot return null from a non-@Nullable reactUserComponent method");
        UserInfo userInfo = Preconditions.checkNotNull(reactUserComponent.loggedInUser(), "Cannot return null from a non-@Nullable reactUserComponent method");
        SAConversationStore conversationStore = Preconditions.checkNotNull(reactUserComponent.subAccountConversationStore(), "Cannot return null from a non-@Nullable reactUserComponent method");
        return new GetSubAccountUnreadConversationsInteractor(eventBus, new UserStore(), chatStore, badgeStore, conversationInfoStore, new UserStore(), userInfo, conversationStore);
    }


    /**
     * The event bus goes through the null check, but the search API from apiProvider is passed in
     * without one.
     */
    private SASearchInSpecificChatInteractor createSearchInSpecificChatInteractor() {
        NetworkEventBus networkEventBus = this.reactUserComponent.dataEventBus();
        Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable reactUserComponent method");
        NetworkEventBus networkEventBus2 = networkEventBus;
        ChatSearchApi chatSearchApi = this.apiProvider.get();
        return new SASearchInSpecificChatInteractor(networkEventBus2, chatSearchApi);
    }


    /**
     * Wraps the parent's UI event bus, which must be non-null; a new helper is returned on each
     * call.
     */
    private UiEventHelper createUiEventHelper() {
        EventBusHelper eventBusHelper = this.reactUserComponent.uiEventBus();
        Preconditions.checkNotNull(eventBusHelper, "Cannot return null from a non-@Nullable reactUserComponent method");
        EventBusHelper eventBusHelper2 = eventBusHelper;
        return new UiEventHelper(eventBusHelper2);
    }


    /**
     * Same single-field injection as the other chat cells, taking the current value of
     * chatPresenterProvider.
     */
    private ChatRemoteItemContainer injectChatCellView(ChatRemoteItemContainer instance) {
        ChatMessageViewMembersInjector.injectChatContext(instance, this.chatPresenterProvider.get());
        return instance;
    }


    /**
     * The offer presenter is created anew for every OfferListView that is injected, so views never
     * share a presenter instance through this method.
     */
    private OfferListView injectOfferListView(OfferListView instance) {
        ProductSelectionInjector.injectPresenter(instance, buildOfferPresenter());
        ProductSelectionInjector.injectLocalization(instance, this.presenterScopeProvider.get());
        // The view holds the activity obtained from activityProvider at injection time.
        ProductSelectionInjector.injectActivity(instance, this.activityProvider.get());
        ProductSelectionInjector.injectSessionManager(instance, this.uiHelperProvider.get());
        return instance;
    }


    /**
     * All three dependencies come from the parent, and each one is checked before the presenter is
     * constructed.
     */
    private ChatTabPresenter createFriendsTabPresenter() {
        FriendsStatusTabRedDotInteractor friendsStatusTabRedDotInteractor = this.reactUserComponent.friendsStatusTabBadgeInteractor();
        Preconditions.checkNotNull(friendsStatusTabRedDotInteractor, "Cannot return null from a non-@Nullable reactUserComponent method");
        FriendsStatusTabRedDotInteractor friendsStatusTabRedDotInteractor2 = friendsStatusTabRedDotInteractor;
        GetRedBadgeCountInteractor getRedBadgeCountInteractor = this.reactUserComponent.getRedBadgeCountInteractor();
        Preconditions.checkNotNull(getRedBadgeCountInteractor, "Cannot return null from a non-@Nullable reactUserComponent method");
        GetRedBadgeCountInteractor getRedBadgeCountInteractor2 = getRedBadgeCountInteractor;
        FriendsModule friendsModule = this.reactUserComponent.friendsModule();
        Preconditions.checkNotNull(friendsModule, "Cannot return null from a non-@Nullable reactUserComponent method");
        return new ChatTabPresenter(friendsStatusTabRedDotInteractor2, getRedBadgeCountInteractor2, (FriendsModule) friendsModule);
    }


    /**
     * Despite its name, this method returns an UnRepliedChatListInteractor. Its PChatStore and
     * UserStore are created fresh on each call, while the other ten arguments come from the
     * parent. Every lookup happens before construction, so a single null means no interactor is
     * built at all.
     */
    private UnRepliedChatListInteractor createChatBadgeInteractor() {
        NetworkEventBus networkEventBus = this.reactUserComponent.dataEventBus();
        Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable reactUserComponent method");
        NetworkEventBus networkEventBus2 = networkEventBus;
        PChatStore pChatStore = new PChatStore();
        UserStore userStore = new UserStore();
        ChatStore chatStore = this.reactUserComponent.chatStore();
        Preconditions.checkNotNull(chatStore, "Cannot return null from a non-@Nullable reactUserComponent method");
        ChatStore chatStore2 = chatStore;
        ChatBadgeStore chatBadgeStore = this.reactUserComponent.chatBadgeStore();
        Preconditions.checkNotNull(chatBadgeStore, "Cannot return null from a non-@Nullable reactUserComponent method");
        ChatBadgeStore chatBadgeStore2 = chatBadgeStore;
        CustomerOrderCountStore customerOrderCountStore = this.reactUserComponent.customerOrderCountStore();
        Preconditions.checkNotNull(customerOrderCountStore, "Cannot return null from a non-@Nullable reactUserComponent method");
        CustomerOrderCountStore customerOrderCountStore2 = customerOrderCountStore;
        UserInfo loggedInUser = this.reactUserComponent.loggedInUser();
        Preconditions.checkNotNull(loggedInUser, "Cannot return null from a non-@Nullable reactUserComponent method");
        UserInfo userInfo = loggedInUser;
        FriendsModule friendsModule = this.reactUserComponent.friendsModule();
        Preconditions.checkNotNull(friendsModule, "Cannot return null from a non-@Nullable reactUserComponent method");
        FriendsModule friendsModule2 = friendsModule;
        GetFriendInfoInteractor getFriendInfoInteractor = this.reactUserComponent.getFriendInfoInteractor();
        Preconditions.checkNotNull(getFriendInfoInteractor, "Cannot return null from a non-@Nullable reactUserComponent method");
        GetFriendInfoInteractor getFriendInfoInteractor2 = getFriendInfoInteractor;
        ChatBadgeResyncManager chatBadgeResyncManager = this.reactUserComponent.chatBadgeResyncManager();
        Preconditions.checkNotNull(chatBadgeResyncManager, "Cannot return null from a non-@Nullable reactUserComponent method");
        ChatBadgeResyncManager chatBadgeResyncManager2 = chatBadgeResyncManager;
        ChatApi chatApi = this.reactUserComponent.chatApi();
        Preconditions.checkNotNull(chatApi, "Cannot return null from a non-@Nullable reactUserComponent method");
        ChatApi chatApi2 = chatApi;
        UnRepliedChatStore unRepliedChatStore = this.reactUserComponent.unRepliedChatStore();
        Preconditions.checkNotNull(unRepliedChatStore, "Cannot return null from a non-@Nullable reactUserComponent method");
        // The unread-reply store is the last lookup; it is checked and then passed directly as the
        // twelfth argument.
        return new UnRepliedChatListInteractor(networkEventBus2, pChatStore, userStore, chatStore2, chatBadgeStore2, customerOrderCountStore2, userInfo, friendsModule2, getFriendInfoInteractor2, chatBadgeResyncManager2, chatApi2, unRepliedChatStore);
    }


    /**
     * The two send helpers are built before the store is fetched, so a null store throws only
     * after both helpers already exist.
     */
    private SASendMediaMessageHelper createSendMediaHelper() {
        ToAgentSendMessageHelper toAgentSendMessageHelper = createSAMessageHelper();
        SAToBuyerSendChatHelper toBuyerSendChatHelper = createSubAccountChatHelper();
        ChatMessageStoreRouter chatMessageStore = this.reactUserComponent.subAccountChatStore();
        Preconditions.checkNotNull(chatMessageStore, "Cannot return null from a non-@Nullable reactUserComponent method");
        return new SASendMediaMessageHelper(toAgentSendMessageHelper, toBuyerSendChatHelper, (ChatMessageStoreRouter) chatMessageStore);
    }


    /**
     * Its name aside, this method builds the video send interactor, with a fresh PChatStore on
     * each call.
     */
    private SendVideoChatInteractor createChatQueryInteractor() {
        NetworkEventBus networkEventBus = this.reactUserComponent.dataEventBus();
        Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable reactUserComponent method");
        NetworkEventBus networkEventBus2 = networkEventBus;
        ChatStore chatStore = this.reactUserComponent.chatStore();
        Preconditions.checkNotNull(chatStore, "Cannot return null from a non-@Nullable reactUserComponent method");
        ChatStore chatStore2 = chatStore;
        PChatStore pChatStore = new PChatStore();
        UserInfo loggedInUser = this.reactUserComponent.loggedInUser();
        Preconditions.checkNotNull(loggedInUser, "Cannot return null from a non-@Nullable reactUserComponent method");
        UserInfo userInfo = loggedInUser;
        SettingConfigStore settingConfigStore = this.reactUserComponent.settingConfigStore();
        Preconditions.checkNotNull(settingConfigStore, "Cannot return null from a non-@Nullable reactUserComponent method");
        // The video sender is created before the constructor call, and the room helper is created
        // inline inside it, so the helper is built last, after every null check has already
        // passed.
        VideoChatSender videoChatSender = createChatHelperD();
        return new SendVideoChatInteractor(networkEventBus2, chatStore2, pChatStore, userInfo, (SettingConfigStore) settingConfigStore, videoChatSender, createChatRoomHelper());
    }


    /**
     * System rows get the same chat filter state injection as the message cells.
     */
    private ChatSystemItemView injectChatCellHolder(ChatSystemItemView instance) {
        ChatSystemItemViewMembersInjector.injectChatContext(instance, this.chatPresenterProvider.get());
        return instance;
    }


    /**
     * Like OfferListView, except that no activity is injected; the panel receives only the presenter,
     * the scope and the navigator.
     */
    private OfferView injectOfferPanelView(OfferView instance) {
        OfferPopupInjector.injectPresenter(instance, createChatOfferPresenter());
        OfferPopupInjector.injectLocalization(instance, this.presenterScopeProvider.get());
        OfferPopupInjector.injectSessionManager(instance, this.uiHelperProvider.get());
        return instance;
    }


    /**
     * Java evaluates the arguments left to right, so the media browser state is read first and the
     * tracker is created last. Each presenter gets its own new MediaBrowserTracker.
     */
    private ChatMediaBrowserPresenter createMediaBrowserPresenter() {
        return new ChatMediaBrowserPresenter(this.mediaBrowserDataProvider.get(), createChatMediaInteractor(), buildChatMediaInteractor(), createChatInteractor2(), chatRefreshInteractor(), new com.dalveren.app.ui.chat2.mediabrowser.tracking.MediaBrowserTracker());
    }


    /** Saves a media page's image to the gallery; a new interactor per presenter. */
    private ChatRefreshInteractor chatRefreshInteractor() {
        return ChatRefreshInteractorFactory.newInstance(Preconditions.checkNotNull(
                reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    }


    /**
     * Each call builds a new interactor. UserStore and PChatStore are created fresh here rather
     * than taken from the reactUserComponent, so each interactor gets its own instances of them. The other
     * arguments come from the reactUserComponent.
     */
    private ChatBadgeInteractor2 createFriendChatInteractor() {
        return ChatBadgeInteractorFactory2.create(
                Preconditions.checkNotNull(reactUserComponent.dataEventBus(),
                        "Cannot return null from a non-@Nullable reactUserComponent method"),
                new UserStore(),
                Preconditions.checkNotNull(reactUserComponent.chatStore(),
                        "Cannot return null from a non-@Nullable reactUserComponent method"),
                Preconditions.checkNotNull(reactUserComponent.chatBadgeStore(),
                        "Cannot return null from a non-@Nullable reactUserComponent method"),
                Preconditions.checkNotNull(reactUserComponent.customerOrderCountStore(),
                        "Cannot return null from a non-@Nullable reactUserComponent method"),
                new PChatStore(),
                Preconditions.checkNotNull(reactUserComponent.loggedInUser(),
                        "Cannot return null from a non-@Nullable reactUserComponent method"),
                Preconditions.checkNotNull(reactUserComponent.chatBadgeResyncManager(),
                        "Cannot return null from a non-@Nullable reactUserComponent method"),
                Preconditions.checkNotNull(reactUserComponent.friendsModule(),
                        "Cannot return null from a non-@Nullable reactUserComponent method"),
                Preconditions.checkNotNull(reactUserComponent.getFriendInfoInteractor(),
                        "Cannot return null from a non-@Nullable reactUserComponent method"));
    }


    /**
     * Needs the data event bus and the sub-account conversation store. Both are checked for null
     * before construction.
     */
    private ResetConversationsInteractor createSubAccountInteractor() {
        return new ResetConversationsInteractor(
                Preconditions.checkNotNull(reactUserComponent.dataEventBus(),
                        "Cannot return null from a non-@Nullable reactUserComponent method"),
                Preconditions.checkNotNull(reactUserComponent.subAccountConversationStore(),
                        "Cannot return null from a non-@Nullable reactUserComponent method")
        );
    }


    /**
     * Argument order follows the MessageShortcutInteractor2 constructor: event bus, setting config
     * store, shortcut store, chat API.
     */
    private MessageShortcutInteractor2 createChatShortcutInteractor() {
        return new MessageShortcutInteractor2(
                Preconditions.checkNotNull(reactUserComponent.dataEventBus(),
                        "Cannot return null from a non-@Nullable reactUserComponent method"),
                Preconditions.checkNotNull(reactUserComponent.settingConfigStore(),
                        "Cannot return null from a non-@Nullable reactUserComponent method"),
                Preconditions.checkNotNull(reactUserComponent.messageShortcutStore(),
                        "Cannot return null from a non-@Nullable reactUserComponent method"),
                Preconditions.checkNotNull(reactUserComponent.chatApi(),
                        "Cannot return null from a non-@Nullable reactUserComponent method")
        );
    }


    /**
     * Sets the scope, UI event bus and setting store on the send view (the bar posts its clicks on
     * the UI bus; it holds no presenter). The same instance is returned so the call can be chained.
     */
    private ChatSendInput injectChatSendView(ChatSendInput instance) {
        SendViewInjector.injectPresenterScope(instance, presenterScopeProvider.get());
        SendViewInjector.injectUiEventBus(instance, Preconditions.checkNotNull(reactUserComponent.uiEventBus(),
                "Cannot return null from a non-@Nullable reactUserComponent method"));
        SendViewInjector.injectSettingConfigStore(instance, Preconditions.checkNotNull(reactUserComponent.settingConfigStore(),
                "Cannot return null from a non-@Nullable reactUserComponent method"));
        return instance;
    }


    /**
     * Fills every field the activity's base classes expect, BaseMembersInjector fields first and
     * then BaseActivityMembersInjector fields. If any lookup throws part way, the instance is left
     * partly injected, because fields are set one by one on the object passed in.
     */
    private SubAccountChatOrdersActivity injectSubAccountOrderView(SubAccountChatOrdersActivity instance) {
        BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(reactUserComponent.dataEventBus(),
                "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(reactUserComponent.uiEventBus(),
                "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(reactUserComponent.appLifeCycleManager(),
                "Cannot return null from a non-@Nullable reactUserComponent method"));
        // The loading overlay comes from a provider rather than the reactUserComponent, so it is only as
        // shared as that provider's binding makes it.
        BaseMembersInjector.injectCommonView(instance, commonProvider2.get());
        BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(reactUserComponent.tracker(),
                "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(reactUserComponent.loggedInUser(),
                "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseMembersInjector.injectCommonHelper(instance, dialogProvider.get());
        BaseMembersInjector.injectLanguageUtil(instance, uiHelperProvider.get());
        BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(reactUserComponent.clearNotificationInteractor(),
                "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(reactUserComponent.actionTracker(),
                "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseMembersInjector.injectTrackingV3(instance, trackerProvider.get());
        BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(reactUserComponent.loginStore(),
                "Cannot return null from a non-@Nullable reactUserComponent method"));
        // A new controller instance is built per injected activity.
        BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
        BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(reactUserComponent.actionRequiredCounter(),
                "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(reactUserComponent.activityCounter(),
                "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(reactUserComponent.chatBadgeUpdateInteractor(),
                "Cannot return null from a non-@Nullable reactUserComponent method"));
        // dialogProvider.get() is called here and again for the BaseMembersInjector field above.
        // Whether both fields end up holding the same CommonHelper depends on how that provider is
        // bound.
        BaseActivityMembersInjector.injectCommonController(instance, dialogProvider.get());
        BaseActivityMembersInjector.injectCommonHelper(instance, createCommonPresenter());
        BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
        return instance;
    }


    /**
     * OfferStoreFactory.create() runs on every call, so each repository gets the store that
     * factory returns, while the chat store and logged-in user come from the reactUserComponent.
     */
    private ChatDataRepository createChatDataRepository() {
        return new ChatDataRepository(
                OfferStoreFactory.create(),
                Preconditions.checkNotNull(reactUserComponent.chatStore(),
                        "Cannot return null from a non-@Nullable reactUserComponent method"),
                Preconditions.checkNotNull(reactUserComponent.loggedInUser(),
                        "Cannot return null from a non-@Nullable reactUserComponent method"));
    }


    /**
     * ChatBadgeStore2 and UserStore are created fresh for each interactor. Only the event bus,
     * friends module and friend info interactor come from the reactUserComponent.
     */
    private FriendListInteractor createFriendListInteractor() {
        return FriendListInteractorFactory.create(
                Preconditions.checkNotNull(reactUserComponent.dataEventBus(),
                        "Cannot return null from a non-@Nullable reactUserComponent method"),
                new ChatBadgeStore2(),
                new UserStore(),
                Preconditions.checkNotNull(reactUserComponent.friendsModule(),
                        "Cannot return null from a non-@Nullable reactUserComponent method"),
                Preconditions.checkNotNull(reactUserComponent.getFriendInfoInteractor(),
                        "Cannot return null from a non-@Nullable reactUserComponent method"));
    }


    /**
     * The text, image, video and chat room interactors are built anew on every call and passed in
     * constructor order.
     */
    private SAToAgentChatSender createToAgentSender() {
        return new SAToAgentChatSender(
                createSAToAgentSendTextChatInteractor(),
                createSendImageInteractor(),
                createSAToAgentSendVideoChatInteractor(),
                createChatRoomInteractor());
    }


    /**
     * Argument order is event bus, sub-account API, status store. A null from any of them throws
     * before the interactor exists.
     */
    private SubAccountStatusInteractor createSubAccountStatusInteractor() {
        return new SubAccountStatusInteractor(
                Preconditions.checkNotNull(reactUserComponent.dataEventBus(),
                        "Cannot return null from a non-@Nullable reactUserComponent method"),
                Preconditions.checkNotNull(reactUserComponent.subAccountAPI(),
                        "Cannot return null from a non-@Nullable reactUserComponent method"),
                Preconditions.checkNotNull(reactUserComponent.subAccountStatusStore(),
                        "Cannot return null from a non-@Nullable reactUserComponent method"));
    }


    /**
     * Same fields as the send view.
     */
    private ChatSendViewBase injectChatSendHandler(ChatSendViewBase instance) {
        SendPresenterInjector.injectPresenterScope(instance, presenterScopeProvider.get());
        SendPresenterInjector.injectUiEventBus(instance, Preconditions.checkNotNull(reactUserComponent.uiEventBus(),
                "Cannot return null from a non-@Nullable reactUserComponent method"));
        SendPresenterInjector.injectSettingConfigStore(instance, Preconditions.checkNotNull(reactUserComponent.settingConfigStore(),
                "Cannot return null from a non-@Nullable reactUserComponent method"));
        return instance;
    }


    /**
     * Injects the presenter, scope, current activity and navigator into the order list.
     * activityProvider must yield the hosting Activity at the time of injection.
     */
    private OrderListLayout injectSubAccountOrderDialog(OrderListLayout instance) {
        OrderBaseMembersInjector.injectPresenter(instance, createChatOrderPresenter());
        OrderBaseMembersInjector.injectSettings(instance, presenterScopeProvider.get());
        OrderBaseMembersInjector.injectActivity(instance, activityProvider.get());
        OrderBaseMembersInjector.injectNavigator(instance, uiHelperProvider.get());
        return instance;
    }


    /**
     * All three stores are created with new, so a ChatDataStore shares none of its stores with
     * other callers.
     */
    private ChatDataStore createOrderDataRepository() {
        return new ChatDataStore(new ItemStore(), new ChatDraftStore(), new OrderStore());
    }


    /**
     * Argument order is friends module, feature toggle manager, event bus, matching the
     * GetUserLatestActivityChatInteractor constructor.
     */
    private GetUserLatestActivityChatInteractor createUserLatestActivityInteractor() {
        return new GetUserLatestActivityChatInteractor(
                Preconditions.checkNotNull(reactUserComponent.friendsModule(),
                        "Cannot return null from a non-@Nullable reactUserComponent method"),
                Preconditions.checkNotNull(reactUserComponent.featureToggleManager(),
                        "Cannot return null from a non-@Nullable reactUserComponent method"),
                Preconditions.checkNotNull(reactUserComponent.dataEventBus(),
                        "Cannot return null from a non-@Nullable reactUserComponent method")
        );
    }


    /**
     * The arguments are positional and must stay in the order of the SAToAgentChatPresenter
     * constructor. Every helper called here builds new objects, so each presenter gets its own
     * sender and interactors.
     */
    private SAToAgentChatPresenter createToAgentChatPresenter() {
        return new SAToAgentChatPresenter(
                createToAgentChatInteractor(),
                saToAgentGetChatRoomInfoInteractor(),
                buildSubAccountInteractor(),
                createToAgentSender(),
            buildDeleteMessagesInteractor(),
            buildSubAccountChatRoomInteractor(),
                createSearchInSpecificChatInteractor());
    }


    /**
     * Goes through BlacklistInteractorFactory with the event bus and blacklist store. Both are
     * null-checked first.
     */
    private BlacklistInteractor createBlacklistInteractor() {
        return BlacklistInteractorFactory.create(
                Preconditions.checkNotNull(reactUserComponent.dataEventBus(),
                        "Cannot return null from a non-@Nullable reactUserComponent method"),
                Preconditions.checkNotNull(reactUserComponent.blacklistStore(),
                        "Cannot return null from a non-@Nullable reactUserComponent method"));
    }


    /**
     * The only dependency bound to a chat cell is the login store. It is looked up on every call
     * rather than cached.
     */
    private ChatCellView injectChatCell(ChatCellView instance) {
        ChatCellLoginBinder.bind(instance, Preconditions.checkNotNull(reactUserComponent.loginStore(),
                "Cannot return null from a non-@Nullable reactUserComponent method"));
        return instance;
    }


    /**
     * Fields are set in three groups: BaseMembersInjector and BaseActivityMembersInjector, then
     * ViewMembersInjector (the EventBusActivity bus). They are assigned
     * one by one, so a null from the parent midway throws and leaves the activity partly injected,
     * with the earlier fields already set.
     */
    private SubAccountProductActivity injectSubAccountProductActivity(SubAccountProductActivity activity) {
        NetworkEventBus dataEventBus = reactUserComponent.dataEventBus();
        dagger.internal.Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable reactUserComponent method");
        BaseMembersInjector.injectAppUtil(activity, dataEventBus);
        EventBusHelper uiEventBus = reactUserComponent.uiEventBus();
        dagger.internal.Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable reactUserComponent method");
        BaseMembersInjector.injectNetworkUtil(activity, uiEventBus);
        LifecycleManager lifeCycleManager = reactUserComponent.appLifeCycleManager();
        dagger.internal.Preconditions.checkNotNull(lifeCycleManager, "Cannot return null from a non-@Nullable reactUserComponent method");
        BaseMembersInjector.injectLifecycleObserver(activity, lifeCycleManager);
        BaseMembersInjector.injectCommonView(activity, progressHelperProvider.get());
        Tracker tracker = reactUserComponent.tracker();
        dagger.internal.Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable reactUserComponent method");
        BaseMembersInjector.injectTrackingHelper(activity, tracker);
        UserInfo info = reactUserComponent.loggedInUser();
        dagger.internal.Preconditions.checkNotNull(info, "Cannot return null from a non-@Nullable reactUserComponent method");
        BaseMembersInjector.injectUserInfo(activity, info);
        // Each DialogHelper slot gets its own get() call. Whether this slot and the
        // BaseActionActivity slot below hold the same object depends on how dialogHelperProvider
        // is scoped.
        BaseMembersInjector.injectCommonHelper(activity, dialogHelperProvider.get());
        BaseMembersInjector.injectLanguageUtil(activity, uiHelperProvider.get());
        ClearNotificationInteractor clearNotificationInteractor = reactUserComponent.clearNotificationInteractor();
        dagger.internal.Preconditions.checkNotNull(clearNotificationInteractor, "Cannot return null from a non-@Nullable reactUserComponent method");
        BaseMembersInjector.injectInteractor(activity, clearNotificationInteractor);
        ActionTracker actionTracker = reactUserComponent.actionTracker();
        dagger.internal.Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable reactUserComponent method");
        BaseMembersInjector.injectTracker(activity, actionTracker);
        BaseMembersInjector.injectTrackingV3(activity, trackingV3TrackerProvider.get());
        LoginStore loginStore = reactUserComponent.loginStore();
        dagger.internal.Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable reactUserComponent method");
        BaseMembersInjector.injectDataStore(activity, loginStore);
        BaseMembersInjector.injectWhatsappController(activity, createWhatsappLoginController());
        ActionRequiredCounter counter = reactUserComponent.actionRequiredCounter();
        dagger.internal.Preconditions.checkNotNull(counter, "Cannot return null from a non-@Nullable reactUserComponent method");
        BaseActivityMembersInjector.injectActionRequiredCounter(activity, counter);
        ActivityCounter counter1 = reactUserComponent.activityCounter();
        dagger.internal.Preconditions.checkNotNull(counter1, "Cannot return null from a non-@Nullable reactUserComponent method");
        BaseActivityMembersInjector.injectActivityCounter(activity, counter1);
        ChatBadgeUpdateInteractor badgeUpdateInteractor = reactUserComponent.chatBadgeUpdateInteractor();
        dagger.internal.Preconditions.checkNotNull(badgeUpdateInteractor, "Cannot return null from a non-@Nullable reactUserComponent method");
        BaseActivityMembersInjector.injectChatInteractor(activity, badgeUpdateInteractor);
        BaseActivityMembersInjector.injectCommonController(activity, dialogHelperProvider.get());
        // loginCheckHelper() and trackLogHelper() each build a new helper around the LoginStore
        // returned at that moment, so this activity gets its own instances.
        BaseActivityMembersInjector.injectCommonHelper(activity, loginCheckHelper());
        BaseActivityMembersInjector.injectTrackLogger(activity, trackLogHelper());
        // The data bus is requested a second time for the EventBusActivity slot instead of reusing
        // the one above. Each slot receives whatever the parent returns for its own call.
        NetworkEventBus dataEventBus1 = reactUserComponent.dataEventBus();
        dagger.internal.Preconditions.checkNotNull(dataEventBus1, "Cannot return null from a non-@Nullable reactUserComponent method");
        ViewMembersInjector.injectAppUtil(activity, dataEventBus1);
        return activity;
    }


    // The main chat room's interactors that the presenter takes and no other creator builds: the
    // senders and the query over the chat store, the read marker over the badge store, and the
    // ones the room holds only (on the data bus, with the chat store where their name says chat data).

    private ChatReadInteractor chatReadInteractor() {
        return new ChatReadInteractor(Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"), Preconditions.checkNotNull(reactUserComponent.chatBadgeStore(), "Cannot return null from a non-@Nullable reactUserComponent method"), new PChatStore());
    }

    private SendTextChatInteractor sendTextChatInteractor() {
        return new SendTextChatInteractor(Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"), Preconditions.checkNotNull(reactUserComponent.chatStore(), "Cannot return null from a non-@Nullable reactUserComponent method"), new PChatStore(), Preconditions.checkNotNull(reactUserComponent.loggedInUser(), "Cannot return null from a non-@Nullable reactUserComponent method"), Preconditions.checkNotNull(reactUserComponent.jobManager(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    }

    private SendStickerChatInteractor sendStickerChatInteractor() {
        return new SendStickerChatInteractor(Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"), Preconditions.checkNotNull(reactUserComponent.chatStore(), "Cannot return null from a non-@Nullable reactUserComponent method"), new PChatStore(), Preconditions.checkNotNull(reactUserComponent.loggedInUser(), "Cannot return null from a non-@Nullable reactUserComponent method"), Preconditions.checkNotNull(reactUserComponent.jobManager(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    }

    private SendProductChatInteractor sendProductChatInteractor() {
        return new SendProductChatInteractor(Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"), Preconditions.checkNotNull(reactUserComponent.chatStore(), "Cannot return null from a non-@Nullable reactUserComponent method"), new PChatStore(), Preconditions.checkNotNull(reactUserComponent.loggedInUser(), "Cannot return null from a non-@Nullable reactUserComponent method"), Preconditions.checkNotNull(reactUserComponent.jobManager(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    }

    private SendOrderChatInteractor sendOrderChatInteractor() {
        return new SendOrderChatInteractor(Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"), Preconditions.checkNotNull(reactUserComponent.chatStore(), "Cannot return null from a non-@Nullable reactUserComponent method"), new PChatStore(), Preconditions.checkNotNull(reactUserComponent.loggedInUser(), "Cannot return null from a non-@Nullable reactUserComponent method"), Preconditions.checkNotNull(reactUserComponent.jobManager(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    }

    private ChatQueryInteractor chatQueryInteractor() {
        return new ChatQueryInteractor(Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"), Preconditions.checkNotNull(reactUserComponent.chatStore(), "Cannot return null from a non-@Nullable reactUserComponent method"), new PChatStore(), Preconditions.checkNotNull(reactUserComponent.loggedInUser(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    }

    private ChatDataInteractor chatDataInteractor() {
        return new ChatDataInteractor(Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"), Preconditions.checkNotNull(reactUserComponent.chatStore(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    }

    private ChatOrderInteractor chatOrderInteractor() {
        return new ChatOrderInteractor(Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    }

    private CancelOrderInteractor cancelOrderInteractor() {
        return new CancelOrderInteractor(Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    }

    private OrderStatusInteractor orderStatusInteractor() {
        return new OrderStatusInteractor(Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    }

    private HistoryChatInteractor historyChatInteractor() {
        return new HistoryChatInteractor(Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"), Preconditions.checkNotNull(reactUserComponent.chatStore(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    }

    private ChatBroadcastInteractor chatBroadcastInteractor() {
        return new ChatBroadcastInteractor(Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    }

    private ChatMessageStatusInteractor chatMessageStatusInteractor() {
        return new ChatMessageStatusInteractor(Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"), Preconditions.checkNotNull(reactUserComponent.chatStore(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    }

    /**
     * Builds a new ChatPresenter on every call from 43 positional arguments, all resolved before
     * the constructor runs. A null from any parent method therefore throws before a presenter
     * exists. The order must follow the ChatPresenter constructor. Same-typed pairs, such as the
     * two GetOrderListInteractor arguments, compile when swapped but wire the wrong object.
     */
    private ChatPresenter chatPresenter() {
        ChatInteractor chatInteractor = buildChatInteractor();
        ChatReadInteractor readInteractor = chatReadInteractor();
        SendImageChatInteractor sendImageInteractor = buildSendImageChatInteractor();
        ChatBadgeInteractor badgeInteractor = createDefaultInteractor();
        ChatOfferTracker offerTracker = buildChatOrderInteractor();
        ChatRefreshInteractor refreshInteractor = chatRefreshInteractor();
        SendTextChatInteractor sendTextInteractor = sendTextChatInteractor();
        SendStickerChatInteractor sendStickerInteractor = sendStickerChatInteractor();
        SendProductChatInteractor sendProductInteractor = sendProductChatInteractor();
        SendOrderChatInteractor sendOrderInteractor = sendOrderChatInteractor();
        ChatDataInteractor dataInteractor = chatDataInteractor();
        CheckIfUserIsBlockedInteractor blockHandler = createChatBlockHandler();
        ChatOrderInteractor orderInteractor = chatOrderInteractor();
        ImageSaveInteractor imageSaveInteractor = buildImageSaveInteractor();
        FriendListInteractor friendListInteractor = createFriendListInteractor();
        BlacklistInteractor blacklistInteractor = createBlacklistInteractor();
        ChatSyncInteractor syncInteractor = createChatSyncInteractor2();
        SettingConfigStore store = reactUserComponent.settingConfigStore();
        dagger.internal.Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable reactUserComponent method");
        SettingConfigStore store1 = store;
        // buildOrderInteractor() is called once for each of the two GetOrderListInteractor
        // constructor slots, and each slot gets the result of its own call.
        GetOrderListInteractor orderListInteractor = buildOrderInteractor();
        GetOrderListInteractor orderListInteractor1 = buildOrderInteractor();
        ChatNotifyInteractor notifyInteractor = createChatNotifyInteractor();
        UpdateChatCounterInteractor counterInteractor = updateChatCounterInteractor();
        SendFaqChatInteractor sendFaqInteractor = createChatInteractor();
        CancelOrderInteractor cancelOrderInteractor = cancelOrderInteractor();
        GetUserLatestActivityChatInteractor interactor = createUserLatestActivityInteractor();
        ChatFriendsInteractor friendsInteractor = chatFriendsInteractor();
        OrderStatusInteractor orderStatusInteractor = orderStatusInteractor();
        HistoryChatInteractor historyInteractor = historyChatInteractor();
        SearchInSpecificChatInteractor interactor1 = searchInSpecificChatInteractor();
        MessageShortcutInteractor2 shortcutInteractor = createChatShortcutInteractor();
        ChatBroadcastInteractor broadcastInteractor = chatBroadcastInteractor();
        SendVideoChatInteractor sendVideoInteractor = createChatQueryInteractor();
        ChatQueryInteractor queryInteractor = chatQueryInteractor();
        CheckVideoAllowToSendInteractor interactor2 = createCheckVideoAllowToSendInteractor();
        ChatMessageStatusInteractor messageStatusInteractor = chatMessageStatusInteractor();
        ChatListInteractor listInteractor = createChatListInteractor();
        GetInitialMsgIdInteractor interactor3 = buildInitialMsgIdInteractor();
        // The navigator, region config and V3 tracker come from this reactUserComponent's own providers,
        // not from the parent, and are not null-checked here.
        Navigator navigator = uiHelperProvider.get();
        StickerManager stickerManager = reactUserComponent.stickerManager();
        dagger.internal.Preconditions.checkNotNull(stickerManager, "Cannot return null from a non-@Nullable reactUserComponent method");
        StickerManager stickerManager1 = stickerManager;
        RegionConfig config = regionConfigProvider.get();
        TrackingV3Tracker trackingV3Tracker = trackingV3TrackerProvider.get();
        UserInfo info = reactUserComponent.loggedInUser();
        dagger.internal.Preconditions.checkNotNull(info, "Cannot return null from a non-@Nullable reactUserComponent method");
        UserInfo info1 = info;
        FeatureToggleManager toggleManager = reactUserComponent.featureToggleManager();
        dagger.internal.Preconditions.checkNotNull(toggleManager, "Cannot return null from a non-@Nullable reactUserComponent method");
        FeatureToggleManager toggleManager1 = toggleManager;
        // Argument order here is the only link to the constructor parameters. Adding or removing a
        // ChatPresenter dependency means changing this list at the same position.
        return new ChatPresenter(chatInteractor, readInteractor, sendImageInteractor, badgeInteractor, offerTracker,
                refreshInteractor, sendTextInteractor, sendStickerInteractor, sendProductInteractor, sendOrderInteractor,
                dataInteractor, blockHandler, orderInteractor, imageSaveInteractor, friendListInteractor,
                blacklistInteractor, syncInteractor, store1, orderListInteractor, orderListInteractor1,
                notifyInteractor, counterInteractor, sendFaqInteractor, cancelOrderInteractor, interactor,
                friendsInteractor, orderStatusInteractor, historyInteractor, interactor1, shortcutInteractor,
                broadcastInteractor, sendVideoInteractor, queryInteractor, interactor2, messageStatusInteractor,
                listInteractor, interactor3, navigator, stickerManager1, config, trackingV3Tracker, info1,
                toggleManager1);
    }


    /**
     * Builds a new helper per call, bound to the LoginStore the parent returns at that moment.
     */
    private LoginPresenter2 loginCheckHelper() {
        LoginStore loginStore = reactUserComponent.loginStore();
        dagger.internal.Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable reactUserComponent method");
        LoginStore loginStore1 = loginStore;
        return new LoginPresenter2(loginStore1);
    }


    /**
     * The message list builder and converter are created new for each interactor and never shared
     * between interactors.
     */
    private GetChatMessageInteractor saToAgentGetChatMessagesInteractor() {
        NetworkEventBus dataEventBus = reactUserComponent.dataEventBus();
        dagger.internal.Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable reactUserComponent method");
        NetworkEventBus dataEventBus1 = dataEventBus;
        SAToAgentChatMessageStore store = reactUserComponent.toAgentChatMessageStore();
        dagger.internal.Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable reactUserComponent method");
        SAToAgentChatMessageStore store1 = store;
        MessageListBuilder messageListBuilder = new MessageListBuilder();
        DateHeaderInjector messageConverter = new DateHeaderInjector();
        return new GetChatMessageInteractor(dataEventBus1, store1, messageListBuilder, messageConverter);
    }


    /**
     * Builds a new helper per call, like loginCheckHelper(), around the current LoginStore.
     */
    private TrackLogHelper trackLogHelper() {
        LoginStore loginStore = reactUserComponent.loginStore();
        dagger.internal.Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable reactUserComponent method");
        LoginStore loginStore1 = loginStore;
        return new TrackLogHelper(loginStore1);
    }


    /**
     * Text cells receive only the UI event bus. Nothing else on the view is touched here.
     */
    private ChatTextItemView injectChatTextItemView(ChatTextItemView itemView) {
        EventBusHelper uiEventBus = reactUserComponent.uiEventBus();
        dagger.internal.Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable reactUserComponent method");
        ChatTextItemViewInjector.injectSettings(
itemView, uiEventBus);
        return itemView;
    }


    /**
     * The layout gets the presenter scope, then a presenter from its own productListPresenter()
     * call, then the action bar. Each injected layout triggers one presenter request.
     */
    private ProductListLayout injectProductListLayout(ProductListLayout layout) {
        ProductBaseMembersInjector.injectSettings(layout, presenterScopeProvider.get());
        ProductBaseMembersInjector.injectPresenter(layout, createChatProductPresenter());
        ProductBaseMembersInjector.injectActivity(layout, actionBarProvider.get());
        return layout;
    }


    /**
     * Makes its own chatOfferTracker() call rather than reusing the tracker handed to
     * ChatPresenter. Each presenter gets the result of a separate call.
     */
    private OfferPresenter offerPresenter() {
        return new OfferPresenter(offerInteractor(), buildChatOrderInteractor());
    }


    /** Loads the offered item's detail; the stores are new per call, as the other item interactors'. */
    private com.dalveren.app.domain.interactor.ItemDetailInteractor offerInteractor() {
        return new com.dalveren.app.domain.interactor.ItemDetailInteractor(Preconditions.checkNotNull(
                reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"),
                new ChatDraftStore(), new ItemStore());
    }



    /**
     * Pairs the data bus with the sub-account conversation info store. Both must be non-null or
     * construction stops with a NullPointerException.
     */
    private SAToAgentGetChatRoomInfoInteractor saToAgentGetChatRoomInfoInteractor() {
        NetworkEventBus dataEventBus = reactUserComponent.dataEventBus();
        dagger.internal.Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable reactUserComponent method");
        NetworkEventBus dataEventBus1 = dataEventBus;
        SAConversationInfoStore store = reactUserComponent.subAccountConversationInfoStore();
        dagger.internal.Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable reactUserComponent method");
        SAConversationInfoStore store1 = store;
        return new SAToAgentGetChatRoomInfoInteractor(dataEventBus1, store1);
    }


    /**
     * Builds a new interactor per call around the data bus and the parent's FriendsModule.
     */
    private ChatFriendsInteractor chatFriendsInteractor() {
        NetworkEventBus dataEventBus = reactUserComponent.dataEventBus();
        dagger.internal.Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable reactUserComponent method");
        NetworkEventBus dataEventBus1 = dataEventBus;
        FriendsModule module = reactUserComponent.friendsModule();
        dagger.internal.Preconditions.checkNotNull(module, "Cannot return null from a non-@Nullable reactUserComponent method");
        FriendsModule module1 = module;
        return new ChatFriendsInteractor(dataEventBus1, module1);
    }


    /**
     * Builds a new counter interactor per call around the data bus and the parent's FriendsModule.
     */
    private UpdateChatCounterInteractor updateChatCounterInteractor() {
        NetworkEventBus dataEventBus = reactUserComponent.dataEventBus();
        dagger.internal.Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable reactUserComponent method");
        FriendsModule module = reactUserComponent.friendsModule();
        dagger.internal.Preconditions.checkNotNull(module, "Cannot return null from a non-@Nullable reactUserComponent method");
        return new UpdateChatCounterInteractor(dataEventBus, module);
    }


    /**
     * The in-chat search of the main chat room, on the chat search API this component provides.
     */
    private SearchInSpecificChatInteractor searchInSpecificChatInteractor() {
        NetworkEventBus dataEventBus = reactUserComponent.dataEventBus();
        dagger.internal.Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable reactUserComponent method");
        return new SearchInSpecificChatInteractor(dataEventBus, apiProvider.get());
    }


    /**
     * Injects a ChatPresenter built by chatPresenter(), so every detail view gets its own
     * presenter, and its 43 dependencies are resolved when the view is injected. A null from the
     * parent for any later field throws after the presenter and the fields before it are already
     * set.
     */
    private ChatAdapterFactory injectBaseChatDetailView(ChatAdapterFactory view) {
        BaseChatDetailViewMembersInjector.injectPresenter(view, chatPresenter());
        BaseChatDetailViewMembersInjector.injectLocale(view, presenterScopeProvider.get());
        BaseChatDetailViewMembersInjector.injectNavigator(view, uiHelperProvider.get());
        BaseChatDetailViewMembersInjector.injectActivity(view, activityProvider.get());
        BaseChatDetailViewMembersInjector.injectNoticeHost(view, progressHelperProvider.get());
        BaseChatDetailViewMembersInjector.injectActionBar(view, actionBarProvider.get());
        SettingConfigStore store = reactUserComponent.settingConfigStore();
        dagger.internal.Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable reactUserComponent method");
        BaseChatDetailViewMembersInjector.injectSettings(view, store);
        ForbiddenZoneStore forbiddenZoneStore = reactUserComponent.forbiddenZoneStore();
        dagger.internal.Preconditions.checkNotNull(forbiddenZoneStore, "Cannot return null from a non-@Nullable reactUserComponent method");
        BaseChatDetailViewMembersInjector.injectChatStore(view, forbiddenZoneStore);
        UserInfo info = reactUserComponent.loggedInUser();
        dagger.internal.Preconditions.checkNotNull(info, "Cannot return null from a non-@Nullable reactUserComponent method");
        BaseChatDetailViewMembersInjector.injectUserInfo(view, info);
        BaseChatDetailViewMembersInjector.injectTracker(view, trackingV3TrackerProvider.get());
        FriendsModule module = reactUserComponent.friendsModule();
        dagger.internal.Preconditions.checkNotNull(module, "Cannot return null from a non-@Nullable reactUserComponent method");
        BaseChatDetailViewMembersInjector.injectFriendsModule(view, module);
        BaseChatDetailViewMembersInjector.injectLifecycle(view, activityLifecycleProvider.get());
        FeatureToggleManager toggleManager = reactUserComponent.featureToggleManager();
        dagger.internal.Preconditions.checkNotNull(toggleManager, "Cannot return null from a non-@Nullable reactUserComponent method");
        BaseChatDetailViewMembersInjector.injectPrefs(view, toggleManager);
        // The com.dalveren.navigator.Navigator comes from navigator2() on the parent, while the Navigator injected
        // above comes from uiHelperProvider. Both must be kept as separate fields.
        com.dalveren.navigator.Navigator appNavigator = reactUserComponent.navigator2();
        dagger.internal.Preconditions.checkNotNull(appNavigator, "Cannot return null from a non-@Nullable reactUserComponent method");
        BaseChatDetailViewMembersInjector.injectNavigator(view, appNavigator);

        // The filter state is the last field set. Code in the view that reads it must not run
        // before injection has finished.
        BaseChatDetailViewMembersInjector.injectFilterState(view, chatFilterStateProvider.get());
        return view;
    }


    /**
     * Both event buses are fetched from the parent separately. The presenter comes from a fresh
     * productEventPresenter() call for each item view.
     */
    private ProductSelectItemLayout injectProductSelectItemView(ProductSelectItemLayout itemView) {
        EventBusHelper uiEventBus = reactUserComponent.uiEventBus();
        dagger.internal.Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable reactUserComponent method");
        ProductSelectItemMembersInjector.injectNavigator(itemView, uiEventBus);
        NetworkEventBus dataEventBus = reactUserComponent.dataEventBus();
        dagger.internal.Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable reactUserComponent method");
        ProductSelectItemMembersInjector.injectUserManager(itemView, dataEventBus);
        ProductSelectItemMembersInjector.injectSettings(itemView, presenterScopeProvider.get());
        ProductSelectItemMembersInjector.injectPresenter(itemView, createProductPresenter());
        return itemView;
    }


    /**
     * The three biz-chat stores are passed as chat store, message store and badge store. Their
     * types differ, so a misordering fails to compile. bizChatBffApi() is resolved last and is not
     * null-checked here.
     */
    private MarkAsReadBizMessageInteractor bizChatMessageInteractor() {
        NetworkEventBus dataEventBus = reactUserComponent.dataEventBus();
        dagger.internal.Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable reactUserComponent method");
        NetworkEventBus dataEventBus1 = dataEventBus;
        BizChatStore store = reactUserComponent.bizChatStore();
        dagger.internal.Preconditions.checkNotNull(store, "Cannot return null from a non-@Nullable reactUserComponent method");
        BizChatStore store1 = store;
        BizChatMessageStore store2 = reactUserComponent.bizChatMessageStore();
        dagger.internal.Preconditions.checkNotNull(store2, "Cannot return null from a non-@Nullable reactUserComponent method");
        BizChatMessageStore store3 = store2;
        BizChatBadgeStore store4 = reactUserComponent.bizChatBadgeStore();
        dagger.internal.Preconditions.checkNotNull(store4, "Cannot return null from a non-@Nullable reactUserComponent method");
        BizChatBadgeStore store5 = store4;
        SendMarkAsReadInteractor bffApi = buildBizChatBffApi();
        return new MarkAsReadBizMessageInteractor(dataEventBus1, store1, store3, store5, bffApi);
    }


  /**
   * Dependencies are resolved in constructor-argument order. If any one is null, the throw happens
   * before the interactor is built. The MessageIdFetcher comes from createChatBadgeHelper.
   */
  private SAToAgentGetRenderingInfoInteractor createToAgentChatInteractor() {
    NetworkEventBus dataEventBus = reactUserComponent.dataEventBus();
    if (dataEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable reactUserComponent method");
    }
    MessageIdFetcher messageIdFetcher = createChatBadgeHelper();
    SAConversationInfoStore conversationInfoStore = reactUserComponent.subAccountConversationInfoStore();
    if (conversationInfoStore == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable reactUserComponent method");
    }
    SubaccountChatApi subaccountChatApi = reactUserComponent.subAccountAPI();
    if (subaccountChatApi == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable reactUserComponent method");
    }
    return new SAToAgentGetRenderingInfoInteractor(dataEventBus, messageIdFetcher, conversationInfoStore, subaccountChatApi);
  }


  /**
   * Takes the same chatStore and jobManager pair as createChatHelperD, but builds a resender
   * instead of a video sender.
   */
  private ChatMessageResender createChatHelper() {
    ChatStore chatStore = reactUserComponent.chatStore();
    if (chatStore == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable reactUserComponent method");
    }
    JobManager jobManager = reactUserComponent.jobManager();
    if (jobManager == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable reactUserComponent method");
    }
    return new ChatMessageResender(chatStore, jobManager);
  }


  /**
   * Only the interactor member is set here. The same EmailHelper is returned so the call can be
   * chained.
   */
  private EmailHelper injectEmailModule(EmailHelper emailModule) {
    EmailHelperMembersInjector.injectInteractor(emailModule, buildImageSaveInteractor());
    return emailModule;
  }


  /**
   * Fills members in three layers: BaseMembersInjector, then BaseActivityMembersInjector, then
   * ViewMembersInjector. A null from any accessor throws partway through. Fields set before that
   * point stay set on the instance, so it is left partly injected.
   */
  private SAToAgentChatActivity injectToAgentChatBase(SAToAgentChatActivity instance) {
    NetworkEventBus dataEventBus = reactUserComponent.dataEventBus();
    if (dataEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable reactUserComponent method");
    }
    BaseMembersInjector.injectAppUtil(instance, dataEventBus);
    EventBusHelper uiEventBus = reactUserComponent.uiEventBus();
    if (uiEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable reactUserComponent method");
    }
    BaseMembersInjector.injectNetworkUtil(instance, uiEventBus);
    LifecycleManager lifeCycleManager = reactUserComponent.appLifeCycleManager();
    if (lifeCycleManager == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable reactUserComponent method");
    }
    BaseMembersInjector.injectLifecycleObserver(instance, lifeCycleManager);
    // commonProvider2, dialogProvider, uiHelperProvider and trackerProvider are read through get()
    // at this point. dialogProvider.get() is called again below for the activity layer. The two
    // fields hold one object only if that provider returns the same one both times.
    BaseMembersInjector.injectCommonView(instance, commonProvider2.get());
    Tracker tracker = reactUserComponent.tracker();
    if (tracker == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable reactUserComponent method");
    }
    BaseMembersInjector.injectTrackingHelper(instance, tracker);
    UserInfo userInfo = reactUserComponent.loggedInUser();
    if (userInfo == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable reactUserComponent method");
    }
    BaseMembersInjector.injectUserInfo(instance, userInfo);
    BaseMembersInjector.injectCommonHelper(instance, dialogProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, uiHelperProvider.get());
    ClearNotificationInteractor clearNotificationInteractor = reactUserComponent.clearNotificationInteractor();
    if (clearNotificationInteractor == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable reactUserComponent method");
    }
    BaseMembersInjector.injectInteractor(instance, clearNotificationInteractor);
    ActionTracker actionTracker = reactUserComponent.actionTracker();
    if (actionTracker == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable reactUserComponent method");
    }
    BaseMembersInjector.injectTracker(instance, actionTracker);
    BaseMembersInjector.injectTrackingV3(instance, trackerProvider.get());
    LoginStore loginStore = reactUserComponent.loginStore();
    if (loginStore == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable reactUserComponent method");
    }
    BaseMembersInjector.injectDataStore(instance, loginStore);
    // createWhatsappLoginController builds a new controller on every injection.
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
    ActionRequiredCounter actionRequiredCounter = reactUserComponent.actionRequiredCounter();
    if (actionRequiredCounter == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable reactUserComponent method");
    }
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, actionRequiredCounter);
    ActivityCounter activityCounter = reactUserComponent.activityCounter();
    if (activityCounter == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable reactUserComponent method");
    }
    BaseActivityMembersInjector.injectActivityCounter(instance, activityCounter);
    ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = reactUserComponent.chatBadgeUpdateInteractor();
    if (chatBadgeUpdateInteractor == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable reactUserComponent method");
    }
    BaseActivityMembersInjector.injectChatInteractor(instance, chatBadgeUpdateInteractor);
    BaseActivityMembersInjector.injectCommonController(instance, dialogProvider.get());
    // createCommonPresenter and createTrackLogHelper also build new objects for each injection.
    // They are not shared with other injected instances.
    BaseActivityMembersInjector.injectCommonHelper(instance, createCommonPresenter());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
    // Fetched again instead of reusing the earlier dataEventBus local. The view-level field is set
    // apart from the base-level one and gets whatever the accessor returns now.
    NetworkEventBus viewDataEventBus = reactUserComponent.dataEventBus();
    if (viewDataEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable reactUserComponent method");
    }
    ViewMembersInjector.injectAppUtil(instance, viewDataEventBus);
    return instance;
  }


  /**
   * Each call builds a new interactor from the data event bus and the BizChatApi.
   */
  private CheckConversationClearedInteractor createBizChatInteractor3() {
    NetworkEventBus dataEventBus = reactUserComponent.dataEventBus();
    if (dataEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable reactUserComponent method");
    }
    BizChatApi bizChatApi = reactUserComponent.bizChatApi();
    if (bizChatApi == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable reactUserComponent method");
    }
    return new CheckConversationClearedInteractor(dataEventBus, bizChatApi);
  }


  private ChatMessageInteractor2 createChatBadgeInteractor2() {
    NetworkEventBus dataEventBus = reactUserComponent.dataEventBus();
    if (dataEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable reactUserComponent method");
    }
    ChatStore chatStore = reactUserComponent.chatStore();
    if (chatStore == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable reactUserComponent method");
    }
    // PChatStore is made with new here rather than taken from the reactUserComponent. Each interactor built
    // by this method therefore holds its own instance.
    PChatStore pChatStore = new PChatStore();
    ChatBadgeStore chatBadgeStore = reactUserComponent.chatBadgeStore();
    if (chatBadgeStore == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable reactUserComponent method");
    }
    ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = reactUserComponent.chatBadgeUpdateInteractor();
    if (chatBadgeUpdateInteractor == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable reactUserComponent method");
    }
    // The chat list's "mark unread" (ChatMessageInteractor2); the argument order matches the locals
    // resolved above.
    return ChatMessageInteractor2Factory.create(dataEventBus, chatStore, pChatStore, chatBadgeStore, chatBadgeUpdateInteractor);
  }


  /**
   * Each call builds new media and message helpers, and neither is shared with other interactors.
   * createSAMessageHelper in turn resolves its own jobManager and user.
   */
  private SAToAgentSendImageChatInteractor createSendImageInteractor() {
    NetworkEventBus dataEventBusProvider = reactUserComponent.dataEventBus();
    if (dataEventBusProvider == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable reactUserComponent method");
    }
    SASendMediaMessageHelper mediaMessageHelper = createSendMediaHelper();
    ToAgentSendMessageHelper toAgentSendMessageHelper = createSAMessageHelper();
    SettingConfigStore configStore = reactUserComponent.settingConfigStore();
    if (configStore == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable reactUserComponent method");
    }
    return new SAToAgentSendImageChatInteractor(dataEventBusProvider,
            mediaMessageHelper,
            toAgentSendMessageHelper,
            configStore);
  }


  /**
   * Same inputs as createChatHelper. Each call makes a separate VideoChatSender.
   */
  private VideoChatSender createChatHelperD() {
    ChatStore chatStore = reactUserComponent.chatStore();
    if (chatStore == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable reactUserComponent method");
    }
    JobManager jobManager = reactUserComponent.jobManager();
    if (jobManager == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable reactUserComponent method");
    }
    return new VideoChatSender(chatStore, jobManager);
  }


  /**
   * Only the UI event bus is set on the FAQ feedback cell.
   */
  private FaqFeedbackView injectChatCell(FaqFeedbackView faqFeedbackView) {
    EventBusHelper uiEventBus = reactUserComponent.uiEventBus();
    if (uiEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable reactUserComponent method");
    }
    ViewHolderMembersInjector.injectEventBus(faqFeedbackView, uiEventBus);
    return faqFeedbackView;
  }


  /**
   * ChatOptionsView gets the UI event bus through injectComponent, not through a setter named for
   * the bus.
   */
  private ChatOptionsView injectToAgentPresenter(ChatOptionsView chatOptionsView) {
    EventBusHelper uiEventBus = reactUserComponent.uiEventBus();
    if (uiEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable reactUserComponent method");
    }
    ChatOptionsViewInjector.injectComponent(chatOptionsView, uiEventBus);
    return chatOptionsView;
  }


  /**
   * PChatStore is built here too rather than taken from the reactUserComponent, so it is not shared with
   * the one created in createChatBadgeInteractor2.
   */
  private CheckBroadcastWhitelistInteractor createBroadcastInteractor() {
    NetworkEventBus dataEventBus = reactUserComponent.dataEventBus();
    if (dataEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable reactUserComponent method");
    }
    BroadcastApi broadcastApi = reactUserComponent.broadcastApi();
    if (broadcastApi == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable reactUserComponent method");
    }
    PChatStore pChatStore = new PChatStore();
    TimeFormatter timeFormatter = reactUserComponent.timeUtil();
    if (timeFormatter == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable reactUserComponent method");
    }
    return new CheckBroadcastWhitelistInteractor(dataEventBus, broadcastApi, pChatStore, timeFormatter);
  }


  /**
   * Each call makes a new interactor over the current data event bus and chat store.
   */
  private MarkExpiredProcessingVideoMessageAsFailedInteractor createChatInteractor4() {
    NetworkEventBus dataEventBus = reactUserComponent.dataEventBus();
    if (dataEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable reactUserComponent method");
    }
    ChatStore chatStore = reactUserComponent.chatStore();
    if (chatStore == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable reactUserComponent method");
    }
    return new MarkExpiredProcessingVideoMessageAsFailedInteractor(dataEventBus, chatStore);
  }


  /**
   * The helper keeps the UserInfo resolved when it is built. It does not re-read the logged-in
   * user later.
   */
  private ToAgentSendMessageHelper createSAMessageHelper() {
    JobManager jobManagerProvider = reactUserComponent.jobManager();
    if (jobManagerProvider == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable reactUserComponent method");
    }
    SAToAgentChatMessageStore toAgentChatMessageStoreProvider = reactUserComponent.toAgentChatMessageStore();
    if (toAgentChatMessageStoreProvider == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable reactUserComponent method");
    }
    SAConversationHelper saConversationHelper = buildSubAccountHelper();
    UserInfo userInfoProvider = reactUserComponent.loggedInUser();
    if (userInfoProvider == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable reactUserComponent method");
    }
    return new ToAgentSendMessageHelper(jobManagerProvider,
            toAgentChatMessageStoreProvider,
            saConversationHelper,
            userInfoProvider);
  }


  /**
   * Each presenter gets its own user-shop and product interactors, built fresh in this call.
   */
  private UserShopProductPresenter createUserShopProductPresenter() {
    UserInfo userInfo = reactUserComponent.loggedInUser();
    if (userInfo == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable reactUserComponent method");
    }
    OfferMakeInteractor userShopInteractor = buildProductInteractor();
    ProductSearchInteractor productInteractor = createProductInteractor();

    return new UserShopProductPresenter(userInfo, userShopInteractor, productInteractor);
  }


  /**
   * Runs the same base and activity layers as injectToAgentChatBase, in the same order, with no
   * ViewMembersInjector step at the end. A null from any accessor leaves the earlier fields set.
   */
  private com.dalveren.app.ui.filepreview.FilePreviewBaseActivity injectFilePreviewActivity(
      com.dalveren.app.ui.filepreview.FilePreviewBaseActivity instance) {
    NetworkEventBus dataEventBus = reactUserComponent.dataEventBus();
    if (dataEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable reactUserComponent method");
    }
    BaseMembersInjector.injectAppUtil(instance, dataEventBus);
    EventBusHelper uiEventBus = reactUserComponent.uiEventBus();
    if (uiEventBus == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable reactUserComponent method");
    }
    BaseMembersInjector.injectNetworkUtil(instance, uiEventBus);
    LifecycleManager lifeCycleManager = reactUserComponent.appLifeCycleManager();
    if (lifeCycleManager == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable reactUserComponent method");
    }
    BaseMembersInjector.injectLifecycleObserver(instance, lifeCycleManager);
    BaseMembersInjector.injectCommonView(instance, commonProvider2.get());
    Tracker tracker = reactUserComponent.tracker();
    if (tracker == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable reactUserComponent method");
    }
    BaseMembersInjector.injectTrackingHelper(instance, tracker);
    UserInfo userInfo = reactUserComponent.loggedInUser();
    if (userInfo == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable reactUserComponent method");
    }
    BaseMembersInjector.injectUserInfo(instance, userInfo);
    BaseMembersInjector.injectCommonHelper(instance, dialogProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, uiHelperProvider.get());
    ClearNotificationInteractor clearNotificationInteractor = reactUserComponent.clearNotificationInteractor();
    if (clearNotificationInteractor == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable reactUserComponent method");
    }
    BaseMembersInjector.injectInteractor(instance, clearNotificationInteractor);
    ActionTracker actionTracker = reactUserComponent.actionTracker();
    if (actionTracker == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable reactUserComponent method");
    }
    BaseMembersInjector.injectTracker(instance, actionTracker);
    BaseMembersInjector.injectTrackingV3(instance, trackerProvider.get());
    LoginStore loginStore = reactUserComponent.loginStore();
    if (loginStore == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable reactUserComponent method");
    }
    BaseMembersInjector.injectDataStore(instance, loginStore);
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
    ActionRequiredCounter actionRequiredCounter = reactUserComponent.actionRequiredCounter();
    if (actionRequiredCounter == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable reactUserComponent method");
    }
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, actionRequiredCounter);
    ActivityCounter activityCounter = reactUserComponent.activityCounter();
    if (activityCounter == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable reactUserComponent method");
    }
    BaseActivityMembersInjector.injectActivityCounter(instance, activityCounter);
    ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = reactUserComponent.chatBadgeUpdateInteractor();
    if (chatBadgeUpdateInteractor == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable reactUserComponent method");
    }
    BaseActivityMembersInjector.injectChatInteractor(instance, chatBadgeUpdateInteractor);
    BaseActivityMembersInjector.injectCommonController(instance, dialogProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createCommonPresenter());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
    return instance;
  }


  /**
   * Fills each of the view's fields through its injector setter; the fabric client goes to
   * injectShopUtils and the presenter scope to injectChatUtils.
   */
  private SAToAgentChatView injectToAgentChatView(SAToAgentChatView instance) {
    SAToAgentChatViewMembersInjector.injectActivity(instance, activityProvider.get());
    // createToAgentChatPresenter makes a new presenter for every injected view.
    SAToAgentChatViewMembersInjector.injectPresenter(instance, createToAgentChatPresenter());
    ForbiddenZoneStore forbiddenZoneStore = reactUserComponent.forbiddenZoneStore();
    if (forbiddenZoneStore == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable reactUserComponent method");
    }
    SAToAgentChatViewMembersInjector.injectDataStore(instance, forbiddenZoneStore);
    SAToAgentChatViewMembersInjector.injectContextHelper(instance, commonProvider2.get());
    SAToAgentChatViewMembersInjector.injectActionBarController(instance, actionBarProvider.get());
    UserInfo userInfo = reactUserComponent.loggedInUser();
    if (userInfo == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable reactUserComponent method");
    }
    SAToAgentChatViewMembersInjector.injectUserInfo(instance, userInfo);
    FabricClient fabricClient = reactUserComponent.fabricClient();
    if (fabricClient == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable reactUserComponent method");
    }
    SAToAgentChatViewMembersInjector.injectShopUtils(instance, fabricClient);
    SAToAgentChatViewMembersInjector.injectChatUtils(instance, presenterScopeProvider.get());
    return instance;
  }


  /**
   * Each call yields a new interactor paired with its own new BlockUserStore. The store is not
   * shared between handlers.
   */
  private com.dalveren.app.ui.chat2.block.CheckIfUserIsBlockedInteractor createChatBlockHandler() {
    NetworkEventBus dataEventBus = reactUserComponent.dataEventBus();
    Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable reactUserComponent method");
    return com.dalveren.app.ui.chat2.block.CheckIfUserIsBlockedInteractor_Factory.newInstance(dataEventBus,
        com.dalveren.app.data.store.BlockUserStoreFactory.create());
  }


  /**
   * A new presenter with a fresh shortcut interactor on every call, so two quick-reply screens
   * never share state through this method.
   */
  private QuickReplyPresenter createQuickReplyPresenter() {
    return new QuickReplyPresenter(createChatShortcutInteractor());
  }


  /**
   * The message helper is built fresh per interactor and is not shared with the video interactor.
   */
  private SAToAgentSendTextChatInteractor createSAToAgentSendTextChatInteractor() {
    NetworkEventBus dataEventBus = reactUserComponent.dataEventBus();
    Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable reactUserComponent method");
    com.dalveren.app.ui.subaccount.domain.chatroom.helper.ToAgentSendMessageHelper messageHelper = createSAMessageHelper();
    return new SAToAgentSendTextChatInteractor(dataEventBus, messageHelper);
  }


  /**
   * The controller is created first and then gets its remaining members injected. It must not be
   * returned or used before injectWhatsappLoginController has run.
   */
  private WhatsappLoginReceiveController createWhatsappLoginController() {
    FeatureToggleManager featureToggleManager = reactUserComponent.featureToggleManager();
    Preconditions.checkNotNull(featureToggleManager, "Cannot return null from a non-@Nullable reactUserComponent method");
    WhatsappLoginReceiveController controller =
        com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginReceiveControllerFactory.newInstance(featureToggleManager);
    injectWhatsappLoginController(controller);
    return controller;
  }


  /**
   * The presenter scope, action bar, activity and loading overlay are cached for this reactUserComponent, so
   * every FilePreviewView injected here shares them. The presenter object is new for each view.
   */
  private com.dalveren.app.ui.filepreview.FilePreviewView injectFilePreview(
      com.dalveren.app.ui.filepreview.FilePreviewView instance) {
    com.dalveren.app.ui.filepreview.FilePreviewInjector.injectPresenterScope(instance, presenterScopeProvider.get());
    com.dalveren.app.ui.filepreview.FilePreviewInjector.injectPresenter(instance, createFilePreviewView());
    com.dalveren.app.ui.filepreview.FilePreviewInjector.injectActionBar(instance, actionBarProvider.get());
    com.dalveren.app.ui.filepreview.FilePreviewInjector.injectActivity(instance, activityProvider.get());
    com.dalveren.app.ui.filepreview.FilePreviewInjector.injectLoadingOverlay(instance, loadingOverlayProvider.get());
    return instance;
  }


  /**
   * The two interactors come from different builder methods, and each call creates new ones.
   */
  private com.dalveren.app.ui.chat2.MessageShortcutPresenter createQuickReplyManagePresenter() {
    return new com.dalveren.app.ui.chat2.MessageShortcutPresenter(createChatShortcutInteractor(), createChatShortcutInteractor2());

  }


  /**
   * Both helpers are created anew for each interactor. Only the event bus and the settings store
   * come from the reactUserComponent, and both must be non-null or the call throws before anything is
   * constructed.
   */
  private SAToAgentSendVideoChatInteractor createSAToAgentSendVideoChatInteractor() {
    NetworkEventBus dataEventBus = reactUserComponent.dataEventBus();
    Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable reactUserComponent method");
    com.dalveren.app.ui.subaccount.domain.chatroom.helper.ToAgentSendMessageHelper messageHelper = createSAMessageHelper();
    SASendMediaMessageHelper mediaHelper = createSendMediaHelper();
    SettingConfigStore settingConfigStore = reactUserComponent.settingConfigStore();
    Preconditions.checkNotNull(settingConfigStore, "Cannot return null from a non-@Nullable reactUserComponent method");
    return new SAToAgentSendVideoChatInteractor(dataEventBus, messageHelper, mediaHelper, settingConfigStore);
  }


  /**
   * Order matters here: several providers are assigned inside the argument list of an earlier
   * factory call and then reused further down (loginStoreProvider, inAppUpdateStoreProvider,
   * dataEventBusProvider, settingConfigStoreProvider, regionConfigStoreProvider,
   * retrofitProvider). Moving a line that reuses one above the line that assigns it would hand a
   * null provider to a factory.
   */
  private void initialize(
      com.dalveren.app.activity.ActivityModule activityModule,
      ChatApiModule chatApiModule,
      com.dalveren.app.react.dagger2.ReactUserComponent reactUserComponent) {
    // DoubleCheck.provider caches the first instance it creates, so each wrapped provider yields
    // one shared object for the lifetime of this reactUserComponent. Providers that are not wrapped, such
    // as the ReactUserComponent wrappers and the plain factories below, are not cached here.
    uiHelperProvider = DoubleCheck.provider(com.dalveren.app.activity.UtilFactory.create(activityModule));
    presenterScopeProvider = DoubleCheck.provider(com.dalveren.app.activity.UtilServiceFactory.create(activityModule));
    screenHelperProvider = DoubleCheck.provider(com.dalveren.app.activity.CommonUiHelperFactory.create(activityModule));
    permissionsHelperProvider = DoubleCheck.provider(com.dalveren.app.activity.PermissionsFactory.create(activityModule,
        loginStoreProvider = new LoginStoreProvider(reactUserComponent),
        permissionRequestStoreProvider = new PermissionStoreProvider(reactUserComponent)));
    // Java evaluates arguments left to right, so inAppUpdateStoreProvider is assigned inside the
    // nested ShopeeInAppUpdate call before it is read again as the second argument of the outer
    // call. Both calls therefore share the same provider object.
    inAppUpdateAddonProvider = DoubleCheck.provider(com.dalveren.app.activity.InAppUpdateProviderFactory.create(activityModule,
        inAppUpdateCoreProvider = DoubleCheck.provider(com.dalveren.app.activity.InAppUpdateFactory.create(activityModule,
            activityProvider = DoubleCheck.provider(com.dalveren.app.activity.ActivityFactory.create(activityModule)),
            inAppUpdateStoreProvider = new InAppUpdateStoreProvider(reactUserComponent),
            activityTrackerProvider = new ActivityTrackerProvider(reactUserComponent))),
        inAppUpdateStoreProvider));
    actionBarProvider = DoubleCheck.provider(com.dalveren.app.activity.ActionBarFactory.create(activityModule));
        alertHelperProvider = DoubleCheck.provider(com.dalveren.app.activity.CommonControllerFactory.create(activityModule,
        dataEventBusProvider = new DataEventBusProvider(reactUserComponent)));
    trackingV3Provider = DoubleCheck.provider(com.dalveren.app.activity.TrackingV3Factory.create(activityModule,
        settingConfigStoreProvider = new SettingConfigStoreProvider(reactUserComponent)));
    whatsappUrlApiProvider = new WhatsappAuthApiProvider(reactUserComponent);
    whatsappAuthStoreProvider = new WhatsappAuthStoreProvider(reactUserComponent);
    // This provider is not wrapped in DoubleCheck, so each get() builds the interactor again from
    // the three providers. Wrapping it would change it into one shared instance.
    whatsappAuthInteractorProvider = com.dalveren.app.domain.interactor.auth.AuthInteractorFactory.create(
        dataEventBusProvider, whatsappUrlApiProvider, whatsappAuthStoreProvider);
    screenTrackerProvider = new MarketingTrackingSessionProvider(reactUserComponent);
    userLoginStoreProvider = new UserLoginStoreProvider(reactUserComponent);
    // The tracking session depends on the cached TrackingV3, so every session built here shares
    // one TrackingV3 instance.
    whatsappLoginTrackingSessionProvider =
        com.dalveren.app.ui.auth2.whatsapp.tracking.WhatsappLoginTrackingSessionFactory.create(trackingV3Provider);
    shopeeNavigatorProvider = new NavigatorProvider(reactUserComponent);
    // RedirectHelper receives both the activity-level Navigator and the separate
    // com.dalveren.navigator.Navigator. They are distinct types, so the two arguments cannot be
    // swapped.
    redirectHelperProvider = com.dalveren.app.util.redirect.RedirectHelperFactory.create(uiHelperProvider, shopeeNavigatorProvider);
    userInfoProvider = new UserInfoProvider(reactUserComponent);
    uploadManagerProvider = new UploadManagerProvider(reactUserComponent);
    actionTrackerProvider = new ActionTrackerProvider(reactUserComponent);
    // AppSessionManager is not cached here either. It needs loginStoreProvider and
    // settingConfigStoreProvider, which are assigned earlier inside other calls, so this line must
    // stay after them.
    appSessionManagerProvider = com.dalveren.app.util.AppSessionManagerFactory.create(userInfoProvider, uiHelperProvider,
        settingConfigStoreProvider, shopeeNavigatorProvider, uploadManagerProvider, actionTrackerProvider, loginStoreProvider);
    regionConfigProvider = DoubleCheck.provider(com.dalveren.app.activity.RegionConfigFactory.create(activityModule,
        regionConfigStoreProvider = new RegionConfigStoreProvider(reactUserComponent)));
    // The Retrofit adapter is created inline and kept in retrofitProvider, while the resulting
    // ChatSearchApi is cached once per reactUserComponent.
    chatSearchApiProvider = DoubleCheck.provider(ChatApiModule_ProvideChatApiFactory.create(chatApiModule,
        retrofitProvider = new RetrofitProvider(reactUserComponent)));
    uiStatusStoreProvider = new UiStatusStoreProvider(reactUserComponent);
    stickerManagerProvider = new StickerManagerProvider(reactUserComponent);
    activityLifecycleProvider = DoubleCheck.provider(com.dalveren.app.activity.LifecycleCallbacksFactory.create(activityModule));
    // Filter state is cached, so every chat screen using this reactUserComponent reads and writes the same
    // ChatFilterState.
    chatFilterStateProvider = DoubleCheck.provider(com.dalveren.app.ui.chat2.ChatFilterStateFactory.getInstance());
    reactInstanceManagerProvider = new ReactInstanceManagerProvider(reactUserComponent);
    // Cached like the filter state, so all users of this reactUserComponent share one MediaBrowserData.
    mediaBrowserDataProvider = DoubleCheck.provider(com.dalveren.app.ui.chat2.mediabrowser.data.MediaBrowserDataFactory.getInstance());

    // The bindings the pieces read under other names share the providers above.
    dialogHelperProvider = alertHelperProvider;
    dialogProvider = alertHelperProvider;
    commonHelperProvider = alertHelperProvider;
    commonDialogHelperProvider = alertHelperProvider;
    eventBusProvider = dataEventBusProvider;
    commonProvider2 = DoubleCheck.provider(com.dalveren.app.activity.CommonUiFactory.create(activityModule));
    loadingOverlayProvider = commonProvider2;
    commonViewHelperProvider = commonProvider2;
    progressHelperProvider = commonProvider2;
    avatarLoaderProvider = screenHelperProvider;
    permissionStoreProvider = permissionRequestStoreProvider;
    permissionManagerProvider = permissionsHelperProvider;
    permissionServiceProvider = permissionsHelperProvider;
    inAppUpdateProvider = inAppUpdateAddonProvider;
    shopeeInAppUpdateProvider = inAppUpdateAddonProvider;
    settingConfigStore = settingConfigStoreProvider;
    trackerProvider = trackingV3Provider;
    trackingV3TrackerProvider = trackingV3Provider;
    loginInteractor = whatsappAuthInteractorProvider;
    marketingTrackingSession = screenTrackerProvider;
    userLoginStore = userLoginStoreProvider;
    navigatorProvider = shopeeNavigatorProvider;
    appNavigatorProvider = shopeeNavigatorProvider;
    navigator2Provider = shopeeNavigatorProvider;
    redirectProvider = redirectHelperProvider;
    commonProvider = appSessionManagerProvider;
    apiProvider = chatSearchApiProvider;
    dataStoreProvider = uiStatusStoreProvider;
    chatPresenterProvider = chatFilterStateProvider;
    a2Provider = presenterScopeProvider;
    actionBarControllerProvider = actionBarProvider;
  }


  /**
   * Members are injected in class-hierarchy order: BaseActivity first, then BaseActionActivity,
   * then BaseChatActivity. Each reactUserComponent value is null-checked before it is injected, so a null
   * from the reactUserComponent throws partway through and leaves the activity only partly injected.
   */
  private SAToBuyerChatActivity injectSAToBuyerChatActivity(SAToBuyerChatActivity activity) {
    NetworkEventBus dataEventBus = reactUserComponent.dataEventBus();
    Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable reactUserComponent method");
    com.dalveren.app.ui.base.BaseMembersInjector.injectAppUtil(activity, dataEventBus);
    EventBusHelper uiEventBus = reactUserComponent.uiEventBus();
    Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable reactUserComponent method");
    com.dalveren.app.ui.base.BaseMembersInjector.injectNetworkUtil(activity, uiEventBus);
    com.dalveren.app.application.lifecycle.LifecycleManager lifeCycleManager = reactUserComponent.appLifeCycleManager();
    Preconditions.checkNotNull(lifeCycleManager, "Cannot return null from a non-@Nullable reactUserComponent method");
    com.dalveren.app.ui.base.BaseMembersInjector.injectLifecycleObserver(activity, lifeCycleManager);
    com.dalveren.app.ui.base.BaseMembersInjector.injectCommonView(activity, commonProvider2.get());
    com.dalveren.app.tracking.Tracker tracker = reactUserComponent.tracker();
    Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable reactUserComponent method");
    com.dalveren.app.ui.base.BaseMembersInjector.injectTrackingHelper(activity, tracker);
    UserInfo userInfo = reactUserComponent.loggedInUser();
    Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable reactUserComponent method");
    com.dalveren.app.ui.base.BaseMembersInjector.injectUserInfo(activity, userInfo);
    com.dalveren.app.ui.base.BaseMembersInjector.injectCommonHelper(activity, alertHelperProvider.get());
    com.dalveren.app.ui.base.BaseMembersInjector.injectLanguageUtil(activity, uiHelperProvider.get());
    com.dalveren.app.domain.interactor.ClearNotificationInteractor clearNotificationInteractor = reactUserComponent.clearNotificationInteractor();
    Preconditions.checkNotNull(clearNotificationInteractor, "Cannot return null from a non-@Nullable reactUserComponent method");
    com.dalveren.app.ui.base.BaseMembersInjector.injectInteractor(activity, clearNotificationInteractor);
    ActionTracker actionTracker = reactUserComponent.actionTracker();
    Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable reactUserComponent method");
    com.dalveren.app.ui.base.BaseMembersInjector.injectTracker(activity, actionTracker);
    com.dalveren.app.ui.base.BaseMembersInjector.injectTrackingV3(activity, trackingV3Provider.get());
    LoginStore loginStore = reactUserComponent.loginStore();
    Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable reactUserComponent method");
    com.dalveren.app.ui.base.BaseMembersInjector.injectDataStore(activity, loginStore);
    // A new WhatsappLoginReceiveController is built for each injected activity. It is not shared.
    com.dalveren.app.ui.base.BaseMembersInjector.injectWhatsappController(activity, createWhatsappLoginController());
    ActionRequiredCounter actionRequiredCounter = reactUserComponent.actionRequiredCounter();
    Preconditions.checkNotNull(actionRequiredCounter, "Cannot return null from a non-@Nullable reactUserComponent method");
    com.dalveren.app.ui.base.BaseActivityMembersInjector.injectActionRequiredCounter(activity, actionRequiredCounter);
    ActivityCounter activityCounter = reactUserComponent.activityCounter();
    Preconditions.checkNotNull(activityCounter, "Cannot return null from a non-@Nullable reactUserComponent method");
    com.dalveren.app.ui.base.BaseActivityMembersInjector.injectActivityCounter(activity, activityCounter);
    com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = reactUserComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable reactUserComponent method");
    com.dalveren.app.ui.base.BaseActivityMembersInjector.injectChatInteractor(activity, chatBadgeUpdateInteractor);
    // alertHelperProvider is cached, so BaseActivity and BaseActionActivity receive the same
    // AlertHelper instance.
    com.dalveren.app.ui.base.BaseActivityMembersInjector.injectCommonController(activity, alertHelperProvider.get());
    com.dalveren.app.ui.base.BaseActivityMembersInjector.injectCommonHelper(activity, createCommonPresenter());
    com.dalveren.app.ui.base.BaseActivityMembersInjector.injectTrackLogger(activity, createTrackLogHelper());
    // EventBusActivity has its own data event bus field, separate from the BaseActivity one set
    // above. It is filled by a second call to reactUserComponent.dataEventBus() rather than by reusing the
    // earlier local.
    NetworkEventBus chatDataEventBus = reactUserComponent.dataEventBus();
    Preconditions.checkNotNull(chatDataEventBus, "Cannot return null from a non-@Nullable reactUserComponent method");
    com.dalveren.app.ui.base.ViewMembersInjector.injectAppUtil(activity, chatDataEventBus);
    return activity;
  }


  /**
   * Null-checks both the event bus and the chat API before building, so a missing API fails here
   * rather than inside the interactor.
   */
  private CheckVideoAllowToSendInteractor createCheckVideoAllowToSendInteractor() {
    NetworkEventBus dataEventBus = reactUserComponent.dataEventBus();
    Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable reactUserComponent method");
    com.dalveren.app.network.http.api.ChatApi chatApi = reactUserComponent.chatApi();
    Preconditions.checkNotNull(chatApi, "Cannot return null from a non-@Nullable reactUserComponent method");
    return new CheckVideoAllowToSendInteractor(dataEventBus, chatApi);
  }


  /**
   * The logged-in user is required. A null from reactUserComponent.loggedInUser() throws before either
   * interactor is built.
   */
  private com.dalveren.app.ui.chat2.product.myshop.ProductListPresenter createMyShopProductPresenter() {
    UserInfo userInfo = reactUserComponent.loggedInUser();
    Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable reactUserComponent method");
    ItemListInteractor itemInteractor = createChatInteractor8();
    com.dalveren.app.domain.interactor.product.ProductSearchInteractor productInteractor = createProductInteractor();
    return new com.dalveren.app.ui.chat2.product.myshop.ProductListPresenter(userInfo, itemInteractor, productInteractor);
  }


  /**
   * Fills the base members first, then the base-activity members. This sequence matches
   * injectChatShortcutsActivity line for line, so a member added to one screen is likely needed in
   * the other.
   */
  private ChatHistoryActivity injectSAChatRoom(ChatHistoryActivity instance) {
    BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(reactUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(reactUserComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    BaseMembersInjector.injectCommonView(instance, commonProvider2.get());
    BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(reactUserComponent.tracker(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(reactUserComponent.loggedInUser(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    // dialogProvider is read here and again for the common controller further down. Unless that
    // provider is scoped, the two members receive separate CommonHelper instances.
    BaseMembersInjector.injectCommonHelper(instance, dialogProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, uiHelperProvider.get());
    BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(reactUserComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(reactUserComponent.actionTracker(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    BaseMembersInjector.injectTrackingV3(instance, trackerProvider.get());
    BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(reactUserComponent.loginStore(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    // A new controller is requested for every injected activity; it is not taken from a Provider
    // field.
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(reactUserComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(reactUserComponent.activityCounter(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(reactUserComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    BaseActivityMembersInjector.injectCommonController(instance, dialogProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createCommonPresenter());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
    return instance;
  }


  private OfferHistoryPresenter createOfferHistoryPresenter() {
    // The presenter receives its interactors from fresh build calls rather than shared fields.
    // Only the setting store comes straight from the reactUserComponent.
    return new OfferHistoryPresenter(buildProductQueryInteractor(), createChatListInteractor(), uiHelperProvider.get(), buildChatOrderInteractor(), (SettingConfigStore) Preconditions.checkNotNull(reactUserComponent.settingConfigStore(), "Cannot return null from a non-@Nullable reactUserComponent method"));
  }


  /**
   * Returns a new com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ChatHistoryPresenter on each call, so views injected through injectSAToBuyerView
   * never share one.
   */
  private com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ChatHistoryPresenter createSAToBuyerPresenter() {
    return new com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ChatHistoryPresenter(createToBuyerChatMessageInteractor());
  }


  /**
   * Fills the four sharing members. The file helper comes from createFileManager on each call, not
   * from the reactUserComponent.
   */
  private AutomaticSharingHelper injectAutomaticSharingHelper(AutomaticSharingHelper instance) {
    AutomaticSharingHelperMembersInjector.injectTwitterClient(instance, Preconditions.checkNotNull(reactUserComponent.twitterClient(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    AutomaticSharingHelperMembersInjector.injectSessionStore(instance, Preconditions.checkNotNull(reactUserComponent.uiStatusStore(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    AutomaticSharingHelperMembersInjector.injectSharingSettings(instance, uiHelperProvider.get());
    AutomaticSharingHelperMembersInjector.injectFileHelper(instance, createFileManager());
    return instance;
  }


  /**
   * The tab listener comes from avatarLoaderProvider, read once per injected view.
   */
  private MaterialTabView injectMaterialTabView(MaterialTabView instance) {
    MaterialTabViewMembersInjector.injectTabListener(instance, avatarLoaderProvider.get());
    return instance;
  }


  /**
   * The presenter is created per view, while the user session and chat model come from Provider
   * fields. Whether those two are shared depends on how their providers are scoped.
   */
  private ChatHistoryView injectSAToBuyerView(ChatHistoryView instance) {
    ChatHistoryViewInjector.injectUserSession(instance, presenterScopeProvider.get());
    ChatHistoryViewInjector.injectPresenter(instance, createSAToBuyerPresenter());
    ChatHistoryViewInjector.injectChatModel(instance, chatPresenterProvider.get());
    return instance;
  }


  private ChatBadgeInteractorImpl createBadgeInteractor() {
    // The factory takes its arguments by position: data bus, a new PChatStore, badge store, chat
    // store, badge update interactor. Reordering them only compiles if the types still line up, so
    // keep this order.
    return com.dalveren.app.domain.interactor.ChatBadgeInteractorImpl_Factory.newChatBadgeInteractorImpl((NetworkEventBus) Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"), new PChatStore(), (ChatBadgeStore) Preconditions.checkNotNull(reactUserComponent.chatBadgeStore(), "Cannot return null from a non-@Nullable reactUserComponent method"), (ChatStore) Preconditions.checkNotNull(reactUserComponent.chatStore(), "Cannot return null from a non-@Nullable reactUserComponent method"), Preconditions.checkNotNull(reactUserComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable reactUserComponent method"));
  }


  private OfferPopupPresenter createChatPopupPresenter() {
    // Six collaborators are passed by position. Each interactor is built anew for this presenter
    // rather than shared with other presenters.
    return new OfferPopupPresenter((UserInfo) Preconditions.checkNotNull(reactUserComponent.loggedInUser(), "Cannot return null from a non-@Nullable reactUserComponent method"), (EventBusHelper) Preconditions.checkNotNull(reactUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"), createDefaultInteractor(), buildChatP2PInteractor(), createChatSyncInteractor(), buildChatOrderInteractor());
  }


  private ToBuyerMessageSender createSAToBuyerChatPresenter() {
    // Eight interactors are passed by position in the order the ToBuyerMessageSender constructor
    // expects: text, image, video, room, product, offer reply, order, evaluation. A new set is
    // built on every call.
    return new ToBuyerMessageSender(createSendTextChatInteractor(), createToBuyerImageInteractor(), createSendVideoInteractor(), createChatRoomInteractor(), createSendProductChatInteractor(), createSaReplyOfferInteractor(), createSendOrderChatInteractor(), createToBuyerEvaluationInteractor());
  }


  /**
   * Only the image loader member is filled. It comes from uiHelperProvider.
   */
  private AvatarView injectAvatarView(AvatarView instance) {
    AvatarViewMembersInjector.injectImageLoaderHelper(instance, uiHelperProvider.get());
    return instance;
  }


  /**
   * Same member sequence as injectSAChatRoom. Both screens draw on the same providers and create
   * methods, so a change to one list usually belongs in the other.
   */
  private ChatShortcutsActivity injectChatShortcutsActivity(ChatShortcutsActivity instance) {
    BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(reactUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(reactUserComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    BaseMembersInjector.injectCommonView(instance, commonProvider2.get());
    BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(reactUserComponent.tracker(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(reactUserComponent.loggedInUser(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    BaseMembersInjector.injectCommonHelper(instance, dialogProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, uiHelperProvider.get());
    BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(reactUserComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(reactUserComponent.actionTracker(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    BaseMembersInjector.injectTrackingV3(instance, trackerProvider.get());
    BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(reactUserComponent.loginStore(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(reactUserComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(reactUserComponent.activityCounter(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(reactUserComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    BaseActivityMembersInjector.injectCommonController(instance, dialogProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createCommonPresenter());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
    return instance;
  }


  /**
   * Fills three members straight from the reactUserComponent, each null-checked. No Provider field is
   * involved, so nothing here depends on the Provider fields being set.
   */
  private com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ChatOptionsView injectSAToBuyerSettings(com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ChatOptionsView instance) {
    com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ChatOptionsViewInjector.injectChatComponent(instance, Preconditions.checkNotNull(reactUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ChatOptionsViewInjector.injectSettingConfigStore(instance, Preconditions.checkNotNull(reactUserComponent.settingConfigStore(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ChatOptionsViewInjector.injectUserSettings(instance, Preconditions.checkNotNull(reactUserComponent.featureToggleManager(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    return instance;
  }


  private OfferProductPresenter createOfferMakePresenter() {
    // Like createOfferHistoryPresenter, this gets a fresh order interactor per call and takes the
    // setting store from the reactUserComponent.
    return new OfferProductPresenter(buildProductInteractor(), uiHelperProvider.get(), buildChatOrderInteractor(), (SettingConfigStore) Preconditions.checkNotNull(reactUserComponent.settingConfigStore(), "Cannot return null from a non-@Nullable reactUserComponent method"));
  }


  private SubAccountMessageBuilder createSAConversationDataSource() {
    // The item, draft and order stores are new for each builder. Only the conversation info store
    // is taken from the reactUserComponent and may be shared.
    return new SubAccountMessageBuilder(new ItemStore(), new ChatDraftStore(), new OrderStore(), (SAConversationInfoStore) Preconditions.checkNotNull(reactUserComponent.subAccountConversationInfoStore(), "Cannot return null from a non-@Nullable reactUserComponent method"));
  }


    /**
     * Fills the base fields first, then the activity-level ones. The same sequence appears in
     * injectChat2; keep the two in step when adding a field to either base class. Returns the same
     * instance it was given.
     */
    private com.dalveren.app.ui.bizchat.BizChatActivity injectBizChat(BizChatActivity instance) {
        // Each dependency is fetched from the parent again on every injection. checkNotNull throws
        // a NullPointerException carrying the message below, so a parent that breaks its non-null
        // contract fails here, not later inside the activity.
        BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(reactUserComponent.dataEventBus(),
                "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(reactUserComponent.uiEventBus(),
                "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(reactUserComponent.appLifeCycleManager(),
                "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseMembersInjector.injectCommonView(instance, commonProvider2.get());
        BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(reactUserComponent.tracker(),
                "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(reactUserComponent.loggedInUser(),
                "Cannot return null from a non-@Nullable reactUserComponent method"));
        // This provider is read again at the activity level below. Both fields get the same object
        // only if this provider returns the same object on each call.
        BaseMembersInjector.injectCommonHelper(instance, dialogProvider.get());
        BaseMembersInjector.injectLanguageUtil(instance, uiHelperProvider.get());
        BaseMembersInjector
                .injectInteractor(instance, Preconditions.checkNotNull(reactUserComponent.clearNotificationInteractor(),
                        "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(reactUserComponent.actionTracker(),
                "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseMembersInjector.injectTrackingV3(instance, trackerProvider.get());
        BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(reactUserComponent.loginStore(),
                "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
        BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(
                reactUserComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(
                reactUserComponent.activityCounter(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(
                reactUserComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        // This is a second get() on the provider already used for the base-level common helper.
        BaseActivityMembersInjector.injectCommonController(instance, dialogProvider.get());
        BaseActivityMembersInjector.injectCommonHelper(instance, createCommonPresenter());
        BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
        return instance;
    }


    /**
     * Same fields and order as injectBizChat, applied to the chat2 activity. Returns the same
     * instance it was given.
     */
    private com.dalveren.app.ui.chat2.ChatActivity injectChat2(ChatActivity instance) {
        BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(reactUserComponent.dataEventBus(),
                "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(reactUserComponent.uiEventBus(),
                "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(reactUserComponent.appLifeCycleManager(),
                "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseMembersInjector.injectCommonView(instance, commonProvider2.get());
        BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(reactUserComponent.tracker(),
                "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(reactUserComponent.loggedInUser(),
                "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseMembersInjector.injectCommonHelper(instance, dialogProvider.get());
        BaseMembersInjector.injectLanguageUtil(instance, uiHelperProvider.get());
        BaseMembersInjector
                .injectInteractor(instance, Preconditions.checkNotNull(reactUserComponent.clearNotificationInteractor(),
                        "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(reactUserComponent.actionTracker(),
                "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseMembersInjector.injectTrackingV3(instance, trackerProvider.get());
        BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(reactUserComponent.loginStore(),
                "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
        BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(
                reactUserComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(
                reactUserComponent.activityCounter(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(
                reactUserComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseActivityMembersInjector.injectCommonController(instance, dialogProvider.get());
        BaseActivityMembersInjector.injectCommonHelper(instance, createCommonPresenter());
        BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
        return instance;
    }


    /**
     * Wires the sub-account to-buyer chat view. The presenter is built fresh for each view, so
     * views never share presenter state.
     */
    private SAToBuyerChatView injectSAToBuyerChatView(SAToBuyerChatView instance) {
        SAToBuyerChatViewMembersInjector.injectMScope(instance, presenterScopeProvider.get());
        SAToBuyerChatViewMembersInjector
                .injectMPresenter(instance, createSAToBuyerChatPresenter2());
        SAToBuyerChatViewMembersInjector.injectForbiddenZoneStore(instance, Preconditions.checkNotNull(
                reactUserComponent.forbiddenZoneStore(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        SAToBuyerChatViewMembersInjector.injectMProgress(instance, commonProvider2.get());
        SAToBuyerChatViewMembersInjector
                .injectMActionBar(instance, actionBarProvider.get());
        SAToBuyerChatViewMembersInjector.injectMUserInfo(instance, Preconditions.checkNotNull(
                reactUserComponent.loggedInUser(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        SAToBuyerChatViewMembersInjector.injectMFabricClient(instance, Preconditions.checkNotNull(
                reactUserComponent.fabricClient(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        SAToBuyerChatViewMembersInjector.injectMActivity(instance, activityProvider.get());
        // Constructed with new here, so every view gets its own menu builder rather than a shared
        // one.
        SAToBuyerChatViewMembersInjector
                .injectActionFactory(instance, new ActionBarMenuBuilder());
        // Also a fresh instance per view.
        SAToBuyerChatViewMembersInjector
                .injectActivityResultParser(instance, new TransferResultParser());
        SAToBuyerChatViewMembersInjector.injectNavigator(instance, uiHelperProvider.get());
        return instance;
    }


    private com.dalveren.app.ui.chat2.order.OrderListPresenter createOrderAdapter() {
        return new com.dalveren.app.ui.chat2.order.OrderListPresenter(buildOrderInteractor());
    }


    /**
     * The constructor takes positional arguments. If two neighbouring parameters share a type,
     * swapping them still compiles but silently changes which object fills each role. Keep this
     * order matched to the SAToBuyerChatPresenter constructor.
     */
    private SAToBuyerChatPresenter createSAToBuyerChatPresenter2() {
        return new SAToBuyerChatPresenter(createToBuyerChatRoomInteractor(),
                createToBuyerConversationInteractor(), buildSubAccountInteractor(),
                createSAToBuyerChatPresenter(), buildDeleteMessagesInteractor(),
                buildSubAccountChatRoomInteractor(), createSaToBuyerInteractor(),
                createSaToBuyerChatInteractor(), createSearchInSpecificChatInteractor(),
                createFriendListInteractor(), createToBuyerChatroomFilter(),
                buildSubAccountChatroomInteractor(), uiHelperProvider.get(),
                Preconditions.checkNotNull(reactUserComponent.settingConfigStore(),
                        "Cannot return null from a non-@Nullable reactUserComponent method"));
    }


    /**
     * DoubleCheck.lazy resolves each provider at most once, on the first get() of that Lazy, and
     * then keeps returning the cached object. Each call to this method builds new Lazy wrappers,
     * so two interactors never share one resolution.
     */
    private GetStickerInfoInteractor createGetStickerInfoInteractor() {
        // the store and the sticker manager are resolved lazily
        return GetStickerInfoInteractorFactory
                .newInstance(Preconditions.checkNotNull(reactUserComponent.dataEventBus(),
                        "Cannot return null from a non-@Nullable reactUserComponent method"),
                        DoubleCheck.lazy(dataStoreProvider), DoubleCheck.lazy(stickerManagerProvider));
    }


    /**
     * The block-ads check is created as a new object for this interactor alone and is not shared
     * with other users.
     */
    private PerformBlockAdsInteractor createPerformBlockAdsInteractor() {
        return new PerformBlockAdsInteractor(
                Preconditions.checkNotNull(reactUserComponent.dataEventBus(),
                        "Cannot return null from a non-@Nullable reactUserComponent method"),
                Preconditions.checkNotNull(reactUserComponent.chatApi(),
                        "Cannot return null from a non-@Nullable reactUserComponent method"),
                new com.dalveren.app.domain.interactor.chat.CheckUserBlockAdsInteractor(
                        Preconditions.checkNotNull(reactUserComponent.chatApi(),
                                "Cannot return null from a non-@Nullable reactUserComponent method"),
                        com.dalveren.app.data.store.ChatStoreFactory.newInstance()));
    }


    /**
     * A new DateHeaderInjector is created for each message interactor.
     */
    private ToBuyerChatMessageInteractor createToBuyerChatMessageInteractor() {
        return new ToBuyerChatMessageInteractor(
                Preconditions.checkNotNull(reactUserComponent.dataEventBus(),
                        "Cannot return null from a non-@Nullable reactUserComponent method"),
                Preconditions.checkNotNull(reactUserComponent.toBuyerChatMessageStore(),
                        "Cannot return null from a non-@Nullable reactUserComponent method"),
                createSubAccountChatDomain(), buildSubAccountInfoBuilder(),
                new DateHeaderInjector());
    }


    /**
     * Mirrors injectSAToBuyerChatView for the business chat view. It uses the same forbidden-zone
     * store, loading overlay, action bar and activity sources, but a different presenter.
     */
    private BizChatView injectBizChatView(BizChatView instance) {
        BizChatViewMembersInjector.injectUtilityHelper(instance, presenterScopeProvider.get());
        BizChatViewMembersInjector.injectPresenter(instance, createBizChatPresenter());
        BizChatViewMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(
                reactUserComponent.forbiddenZoneStore(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        BizChatViewMembersInjector
                .injectCommonActivityHelper(instance, commonProvider2.get());
        BizChatViewMembersInjector
                .injectActionBarController(instance, actionBarProvider.get());
        BizChatViewMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(
                reactUserComponent.loggedInUser(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        BizChatViewMembersInjector.injectLocaleHelper(instance, Preconditions.checkNotNull(
                reactUserComponent.fabricClient(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        BizChatViewMembersInjector.injectActivity(instance, activityProvider.get());
        return instance;
    }


    /**
     * Sets the view's fields and returns the same instance. Each call builds a presenter once
     * through createQuickReplyManagePresenter() and calls get() once on each provider it uses.
     */
    private ChatShortcutView2 injectChatView(final ChatShortcutView2 view) {
        ChatShortcutViewMembersInjector.injectLifecycleHelper(view, commonProvider2.get());
        ChatShortcutViewMembersInjector.injectEventBus(view, a2Provider.get());
        ChatShortcutViewMembersInjector.injectPresenter(view, this.createQuickReplyManagePresenter());
        // Taken straight from the parent reactUserComponent, not through a provider field; a null store
        // throws here during injection.
        ChatShortcutViewMembersInjector.injectSettingConfigStore(view, Preconditions.checkNotNull(reactUserComponent.settingConfigStore(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        ChatShortcutViewMembersInjector.injectActivity(view, activityProvider.get());
        ChatShortcutViewMembersInjector.injectAppHelper(view, uiHelperProvider.get());
        return view;
    }


    private ReactPageHost injectSdkView(final ReactPageHost sdkView) {
        // DoubleCheck.lazy defers the lookup to the view's first get() and then caches the result
        // in that Lazy. Each injectSdkView call creates a new Lazy, so the cache is per view, not
        // shared between views.
        ReactPageHostMembersInjector.injectReactInstanceManager(sdkView, DoubleCheck.lazy(reactInstanceManagerProvider));
        ReactPageHostMembersInjector.injectActivityTracker(sdkView, DoubleCheck.lazy(activityTrackerProvider));
        // Unlike the two lazy fields above, the permission service is resolved immediately, during
        // injection.
        ReactPageHostMembersInjector.injectPermissionsManager(sdkView, permissionManagerProvider.get());
        return sdkView;
    }


  /**
   * Builds a GetShopItemsInteractor. The product list store comes from the parent, while the item
   * and draft stores are new on every call.
   */
  private GetShopItemsInteractor createToBuyerChatInteractor() {
    NetworkEventBus dataEventBus2Value = Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method");
    ProductListStore productListStoreValue = Preconditions.checkNotNull(reactUserComponent.productListStore(), "Cannot return null from a non-@Nullable reactUserComponent method");
    ItemStore itemStoreValue = new ItemStore();
    ChatDraftStore chatDraftStoreValue = new ChatDraftStore();
    return new GetShopItemsInteractor(dataEventBus2Value, productListStoreValue, itemStoreValue, chatDraftStoreValue);
  }


    /**
     * Populates five fields on an existing client and returns it. Both the tracker and the user
     * info come from the parent reactUserComponent and fail fast on null.
     */
    private BottomSheetClient injectBottomSheetClient(final BottomSheetClient instance) {
        BottomSheetClientInjector.injectGateway(instance, this.buildEventHelper());
        BottomSheetClientInjector.injectAccountHelper(instance, a2Provider.get());
        BottomSheetClientInjector.injectSettingConfigStore(instance, Preconditions.checkNotNull(reactUserComponent.settingConfigStore(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        BottomSheetClientInjector.injectTracker(instance, Preconditions.checkNotNull(reactUserComponent.tracker(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        BottomSheetClientInjector.injectUserInfo(instance, Preconditions.checkNotNull(reactUserComponent.loggedInUser(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        return instance;
    }


    private com.dalveren.app.ui.chat2.product.myshop.ProductListBaseView injectMyShopProductView(final com.dalveren.app.ui.chat2.product.myshop.ProductListBaseView view) {
        ProductListMembersInjector.injectPresenterScope(view, a2Provider.get());
        ProductListMembersInjector.injectPresenter(view, this.createMyShopProductPresenter());
        ProductListMembersInjector.injectActivity(view, activityProvider.get());
        ProductListMembersInjector.injectActionBar(view, actionBarProvider.get());
        return view;
    }


    private ScamPopupView injectScamView(final ScamPopupView view) {
        ScamPopupMembersInjector.injectHelper(view, uiHelperProvider.get());
        return view;
    }


    private FetchUnreadChatInteractor createChatBadgeResyncInteractor() {
        // Every call asks the reactUserComponent for chatBadgeResyncManager(); the interactor holds
        // whatever that returns at construction time.
        return new FetchUnreadChatInteractor(Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"), Preconditions.checkNotNull(reactUserComponent.chatApi(), "Cannot return null from a non-@Nullable reactUserComponent method"), Preconditions.checkNotNull(reactUserComponent.chatBadgeResyncManager(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    }


    private SAToBuyerGetChatRoomInfoInteractor createToBuyerConversationInteractor() {
        return new SAToBuyerGetChatRoomInfoInteractor(Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"), Preconditions.checkNotNull(reactUserComponent.subAccountConversationInfoStore(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    }


    private BuyNowView injectBuyView(final BuyNowView instance) {
        // buildHelper runs on every injection, so each BuyView gets its own result from
        // buildBuyHelper().
        BuyNowMembersInjector.injectAddToCartPresenter(instance, this.buildBuyHelper());
        BuyNowMembersInjector.injectPresenterScope(instance, a2Provider.get());
        BuyNowMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(reactUserComponent.loggedInUser(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        // Two separate trackers are injected: reactUserComponent.tracker() here and trackerProvider (a
        // TrackingV3Tracker) on the next line. They fill different fields and are not
        // interchangeable.
        BuyNowMembersInjector.injectAppTracker(instance, Preconditions.checkNotNull(reactUserComponent.tracker(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        BuyNowMembersInjector.injectTracker(instance, trackerProvider.get());
        BuyNowMembersInjector.injectRegionConfig(instance, regionConfigProvider.get());
        BuyNowMembersInjector.injectSettingConfig(instance, Preconditions.checkNotNull(reactUserComponent.settingConfigStore(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        BuyNowMembersInjector.injectFeatureToggleManager(instance, Preconditions.checkNotNull(reactUserComponent.featureToggleManager(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        BuyNowMembersInjector.injectNavigator(instance, uiHelperProvider.get());
        BuyNowMembersInjector.injectChatInteractor(instance, this.createConversationInteractor());
        BuyNowMembersInjector.injectEventBusHelper(instance, Preconditions.checkNotNull(reactUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        BuyNowMembersInjector.injectActivity(instance, activityProvider.get());
        return instance;
    }


    private com.dalveren.app.react.modules.ui.navigator.NavigatorHelper injectNavigatorModule(final com.dalveren.app.react.modules.ui.navigator.NavigatorHelper instance) {
        // All three fields are lazy, so none of them is resolved during injection. Each one
        // resolves at most once per injected helper, on its first get().
        NavigatorHelperMembersInjector.injectRedirectHelper(instance, DoubleCheck.lazy(redirectProvider));
        NavigatorHelperMembersInjector.injectSessionManager(instance, DoubleCheck.lazy(commonProvider));
        NavigatorHelperMembersInjector.injectNavigator(instance, DoubleCheck.lazy(uiHelperProvider));
        return instance;
    }


    private com.dalveren.app.ui.actionbar.ActionBarView2 injectActionBarViewMembers(final com.dalveren.app.ui.actionbar.ActionBarView2 view) {
        SearchViewMembersInjector.injectUiEventBus(view, Preconditions.checkNotNull(reactUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        SearchViewMembersInjector.injectPresenterScope(view, a2Provider.get());
        SearchViewMembersInjector.injectSearchHelper(view, this.createActionBarBuilder());
        SearchViewMembersInjector.injectNavigator(view, uiHelperProvider.get());
        SearchViewMembersInjector.injectFeatureToggleManager(view, Preconditions.checkNotNull(reactUserComponent.featureToggleManager(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        return view;
    }


    private FileDownloadInteractor createFileDownloadInteractor() {
        // The OkHttpClient is fetched from the parent reactUserComponent on each call; reuse across
        // interactors depends on what the reactUserComponent returns.
        return new FileDownloadInteractor(Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"), Preconditions.checkNotNull(reactUserComponent.okHttpClient(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    }


    private MessageInteractor createMessageInteractor() {
        // Each call passes a fresh ChatBadgeStore2, so two message interactors never share one
        // store.
        return MessageInteractorFactory.create(Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"), new ChatBadgeStore2());
    }


    private SAToBuyerGetRenderingInfoInteractor createToBuyerChatRoomInteractor() {
        // Takes five collaborators; only the badge helper is built locally, and the rest come from
        // the parent reactUserComponent with null checks.
        return new SAToBuyerGetRenderingInfoInteractor(Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"), Preconditions.checkNotNull(reactUserComponent.subAccountConversationInfoStore(), "Cannot return null from a non-@Nullable reactUserComponent method"), this.createChatBadgeHelper(), Preconditions.checkNotNull(reactUserComponent.subAccountAPI(), "Cannot return null from a non-@Nullable reactUserComponent method"), Preconditions.checkNotNull(reactUserComponent.subAccountConversationStore(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    }


    /**
     * Base-class members (BaseMembersInjector) are set before activity-level members
     * (BaseActivityMembersInjector). Keep that order when adding fields, so supertype state exists
     * before subtype injection.
     */
    /** The base activity's members of a chat screen (the buy sheet, the product picker). */
    private <T extends com.dalveren.app.ui.base.BaseActivity2> T injectBuyChatView(final T instance) {
        BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(reactUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(reactUserComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseMembersInjector.injectCommonView(instance, commonProvider2.get());
        BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(reactUserComponent.tracker(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(reactUserComponent.loggedInUser(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        // dialogProvider.get() is also called for injectCommonController below. The two fields
        // hold one shared instance only if that provider caches.
        BaseMembersInjector.injectCommonHelper(instance, dialogProvider.get());
        BaseMembersInjector.injectLanguageUtil(instance, uiHelperProvider.get());
        BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(reactUserComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(reactUserComponent.actionTracker(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseMembersInjector.injectTrackingV3(instance, trackerProvider.get());
        BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(reactUserComponent.loginStore(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        // A new controller is built for every injected activity.
        BaseMembersInjector.injectWhatsappController(instance, this.createWhatsappLoginController());
        // Activity-level fields start here; each one comes from the parent reactUserComponent and throws on
        // null.
        BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(reactUserComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(reactUserComponent.activityCounter(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(reactUserComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseActivityMembersInjector.injectCommonController(instance, dialogProvider.get());
        // createCommonPresenter() and createTrackLogHelper() run once per injected activity, so
        // neither result is shared across activities.
        BaseActivityMembersInjector.injectCommonHelper(instance, this.createCommonPresenter());
        BaseActivityMembersInjector.injectTrackLogger(instance, this.createTrackLogHelper());
        return instance;
    }


    private com.dalveren.app.ui.chat2.offer.history.OfferHistoryItemView injectOfferHistoryView(final com.dalveren.app.ui.chat2.offer.history.OfferHistoryItemView view) {
        OfferHistoryItemViewInjector.injectActivity(view, activityProvider.get());
        // uiHelperProvider supplies the Navigator that fills the offer actions field, the same
        // provider that feeds injectNavigator elsewhere.
        OfferHistoryItemViewInjector.injectOfferActions(view, uiHelperProvider.get());
        OfferHistoryItemViewInjector.injectEventBus(view, Preconditions.checkNotNull(reactUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        OfferHistoryItemViewInjector.injectUserInfo(view, Preconditions.checkNotNull(reactUserComponent.loggedInUser(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        return view;
    }


  /**
   * Members are set in call order. If a check throws partway through, the earlier members stay set
   * and the later ones stay unset on the view.
   */
  private ProductItemBase injectProductView(ProductItemBase view) {
    ProductItemMembersInjector.injectEventBusHelper(
        view,
        Preconditions.checkNotNull(
            reactUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    ProductItemMembersInjector.injectNetworkBus(
        view,
        Preconditions.checkNotNull(
            reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    // The presenter scope is fetched once per injected view.
    ProductItemMembersInjector.injectSession(view, presenterScopeProvider.get());
    // Each view gets its own ProductSiblingsPresenter, because createProductInteractor2 constructs
    // a new one on every call.
    ProductItemMembersInjector.injectEventBusHandler(view, createProductInteractor2());
    return view;
  }


  private FilePreviewPresenter createFilePreviewView() {
    return new FilePreviewPresenter(createFileDownloadInteractor());
  }


  /**
   * A new presenter on every call, wired to the parent's data event bus.
   */
  private ProductSelectionPresenter createProductDataSource() {
    return new ProductSelectionPresenter(
        Preconditions.checkNotNull(
            reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"));
  }


  /**
   * Each call builds a new ChatBadgeStore2, so enrichers made by separate calls never share that
   * store. The two stores from the parent pass the same non-null check as everything else.
   */
  private ChatMessageEnricher createSubAccountChatDomain() {
    return new ChatMessageEnricher(
        OfferStoreFactory.create(),
        Preconditions.checkNotNull(
            reactUserComponent.toBuyerChatMessageStore(),
            "Cannot return null from a non-@Nullable reactUserComponent method"),
        new ChatBadgeStore2(),
        Preconditions.checkNotNull(
            reactUserComponent.subAccountConversationInfoStore(),
            "Cannot return null from a non-@Nullable reactUserComponent method"));
  }


  /**
   * The presenter is created fresh for this view. The scope, activity and helper come from
   * providers.
   */
  private BuyProductSelectView injectBuyView2(BuyProductSelectView view) {
    BuyProductSelectMembersInjector.injectPresenter(view, createBuyChatPresenter());
    BuyProductSelectMembersInjector.injectEventBus(view, presenterScopeProvider.get());
    BuyProductSelectMembersInjector.injectActivity(view, activityProvider.get());
    BuyProductSelectMembersInjector.injectToastHelper(view, uiHelperProvider.get());
    return view;
  }


  private OfferHistoryListView injectOfferHistoryView(OfferHistoryListView view) {
    OfferHistoryListViewInjector.injectPresenter(view, createOfferHistoryPresenter());
    OfferHistoryListViewInjector.injectBusHelper(view, presenterScopeProvider.get());
    OfferHistoryListViewInjector.injectActivity(view, activityProvider.get());
    return view;
  }


  /**
   * The tag listener is built per view. The input helper and user info come straight from the
   * parent.
   */
  private TagInputView injectCommonView(TagInputView view) {
    TagInputViewMembersInjector.injectTagListener(view, createUiEventHelper());
    TagInputViewMembersInjector.injectInputHelper(
        view,
        Preconditions.checkNotNull(
            reactUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    TagInputViewMembersInjector.injectEditTextBinder(view, presenterScopeProvider.get());
    TagInputViewMembersInjector.injectUserInfo(
        view,
        Preconditions.checkNotNull(
            reactUserComponent.loggedInUser(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    return view;
  }


  /**
   * A new uploader per call, combining the parent's server manager and logged-in user.
   */
  private FileUploader createFileManager() {
    return new FileUploader(
        Preconditions.checkNotNull(
            reactUserComponent.serverManager(), "Cannot return null from a non-@Nullable reactUserComponent method"),
        Preconditions.checkNotNull(
            reactUserComponent.loggedInUser(), "Cannot return null from a non-@Nullable reactUserComponent method"));
  }


  private ProductSiblingsPresenter createProductInteractor2() {
    return new ProductSiblingsPresenter(
        Preconditions.checkNotNull(
            reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"));
  }


  /**
   * Takes the same four arguments in the same order as createSaToBuyerChatInteractor. Both helper
   * arguments are obtained again on each call rather than kept in a field.
   */
  private com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.ProcessPendingCancelOrderWarningInteractor createSaToBuyerInteractor() {
    return new com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.ProcessPendingCancelOrderWarningInteractor(
        Preconditions.checkNotNull(
            reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"),
        Preconditions.checkNotNull(
            reactUserComponent.toBuyerChatMessageStore(),
            "Cannot return null from a non-@Nullable reactUserComponent method"),
        createSubAccountChatHelper(),
        buildSubAccountHelper());
  }


  /**
   * Sets 19 members: 13 through BaseMembersInjector first, then 6 through
   * BaseActivityMembersInjector. A failing check stops the sequence and leaves the remaining
   * members unset.
   */
  private BaseChatActivity injectBaseChatView(BaseChatActivity instance) {
    BaseMembersInjector.injectAppUtil(
        instance,
        Preconditions.checkNotNull(
            reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    BaseMembersInjector.injectNetworkUtil(
        instance,
        Preconditions.checkNotNull(
            reactUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    BaseMembersInjector.injectLifecycleObserver(
        instance,
        Preconditions.checkNotNull(
            reactUserComponent.appLifeCycleManager(),
            "Cannot return null from a non-@Nullable reactUserComponent method"));
    // commonProvider2 supplies the LoadingOverlay.
    BaseMembersInjector.injectCommonView(instance, commonProvider2.get());
    BaseMembersInjector.injectTrackingHelper(
        instance,
        Preconditions.checkNotNull(
            reactUserComponent.tracker(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    BaseMembersInjector.injectUserInfo(
        instance,
        Preconditions.checkNotNull(
            reactUserComponent.loggedInUser(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    // commonHelperProvider is queried here and again for the common controller below. The two
    // slots hold one instance only if that provider returns the same object each time.
    BaseMembersInjector.injectCommonHelper(instance, commonHelperProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, uiHelperProvider.get());
    BaseMembersInjector.injectInteractor(
        instance,
        Preconditions.checkNotNull(
            reactUserComponent.clearNotificationInteractor(),
            "Cannot return null from a non-@Nullable reactUserComponent method"));
    BaseMembersInjector.injectTracker(
        instance,
        Preconditions.checkNotNull(
            reactUserComponent.actionTracker(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    BaseMembersInjector.injectTrackingV3(instance, trackerProvider.get());
    BaseMembersInjector.injectDataStore(
        instance,
        Preconditions.checkNotNull(
            reactUserComponent.loginStore(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    // The controller is built by this reactUserComponent for each injected activity.
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
    BaseActivityMembersInjector.injectActionRequiredCounter(
        instance,
        Preconditions.checkNotNull(
            reactUserComponent.actionRequiredCounter(),
            "Cannot return null from a non-@Nullable reactUserComponent method"));
    BaseActivityMembersInjector.injectActivityCounter(
        instance,
        Preconditions.checkNotNull(
            reactUserComponent.activityCounter(),
            "Cannot return null from a non-@Nullable reactUserComponent method"));
    BaseActivityMembersInjector.injectChatInteractor(
        instance,
        Preconditions.checkNotNull(
            reactUserComponent.chatBadgeUpdateInteractor(),
            "Cannot return null from a non-@Nullable reactUserComponent method"));
    // Second query of commonHelperProvider; see the note on the first one.
    BaseActivityMembersInjector.injectCommonController(instance, commonHelperProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createCommonPresenter());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
    return instance;
  }


  /**
   * The presenter is created per popup. The scope, helper and logged-in user are taken at
   * injection time.
   */
  private OfferPopupView injectPopupView(OfferPopupView view) {
    OfferPopupMembersInjector.injectPresenter(view, createChatPopupPresenter());
    OfferPopupMembersInjector.injectEventBus(view, presenterScopeProvider.get());
    OfferPopupMembersInjector.injectHelper(view, uiHelperProvider.get());
    OfferPopupMembersInjector.injectUserInfo(
        view,
        Preconditions.checkNotNull(
            reactUserComponent.loggedInUser(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    return view;
  }


  /**
   * ShopAgentView receives only the UI event bus, and it arrives through the bubble-view injector.
   */
  private ShopAgentView injectCellView(ShopAgentView view) {
    ChatItemViewMembersInjector.injectDependency(
        view,
        Preconditions.checkNotNull(
            reactUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    return view;
  }


  /**
   * Each call builds a new interactor over the parent's data event bus, biz chat API and
   * participant store.
   */
  private GetBizChatInfoInteractor createBizChatInteractor5() {
    return new GetBizChatInfoInteractor(
        Preconditions.checkNotNull(
            reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"),
        Preconditions.checkNotNull(
            reactUserComponent.bizChatApi(), "Cannot return null from a non-@Nullable reactUserComponent method"),
        Preconditions.checkNotNull(
            reactUserComponent.bizChatParticipantStore(),
            "Cannot return null from a non-@Nullable reactUserComponent method"));
  }


  /**
   * Each call builds a new presenter, together with the objects returned by buildProductInteractor
   * and createChatInteractor8.
   */
  /**
   * The item-list interactor of the product picker's tabs (the seller's own shop, type 7): a new one
   * per presenter, with its own item and model stores.
   */
  private ItemListInteractor createChatInteractor8() {
    return new ItemListInteractor(
        Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"),
        Preconditions.checkNotNull(reactUserComponent.productListStore(), "Cannot return null from a non-@Nullable reactUserComponent method"),
        new ItemStore(), new ChatDraftStore());
  }

  private com.dalveren.app.ui.chat2.product.ProductListPresenter createProductPresenter2() {
    return new com.dalveren.app.ui.chat2.product.ProductListPresenter(
        Preconditions.checkNotNull(
            reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"),
        Preconditions.checkNotNull(
            reactUserComponent.loggedInUser(), "Cannot return null from a non-@Nullable reactUserComponent method"),
        buildProductInteractor(),
        createChatInteractor8());
  }


  /**
   * The conversation info store is checked for null on each call, like every other value taken
   * from the parent.
   */
  private SAToBuyerReplyOfferChatInteractor createSaReplyOfferInteractor() {
    return new SAToBuyerReplyOfferChatInteractor(
        Preconditions.checkNotNull(
            reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"),
        createSubAccountChatHelper(),
        Preconditions.checkNotNull(
            reactUserComponent.subAccountConversationInfoStore(),
            "Cannot return null from a non-@Nullable reactUserComponent method"));
  }


  /**
   * The only member set on a chat item cell is the UI event bus.
   */
  private ChatItemBaseView injectChatCellView(ChatItemBaseView view) {
    ChatItemBaseViewMembersInjector.injectUiEventBus(
        view,
        Preconditions.checkNotNull(
            reactUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    return view;
  }


  /**
   * The presenter is made per cell. The scroll helper slot receives the presenter scope.
   */
  private OfferProductListCell injectOfferMakeView2(OfferProductListCell view) {
    OfferProductListCell_MembersInjector.injectPresenter(view, createOfferMakePresenter());
    OfferProductListCell_MembersInjector.injectScrollHelper(view, presenterScopeProvider.get());
    OfferProductListCell_MembersInjector.injectActivity(view, activityProvider.get());
    return view;
  }


  /**
   * The only member set on a sticker view is the UI event bus.
   */
  private StickerView injectStickerView2(StickerView view) {
    StickerMembersInjector.injectUiEventBus(
        view,
        Preconditions.checkNotNull(
            reactUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    return view;
  }


  private GetBizChatMessageShortcutInteractor createBizChatDataInteractor() {
    return new GetBizChatMessageShortcutInteractor(
        Preconditions.checkNotNull(
            reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"));
  }


  /**
   * A new filler on every call, wrapping the parent's chat store.
   */
  private ChatMessageFiller createChatRoomHelper() {
    return new ChatMessageFiller(
        Preconditions.checkNotNull(
            reactUserComponent.chatStore(), "Cannot return null from a non-@Nullable reactUserComponent method"));
  }


  /**
   * Same argument list and order as createSaToBuyerInteractor. Both helpers are obtained again on
   * each call.
   */
  private ResolveCancelOrderWarningInteractor createSaToBuyerChatInteractor() {
    return new ResolveCancelOrderWarningInteractor(
        Preconditions.checkNotNull(
            reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"),
        Preconditions.checkNotNull(
            reactUserComponent.toBuyerChatMessageStore(),
            "Cannot return null from a non-@Nullable reactUserComponent method"),
        createSubAccountChatHelper(),
        buildSubAccountHelper());
  }


  /**
   * The only member set on the agent prompt view is the UI event bus, passed in through the cell
   * settings injector.
   */
  private ChatAgentPromptView injectImageCellView(ChatAgentPromptView view) {
    ChatCellSettingsInjector.injectSettings(
        view,
        Preconditions.checkNotNull(
            reactUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    return view;
  }


    /**
     * The base members are injected first, then the base-activity members. injectOfferDialog runs
     * the same sequence, so a member added to one should be added to both.
     */
    private OfferHistoryActivity injectOfferPage(OfferHistoryActivity instance) {
        BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(
            reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(
            reactUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseMembersInjector
            .injectLifecycleObserver(instance, Preconditions.checkNotNull(
                reactUserComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseMembersInjector.injectCommonView(instance, commonProvider2.get());
        BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(
            reactUserComponent.tracker(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(
            reactUserComponent.loggedInUser(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseMembersInjector.injectCommonHelper(instance, dialogProvider.get());
        BaseMembersInjector.injectLanguageUtil(instance, uiHelperProvider.get());
        BaseMembersInjector
            .injectInteractor(instance, Preconditions.checkNotNull(
                reactUserComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(
            reactUserComponent.actionTracker(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseMembersInjector.injectTrackingV3(instance, trackerProvider.get());
        BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(
            reactUserComponent.loginStore(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
        BaseActivityMembersInjector
            .injectActionRequiredCounter(instance, Preconditions.checkNotNull(
                reactUserComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseActivityMembersInjector
            .injectActivityCounter(instance, Preconditions.checkNotNull(
                reactUserComponent.activityCounter(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseActivityMembersInjector
            .injectChatInteractor(instance, Preconditions.checkNotNull(
                reactUserComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        // dialogProvider.get() was already called for injectCommonHelper above. Whether both
        // setters receive one instance depends on how dialogProvider is bound.
        BaseActivityMembersInjector
            .injectCommonController(instance, dialogProvider.get());
        BaseActivityMembersInjector
            .injectCommonHelper(instance, createCommonPresenter());
        BaseActivityMembersInjector
            .injectTrackLogger(instance, createTrackLogHelper());
        return instance;
    }


    /**
     * The activity and action bar come from providers, so activityProvider and actionBarProvider
     * must be assigned before this runs.
     */
    private UserShopProductListView injectUserShopPage(UserShopProductListView instance) {
        UserShopProductListViewMembersInjector.setProductTracker(instance, presenterScopeProvider.get());
        UserShopProductListViewMembersInjector.setPresenter(instance, createUserShopProductPresenter());
        UserShopProductListViewMembersInjector.setActivity(instance, activityProvider.get());
        UserShopProductListViewMembersInjector.setActionBar(instance, actionBarProvider.get());
        return instance;
    }


    /**
     * A new interactor is built on each call, with its own BizChatMessageProcessor and
     * DateHeaderInjector. Only the event bus and message store come from the parent reactUserComponent.
     */
    private GetBizChatMessagesInteractor provideBizChatInteractor() {
        NetworkEventBus eventBus = Preconditions.checkNotNull(
            reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method");
        BizChatMessageStore store = Preconditions.checkNotNull(
            reactUserComponent.bizChatMessageStore(), "Cannot return null from a non-@Nullable reactUserComponent method");
        return new GetBizChatMessagesInteractor(eventBus, store,
            new BizChatMessageProcessor(), new DateHeaderInjector());
    }


    /**
     * The logged-in user is fetched once, when the presenter is built, and each presenter gets its
     * own interactor from createProductListInteractor2.
     */
    private RecentProductPresenter createRecentAllPresenter() {
        UserInfo userInfo = Preconditions.checkNotNull(
            reactUserComponent.loggedInUser(), "Cannot return null from a non-@Nullable reactUserComponent method");
        ProductListInteractor2 interactor = createProductListInteractor2();
        return new RecentProductPresenter(userInfo, interactor);
    }


    /**
     * A new interactor is built on each call. The sub-account chat helper and conversation store
     * come from their own factory methods; only the event bus comes from the parent reactUserComponent.
     */
    private SAToBuyerSendEvaluationChatInteractor createToBuyerEvaluationInteractor() {
        return new SAToBuyerSendEvaluationChatInteractor(
            Preconditions.checkNotNull(reactUserComponent.dataEventBus(),
                "Cannot return null from a non-@Nullable reactUserComponent method"),
            createSubAccountChatHelper(), buildSubAccountConversationStore());
    }


    /**
     * Only the two BaseChatView members are set here, both taken from the parent reactUserComponent.
     */
    private ChatAllTabView injectChatView(ChatAllTabView instance) {
        BaseChatViewMembersInjector.injectPrefs(instance, Preconditions.checkNotNull(
            reactUserComponent.featureToggleManager(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseChatViewMembersInjector.injectFriendsModule(instance, Preconditions.checkNotNull(
            reactUserComponent.friendsModule(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        return instance;
    }


    /**
     * OfferMakeActivity receives exactly the member sequence of injectOfferPage: base members,
     * then base-activity members.
     */
    private OfferMakeActivity injectOfferDialog(OfferMakeActivity instance) {
        BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(
            reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(
            reactUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseMembersInjector
            .injectLifecycleObserver(instance, Preconditions.checkNotNull(
                reactUserComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseMembersInjector.injectCommonView(instance, commonProvider2.get());
        BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(
            reactUserComponent.tracker(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(
            reactUserComponent.loggedInUser(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseMembersInjector.injectCommonHelper(instance, dialogProvider.get());
        BaseMembersInjector.injectLanguageUtil(instance, uiHelperProvider.get());
        BaseMembersInjector
            .injectInteractor(instance, Preconditions.checkNotNull(
                reactUserComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(
            reactUserComponent.actionTracker(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseMembersInjector.injectTrackingV3(instance, trackerProvider.get());
        BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(
            reactUserComponent.loginStore(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
        BaseActivityMembersInjector
            .injectActionRequiredCounter(instance, Preconditions.checkNotNull(
                reactUserComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseActivityMembersInjector
            .injectActivityCounter(instance, Preconditions.checkNotNull(
                reactUserComponent.activityCounter(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseActivityMembersInjector
            .injectChatInteractor(instance, Preconditions.checkNotNull(
                reactUserComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        BaseActivityMembersInjector
            .injectCommonController(instance, dialogProvider.get());
        BaseActivityMembersInjector
            .injectCommonHelper(instance, createCommonPresenter());
        BaseActivityMembersInjector
            .injectTrackLogger(instance, createTrackLogHelper());
        return instance;
    }


    /**
     * The Navigator from uiHelperProvider is passed as the YouTube launcher. The setting store
     * comes from the parent reactUserComponent.
     */
    private YoutubeVideoHelper injectVideoPlayer(YoutubeVideoHelper instance) {
        YoutubeVideoHelperMembersInjector.injectYoutubeLauncher(instance, uiHelperProvider.get());
        YoutubeVideoHelperMembersInjector.injectSettingStore(instance, Preconditions.checkNotNull(
            reactUserComponent.settingConfigStore(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        return instance;
    }


    /**
     * ItemStore comes from its static getInstance(), while OfferStoreFactory and ChatDraftStore
     * are created fresh here. Offer and draft stores are therefore not shared between interactors
     * built by this method.
     */
    private ProductListInteractor createProductListInteractor() {
        return ProductListInteractorFactory.newInstance(
            Preconditions.checkNotNull(reactUserComponent.dataEventBus(),
                "Cannot return null from a non-@Nullable reactUserComponent method"),
            Preconditions.checkNotNull(reactUserComponent.productListStore(),
                "Cannot return null from a non-@Nullable reactUserComponent method"),
            ItemStore.getInstance(),
            new OfferStoreFactory(),
            new ChatDraftStore()
        );
    }


    /**
     * All four dependencies are fetched and null-checked before construction. A null from any of
     * them throws before the interactor exists.
     */
    private com.dalveren.app.domain.interactor.ChatListInteractor createChatListInteractor() {
        NetworkEventBus eventBus = Preconditions.checkNotNull(
            reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method");
        ChatStore chatStore = Preconditions.checkNotNull(
            reactUserComponent.chatStore(), "Cannot return null from a non-@Nullable reactUserComponent method");
        UserInfo userInfo = Preconditions.checkNotNull(
            reactUserComponent.loggedInUser(), "Cannot return null from a non-@Nullable reactUserComponent method");
        JobManager jobManager = Preconditions.checkNotNull(
            reactUserComponent.jobManager(), "Cannot return null from a non-@Nullable reactUserComponent method");
        return new ChatListInteractor(eventBus, chatStore, userInfo, jobManager);
    }


    /**
     * A new interactor is built on each call. It combines the sub-account chat helper and the
     * send-media helper with the event bus and setting store from the parent reactUserComponent.
     */
    private SAToBuyerSendImageChatInteractor createToBuyerImageInteractor() {
        return new SAToBuyerSendImageChatInteractor(
            Preconditions.checkNotNull(reactUserComponent.dataEventBus(),
                "Cannot return null from a non-@Nullable reactUserComponent method"),
            createSubAccountChatHelper(), createSendMediaHelper(),
            Preconditions.checkNotNull(reactUserComponent.settingConfigStore(),
                "Cannot return null from a non-@Nullable reactUserComponent method"));
    }


    /**
     * BroadcastNoticeView receives the UI event bus through the product cell settings injector.
     */
    private BroadcastNoticeView injectChatCell(BroadcastNoticeView instance) {
        ChatProductCellSettingsInjector.injectSettings(instance, Preconditions.checkNotNull(
            reactUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        return instance;
    }


    /**
     * OptionRow is given only the logged-in user.
     */
    private OptionRow injectOptionRow2(OptionRow instance) {
        OptionRowMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(
            reactUserComponent.loggedInUser(), "Cannot return null from a non-@Nullable reactUserComponent method"));
        return instance;
    }


    /**
     * Every member of the controller is injected as a Lazy, so none of its dependencies is created
     * until the controller first uses it.
     */
    private WhatsappLoginReceiveController injectWhatsappLoginController(
        WhatsappLoginReceiveController instance) {
        // DoubleCheck.lazy wraps each provider so that its get() runs only on the first
        // Lazy.get(), and the result is cached. Nothing is built while the controller is injected.
        // Each call makes a new Lazy, so each controller caches its own result.
        WhatsappLoginReceiveControllerMembersInjector
            .injectAuthInteractor(instance, DoubleCheck.lazy(loginInteractor));
        WhatsappLoginReceiveControllerMembersInjector
            .injectTrackerFactory(instance, DoubleCheck.lazy(marketingTrackingSession));
        WhatsappLoginReceiveControllerMembersInjector
            .injectUserLoginStore(instance, DoubleCheck.lazy(userLoginStore));
        WhatsappLoginReceiveControllerMembersInjector
            .injectSettingConfigStore(instance, DoubleCheck.lazy(settingConfigStore));
        WhatsappLoginReceiveControllerMembersInjector
            .injectTrackingSession(instance, DoubleCheck.lazy(whatsappLoginTrackingSessionProvider));
        return instance;
    }


    /**
     * A new ChatBadgeStore2 and DateHeaderInjector are created for every interactor. The chat and
     * order repositories come from their own factory methods.
     */
    private GetChatHistoryInteractor createChatHistoryInteractor() {
        return new GetChatHistoryInteractor(
            Preconditions.checkNotNull(reactUserComponent.dataEventBus(),
                "Cannot return null from a non-@Nullable reactUserComponent method"),
            Preconditions.checkNotNull(reactUserComponent.chatStore(),
                "Cannot return null from a non-@Nullable reactUserComponent method"),
            Preconditions.checkNotNull(reactUserComponent.loggedInUser(),
                "Cannot return null from a non-@Nullable reactUserComponent method"),
            createChatDataRepository(),
            createOrderDataRepository(),
            new ChatBadgeStore2(),
            new DateHeaderInjector()
        );
    }


    /**
     * This takes the same three reactUserComponent dependencies as createChatUpdateInteractor, without the
     * repositories, badge store or date header injector.
     */
    private ChatPopupInteractor createChatSyncInteractor() {
        return new ChatPopupInteractor(
            Preconditions.checkNotNull(reactUserComponent.dataEventBus(),
                "Cannot return null from a non-@Nullable reactUserComponent method"),
            Preconditions.checkNotNull(reactUserComponent.chatStore(),
                "Cannot return null from a non-@Nullable reactUserComponent method"),
            Preconditions.checkNotNull(reactUserComponent.loggedInUser(),
                "Cannot return null from a non-@Nullable reactUserComponent method")
        );
    }


  /**
   * Every call builds a new helper. Each SAToBuyerSend*ChatInteractor created below therefore gets
   * its own instance rather than a shared one.
   */
  private com.dalveren.app.ui.subaccount.domain.chatroom.helper.SAToBuyerSendChatHelper createSubAccountChatHelper() {
    // Preconditions.checkNotNull throws a NullPointerException with the given message when the
    // parent returns null, so an incomplete parent reactUserComponent stops construction here.
    return new com.dalveren.app.ui.subaccount.domain.chatroom.helper.SAToBuyerSendChatHelper(Preconditions.checkNotNull(reactUserComponent.jobManager(), "Cannot return null from a non-@Nullable reactUserComponent method"), Preconditions.checkNotNull(reactUserComponent.toBuyerChatMessageStore(), "Cannot return null from a non-@Nullable reactUserComponent method"), buildSubAccountHelper(), Preconditions.checkNotNull(reactUserComponent.subAccountConversationInfoStore(), "Cannot return null from a non-@Nullable reactUserComponent method"));
  }


  private ChatBundleMessageItemView injectBundleMessageView(
      ChatBundleMessageItemView instance) {
    ChatBundleMessageItemViewInjector.injectSettings(instance, Preconditions.checkNotNull(reactUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    return instance;
  }


  private com.dalveren.app.ui.order.detail.OrderDetailView injectOrderDetailView(
      com.dalveren.app.ui.order.detail.OrderDetailView instance) {
    OrderDetailInjector.injectEventBus(instance, Preconditions.checkNotNull(reactUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    OrderDetailInjector.injectNavigator(instance, uiHelperProvider.get());
    // A new ChatDraftStore is constructed for every OrderDetailView injected through this method.
    OrderDetailInjector.injectChatDraftStore(instance, new ChatDraftStore());
    return instance;
  }


  private ProductListInteractor2 createProductListInteractor2() {
    // ItemStore and ChatDraftStore are created per interactor, while the event bus and product
    // list store come from the parent.
    return new ProductListInteractor2(Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"), Preconditions.checkNotNull(reactUserComponent.productListStore(), "Cannot return null from a non-@Nullable reactUserComponent method"), new ItemStore(), new ChatDraftStore());
  }


  private com.dalveren.app.domain.interactor.newi.ChatListLoadingInteractor createChatListLoadingInteractor() {
    return com.dalveren.app.domain.interactor.newi.ChatListLoadingInteractorFactory.create(Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"), Preconditions.checkNotNull(reactUserComponent.chatListLoadingStore(), "Cannot return null from a non-@Nullable reactUserComponent method"), Preconditions.checkNotNull(reactUserComponent.loggedInUser(), "Cannot return null from a non-@Nullable reactUserComponent method"));
  }


  private SAToBuyerSendOrderChatInteractor createSendOrderChatInteractor() {
    return new SAToBuyerSendOrderChatInteractor(Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"), createSubAccountChatHelper());
  }


  private com.dalveren.app.ui.chat.cell.GotoCartView injectChatCell(
      com.dalveren.app.ui.chat.cell.GotoCartView instance) {
    GotoCartViewMembersInjector.injectEventBus(instance, Preconditions.checkNotNull(reactUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    GotoCartViewMembersInjector.injectRegionConfig(instance, regionConfigProvider.get());
    return instance;
  }


  /**
   * Fields declared on the base types are injected first, then those declared on the activity base
   * type. The activity-level helpers are built fresh for each injected instance.
   */
  private com.dalveren.app.ui.chat2.order.OrderSelectBaseActivity injectChatOrderActivity(
      com.dalveren.app.ui.chat2.order.OrderSelectBaseActivity instance) {
    // The parent's dataEventBus goes into injectAppUtil and its uiEventBus into injectNetworkUtil.
    // Swapping the two calls changes which bus each field receives, because both arguments are
    // passed by position.
    BaseMembersInjector.injectAppUtil(instance, Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    BaseMembersInjector.injectNetworkUtil(instance, Preconditions.checkNotNull(reactUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    BaseMembersInjector.injectLifecycleObserver(instance, Preconditions.checkNotNull(reactUserComponent.appLifeCycleManager(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    BaseMembersInjector.injectCommonView(instance, commonProvider2.get());
    BaseMembersInjector.injectTrackingHelper(instance, Preconditions.checkNotNull(reactUserComponent.tracker(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    BaseMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(reactUserComponent.loggedInUser(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    // dialogProvider.get() is called again at injectCommonController below. Whether both fields
    // receive the same object depends on how that provider is scoped.
    BaseMembersInjector.injectCommonHelper(instance, dialogProvider.get());
    BaseMembersInjector.injectLanguageUtil(instance, uiHelperProvider.get());
    BaseMembersInjector.injectInteractor(instance, Preconditions.checkNotNull(reactUserComponent.clearNotificationInteractor(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    BaseMembersInjector.injectTracker(instance, Preconditions.checkNotNull(reactUserComponent.actionTracker(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    BaseMembersInjector.injectTrackingV3(instance, trackerProvider.get());
    BaseMembersInjector.injectDataStore(instance, Preconditions.checkNotNull(reactUserComponent.loginStore(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    // A new controller is created per activity instance, not shared across activities.
    BaseMembersInjector.injectWhatsappController(instance, createWhatsappLoginController());
    BaseActivityMembersInjector.injectActionRequiredCounter(instance, Preconditions.checkNotNull(reactUserComponent.actionRequiredCounter(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    BaseActivityMembersInjector.injectActivityCounter(instance, Preconditions.checkNotNull(reactUserComponent.activityCounter(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    BaseActivityMembersInjector.injectChatInteractor(instance, Preconditions.checkNotNull(reactUserComponent.chatBadgeUpdateInteractor(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    BaseActivityMembersInjector.injectCommonController(instance, dialogProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(instance, createCommonPresenter());
    BaseActivityMembersInjector.injectTrackLogger(instance, createTrackLogHelper());
    return instance;
  }


  /**
   * Takes the same leading dependencies as createFriendChatInteractor2, plus the badge resync
   * manager and the friend-info interactor. UserStore and PChatStore are newly constructed on each
   * call.
   */
  private com.dalveren.app.domain.interactor.newi.ChatBadgeInteractor createChatBadgeInteractor3() {
    return com.dalveren.app.domain.interactor.newi.ChatBadgeInteractorFactory.create(Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"), new UserStore(), Preconditions.checkNotNull(reactUserComponent.chatStore(), "Cannot return null from a non-@Nullable reactUserComponent method"), Preconditions.checkNotNull(reactUserComponent.chatBadgeStore(), "Cannot return null from a non-@Nullable reactUserComponent method"), Preconditions.checkNotNull(reactUserComponent.customerOrderCountStore(), "Cannot return null from a non-@Nullable reactUserComponent method"), new PChatStore(), Preconditions.checkNotNull(reactUserComponent.loggedInUser(), "Cannot return null from a non-@Nullable reactUserComponent method"), Preconditions.checkNotNull(reactUserComponent.chatBadgeResyncManager(), "Cannot return null from a non-@Nullable reactUserComponent method"), Preconditions.checkNotNull(reactUserComponent.friendsModule(), "Cannot return null from a non-@Nullable reactUserComponent method"), Preconditions.checkNotNull(reactUserComponent.getFriendInfoInteractor(), "Cannot return null from a non-@Nullable reactUserComponent method"));
  }


  private com.dalveren.app.domain.interactor.bizchat.ResendBizChatMessageInteractor createBizChatInteractor6() {
    // Argument order follows the ResendBizChatMessageInteractor constructor. The two chat stores
    // are passed by position, so swapping them would still compile.
    return new ResendBizChatMessageInteractor(Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"), Preconditions.checkNotNull(reactUserComponent.bizChatStore(), "Cannot return null from a non-@Nullable reactUserComponent method"), Preconditions.checkNotNull(reactUserComponent.bizChatMessageStore(), "Cannot return null from a non-@Nullable reactUserComponent method"), Preconditions.checkNotNull(reactUserComponent.jobManager(), "Cannot return null from a non-@Nullable reactUserComponent method"));
  }


  private SAToBuyerSendProductChatInteractor createSendProductChatInteractor() {
    return new SAToBuyerSendProductChatInteractor(Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"), createSubAccountChatHelper());
  }


  private ChatFaqItemView injectChatFaqItemView(ChatFaqItemView instance) {
    ChatFaqItemViewMembersInjector.injectDependency(instance, Preconditions.checkNotNull(reactUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    return instance;
  }


  private com.dalveren.app.ui.chat2.order.OrderSelectionCell injectChatOrderFragment(
      com.dalveren.app.ui.chat2.order.OrderSelectionCell instance) {
    // Each injected cell gets the result of its own createOrderAdapter() call, while the scope,
    // activity and navigator come from the shared Provider fields.
    OrderSelectionCellMembersInjector.injectPresenter(instance, createOrderAdapter());
    OrderSelectionCellMembersInjector.injectAnalytics(instance, presenterScopeProvider.get());
    OrderSelectionCellMembersInjector.injectActivity(instance, activityProvider.get());
    OrderSelectionCellMembersInjector.injectOrderActions(instance, uiHelperProvider.get());
    return instance;
  }


  private com.dalveren.app.domain.interactor.newi.FriendChatInteractor createFriendChatInteractor2() {
    // New UserStore and PChatStore instances are made per call, so this interactor and the one
    // from createChatBadgeInteractor3 do not receive the same store objects through this class.
    return com.dalveren.app.domain.interactor.newi.FriendChatInteractorFactory.create(Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"), new UserStore(), Preconditions.checkNotNull(reactUserComponent.chatStore(), "Cannot return null from a non-@Nullable reactUserComponent method"), Preconditions.checkNotNull(reactUserComponent.chatBadgeStore(), "Cannot return null from a non-@Nullable reactUserComponent method"), Preconditions.checkNotNull(reactUserComponent.customerOrderCountStore(), "Cannot return null from a non-@Nullable reactUserComponent method"), new PChatStore(), Preconditions.checkNotNull(reactUserComponent.loggedInUser(), "Cannot return null from a non-@Nullable reactUserComponent method"), Preconditions.checkNotNull(reactUserComponent.friendsModule(), "Cannot return null from a non-@Nullable reactUserComponent method"));
  }


  private ChatSyncInteractor createChatSyncInteractor2() {
    // PChatStore is constructed here rather than taken from the parent, so each sync interactor
    // gets a fresh one. The job manager comes from the parent.
    return new ChatSyncInteractor(Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"), Preconditions.checkNotNull(reactUserComponent.chatStore(), "Cannot return null from a non-@Nullable reactUserComponent method"), new PChatStore(), Preconditions.checkNotNull(reactUserComponent.loggedInUser(), "Cannot return null from a non-@Nullable reactUserComponent method"), Preconditions.checkNotNull(reactUserComponent.jobManager(), "Cannot return null from a non-@Nullable reactUserComponent method"));
  }


  private SAToBuyerSendTextChatInteractor createSendTextChatInteractor() {
    // The text, order and product send interactors share this shape: the data event bus plus a
    // newly built sub-account chat helper.
    return new SAToBuyerSendTextChatInteractor(Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"), createSubAccountChatHelper());
  }


  /**
   * Sets members through BaseMembersInjector first, then through BaseActivityMembersInjector, and
   * returns the same instance it was given. Each setter runs as soon as its lookup passes, so a
   * failed check part way through leaves the activity holding the members set so far and lacking
   * the rest.
   */
  private <T extends com.dalveren.app.ui.base.BaseActivity2> T injectBaseSearch(T paramChatSearchActivity) {
    NetworkEventBus networkEventBus = this.reactUserComponent.dataEventBus();
    Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable reactUserComponent method");
    // injectAppUtil takes the data event bus and injectNetworkUtil takes the UI event bus. Match
    // each setter on its parameter type when editing, not on its name.
    BaseMembersInjector.injectAppUtil(paramChatSearchActivity, networkEventBus);
    EventBusHelper eventBusHelper = this.reactUserComponent.uiEventBus();
    Preconditions.checkNotNull(eventBusHelper, "Cannot return null from a non-@Nullable reactUserComponent method");
    BaseMembersInjector.injectNetworkUtil(paramChatSearchActivity, eventBusHelper);
    LifecycleManager lifecycleManager = this.reactUserComponent.appLifeCycleManager();
    Preconditions.checkNotNull(lifecycleManager, "Cannot return null from a non-@Nullable reactUserComponent method");
    BaseMembersInjector.injectLifecycleObserver(paramChatSearchActivity, lifecycleManager);
    BaseMembersInjector.injectCommonView(paramChatSearchActivity, this.loadingOverlayProvider.get());
    Tracker tracker = this.reactUserComponent.tracker();
    Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable reactUserComponent method");
    BaseMembersInjector.injectTrackingHelper(paramChatSearchActivity, tracker);
    UserInfo userInfo = this.reactUserComponent.loggedInUser();
    Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable reactUserComponent method");
    BaseMembersInjector.injectUserInfo(paramChatSearchActivity, userInfo);
    BaseMembersInjector.injectCommonHelper(paramChatSearchActivity, this.commonHelperProvider.get());
    // injectLanguageUtil receives the app Navigator from uiHelperProvider.
    BaseMembersInjector.injectLanguageUtil(paramChatSearchActivity, this.uiHelperProvider.get());
    ClearNotificationInteractor clearNotificationInteractor = this.reactUserComponent.clearNotificationInteractor();
    Preconditions.checkNotNull(clearNotificationInteractor, "Cannot return null from a non-@Nullable reactUserComponent method");
    BaseMembersInjector.injectInteractor(paramChatSearchActivity, clearNotificationInteractor);
    ActionTracker actionTracker = this.reactUserComponent.actionTracker();
    Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable reactUserComponent method");
    BaseMembersInjector.injectTracker(paramChatSearchActivity, actionTracker);
    BaseMembersInjector.injectTrackingV3(paramChatSearchActivity, this.trackingV3Provider.get());
    LoginStore loginStore = this.reactUserComponent.loginStore();
    Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable reactUserComponent method");
    BaseMembersInjector.injectDataStore(paramChatSearchActivity, loginStore);
    // The controller is obtained through a separate create call for each activity injected, not
    // through a provider field.
    BaseMembersInjector.injectWhatsappController(paramChatSearchActivity, createWhatsappLoginReceiveController());
    ActionRequiredCounter actionRequiredCounter = this.reactUserComponent.actionRequiredCounter();
    Preconditions.checkNotNull(actionRequiredCounter, "Cannot return null from a non-@Nullable reactUserComponent method");
    BaseActivityMembersInjector.injectActionRequiredCounter(paramChatSearchActivity, actionRequiredCounter);
    ActivityCounter activityCounter = this.reactUserComponent.activityCounter();
    Preconditions.checkNotNull(activityCounter, "Cannot return null from a non-@Nullable reactUserComponent method");
    BaseActivityMembersInjector.injectActivityCounter(paramChatSearchActivity, activityCounter);
    ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = this.reactUserComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable reactUserComponent method");
    BaseActivityMembersInjector.injectChatInteractor(paramChatSearchActivity, chatBadgeUpdateInteractor);
    // commonHelperProvider is queried again here, independently of the call made for
    // BaseMembersInjector.injectCommonHelper. The two slots hold one object only if that provider
    // returns the same instance each time.
    BaseActivityMembersInjector.injectCommonController(paramChatSearchActivity, this.commonHelperProvider.get());
    // The BaseActivityMembersInjector slot named injectCommonHelper receives the result of
    // createCommonPresenter(), not the CommonHelper.
    BaseActivityMembersInjector.injectCommonHelper(paramChatSearchActivity, createCommonPresenter());
    BaseActivityMembersInjector.injectTrackLogger(paramChatSearchActivity, createTrackLogHelper());
    return paramChatSearchActivity;
  }


  /**
   * Runs the same setter sequence as injectBaseSearch and injectProductView. When one of the three
   * changes, keep the others in step, because each activity type gets only what its own method
   * sets.
   */
  private OrderSingleTabBaseActivity injectSingleTabOrder(OrderSingleTabBaseActivity paramOrderSingleTabBaseActivity) {
    NetworkEventBus networkEventBus = this.reactUserComponent.dataEventBus();
    Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable reactUserComponent method");
    BaseMembersInjector.injectAppUtil(paramOrderSingleTabBaseActivity, networkEventBus);
    EventBusHelper eventBusHelper = this.reactUserComponent.uiEventBus();
    Preconditions.checkNotNull(eventBusHelper, "Cannot return null from a non-@Nullable reactUserComponent method");
    BaseMembersInjector.injectNetworkUtil(paramOrderSingleTabBaseActivity, eventBusHelper);
    LifecycleManager lifecycleManager = this.reactUserComponent.appLifeCycleManager();
    Preconditions.checkNotNull(lifecycleManager, "Cannot return null from a non-@Nullable reactUserComponent method");
    BaseMembersInjector.injectLifecycleObserver(paramOrderSingleTabBaseActivity, lifecycleManager);
    BaseMembersInjector.injectCommonView(paramOrderSingleTabBaseActivity, this.loadingOverlayProvider.get());
    Tracker tracker = this.reactUserComponent.tracker();
    Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable reactUserComponent method");
    BaseMembersInjector.injectTrackingHelper(paramOrderSingleTabBaseActivity, tracker);
    UserInfo userInfo = this.reactUserComponent.loggedInUser();
    Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable reactUserComponent method");
    BaseMembersInjector.injectUserInfo(paramOrderSingleTabBaseActivity, userInfo);
    BaseMembersInjector.injectCommonHelper(paramOrderSingleTabBaseActivity, this.commonHelperProvider.get());
    BaseMembersInjector.injectLanguageUtil(paramOrderSingleTabBaseActivity, this.uiHelperProvider.get());
    ClearNotificationInteractor clearNotificationInteractor = this.reactUserComponent.clearNotificationInteractor();
    Preconditions.checkNotNull(clearNotificationInteractor, "Cannot return null from a non-@Nullable reactUserComponent method");
    BaseMembersInjector.injectInteractor(paramOrderSingleTabBaseActivity, clearNotificationInteractor);
    ActionTracker actionTracker = this.reactUserComponent.actionTracker();
    Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable reactUserComponent method");
    BaseMembersInjector.injectTracker(paramOrderSingleTabBaseActivity, actionTracker);
    BaseMembersInjector.injectTrackingV3(paramOrderSingleTabBaseActivity, this.trackingV3Provider.get());
    LoginStore loginStore = this.reactUserComponent.loginStore();
    Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable reactUserComponent method");
    BaseMembersInjector.injectDataStore(paramOrderSingleTabBaseActivity, loginStore);
    BaseMembersInjector.injectWhatsappController(paramOrderSingleTabBaseActivity, createWhatsappLoginReceiveController());
    ActionRequiredCounter actionRequiredCounter = this.reactUserComponent.actionRequiredCounter();
    Preconditions.checkNotNull(actionRequiredCounter, "Cannot return null from a non-@Nullable reactUserComponent method");
    BaseActivityMembersInjector.injectActionRequiredCounter(paramOrderSingleTabBaseActivity, actionRequiredCounter);
    ActivityCounter activityCounter = this.reactUserComponent.activityCounter();
    Preconditions.checkNotNull(activityCounter, "Cannot return null from a non-@Nullable reactUserComponent method");
    BaseActivityMembersInjector.injectActivityCounter(paramOrderSingleTabBaseActivity, activityCounter);
    ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = this.reactUserComponent.chatBadgeUpdateInteractor();
    Preconditions.checkNotNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable reactUserComponent method");
    BaseActivityMembersInjector.injectChatInteractor(paramOrderSingleTabBaseActivity, chatBadgeUpdateInteractor);
    BaseActivityMembersInjector.injectCommonController(paramOrderSingleTabBaseActivity, this.commonHelperProvider.get());
    BaseActivityMembersInjector.injectCommonHelper(paramOrderSingleTabBaseActivity, createCommonPresenter());
    BaseActivityMembersInjector.injectTrackLogger(paramOrderSingleTabBaseActivity, createTrackLogHelper());
    return paramOrderSingleTabBaseActivity;
  }


  /**
   * Builds a ResolveCancelOrderChatInteractor. Its PChatStore is constructed here, so it is not
   * shared with other interactors.
   */
  private ResolveCancelOrderChatInteractor createJobInteractor() {
    NetworkEventBus networkEventBus = this.reactUserComponent.dataEventBus();
    Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable reactUserComponent method");
    ChatStore chatStore = this.reactUserComponent.chatStore();
    Preconditions.checkNotNull(chatStore, "Cannot return null from a non-@Nullable reactUserComponent method");
    PChatStore pChatStore = new PChatStore();
    UserInfo userInfo = this.reactUserComponent.loggedInUser();
    Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable reactUserComponent method");
    JobManager jobManager = this.reactUserComponent.jobManager();
    Preconditions.checkNotNull(jobManager, "Cannot return null from a non-@Nullable reactUserComponent method");
    return new ResolveCancelOrderChatInteractor(networkEventBus, chatStore, pChatStore, userInfo, jobManager);
  }


  /**
   * Both helpers are created fresh for each interactor, so two video interactors never share
   * helper state through this method.
   */
  private SAToBuyerSendVideoChatInteractor createSendVideoInteractor() {
    NetworkEventBus networkEventBus = this.reactUserComponent.dataEventBus();
    Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable reactUserComponent method");
    SettingConfigStore settingConfigStore = this.reactUserComponent.settingConfigStore();
    Preconditions.checkNotNull(settingConfigStore, "Cannot return null from a non-@Nullable reactUserComponent method");
    SAToBuyerSendChatHelper sAToBuyerSendChatHelper = createSubAccountChatHelper();
    SASendMediaMessageHelper sASendMediaMessageHelper = createSendMediaHelper();
    return new SAToBuyerSendVideoChatInteractor(networkEventBus, settingConfigStore, sAToBuyerSendChatHelper, sASendMediaMessageHelper);
  }


  /**
   * The presenter scope comes from presenterScopeProvider, while the presenter is built anew each
   * time a SearchChatView is injected, so views do not share a presenter through this path.
   */
  private SearchChatView injectSearchFragment(SearchChatView paramSearchChatView) {
    ChatSearchListViewInjector.injectChatSettings(paramSearchChatView, this.presenterScopeProvider.get());
    ChatSearchListViewInjector.injectPresenter(paramSearchChatView, createChatSearchPresenter());
    return paramSearchChatView;
  }


  /**
   * Only the app Navigator is set here. Every other member of OrderTotalView is left as the view
   * holds it.
   */
  private OrderTotalView injectOrderView(OrderTotalView paramOrderTotalView) {
    OrderTotalViewMembersInjector.injectNavigator(paramOrderTotalView, this.uiHelperProvider.get());
    return paramOrderTotalView;
  }


  /**
   * The shortcut store comes from messageShortcutStore() on the parent. The four arguments are
   * positional and must follow the MessageShortcutInteractor constructor order.
   */
  private MessageShortcutInteractor createChatShortcutInteractor2() {
    NetworkEventBus networkEventBus = this.reactUserComponent.dataEventBus();
    Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable reactUserComponent method");
    SettingConfigStore settingConfigStore = this.reactUserComponent.settingConfigStore();
    Preconditions.checkNotNull(settingConfigStore, "Cannot return null from a non-@Nullable reactUserComponent method");
    ShortcutStore shortcutStore = this.reactUserComponent.messageShortcutStore();
    Preconditions.checkNotNull(shortcutStore, "Cannot return null from a non-@Nullable reactUserComponent method");
    ChatApi chatApi = this.reactUserComponent.chatApi();
    Preconditions.checkNotNull(chatApi, "Cannot return null from a non-@Nullable reactUserComponent method");
    return new MessageShortcutInteractor(networkEventBus, settingConfigStore, shortcutStore, chatApi);
  }


  /**
   * The two arguments are positional. The result of buildSubAccountStatusInteractor() goes first
   * and the result of createSubAccountStatusInteractor() second, so swapping the calls changes
   * which one the presenter receives in each slot.
   */
  private DistributionStatusPresenter createChatListPresenter() {
    return new DistributionStatusPresenter(buildSubAccountStatusInteractor(), createSubAccountStatusInteractor());
  }


  /**
   * The title resolver is produced by buildSubAccountConversationStore() on each call, so each
   * interactor gets its own one.
   */
  private SyncChatMessageInteractor createToBuyerInteractor() {
    NetworkEventBus networkEventBus = this.reactUserComponent.dataEventBus();
    Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable reactUserComponent method");
    ConversationTitleResolver conversationTitleResolver = buildSubAccountConversationStore();
    return new SyncChatMessageInteractor(networkEventBus, conversationTitleResolver);
  }


  /**
   * Sets the app Navigator first, then the device store. A null device store throws after the
   * navigator has already been set on the view.
   */
  private ChatCellItemView injectChatCell(ChatCellItemView paramChatCellItemView) {
    ChatCellMembersInjector.injectUtil(paramChatCellItemView, this.uiHelperProvider.get());
    DeviceStore deviceStore = this.reactUserComponent.deviceStore();
    Preconditions.checkNotNull(deviceStore, "Cannot return null from a non-@Nullable reactUserComponent method");
    ChatCellMembersInjector.injectDataStore(paramChatCellItemView, deviceStore);
    return paramChatCellItemView;
  }


  /**
   * The friends module is taken from the parent on every call. A null from friendsModule() stops
   * construction before the interactor exists.
   */
  private GetContactFriendDataInteractor createFriendsInteractor2() {
    NetworkEventBus networkEventBus = this.reactUserComponent.dataEventBus();
    Preconditions.checkNotNull(networkEventBus, "Cannot return null from a non-@Nullable reactUserComponent method");
    FriendsModule friendsModule = this.reactUserComponent.friendsModule();
    Preconditions.checkNotNull(friendsModule, "Cannot return null from a non-@Nullable reactUserComponent method");
    return new GetContactFriendDataInteractor(networkEventBus, friendsModule);
  }


    /**
     * Each call builds a new presenter around a newly created search interactor. The UI event bus
     * and the Navigator come from shared sources.
     */
    private ChatListSearchPresenter buildChatListSearch() {
        ChatGenericSearchInteractor interactor = createChatSearchInteractor();
        EventBusHelper uiEventBus = reactUserComponent.uiEventBus();
        // Dagger's Preconditions.checkNotNull throws a NullPointerException with this message when
        // the parent reactUserComponent returns null from a method not marked @Nullable. The failure then
        // happens here, while the graph is built, rather than later inside the presenter. The same
        // check guards every parent lookup in this file.
        Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable reactUserComponent method");
        Navigator navigator = uiHelperProvider.get();
        return new ChatListSearchPresenter(interactor, uiEventBus, navigator);
    }


    /**
     * Combines the SubAccountMessageBuilder from createSAConversationDataSource with the parent's
     * SAConversationInfoStore.
     */
    private ChatMessageListBuilder buildSubAccountInfoBuilder() {
        SubAccountMessageBuilder messageBuilder = createSAConversationDataSource();
        SAConversationInfoStore infoStore = reactUserComponent.subAccountConversationInfoStore();
        Preconditions.checkNotNull(infoStore, "Cannot return null from a non-@Nullable reactUserComponent method");
        return new ChatMessageListBuilder(messageBuilder, infoStore);
    }


    /**
     * Members are set base class first: the BaseActivityInjector fields, then the
     * BaseActionActivityInjector fields. This follows Dagger's rule that supertype members are
     * injected before subtype members. New injections should keep that grouping.
     */
    private com.dalveren.app.ui.chat2.chathistory.ChatHistoryActivity injectChatHistoryActivity(com.dalveren.app.ui.chat2.chathistory.ChatHistoryActivity activity) {
        NetworkEventBus dataEventBus = reactUserComponent.dataEventBus();
        Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable reactUserComponent method");
        BaseMembersInjector.injectAppUtil(activity, dataEventBus);
        EventBusHelper uiEventBus = reactUserComponent.uiEventBus();
        Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable reactUserComponent method");
        BaseMembersInjector.injectNetworkUtil(activity, uiEventBus);
        LifecycleManager lifeCycleManager = reactUserComponent.appLifeCycleManager();
        Preconditions.checkNotNull(lifeCycleManager, "Cannot return null from a non-@Nullable reactUserComponent method");
        BaseMembersInjector.injectLifecycleObserver(activity, lifeCycleManager);
        // The LoadingOverlay comes from commonProvider2, the same provider that
        // ReactProgressHelper is given.
        BaseMembersInjector.injectCommonView(activity, commonProvider2.get());
        Tracker tracker = reactUserComponent.tracker();
        Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable reactUserComponent method");
        BaseMembersInjector.injectTrackingHelper(activity, tracker);
        UserInfo userInfo = reactUserComponent.loggedInUser();
        Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable reactUserComponent method");
        BaseMembersInjector.injectUserInfo(activity, userInfo);
        // CommonHelper goes into two fields, the BaseActivity one here and the BaseActionActivity
        // one in the group below. Each gets its own get() call, so they share an instance only if
        // that provider is scoped.
        BaseMembersInjector.injectCommonHelper(activity, dialogProvider.get());
        BaseMembersInjector.injectLanguageUtil(activity, uiHelperProvider.get());
        ClearNotificationInteractor clearNotificationInteractor = reactUserComponent.clearNotificationInteractor();
        Preconditions.checkNotNull(clearNotificationInteractor, "Cannot return null from a non-@Nullable reactUserComponent method");
        BaseMembersInjector.injectInteractor(activity, clearNotificationInteractor);
        ActionTracker actionTracker = reactUserComponent.actionTracker();
        Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable reactUserComponent method");
        BaseMembersInjector.injectTracker(activity, actionTracker);
        BaseMembersInjector.injectTrackingV3(activity, trackerProvider.get());
        LoginStore loginStore = reactUserComponent.loginStore();
        Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable reactUserComponent method");
        BaseMembersInjector.injectDataStore(activity, loginStore);
        BaseMembersInjector.injectWhatsappController(activity, createWhatsappLoginController());
        ActionRequiredCounter actionRequiredCounter = reactUserComponent.actionRequiredCounter();
        Preconditions.checkNotNull(actionRequiredCounter, "Cannot return null from a non-@Nullable reactUserComponent method");
        BaseActivityMembersInjector.injectActionRequiredCounter(activity, actionRequiredCounter);
        ActivityCounter activityCounter = reactUserComponent.activityCounter();
        Preconditions.checkNotNull(activityCounter, "Cannot return null from a non-@Nullable reactUserComponent method");
        BaseActivityMembersInjector.injectActivityCounter(activity, activityCounter);
        ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = reactUserComponent.chatBadgeUpdateInteractor();
        Preconditions.checkNotNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable reactUserComponent method");
        BaseActivityMembersInjector.injectChatInteractor(activity, chatBadgeUpdateInteractor);
        BaseActivityMembersInjector.injectCommonController(activity, dialogProvider.get());
        BaseActivityMembersInjector.injectCommonHelper(activity, createCommonPresenter());
        BaseActivityMembersInjector.injectTrackLogger(activity, createTrackLogHelper());
        return activity;
    }


    /**
     * The scope and the Activity come from providers, but the presenter is created again on each
     * injection.
     */
    private ProductListView injectProductListView(ProductListView view) {
        ProductListCellMembersInjector.injectDataHelper(view, presenterScopeProvider.get());
        ProductListCellMembersInjector.injectPresenter(view, createProductPresenter2());
        ProductListCellMembersInjector.injectActivity(view, activityProvider.get());
        return view;
    }


    /**
     * All three constructor arguments come from the parent. A null from any of them stops
     * construction with a NullPointerException before the interactor exists.
     */
    private FetchSAStatusInteractor buildSubAccountStatusInteractor() {
        NetworkEventBus dataEventBus = reactUserComponent.dataEventBus();
        Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable reactUserComponent method");
        SubaccountChatApi api = reactUserComponent.subAccountAPI();
        Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable reactUserComponent method");
        DistributionStatusStore statusStore = reactUserComponent.subAccountStatusStore();
        Preconditions.checkNotNull(statusStore, "Cannot return null from a non-@Nullable reactUserComponent method");
        return new FetchSAStatusInteractor(dataEventBus, api, statusStore);
    }


    /**
     * Needs only the data event bus and the sub-account API.
     */
    private UpdateConversationStatusInteractor buildSubAccountChatroomInteractor() {
        NetworkEventBus dataEventBus = reactUserComponent.dataEventBus();
        Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable reactUserComponent method");
        SubaccountChatApi api = reactUserComponent.subAccountAPI();
        Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable reactUserComponent method");
        return new UpdateConversationStatusInteractor(dataEventBus, api);
    }


    /**
     * The view shares whatever ChatFilterState instance chatPresenterProvider hands out, so state
     * set elsewhere through that provider is visible here.
     */
    private com.dalveren.app.ui.chat2.chathistory.ChatHistoryView injectChatHistoryView(com.dalveren.app.ui.chat2.chathistory.ChatHistoryView view) {
        com.dalveren.app.ui.chat2.chathistory.ChatHistoryMembersInjector.injectAppUtils(view, presenterScopeProvider.get());
        com.dalveren.app.ui.chat2.chathistory.ChatHistoryMembersInjector.injectPresenter(view, createChatHistoryPresenter());
        com.dalveren.app.ui.chat2.chathistory.ChatHistoryMembersInjector.injectSession(
view, chatPresenterProvider.get());
        return view;
    }


    /**
     * The UserInfo is read from the parent on each injection and null-checked like the other
     * parent lookups.
     */
    private ProductSelectionView injectProductSelectionView(ProductSelectionView view) {
        ProductSelectionMembersInjector.injectPresenterScope(view, presenterScopeProvider.get());
        ProductSelectionMembersInjector.injectPresenter(view, createProductDataSource());
        ProductSelectionMembersInjector.injectActionBar(view, actionBarProvider.get());
        UserInfo userInfo = reactUserComponent.loggedInUser();
        Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable reactUserComponent method");
        ProductSelectionMembersInjector.injectUserInfo(view, userInfo);
        return view;
    }


    /**
     * The FriendsModule comes straight from the parent and is null-checked before use.
     */
    private GetFriendPhoneInteractor buildFriendsInteractor() {
        NetworkEventBus dataEventBus = reactUserComponent.dataEventBus();
        Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable reactUserComponent method");
        FriendsModule friendsModule = reactUserComponent.friendsModule();
        Preconditions.checkNotNull(friendsModule, "Cannot return null from a non-@Nullable reactUserComponent method");
        return new GetFriendPhoneInteractor(dataEventBus, friendsModule);
    }


    /**
     * Builds the ConversationTitleResolver from the conversation store and the conversation info
     * store.
     */
    private ConversationTitleResolver buildSubAccountConversationStore() {
        SAConversationStore conversationStore = reactUserComponent.subAccountConversationStore();
        Preconditions.checkNotNull(conversationStore, "Cannot return null from a non-@Nullable reactUserComponent method");
        SAConversationInfoStore infoStore = reactUserComponent.subAccountConversationInfoStore();
        Preconditions.checkNotNull(infoStore, "Cannot return null from a non-@Nullable reactUserComponent method");
        return new ConversationTitleResolver(conversationStore, infoStore);
    }


    /**
     * Creation is delegated to the factory, which needs only the data event bus.
     */
    private ImageSaveInteractor buildImageSaveInteractor() {
        NetworkEventBus dataEventBus = reactUserComponent.dataEventBus();
        Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable reactUserComponent method");
        return ImageSaveInteractorFactory.newInstance(dataEventBus);
    }


    /**
     * This runs the same base and action-activity sequence as injectChatHistoryActivity, then the
     * ChatAllActivity fields, which come last because they belong to the most derived class. Any
     * change to the shared sequence has to be made in both methods.
     */
    private ChatAllActivity injectChatAllActivity(ChatAllActivity activity) {
        NetworkEventBus dataEventBus = reactUserComponent.dataEventBus();
        Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable reactUserComponent method");
        BaseMembersInjector.injectAppUtil(activity, dataEventBus);
        EventBusHelper uiEventBus = reactUserComponent.uiEventBus();
        Preconditions.checkNotNull(uiEventBus, "Cannot return null from a non-@Nullable reactUserComponent method");
        BaseMembersInjector.injectNetworkUtil(activity, uiEventBus);
        LifecycleManager lifeCycleManager = reactUserComponent.appLifeCycleManager();
        Preconditions.checkNotNull(lifeCycleManager, "Cannot return null from a non-@Nullable reactUserComponent method");
        BaseMembersInjector.injectLifecycleObserver(activity, lifeCycleManager);
        BaseMembersInjector.injectCommonView(activity, commonProvider2.get());
        Tracker tracker = reactUserComponent.tracker();
        Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable reactUserComponent method");
        BaseMembersInjector.injectTrackingHelper(activity, tracker);
        UserInfo userInfo = reactUserComponent.loggedInUser();
        Preconditions.checkNotNull(userInfo, "Cannot return null from a non-@Nullable reactUserComponent method");
        BaseMembersInjector.injectUserInfo(activity, userInfo);
        BaseMembersInjector.injectCommonHelper(activity, dialogProvider.get());
        BaseMembersInjector.injectLanguageUtil(activity, uiHelperProvider.get());
        ClearNotificationInteractor clearNotificationInteractor = reactUserComponent.clearNotificationInteractor();
        Preconditions.checkNotNull(clearNotificationInteractor, "Cannot return null from a non-@Nullable reactUserComponent method");
        BaseMembersInjector.injectInteractor(activity, clearNotificationInteractor);
        ActionTracker actionTracker = reactUserComponent.actionTracker();
        Preconditions.checkNotNull(actionTracker, "Cannot return null from a non-@Nullable reactUserComponent method");
        BaseMembersInjector.injectTracker(activity, actionTracker);
        BaseMembersInjector.injectTrackingV3(activity, trackerProvider.get());
        LoginStore loginStore = reactUserComponent.loginStore();
        Preconditions.checkNotNull(loginStore, "Cannot return null from a non-@Nullable reactUserComponent method");
        BaseMembersInjector.injectDataStore(activity, loginStore);
        BaseMembersInjector.injectWhatsappController(activity, createWhatsappLoginController());
        ActionRequiredCounter actionRequiredCounter = reactUserComponent.actionRequiredCounter();
        Preconditions.checkNotNull(actionRequiredCounter, "Cannot return null from a non-@Nullable reactUserComponent method");
        BaseActivityMembersInjector.injectActionRequiredCounter(activity, actionRequiredCounter);
        ActivityCounter activityCounter = reactUserComponent.activityCounter();
        Preconditions.checkNotNull(activityCounter, "Cannot return null from a non-@Nullable reactUserComponent method");
        BaseActivityMembersInjector.injectActivityCounter(activity, activityCounter);
        ChatBadgeUpdateInteractor chatBadgeUpdateInteractor = reactUserComponent.chatBadgeUpdateInteractor();
        Preconditions.checkNotNull(chatBadgeUpdateInteractor, "Cannot return null from a non-@Nullable reactUserComponent method");
        BaseActivityMembersInjector.injectChatInteractor(activity, chatBadgeUpdateInteractor);
        BaseActivityMembersInjector.injectCommonController(activity, dialogProvider.get());
        BaseActivityMembersInjector.injectCommonHelper(activity, createCommonPresenter());
        BaseActivityMembersInjector.injectTrackLogger(activity, createTrackLogHelper());
        FeatureToggleManager featureToggleManager = reactUserComponent.featureToggleManager();
        Preconditions.checkNotNull(featureToggleManager, "Cannot return null from a non-@Nullable reactUserComponent method");
        ChatAllActivityMembersInjector.injectSettings(activity, featureToggleManager);
        // loggedInUser is read a second time because ChatAllActivity has its own UserInfo field
        // besides the base-class one. Both reads call the parent, so the two fields hold the same
        // object only if the parent returns the same one each time.
        UserInfo chatUserInfo = reactUserComponent.loggedInUser();
        Preconditions.checkNotNull(chatUserInfo, "Cannot return null from a non-@Nullable reactUserComponent method");
        ChatAllActivityMembersInjector.injectUserInfo(activity, chatUserInfo);
        FriendsModule friendsModule = reactUserComponent.friendsModule();
        Preconditions.checkNotNull(friendsModule, "Cannot return null from a non-@Nullable reactUserComponent method");
        ChatAllActivityMembersInjector.injectFriendsModule(activity, friendsModule);
        return activity;
    }


    /**
     * Only the LoadingOverlay is injected, taken from the same provider the activities use.
     */
    private ReactProgressHelper injectReactProgressHelper(ReactProgressHelper helper) {
        ReactProgressHelperMembersInjector.injectLoadingDialog(helper, commonProvider2.get());
        return helper;
    }


    /**
     * The badge store and the chat store both come from the parent, alongside the data event bus.
     */
    private GetInitialMsgIdInteractor buildInitialMsgIdInteractor() {
        NetworkEventBus dataEventBus = reactUserComponent.dataEventBus();
        Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable reactUserComponent method");
        ChatBadgeStore chatBadgeStore = reactUserComponent.chatBadgeStore();
        Preconditions.checkNotNull(chatBadgeStore, "Cannot return null from a non-@Nullable reactUserComponent method");
        ChatStore chatStore = reactUserComponent.chatStore();
        Preconditions.checkNotNull(chatStore, "Cannot return null from a non-@Nullable reactUserComponent method");
        return new GetInitialMsgIdInteractor(dataEventBus, chatBadgeStore, chatStore);
    }


    /**
     * The helper is obtained through buildSubAccountHelper on every call rather than kept in a
     * field.
     */
    private DeleteChatMessageInteractor buildDeleteMessagesInteractor() {
        NetworkEventBus dataEventBus = reactUserComponent.dataEventBus();
        Preconditions.checkNotNull(dataEventBus, "Cannot return null from a non-@Nullable reactUserComponent method");
        ChatMessageStoreRouter chatStore = reactUserComponent.subAccountChatStore();
        Preconditions.checkNotNull(chatStore, "Cannot return null from a non-@Nullable reactUserComponent method");
        SAConversationHelper helper = buildSubAccountHelper();
        return new DeleteChatMessageInteractor(dataEventBus, chatStore, helper);
    }


  /**
   * Mixes provider lookups with direct parent calls. The user here comes from loggedInUser()
   * directly rather than from userInfoProvider.
   */
  private ChatTabContainer injectFriendsTabView(ChatTabContainer instance) {
    ChatListMembersInjector.injectPrefs(instance, Preconditions.checkNotNull(reactUserComponent.featureToggleManager(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    ChatListMembersInjector.injectNavigator(instance, uiHelperProvider.get());
    // A presenter from createFriendsTabPresenter() is requested on every injection of a
    // FriendsTabView.
    ChatListMembersInjector.injectPresenter(instance, createFriendsTabPresenter());
    ChatListMembersInjector.injectFriendsModule(instance, Preconditions.checkNotNull(reactUserComponent.friendsModule(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    ChatListMembersInjector.injectUserInfo(instance, Preconditions.checkNotNull(reactUserComponent.loggedInUser(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    return instance;
  }


  /**
   * The ReactInstanceManager is taken from the parent directly, not through the
   * ReactInstanceManagerProvider wrapper. Both go through the same parent method.
   */
  private ReactTabView injectReactTabView(ReactTabView instance) {
    ReactTabViewMembersInjector.injectReactBundles(instance, Preconditions.checkNotNull(reactUserComponent.getReactHost(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    ReactTabViewMembersInjector.injectReactInstanceManager(instance, Preconditions.checkNotNull(reactUserComponent.reactInstanceManager(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    ReactTabViewMembersInjector.injectReactConfig(instance, Preconditions.checkNotNull(reactUserComponent.getReactConfig(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    ReactTabViewMembersInjector.injectCommonUi(instance, commonViewHelperProvider.get());
    ReactTabViewMembersInjector.injectPushManager(instance, Preconditions.checkNotNull(reactUserComponent.getLoadPipeline(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    ReactTabViewMembersInjector.injectTracker(instance, Preconditions.checkNotNull(reactUserComponent.getFirebaseTracker(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    return instance;
  }


  /**
   * Each call builds a fresh ChatDraftStore and ItemStore, so these instances are not shared with
   * other interactors built here. Only the event bus comes from the parent.
   */
  private AddToCartInteractor createAddToCartInteractor() {
    NetworkEventBus arg0Value = Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method");
    // The factory takes the draft store before the item store. createItemDraftSyncInteractor
    // passes them in the opposite order.
    return AddToCartInteractorFactory.newInstance(arg0Value, new ChatDraftStore(), new ItemStore());
  }


  /**
   * Gathers ten constructor arguments. UserStore and PChatStore are new per call, chatSearchApi
   * comes from its provider, and the rest come from the parent.
   */
  private SearchChatForQueryInteractor2 createSearchChatForQueryInteractor() {
    NetworkEventBus dataEventBusValue = Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method");
    ChatSearchApi chatSearchApiValue = chatSearchApiProvider.get();
    UserStore userStoreValue = new UserStore();
    PChatStore pChatStoreValue = new PChatStore();
    ChatStore chatStoreValue = Preconditions.checkNotNull(reactUserComponent.chatStore(), "Cannot return null from a non-@Nullable reactUserComponent method");
    UserInfo userInfoValue = Preconditions.checkNotNull(reactUserComponent.loggedInUser(), "Cannot return null from a non-@Nullable reactUserComponent method");
    ChatBadgeStore chatBadgeStoreValue = Preconditions.checkNotNull(reactUserComponent.chatBadgeStore(), "Cannot return null from a non-@Nullable reactUserComponent method");
    CustomerOrderCountStore customerOrderCountStoreValue = Preconditions.checkNotNull(reactUserComponent.customerOrderCountStore(), "Cannot return null from a non-@Nullable reactUserComponent method");
    ChatBadgeResyncManager chatBadgeResyncManagerValue = Preconditions.checkNotNull(reactUserComponent.chatBadgeResyncManager(), "Cannot return null from a non-@Nullable reactUserComponent method");
    FriendsModule friendsModuleValue = Preconditions.checkNotNull(reactUserComponent.friendsModule(), "Cannot return null from a non-@Nullable reactUserComponent method");
    return new SearchChatForQueryInteractor2(dataEventBusValue, chatSearchApiValue, userStoreValue, pChatStoreValue, chatStoreValue, userInfoValue, chatBadgeStoreValue, customerOrderCountStoreValue, chatBadgeResyncManagerValue, friendsModuleValue);
  }


  /**
   * The navigator is set before the presenter is created, so a presenter built here can't rely on
   * the view's other fields yet.
   */
  private RecentProductListView injectRecentProductListView(RecentProductListView instance) {
    RecentProductListViewMembersInjector.injectNavigator(instance, uiHelperProvider.get());
    RecentProductListViewMembersInjector.setPresenter(instance, createRecentAllPresenter());
    RecentProductListViewMembersInjector.setActivity(instance, activityProvider.get());
    RecentProductListViewMembersInjector.setActionBar(instance, actionBarControllerProvider.get());
    RecentProductListViewMembersInjector.setProductTracker(instance, presenterScopeProvider.get());
    return instance;
  }


  /**
   * Same store pattern as the other draft interactors: the event bus comes from the parent, and
   * ItemStore and ChatDraftStore are new per call.
   */
  private GetItemsByIdListInteractor createToBuyerDraftInteractor() {
    NetworkEventBus dataEventBusValue = Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method");
    ItemStore itemStoreValue = new ItemStore();
    ChatDraftStore chatDraftStoreValue = new ChatDraftStore();
    return new GetItemsByIdListInteractor(dataEventBusValue, itemStoreValue, chatDraftStoreValue);
  }


  /*
   * Bodies of injections the pieces call but hold nowhere, written from the views' injectors and
   * the constructors of what they take, in the form of the bodies above.
   */

  private ChatSendOptionView injectChatSendOptionView(ChatSendOptionView instance) {
    com.dalveren.app.ui.chat2.send.ChatSendOptionViewInjector.injectChatSettings(instance, Preconditions.checkNotNull(
        reactUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    return instance;
  }

  private ImageManagerHelper injectImageManagerHelper(ImageManagerHelper instance) {
    com.dalveren.app.react.modules.unused.imagemanager.ImageManagerHelperMembersInjector.injectImageSaveInteractor(
        instance, buildImageSaveInteractor());
    return instance;
  }

  private ProductHelper injectProductHelper(ProductHelper instance) {
    com.dalveren.app.react.modules.ui.product.ProductHelperMembersInjector.injectUserInfo(instance, userInfoProvider.get());
    com.dalveren.app.react.modules.ui.product.ProductHelperMembersInjector.injectTracker(instance, Preconditions.checkNotNull(
        reactUserComponent.tracker(), "Cannot return null from a non-@Nullable reactUserComponent method"));
    com.dalveren.app.react.modules.ui.product.ProductHelperMembersInjector.injectNavigator(instance, uiHelperProvider.get());
    return instance;
  }

  /** The quick-reply editor gets its own presenter over a new shortcut interactor. */
  private MessageShortcutEditView injectMessageShortcutEditView(MessageShortcutEditView instance) {
    com.dalveren.app.ui.chat2.MessageShortcutEditViewMembersInjector.injectActivity(instance, activityProvider.get());
    com.dalveren.app.ui.chat2.MessageShortcutEditViewMembersInjector.injectRouter(instance, uiHelperProvider.get());
    com.dalveren.app.ui.chat2.MessageShortcutEditViewMembersInjector.injectShortcutManager(instance,
        new QuickReplyPresenter(createChatShortcutInteractor()));
    com.dalveren.app.ui.chat2.MessageShortcutEditViewMembersInjector.injectPresenter(instance, commonProvider2.get());
    com.dalveren.app.ui.chat2.MessageShortcutEditViewMembersInjector.injectDataBus(instance, presenterScopeProvider.get());
    return instance;
  }

  /** The local message frame reads the filter state the local container gets (injectChatCell). */
  private ChatLocalMessageView injectChatLocalMessageView(ChatLocalMessageView instance) {
    com.dalveren.app.ui.chat.cell.ChatLocalMessageViewMembersInjector.injectChatContext(instance, chatPresenterProvider.get());
    return instance;
  }

  /** Same filter state as the local container (injectChatCell). */
  private ChatRemoteItemContainer injectChatRemoteItemContainer(ChatRemoteItemContainer instance) {
    com.dalveren.app.ui.chat.cell.ChatMessageViewMembersInjector.injectChatContext(instance, chatPresenterProvider.get());
    return instance;
  }

  private ChatOrderCardItemView injectSAChatCell(ChatOrderCardItemView instance) {
    com.dalveren.app.ui.subaccount.ui.cell.SAChatBaseItemViewMembersInjector.injectChatUtils(instance, uiHelperProvider.get());
    return instance;
  }

  @Override
  public void inject(com.dalveren.app.ui.subaccount.ui.cell.ChatProductCardView instance) {
    injectSAFragmentCell(instance);
  }

  @Override
  public void inject(com.dalveren.app.ui.chat2.product.ProductListCell instance) {
    com.dalveren.app.ui.chat2.product.ProductListCellMembersInjector.injectActivity(instance, activityProvider.get());
    com.dalveren.app.ui.chat2.product.ProductListCellMembersInjector.injectPresenter(instance, createProductPresenter2());
    com.dalveren.app.ui.chat2.product.ProductListCellMembersInjector.injectDataHelper(instance, presenterScopeProvider.get());
  }

  /** A new interactor per call: the agent room's paged reads with date headers. */
  private com.dalveren.app.ui.subaccount.domain.chatroom.toagent.GetChatMessageInteractor createToAgentInteractor() {
    return new com.dalveren.app.ui.subaccount.domain.chatroom.toagent.GetChatMessageInteractor(
        Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"),
        Preconditions.checkNotNull(reactUserComponent.toAgentChatMessageStore(), "Cannot return null from a non-@Nullable reactUserComponent method"),
        new com.dalveren.app.ui.subaccount.domain.data.MessageListBuilder(),
        new com.dalveren.app.domain.data.DateHeaderInjector());
  }

  private SAToAgentChatMessageSource injectSAToAgentChatMessageSource(SAToAgentChatMessageSource instance) {
    com.dalveren.app.ui.subaccount.ui.chatroom.toagent.SAToAgentDataHolderMembersInjector.injectInteractor(instance, createToAgentInteractor());
    com.dalveren.app.ui.subaccount.ui.chatroom.toagent.SAToAgentDataHolderMembersInjector.injectRepository(instance,
        new com.dalveren.app.ui.subaccount.domain.chatroom.toagent.SAToAgentSyncChatMessageInteractor(Preconditions.checkNotNull(
            reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method")));
    return instance;
  }

  /**
   * The buyer room's paged reads: missing offers and FAQ history filled in, system rows and date
   * headers added. The stores that have no provider in the graph are created here, as the bodies
   * above do.
   */
  private com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SAToBuyerGetChatMessageInteractor createSAToBuyerGetChatMessageInteractor() {
    com.dalveren.app.ui.subaccount.data.store.SAConversationInfoStore convInfoStore = Preconditions.checkNotNull(
        reactUserComponent.subAccountConversationInfoStore(), "Cannot return null from a non-@Nullable reactUserComponent method");
    com.dalveren.app.ui.subaccount.data.store.SAToBuyerChatMessageStore messageStore = Preconditions.checkNotNull(
        reactUserComponent.toBuyerChatMessageStore(), "Cannot return null from a non-@Nullable reactUserComponent method");
    return new com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.SAToBuyerGetChatMessageInteractor(
        Preconditions.checkNotNull(reactUserComponent.dataEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"),
        messageStore,
        new com.dalveren.app.ui.subaccount.domain.data.ChatMessageEnricher(com.dalveren.app.data.store.OfferStoreFactory.create(),
            messageStore, new ChatBadgeStore2(), convInfoStore),
        new com.dalveren.app.ui.subaccount.domain.data.ChatMessageListBuilder(
            new com.dalveren.app.ui.subaccount.domain.data.SubAccountMessageBuilder(new ItemStore(), new ChatDraftStore(),
                new OrderStore(), convInfoStore), convInfoStore),
        new com.dalveren.app.domain.data.DateHeaderInjector());
  }

  @Override
  public void inject(com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ToBuyerChatDataSource instance) {
    com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ToBuyerMembersInjector.injectChatMessageInteractor(instance,
        createSAToBuyerGetChatMessageInteractor());
    com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ToBuyerMembersInjector.injectSyncMessageInteractor(instance,
        createToBuyerInteractor());
  }

  /**
   * Each public inject overload only forwards to a private injector. Java picks the overload by
   * the static type of the argument, so a view passed under a supertype reaches only that
   * supertype's injector.
   */
  @Override
  public void inject(ChatSendViewBase instance) {
    injectChatSendHandler(instance);
  }


  @Override
  public void inject(ChatSendInput instance) {
    injectChatSendView(instance);
  }


  @Override
  public void inject(BuyNowView instance) {
    injectBuyView(instance);
  }


  @Override
  public void inject(ChatListSearchView instance) {
    injectChatListSearch(instance);
  }


  @Override
  public void inject(ChatFaqItemView instance) {
    injectChatFaqItemView(instance);
  }


  @Override
  public void inject(OfferPopupView instance) {
    injectPopupView(instance);
  }


  @Override
  public void inject(ProductItemBase instance) {
    injectProductView(instance);
  }


  @Override
  public void inject(OfferHistoryListView instance) {
    injectOfferHistoryView(instance);
  }


  @Override
  public void inject(SubAccountChatOrdersActivity instance) {
    injectSubAccountOrderView(instance);
  }


  @Override
  public void inject(OfferListView offerListView) {
    injectOfferListView(offerListView);
  }


  @Override
  public void inject(SAToAgentChatActivity instance) {
    injectToAgentChatBase(instance);
  }


  @Override
  public void inject(FaqFeedbackView instance) {
    injectChatCell(instance);
  }


  @Override
  public void inject(BuyProductSelectView instance) {
    injectBuyView2(instance);
  }


  @Override
  public void inject(SAChatOrderItemView instance) {
    injectSAOrderItem(instance);
  }


  @Override
  public void inject(ActionBarView2 instance) {
    injectActionBarViewMembers(instance);
  }


  @Override
  public void inject(ChatOptionsView instance) {
    injectToAgentPresenter(instance);
  }


  @Override
  public void inject(ChatAgentPromptView instance) {
    injectImageCellView(instance);
  }


  @Override
  public void inject(ReactTabView instance) {
    injectReactTabView(instance);
  }


  @Override
  public void inject(ChatSendOptionView instance) {
    injectChatSendOptionView(instance);
  }


  @Override
  public void inject(SAToBuyerChatActivity instance) {
    injectSAToBuyerChatActivity(instance);
  }


  @Override
  public void inject(ChatShortcutsActivity instance) {
    injectChatShortcutsActivity(instance);
  }


  @Override
  public void inject(BroadcastNoticeView instance) {
    injectChatCell(instance);
  }


  @Override
  public void inject(ChatAdapterFactory instance) {
    injectBaseChatDetailView(instance);
  }


  /**
   * ChatOrderCardItemView is routed to injectSAChatCell.
   */
  @Override
  public void inject(ChatOrderCardItemView instance) {
    injectSAChatCell(instance);
  }


  @Override
  public void inject(SearchChatView instance) {
    injectSearchFragment(instance);
  }


  @Override
  public void inject(SAToAgentChatMessageSource instance) {
    injectSAToAgentChatMessageSource(instance);
  }


  @Override
  public void inject(ChatOrderDetailView instance) {
    injectChatOrderDetailView(instance);
  }


  @Override
  public void inject(RecentProductListView instance) {
    injectRecentProductListView(instance);
  }


  @Override
  public void inject(com.dalveren.app.ui.chat2.chathistory.ChatHistoryView chatHistoryView) {
    injectChatHistoryView(chatHistoryView);
  }


  @Override
  public void inject(ProductCardView productCardView) {
    injectProductCardView(productCardView);
  }


  @Override
  public void inject(SAToAgentChatView instance) {
    injectToAgentChatView(instance);
  }


  @Override
  public void inject(ChatSystemItemView instance) {
    injectChatCellHolder(instance);
  }


  @Override
  public void inject(ReactPageHost instance) {
    injectSdkView(instance);
  }


  /**
   * Each inject overload forwards to the private helper with the matching name. Java picks the
   * overload by the argument's static type, so a subclass passed as its parent type gets the
   * parent type's injection, not its own.
   */
  @Override
  public void inject(ChatStickerItemView chatStickerItemView) {
    injectMessageCell(chatStickerItemView);
  }


  @Override
  public void inject(TagInputView tagInputView) {
    injectCommonView(tagInputView);
  }


  /** The buyer room's presenter is built with all it needs: no injected members (Dagger's form). */
  @Override
  public void inject(SAToBuyerChatPresenter saToBuyerChatPresenter) {
  }


  @Override
  public void inject(NavigatorHelper navigatorHelper) {
    injectNavigatorModule(navigatorHelper);
  }


  @Override
  public void inject(UserShopProductListView userShopProductListView) {
    injectUserShopPage(userShopProductListView);
  }


  @Override
  public void inject(ChatListView2 chatListView2) {
    injectChatListView2(chatListView2);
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
  public void inject(OrderListView orderListView) {
    // The sub-account order list contract is implemented by OrderListLayout alone.
    injectSubAccountOrderDialog((OrderListLayout) orderListView);
  }


  @Override
  public void inject(ChatShortcutView2 chatShortcutView2) {
    injectChatView(chatShortcutView2);
  }


  @Override
  public void inject(ChatTextItemView chatTextItemView) {
    injectChatTextItemView(chatTextItemView);
  }


  @Override
  public void inject(SAToBuyerChatView saToBuyerChatView) {
    injectSAToBuyerChatView(saToBuyerChatView);
  }


  @Override
  public void inject(com.dalveren.app.ui.subaccount.ui.chatroom.product.ProductListView productListView) {
    // The sub-account product list contract is implemented by ProductListLayout alone.
    injectProductListLayout((ProductListLayout) productListView);
  }


  @Override
  public Navigator navigator() {
    // Every call goes back to the provider. Whether repeated calls return the same Navigator
    // depends on how that provider is scoped, not on this method.
    return uiHelperProvider.get();
  }


  @Override
  public void inject(SAChatProductItemView saChatProductItemView) {
    injectProductItemView(saChatProductItemView);
  }


  @Override
  public void inject(SAChatOfferItemView saChatOfferItemView) {
    injectSAChatOfferItemView(saChatOfferItemView);
  }


  @Override
  public void inject(SAChatTextItemView saChatTextItemView) {
    injectTextItemView(saChatTextItemView);
  }


  @Override
  public void inject(MediaMoreItemView mediaMoreItemView) {
    injectPageMoreView(mediaMoreItemView);
  }


  @Override
  public void inject(ChatRemoteMessageView chatRemoteMessageView) {
    injectChatCell(chatRemoteMessageView);
  }


  @Override
  public void inject(EmailHelper emailHelper) {
    injectEmailModule(emailHelper);
  }


  @Override
  public void inject(ChatLocalItemContainer chatLocalItemContainer) {
    injectChatCell(chatLocalItemContainer);
  }


  @Override
  public void inject(StickerView stickerShopView) {
    injectStickerView2(stickerShopView);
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


  /** The sub-account message list has no injected members (Dagger's form for such a type). */
  @Override
  public void inject(ChatMessageListView chatMessageListView) {
  }


  @Override
  public void inject(FilePreviewView filePreviewView) {
    injectFilePreview(filePreviewView);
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
  public void inject(com.dalveren.app.ui.chat2.product.myshop.ProductListBaseView myShopProductListView) {
    injectMyShopProductView(myShopProductListView);
  }


  @Override
  public void inject(OptionRow optionRow) {
    injectOptionRow2(optionRow);
  }


  @Override
  public void inject(ChatOrderMessageView chatOrderMessageView) {
    injectChatOrderMessageView(chatOrderMessageView);
  }


  @Override
  public void inject(ChatMediaBrowserActivity chatMediaBrowserActivity) {
    injectChatMediaBrowserActivity(chatMediaBrowserActivity);
  }


  /** The video cell has no injected members (Dagger's form for such a type). */
  @Override
  public void inject(ChatVideoView chatVideoView) {
  }


  @Override
  public void inject(YoutubeVideoHelper youtubeVideoHelper) {
    injectVideoPlayer(youtubeVideoHelper);
  }


  @Override
  public void inject(MessageShortcutEditView messageShortcutEditView) {
    injectMessageShortcutEditView(messageShortcutEditView);
  }


  @Override
  public void inject(ChatAllTabView chatAllTabView) {
    injectChatView(chatAllTabView);
  }


  @Override
  public void inject(SAChatListView saChatListView) {
    injectChatListFragment(saChatListView);
  }

  @Override
  public void injectLegacyPresenter(AllConversationsPresenter presenter) {
    injectChatListPresenter(presenter);
  }

  @Override
  public void injectChatListPresenter(UnreadConversationsPresenter presenter) {
    injectUnreadConversationsPresenter(presenter);
  }


  @Override
  public void inject(ChatBundleMessageItemView chatBundleMessageItemView) {
    injectBundleMessageView(chatBundleMessageItemView);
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
    ChatCellLoginBinder.bind(chatCellView, Preconditions.checkNotNull(reactUserComponent.loginStore(), "Cannot return null from a non-@Nullable reactUserComponent method"));
  }


  /** The chat list's presenter is built with all it needs: no injected members (Dagger's form). */
  @Override
  public void inject(ChatListPresenter chatListPresenter) {
  }


  @Override
  public void inject(MediaImagePage mediaImagePage) {
    injectPageView(mediaImagePage);
  }


  @Override
  public void inject(ChatHistoryView chatHistoryView) {
    injectSAToBuyerView(chatHistoryView);
  }

  @Override
  public void inject(com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ChatOptionsView chatOptionsView) {
    injectSAToBuyerSettings(chatOptionsView);
  }

  @Override
  public void inject(com.dalveren.app.ui.chat.cell.feedback.ChatMessageFeedbackView instance) {
    instance.setUiEventBus(Preconditions.checkNotNull(reactUserComponent.uiEventBus(), "Cannot return null from a non-@Nullable reactUserComponent method"));
  }

  /** The filter list has no injected members (Dagger's form for such a type). */
  @Override
  public void inject(com.dalveren.app.ui.subaccount.ui.chatlist.SAChatFilterListView filterListView) {
  }

  @Override
  public void inject(com.dalveren.app.ui.subaccount.ui.chatlistsearch.ChatSearchFragment chatSearchFragment) {
    injectBaseSearch(chatSearchFragment);
  }


  @Override
  public void inject(ChatRemoteItemContainer chatRemoteItemContainer) {
    injectChatRemoteItemContainer(chatRemoteItemContainer);
  }


  @Override
  public void inject(MediaVideoItemView mediaVideoItemView) {
    injectMediaPageFragment(mediaVideoItemView);
  }


  /** The sub-account chat row has no injected members (Dagger's form for such a type). */
  @Override
  public void inject(SAChatListItemView_ saChatListItemView) {
  }


  @Override
  public void inject(OfferSelectionView offerSelectionView) {
    injectOfferSelectionView(offerSelectionView);
  }

  /** The offer sheet gets a new presenter per view and the screen's presenter scope. */
  private OfferSelectionView injectOfferSelectionView(OfferSelectionView view) {
    OfferSelectionView_MembersInjector.injectPresenter(view, offerPresenter());
    OfferSelectionView_MembersInjector.injectPresenterScope(view, presenterScopeProvider.get());
    return view;
  }


  @Override
  public void inject(OfferHistoryView offerHistoryView) {
    injectChatOfferView(offerHistoryView);
  }


  @Override
  public void inject(BizChatView bizChatView) {
    injectBizChatView(bizChatView);
  }


  /** The quick-reply presenter is built with its interactor: no injected members (Dagger's form). */
  @Override
  public void inject(QuickReplyPresenter quickReplyPresenter) {
  }


  @Override
  public void inject(ChatLocalMessageView chatLocalMessageView) {
    injectChatLocalMessageView(chatLocalMessageView);
  }


  @Override
  public void inject(ShopAgentView shopAgentView) {
    injectCellView(shopAgentView);
  }


  @Override
  public void inject(ChatMediaBrowserView chatMediaBrowserView) {
    injectMediaBrowser(chatMediaBrowserView);
  }


  @Override
  public void inject3(com.dalveren.app.ui.chat2.offer.history.OfferHistoryItemView offerItemView) {
    injectOfferHistoryView(offerItemView);
  }


  @Override
  public void inject(GotoCartView gotoCartView) {
    injectChatCell(gotoCartView);
  }


  @Override
  public void inject(BaseChatActivity s) {
    injectBaseChatView(s);
  }

  /*
   * The names ActivityHost and ReactModuleCallbacks give the same bindings and injections (the file
   * preview screen is the pieces' FilePreviewActivity).
   */

  /** Injects an activity row of the home page (the host's name for it): its action handler is this screen's Navigator. */
  @Override
  public void openHomeActivity(com.dalveren.app.ui.home.activity.ActivityItemView activityItemView) {
    com.dalveren.app.ui.home.activity.ActivityItemViewMembersInjector.injectActionHandler(activityItemView, getAppUtil());
  }

  @Override
  public Navigator getAppUtil() {
    return uiHelperProvider.get();
  }

  @Override
  public ShopeeInAppUpdateProvider getInAppUpdateProvider() {
    return shopeeInAppUpdateProvider.get();
  }

  @Override
  public PermissionService getPermissionsHandler() {
    return permissionServiceProvider.get();
  }

  @Override
  public void showFilePreviewer(FilePreviewView filePreviewView) {
    injectFilePreview(filePreviewView);
  }

  @Override
  public void showFilePreviewPage(com.dalveren.app.ui.filepreview.FilePreviewBaseActivity activity) {
    injectFilePreviewActivity(activity);
  }

  @Override
  public void injectActionBarView(ActionBarView2 view) {
    inject(view);
  }

  @Override
  public void inject10(AvatarView view) {
    inject(view);
  }

  @Override
  public void inject9(MaterialTabView materialTabView) {
    inject(materialTabView);
  }

  @Override
  public void inject8(ScamPopupView view) {
    injectScamView(view);
  }

  @Override
  public void injectOptionRow(OptionRow row) {
    inject(row);
  }

  @Override
  public void attachNavigator(NavigatorHelper helper) {
    inject(helper);
  }

  @Override
  public void attachEmailComposer(EmailHelper helper) {
    inject(helper);
  }

  @Override
  public void attachAutomaticSharing(AutomaticSharingHelper helper) {
    inject(helper);
  }

  @Override
  public void attachImageManager(ImageManagerHelper helper) {
    inject(helper);
  }

  @Override
  public void attachProgress(ReactProgressHelper helper) {
    inject(helper);
  }

  @Override
  public void attachVideo(YoutubeVideoHelper helper) {
    inject(helper);
  }

  @Override
  public void attachProduct(ProductHelper helper) {
    inject(helper);
  }

  @Override
  public void inject(ChatActivity s) {
    injectChat2(s);
  }

  @Override
  public void inject(BizChatActivity s) {
    injectBizChat(s);
  }

  @Override
  public void inject(BuyProductSelectBaseActivity s) {
    injectBuyChatView(s);
  }

  @Override
  public void inject(com.dalveren.app.ui.chat2.product.ProductSelectionActivity s) {
    injectBuyChatView(s);
  }

  @Override
  public void inject(ChatAllActivity s) {
    injectChatAllActivity(s);
  }

  @Override
  public void inject(ChatCellBaseView s) {
    injectChatCellBaseView(s);
  }

  @Override
  public void inject(ChatCellItemView s) {
    injectChatCell(s);
  }

  @Override
  public void inject(ChatHistoryActivity s) {
    injectSAChatRoom(s);
  }

  @Override
  public void inject(com.dalveren.app.ui.chat2.chathistory.ChatHistoryActivity s) {
    injectChatHistoryActivity(s);
  }

  @Override
  public void inject(ChatItemBaseView s) {
    injectChatCellView(s);
  }

  @Override
  public void inject(ChatOffersActivity s) {
    injectOfferFragment(s);
  }

  @Override
  public void inject(ChatSearchActivity s) {
    injectBaseSearch(s);
  }

  @Override
  public void inject(OfferHistoryActivity s) {
    injectOfferPage(s);
  }

  @Override
  public void inject(OfferMakeActivity s) {
    injectOfferDialog(s);
  }

  @Override
  public void inject(OfferProductListCell s) {
    injectOfferMakeView2(s);
  }

  @Override
  public void inject(OfferView s) {
    injectOfferPanelView(s);
  }

  @Override
  public void inject(OrderListLayout s) {
    injectSubAccountOrderDialog(s);
  }

  @Override
  public void inject(OrderSelectBaseActivity s) {
    injectChatOrderActivity(s);
  }

  @Override
  public void inject(OrderSelectionCell s) {
    injectChatOrderFragment(s);
  }

  @Override
  public void inject(OrderSingleTabBaseActivity s) {
    injectSingleTabOrder(s);
  }

  @Override
  public void inject(ProductListLayout s) {
    injectProductListLayout(s);
  }


  @Override
  public void inject(ProductSelectItemLayout s) {
    injectProductSelectItemView(s);
  }

  @Override
  public void inject(SAChatListActivity s) {
    injectChatListActivity(s);
  }

  @Override
  public void inject(SendOptionsView s) {
    injectSendFragment(s);
  }

  @Override
  public void inject(SubAccountProductActivity s) {
    injectSubAccountProductActivity(s);
  }

  private ChatListView2 injectChatListView2(ChatListView2 instance) {
    ChatListViewMembersInjector.injectLocalStore(instance, Preconditions.checkNotNull(
        reactUserComponent.featureToggleManager(),
        "Cannot return null from a non-@Nullable component method"));
    ChatListViewMembersInjector.injectActivity(instance, activityProvider.get());
    ChatListViewMembersInjector.injectUserManager(instance, new LoginSessionManager());
    ChatListViewMembersInjector.injectAppHelper(instance, uiHelperProvider.get());
    ChatListViewMembersInjector.injectChatPresenter(instance, createChat2Presenter());
    ChatListViewMembersInjector.injectLifecycleHelper(instance, commonProvider2.get());
    ChatListViewMembersInjector.injectEventBus(instance, presenterScopeProvider.get());
    ChatListViewMembersInjector.injectChatStore(instance, uiStatusStoreProvider.get());
    ChatListViewMembersInjector.injectSettingConfigStore(instance, settingConfigStoreProvider.get());
    return instance;
  }

  private ChatTabContainer injectChatTabContainer(ChatTabContainer instance) {
    ChatListMembersInjector.injectPrefs(instance, Preconditions.checkNotNull(
        reactUserComponent.featureToggleManager(),
        "Cannot return null from a non-@Nullable component method"));
    ChatListMembersInjector.injectFriendsModule(instance, Preconditions.checkNotNull(
        reactUserComponent.friendsModule(),
        "Cannot return null from a non-@Nullable component method"));
    ChatListMembersInjector.injectPresenter(instance, createFriendsTabPresenter());
    ChatListMembersInjector.injectDataBus(instance, presenterScopeProvider.get());
    ChatListMembersInjector.injectUserInfo(instance, userInfoProvider.get());
    return instance;
  }

  @Override
  public void injectInto(TagInputView tagInputView) {
    inject(tagInputView);
  }

  @Override
  public void inject7(ProductSelectionView view) {
    injectProductSelectionView(view);
  }

  @Override
  public void attachActivity(ChatShortcutsActivity activity) {
    injectChatShortcutsActivity(activity);
  }

  @Override
  public void inject(OrderTotalView orderTotalView) {
    injectOrderView(orderTotalView);
  }

  /** A new presenter for every screen, on the parent's login store. */
  private LoginPresenter2 createCommonPresenter() {
    return new LoginPresenter2(Preconditions.checkNotNull(reactUserComponent.loginStore(),
        "Cannot return null from a non-@Nullable component method"));
  }

  private TrackLogHelper createTrackLogHelper() {
    return new TrackLogHelper(Preconditions.checkNotNull(reactUserComponent.loginStore(),
        "Cannot return null from a non-@Nullable component method"));
  }

  /** The name some screens' injections use for {@link #createWhatsappLoginController()}. */
  private WhatsappLoginReceiveController createWhatsappLoginReceiveController() {
    return createWhatsappLoginController();
  }

  /**
   * Collects the inputs for build(). The activity module and the parent component must be set
   * before build(); the chat API module may be left out. Each input has the setter names its
   * callers use (activity/activityModule, reactComponent/reactUserComponent/userComponent).
   */
  public static final class Builder {
    private ActivityModule activity;

    private ChatApiModule chatModule;

    private ReactUserComponent reactComponent;

    private Builder() {
    }

    public Builder activity(ActivityModule activity) {
      // Rejects null right away with a NullPointerException, so a bad argument shows up at the
      // call site rather than later in build().
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    public Builder activityModule(ActivityModule activityModule) {
      return activity(activityModule);
    }

    public Builder chatApiModule(ChatApiModule chatApiModule) {
      this.chatModule = Preconditions.checkNotNull(chatApiModule);
      return this;
    }

    public Builder reactComponent(ReactUserComponent reactComponent) {
      // Same rule as activity(): null is rejected at the call, not deferred to build().
      this.reactComponent = Preconditions.checkNotNull(reactComponent);
      return this;
    }

    public Builder reactUserComponent(ReactUserComponent reactUserComponent) {
      return reactComponent(reactUserComponent);
    }

    public Builder userComponent(ReactUserComponent userComponent) {
      return reactComponent(userComponent);
    }

    public ChatComponent build() {
      // Fails with an IllegalStateException when activity() was never called. The checks run in
      // this order, so a missing activity is reported before a missing reactComponent.
      Preconditions.checkBuilderRequirement(activity, ActivityModule.class);
      // Without a chat API module each component gets its own new one.
      if (chatModule == null) {
        this.chatModule = new ChatApiModule();
      }
      Preconditions.checkBuilderRequirement(reactComponent, ReactUserComponent.class);
      return new ChatComponentImpl(activity, chatModule, reactComponent);
    }
  }
}
