package com.dalveren.app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dalveren.app.apple.AppleAuthData;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.facebook.FacebookAuthData;
import com.dalveren.app.facebook.FacebookManager;
import com.dalveren.app.google.GoogleAuthData;
import com.dalveren.app.react.flow.ReactIntentFactory;
import com.dalveren.app.react.protocol.PushData;
import com.dalveren.app.ui.auth2.ivs.IvsLoginProxyActivity_;
import com.dalveren.app.ui.auth2.login.LoginAccountActivity_;
import com.dalveren.app.ui.auth2.login.LoginActivity_;
import com.dalveren.app.ui.auth2.signup.SignUpActivity_;
import com.dalveren.app.ui.auth2.signup.ThirdPartySignUpActivity;
import com.dalveren.app.ui.auth2.signup.ThirdPartySignUpActivity_;
import com.dalveren.app.ui.chat.ChatActivity_;
import com.dalveren.app.ui.chat.ChatJumpType;
import com.dalveren.app.ui.chat2.MessageShortcutsActivity_;
import com.dalveren.app.ui.chat2.MessageShortcutsEditActivity_;
import com.dalveren.app.ui.income.TransactionActivity_;
import com.dalveren.app.ui.order.detail.OrderDetailActivity_;
import com.dalveren.app.ui.refund.detail.RefundDetailActivity_;
import com.dalveren.app.database.SPDatabaseManager;
import com.dalveren.app.database.orm.bean.DBReturnItem;
import com.dalveren.app.ui.shopassistant.shopSetting.AutoReplySettingActivity_;
import com.dalveren.app.ui.subaccount.ui.chatroom.offer.SAOfferListActivity_;
import com.dalveren.app.ui.subaccount.ui.chatroom.order.SAOrderListActivity_;
import com.dalveren.app.ui.subaccount.ui.chatroom.product.SAProductSelectionActivity_;
import com.dalveren.app.ui.notification.activity.ActivityActivity_;
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolderItemBase;
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolders;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.navigator.options.PushOption;
import com.dalveren.user.externalaccount.line.LineAuthData;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * Opens the app's screens from a screen: native screens by class with the extras they read, screens the
 * route table knows by their route ("n/NAME" with the parameters as JSON), React Native pages by their
 * "rn/" path, and the site's pages (help, policies, products, shops) by URL, which the route table hands
 * to the in-app web page.
 */
public class Navigator {
    static final String PRIVACY_POLICY_PATH = "legal/privacy-policy";
    static final String TERMS_OF_SERVICE_PATH = "legal/terms-of-service";
    static final String POLICIES_PATH = "legal";
    static final String TIPS_PATH = "help/tips";
    static final String CONTACT_US_PATH = "help/contact-us";
    static final String ACCOUNT_DELETION_PATH = "help/account-deletion";
    static final String SCAM_REPORT_PATH = "help/report/";
    /** The React OTP channel picker (no file names its page; this name is the app's own). */
    static final String OTP_CHANNEL_PAGE = "@shopee-rn/otp-shared-service/VCODE_CHANNEL_SELECTION";

    private final Activity activity;
    private android.app.ProgressDialog progressDialog;

    public Navigator(Activity activity) {
        this.activity = activity;
    }

