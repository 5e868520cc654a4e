/*
 * Declares one injector contract for the chat screens. It inherits the injector interfaces of many
 * nested components and adds one void inject overload per chat, sub-account chat, offer, order,
 * product and media type. An implementation receives an object that already exists and fills in
 * its dependencies; nothing here constructs objects. Callers reach an overload through the static
 * type of the argument. Some types share a simple name across packages, so those are written with
 * their full package path to keep the overloads apart.
 */
package com.dalveren.app.ui.chat;

import com.dalveren.app.activity.ActivityHost;
import com.dalveren.app.react.modules.base.ReactModuleCallbacks;
import com.dalveren.app.sdk.dagger2.ReactSdkComponent;
import com.dalveren.app.ui.bizchat.BizChatActivity;
import com.dalveren.app.ui.bizchat.BizChatView;
import com.dalveren.app.ui.chat.cell.BroadcastNoticeView;
import com.dalveren.app.ui.chat.cell.ChatAgentPromptView;
import com.dalveren.app.ui.chat.cell.ChatBundleMessageItemView;
import com.dalveren.app.ui.chat.cell.ChatCellBaseView;
import com.dalveren.app.ui.chat.cell.ChatCellItemView;
import com.dalveren.app.ui.chat.cell.ChatCellView;
import com.dalveren.app.ui.chat.cell.ChatFaqItemView;
import com.dalveren.app.ui.chat.cell.ChatItemBaseView;
import com.dalveren.app.ui.chat.cell.ChatLocalItemContainer;
import com.dalveren.app.ui.chat.cell.ChatLocalMessageView;
import com.dalveren.app.ui.chat.cell.ChatOrderDetailView;
import com.dalveren.app.ui.chat.cell.ChatOrderMessageView;
import com.dalveren.app.ui.chat.cell.ChatRemoteItemContainer;
import com.dalveren.app.ui.chat.cell.ChatRemoteMessageView;
import com.dalveren.app.ui.chat.cell.ChatStickerItemView;
import com.dalveren.app.ui.chat.cell.ChatSystemItemView;
import com.dalveren.app.ui.chat.cell.ChatTextItemView;
import com.dalveren.app.ui.chat.cell.ChatVideoView;
import com.dalveren.app.ui.chat.cell.FaqFeedbackView;
import com.dalveren.app.ui.chat.cell.GotoCartView;
import com.dalveren.app.ui.chat.cell.ProductCardView;
import com.dalveren.app.ui.chat.cell.ShopAgentView;
import com.dalveren.app.ui.chat2.ChatActivity;
import com.dalveren.app.ui.chat2.ChatAdapterFactory;
import com.dalveren.app.ui.chat2.ChatAllActivity;
import com.dalveren.app.ui.chat2.ChatAllTabView;
import com.dalveren.app.ui.chat2.ChatListView2;
import com.dalveren.app.ui.chat2.ChatShortcutView2;
import com.dalveren.app.ui.chat2.ChatShortcutsActivity;
import com.dalveren.app.ui.chat2.ChatTabContainer;
import com.dalveren.app.ui.chat2.MessageShortcutEditView;
import com.dalveren.app.ui.chat2.buy.BuyProductSelectBaseActivity;
import com.dalveren.app.ui.chat2.buy.BuyProductSelectView;
import com.dalveren.app.ui.chat2.chathistory.ChatHistoryActivity;
import com.dalveren.app.ui.chat2.chathistory.ChatHistoryView;
import com.dalveren.app.ui.chat2.mediabrowser.ChatMediaBrowserActivity;
import com.dalveren.app.ui.chat2.mediabrowser.ChatMediaBrowserView;
import com.dalveren.app.ui.chat2.mediabrowser.pageview.MediaImagePage;
import com.dalveren.app.ui.chat2.mediabrowser.pageview.MediaMoreItemView;
import com.dalveren.app.ui.chat2.mediabrowser.pageview.MediaVideoItemView;
import com.dalveren.app.ui.chat2.offer.OfferHistoryActivity;
import com.dalveren.app.ui.chat2.offer.OfferMakeActivity;
import com.dalveren.app.ui.chat2.offer.history.OfferHistoryItemView;
import com.dalveren.app.ui.chat2.offer.history.OfferHistoryListView;
import com.dalveren.app.ui.chat2.offer.make.OfferProductListCell;
import com.dalveren.app.ui.chat2.order.OrderSelectBaseActivity;
import com.dalveren.app.ui.chat2.order.OrderSelectionCell;
import com.dalveren.app.ui.chat2.order.singletab.OrderSingleTabBaseActivity;
import com.dalveren.app.ui.chat2.popup.OfferPopupView;
import com.dalveren.app.ui.chat2.product.ProductItemBase;
import com.dalveren.app.ui.chat2.product.ProductListCell;
import com.dalveren.app.ui.chat2.product.ProductSelectionActivity;
import com.dalveren.app.ui.chat2.product.ProductSelectionView;
import com.dalveren.app.ui.chat2.product.myshop.ProductListBaseView;
import com.dalveren.app.ui.chat2.product.recentall.RecentProductListView;
import com.dalveren.app.ui.chat2.product.usershop.UserShopProductListView;
import com.dalveren.app.ui.chat2.search2.ChatSearchActivity;
import com.dalveren.app.ui.chat2.search2.SearchChatView;
import com.dalveren.app.ui.chat2.send.ChatSendInput;
import com.dalveren.app.ui.chat2.send.ChatSendOptionView;
import com.dalveren.app.ui.chat2.send.ChatSendViewBase;
import com.dalveren.app.ui.chat2.send.SendOptionsView;
import com.dalveren.app.ui.chat2.sticker.StickerView;
import com.dalveren.app.ui.common.TagInputView;
import com.dalveren.app.ui.common.buy.BuyNowView;
import com.dalveren.app.ui.common.offer.OfferSelectionView;
import com.dalveren.app.ui.home.react.ReactTabView;
import com.dalveren.app.ui.order.detail.OrderDetailView;
import com.dalveren.app.ui.order.views.OrderTotalView;
import com.dalveren.app.ui.subaccount.ui.cell.ChatOrderCardItemView;
import com.dalveren.app.ui.subaccount.ui.cell.ChatProductCardView;
import com.dalveren.app.ui.subaccount.ui.cell.SAChatOfferItemView;
import com.dalveren.app.ui.subaccount.ui.cell.SAChatOrderItemView;
import com.dalveren.app.ui.subaccount.ui.cell.SAChatProductItemView;
import com.dalveren.app.ui.subaccount.ui.cell.SAChatTextItemView;
import com.dalveren.app.ui.subaccount.ui.chatlist.SAChatFilterListView;
import com.dalveren.app.ui.subaccount.ui.chatlist.SAChatListActivity;
import com.dalveren.app.ui.subaccount.ui.chatlist.SAChatListView;
import com.dalveren.app.ui.subaccount.ui.chatlistsearch.ChatListSearchView;
import com.dalveren.app.ui.subaccount.ui.chatlistsearch.ChatSearchFragment;
import com.dalveren.app.ui.subaccount.ui.chatroom.offer.ChatOffersActivity;
import com.dalveren.app.ui.subaccount.ui.chatroom.offer.OfferHistoryView;
import com.dalveren.app.ui.subaccount.ui.chatroom.offer.OfferListView;
import com.dalveren.app.ui.subaccount.ui.chatroom.offer.OfferView;
import com.dalveren.app.ui.subaccount.ui.chatroom.order.OrderListLayout;
import com.dalveren.app.ui.subaccount.ui.chatroom.order.SubAccountChatOrdersActivity;
import com.dalveren.app.ui.subaccount.ui.chatroom.product.ProductListLayout;
import com.dalveren.app.ui.subaccount.ui.chatroom.product.SubAccountProductActivity;
import com.dalveren.app.ui.subaccount.ui.chatroom.toagent.ChatOptionsView;
import com.dalveren.app.ui.subaccount.ui.chatroom.toagent.SAToAgentChatActivity;
import com.dalveren.app.ui.subaccount.ui.chatroom.toagent.SAToAgentChatMessageSource;
import com.dalveren.app.ui.subaccount.ui.chatroom.toagent.SAToAgentChatView;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.SAToBuyerChatActivity;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.SAToBuyerChatView;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ToBuyerChatDataSource;

