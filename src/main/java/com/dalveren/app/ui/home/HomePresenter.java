/*
 * Presenter for the home screen fragment. It keeps injected stores, interactors and the tab
 * manager, and turns lifecycle calls and event-bus callbacks into updates on the view's tabs,
 * badges, red dots, floating action button and action bar. onInit registers the handlers built by
 * EventHandlerFactory, runs app initialization, replays a pending buy action for a logged-in user,
 * applies the stored theme and requests notification and chat badge counts; onDestroy unregisters
 * them. onStop refreshes the follow and video dots and starts an in-app update check unless one
 * was already started and not reset. Jump options carry a "__jmp__" value that picks the tab to
 * select and is handed to the current React tab.
 */
package com.dalveren.app.ui.home;

import android.util.Pair;

import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.uikit.tab.cell.TabCell;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.gson.JsonObject;
import com.dalveren.app.application.AppInitializer;
import com.dalveren.app.application.MainApplication;
import com.dalveren.app.apprl.routes.hometab.MainPageRoute;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.theme.ActionBarTheme;
import com.dalveren.app.data.store.theme.ThemeStore;
import com.dalveren.app.data.store.ToolTipStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.UnreadStore;
import com.dalveren.app.data.viewmodel.FollowCounter;
import com.dalveren.app.data.viewmodel.MeCounter;
import com.dalveren.app.data.viewmodel.noti.NotiBadgeInfo;
import com.dalveren.app.domain.interactor.ShopeeVideoBottomTabRedDotInteractor;
import com.dalveren.app.domain.interactor.PrepareHomeViewToolTipInteractor;
import com.dalveren.app.domain.interactor.FetchBottomBarMessageInteractor;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.domain.interactor.home.RefreshInteractor;
import com.dalveren.app.domain.interactor.noti.GetNotiUnreadCountInteractor;
import com.dalveren.app.domain.interactor.util.UtilInteractor;
import com.dalveren.app.inappupdate.InAppUpdateChecker;
import com.dalveren.app.inappupdate.InAppUpdateUrls;
import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.network.request.AddCartItemRequest;
import com.dalveren.app.tracking.Tracker;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.base.BasePresenter2;
import com.dalveren.app.ui.common.buy.BuyNowView;
import com.dalveren.app.ui.home.react.ReactTabView;
import com.dalveren.app.ui.home.tabcontroller.TabManager;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.AnimationUtils2;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.launch.network.LaunchNetworkManager;
import com.dalveren.launch.network.SHPNetworkRequestType;
import com.dalveren.navigator.options.JumpOption;
import com.dalveren.navigator.routing.NavigationPath2;

import java.util.List;

import dagger.Lazy;

/**
 * view, inherited from BasePresenter2, is the HomeFragment this presenter drives; every method
 * below that reads or updates the tabs goes through it.
 */
public class HomePresenter extends BasePresenter2<HomeFragment> {

    private final EventBusHelper eventBus;
    private final LoginSessionManager userManager;
    private final AppInitializer appInitializer;
    private final Tracker tracker;
    private final UserInfo userInfo;
    private final PrepareHomeViewToolTipInteractor tabConfigInteractor;
    private final ToolTipStore homeStore;
    private final EventBusRegistration eventBusRegistrar;

    /**
     * Public and static so it can be set from outside this class and outlive any one presenter;
     * sendPendingCopTracking consumes it and sets it back to null, so each pending action is
     * replayed once.
     */
    public static BuyNowView.CopInfo pendingCopEvent;
    private final TabManager tabController;
    private final RefreshInteractor refreshInteractor;
    private final FollowCounter followCounter;
    private final ThemeStore themeStore;
    /**
     * Held as a dagger Lazy, so the interactor is not obtained until scheduleDelayedInit's
     * runnable calls get() after its delay.
     */
    private Lazy<FetchBottomBarMessageInteractor> delayedInteractorProvider;
    private GetNotiUnreadCountInteractor notiInteractor;
    private final Lazy<UtilInteractor> utilInteractorProvider;
    /**
     * Guards the in-app update check in onStop: true once a check was started, set back to false
     * by onInAppUpdateUnavailable and onDestroy.
     */
    private boolean updatePromptShown = false;
    private final InAppUpdateChecker inAppUpdateManager;
    private final FeatureToggleManager featureToggle;
    private final UnreadStore videoStore;
    private final ChatBadgeUpdateInteractor chatInteractor;