    /** Puts up the screen's blocking progress dialog (ProgressDialogHelper, on SHOW_PROGRESS); once. */
    public void showProgress() {
        if (activity.isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new android.app.ProgressDialog(activity);
            progressDialog.setCancelable(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /** Takes the progress dialog down (HIDE_PROGRESS), if it is up. */
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** Leaves the current screen (its own back handling may be what calls this, so it is not asked again). */
    public void goBack() {
        activity.finish();
    }

    // ---- primitives ----

    private void start(Intent intent) {
        activity.startActivity(intent);
    }

    private void startForResult(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    private Intent screen(Class<? extends Activity> screen) {
        return new Intent(activity, screen);
    }

    /** Opens a route of the route table ("n/NAME", "rn/…" or a URL) with its parameters. */
    public void navigate(String path, JsonObject params) {
        com.dalveren.navigator.Navigator router = ShopeeApplication.get().getComponent().navigator2();
        if (params == null) {
            router.push(activity, NavigationPath.ofPath(path));
        } else {
            router.pushWithData(activity, NavigationPath.ofPath(path), params);
        }
    }

    /** Opens a route with its parameters; with {@code replace} it takes this screen's place (its result goes below). */
    public void navigate(String path, JsonObject params, boolean replace) {
        ShopeeApplication.get().getComponent().navigator2().pushWithOption(activity, NavigationPath.ofPath(path), params,
                replace ? PushOption.createWithTarget(1) : PushOption.createDefault());
    }

    /** Opens a native route by name. */
    public void navigate(String route) {
        navigate("n/" + route, null);
    }

    public void openRNPage(String page) {
        navigate("rn/" + page, null);
    }

    /** Opens a page of the site (or any web address) in the in-app web page. */
    public void openUrl(String url) {
        navigate(url, null);
    }

    private void openSitePage(String path) {
        openUrl(AppUrls.siteUrl + path);
    }

    public void startActivity(Class<? extends Activity> screen) {
        start(screen(screen));
    }

    // ---- orders and returns ----

    public void openOrderDetail(long orderId, int shopId) {
        start(screen(OrderDetailActivity_.class).putExtra("orderId", orderId).putExtra("shopId", (long) shopId));
    }

    /** An order seen in a business (sub-account) conversation. */
    public void openOrderDetail(long conversationId, int bizId, long orderId) {
        start(screen(OrderDetailActivity_.class).putExtra("orderId", orderId)
                .putExtra("conversationId", conversationId).putExtra("bizId", bizId));
    }

    public void goToOrderDetail(long orderId) {
        start(screen(OrderDetailActivity_.class).putExtra("orderId", orderId));
    }

    public void goToOrderDetail(long chatId, int shopId, long orderId) {
        start(screen(OrderDetailActivity_.class).putExtra("orderId", orderId).putExtra("shopId", (long) shopId)
                .putExtra("chatId", chatId));
    }

    public void goToShopOrderDetail(long orderId, int shopId) {
        openOrderDetail(orderId, shopId);
    }

    public void openCheckoutDetail(long checkoutId, long orderId, int shopId) {
        start(screen(OrderDetailActivity_.class).putExtra("checkoutId", checkoutId).putExtra("orderId", orderId)
                .putExtra("shopId", (long) shopId));
    }

    /** The refund screen shows the latest return of an order: the stored return's order and shop. */
    public void openReturnDetail(boolean isSelling, long returnId) {
        DBReturnItem item = SPDatabaseManager.getInstance().getReturnItemDao().findById(returnId);
        if (item != null) {
            start(screen(RefundDetailActivity_.class).putExtra("orderId", item.getOrderId()).putExtra("shopId", item.getShopId()));
        }
    }

    public void openUserSection(int statusFilter) {
        JsonObject params = new JsonObject();
        params.addProperty("statusFilter", statusFilter);
        navigate("n/MY_CUSTOMERS", params);
    }

    public void goToBankAccount() {
        openRNPage("@shopee-rn/wallet/BANK_ACCOUNTS");
    }

    public void goToReleasedTransactions() {
        start(screen(TransactionActivity_.class));
    }

    // ---- chat ----

    public void openChat(int userId, int shopId, String message, String userName) {
        JsonObject params = new JsonObject();
        params.addProperty("userID", userId);
        params.addProperty("shopID", shopId);
        params.addProperty("message", message);
        navigate("n/CHAT", params);
    }

    public void openChat(int userId, int entryPoint, boolean autoSend) {
        ChatActivity_.builder(activity).withToUserId(userId).withEntryPoint(entryPoint).withAutoSend(autoSend).start();
    }

    /** The chat with a user, opened at the place the jump type names (the chat list: the first unread message). */
    public void openChat(int userId, int entryPoint, boolean autoSend, ChatJumpType jumpType) {
        ChatActivity_.builder(activity).withToUserId(userId).withEntryPoint(entryPoint).withAutoSend(autoSend)
                .withJumpType(jumpType).start();
    }

    /** A business (sub-account) conversation, opened at the place the jump type names. */
    public void openChat(int chatType, long conversationId, ChatJumpType jumpType, int entryPoint, String source) {
        JsonObject params = new JsonObject();
        params.addProperty("conversationId", conversationId);
        params.addProperty("bizId", chatType);
        params.addProperty("entryPoint", entryPoint);
        if (jumpType instanceof ChatJumpType.JumpToMessage) {
            params.addProperty("messageId", ((ChatJumpType.JumpToMessage) jumpType).getMsgId());
        }
        if (source != null) {
            params.addProperty("source", source);
        }
        navigate("n/SUBACCOUNT_SUBBUYER_CHAT", params);
    }

    /** Opens the chat with the user at the message a search found, with the search words marked. */
    public void openChatAtMessage(String query, int userId, long messageId, int entryPoint, boolean autoSend) {
        ChatActivity_.builder(activity).withToUserId(userId).withEntryPoint(entryPoint).withAutoSend(autoSend)
                .withJumpType(new ChatJumpType.JumpToMessage(messageId)).withHighlightKeywordMessage(query).start();
    }

    /** The auto reply editor from the chat settings, which take its text back (request 1, "AUTO_REPLY"). */
    public void goToAutoReply(String autoReplyMessage) {
        startForResult(screen(AutoReplySettingActivity_.class)
                .putExtra(AutoReplySettingActivity_.INITIAL_TEXT_EXTRA, autoReplyMessage), 1);
    }

    public void openChatAutoReply() {
        start(screen(AutoReplySettingActivity_.class));
    }

    public void goToMessageShortcuts() {
        start(screen(MessageShortcutsActivity_.class));
    }

    public void goToAddShortcut() {
        start(screen(MessageShortcutsEditActivity_.class));
    }

    public void goToEditShortcut(int index, String text) {
        start(screen(MessageShortcutsEditActivity_.class).putExtra("position", index).putExtra("msg", text));
    }

    public void toTransferConversation(int bizId, long messageTime, String username) {
        JsonObject params = new JsonObject();
        params.addProperty("bizId", bizId);
        params.addProperty("messageTime", messageTime);
        params.addProperty("username", username);
        navigate("n/SUBACCOUNT_SUBSUB_CHAT", params);
    }

    /** The picks below answer the sub-account chat room that opens them (request codes its screen dispatches). */
    public void toProductList(int shopId, String username) {
        startForResult(screen(SAProductSelectionActivity_.class).putExtra("shopId", shopId).putExtra("username", username), 7000);
    }

    public void toOfferList(int shopId, int userId, boolean hideActionBtn) {
        startForResult(screen(SAOfferListActivity_.class).putExtra("shopId", shopId).putExtra("userId", userId)
                .putExtra("hideActionBtn", hideActionBtn), 500);
    }

    public void toOrderList(long messageTime, int selectedIndex, int shopId, int userId) {
        startForResult(screen(SAOrderListActivity_.class).putExtra("managedShopId", shopId).putExtra("userId", userId)
                .putExtra("convId", messageTime).putExtra("bizId", selectedIndex), 900);
    }

    // ---- products, shops and users (pages of the site) ----

    public void openProductPage(int shopId, long itemId) {
        openSitePage("product/" + shopId + "/" + itemId);
    }

    public void openItemDetail(int shopId, long itemId) {
        openProductPage(shopId, itemId);
    }

    public void openProductDetail(int shopId, long itemId) {
        openProductPage(shopId, itemId);
    }

    public void goToItem(int shopId, long itemId) {
        openProductPage(shopId, itemId);
    }

    public void goToProductDetail(int shopId, long itemId) {
        openProductPage(shopId, itemId);
    }

    public void navigateToProduct(int shopId, long itemId) {
        openProductPage(shopId, itemId);
    }

    public void openShop(int shopId) {
        openSitePage("shop/" + shopId);
    }

    public void openUserProfile(int userId) {
        openSitePage("user/" + userId);
    }

    public void navigateToUser(int userId) {
        openUserProfile(userId);
    }

    public void toUserProfile() {
        navigate("EDIT_PROFILE_PAGE");
    }

    public void openMyProfile() {
        navigate("EDIT_PROFILE_PAGE");
    }

    /** The cart, a page of the site. */
    public static void openCart(Activity activity) {
        new Navigator(activity).openSitePage("cart");
    }

    public void showItemHasOffer() {
        openRNPage("@shopee-rn/offer/MY_OFFERS");
    }

    public void editComment(long commentId) {
        JsonObject params = new JsonObject();
        params.addProperty("commentId", commentId);
        navigate("n/COMMENT_LIST", params);
    }

    public void changeRating(long commentId) {
        editComment(commentId);
    }

    public void openScamReport(String reportId) {
        openSitePage(SCAM_REPORT_PATH + reportId);
    }

    public void openFacebookPageSelection(String url) {
        openUrl(url);
    }

    public void openActionBox() {
        start(screen(ActivityActivity_.class));
    }

    /** Opens a notification folder of the action box, through the route table's folder route. */
    public void openNotiFolder(int folderType) {
        NotiFolderItemBase folder = NotiFolders.INSTANCE.findFolderByType(folderType);
        if (folder != null) {
            JsonObject params = new JsonObject();
            params.addProperty("type", folder.getRouteName());
            navigate("n/NOTIFICATION_FOLDER", params);
        }
    }

    /** Opens the activities folder, which has its own screen. */
    public void openActivityFolder() {
        start(screen(com.dalveren.app.ui.activity.ActivityActivity_.class));
    }

    // ---- account, settings and help ----

    public void openHelpPage(String topic) {
        openUrl(AppUrls.HELP_URL + topic);
    }

    public void goToSupport(String topic) {
        openHelpPage(topic);
    }

    public void openHelpCentre() {
        openUrl(AppUrls.HELP_URL);
    }

    public void openContactUs() {
        openSitePage(CONTACT_US_PATH);
    }

    public void openPrivacyPolicy() {
        openSitePage(PRIVACY_POLICY_PATH);
    }

    public void showPrivacyPolicy() {
        openPrivacyPolicy();
    }

    public void goToPrivacyPolicy() {
        openPrivacyPolicy();
    }

    public void toPrivacyPolicy() {
        openPrivacyPolicy();
    }

    public void openTermsOfService() {
        openSitePage(TERMS_OF_SERVICE_PATH);
    }

    public void showTermsOfService() {
        openTermsOfService();
    }

    public void goToTermsOfService() {
        openTermsOfService();
    }

    public void toPrivacyTerms() {
        openTermsOfService();
    }

    public void openPolicies() {
        openSitePage(POLICIES_PATH);
    }

    public void openCommunityRules() {
        openUrl(AppUrls.communityRulesUrl);
    }

    public void openTipsAndTricks() {
        openSitePage(TIPS_PATH);
    }

    public void openAccountDeletion() {
        openSitePage(ACCOUNT_DELETION_PATH);
    }

    public void openLanguageSettings() {
        navigate("LANGUAGE_SETTINGS");
    }

    public void openBlockedUsers() {
        navigate("BLOCKED_USERS");
    }

    public void toBlockList() {
        openBlockedUsers();
    }

    public void openPrivacySettings() {
        navigate("PRIVACY_SETTINGS");
    }

    public void openNotificationSettings() {
        navigate("NOTIFICATION_SETTINGS");
    }

    public void goToNotificationSettings() {
        openNotificationSettings();
    }

    /** The push notification page (the notification settings route opens the page that links here). */
    public void toPushNotificationSettings() {
        start(screen(com.dalveren.app.ui.setting.notification2.NotificationActivity2_.class));
    }

    public void toEmailNotificationSettings() {
        navigate("EMAIL_NOTIFICATION_SETTINGS");
    }

    public void openChatSettings() {
        navigate("CHAT_SETTINGS");
    }

    public void toContactList() {
        navigate("CONTACT_FRIENDS");
    }

    public void goToChangePhone() {
        navigate("ACCOUNT_SETTINGS");
    }

    public void goToEmailVerification(String email) {
        JsonObject params = new JsonObject();
        params.addProperty("email", email);
        navigate("n/UPDATE_EMAIL_FLOW", params);
    }

    public void openEReceipt() {
        openRNPage("@shopee-rn/e-receipt/HOME");
    }

    public void openBankAndCards() {
        openRNPage("@shopee-rn/wallet/BANK_ACCOUNTS");
    }

    public void openMyAddress() {
        openRNPage("@shopee-rn/address/MY_ADDRESSES");
    }

    public void openFallbackPage(String url) {
        openUrl(url);
    }

    /** The app's page in the store, else the store's web page. */
    public void rateApp(Context context) {
        String packageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public void openExternalYoutubeVideo(String videoId) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId)));
        } catch (ActivityNotFoundException e) {
            openUrl("https://www.youtube.com/watch?v=" + videoId);
        }
    }

