package com.ixtefen.andriod.appkit.eventbus;

import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.network.http.data.ShopeeNetworkDataStoreImpl;
import com.dalveren.app.network.http.data.ShopeeNetworkDataStoreImplEventHandler_;
import com.dalveren.app.ui.actionbox2.view.NotificationTab;
import com.dalveren.app.ui.auth2.flow.LoginWithPasswordFlow;
import com.dalveren.app.ui.auth2.flow.LoginWithSmsFlow;
import com.dalveren.app.ui.auth2.flow.AccountLookupEventBinder;
import com.dalveren.app.ui.auth2.flow.OtpSharedServiceFlow;
import com.dalveren.app.ui.auth2.flow.PhoneVerifyEventBinder;
import com.dalveren.app.ui.auth2.flow.SignUpFlow;
import com.dalveren.app.ui.auth2.flow.UnbindPhoneEventBinder;
import com.dalveren.app.ui.auth2.flow.ThirdPartyLoginOtpFlow;
import com.dalveren.app.ui.auth2.flow.SocialLoginEventBinder;
import com.dalveren.app.ui.auth2.flow.AccountFlowPresenter;
import com.dalveren.app.ui.auth2.flow.LoginResultEventBinder;
import com.dalveren.app.ui.auth2.login.LoginAccountPresenter;
import com.dalveren.app.ui.auth2.login.LoginPresenter;
import com.dalveren.app.ui.auth2.otp.VerifyOtpPresenter;
import com.dalveren.app.ui.auth2.password.reset.ResetPasswordPresenter;
import com.dalveren.app.ui.auth2.password.set.SetPasswordPresenter;
import com.dalveren.app.ui.auth2.phone.AddPhoneNumberPresenter;
import com.dalveren.app.ui.auth2.signup.BindThirdPartyAccountPresenter;
import com.dalveren.app.ui.auth2.signup.SignUpPresenter;
import com.dalveren.app.ui.auth2.signup.SignUpEventBusHandler;
import com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginReceiveController;
import com.dalveren.app.ui.bizchat.BizChatPresenter;
import com.dalveren.app.ui.chat2.QuickReplyPresenter;
import com.dalveren.app.ui.chat2.ChatListPresenter;
import com.dalveren.app.ui.chat2.QuickReplyEventRegistrar;
import com.dalveren.app.ui.chat2.ChatListEventRegistrar;
import com.dalveren.app.ui.chat2.ChatTabPresenter;
import com.dalveren.app.ui.chat2.ChatEventRegistrar;
import com.dalveren.app.ui.chat2.MessageShortcutPresenter;
import com.dalveren.app.ui.chat2.ChatEventSubscriber;
import com.dalveren.app.ui.chat2.ChatPresenter;
import com.dalveren.app.ui.chat2.mediabrowser.ChatMediaBrowserPresenter;
import com.dalveren.app.ui.chat2.ChatPresenterEventHandler;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.ui.gallery.GalleryTabSubscriber;
import com.dalveren.app.ui.home.handler.TabIconHandler;
import com.dalveren.app.ui.home.handler.TooltipHandler;
import com.dalveren.app.ui.home.me.editprofile.biov2.EditNicknamePresenter;
import com.dalveren.app.ui.home.me.editprofile.biov2.EditProfileBioPresenterV2;
import com.dalveren.app.ui.home.me.editprofile.biov2.EditProfileBioActionBarHandler;
import com.dalveren.app.ui.home.native_home.NativeHomeView;
import com.dalveren.app.ui.home.native_home.cell.ReactNativeCell;
import com.dalveren.app.ui.home.native_home.cell.ReactNativeCellEventHandler_;
import com.dalveren.app.ui.home.native_home.cell.SearchBarCell;
import com.dalveren.app.ui.home.native_home.cell.SearchBarCellEventHandler_;
import com.dalveren.app.ui.home.native_home.cell.virtualview.FoodOrderStatusCell;
import com.dalveren.app.ui.home.native_home.cell.virtualview.FoodOrderStatusCell2;
import com.dalveren.app.ui.home.native_home.cell.virtualview.FoodOrderStatusCell2EventHandler_;
import com.dalveren.app.ui.home.native_home.cell.virtualview.FoodOrderStatusCellEventHandler_;
import com.dalveren.app.ui.home.native_home.configs.HomePageConfigure;
import com.dalveren.app.ui.home.react.ReactTabView;
import com.dalveren.app.ui.image.ImagePresenter;
import com.dalveren.app.ui.image.ImageEventHandler;
import com.dalveren.app.ui.setting.privacy.PrivacyPresenter;
import com.dalveren.app.ui.setting.privacy.PrivacyEventListener;
import com.dalveren.app.ui.subaccount.domain.interactor.BaseSubAccountConversationsInteractor;
import com.dalveren.app.ui.subaccount.domain.interactor.ChatGenericSearchInteractor;
import com.dalveren.app.ui.subaccount.domain.interactor.GetSubAccountConversationsInteractor;
import com.dalveren.app.ui.subaccount.domain.interactor.GetSubAccountUnreadConversationsInteractor;
import com.dalveren.app.ui.subaccount.ui.chatlistsearch.ChatListSearchPresenter;
import com.dalveren.app.ui.subaccount.ui.chatroom.order.OrderListEventRegistrar;
import com.dalveren.app.ui.subaccount.ui.chatroom.toagent.SAToAgentChatPresenter;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.SAToBuyerChatPresenter;
import com.dalveren.app.web.UrlWhiteListUtils;
import com.dalveren.app.web.UrlWhiteListUtilsEventHandler_;

