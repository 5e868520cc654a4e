/*
 * Startup task that sets process-wide configuration kept in static fields of libraries (logging,
 * push, video server URLs), passes the logged-in user to FabricClient, initializes web routes and
 * wires the TCP response processors. runTask runs these steps in a fixed sequence. The processor
 * wiring fills a notification processor with per-code handlers and registers a flat array of
 * processors with NetworkRegister. It then nests the extended-response processors under one
 * ExtendedResponseProcessor, which is registered last.
 */
package com.dalveren.app.application.shopeetask;

import android.app.Application;
import android.content.Context;

import com.ixtefen.android.appkit.logging.LogSettings;
import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.tools.ToolsConfig;
import com.ixtefen.android.gpns.utility.CONSTANT;
import com.ixtefen.videolib.ServerUrls;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.network.processors.ActionContentProcessor;
import com.dalveren.app.network.processors.ActionIdListProcessor;
import com.dalveren.app.network.processors.ActivityListProcessor;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.app.network.processors.BlockUserProcessor;
import com.dalveren.app.network.processors.GetBlockUserListProcessor;
import com.dalveren.app.network.processors.CartAllOrdersProcessor;
import com.dalveren.app.network.processors.CheckPasswordProcessor;
import com.dalveren.app.network.processors.CheckUserBlockedProcessor;
import com.dalveren.app.network.processors.DeleteItemCommentProcessor;
import com.dalveren.app.network.processors.DeleteItemProcessor;
import com.dalveren.app.network.processors.FollowAllProcessor;
import com.dalveren.app.network.processors.FollowProcessor;
import com.dalveren.app.network.processors.GetOfferListProcessor;
import com.dalveren.app.network.processors.MyCustomerProcessor;
import com.dalveren.app.network.processors.GetItemListProcessor;
import com.dalveren.app.network.processors.income.GetShopBalanceProcessor;
import com.dalveren.app.network.processors.income.GetTransHistoryProcessor;
import com.dalveren.app.network.processors.GetChatItemsProcessor;
import com.dalveren.app.network.processors.GetRecentItemsProcessor;
import com.dalveren.app.network.processors.GetShopProcessor;
import com.dalveren.app.network.processors.GetSubCategoryProcessor;
import com.dalveren.app.network.processors.GetUserBriefProcessor;
import com.dalveren.app.network.processors.GetUserInfoProcessor;
import com.dalveren.app.network.processors.ItemCommentListProcessor;
import com.dalveren.app.network.processors.OrdersnHintProcessor;
import com.dalveren.app.network.processors.RemoveActivityProcessor;
import com.dalveren.app.network.processors.SetUserInfoProcessor;
import com.dalveren.app.network.processors.TcpDisconnectedProcessor;
import com.dalveren.app.network.processors.cancelcheckout.CancelCheckoutProcessor;
import com.dalveren.app.network.processors.cart.CartAddItemProcessor;
import com.dalveren.app.network.processors.itemdetail.ItemDetailProcessor;
import com.dalveren.app.network.processors.UpdateContactProcessor;
import com.dalveren.app.network.processors.UpdateShopInfoProcessor;
import com.dalveren.app.network.processors.chat.ChatReadyProcessor;
import com.dalveren.app.network.processors.chat.GetChatMessageIdsProcessor;
import com.dalveren.app.network.processors.chat.GetChatMessagesProcessor;
import com.dalveren.app.network.processors.chat.GetPchatListProcessor;
import com.dalveren.app.network.processors.chat.MsgAckProcessor;
import com.dalveren.app.network.processors.chat.SendChatProcessor;
import com.dalveren.app.network.processors.chat.SetChatLastReadProcessor;
import com.dalveren.app.network.processors.offer.GetOfferProcessor;
import com.dalveren.app.network.processors.login.AccountFoundProcessor;
import com.dalveren.app.network.processors.login.FacebookLoginProcessor;
import com.dalveren.app.network.processors.login.GcmIdRegisterProcessor;
import com.dalveren.app.network.processors.login.LoginProcessor;
import com.dalveren.app.network.processors.login.LogoutProcessor;
import com.dalveren.app.network.processors.login.PhoneVerifyProcessor;
import com.dalveren.app.network.processors.login.RegisterProcessor;
import com.dalveren.app.network.processors.login.VcodeAppLoginProcessor;
import com.dalveren.app.network.processors.login.SendVcodeProcessor;
import com.dalveren.app.network.processors.login.ResetPasswordProcessor;
import com.dalveren.app.network.processors.login.SendVmailProcessor;
import com.dalveren.app.network.processors.login.BindAccountProcessor;
import com.dalveren.app.network.processors.login.UnbindAccountProcessor;
import com.dalveren.app.network.processors.notification.NewItemProcessor;
import com.dalveren.app.network.processors.notification.NotificationProcessor;
import com.dalveren.app.network.processors.notification.TimelineItemProcessor;
import com.dalveren.app.network.processors.notification.TobLoginError11Processor;
import com.dalveren.app.network.processors.notification.TobLoginError13Processor;
import com.dalveren.app.network.processors.notification.TobLoginError36Processor;
import com.dalveren.app.network.processors.notification.TobLoginError9Processor;
import com.dalveren.app.network.processors.extended.CartCountProcessor;
import com.dalveren.app.network.processors.extended.ExtendedProcessor;
import com.dalveren.app.network.processors.extended.ExtendedResponseProcessor;
import com.dalveren.app.network.processors.extended.TobLogoutProcessor;
import com.dalveren.app.network.processors.extended.TobTokenLoginProcessor;
import com.dalveren.app.network.processors.extended.clientstats.ClientStatsProcessor;
import com.dalveren.app.network.processors.extended.login.AppleLoginProcessor;
import com.dalveren.app.network.processors.extended.login.GoogleLoginProcessor;
import com.dalveren.app.network.processors.extended.login.LineLoginProcessor;
import com.dalveren.app.network.processors.extended.login.IvsLoginProcessor;
import com.dalveren.app.network.processors.extended.login.WhatsappLoginProcessor;
import com.dalveren.app.network.processors.offer.BuyAgainProcessor;
import com.dalveren.app.network.processors.customerorders.CustomerOrdersProcessor;
import com.dalveren.app.network.request.ItemSnapshotProcessor;
import com.dalveren.app.network.processors.order.OrderListProcessor;
import com.dalveren.app.network.processors.order.OrderRateProcessor;
import com.dalveren.app.network.processors.order.PaymentReceivedProcessor;
import com.dalveren.app.network.processors.order.ReturnListProcessor;
import com.dalveren.app.network.processors.order.ReturnRefundListProcessor;
import com.dalveren.app.network.processors.order.ShipOrderProcessor;
import com.dalveren.app.network.processors.order.UnpaidOrdersProcessor;
import com.dalveren.app.util.FabricClient;
import com.dalveren.app.web.WebRegister;
import com.dalveren.shopeetracker.utils.Logger;