    /** Plays the video inside the app, in the web page with YouTube's embedded player. */
    public void openYoutubeVideo(String videoId, SettingConfigStore settingStore) {
        openUrl("https://www.youtube.com/embed/" + videoId);
    }

    // ---- sign-in ----

    public void goToLoginWithAccount(String username, String phoneNumber, String avatarId, String fromSource) {
        start(screen(LoginAccountActivity_.class).putExtra("username", username).putExtra("phoneNumber", phoneNumber)
                .putExtra("avatarId", avatarId).putExtra("fromSource", fromSource));
    }

    public void goToLoginWithUserId(int userId) {
        start(screen(LoginActivity_.class).putExtra("switchAccountUserId", userId));
    }

    public void goToAddAccount(boolean skipCloseOnLogin, String fromSource) {
        start(screen(LoginActivity_.class).putExtra("skipCloseOnLogin", skipCloseOnLogin).putExtra("fromSource", fromSource));
    }

    public void openSignUp(boolean isFromSignInPage, String fromSource) {
        start(screen(SignUpActivity_.class).putExtra("isFromSignInPage", isFromSignInPage).putExtra("fromSource", fromSource));
    }

    /**
     * A third-party login answered that the account has no user yet: opens the third-party sign-up
     * page for that provider with its sign-in data. Facebook's is the token of the current Facebook session.
     */
    public void openFacebookLogin(String fromSource) {
        String token = FacebookManager.getInstance().getAccessToken();
        openThirdPartySignUp(ThirdPartySignUpActivity.TYPE_FACEBOOK, token == null ? null : new FacebookAuthData(token), fromSource);
    }

