/*
 * Runs the login-result pipeline used by LoginProcessor (login type 1) and FacebookLoginProcessor
 * (type 0). completeLogin checks the errcode, persists the user and compares old and new user ids.
 * On a change it resets per-user state and posts NEW_LOGIN, otherwise LOGIN_SUCCESS, then
 * dispatches to type-specific channels and follow-up work. LoginSuccessHandler sends device info
 * and starts session, cart, chat and sticker syncs, skipping most of them for type 6.
 * SubAccountSwitchHandler resets sub-account conversations only for type 6, and the static
 * loggedIn and loginCompleted flags are shared process-wide.
 */
package com.dalveren.app.network.processors.login;

import android.util.Pair;

import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.path.android.jobqueue.JobManager;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.data.store.UnRepliedChatStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.data.store.bizchat.BizChatBadgeStore;
import com.dalveren.app.database.SPDatabaseManager;
import com.dalveren.app.domain.data.DataMapper;
import com.dalveren.app.domain.interactor.GetCoinInteractor;
import com.dalveren.app.domain.interactor.GetGeofencesInteractor;
import com.dalveren.app.domain.interactor.SessionInteractor;
import com.dalveren.app.domain.interactor.ShopeeVideoBottomTabRedDotInteractor;
import com.dalveren.app.domain.interactor.bizchat.bffapi.SendMarkAsReadInteractor;
import com.dalveren.app.domain.interactor.newi.ChatListLoadingInteractor;
import com.dalveren.app.helper.LoginResponseHelper;
import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.network.compat.ResponseParser;
import com.dalveren.app.network.http.util.CsrfTokenUtil;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.app.network.request.SetChatLastReadRequest;
import com.dalveren.app.network.request.SetUserDeviceInfoRequest;
import com.dalveren.app.network.request.chat.ChatReadyRequest;
import com.dalveren.app.network.request.extended.CartGetCountRequest;
import com.dalveren.app.network.request.login.LoginRequest2;
import com.dalveren.app.network.request.login.VcodeAppLoginRequest2;
import com.dalveren.app.network.request.login.VcodeLoginRequest;
import com.dalveren.app.pushnotification.NotificationUtils;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.sdk.ShopeeSdkManager;
import com.dalveren.app.sdk.events.LoginStatusEvent;
import com.dalveren.app.sdk.ext.EventEmitterKt;
import com.dalveren.app.ui.auth.login.LoginData2;
import com.dalveren.app.ui.auth2.data.WalletRedirect;
import com.dalveren.app.ui.follow.following.ContactInteractor;
import com.dalveren.app.ui.subaccount.data.store.SubAccountUnreadStore;
import com.dalveren.app.ui.subaccount.domain.interactor.ClearConversationsInteractor;
import com.dalveren.app.ui.subaccount.domain.interactor.ResetConversationsInteractor;
import com.dalveren.app.ui.subaccount.domain.interactor.SASyncAllConversationInteractor;
import com.dalveren.app.ui.subaccount.domain.interactor.SendChatEventInteractor;
import com.dalveren.app.util.ClientStatsSyncManager;
import com.dalveren.app.util.client.ClientHelper;
import com.dalveren.app.util.CookieUtil;
import com.dalveren.app.util.DeviceUtils2;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.NetworkStateProvider;
import com.dalveren.app.web.WebRegister;
import com.dalveren.friends.FriendsModule;
import com.dalveren.launch.network.LaunchNetworkManager;
import com.dalveren.launch.network.SHPNetworkRequestType;
import com.dalveren.protocol.action.ChatBizID;
import com.dalveren.protocol.action.ResponseCommon;
import com.dalveren.sdk.ShopeeSdk;

import java.io.IOException;

import kotlin.collections.CollectionsKt;

/**
 * Parses login replies, and as a ResponseParser it also pairs each reply with its request id.
 */
public class LoginProcessor extends BaseProcessor implements ResponseParser<ResponseCommon> {