    public HomePresenter(
                        NetworkEventBus networkEventBus,
                        EventBusHelper eventBus,
                         LoginSessionManager userManager,
                         AppInitializer appInitializer,
                         LoginStore loginStore,
                         UserInfo userInfo,
                         Tracker tracker,
                         PrepareHomeViewToolTipInteractor tabConfigInteractor,
                         Lazy<UtilInteractor> utilInteractorProvider,
                         ToolTipStore homeStore,
                         TabManager tabController,
                         RefreshInteractor refreshInteractor,
                         TrackingV3Tracker trackingV3Tracker,
                         FollowCounter followCounter,
                         ThemeStore themeStore,
                         Lazy<FetchBottomBarMessageInteractor> delayedInteractor,
                         GetNotiUnreadCountInteractor notiInteractor,
                         InAppUpdateChecker inAppUpdateManager,
                         FeatureToggleManager featureToggle,
                         ChatBadgeUpdateInteractor chatInteractor,
                         UnreadStore videoStore,
                         ShopeeVideoBottomTabRedDotInteractor redDotInteractor) {

        this.eventBus = eventBus;
        this.userManager = userManager;
        this.appInitializer = appInitializer;
        this.tracker = tracker;
        this.userInfo = userInfo;
        this.tabConfigInteractor = tabConfigInteractor;
        this.homeStore = homeStore;
        this.tabController = tabController;
        this.utilInteractorProvider = utilInteractorProvider;
        // The registration wraps this presenter; onInit calls register() and onDestroy calls
        // unregister() on it.
        this.eventBusRegistrar = EventHandlerFactory.forHomePresenter(this);
        this.refreshInteractor = refreshInteractor;
        this.followCounter = followCounter;
        this.themeStore = themeStore;
        this.delayedInteractorProvider = delayedInteractor;
        this.notiInteractor = notiInteractor;
        this.inAppUpdateManager = inAppUpdateManager;
        this.featureToggle = featureToggle;
        this.chatInteractor = chatInteractor;
        this.videoStore = videoStore;
    }

    private void checkGooglePlayServices() {
        GooglePlayServicesUtil.isGooglePlayServicesAvailable(MainApplication.getInstance());
    }

    private void applyJumpParams(String jumpParams) {
        // Only a ReactTabView accepts jump parameters; if the current index has no cell (null) or
        // holds another kind of cell, the parameters are dropped.
        TabCell ti = tabController.getTabCellOrNull(view.getCurrentIndex());
        if (ti instanceof ReactTabView) {
            ((ReactTabView) ti).setJumpParams(jumpParams);
        }
    }

