package com.dalveren.app.application;

import com.dalveren.app.apprl.routes.AboutRoute;
import com.dalveren.app.apprl.routes.AccountSettingsRoute;
import com.dalveren.app.apprl.routes.AppDirStatRoute;
import com.dalveren.app.apprl.routes.AppSystemSettingsRoute;
import com.dalveren.app.apprl.routes.BizChatRoute;
import com.dalveren.app.apprl.routes.BlockedUsersRoute;
import com.dalveren.app.apprl.routes.ChatListRoute;
import com.dalveren.app.apprl.routes.ChatRoute;
import com.dalveren.app.apprl.routes.ChatSettingsRoute;
import com.dalveren.app.apprl.routes.CommentsRoute;
import com.dalveren.app.apprl.routes.ContactFriendsRoute;
import com.dalveren.app.apprl.routes.EditNicknameRoute;
import com.dalveren.app.apprl.routes.EditProfileRoute;
import com.dalveren.app.apprl.routes.FacebookFriendsRoute;
import com.dalveren.app.apprl.routes.FeedCommentsRoute;
import com.dalveren.app.apprl.routes.ForbiddenZoneRoute;
import com.dalveren.app.apprl.routes.ForgotPasswordByEmailRoute;
import com.dalveren.app.apprl.routes.ForgotPasswordByPhoneRoute;
import com.dalveren.app.apprl.routes.ForgotPasswordRoute;
import com.dalveren.app.apprl.routes.ImageSearchRoute;
import com.dalveren.app.apprl.routes.ImageSearchRoute2;
import com.dalveren.app.apprl.routes.LoginRoute2;
import com.dalveren.app.apprl.routes.LanguageSettingsRoute;
import com.dalveren.app.apprl.routes.MapRoute;
import com.dalveren.app.apprl.routes.NotificationFolderRoute;
import com.dalveren.app.apprl.routes.OtpServiceRoute;
import com.dalveren.app.apprl.routes.PhotoRatingRoute;
import com.dalveren.app.apprl.routes.PrivacySettingsRoute;
import com.dalveren.app.apprl.routes.PushNotificationRingtoneRoute;
import com.dalveren.app.apprl.routes.ShopeeFoodChatRoute;
import com.dalveren.app.apprl.routes.SocialAccountsRoute;
import com.dalveren.app.apprl.routes.StatusListRoute;
import com.dalveren.app.apprl.routes.SystemSettingsRoute;
import com.dalveren.app.apprl.routes.UpdateEmailFlowRoute;
import com.dalveren.app.apprl.routes.WebCaptchaPopupRoute;
import com.dalveren.app.apprl.routes.hometab.HomeMeRoute;
import com.dalveren.app.apprl.routes.hometab.HomePostsRoute;
import com.dalveren.app.apprl.routes.hometab.MainPageRoute;
import com.dalveren.app.apprl.routes.hometab.NotificationsRoute;
import com.dalveren.app.apprl.routes.notification.EmailNotificationSettingsRoute;
import com.dalveren.app.apprl.routes.notification.NotificationSettingsRoute;
import com.dalveren.app.apprl.routes.shop.AddProductRoute;
import com.dalveren.app.apprl.routes.shop.EditProductRoute;
import com.dalveren.app.apprl.routes.shop.MyCustomersRoute;
import com.dalveren.app.apprl.routes.shop.MyIncomeRoute;
import com.dalveren.app.apprl.routes.shop.MyProductsRoute;
import com.dalveren.app.apprl.routes.shop.MyShopRoute;
import com.dalveren.app.apprl.routes.shop.OngoingIncomeRoute;
import com.dalveren.app.apprl.routes.shop.SellerAssistantRoute;
import com.dalveren.app.apprl.routes.shop.ShopProfileRoute;
import com.dalveren.app.apprl.routes.subaccount.SubaccountChatListRoute;
import com.dalveren.app.apprl.routes.subaccount.SubaccountSubbuyerChatRoute;
import com.dalveren.app.apprl.routes.subaccount.SubaccountSubsubChatRoute;
import com.dalveren.app.apprl.routes.ReactRoute;
import com.dalveren.app.apprl.routes.WebPageRoute;
import com.dalveren.navigator.routing.NavigationRoute;
import com.dalveren.navigator.routing.NavigationRouter;
import com.dalveren.navigator.routing.RouteTable;

/**
 * The app's route tables in the navigator's router (RouterConfigTask at launch): the native
 * screens by path, React Native pages and web pages. Plug-ins and SDK routers add their native
 * routes here too.
 */
public final class AppRoutes {

