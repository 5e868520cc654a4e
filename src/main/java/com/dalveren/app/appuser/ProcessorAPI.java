package com.dalveren.app.appuser;

import com.dalveren.app.network.processors.CartAllOrdersProcessor;
import com.dalveren.app.network.processors.CheckUserBlockedProcessor;
import com.dalveren.app.network.processors.DeleteItemCommentProcessor;
import com.dalveren.app.network.processors.GetOfferListProcessor;
import com.dalveren.app.network.processors.GetRecentItemsProcessor;
import com.dalveren.app.network.processors.GetSubCategoryProcessor;
import com.dalveren.app.network.processors.GetUserBriefProcessor;
import com.dalveren.app.network.processors.OrdersnHintProcessor;
import com.dalveren.app.network.processors.UpdateContactProcessor;
import com.dalveren.app.network.processors.extended.TobLogoutProcessor;
import com.dalveren.app.network.processors.extended.TobTokenLoginProcessor;
import com.dalveren.app.network.processors.extended.clientstats.ClientStatsProcessor;
import com.dalveren.app.network.processors.login.LoginProcessor;
import com.dalveren.app.network.processors.login.LogoutProcessor;
import com.dalveren.app.network.processors.login.RegisterProcessor;
import com.dalveren.app.network.processors.notification.BalanceUpdateProcessor;
import com.dalveren.app.network.processors.notification.CheckoutPaidProcessor;
import com.dalveren.app.network.processors.notification.EmailVerifiedProcessor;
import com.dalveren.app.network.processors.notification.NewActivityProcessor;
import com.dalveren.app.network.processors.notification.NewItemProcessor;
import com.dalveren.app.network.processors.notification.UserInfoProcessor;
import com.dalveren.app.network.processors.notification.chatnoti.UnrepliedChatClearProcessor;
import com.dalveren.app.network.processors.notification.chatnoti.UnrepliedChatRemoveProcessor;
import com.dalveren.app.network.processors.notification.offer.OfferChangedProcessor;
import com.dalveren.app.network.processors.notification.order.OrderUpdateProcessor;
import com.dalveren.app.network.processors.order.OrderBatchSaver;
import com.dalveren.app.network.processors.order.OrderListProcessor;
import com.dalveren.app.network.processors.order.OrderRateProcessor;
import com.dalveren.app.network.processors.order.ReturnListProcessor;
import com.dalveren.app.network.processors.order.ReturnRefundListProcessor;
import com.dalveren.app.network.processors.order.UnpaidOrdersProcessor;
import com.dalveren.app.react.processor.FloatingBannerCloseProcessor;
import com.dalveren.app.react.processor.FloatingBannerShowProcessor;
import com.dalveren.app.react.processor.MeFeedsPageUpdateProcessor;
import com.dalveren.app.react.processor.PageDidMountProcessor;
import com.dalveren.app.react.processor.PageRecyclerViewMountProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.AgentChatMsgProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.AgentSendChatResponseProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.BuyerChatMsgIdsProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.BuyerChatMsgProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.BuyerPushChatProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.BuyerSendChatProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.BuyerSendChatResponseProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.ChatMsgIdsProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.ChatMsgProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.ClearedProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.ConvStatusProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.MassConvStatusProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.MassReadProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.MassUnreadProcessor;
import com.dalveren.app.ui.subaccount.data.network.processors.OfferProcessor;
import com.dalveren.app.web.processor.WebDidFinishToBLoginProcessor;
import com.dalveren.app.network.processors.extended.CartCountProcessor;
import com.dalveren.app.network.processors.notification.ChatMultiMarkReadNotificationProcessor;
import com.dalveren.app.network.processors.notification.ChatMultiMarkUnreadNotificationProcessor;
import com.dalveren.app.web.processor.WebFabSectionProcessor;

/**
 * The network processors of the user graph: each accessor hands out the processor (or the
 * handler a processor passes its response to) that NetworkRegister and the requests ask for.
 */
public interface ProcessorAPI {
    CheckoutPaidProcessor.CheckoutPaidHandler checkoutPaidProcessor();

    ClientStatsProcessor clientStatsProcessor();

    DeleteItemCommentProcessor.DeleteItemCommentHandler delItemCommentProcessor();

    EmailVerifiedProcessor.EmailVerifiedHandler emailVerifiedProcessor();

    BalanceUpdateProcessor.WalletBarHandler getBalanceUpdateProcessor();

    CartAllOrdersProcessor.CartAllOrdersHandler getCartGetAllOrdersProcessor();

