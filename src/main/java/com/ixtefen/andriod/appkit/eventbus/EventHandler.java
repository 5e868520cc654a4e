package com.ixtefen.andriod.appkit.eventbus;

import com.ixtefen.android.appkit.eventbus.EventBusRegistration;

/**
 * The event bus registration of a subscriber, picked by the subscriber's type: each get overload
 * hands it to the matching {@link EventHandlerFactory} method.
 */
public final class EventHandler {

    private EventHandler() {
    }

    public static EventBusRegistration get(com.dalveren.app.ui.actionbox2.ActionBoxPresenter2 p) {
        return EventHandlerFactory.forActionBoxPresenter2(p);
    }

    public static EventBusRegistration get(com.dalveren.app.ui.actionbox2.presenter.BuyerActionBoxPresenter p) {
        return EventHandlerFactory.forBuyerActionBoxPresenter(p);
    }

    public static EventBusRegistration get(com.dalveren.app.ui.actionbox2.presenter.SellerActionBoxPresenter p) {
        return EventHandlerFactory.forSellerActionBoxPresenter(p);
    }

    public static EventBusRegistration get(com.dalveren.app.ui.actionbox2.view.NotificationTab p) {
        return EventHandlerFactory.forNotificationTab(p);
    }

    public static EventBusRegistration get(com.dalveren.app.ui.auth2.captcha.CaptchaPresenter p) {
        return EventHandlerFactory.forCaptchaPresenter(p);
    }

    public static EventBusRegistration get(com.dalveren.app.ui.auth2.flow.AccountFlowPresenter p) {
        return EventHandlerFactory.forAccountFlowPresenter(p);
    }

    public static EventBusRegistration get(com.dalveren.app.ui.auth2.flow.ForgotPasswordFlow p) {
        return EventHandlerFactory.forForgotPasswordFlow(p);
    }

    public static EventBusRegistration get(com.dalveren.app.ui.auth2.flow.ForgotPasswordFlow2 p) {
        return EventHandlerFactory.forForgotPasswordFlow2(p);
    }

    public static EventBusRegistration get(com.dalveren.app.ui.auth2.flow.SignUpFlow p) {
        return EventHandlerFactory.forSignUpFlow(p);
    }

    public static EventBusRegistration get(com.dalveren.app.ui.auth2.login.LoginPresenter p) {
        return EventHandlerFactory.forLoginPresenter(p);
    }

    public static EventBusRegistration get(com.dalveren.app.ui.auth2.otp.VerifyOtpPresenter p) {
        return EventHandlerFactory.forVerifyOtpPresenter(p);
    }

    public static EventBusRegistration get(com.dalveren.app.ui.auth2.password.set.SetPasswordPresenter p) {
        return EventHandlerFactory.forSetPasswordPresenter(p);
    }

    public static EventBusRegistration get(com.dalveren.app.ui.chat2.mediabrowser.ChatMediaBrowserPresenter p) {
        return EventHandlerFactory.forChatMediaBrowserPresenter(p);
    }

    public static EventBusRegistration get(com.dalveren.app.ui.chat2.search2.SearchChatPresenter p) {
        return EventHandlerFactory.forSearchChatPresenter(p);
    }

    public static EventBusRegistration get(com.dalveren.app.ui.myaccount.SocialAccounts.SocialAccountsPresenter p) {
        return EventHandlerFactory.forSocialAccountsPresenter(p);
    }

    public static EventBusRegistration get(com.dalveren.app.ui.setting.ForbiddenZone.FeatureTogglePresenter p) {
        return EventHandlerFactory.forFeatureTogglePresenter(p);
    }

    public static EventBusRegistration get(com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.LogDetailPresenter p) {
        return EventHandlerFactory.forLogDetailPresenter(p);
    }

    public static EventBusRegistration get(com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.TagListPresenter p) {
        return EventHandlerFactory.forTagListPresenter(p);
    }

    public static EventBusRegistration get(com.dalveren.app.ui.setting.about.AboutView p) {
        return EventHandlerFactory.forAboutView(p);
    }

    public static EventBusRegistration get(com.dalveren.app.ui.subaccount.ui.chatlist.presenter.AllConversationsPresenter p) {
        return EventHandlerFactory.forAllConversationsPresenter(p);
    }

    public static EventBusRegistration get(com.dalveren.app.ui.subaccount.ui.chatlist.presenter.BaseConversationPresenter p) {
        return EventHandlerFactory.forBaseConversationPresenter(p);
    }

    public static EventBusRegistration get(com.dalveren.app.ui.subaccount.ui.chatlist.presenter.DistributionStatusPresenter p) {
        return EventHandlerFactory.forDistributionStatusPresenter(p);
    }

    public static EventBusRegistration get(com.dalveren.app.ui.subaccount.ui.chatlist.presenter.UnreadConversationsPresenter p) {
        return EventHandlerFactory.forUnreadConversationsPresenter(p);
    }

    public static EventBusRegistration get(com.dalveren.app.ui.subaccount.ui.chatlistsearch.ChatListSearchPresenter p) {
        return EventHandlerFactory.forChatListSearchPresenter(p);
    }

    public static EventBusRegistration get(com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.SAToBuyerChatPresenter p) {
        return EventHandlerFactory.forSAToBuyerChatPresenter(p);
    }

    public static EventBusRegistration forLoginAccountPresenter(com.dalveren.app.ui.auth2.login.LoginAccountPresenter p) {
        return EventHandlerFactory.forLoginAccountPresenter(p);
    }
}