/**
 * Factory methods that wrap each subscriber in its event bus registration.
 */

public final class EventHandlerFactory {
    /**
     * Every method here has one shape. It passes the subscriber unchanged to a single wrapper
     * constructor and returns that wrapper as an EventBusRegistration. No method checks for null
     * or caches a result. Two calls with the same subscriber give two distinct wrappers, and a
     * null subscriber reaches the constructor as is. The pairing of subscriber type to wrapper
     * class is recorded only in this file. Many wrapper names do not echo the subscriber's name,
     * as with TabIconHandler and TabIconTooltipHandler here, so a wrapper cannot be found from the
     * subscriber's name alone. Each method has its own name instead of overloading one name. That
     * way the caller states which wrapper it wants, and the static type of an argument never picks
     * it.
     */
    public static EventBusRegistration forTabIconHandler(TabIconHandler p) {
        return new com.dalveren.app.ui.home.handler.TabIconTooltipHandler(p);
    }
    public static EventBusRegistration forBioPresenter(com.dalveren.app.ui.home.me.editprofile.bio.BioPresenter p) {
        return new com.dalveren.app.ui.home.me.editprofile.bio.BioEventSubscriber(p);
    }
    public static EventBusRegistration forUsernamePresenter(com.dalveren.app.ui.home.me.editprofile.username.UsernamePresenter p) {
        return new com.dalveren.app.ui.home.me.editprofile.username.EditUsernameEventHandler(p);
    }
    public static EventBusRegistration forEditProfileBioPresenterV2(EditProfileBioPresenterV2 p) {
        return new EditProfileBioActionBarHandler(p);
    }
    public static EventBusRegistration forEditNicknamePresenter(EditNicknamePresenter p) {
        return new com.dalveren.app.ui.home.me.editprofile.biov2.EditNicknameEventHandler(p);
    }
    public static EventBusRegistration forVerifyOtpPresenter(VerifyOtpPresenter p) {
        return new com.dalveren.app.ui.auth2.otp.VerifyOtpBusRegistrar(p);
    }
    /**
     * The auth2 flow wrappers are named after events, not after their flows. OtpSharedServiceFlow
     * takes PhoneVerifyEventBinder. Keep each pairing exactly as written when moving or renaming
     * classes.
     */
    public static EventBusRegistration forOtpSharedServiceFlow(OtpSharedServiceFlow p) {
        return new PhoneVerifyEventBinder(p);
    }
    /**
     * ChatListSearchPresenter is wrapped by SearchEventPresenter, which is a registration class
     * despite the Presenter suffix.
     */
    public static EventBusRegistration forChatListSearchPresenter(ChatListSearchPresenter p) {
        return new com.dalveren.app.ui.subaccount.ui.chatlistsearch.SearchEventPresenter(p);
    }
    /**
     * Wrappers whose names end in an underscore are used exactly as named and imported above. This
     * set covers the search bar, React Native, food order status, URL white list and network data
     * store subscribers.
     */
    public static EventBusRegistration forSearchBarCell(SearchBarCell p) {
        return new SearchBarCellEventHandler_(p);
    }
    /**
     * ThirdPartyLoginOtpFlow takes SocialLoginEventBinder. The OTP wrapper for
     * OtpSharedServiceFlow is a different class.
     */
    public static EventBusRegistration forThirdPartyLoginOtpFlow(ThirdPartyLoginOtpFlow p) {
        return new SocialLoginEventBinder(p);
    }
    /**
     * LoginWithSmsFlow takes AccountLookupEventBinder. LoginWithPasswordFlow takes
     * LoginBusRegistrar in its own method.
     */
    public static EventBusRegistration forLoginWithSmsFlow(LoginWithSmsFlow p) {
        return new AccountLookupEventBinder(p);
    }
    /**
     * ForgotPasswordFlow takes UserInfoBusRegistrar. This is unrelated to UserInfoErrorListener,
     * which wraps EmailNotificationPresenter despite the shared prefix.
     */
    public static EventBusRegistration forForgotPasswordFlow(com.dalveren.app.ui.auth2.flow.ForgotPasswordFlow p) {
        return new com.dalveren.app.ui.auth2.flow.UserInfoBusRegistrar(p);
    }
    public static EventBusRegistration forReactNativeCell(ReactNativeCell p) {
        return new ReactNativeCellEventHandler_(p);
    }
    public static EventBusRegistration forBuyProductSelectPresenter(com.dalveren.app.ui.chat2.buy.BuyProductSelectPresenter p) {
        return new com.dalveren.app.ui.chat2.buy.BuyProductSelectEventHandler(p);
    }
    public static EventBusRegistration forOrderDetailPresenter(com.dalveren.app.ui.order.detail.OrderDetailPresenter p) {
        return new com.dalveren.app.ui.order.detail.OrderDetailEventRegistrar(p);
    }
    public static EventBusRegistration forSwitchAccountPresenter(com.dalveren.app.ui.switchaccount.SwitchAccountPresenter p) {
        return new com.dalveren.app.ui.switchaccount.SwitchAccountEventBinder(p);
    }
    public static EventBusRegistration forSocialAccountsPresenter(com.dalveren.app.ui.myaccount.SocialAccounts.SocialAccountsPresenter p) {
        return new com.dalveren.app.ui.myaccount.SocialAccounts.SocialAccountsEventHandler(p);
    }
    public static EventBusRegistration forSubAccountOrderListPresenter(com.dalveren.app.ui.subaccount.ui.chatroom.order.OrderListPresenter p) {
        // OrderListEventRegistrar is imported from the sub-account chatroom order package. The
        // chat2 OrderListPresenter is a separate type and gets OrderListEventHandler in
        // forChatOrderListPresenter.
        return new OrderListEventRegistrar(p);
    }
    public static EventBusRegistration forOfferChatPresenter(com.dalveren.app.ui.subaccount.ui.chatroom.offer.OfferChatPresenter p) {
        return new com.dalveren.app.ui.subaccount.ui.chatroom.offer.OfferChatEventRegistrar(p);
    }
    public static EventBusRegistration forSAToAgentChatPresenter(SAToAgentChatPresenter p) {
        return new com.dalveren.app.ui.subaccount.ui.chatroom.toagent.SAToAgentEventRegistrar(p);
    }
    public static EventBusRegistration forSAToBuyerChatPresenter(SAToBuyerChatPresenter p) {
        // This is written with its full package so it stays apart from the imported chat2
        // ChatEventRegistrar, which belongs to forChatTabPresenter.
        return new com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ChatEventRegistrar(p);
    }
    public static EventBusRegistration forOfferListPresenter(com.dalveren.app.ui.subaccount.ui.chatroom.offer.OfferListPresenter p) {
        return new com.dalveren.app.ui.subaccount.ui.chatroom.offer.OfferListEventRegistrar(p);
    }
    /**
     * This is the sub-account tobuyer ChatHistoryPresenter. The chat2 chathistory type with the
     * same simple name is handled by forChatHistoryPresenter and gets ChatHistoryBusSubscriber.
     */
    public static EventBusRegistration forToBuyerChatHistoryPresenter(com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ChatHistoryPresenter p) {
        return new com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.ToBuyerEventRegistry(p);
    }
    /**
     * Three unrelated ProductListPresenter types exist: sub-account chatroom product, chat2
     * product, and chat2 myshop. Parameter types are written in full, and the method name prefix
     * tells them apart. Each one has its own wrapper.
     */
    public static EventBusRegistration forSubAccountProductListPresenter(com.dalveren.app.ui.subaccount.ui.chatroom.product.ProductListPresenter p) {
        return new com.dalveren.app.ui.subaccount.ui.chatroom.product.ProductEventRegistrar(p);
    }
    public static EventBusRegistration forProductEventPresenter(com.dalveren.app.ui.subaccount.ui.chatroom.product.ProductEventPresenter p) {
        return new com.dalveren.app.ui.subaccount.ui.chatroom.product.ProductSiblingEventRegistrar(p);
    }
    public static EventBusRegistration forIncomeCellPresenter(com.dalveren.app.ui.income.cell.IncomeCellPresenter p) {
        return new com.dalveren.app.ui.income.cell.IncomeCellBusBinder(p);
    }
    /**
     * AccountFlowPresenter takes LoginResultEventBinder, not PhoneVerifyBusRegistrar.
     * PhoneVerifyBusRegistrar belongs to ForgotPasswordFlow2.
     */
    public static EventBusRegistration forAccountFlowPresenter(AccountFlowPresenter p) {
        return new LoginResultEventBinder(p);
    }
    public static EventBusRegistration forIncomeListPresenter(com.dalveren.app.ui.income.list.IncomeListPresenter p) {
        return new com.dalveren.app.ui.income.list.IncomeListEventHandler(p);
    }
    /**
     * NativeHomeView is wrapped by PageRecyclerViewMountListener from the native_home package.
     */
    public static EventBusRegistration forNativeHomeView(NativeHomeView p) {
        return new com.dalveren.app.ui.home.native_home.PageRecyclerViewMountListener(p);
    }
    public static EventBusRegistration forHomePageConfigure(HomePageConfigure p) {
        return new com.dalveren.app.ui.home.native_home.configs.HomeConfigEventRegistrar(p);
    }
    public static EventBusRegistration forBlockedUserPresenter(com.dalveren.app.ui.chat2.block.BlockedUserPresenter p) {
        return new com.dalveren.app.ui.chat2.block.BlockedUserEventHandler(p);
    }
    public static EventBusRegistration forFeatureTogglePresenter(com.dalveren.app.ui.setting.ForbiddenZone.FeatureTogglePresenter p) {
        return new com.dalveren.app.ui.setting.ForbiddenZone.FeatureToggleEventRegistrar(p);
    }
    /**
     * TooltipHandler takes TooltipHomeHandler. TabIconHandler uses the separate
     * TabIconTooltipHandler.
     */
    public static EventBusRegistration forTooltipHandler(TooltipHandler p) {
        return new com.dalveren.app.ui.home.handler.TooltipHomeHandler(p);
    }
    /**
     * SignUpFlow takes UnbindPhoneEventBinder. SignUpPresenter is a separate type wrapped by
     * SignUpEventBusHandler.
     */
    public static EventBusRegistration forSignUpFlow(SignUpFlow p) {
        return new UnbindPhoneEventBinder(p);
    }
    public static EventBusRegistration forQuickReplyPresenter(QuickReplyPresenter p) {
        return new QuickReplyEventRegistrar(p);
    }
    public static EventBusRegistration forAboutView(com.dalveren.app.ui.setting.about.AboutView p) {
        return new com.dalveren.app.ui.setting.about.ActionBarInfoBinder(p);
    }
    /**
     * This is the chat2 chathistory ChatHistoryPresenter. The sub-account tobuyer one uses
     * forToBuyerChatHistoryPresenter.
     */
    public static EventBusRegistration forChatHistoryPresenter(com.dalveren.app.ui.chat2.chathistory.ChatHistoryPresenter p) {
        return new com.dalveren.app.ui.chat2.chathistory.ChatHistoryBusSubscriber(p);
    }
    public static EventBusRegistration forResetPasswordPresenter(ResetPasswordPresenter p) {
        return new com.dalveren.app.ui.auth2.password.reset.ResetPasswordBusBinder(p);
    }
    public static EventBusRegistration forHomePresenter(com.dalveren.app.ui.home.HomePresenter p) {
        return new com.dalveren.app.ui.home.HomeEventHandler(p);
    }
    public static EventBusRegistration forChatMediaBrowserPresenter(ChatMediaBrowserPresenter p) {
        return new com.dalveren.app.ui.chat2.mediabrowser.ChatMediaBrowserBusSubscriber(p);
    }
    public static EventBusRegistration forChatGenericSearchInteractor(ChatGenericSearchInteractor p) {
        return new com.dalveren.app.ui.subaccount.domain.interactor.ChatGenericSearchBusRegistrar(p);
    }
    /**
     * The Apple, Google and Facebook sign-up presenters each take a matching LoginBusModule. Line
     * sign-up instead takes LineSignUpEventHandler.
     */
    public static EventBusRegistration forAppleSignUpPresenter(com.dalveren.app.ui.auth.signup.apple.AppleSignUpPresenter p) {
        return new com.dalveren.app.ui.auth.signup.apple.AppleLoginBusModule(p);
    }
    public static EventBusRegistration forLoginWithPasswordFlow(LoginWithPasswordFlow p) {
        return new com.dalveren.app.ui.auth2.flow.LoginBusRegistrar(p);
    }
    public static EventBusRegistration forLoginPresenter(LoginPresenter p) {
        return new com.dalveren.app.ui.auth2.login.LoginEventBinder(p);
    }
    public static EventBusRegistration forGoogleSignUpPresenter(com.dalveren.app.ui.auth.signup.google.GoogleSignUpPresenter p) {
        return new com.dalveren.app.ui.auth.signup.google.GoogleLoginBusModule(p);
    }
    public static EventBusRegistration forLoginAccountPresenter(LoginAccountPresenter p) {
        return new com.dalveren.app.ui.auth2.login.LoginAccountEventBinder(p);
    }
    public static EventBusRegistration forFacebookSignUpPresenter(com.dalveren.app.ui.auth.signup.facebook.FacebookSignUpPresenter p) {
        return new com.dalveren.app.ui.auth.signup.facebook.FacebookLoginBusModule(p);
    }
    public static EventBusRegistration forChatListPresenter(ChatListPresenter p) {
        return new ChatListEventRegistrar(p);
    }
    public static EventBusRegistration forChatTabPresenter(ChatTabPresenter p) {
        // This ChatEventRegistrar is the imported one from the chat2 package. A different class
        // with the same simple name lives in the sub-account tobuyer package and is spelled out in
        // full in forSAToBuyerChatPresenter. Importing that one instead would change which class
        // this line builds.
        return new ChatEventRegistrar(p);
    }
    /**
     * FacebookPagePresenter in product add is unrelated to FacebookSignUpPresenter and to
     * FacebookConnectionHandler. Each has its own wrapper.
     */
    public static EventBusRegistration forFacebookPagePresenter(com.dalveren.app.ui.product.add.FacebookPagePresenter p) {
        return new com.dalveren.app.ui.product.add.FacebookPageEventHandler(p);
    }
    /**
     * SignUpPresenter is wrapped by SignUpEventBusHandler from the signup package, not by the flow
     * package binder used for SignUpFlow.
     */
    public static EventBusRegistration forSignUpPresenter(SignUpPresenter p) {
        return new SignUpEventBusHandler(p);
    }
    public static EventBusRegistration forOfferProductPresenter(com.dalveren.app.ui.chat2.offer.make.OfferProductPresenter p) {
        return new com.dalveren.app.ui.chat2.offer.make.OfferProductEventHandler(p);
    }
    public static EventBusRegistration forWhatsappLoginReceiveController(WhatsappLoginReceiveController p) {
        return new com.dalveren.app.ui.auth2.whatsapp.controller.WhatsappLoginEventRegistrar(p);
    }
    public static EventBusRegistration forReactTabView(ReactTabView p) {
        return new com.dalveren.app.ui.home.react.ReactTabViewEventHandler(p);
    }
    /**
     * This is the myshop ProductListPresenter, not the chat2 product one that has the same simple
     * name.
     */
    public static EventBusRegistration forMyShopProductListPresenter(com.dalveren.app.ui.chat2.product.myshop.ProductListPresenter p) {
        return new com.dalveren.app.ui.chat2.product.myshop.MyShopProductEventHandler(p);
    }
    public static EventBusRegistration forPrivacyPresenter(PrivacyPresenter p) {
        return new PrivacyEventListener(p);
    }
    public static EventBusRegistration forSetPasswordPresenter(SetPasswordPresenter p) {
        return new com.dalveren.app.ui.auth2.password.set.SetPasswordEventBinder(p);
    }
    public static EventBusRegistration forBizChatPresenter(BizChatPresenter p) {
        return new com.dalveren.app.ui.bizchat.BizChatEventRegistrar(p);
    }
    public static EventBusRegistration forAddPhoneNumberPresenter(AddPhoneNumberPresenter p) {
        return new com.dalveren.app.ui.auth2.phone.AddPhoneNumberEventBinder(p);
    }
    /**
     * MessageShortcutPresenter is wrapped by ChatEventSubscriber. It does not use
     * ChatEventRegistrar, which serves the chat tab, or ChatPresenterEventHandler, which serves
     * ChatPresenter. All three live in chat2.
     */
    public static EventBusRegistration forMessageShortcutPresenter(MessageShortcutPresenter p) {
        return new ChatEventSubscriber(p);
    }
    public static EventBusRegistration forPhoneSettingPresenter(com.dalveren.app.ui.myaccount.PhoneSettings.PhoneSettingPresenter p) {
        return new com.dalveren.app.ui.myaccount.PhoneSettings.PhoneSettingEventHandler(p);
    }
    public static EventBusRegistration forProductSelectionPresenter(com.dalveren.app.ui.chat2.product.ProductSelectionPresenter p) {
        return new com.dalveren.app.ui.chat2.product.ProductCheckEventBinder(p);
    }
    public static EventBusRegistration forProductSiblingsPresenter(com.dalveren.app.ui.chat2.product.ProductSiblingsPresenter p) {
        return new com.dalveren.app.ui.chat2.product.SiblingNotifyEventBinder(p);
    }
    /**
     * This is the chat2 product ProductListPresenter. The myshop and sub-account types with the
     * same simple name use forMyShopProductListPresenter and forSubAccountProductListPresenter.
     */
    public static EventBusRegistration forChatProductListPresenter(com.dalveren.app.ui.chat2.product.ProductListPresenter p) {
        return new com.dalveren.app.ui.chat2.product.ProductListEventHandler(p);
    }
    public static EventBusRegistration forOfferPopupPresenter(com.dalveren.app.ui.chat2.popup.OfferPopupPresenter p) {
        return new com.dalveren.app.ui.chat2.popup.OfferPopupEventHandler(p);
    }
    public static EventBusRegistration forPasswordPresenter(com.dalveren.app.ui.auth.password.ResetPasswordPresenter p) {
        return new com.dalveren.app.ui.auth.password.PasswordEventHandler(p);
    }
    public static EventBusRegistration forCheckPasswordPresenter(com.dalveren.app.ui.auth.password.CheckPasswordPresenter p) {
        return new com.dalveren.app.ui.auth.password.CheckPasswordEventHandler(p);
    }
    public static EventBusRegistration forNotificationTab(NotificationTab p) {
        return new com.dalveren.app.ui.actionbox2.view.NotiBadgeEventRegistrar(p);
    }
    public static EventBusRegistration forPhonePresenter(com.dalveren.app.ui.auth.phone.PhonePresenter p) {
        return new com.dalveren.app.ui.auth.phone.PhoneEventHandler(p);
    }
    public static EventBusRegistration forPhoneAuthPresenter(com.dalveren.app.ui.auth.phone.PhoneAuthPresenter p) {
        return new com.dalveren.app.ui.auth.phone.PhoneAuthEventHandler(p);
    }
    public static EventBusRegistration forEmailHelper(com.dalveren.app.react.modules.ui.email.EmailHelper p) {
        return new com.dalveren.app.react.modules.ui.email.EmailImageSaveListener(p);
    }
    /**
     * A Navigator is wrapped by ProgressDialogHelper from the ui.common package. This is the
     * registration the bus gets for a Navigator, whatever the helper's name suggests.
     */
    public static EventBusRegistration forNavigator(Navigator p) {
        return new com.dalveren.app.ui.common.ProgressDialogHelper(p);
    }
    public static EventBusRegistration forImageManagerHelper(com.dalveren.app.react.modules.unused.imagemanager.ImageManagerHelper p) {
        return new com.dalveren.app.react.modules.unused.imagemanager.ImageManagerEventRegistrar(p);
    }
    public static EventBusRegistration forReactPageHost(com.dalveren.app.react.ReactPageHost p) {
        return new com.dalveren.app.react.ReactPageDidMountRegistration(p);
    }
    public static EventBusRegistration forRatingPresenter(com.dalveren.app.ui.product.rating.RatingPresenter p) {
        return new com.dalveren.app.ui.product.rating.RatingEventHandler(p);
    }
    public static EventBusRegistration forCommentListPresenter(com.dalveren.app.ui.product.comment.CommentListPresenter p) {
        return new com.dalveren.app.ui.product.comment.CommentListEventHandler(p);
    }
    /**
     * CommentListPresenter2 is its own type with its own wrapper. A CommentListPresenter goes
     * through forCommentListPresenter instead.
     */
    public static EventBusRegistration forCommentListPresenter2(com.dalveren.app.ui.product.comment.CommentListPresenter2 p) {
        return new com.dalveren.app.ui.product.comment.CommentListEventHandler2(p);
    }
    public static EventBusRegistration forOtpBridgeModule(com.dalveren.app.web2.bridge.otp.OtpBridgeModule p) {
        return new com.dalveren.app.web2.bridge.otp.OtpEventReceiver(p);
    }
    public static EventBusRegistration forUrlWhiteListUtils(UrlWhiteListUtils p) {
        return new UrlWhiteListUtilsEventHandler_(p);
    }
    public static EventBusRegistration forContactDataCallback(com.dalveren.app.ui.datapoint.sources.ContactDataCallback p) {
        return new com.dalveren.app.ui.datapoint.sources.ContactDataEventHandler(p);
    }
    public static EventBusRegistration forContactSyncManager(com.dalveren.app.sdk.modules.ContactSyncManager p) {
        return new com.dalveren.app.sdk.modules.ContactEventModule(p);
    }
    public static EventBusRegistration forImagePresenter(ImagePresenter p) {
        return new ImageEventHandler(p);
    }
    public static EventBusRegistration forActionBoxPresenter(com.dalveren.app.ui.actionbox2.ActionBoxPresenter p) {
        return new com.dalveren.app.ui.actionbox2.ActionBoxBusSubscriber(p);
    }
    /**
     * ActionBoxPresenter2 is separate from ActionBoxPresenter. They get ActionBoxEventRegistrar
     * and ActionBoxBusSubscriber respectively.
     */
    public static EventBusRegistration forActionBoxPresenter2(com.dalveren.app.ui.actionbox2.ActionBoxPresenter2 p) {
        return new com.dalveren.app.ui.actionbox2.ActionBoxEventRegistrar(p);
    }
    public static EventBusRegistration forAddToCartPresenter(com.dalveren.app.ui.common.buy.AddToCartPresenter p) {
        return new com.dalveren.app.ui.common.buy.AddToCartEventHandler(p);
    }
    public static EventBusRegistration forOfferPresenter(com.dalveren.app.ui.common.offer.OfferPresenter p) {
        return new com.dalveren.app.ui.common.offer.OfferEventHandler(p);
    }
    /**
     * SearchChatPresenter takes SearchEventRegistry. This is a different class from the fzlogger
     * SearchEventRegistrar and the sub-account SearchEventPresenter.
     */
    public static EventBusRegistration forSearchChatPresenter(com.dalveren.app.ui.chat2.search2.SearchChatPresenter p) {
        return new com.dalveren.app.ui.chat2.search2.SearchEventRegistry(p);
    }
    public static EventBusRegistration forOtpHandler(com.dalveren.app.react.modules.app.sms.OtpHandler p) {
        return new com.dalveren.app.react.modules.app.sms.OtpEventRegistrar(p);
    }
    public static EventBusRegistration forLineSignUpPresenter(com.dalveren.app.ui.auth.signup.line.LineSignUpPresenter p) {
        return new com.dalveren.app.ui.auth.signup.line.LineSignUpEventHandler(p);
    }
    public static EventBusRegistration forFacebookConnectionHandler(com.dalveren.app.ui.facebookconnection.FacebookConnectionHandler p) {
        return new com.dalveren.app.ui.facebookconnection.FacebookConnectionEventHandler(p);
    }
    /**
     * EmailNotificationPresenter is wrapped by UserInfoErrorListener. This is a different class
     * from the auth2 flow UserInfoBusRegistrar.
     */
    public static EventBusRegistration forEmailNotificationPresenter(com.dalveren.app.ui.setting.emailnotification.EmailNotificationPresenter p) {
        return new com.dalveren.app.ui.setting.emailnotification.UserInfoErrorListener(p);
    }
    public static EventBusRegistration forRegisterErrorCallback(com.dalveren.app.ui.auth.signup.phone.RegisterErrorCallback p) {
        return new com.dalveren.app.ui.auth.signup.phone.RegisterErrorBusModule(p);
    }
    public static EventBusRegistration forBindAccountPresenter(com.dalveren.app.ui.setting.account.BindAccountPresenter p) {
        return new com.dalveren.app.ui.setting.account.BindAccountEventHandler(p);
    }
    public static EventBusRegistration forLanguageSettingPresenter(com.dalveren.app.ui.setting.language.LanguageSettingPresenter p) {
        return new com.dalveren.app.ui.setting.language.LanguageSettingEventHandler(p);
    }
    public static EventBusRegistration forNotificationSettingPresenter(com.dalveren.app.ui.setting.notification2.NotificationSettingPresenter p) {
        return new com.dalveren.app.ui.setting.notification2.NotificationSettingEventHandler(p);
    }
    public static EventBusRegistration forVideoGalleryPresenter(com.dalveren.app.ui.gallery.video.VideoGalleryPresenter p) {
        return new com.dalveren.app.ui.gallery.video.AlbumLoadSubscriber(p);
    }
    public static EventBusRegistration forCaptchaPresenter(com.dalveren.app.ui.auth2.captcha.CaptchaPresenter p) {
        return new com.dalveren.app.ui.auth2.captcha.CaptchaBusRegistrar(p);
    }
    public static EventBusRegistration forChatSettingPresenter(com.dalveren.app.ui.shopassistant.chatSetting.ChatSettingPresenter p) {
        return new com.dalveren.app.ui.shopassistant.chatSetting.ChatSettingEventHandler(p);
    }
    /**
     * GalleryPresenter2 gets GalleryAlbumSubscriber. The plain GalleryPresenter gets
     * GalleryEventHandler in forGalleryPresenter.
     */
    public static EventBusRegistration forGalleryPresenter2(com.dalveren.app.ui.gallery.GalleryPresenter2 p) {
        return new com.dalveren.app.ui.gallery.GalleryAlbumSubscriber(p);
    }
    public static EventBusRegistration forLaunchConfig(com.dalveren.app.application.shopeetask.LaunchConfig p) {
        return new com.dalveren.app.application.shopeetask.LaunchConfigSubscriber(p);
    }
    /**
     * This is the chat2 OrderListPresenter. The sub-account one with the same simple name goes
     * through forSubAccountOrderListPresenter and gets a different wrapper.
     */
    public static EventBusRegistration forChatOrderListPresenter(com.dalveren.app.ui.chat2.order.OrderListPresenter p) {
        return new com.dalveren.app.ui.chat2.order.OrderListEventHandler(p);
    }
    public static EventBusRegistration forUserShopProductPresenter(com.dalveren.app.ui.chat2.product.usershop.UserShopProductPresenter p) {
        return new com.dalveren.app.ui.chat2.product.usershop.UserShopProductEventHandler(p);
    }
    public static EventBusRegistration forFeedsCommentPresenter(com.dalveren.app.ui.product.comment.FeedsComment.FeedsCommentPresenter p) {
        return new com.dalveren.app.ui.product.comment.FeedsComment.FeedsCommentEventHandler(p);
    }
    public static EventBusRegistration forOfferHistoryPresenter(com.dalveren.app.ui.chat2.offer.history.OfferHistoryPresenter p) {
        return new com.dalveren.app.ui.chat2.offer.history.OfferHistoryEventHandler(p);
    }
    public static EventBusRegistration forAttributeSelectPresenter(com.dalveren.app.ui.product.attributes.AttributeSelectPresenter p) {
        return new com.dalveren.app.ui.product.attributes.AttributeSelectEventHandler(p);
    }
    public static EventBusRegistration forBindThirdPartyAccountPresenter(BindThirdPartyAccountPresenter p) {
        return new com.dalveren.app.ui.auth2.signup.BindThirdPartyAccountEventHandler(p);
    }
    /**
     * The subscriber here is an activity, not a presenter. It is wrapped by
     * CheckNumberValidHandler.
     */
    public static EventBusRegistration forPhoneValidationActivity(com.dalveren.app.ui.setting.ForbiddenZone.useraccount.PhoneValidationActivity p) {
        return new com.dalveren.app.ui.setting.ForbiddenZone.useraccount.CheckNumberValidHandler(p);
    }
    public static EventBusRegistration forLogDetailPresenter(com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.LogDetailPresenter p) {
        return new com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.ClickEventRegistrar(p);
    }
    public static EventBusRegistration forAutoReplySettingPresenter(com.dalveren.app.ui.shopassistant.shopSetting.AutoReplySettingPresenter p) {
        return new com.dalveren.app.ui.shopassistant.shopSetting.AutoReplySettingEventHandler(p);
    }
    /**
     * WalletBarPresenter takes WalletBalanceRegistrar.
     */
    public static EventBusRegistration forWalletBarPresenter(com.dalveren.app.ui.home.native_home.view.WalletBarPresenter p) {
        return new com.dalveren.app.ui.home.native_home.view.WalletBalanceRegistrar(p);
    }
    /**
     * The fzlogger package has two presenters with differently named wrappers. TagListPresenter
     * takes SearchEventRegistrar, and LogDetailPresenter takes ClickEventRegistrar.
     */
    public static EventBusRegistration forTagListPresenter(com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.TagListPresenter p) {
        return new com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.SearchEventRegistrar(p);
    }
    public static EventBusRegistration forFilePreviewPresenter(com.dalveren.app.ui.filepreview.FilePreviewPresenter p) {
        // FilePreviewPresenter takes the progress subscriber, and FileDownloadPresenter takes the
        // result subscriber. Both live in the filepreview package.
        return new com.dalveren.app.ui.filepreview.FileDownloadProgressSubscriber(p);
    }
    public static EventBusRegistration forFileDownloadPresenter(com.dalveren.app.ui.filepreview.FileDownloadPresenter p) {
        return new com.dalveren.app.ui.filepreview.FileDownloadResultSubscriber(p);
    }
    public static EventBusRegistration forGalleryPresenter(com.dalveren.app.ui.gallery.GalleryPresenter p) {
        return new com.dalveren.app.ui.gallery.GalleryEventHandler(p);
    }
    /**
     * GalleryTabView is a view, not a presenter. Its wrapper is the imported GalleryTabSubscriber.
     */
    public static EventBusRegistration forGalleryTabView(com.dalveren.app.ui.gallery.GalleryTabView p) {
        return new GalleryTabSubscriber(p);
    }
    public static EventBusRegistration forRecommendPresenter(com.dalveren.app.ui.follow.following.recommend.RecommendPresenter p) {
        return new com.dalveren.app.ui.follow.following.recommend.RecommendEventHandler(p);
    }
    /**
     * The sub-account chat list wrappers also end in Presenter but are the registrations for the
     * presenters passed in. Each presenter type maps to exactly one of them.
     */
    public static EventBusRegistration forBaseConversationPresenter(com.dalveren.app.ui.subaccount.ui.chatlist.presenter.BaseConversationPresenter p) {
        return new com.dalveren.app.ui.subaccount.ui.chatlist.presenter.ChatListEventPresenter(p);
    }
    public static EventBusRegistration forDistributionStatusPresenter(com.dalveren.app.ui.subaccount.ui.chatlist.presenter.DistributionStatusPresenter p) {
        return new com.dalveren.app.ui.subaccount.ui.chatlist.presenter.SubAccountDistributionEventPresenter(p);
    }
    public static EventBusRegistration forAllConversationsPresenter(com.dalveren.app.ui.subaccount.ui.chatlist.presenter.AllConversationsPresenter p) {
        return new com.dalveren.app.ui.subaccount.ui.chatlist.presenter.ConversationListEventPresenter(p);
    }
    public static EventBusRegistration forUnreadConversationsPresenter(com.dalveren.app.ui.subaccount.ui.chatlist.presenter.UnreadConversationsPresenter p) {
        return new com.dalveren.app.ui.subaccount.ui.chatlist.presenter.UnreadConversationEventPresenter(p);
    }
    /**
     * This ActionBoxEventHandler lives in the actionbox2 presenter package. It is neither of the
     * actionbox2 wrappers used for ActionBoxPresenter and ActionBoxPresenter2.
     */
    public static EventBusRegistration forBuyerActionBoxPresenter(com.dalveren.app.ui.actionbox2.presenter.BuyerActionBoxPresenter p) {
        return new com.dalveren.app.ui.actionbox2.presenter.ActionBoxEventHandler(p);
    }
    public static EventBusRegistration forSellerActionBoxPresenter(com.dalveren.app.ui.actionbox2.presenter.SellerActionBoxPresenter p) {
        return new com.dalveren.app.ui.actionbox2.presenter.SellerEventHandler(p);
    }
    public static EventBusRegistration forOrderRatePresenter(com.dalveren.app.ui.order.rate.OrderRatePresenter p) {
        return new com.dalveren.app.ui.order.rate.OrderRateEventHandler(p);
    }
    public static EventBusRegistration forShopSettingPresenter(com.dalveren.app.ui.shopassistant.shopSetting.ShopSettingPresenter p) {
        return new com.dalveren.app.ui.shopassistant.shopSetting.ShopSettingEventHandler(p);
    }
    public static EventBusRegistration forShopProfilePresenter(com.dalveren.app.ui.shopassistant.shopProfile.ShopProfilePresenter p) {
        return new com.dalveren.app.ui.shopassistant.shopProfile.ShopProfileEventHandler(p);
    }
    /**
     * FoodOrderStatusCell2 and FoodOrderStatusCell are separate types. Each has its own
     * underscore-suffixed wrapper.
     */
    public static EventBusRegistration forFoodOrderStatusCell2(FoodOrderStatusCell2 p) {
        return new FoodOrderStatusCell2EventHandler_(p);
    }
    public static EventBusRegistration forFoodOrderStatusCell(FoodOrderStatusCell p) {
        return new FoodOrderStatusCellEventHandler_(p);
    }
    /**
     * This is the unread conversations interactor. The all conversations one uses
     * forGetSubAccountConversationsInteractor.
     */
    public static EventBusRegistration forGetSubAccountUnreadConversationsInteractor(GetSubAccountUnreadConversationsInteractor p) {
        return new com.dalveren.app.ui.subaccount.domain.interactor.GetSubAccountUnreadConversationsBusRegistrar(p);
    }
    public static EventBusRegistration forGetSubAccountConversationsInteractor(GetSubAccountConversationsInteractor p) {
        return new com.dalveren.app.ui.subaccount.domain.interactor.GetSubAccountConversationsBusRegistrar(p);
    }
    public static EventBusRegistration forOrderPresenter(com.dalveren.app.ui.order.OrderPresenter p) {
        return new com.dalveren.app.ui.order.OrderEventHandler(p);
    }
    public static EventBusRegistration forShopeeNetworkDataStoreImpl(ShopeeNetworkDataStoreImpl p) {
        return new ShopeeNetworkDataStoreImplEventHandler_(p);
    }
    /**
     * The base interactor and the two Get interactors each have their own registrar. Pick the
     * method that matches the type the caller holds.
     */
    public static EventBusRegistration forBaseSubAccountConversationsInteractor(BaseSubAccountConversationsInteractor p) {
        return new com.dalveren.app.ui.subaccount.domain.interactor.BaseSubAccountConversationsBusRegistrar(p);
    }
    public static EventBusRegistration forFollowPresenter(com.dalveren.app.ui.home.follow.FollowPresenter p) {
        return new com.dalveren.app.ui.home.follow.FollowTabBusListener(p);
    }
    public static EventBusRegistration forChatPresenter(ChatPresenter p) {
        // ChatPresenter gets its own imported wrapper. It is kept distinct from the chat tab and
        // message shortcut wrappers in the same package.
        return new ChatPresenterEventHandler(p);
    }
    public static EventBusRegistration forRecentProductPresenter(com.dalveren.app.ui.chat2.product.recentall.RecentProductPresenter p) {
        return new com.dalveren.app.ui.chat2.product.recentall.RecentProductEventHandler(p);
    }
    public static EventBusRegistration forInstagramGalleryPresenter(com.dalveren.app.ui.gallery.instagram.InstagramGalleryPresenter p) {
        return new com.dalveren.app.ui.gallery.instagram.InstagramImageBusListener(p);
    }
    public static EventBusRegistration forForgotPasswordFlow2(com.dalveren.app.ui.auth2.flow.ForgotPasswordFlow2 p) {
        return new com.dalveren.app.ui.auth2.flow.PhoneVerifyBusRegistrar(p);
    }

}