    OrdersnHintProcessor.OrdersnHintHandler getOrdersnHintProcessor();

    GetUserBriefProcessor.UserBriefHandler getUserBriefProcessor();

    UserInfoProcessor getUserInfoProcessor();

    LogoutProcessor.LogoutHandler logoutProcessor();

    NewActivityProcessor.NewActivityHandler newActivityProcessor();

    CheckUserBlockedProcessor.CheckUserBlockedHandler newCheckUserBlockedProcessor();

    GetOfferListProcessor.GetOfferListHandler newGetOfferListProcessor();

    GetRecentItemsProcessor.RecentItemsHandler newGetRecentItemsProcessor();

    GetSubCategoryProcessor.SubCategoryHandler newGetSubCategoryProcessor();

    NewItemProcessor.NewItemHandler newItemProcessor();

    LoginProcessor.LoginResultHandler newLoginProcessor();

    LoginProcessor.LoginSuccessHandler newLoginSubProcessor();

    RegisterProcessor.RegisterHandler newRegisterProcessor();

    CartCountProcessor.CartCountNotifier cartGetCountProcessor();

    ChatMultiMarkReadNotificationProcessor.MassMarkReadHandler chatMultiMarkReadProcessor();

    ChatMultiMarkUnreadNotificationProcessor.MassMarkUnreadHandler chatMultiMarkUnreadProcessor();

    OfferChangedProcessor.OfferChangedHandler offerChangedProcessor();

    OrderListProcessor.OrderListHandler orderListProcessor();

    OrderRateProcessor.OrderRateHandler orderRateProcessor();

    OrderBatchSaver orderReturnProcessor();

    OrderUpdateProcessor.OrderUpdateHandler orderUpdateProcessor();

    FloatingBannerCloseProcessor.FloatingBannerCloseHandler reactHomeFloatingBannerWillCloseProcessor();

    FloatingBannerShowProcessor.FloatingBannerShowHandler reactHomeFloatingBannerWillShowProcessor();

    PageRecyclerViewMountProcessor.PageRecyclerViewMountHandler reactHomePageRecyclerViewMountProcessor();

    MeFeedsPageUpdateProcessor.MeFeedsPageUpdateHandler reactMeFeedsPageUpdateProcessor();

    PageDidMountProcessor.PageDidMountHandler reactPageDidMountProcessor();

    ReturnListProcessor.ReturnListHandler returnListProcessor();

    ReturnRefundListProcessor.ReturnRefundListHandler returnRefundListProcessor();

    ConvStatusProcessor saChatConvStatusUpdateNotificationProcessor();

    MassConvStatusProcessor saChatMassConvStatusUpdateNotificationProcessor();

    MassReadProcessor saChatMassReadNotificationProcessor();

    MassUnreadProcessor saChatMassUnreadNotificationProcessor();

    LoginProcessor.SubAccountSwitchHandler afterCookieSyncSubProcessor();

    ClearedProcessor saChatUnreadNotificationProcessor();

    OfferProcessor saGetOfferListProcessor();

    com.dalveren.app.ui.subaccount.data.network.processors.OrderListProcessor saGetOrderListProcessor();

    ChatMsgProcessor toAgentChatArrivedProcessor();

    ChatMsgIdsProcessor toAgentGetChatMessageIdsSubProcessor();

    AgentChatMsgProcessor toAgentGetChatMessagesSubProcessor();

    AgentSendChatResponseProcessor toAgentSendChatProcessor();

    TobTokenLoginProcessor.TobLoginProcessor toBLoginProcessor();

    TobLogoutProcessor.TobLogoutHandler toBLogoutProcessor();

    BuyerPushChatProcessor toBuyerChatArrivedProcessor();

    BuyerChatMsgIdsProcessor toBuyerGetChatMessageIdsSubProcessor();

    BuyerChatMsgProcessor toBuyerGetChatMessagesSubProcessor();

    BuyerSendChatResponseProcessor toBuyerReplyOfferSubProcessor();

    BuyerSendChatProcessor toBuyerSendChatProcessor();

    UnrepliedChatClearProcessor unRepliedChatNotificationAddedProcessor();

    UnrepliedChatRemoveProcessor unRepliedChatNotificationRemovedProcessor();

    UnpaidOrdersProcessor.UnpaidOrdersHandler unpaidOrdersProcessor();

    UpdateContactProcessor.UpdateContactHandler updateContactProcessor();

    WebDidFinishToBLoginProcessor.Processor webDidFinishToBLoginProcessor();

    WebFabSectionProcessor.Processor webFabSectionProcessor();
}