    /**
     * Static and mutable; onLoginSuccess sets it to true and nothing in this class resets it.
     */
    public static boolean loggedIn = false;
    /**
     * Set to true near the end of completeLogin, after the type-specific channels are posted and
     * before the follow-up work.
     */
    public static boolean loginCompleted = false;

    @Override
    public void onResponse(byte[] bytes, int len) throws IOException {
        ResponseCommon res = NetworkRegister.wire.parseFrom(bytes, 0, len, ResponseCommon.class);

        completeRequest(res.requestid);
        // Every reply, including errors, goes to completeLogin with login type 1, which does the
        // errcode check itself.
        getLoginProcessor().completeLogin(res, 1);
    }

    @Override
    public void onRequestFailed(String requestId) {
        // Builds a response from the failed request id and errcode -100 and sends it straight to
        // LOGIN_FAIL. This skips the cache lookup that checkLoginResult does for server errors.
        ResponseCommon res = new ResponseCommon.Builder()
                .requestid(requestId)
                .errcode(-100)
                .build();

        getLoginProcessor().postLoginError(res);
    }

    /**
     * Asks the application component for a LoginResultHandler on each call rather than holding
     * one.
     */
    private LoginResultHandler getLoginProcessor() {
        return ShopeeApplication.get().getComponent().newLoginProcessor();
    }

    @Override
    public int getCommandId() {
        return 13;
    }

    @Override
    public Pair<String, ResponseCommon> parseResponse(byte[] bytes) throws IOException {
        // Unlike onResponse, this parses the whole array and neither completes the request nor
        // runs the login flow. It only pairs the request id with the parsed response.
        ResponseCommon response = NetworkRegister.wire.parseFrom(bytes, 0, bytes.length, ResponseCommon.class);
        return new Pair<>(response.requestid, response);
    }

    /**
     * Side effects after a successful login; it holds injected stores and interactors and keeps no
     * state between calls.
     */
    public static class LoginSuccessHandler {
        private final UserInfo userInfo;
        private final DeviceStore deviceStore;
        private final SessionInteractor sessionInteractor;
        private final ContactInteractor contactInteractor;
        private ClientStatsSyncManager clientStatsSyncManager;
        private final ChatBadgeStore chatBadgeStore;
        private final GetCoinInteractor coinInteractor;
        private final GetGeofencesInteractor chatInteractor;
        private final ChatListLoadingInteractor chatRequestInteractor;
        private final BizChatBadgeStore bizChatBadgeStore;
        private SettingConfigStore settingConfigStore;
        private final FeatureToggleManager featureToggleManager;
        private final SendMarkAsReadInteractor sendMarkAsReadInteractor;

        public LoginSuccessHandler(UserInfo userInfo,
                                   DeviceStore deviceStore,
                                   LoginStore accountStore,
                                   SessionInteractor sessionInteractor,
                                   ContactInteractor contactInteractor,
                                   SettingConfigStore settingConfigStore,
                                   ChatListLoadingInteractor chatRequestInteractor,
                                   GetCoinInteractor coinInteractor,
                                   GetGeofencesInteractor chatInteractor,
                                   ChatBadgeStore chatBadgeStore,
                                   ClientStatsSyncManager clientStatsSyncManager,
                                   BizChatBadgeStore bizChatBadgeStore,
                                   SendMarkAsReadInteractor sendMarkAsReadInteractor,
                                   FeatureToggleManager featureToggleManager) {
            this.settingConfigStore = settingConfigStore;
            this.chatRequestInteractor = chatRequestInteractor;
            this.deviceStore = deviceStore;
            this.userInfo = userInfo;
            this.sessionInteractor = sessionInteractor;
            this.contactInteractor = contactInteractor;
            this.chatBadgeStore = chatBadgeStore;
            this.clientStatsSyncManager = clientStatsSyncManager;
            this.coinInteractor = coinInteractor;
            this.chatInteractor = chatInteractor;
            this.bizChatBadgeStore = bizChatBadgeStore;
            this.sendMarkAsReadInteractor = sendMarkAsReadInteractor;
            this.featureToggleManager = featureToggleManager;
        }

