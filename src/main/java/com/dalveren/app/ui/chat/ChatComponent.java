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
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.ChatMessageListView;
import com.dalveren.app.ui.actionbar.ActionBarView2;
import com.dalveren.app.ui.chat.cell.ChatOrderMessageView;
import com.dalveren.app.ui.chat.cell.GotoCartView;
import com.dalveren.app.ui.chat2.ChatAllTabView;
import com.dalveren.app.ui.chat2.ChatListPresenter;
import com.dalveren.app.ui.chat2.ChatListView2;
import com.dalveren.app.ui.chat2.ChatShortcutView2;
import com.dalveren.app.ui.chat2.ChatShortcutsActivity;
import com.dalveren.app.ui.chat2.MessageShortcutEditView;
import com.dalveren.app.ui.chat2.QuickReplyPresenter;
import com.dalveren.app.ui.chat2.popup.OfferPopupView;
import com.dalveren.app.ui.chat2.product.ProductItemBase;
import com.dalveren.app.ui.chat2.product.recentall.RecentProductListView;
import com.dalveren.app.ui.chat2.product.usershop.UserShopProductListView;
import com.dalveren.app.ui.chat2.search2.SearchChatView;
import com.dalveren.app.ui.chat2.send.ChatSendInput;
import com.dalveren.app.ui.chat2.send.ChatSendViewBase;
import com.dalveren.app.ui.common.AvatarView;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.common.TagInputView;
import com.dalveren.app.ui.common.buy.BuyNowView;
import com.dalveren.app.ui.common.offer.OfferSelectionView;
import com.dalveren.app.ui.filepreview.FilePreviewView;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.home.react.ReactTabView;
import com.dalveren.app.ui.order.detail.OrderDetailView;
import com.dalveren.app.ui.subaccount.ui.chatlist.SAChatListItemView_;
import com.dalveren.app.ui.subaccount.ui.chatlist.SAChatListView;
import com.dalveren.app.ui.subaccount.ui.chatroom.order.OrderListView;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.SAToBuyerChatPresenter;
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

  void inject(ActionBarView2 instance);

  void inject(ReactTabView instance);

  void inject(ChatShortcutsActivity instance);

  void inject(SearchChatView instance);

  void inject(RecentProductListView instance);

  void inject(ReactPageHost instance);

  void inject(TagInputView tagInputView);

  void inject(SAToBuyerChatPresenter saToBuyerChatPresenter);

  void inject(NavigatorHelper navigatorHelper);

  void inject(UserShopProductListView userShopProductListView);

  void inject(ChatListView2 chatListView2);

  void inject(AvatarView avatarView);

  void inject(BottomSheetClient bottomSheetClient);

  void inject(OrderListView orderListView);

  void inject(ChatShortcutView2 chatShortcutView2);

  void inject(com.dalveren.app.ui.subaccount.ui.chatroom.product.ProductListView productListView);

  Navigator navigator();

  void inject(EmailHelper emailHelper);

  ShopeeInAppUpdateProvider inAppUpdateProvider();

  void inject(AutomaticSharingHelper automaticSharingHelper);

  void inject(ChatMessageListView chatMessageListView);

  void inject(FilePreviewView filePreviewView);

  void inject(ImageManagerHelper imageManagerHelper);

  void inject(ReactProgressHelper reactProgressHelper);

  void inject(OrderDetailView orderDetailView);

  void inject(MaterialTabView materialTabView);

  void inject(OptionRow optionRow);

  void inject(ChatOrderMessageView chatOrderMessageView);

  void inject(YoutubeVideoHelper youtubeVideoHelper);

  void inject(MessageShortcutEditView messageShortcutEditView);

  void inject(ChatAllTabView chatAllTabView);

  void inject(SAChatListView saChatListView);

  void inject(ProductHelper productHelper);

  PermissionService permissionService();

  void inject(ChatListPresenter chatListPresenter);

  void inject(com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ChatHistoryView chatHistoryView);

  void inject(SAChatListItemView_ saChatListItemView);

  void inject(OfferSelectionView offerSelectionView);

  void inject(QuickReplyPresenter quickReplyPresenter);

  void inject(GotoCartView gotoCartView);

}
