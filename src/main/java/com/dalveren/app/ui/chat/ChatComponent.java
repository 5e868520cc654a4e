package com.dalveren.app.ui.chat;

import com.dalveren.addon.permissions.PermissionService;
import com.dalveren.app.helper.BottomSheetClient;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.react.modules.app.automatedsharing.AutomaticSharingHelper;
import com.dalveren.app.react.modules.ui.email.EmailHelper;
import com.dalveren.app.react.modules.ui.navigator.NavigatorHelper;
import com.dalveren.app.react.modules.ui.product.ProductHelper;
import com.dalveren.app.react.modules.ui.progress.ReactProgressHelper;
import com.dalveren.app.react.modules.ui.video.YoutubeVideoHelper;
import com.dalveren.app.react.modules.unused.imagemanager.ImageManagerHelper;
import com.dalveren.app.sdk.ReactPageHost;
import com.dalveren.app.ui.actionbar.ActionBarView2;
import com.dalveren.app.ui.bizchat.BizChatListView;
import com.dalveren.app.ui.chat.cell.ChatGoodsIssueView;
import com.dalveren.app.ui.chat.cell.ChatImageItemView;
import com.dalveren.app.ui.chat.cell.ChatOrderMessageView;
import com.dalveren.app.ui.chat.cell.GotoCartView;
import com.dalveren.app.ui.chat2.ChatAllTabView;
import com.dalveren.app.ui.chat2.ChatListPresenter;
import com.dalveren.app.ui.chat2.ChatListView2;
import com.dalveren.app.ui.chat2.ChatShortcutView2;
import com.dalveren.app.ui.chat2.ChatShortcutsActivity;
import com.dalveren.app.ui.chat2.MessageShortcutEditView;
import com.dalveren.app.ui.chat2.QuickReplyPresenter;
import com.dalveren.app.ui.chat2.buy.BuyListView;
import com.dalveren.app.ui.chat2.chathistory.ChatHistoryItemView;
import com.dalveren.app.ui.chat2.offer.OfferItemView;
import com.dalveren.app.ui.chat2.offer.make.MakeOfferView;
import com.dalveren.app.ui.chat2.order.ChatOrderItemView;
import com.dalveren.app.ui.chat2.order.singletab.SingleTabOrderListView;
import com.dalveren.app.ui.chat2.popup.OfferPopupView;
import com.dalveren.app.ui.chat2.product.ProductGridView;
import com.dalveren.app.ui.chat2.product.ProductItemBase;
import com.dalveren.app.ui.chat2.product.ProductSelectView;
import com.dalveren.app.ui.chat2.product.myshop.MyShopProductListView;
import com.dalveren.app.ui.chat2.product.recentall.RecentProductListView;
import com.dalveren.app.ui.chat2.product.usershop.UserShopProductListView;
import com.dalveren.app.ui.chat2.search2.ChatSearchView;
import com.dalveren.app.ui.chat2.search2.SearchChatView;
import com.dalveren.app.ui.chat2.send.ChatSendInput;
import com.dalveren.app.ui.chat2.send.ChatSendView;
import com.dalveren.app.ui.chat2.send.ChatSendViewBase;
import com.dalveren.app.ui.chat2.sticker.StickerShopView;
import com.dalveren.app.ui.common.AvatarView;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.common.TagInputView;
import com.dalveren.app.ui.common.buy.BuyNowView;
import com.dalveren.app.ui.common.offer.OfferSelectionView;
import com.dalveren.app.ui.filepreview.FileDownloadView;
import com.dalveren.app.ui.filepreview.FilePreviewView;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.home.react.ReactTabView;
import com.dalveren.app.ui.order.detail.OrderDetailView;
import com.dalveren.app.ui.order.views.OrderStatusView;
import com.dalveren.app.ui.product.scam.ScamWarningView;
import com.dalveren.app.ui.subaccount.ui.cell.SAChatBaseItemView;
import com.dalveren.app.ui.subaccount.ui.chatlist.SAChatListHeaderView;
import com.dalveren.app.ui.subaccount.ui.chatlist.SAChatListItemView_;
import com.dalveren.app.ui.subaccount.ui.chatlist.SAChatListView;
import com.dalveren.app.ui.subaccount.ui.chatlist.presenter.SAChatListItemPresenter;
import com.dalveren.app.ui.subaccount.ui.chatlist.presenter.SAChatListPresenter;
import com.dalveren.app.ui.subaccount.ui.chatlistsearch.SAChatSearchView;
import com.dalveren.app.ui.subaccount.ui.chatroom.offer.SAOfferHistoryListItemView;
import com.dalveren.app.ui.subaccount.ui.chatroom.offer.SAOfferItemView;
import com.dalveren.app.ui.subaccount.ui.chatroom.offer.SAOfferRoomView;
import com.dalveren.app.ui.subaccount.ui.chatroom.order.OrderListView;
import com.dalveren.app.ui.subaccount.ui.chatroom.order.SAOrderListView;
import com.dalveren.app.ui.subaccount.ui.chatroom.product.SAProductListView;
import com.dalveren.app.ui.subaccount.ui.chatroom.product.SAProductRoomItemView;
import com.dalveren.app.ui.subaccount.ui.chatroom.product.SAProductRoomView;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.SAToBuyerChatPresenter;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.SAToBuyerInputView;
import com.dalveren.app.util.Navigator;