        public void onLoginSuccess(ResponseCommon res, int loginType, boolean newUser) {
            // Login type 6 is treated as a switch and skips the cart, coin, chat, badge-sync and
            // sticker work below.
            final boolean isSwitch = loginType == 6;

            deviceStore.setLoginState("");

            // Read once so the flag and the extra fingerprint sent with SetUserDeviceInfoRequest
            // agree. When the fingerprint is tampered, the stored tampered fingerprint is
            // Base64-decoded and sent; otherwise null is sent.
            final boolean tampered = deviceStore.isFingerprintTampered();
            new SetUserDeviceInfoRequest().update(
                    deviceStore.getDeviceId(), deviceStore.getFingerprintBytes(), deviceStore.getUserAgent(), tampered,
                    tampered ? android.util.Base64.decode(deviceStore.getTamperedFingerprint(), android.util.Base64.DEFAULT) : null,
                    deviceStore.getLocaleTag());
            UiStatusStore uiStatusStore = ShopeeApplication.get().getComponent().uiStatusStore();

            // Written only while the value is still 0, so the first login time survives later
            // logins. The response timestamp is passed with BBTimeHelper.now() as the alternative
            // value.
            if (uiStatusStore.getFirstLoginTime() == 0)
                uiStatusStore.setFirstLoginTime(DataMapper.unboxIntOr(res.timestamp, BBTimeHelper.now()));

            loggedIn = true;

            // Session and contacts load on every successful login, type 6 included.
            sessionInteractor.execute();
            contactInteractor.load(true);

            TransientCache.getInstance().removeRequest(res.requestid);

            clientStatsSyncManager.reportClientStats("User Login Success");

            // The push token refresh uses the stored allow setting together with the current user
            // and device.
            NotificationUtils.refreshPushToken(settingConfigStore.getAllowGCM(), userInfo, deviceStore);

            if (!isSwitch) {
                new CartGetCountRequest().submit();

                // Coin loading runs only while this feature toggle is enabled.
                if (featureToggleManager.isEnabled("59829d29a4a664786d7b362a5b797a57aa0e87861daf86920525d1a1315e8078")) {
                    coinInteractor.execute();
                }
                chatInteractor.execute();

                // Each pending chat pair is sent as a SetChatLastReadRequest of (first, second);
                // an empty list sends nothing.
                for (Pair<Integer, Long> chat : chatBadgeStore.getChatsNeedRequestSync()) {
                    new SetChatLastReadRequest().setParams(chat.first, chat.second);
                }

                chatRequestInteractor.execute();

                // Sends one ChatReadyRequest for a single biz id, then replays each biz-chat badge
                // whose local last-read still needs syncing.
                new ChatReadyRequest().setBizIds(CollectionsKt.listOf(ChatBizID.CHAT_BIZ_ID_SHOPEE_FOOD_CHAT.getValue()));
                for (final BizChatBadgeStore.ChatBadge unread : bizChatBadgeStore.getChatsNeedRequestSync()) {
                    sendMarkAsReadInteractor.markAsReadAsync(unread.getBizId(), unread.getConvId(),
                            unread.getLocalLastRead());
                }

                ShopeeApplication
                        .get()
                        .getComponent()
                        .stickerManager()
                        .getStickerStore().sync();
            }


        }
    }

    /**
     * Turns a login reply into app state. It keeps no per-reply fields; the outcome is spread over
     * injected stores, the event bus and the static flags.
     */
    public static class LoginResultHandler {
        private final NetworkEventBus networkEventBus;
        private final LoginStore accountStore;
        private final UserInfo userInfo;
        private final JobManager jobManager;
        private final NetworkStateProvider loginHelper;
        private final ShopeeApplication appComponent;
        private final UnRepliedChatStore sessionStore;
        private final UserLoginStore userLoginStore;
        private final FriendsModule friendsModule;
        private final ShopeeVideoBottomTabRedDotInteractor sessionInteractor;