    private void scheduleDelayedInit() {
        // Both Lazy providers are first asked for their interactor inside this runnable, so
        // neither interactor is obtained until 10000 ms after onInit.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                utilInteractorProvider.get().execute(view.getContext());
                delayedInteractorProvider.get().execute();
            }
        }, 10000); // delay 10 secs.
    }

    private void sendPendingCopTracking() {
        // A guest user leaves pendingCopEvent untouched, so it stays pending for a later onInit
        // after login.
        if (pendingCopEvent != null && userInfo.isLoggedIn()) {

            // replay the pending buy action for the logged-in user after a short delay
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the static field can be cleared by another replay
                    // during the 1000 ms delay.
                    if (pendingCopEvent != null) {
                        tracker.trackAddToCart(pendingCopEvent.itemId,
                                "COP",
                                pendingCopEvent.trackingKey,
                                pendingCopEvent.quantity,
                                pendingCopEvent.shopId,
                                "");

                        //Add to Cart Request
                        if (pendingCopEvent.modelId <= 0) {
                            // A modelId of 0 or less means no model, so the request is built
                            // without one; e.g. modelId 0 takes this branch and modelId 12 the one
                            // below.
                            AddCartItemRequest request = new AddCartItemRequest();
                            request.updateWithoutModel(pendingCopEvent.itemId,
                                    pendingCopEvent.quantity,
                                    pendingCopEvent.shopId,
                                    pendingCopEvent.addCartMessage);
                        } else {
                            AddCartItemRequest request = new AddCartItemRequest();
                            request.update(pendingCopEvent.itemId,
                                    pendingCopEvent.quantity,
                                    pendingCopEvent.shopId,
                                    pendingCopEvent.modelId,
                                    pendingCopEvent.addCartMessage);
                        }

                        // Cleared after the replay so a later onInit does not track the same
                        // action a second time.
                        pendingCopEvent = null;
                    }
                }
            }, 1000);
        }
    }

    private void updateNotiBadge(int total) {
        // The "notification" tab badge shows the total unread count; all three notification badge
        // callbacks end here.
        view.setTabBadgeCount("notification", total);
    }

    /**
     * Options without a "__jmp__" key are ignored. Example: a jump value whose path resolves
     * through TabManager.resolveTabId selects that tab, but if the raw value contains the main
     * page path, MainPageRoute's current tab wins instead; a path of exactly "POSTS" also opens Me
     * sub-tab 1. The whole data object, not only the jump value, then goes as JSON to the cell at
     * the view's current index.
     */
    void handleJump(JumpOption option) {
        JsonObject obj = option.getData();
        if (obj != null && obj.has("__jmp__")) {
            // Gson's getAsString throws if the "__jmp__" value is an object or array rather than a
            // primitive.
            String jumpRawData = obj.get("__jmp__").getAsString();
            String path = new NavigationPath2(jumpRawData).getPath();

            String tabId = TabManager.resolveTabId(path);
            if (jumpRawData.contains(MainPageRoute.getMainPagePath())) {
                String selectedTab = MainPageRoute.getCurrentTab();
                tabId = selectedTab;
            }
            view.setSelectTab(tabId);

            if (path.equals("POSTS")) {
                view.setMeSubTabIndex(1);
            }
            applyJumpParams(obj.toString());
        }
    }

    /**
     * Written by the animation callbacks below so callers can ask isAnimating() whether the tab
     * animation is running.
     */
    private boolean isAnimating = false;

    void runTabAnimation() {
        // Only animates when content sits behind the bottom tab bar; otherwise isAnimating stays
        // false and onTabAnimationEnd is not called.
        if (tabController.isContentBehindBottomTab()) {
            AnimationUtils2.AnimationCallback callback = new AnimationUtils2.AnimationCallback() {
                @Override
                public void onAnimationStart() {
                    // Set at start and cleared at end, so isAnimating() is true only between the
                    // two callbacks.
                    isAnimating = true;
                }

                @Override
                public void onAnimationEnd() {
                    isAnimating = false;
                    view.onTabAnimationEnd();
                }
            };
            view.animateTabs(callback);
        }
    }

    public boolean isAnimating() {
        return isAnimating;
    }
    void onNotiBadgeChanged(NotiBadgeInfo info) {
        updateNotiBadge(info.getTotalUnreadCount());
    }

    /**
     * Re-requests the unread count whatever the ms value is.
     */
    void onNotiRefresh(long ms) {
        notiInteractor.execute();
    }

    void onNotiBadgeUpdated(NotiBadgeInfo info) {
        updateNotiBadge(info.getTotalUnreadCount());
    }

    void onNotiTabChanged(int notiTabPagerIndex) {
        notiInteractor.execute();
    }

    void refreshTabView() {
        view.refreshTabs();
    }

    void onMeCounterChanged(MeCounter meCounter) {
        view.setMeCounter(meCounter);
    }

    void setFollowBadge(int followBadge) {
        view.setFollowBadgeCount(followBadge);
    }

    void applyActionBarTheme(ActionBarTheme theme) {
        view.setActionBarTheme(theme);
    }

    void resetHomeStore() {
        homeStore.setShowToolTip(false);
    }

    /**
     * hasAccountType picks the account or guest layout; updateNotiTab applies the same test to the
     * notification tab.
     */
    void updateMeTab() {
        if (userManager.hasAccountType()) {
            view.updateMeTabForAccount();
        } else {
            view.updateMeTabForGuest();
        }
    }

    void updateNotiTab() {
        if (userManager.hasAccountType()) {
            view.updateNotiTabForAccount();
        } else {
            view.updateNotiTabForGuest();
        }
    }

    void refreshHomeTabs() {
        view.reloadTabs();
    }

    void clearMeTabBadge() {
        view.setShowMeTabBadge(false);
        // Cleared in ToolTipStore as well as in the view, so the stored flag matches what is
        // shown.
        homeStore.setShowMeTabBadge(false);
    }

    void onNotiBadgeTotalChanged(NotiBadgeInfo badge) {
        updateNotiBadge(badge.getTotalUnreadCount());
    }

    void onJumpParamsReceived(Pair<String, String> data) {
        // Only the second element of the pair is used as jump parameters.
        applyJumpParams(data.second);
    }

    void clearVideoTabBadge() {
        view.setTabRedDotVisible("video", false);
    }

    /**
     * Nothing changes while the video tab is current. Otherwise the dot is shown, and for
     * session-based events the current time is stored; onStop later shows the dot again whenever
     * that stored time is above 0.
     */
    void onVideoTabSelected(boolean isSessionBased) {
        if (!view.getCurrentTabId().equals("video")) {
            if (isSessionBased) {
                videoStore.setVideoRedDotTime(System.currentTimeMillis());
            }
            view.setTabRedDotVisible("video", true);
        }
    }

    void updateFollowDot() {
        view.setFollowDotVisible(followCounter.isDotShown());
    }

    void onTabConfigChanged(List<String> newTabConfig) {
        tabConfigInteractor.setTabIds(newTabConfig);
    }

    public void registerUpdateListener() {
        // The view's showInAppUpdate is passed as the callback for the checker's result.
        inAppUpdateManager.checkUpdate(view::showInAppUpdate);
    }

    /** No update was available after all: the next onStop may check again. */
    void onInAppUpdateUnavailable() {
        updatePromptShown = false;
    }

    void onCanUpdateFabChanged(boolean canUpdate) {
        // The flag is stored on the view before updateFab so the button is redrawn from the new
        // value.
        view.setCanUpdateFabOnMePost(canUpdate);
        view.updateFab();
    }

    void refreshFabState() {
        view.updateFab();
    }

    @Override
    public void onDestroy() {
        eventBusRegistrar.unregister();
        // Reset so a later lifecycle of this presenter may start an update check again.
        updatePromptShown = false;
    }

    @Override
    public void onInit() {
        eventBusRegistrar.register();
        appInitializer.initialize();
        sendPendingCopTracking();
        checkGooglePlayServices();
        scheduleDelayedInit();
        // The stored theme is applied once at start; later theme changes arrive through
        // applyActionBarTheme.
        applyActionBarTheme(themeStore.getActionBarTheme());
        notiInteractor.execute();

        //Run Chat Badge Update
        chatInteractor.updateBadge();
    }

    @Override
    public void onStart() {
        eventBusRegistrar.unregisterUI();

        eventBus.postToUi("ICON_BAR_ICON_ON_LONG_CLICK",
                iconBarLongClickSubscriber);
    }

    @Override
    public void onStop() {
        eventBusRegistrar.registerUI();

        eventBus.subscribeUi("ICON_BAR_ICON_ON_LONG_CLICK",
                iconBarLongClickSubscriber);

        // With a "feed" tab, follow data is refreshed and the follow dot taken from FollowCounter;
        // without one, a tab red-dot request goes to the launch network manager instead.
        if (tabController.findTabViewData("feed") != null) {
            refreshInteractor.execute();
            view.setFollowDotVisible(followCounter.isDotShown());
        }
        else
            LaunchNetworkManager.getInstance().sendRequest(SHPNetworkRequestType.SHPLaunchNetworkRequestTabRedDot);

        // The video dot is set only when a "video" tab exists and the feature toggle is on; a
        // stored red-dot time above 0 shows it, 0 or less hides it.
        if (tabController.findTabViewData("video") != null && featureToggle.isEnabled("fbf91ec9e48ec2fb96ec9f819aec84f9501876a78d7b0031cdada09322a78967")) {
            view.setTabRedDotVisible("video", videoStore.getVideoRedDotTime() > 0);
        }

        // The flag is set right after starting the check so later onStop calls skip it until
        // onInAppUpdateUnavailable or onDestroy clears it.
        if (InAppUpdateUrls.INSTANCE.isInAppUpdateEnabled(featureToggle) && !updatePromptShown) {
            registerUpdateListener();
            updatePromptShown = true;
        }
    }

    private EventBusListener iconBarLongClickSubscriber = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent eventData) {
        }
    };
}