    public void openGoogleLogin(GoogleAuthData authData, String fromSource) {
        openThirdPartySignUp(ThirdPartySignUpActivity.TYPE_GOOGLE, authData, fromSource);
    }

    public void openAppleLogin(AppleAuthData authData, String fromSource) {
        openThirdPartySignUp(ThirdPartySignUpActivity.TYPE_APPLE, authData, fromSource);
    }

    public void openLineLogin(LineAuthData authData, String fromSource) {
        openThirdPartySignUp(ThirdPartySignUpActivity.TYPE_LINE, authData, fromSource);
    }

    private void openThirdPartySignUp(int type, Serializable authData, String fromSource) {
        start(screen(ThirdPartySignUpActivity_.class).putExtra("thirdPartAppType", type).putExtra("data", authData)
                .putExtra("fromSource", fromSource));
    }

    /**
     * A login or sign-up answered that the user must pass identity verification (IVS): opens the
     * verification page with the server's flow number and token; loginMethod says which sign-in asked.
     */
    public void openIvsVerification(String ivsFlowNo, String ivsToken, int loginMethod) {
        start(screen(IvsLoginProxyActivity_.class).putExtra("ivsFlowNo", ivsFlowNo).putExtra("ivsToken", ivsToken).putExtra("loginMethod", loginMethod));
    }