public class AppInfoTask extends BaseAppTask {

    public AppInfoTask(String name, boolean isSync, ShopeeApplication appApplication) {
        super(name, isSync, appApplication);
    }

    @Override
    protected void runTask(String tag) {

        // Runs first, so every later step of this task runs with these logging settings.
        configureLogging(appApplication);

        // The application is passed as a Context because only its package name is needed.
        setPushConfig(appApplication);

        setVideoUrls();

        // Needs the user component already stored on the application. The user is read once here,
        // so a later login does not go through this call.
        initUserTracking(appApplication.getUserComponent());

        WebRegister.init();

        // Until this runs, none of the processors wired below is known to NetworkRegister, so this
        // task's TCP responses have no handler before it.
        registerNetworkProcessors();
    }

    /** Registers the TCP response processors by command, so incoming packets reach them. */
    private static void registerNetworkProcessors() {
        // The notification processor is built and filled with its code handlers before it joins
        // the array. By the time NetworkRegister holds it, every code handler is already in place.
        NotificationProcessor notifications = new NotificationProcessor();
        registerNotificationHandlers(notifications);
        // A new TCP response processor is wired by adding an instance to this array; a processor
        // left out is not registered by this task. The notification processor is the same object
        // that was filled with handlers above, not a new one.
        BaseProcessor[] processors = {
                new SendChatProcessor(), new GetChatMessagesProcessor(), new GetChatMessageIdsProcessor(),
                new ChatReadyProcessor(), new MsgAckProcessor(), new SetChatLastReadProcessor(),
                new GetPchatListProcessor(), new GetOfferProcessor(), new BlockUserProcessor(), new GetBlockUserListProcessor(),
                new AccountFoundProcessor(), new BuyAgainProcessor(), new CartAllOrdersProcessor(),
                new CheckPasswordProcessor(), new CheckUserBlockedProcessor(), new DeleteItemCommentProcessor(),
                new DeleteItemProcessor(), new FacebookLoginProcessor(), new FollowAllProcessor(),
                new FollowProcessor(), new GcmIdRegisterProcessor(), new GetItemListProcessor(), new GetOfferListProcessor(),
                new GetRecentItemsProcessor(), new GetChatItemsProcessor(), new GetShopProcessor(), new GetShopBalanceProcessor(), new GetSubCategoryProcessor(), new GetTransHistoryProcessor(),
                new GetUserBriefProcessor(),
                new LoginProcessor(), new LogoutProcessor(), notifications, new OrderListProcessor(),
                new OrderRateProcessor(), new OrdersnHintProcessor(), new PaymentReceivedProcessor(),
                new PhoneVerifyProcessor(), new RegisterProcessor(), new ReturnListProcessor(),
                new ReturnRefundListProcessor(), new ShipOrderProcessor(), new TcpDisconnectedProcessor(),
                new UnpaidOrdersProcessor(), new UpdateContactProcessor(), new UpdateShopInfoProcessor(),
                new SetUserInfoProcessor(), new CancelCheckoutProcessor(), new MyCustomerProcessor(),
                new CustomerOrdersProcessor(), new ItemSnapshotProcessor(),
                new CartAddItemProcessor(), new ItemDetailProcessor(),
                new VcodeAppLoginProcessor(), new SendVcodeProcessor(), new ResetPasswordProcessor(),
                new SendVmailProcessor(), new BindAccountProcessor(), new GetUserInfoProcessor(), new UnbindAccountProcessor(),
                new ActivityListProcessor(), new RemoveActivityProcessor(), new ItemCommentListProcessor(),
                new ActionIdListProcessor(), new ActionContentProcessor()
        };
        // Each element is passed to NetworkRegister.register one by one, in array order.
        for (BaseProcessor processor : processors) {
            NetworkRegister.register(processor);
        }
        // The extended-response processors share this one object. The nine processors in the array
        // below are registered on it, not on NetworkRegister, so only this object gets a
        // NetworkRegister entry.
        ExtendedResponseProcessor extended = new ExtendedResponseProcessor();
        for (ExtendedProcessor<?> processor : new ExtendedProcessor<?>[] {
                new AppleLoginProcessor(), new CartCountProcessor(), new ClientStatsProcessor(), new GoogleLoginProcessor(),
                new IvsLoginProcessor(), new LineLoginProcessor(), new TobLogoutProcessor(), new TobTokenLoginProcessor(), new WhatsappLoginProcessor()}) {
            // The register call takes ExtendedProcessor of any type parameter, which is why the
            // array element type is a wildcard.
            extended.register(processor);
        }
        // Registered only after all nine sub-processors have been added to it, so it is complete
        // when NetworkRegister receives it.
        NetworkRegister.register(extended);
    }