/**
 * The chat graph as the chat screens see it: every injection of ChatView, and the injections and
 * bindings the newer chat and sub-account screens ask for. ChatComponentImpl implements it;
 * ChatComponentImpl.builder() and DaggerChatComponent.builder() build it.
 */
public interface ChatComponent extends ChatView {
  void inject(ChatSendViewBase instance);

  void inject(ChatSendInput instance);

  void inject(BuyNowView instance);

  void inject(OfferPopupView instance);

  void inject(ProductItemBase instance);

  void inject(com.dalveren.app.ui.chat.cell.feedback.ChatMessageFeedbackView instance);

  void inject(SAProductListView instance);

  void inject(ActionBarView2 instance);

  void inject(ReactTabView instance);

  void inject(ChatShortcutsActivity instance);

  void inject(ProductGridView instance);

  void inject(SearchChatView instance);

  void inject(RecentProductListView instance);

  void inject(ReactPageHost instance);

  void inject(TagInputView tagInputView);

  void inject(SAChatListPresenter saChatListPresenter);

  void inject(ProductSelectView productSelectView);

  void inject(SAToBuyerChatPresenter saToBuyerChatPresenter);

  void inject(NavigatorHelper navigatorHelper);

  void inject(UserShopProductListView userShopProductListView);

  void inject(ChatListView2 chatListView2);

  void inject(MakeOfferView makeOfferView);

  void inject(AvatarView avatarView);

  void inject(BottomSheetClient bottomSheetClient);

  void inject(OrderListView orderListView);

  void inject(ChatShortcutView2 chatShortcutView2);

  void inject(ChatSearchView chatSearchView);

  void inject(com.dalveren.app.ui.subaccount.ui.chatroom.product.ProductListView productListView);

  void inject(ChatImageItemView chatImageItemView);

  void inject(BuyListView buyListView);

  void inject(SingleTabOrderListView singleTabOrderListView);

  Navigator navigator();

  void inject(ScamWarningView scamWarningView);

  void inject(SAChatSearchView saChatSearchView);

  void inject(EmailHelper emailHelper);

  void inject(StickerShopView stickerShopView);

  ShopeeInAppUpdateProvider inAppUpdateProvider();

  void inject(AutomaticSharingHelper automaticSharingHelper);

  void inject(ChatMessageListView chatMessageListView);

  void inject(FilePreviewView filePreviewView);

  void inject(ImageManagerHelper imageManagerHelper);

  void inject(ReactProgressHelper reactProgressHelper);

  void inject(OrderDetailView orderDetailView);

  void inject(MaterialTabView materialTabView);

  void inject(MyShopProductListView myShopProductListView);

  void inject(SAProductRoomView saProductRoomView);

  void inject(OptionRow optionRow);

  void inject(SAChatBaseItemView saChatBaseItemView);

  void inject(ChatOrderMessageView chatOrderMessageView);

  void inject(BizChatListView bizChatListView);

  void inject(SAOfferRoomView saOfferRoomView);

  void inject(YoutubeVideoHelper youtubeVideoHelper);

  void inject(MessageShortcutEditView messageShortcutEditView);

  void inject(ChatAllTabView chatAllTabView);

  void inject(SAChatListView saChatListView);

  void inject(SAOfferItemView saOfferItemView);

  void inject(ProductHelper productHelper);

  PermissionService permissionService();

  void inject(ChatListPresenter chatListPresenter);

  void inject(FileDownloadView fileDownloadView);

  void inject(OrderStatusView orderStatusView);

  void inject(SAProductRoomItemView saProductRoomItemView);

  void inject(com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ChatHistoryView chatHistoryView);

  void inject(ChatOrderItemView chatOrderItemView);

  void inject(ChatSendView chatSendView);

  void inject(SAToBuyerInputView saToBuyerInputView);

  void inject(SAChatListItemView_ saChatListItemView);

  void inject(OfferSelectionView offerSelectionView);

  void inject(SAOfferHistoryListItemView saOfferHistoryListItemView);

  void inject(ChatHistoryItemView chatHistoryItemView);

  void inject(SAOrderListView saOrderListView);

  void inject(QuickReplyPresenter quickReplyPresenter);

  void inject(ChatGoodsIssueView chatGoodsIssueView);

  void inject(SAChatListItemPresenter saChatListItemPresenter);

  void inject(OfferItemView offerItemView);

  void inject(GotoCartView gotoCartView);

  void inject(SAChatListHeaderView saChatListHeaderView);
}