    // ---- OTP channel picker ----

    /**
     * The OTP page's "other channel" link in phone-OTP mode: opens the channel picker with the phone, the
     * channels offered and the page's tracking context. The picked channel comes back to the OTP page
     * as the React page's answer (request code 9281, "popData" holding the channel).
     */
    public void openVerifyOtp(String phone, String encodedPhone, boolean hasPhone, int[] channels, int currentChannel,
            String scenario, int operationCode, int flow, String trackingId, Integer waRegistrationStatus,
            Integer waRegistrationStatusTimestamp, String waInstallationResult) {
        JsonObject props = otpChannelProps(phone, channels, scenario);
        props.addProperty("encodedPhone", encodedPhone);
        props.addProperty("hasPhone", hasPhone);
        props.addProperty("currentChannel", currentChannel);
        props.addProperty("operationCode", operationCode);
        props.addProperty("flow", flow);
        props.addProperty("trackingId", trackingId);
        props.addProperty("waRegistrationStatus", waRegistrationStatus);
        props.addProperty("waRegistrationStatusTimestamp", waRegistrationStatusTimestamp);
        props.addProperty("waInstallationResult", waInstallationResult);
        openOtpChannelPage(props);
    }

    /** The plain channel list for the phone (same answer as {@link #openVerifyOtp}). */
    public void openOtpChannels(String phone, int[] channels, String scenario) {
        openOtpChannelPage(otpChannelProps(phone, channels, scenario));
    }