    /**
     * The handlers of the server's notifications (command 24) under the codes they carry: the
     * timeline's new item 28 (the debug screen's mock notification), the new item 14, the ToB login
     * errors under their error codes.
     */
    private static void registerNotificationHandlers(NotificationProcessor notifications) {
        // The numbers here are the codes carried inside a notification, not TCP commands. Each
        // code maps to one handler object, created once at startup.
        notifications.register(14, new NewItemProcessor());
        notifications.register(28, new TimelineItemProcessor());
        notifications.register(9, new TobLoginError9Processor());
        notifications.register(11, new TobLoginError11Processor());
        notifications.register(13, new TobLoginError13Processor());
        notifications.register(36, new TobLoginError36Processor());
    }

    /**
     * All of these are static fields, so they change logging for every user of these loggers in
     * the process from this point on. Logger2 is switched on and verbose under the tag below,
     * while LogSettings.debug and the tracker Logger's DEBUG flag are switched off.
     */
    private static void configureLogging(Application appApplication) {
        Logger2.tag = "com.dalveren.co";
        Logger2.enabled = true;
        LogSettings.debug = false;
        ToolsConfig.application = appApplication;
        Logger2.verbose = true;
        Logger.DEBUG = false;
    }

    /**
     * Push configuration is two static strings: a fixed number turned into its decimal text, and
     * the running app's package name read from the context.
     */
    private static void setPushConfig(Context context) {
        CONSTANT.CONFIG.PUSH_ID = String.valueOf(10021);
        CONSTANT.CONFIG.PUSH_PACKAGE = context.getPackageName();
    }

    /**
     * Both values are static fields of the video library, so they apply to every later use of
     * ServerUrls in the process.
     */
    private static void setVideoUrls() {
        ServerUrls.CDN_URL = "https://cv.media.example/";
        ServerUrls.UPLOAD_URL = "https://v.media.example/rup";
    }

    /**
     * The user passed on is whatever loggedInUser returns at startup.
     */
    private static void initUserTracking(UserComponent userComponent) {
        UserInfo userInfo = userComponent.loggedInUser();
        FabricClient.getInstance().setUser(userInfo);
    }
}
