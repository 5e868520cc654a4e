package com.dalveren.app.ui.webview;

import com.dalveren.addon.coinanimation.CoinAnimationPlugin;
import com.dalveren.addon.firebase_perf.FirebasePerfService;
import com.dalveren.addon.permissions.PermissionService;
import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.UiStatusStore;
import com.dalveren.app.domain.interactor.BuyInteractor;
import com.dalveren.app.domain.interactor.ChatInteractor;
import com.dalveren.app.domain.interactor.ImageSaveInteractor;
import com.dalveren.app.react.modules.ui.product.ProductHelper;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.tracking.Tracker;
import com.dalveren.app.ui.base.BasePresenter;
import com.dalveren.app.util.AppSessionManager;
import com.dalveren.app.util.AppUtilHelper;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.web.bridge.WebBridge;

/**
 * The presenter of a {@link CacheWebView}: the page's bridge modules listen while the page is
 * shown ({@link #resume()}) and stop while it is hidden ({@link #pause()}); the bridge ends with the
 * screen. The component builds one per view with the collaborators of the web page screen, kept
 * here as it hands them over.
 */
public class WebPresenter extends BasePresenter<CacheWebView> {

    final EventBusHelper uiEventBus;
    final NetworkEventBus networkEventBus;
    final Tracker tracker;
    final ActionTracker actionTracker;
    final Navigator navigator;
    final DeviceStore deviceStore;
    final ChatInteractor chatInteractor;
    final UserInfo userInfo;
    final SettingConfigStore settingConfigStore;
    final LoginStore loginStore;
    final AppSessionManager appSessionManager;
    final AppUtilHelper appUtilHelper;
    final ImageSaveInteractor imageSaveInteractor;
    final BuyInteractor buyInteractor;
    final LifecycleManager lifecycleManager;
    final UiStatusStore uiStatusStore;
    final WebBridge webBridge;
    final ProductHelper productHelper;
    final CoinAnimationPlugin coinAnimationPlugin;
    final PermissionService permissionService;
    final FirebasePerfService firebasePerfService;

    private boolean listening;

    public WebPresenter(EventBusHelper uiEventBus, NetworkEventBus networkEventBus, Tracker tracker,
            ActionTracker actionTracker, Navigator navigator, DeviceStore deviceStore,
            ChatInteractor chatInteractor, UserInfo userInfo, SettingConfigStore settingConfigStore,
            LoginStore loginStore, AppSessionManager appSessionManager, AppUtilHelper appUtilHelper,
            ImageSaveInteractor imageSaveInteractor, BuyInteractor buyInteractor,
            LifecycleManager lifecycleManager, UiStatusStore uiStatusStore,
            SettingConfigStore settingConfigStore2, WebBridge webBridge, ProductHelper productHelper,
            CoinAnimationPlugin coinAnimationPlugin, PermissionService permissionService,
            FirebasePerfService firebasePerfService) {
        this.uiEventBus = uiEventBus;
        this.networkEventBus = networkEventBus;
        this.tracker = tracker;
        this.actionTracker = actionTracker;
        this.navigator = navigator;
        this.deviceStore = deviceStore;
        this.chatInteractor = chatInteractor;
        this.userInfo = userInfo;
        // The component hands the same store twice (its ninth and seventeenth argument).
        this.settingConfigStore = settingConfigStore != null ? settingConfigStore : settingConfigStore2;
        this.loginStore = loginStore;
        this.appSessionManager = appSessionManager;
        this.appUtilHelper = appUtilHelper;
        this.imageSaveInteractor = imageSaveInteractor;
        this.buyInteractor = buyInteractor;
        this.lifecycleManager = lifecycleManager;
        this.uiStatusStore = uiStatusStore;
        this.webBridge = webBridge;
        this.productHelper = productHelper;
        this.coinAnimationPlugin = coinAnimationPlugin;
        this.permissionService = permissionService;
        this.firebasePerfService = firebasePerfService;
    }

    @Override
    public void onInit() {
        resume();
    }

    /** The page is shown: its bridge modules listen again. */
    public void resume() {
        if (!listening && webBridge != null) {
            listening = true;
            webBridge.startListening();
        }
    }

    /** The page is hidden: its bridge modules stop listening. */
    public void pause() {
        if (listening && webBridge != null) {
            listening = false;
            webBridge.stopListening();
        }
    }

    @Override
    public void onDestroy() {
        pause();
        if (webBridge != null) {
            webBridge.onDestroy();
        }
    }
}