/**
 * Because these interfaces are combined, code that expects any one of the narrower injector types
 * can be handed the same chat component.
 */
public interface ChatView extends
        ReactSdkComponent, ActivityHost, TagInputView.TagInputViewComponent,
        OrderDetailView.Component, GotoCartView.Component, OfferSelectionView.Component,
        BuyNowView.Component, ChatSendInput.Component, ChatSendViewBase.Component,
        OfferPopupView.Component, ProductSelectionView.ProductSelectionComponent,
        ProductItemBase.Component, ProductListBaseView.ProductListComponent,
        UserShopProductListView.UserShopProductListInjector,
        RecentProductListView.RecentProductListInjector, OrderTotalView.ComponentInjector,
        ChatOrderMessageView.ChatOrderMessageViewComponent,
        ChatShortcutsActivity.ShortcutsActivityListener, OfferHistoryItemView.Component,
        ChatShortcutView2.ShortcutComponent, ChatActivity.ChatInjector,
        MessageShortcutEditView.Injector, ChatListView2.Injector, StickerView.Component,
        SearchChatView.ChatViewInjector, ChatAllTabView.Injector, ReactTabView.Component,
        ReactModuleCallbacks, SAChatListView.Component {

  /**
   * Java picks among these overloads at compile time from the declared type of the argument, not
   * its runtime class, so a caller holding a variable of a supertype reaches that supertype's
   * overload.
   */
  void inject(ChatListSearchView s);

  void inject(ChatFaqItemView s);

  void inject(OfferHistoryListView s);

  void inject(SubAccountChatOrdersActivity s);

  void inject(OfferListView s);

  void inject(SAToAgentChatActivity s);

  void inject(FaqFeedbackView s);

  void inject(BuyProductSelectView s);

  void inject(SAChatOrderItemView s);

  /**
   * This is the toagent ChatOptionsView, imported by simple name; the tobuyer type with the same
   * simple name has its own fully qualified overload further down.
   */
  void inject(ChatOptionsView s);

  void inject(ChatAgentPromptView s);

  void inject(ChatSendOptionView s);

  void inject(SAToBuyerChatActivity s);

  void inject(BroadcastNoticeView s);

  /**
   * Not every target is a view or activity: the adapter factory here, and the message source and
   * data source below, are injected through this same interface.
   */
  void inject(ChatAdapterFactory s);

  void inject(com.dalveren.app.ui.subaccount.ui.chatroom.product.ProductSelectItemLayout s);

  void inject(ProductSelectionActivity s);

  void inject(ChatOrderCardItemView s);

  void inject(SAToAgentChatMessageSource s);

  void inject(ChatOrderDetailView s);

  /**
   * This is the tobuyer ChatHistoryView, spelled out in full because the imported simple name
   * ChatHistoryView already refers to the chat2 history view injected further down.
   */
  void inject(com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ChatHistoryView s);

  void inject(ProductCardView s);

  void inject(SAToAgentChatView s);

  void inject(ChatSystemItemView s);

  /**
   * Fully qualified to keep it apart from the imported toagent ChatOptionsView; both overloads can
   * exist because their parameter types differ.
   */
  void inject(com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ChatOptionsView s);

  void inject(OfferProductListCell s);

  /**
   * Resolves to the imported chat2 chathistory ChatHistoryView, not to the tobuyer type above.
   */
  void inject(ChatHistoryView s);

  void inject(OrderSelectBaseActivity s);

  /**
   * An argument whose declared type is a subclass of this one, and which has no overload of its
   * own, also resolves here.
   */
  void inject(ChatCellBaseView s);

  void inject(ChatSearchActivity s);

  void inject(SAToBuyerChatView s);

  void inject(ProductListCell s);

  void inject(ChatStickerItemView s);

  void inject(BuyProductSelectBaseActivity s);

  void inject(OrderSingleTabBaseActivity s);

  void inject(SAChatProductItemView s);

  void inject(ChatVideoView s);

  void inject(SAChatFilterListView s);

  void inject(SAChatOfferItemView s);

  void inject(SAChatTextItemView s);

  void inject(ChatSearchFragment s);

  void inject(MediaImagePage s);

  void inject(ChatCellView s);

  void inject(ChatLocalItemContainer s);

  /**
   * BaseChatActivity needs no import because it sits in this interface's own package.
   */
  void inject(BaseChatActivity s);

  void inject(ProductListLayout s);

  void inject(ChatProductCardView s);

  void inject(ChatRemoteItemContainer s);

  void inject(OfferMakeActivity s);

  /**
   * Reaches into the bizchat package; BizChatView is injected through the same interface further
   * down.
   */
  void inject(BizChatActivity s);

  void inject(OfferView s);

  void inject(ChatMediaBrowserActivity s);

  void inject(ChatTextItemView s);

  void inject(ChatTabContainer s);

  void inject(ChatBundleMessageItemView s);

  void inject(ChatOffersActivity s);

  /**
   * The same subclass rule applies to arguments declared as any subclass of ChatItemBaseView.
   */
  void inject(ChatItemBaseView s);

  void inject(ChatAllActivity s);

  void inject(MediaVideoItemView s);

  void inject(SubAccountProductActivity s);

  void inject(OrderSelectionCell s);

  void inject(SendOptionsView s);

  void inject(ChatRemoteMessageView s);

  void inject(MediaMoreItemView s);

  void inject(ChatCellItemView s);

  /**
   * Like the message source above, this data source is not a UI element but still receives its
   * dependencies through this interface.
   */
  void inject(ToBuyerChatDataSource s);

  void inject(SAChatListActivity s);

  void inject(OfferHistoryView s);

  /**
   * This is the imported chat2 ChatHistoryActivity; the tobuyer activity with the same simple name
   * follows with its full package path.
   */
  void inject(ChatHistoryActivity s);

  /**
   * This overload is separate from the one above and is chosen only when the argument's declared
   * type is the tobuyer activity.
   */
  void inject(com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ChatHistoryActivity s);

  void inject(OrderListLayout s);

  void inject(BizChatView s);

  void inject(ChatLocalMessageView s);

  void inject(ShopAgentView s);

  void inject(ChatMediaBrowserView s);

  /**
   * Adding a new chat type means adding both its import or qualified name and an overload here,
   * and every implementing class must then provide that method.
   */
  void inject(OfferHistoryActivity s);
}