        public LoginResultHandler(
                NetworkEventBus networkEventBus,
                LoginStore accountStore,
                UserInfo userInfo,
                JobManager jobManager,
                NetworkStateProvider loginHelper,
                ShopeeApplication appComponent,
                UnRepliedChatStore sessionStore,
                UserLoginStore userLoginStore,
                FriendsModule friendsModule,
                ShopeeVideoBottomTabRedDotInteractor sessionInteractor
        ) {
            this.networkEventBus = networkEventBus;
            this.accountStore = accountStore;
            this.userInfo = userInfo;
            this.jobManager = jobManager;
            this.loginHelper = loginHelper;
            this.appComponent = appComponent;
            this.sessionStore = sessionStore;
            this.userLoginStore = userLoginStore;
            this.friendsModule = friendsModule;
            this.sessionInteractor = sessionInteractor;
        }

        /**
         * Returns true only for errcode 0. On failure it removes the cached request, stores the
         * response in LoginSessionManager when that request was a VcodeLoginRequest, and posts
         * LOGIN_FAIL.
         */
        private boolean checkLoginResult(ResponseCommon res) {
            boolean success = res.errcode == 0;

            if (!success) {
                Object requestRobospice = TransientCache.getInstance().removeRequest(res.requestid);

                if (requestRobospice instanceof VcodeLoginRequest) {
                    LoginSessionManager.loginResponse = res;
                }

                postLoginError(res);
            }

            return success;
        }

        /**
         * Removes the cached entry while checking its type, unlike getRequest.
         */
        private boolean isLoginRequest(ResponseCommon res) {
            Object request = TransientCache.getInstance().removeRequest(res.requestid);
            return request instanceof VcodeLoginRequest;
        }

        public void postLoginError(ResponseCommon res) {
            networkEventBus.registerNetworkCallback("LOGIN_FAIL",
                    new com.ixtefen.android.appkit.eventbus.EventBusEvent(new ResponseCommonData(res.errcode, res.err_message, res)));
        }