    /** The phone pages' channel list; extraData is the page's own context, handed on as given. */
    public void openVcodeChannelSelection(String phone, int[] channels, String extraData) {
        JsonObject props = otpChannelProps(phone, channels, null);
        props.addProperty("extraData", extraData);
        openOtpChannelPage(props);
    }

    private static JsonObject otpChannelProps(String phone, int[] channels, String scenario) {
        JsonObject props = new JsonObject();
        props.addProperty("phone", phone);
        JsonArray list = new JsonArray();
        if (channels != null) {
            for (int channel : channels) {
                list.add(channel);
            }
        }
        props.add("channels", list);
        if (scenario != null) {
            props.addProperty("scenario", scenario);
        }
        return props;
    }

    private void openOtpChannelPage(JsonObject props) {
        ReactIntentFactory.startReactActivity(activity, OTP_CHANNEL_PAGE, new PushData(props.toString()), "", 0, 2, false);
    }

    // ---- within the screen ----

    /** Selects tab {@code index} of the screen's tab bar (the first tab view in its content). */
    public void selectTab(int index) {
        com.ixtefen.android.uikit.tab.TabView tabs = findView(activity.findViewById(android.R.id.content),
                com.ixtefen.android.uikit.tab.TabView.class);
        if (tabs != null) {
            tabs.setSelectedIndex(index);
        }
    }

    /** Scrolls the screen's list (the first list in its content) to row {@code position}. */
    public void scrollToPosition(int position) {
        android.view.View content = activity.findViewById(android.R.id.content);
        androidx.recyclerview.widget.RecyclerView recycler =
                findView(content, androidx.recyclerview.widget.RecyclerView.class);
        if (recycler != null) {
            recycler.scrollToPosition(position);
            return;
        }
        android.widget.AbsListView list = findView(content, android.widget.AbsListView.class);
        if (list != null) {
            list.setSelection(position);
        }
    }

    /** The comment list's name for {@link #scrollToPosition}. */
    public void navigateTo(int position) {
        scrollToPosition(position);
    }

    /** The first view of the type in the tree under {@code view}, depth first; null if none. */
    private static <T> T findView(android.view.View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findView(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