    /** Path types of NavigationPath2. */
    private static final int NATIVE = 0;
    private static final int REACT_NATIVE = 1;
    private static final int WEB = 3;

    private static final RouteTable nativeRoutes = new RouteTable("Native");
    private static boolean registered;

    private AppRoutes() {
    }

    /** Registers the tables once; later calls do nothing. */
    public static synchronized void init() {
        if (registered) {
            return;
        }
        registered = true;
        nativeRoutes.addRoute(new AboutRoute());
        nativeRoutes.addRoute(new AccountSettingsRoute());
        nativeRoutes.addRoute(new AppDirStatRoute());
        nativeRoutes.addRoute(new AppSystemSettingsRoute());
        nativeRoutes.addRoute(new BizChatRoute());
        nativeRoutes.addRoute(new BlockedUsersRoute());
        nativeRoutes.addRoute(new ChatListRoute());
        nativeRoutes.addRoute(new ChatRoute());
        nativeRoutes.addRoute(new ChatSettingsRoute());
        nativeRoutes.addRoute(new CommentsRoute());
        nativeRoutes.addRoute(new ContactFriendsRoute());
        nativeRoutes.addRoute(new EditNicknameRoute());
        nativeRoutes.addRoute(new EditProfileRoute());
        nativeRoutes.addRoute(new FacebookFriendsRoute());
        nativeRoutes.addRoute(new FeedCommentsRoute());
        nativeRoutes.addRoute(new ForbiddenZoneRoute());
        nativeRoutes.addRoute(new ForgotPasswordByEmailRoute());
        nativeRoutes.addRoute(new ForgotPasswordByPhoneRoute());
        nativeRoutes.addRoute(new ForgotPasswordRoute());
        nativeRoutes.addRoute(new ImageSearchRoute());
        nativeRoutes.addRoute(new ImageSearchRoute2());
        nativeRoutes.addRoute(new LoginRoute2());
        nativeRoutes.addRoute(new LanguageSettingsRoute());
        nativeRoutes.addRoute(new MapRoute());
        nativeRoutes.addRoute(new NotificationFolderRoute());
        nativeRoutes.addRoute(new OtpServiceRoute());
        nativeRoutes.addRoute(new PhotoRatingRoute());
        nativeRoutes.addRoute(new PrivacySettingsRoute());
        nativeRoutes.addRoute(new PushNotificationRingtoneRoute());
        nativeRoutes.addRoute(new ShopeeFoodChatRoute());
        nativeRoutes.addRoute(new SocialAccountsRoute());
        nativeRoutes.addRoute(new StatusListRoute());
        nativeRoutes.addRoute(new SystemSettingsRoute());
        nativeRoutes.addRoute(new UpdateEmailFlowRoute());
        nativeRoutes.addRoute(new WebCaptchaPopupRoute());
        nativeRoutes.addRoute(new HomeMeRoute());
        nativeRoutes.addRoute(new HomePostsRoute());
        nativeRoutes.addRoute(new MainPageRoute());
        nativeRoutes.addRoute(new NotificationsRoute());
        nativeRoutes.addRoute(new EmailNotificationSettingsRoute());
        nativeRoutes.addRoute(new NotificationSettingsRoute());
        nativeRoutes.addRoute(new AddProductRoute());
        nativeRoutes.addRoute(new EditProductRoute());
        nativeRoutes.addRoute(new MyCustomersRoute());
        nativeRoutes.addRoute(new MyIncomeRoute());
        nativeRoutes.addRoute(new MyProductsRoute());
        nativeRoutes.addRoute(new MyShopRoute());
        nativeRoutes.addRoute(new OngoingIncomeRoute());
        nativeRoutes.addRoute(new SellerAssistantRoute());
        nativeRoutes.addRoute(new ShopProfileRoute());
        nativeRoutes.addRoute(new SubaccountChatListRoute());
        nativeRoutes.addRoute(new SubaccountSubbuyerChatRoute());
        nativeRoutes.addRoute(new SubaccountSubsubChatRoute());
        NavigationRouter router = NavigationRouter.getInstance();
        router.addTable(NATIVE, nativeRoutes);
        router.addTable(REACT_NATIVE, new RouteTable("ReactNative").addRoute(new ReactRoute()));
        router.addTable(WEB, new RouteTable("Web").addRoute(new WebPageRoute()));
    }

    /** A native route from a plug-in or an SDK router. */
    public static void addRoute(NavigationRoute route) {
        nativeRoutes.addRoute(route);
    }

    /** Same as {@link #addRoute(NavigationRoute)}. */
    public static void register(NavigationRoute route) {
        addRoute(route);
    }
}