        /**
         * LoginProcessor passes type 1 and FacebookLoginProcessor type 0; the branches below also
         * test 3, 4, 5, 6 and 7.
         */
        public void completeLogin(ResponseCommon res, int loginType) {
            // Finished before the result check, so the auto-login launch request is closed for
            // failed logins too.
            LaunchNetworkManager.getInstance().finishRequest(SHPNetworkRequestType.SHPLaunchNetworkRequestAutoLogin);

            if (!checkLoginResult(res)) {
                return;
            }

            jobManager.start();

            // Listeners are notified after the job queue starts and before any user data is
            // written.
            loginHelper.notifyListener();

            // Computed before persistLoginWithStore, so it reflects whether this user id was in
            // the store before this reply.
            final boolean isNewUser = userLoginStore.getUserById(res.userid) == null;
            LoginResponseHelper.persistLoginWithStore(res, loginType, userLoginStore);
            // Read before userInfo is filled from the response and saved, so the id comparison
            // below sees the previous user.
            UserInfo oldUser = accountStore.getUserInfo();
            DataMapper.fillUserInfoFromResponse(res, userInfo, loginType);
            userInfo.setLoginMethod(loginType);
            userInfo.setFbLogin(loginType);
            accountStore.saveUserInfo(userInfo);

            // phone_auto_converted is a nullable Boolean, hence the null check; a false or absent
            // value leaves the stored flag untouched.
            if (res.phone_auto_converted != null && res.phone_auto_converted) {
                accountStore.setPhoneAutoConverted(true);
            }

            // getRequest leaves the entry cached, unlike removeRequest, so checks later in this
            // method can still use requestBase.
            NetworkRequest requestBase = TransientCache.getInstance().getRequest(res.requestid);

            // Only a LoginRequest2 with hasSkipRegisterSession counts as a switch; any other
            // request, or none, gives false.
            boolean switchedAccount =
                    requestBase instanceof LoginRequest2 && ((LoginRequest2) requestBase).hasSkipRegisterSession();

            // Boolean.TRUE.equals treats a null is_new_create as false. A VcodeAppLoginRequest2
            // can still set the flag through isSkipTokenCheck.
            if (WalletRedirect.isRedirectStatus(loginType)) {
                boolean skipWallet = Boolean.TRUE.equals(res.is_new_create);
                if (requestBase instanceof VcodeAppLoginRequest2) {
                    skipWallet = skipWallet || ((VcodeAppLoginRequest2) requestBase).isSkipTokenCheck();
                }
                WalletRedirect.setSkipWalletFlag(skipWallet);
            }

            boolean loginNewUser = false;

            // A changed user id, including the first login from id 0, resets the per-user database
            // and the user graph before NEW_LOGIN is posted.
            if (oldUser.getUserId() != userInfo.getUserId()) {
                SPDatabaseManager database = SPDatabaseManager.getInstance();
                database.clearCache();
                database.reset();
                appComponent.setUserInfo(userInfo);
                appComponent.refreshCurrentUser();

                // Clears React state and the record of loaded scripts before the SDK component is
                // re-injected.
                ReactApplication.getInstance().reset();
                com.ixtefen.reactpush.util.BundleUtils.loadedScripts.clear();

                ShopeeSdkManager.getInstance().injectComponent();

                // Runs after the user graph was rebuilt and the SDK component re-injected.
                appComponent.getComponent().settingConfigStore().fetchEditConfig();

                networkEventBus.registerNetworkCallback("NEW_LOGIN",
                        new com.ixtefen.android.appkit.eventbus.EventBusEvent(
                                new LoginData2(res.requestid, userInfo.getUserId(), loginType, switchedAccount)));
                // The NEW_LOGIN branch clears sessionStore, while the same-user branch refreshes
                // it with true.
                sessionStore.clear();
                loginNewUser = true;
            } else {
                networkEventBus.registerNetworkCallback("LOGIN_SUCCESS", new com.ixtefen.android.appkit.eventbus.EventBusEvent());
                sessionStore.refresh(true);
            }

            // Runs only for the first login from user id 0. Stored accounts are cut down to this
            // user when the user is new or the last logout is older than the expiry. For example,
            // an expiry of 86,400,000 ms and a logout 90,000,000 ms ago give a diff greater than
            // the expiry, so the accounts are trimmed.
            if (loginNewUser && oldUser.getUserId() == 0) {
                long diff = System.currentTimeMillis() - userLoginStore.getPreviousLogoutTime();
                if (isNewUser
                        || diff > appComponent.getComponent().settingConfigStore().getSwitchAccountsLogoutExpiryInMillis()) {
                    userLoginStore.keepOnlyUser(userInfo.getUserId());
                }
            }

            // Only types 0, 3, 4, 5 and 7 have a result channel, each set with the response and
            // then posted; types such as 1 and 6 post none here.
            if (loginType == 0) {
                com.ixtefen.android.appkit.eventbus.EventBusChannel<ResponseCommon> channel =
                        networkEventBus.getChannels().facebookLoginResult;
                channel.setData(res);
                channel.post();
            } else if (loginType == 3) {
                com.ixtefen.android.appkit.eventbus.EventBusChannel<ResponseCommon> channel =
                        networkEventBus.getChannels().loginType3Result;
                channel.setData(res);
                channel.post();
            } else if (loginType == 4) {
                com.ixtefen.android.appkit.eventbus.EventBusChannel<ResponseCommon> channel =
                        networkEventBus.getChannels().loginType4Result;
                channel.setData(res);
                channel.post();
            } else if (loginType == 5) {
                com.ixtefen.android.appkit.eventbus.EventBusChannel<ResponseCommon> channel =
                        networkEventBus.getChannels().loginType5Result;
                channel.setData(res);
                channel.post();
            } else if (loginType == 7) {
                com.ixtefen.android.appkit.eventbus.EventBusChannel<ResponseCommon> channel =
                        networkEventBus.getChannels().loginType7Result;
                channel.setData(res);
                channel.post();
            }

            loginCompleted = true;

            // The outgoing user's id and token are remembered only when a switch actually changed
            // the user id.
            if (switchedAccount && loginNewUser) {
                userLoginStore.setPreviousUser(oldUser.getUserId(), oldUser.getToken());
                ShopeeApplication.onAccountSwitched();
            }

            // Non-switch logins run the component's login sub-processor with loginNewUser and send
            // a Login app event through WebRegister.
            if (!switchedAccount) {
                ShopeeApplication.get().getComponent()
                        .newLoginSubProcessor()
                        .onLoginSuccess(res, loginType, loginNewUser);
                WebRegister.notifyRNAppEvent("Login", "");
            }

            // isLoginRequest removes the cached entry. requestBase, read earlier, still catches a
            // VcodeLoginRequest if the entry is already gone.
            if (isLoginRequest(res) || requestBase instanceof VcodeLoginRequest) {
                CookieUtil.clearAuthCookies();
            }

            // Runs for every successful login, after the auth cookies may have been cleared.
            CsrfTokenUtil.refreshToken();

            // The default cookie domain and both feature toggle stores are refreshed only when the
            // user id changed.
            if (loginNewUser) {
                ClientHelper.WebCookieManager.INSTANCE.setDefaultDomainCookie();
                appComponent.getComponent().featureToggleManager().sync();
                appComponent.getComponent().featureToggleManagerV0().refreshToggles();
            }

            // 30000L is a 30 second delay before the unread-count launch request.
            LaunchNetworkManager.getInstance().scheduleRequest(SHPNetworkRequestType.SHPLaunchNetworkRequestUnreadCount, 30000L);

            // Switch logins skip the badge resync, the sub-processor switch result and the friend
            // counts, and post NEW_SWITCH_ACCOUNT instead. Type 6 also skips the badge resync.
            if (!switchedAccount) {
                if (loginType != 6) {
                    ShopeeApplication.get().getComponent().chatBadgeResyncManager().resync();
                }

                ShopeeApplication.get().getComponent().afterCookieSyncSubProcessor().onSwitchResult(loginType, loginNewUser);

                friendsModule.updateFriendStatusCount(true, true);
            } else {
                networkEventBus.registerNetworkCallback("NEW_SWITCH_ACCOUNT", new com.ixtefen.android.appkit.eventbus.EventBusEvent());
            }

            // These last steps run for every successful login: a red-dot reload and a logged-in
            // status event on the SDK bus.
            sessionInteractor.loadRedDot(true);

            EventEmitterKt.emit(
                    ShopeeSdk.getEventBus(),
                    new LoginStatusEvent(true)
            );
        }
    }

    /**
     * Resets sub-account conversations, and only for login type 6.
     */
    public static class SubAccountSwitchHandler {
        private final ClearConversationsInteractor dispatcher;
        private final ResetConversationsInteractor accountStateStore;
        private final SubAccountUnreadStore sessionStore;
        private final SendChatEventInteractor subAccountLogoutInteractor;

        public SubAccountSwitchHandler(ClearConversationsInteractor dispatcher,
                                       ResetConversationsInteractor accountStateStore,
                                       SubAccountUnreadStore sessionStore,
                                       SendChatEventInteractor subAccountLogoutInteractor) {
            this.dispatcher = dispatcher;
            this.accountStateStore = accountStateStore;
            this.sessionStore = sessionStore;
            this.subAccountLogoutInteractor = subAccountLogoutInteractor;
        }

        /**
         * Does nothing unless loginType is 6. Then conversations are synced and reset,
         * sessionStore is cleared when old is true or reloaded when false, and a chat event is
         * sent last.
         */
        public void onSwitchResult(int loginType, boolean old) {
            if (loginType == 6) {
                this.dispatcher.execute(new SASyncAllConversationInteractor());
                this.accountStateStore.requestReset();

                if (old) {
                    this.sessionStore.clear();
                } else {
                    this.sessionStore.reload();
                }

                this.subAccountLogoutInteractor.send();
            }
        }
    }
}
