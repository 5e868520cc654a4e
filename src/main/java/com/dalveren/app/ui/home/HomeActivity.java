/*
 * Runs the app's home screen. It builds a set of lifecycle handlers, passes several of them to the
 * home view it creates, and forwards pause, resume and destroy to all of them through one
 * composite handler. Work arrives by three paths: the launch or new intent, links saved in the
 * login store, and a navigation request read from the current intent. Saved links and navigation
 * requests are checked against the isTOB() rule and are either opened or answered with an
 * access-denied dialog. React hosting, permissions, tracking and in-app updates go to injected
 * services and handlers. The flags isFreshLaunch and hasNewIntent carry work from creation and
 * from new intents into onResume, which clears them.
 */
package com.dalveren.app.ui.home;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.react.ReactInstanceManager;
import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.google.gson.JsonObject;
import com.dalveren.addon.permissions.PermissionService;
import com.dalveren.addon.permissions.bridge.react.ReactPermissionsBridge;
import com.dalveren.addon.permissions.proto.PermissionRequest2;
import com.dalveren.alpha.alphastart.aspect.LaunchTracer;
import com.dalveren.alpha.alphastart.task.TagReportTask;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.apm.ApmTracer;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.apprl.routes.hometab.MainPageRoute;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.helper.AuthPopHandler;
import com.dalveren.app.inappupdate.impl.ShopeeInAppUpdate;
import com.dalveren.app.manager.FbAnalytic;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.pushnotification.PushNotificationHandler;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.ReactTagsHost;
import com.dalveren.app.react.modules.base.ReactBaseHelper;
import com.dalveren.app.react.modules.base.ReactModuleCallbacks;
import com.dalveren.app.tracking.ActionTracker;
import com.dalveren.app.tracking.autotrack.AutoTracker;
import com.dalveren.app.tracking.performance.PerformanceTrace;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.auth2.data.WalletRedirect;
import com.dalveren.app.ui.base.ActionBarHost;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.app.ui.home.animation.NavAnimationState;
import com.dalveren.app.ui.home.handler.DimOverlayHandler;
import com.dalveren.app.ui.home.handler.ExitHandler;
import com.dalveren.app.ui.home.handler.FabMenuHandler;
import com.dalveren.app.ui.home.handler.FeedHandler;
import com.dalveren.app.ui.home.handler.IntentHandler;
import com.dalveren.app.ui.home.handler.ReactHostHandler;
import com.dalveren.app.ui.home.handler.SearchTabHandler;
import com.dalveren.app.ui.home.handler.SwitchTabIconListener;
import com.dalveren.app.ui.home.handler.TabIconHandler;
import com.dalveren.app.ui.home.handler.TooltipHandler;
import com.dalveren.app.ui.home.handler.CompositeHandler;
import com.dalveren.app.ui.home.helper.RiskLevelCalculator;
import com.dalveren.app.ui.home.native_home.HomeActivityTracker;
import com.dalveren.app.ui.home.native_home.cell.virtualview.CutlineCell;
import com.dalveren.app.ui.home.native_home.configs.HomePageConfigure;
import com.dalveren.app.ui.proxy.ProxyActivity;
import com.dalveren.app.util.AppSessionManager;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Provider2;
import com.dalveren.app.util.ToastUtils2;
import com.dalveren.app.util.ToggleCallback;
import com.dalveren.app.util.client.ClientHelper;
import com.dalveren.app.util.theme.ThemeManager;
import com.dalveren.app.web.WebRegister;
import com.dalveren.autotracker.interfaces.TrackConfig;
import com.dalveren.autotracker.interfaces.TrackingInfoProvider;
import com.dalveren.co.R;
import com.dalveren.hamster.sg.monitor.fps.PageTracking;
import com.dalveren.hamster.sg.monitor.fps.PageTrackingHolder;
import com.dalveren.hamster.sg.monitor.fps.PageTrackingInfo;
import com.dalveren.inappupdate.model.InAppUpdateResult;
import com.dalveren.inappupdate.model.InAppUpdateType;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.inappupdate.store.model.UpdateType;
import com.dalveren.materialdialogs.MaterialDialog;
import com.dalveren.navigator.Navigator;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.navigator.NavigationRequest;
import com.dalveren.navigator.interfaces.JumpHandler;
import com.dalveren.navigator.options.JumpOption;
import com.dalveren.navigator.routing.NavigationPath2;
import com.dalveren.react.sdk.activity.IReactHost;
import com.dalveren.react.sdk.activity.IReactMultiViewHost;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper;
import com.dalveren.react.sdk.bridge.protocol.PopData;
import com.dalveren.react.sdk.bridge.protocol.SwitchTabIconRequest;

import java.util.List;

import kotlinx.coroutines.Dispatchers;

/**
 * Implements many host interfaces so React modules, the navigator, the permission bridge, the
 * trackers and tab-icon requests can all call back into this one activity; most of those calls are
 * forwarded to a handler or an injected service.
 */
public class HomeActivity extends BaseActivity2 implements IReactHost, IReactMultiViewHost, ReactTagsHost, Provider2<HomeActivityComponent>, ToggleCallback, ReactPermissionsBridge, JumpHandler, NavAnimationState, TrackingInfoProvider, SwitchTabIconListener, PageTrackingHolder {
    /**
     * Dagger graph built in injectComponent and handed out by get(), so views and fragments inside
     * this activity can inject themselves from the same graph.
     */
    private HomeActivityComponent component;
    /**
     * Passed to the home view as the tab to show first; this class only reads it.
     */
    public String initialTab;
    public String defaultTab;
    /**
     * When true, onCreateContent marks wallet sign-up as activated just before redirectToWallet
     * runs.
     */
    public boolean refreshAuth;
    /**
     * Shown once as a success toast on the first resume after a fresh launch, and only if it is
     * non-empty.
     */
    public String pendingMessage;
    private HomeFragment homeController;
    /**
     * Receives onPause, onResume and onDestroy and passes them to every handler added in
     * initHandlers.
     */
    private CompositeHandler lifecycleHandler;
    private ExitHandler backPressHandler;
    private FeedHandler feedHandler;
    private IntentHandler intentHandler;
    private ReactHostHandler reactHandler;
    private SearchTabHandler tabActionHandler;
    private DimOverlayHandler tabHandler;
    private TooltipHandler tooltipHandler;
    private TabIconHandler tabIconHandler;
    private FabMenuHandler fabMenuHandler;
    /**
     * True only from a create without saved state until the end of the first onResume; it gates
     * launch-intent handling and the first feed restore or refresh.
     */
    private boolean isFreshLaunch;
    private AutoTracker autoTracker = new AutoTracker();
    public EventBusHelper stateHelper;
    boolean needsAppSetup;
    /**
     * The fields from here to inAppUpdater are package-private so the generated members injector
     * can assign them directly; they stay null until injection runs.
     */
    AppSessionManager deepLinkHandler;
    /**
     * Lazy wrapper: the React manager is created on its first get(), not when the field is
     * injected.
     */
    dagger.Lazy<ReactInstanceManager> reactInstanceManager;
    PermissionService permissionManager;
    com.dalveren.app.util.Navigator appSession;
    ActionTracker trackingManager;
    TrackingV3Tracker trackingV3Manager;
    LoginStore userStore;
    ActivityTracker activityTracker;
    Navigator navigationRouter;
    FeatureToggleManager configManager;
    RiskLevelCalculator homeHelper;
    InAppUpdateStore inAppUpdateStore;
    ShopeeInAppUpdate inAppUpdater;
    /**
     * Set at the start of onCreate, before super.onCreate. The deprecated static getter returns
     * it, so that getter gives null until some HomeActivity has been created.
     */
    private static Application sApplication;
    /**
     * Set in onNewIntent and cleared in onResume once the new intent has gone to the intent
     * handler.
     */
    private boolean hasNewIntent = false;

    /**
     * Returned by getPageTracking. Each getTracker call builds new info from the page name at that
     * moment, with the flag false.
     */
    private PageTracking fpsTracking = new PageTracking() {

        @Override
        public PageTrackingInfo getTracker() {
            return new PageTrackingInfo(HomeActivity.this.getPageName(), false);
        }
    };

    /**
     * Marks the feed inactive; onCreateContent calls it once, after the home view is attached.
     */
    private void resetFeedState() {
        feedHandler.setFeedActive(false);
    }

    /**
     * Reads a navigation request from the current intent. A valid request is marked handled first,
     * so it is consumed whether it is then jumped to or refused with the access-denied dialog.
     */
    private void handleNavigationIntent() {
        NavigationRequest request = buildNavigationRequest();
        if (request.isValid()) {
            request.markHandled();
            if (ClientHelper.AppInfo.INSTANCE.isTOB()) {
                if (!isNavigationAllowed(request)) {
                    showAccessDeniedDialog();
                    return;
                }
            }

            // Goes through the same onJump the navigator calls, so a request for the main-page
            // route is not pushed again.
            onJump(request.getPath(), request.getData(), request.getJumpOption());
        }

    }

    @Deprecated
    public static Application getApplicationInstance() {
        return sApplication;
    }

    /**
     * Result of the immediate (forced) update flow. A cancel closes the home screen, and
     * NotAvailable is passed on to the home presenter.
     */
    private void onInAppUpdateResult(InAppUpdateResult result) {
        Logger2.debug("startInAppUpdate: onResult: " + result);
        if (result instanceof InAppUpdateResult.Cancelled) {
            finish();
        }
        if (result instanceof InAppUpdateResult.Unavailable) {
            homeController.presenter.onInAppUpdateUnavailable();
        }
    }

    /**
     * Result of the flexible update flow. Only a cancel matters here, and it is recorded in the
     * update store; unlike the forced flow, the screen stays open.
     */
    private void onFlexibleUpdateResult(InAppUpdateResult result) {
        Logger2.debug("startInAppUpdate: onResult: " + result);
        if (result instanceof InAppUpdateResult.Cancelled) {
            inAppUpdateStore.onCancel();
        }
    }

    private boolean isNavigationAllowed(NavigationRequest request) {
        return false;
    }

    /**
     * Copies the proxy activity's saved link and intent link into the login store before logging
     * out. After the user signs in again, onResume sees a logged-in user and handlePendingLinks
     * can open them.
     */
    private void logoutAndReset() {
        userStore.setPendingLink(ProxyActivity.pendingLink);
        userStore.setPendingIntentLink(ProxyActivity.pendingIntentLink);
        getAccountManager().logout();
        ShopeeApplication.getInstance().onLogout();
    }

    private void handlePushIntent(Intent intent) {
        PushNotificationHandler.handle(this);
    }

    /**
     * Consumes at most one saved link per call. A plain link wins, and both stored links are
     * cleared before it is opened or refused, so it is not retried on the next resume. The intent
     * link is used only when no plain link is saved.
     */
    private void handlePendingLinks() {
        String link = userStore.getPendingLink();
        if (!TextUtils.isEmpty(link)) {
            userStore.setPendingLink("");
            userStore.setPendingIntentLink("");
            if (ClientHelper.AppInfo.INSTANCE.isTOB()) {
                if (!intentHandler.isLinkAllowed(link)) {
                    showAccessDeniedDialog();
                    return;
                }
            }
            // "home?apprl=<route>" (a login-gated route's): home is open, so the route opens on it.
            String route = Uri.parse(link).getQueryParameter("apprl");
            // getQueryParameter returns null when the link has no apprl parameter; in that case
            // the whole link is opened as it stands.
            deepLinkHandler.openUrl(getHomeController(), route != null ? route : link, null);
        } else {
            link = userStore.getPendingIntentLink();
            if (!TextUtils.isEmpty(link)) {
                userStore.setPendingIntentLink("");
                if (ClientHelper.AppInfo.INSTANCE.isTOB()) {
                    if (!intentHandler.isIntentLinkAllowed(getIntent(), link)) {
                        showAccessDeniedDialog();
                        return;
                    }
                }
                // The TOB check and the handler both receive the current intent together with the
                // link; after onNewIntent that is the new intent.
                intentHandler.handleIntentLink(getIntent(), link);
            }
        }
    }

    /**
     * Needs the injected fields, so it has to run after injection. onCreateContent calls it before
     * building the home view, which receives the fab, tooltip and tab-icon handlers created here.
     */
    private void initHandlers() {
        lifecycleHandler = new CompositeHandler();
        backPressHandler = new ExitHandler(this);
        lifecycleHandler.addHandler(backPressHandler);
        feedHandler = new FeedHandler(this, userStore, appSession, homeHelper);
        lifecycleHandler.addHandler(feedHandler);
        intentHandler = new IntentHandler(this, deepLinkHandler, trackingManager, trackingV3Manager);
        lifecycleHandler.addHandler(intentHandler);
        reactHandler = new ReactHostHandler(this, reactInstanceManager, activityTracker);
        lifecycleHandler.addHandler(reactHandler);
        tabActionHandler = new SearchTabHandler(this, stateHelper);
        lifecycleHandler.addHandler(tabActionHandler);
        tabHandler = new DimOverlayHandler(this);
        lifecycleHandler.addHandler(tabHandler);
        tooltipHandler = new TooltipHandler(this);
        lifecycleHandler.addHandler(tooltipHandler);
        tabIconHandler = new TabIconHandler(this);
        lifecycleHandler.addHandler(tabIconHandler);
        fabMenuHandler = new FabMenuHandler(this, trackingV3Manager, configManager);
        lifecycleHandler.addHandler(fabMenuHandler);
    }

    /**
     * Runs on every resume, but it shows the dialog only for a logged-in user whose flag is set.
     * The flag is cleared right after showing, not on dismiss, so a dialog still open across a
     * later resume is not shown twice.
     */
    public void showPhoneVerifyDialog() {
        if (!userStore.getUserInfo().isLoggedIn() || !userStore.needsPhoneDialog()) {
            return;
        }
        DialogHelper.showPhoneDialog(this, userStore.getUserInfo().getPhone(), new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });
        // Cleared whether or not the user acts in the dialog.
        userStore.setNeedsPhoneDialog(false);
    }

    /**
     * One active flag drives both the tooltip badge and the dim overlay for the given tab type.
     */
    @Override
    public void onStateChanged(boolean active, int tabType) {
        tooltipHandler.applyBadgeAndDismiss(active);
        tabHandler.showDimOverlay(active, tabType);
    }

    @Override
    public HomeActivityComponent get() {
        return component;
    }

    /**
     * Order matters. Handlers are built before the home view that needs them, and the home view
     * before setBaseContent. The signup state is set before redirectToWallet reads it.
     */
    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        LaunchTracer.startSpans("com/dalveren/app/ui/home/HomeActivity.onCreateContent",
                "com/dalveren/app/ui/home/HomeActivity#onCreateContent");
        // Two sampled traces: this one spans the whole method, and trace2 spans only the home view
        // build.
        PerformanceTrace.Builder activity_home_onCreateContent = PerformanceTrace.newBuilder("activity_home_onCreateContent");
        activity_home_onCreateContent.withSampling();
        PerformanceTrace trace = activity_home_onCreateContent.buildAndStart();
        ThemeManager.getInstance().makeTransparentStatusBar(this);
        initHandlers();
        if (needsAppSetup) {
            ((ShopeeApplication) getApplication()).onHomeCreated();
        }
        FbAnalytic.trackLaunchIntent(getIntent(), this);
        PerformanceTrace.Builder activity_home_homeview_build = PerformanceTrace.newBuilder("activity_home_homeview_build");
        activity_home_homeview_build.withSampling();
        PerformanceTrace trace2 = activity_home_homeview_build.buildAndStart();
        ApmTracer.onNativeHomePageRenderStart();
        homeController = HomeViewImpl.create(
                this,
                initialTab,
                fabMenuHandler,
                tooltipHandler,
                tabIconHandler
        );
        trace2.stop();
        // The home view must exist before it becomes the base content, and it also has to exist
        // before the feed reset and the intent handling below, which reach it through the
        // handlers.
        setBaseContent(homeController);
        getWindow().setBackgroundDrawable(new ColorDrawable(ResourceHelper.getColor(R.color.background)));
        resetFeedState();
        // No saved state means a real launch, not a recreation. Only then is the launch intent
        // handled here, so a rotation or process restore does not replay it.
        isFreshLaunch = savedInstanceState == null;
        if (isFreshLaunch) {
            handlePushIntent(getIntent());
            intentHandler.handleIntent(getIntent());
        }
        // Saved links and the navigation request are checked on every create, including
        // recreations. Each is consumed when it is handled, so it is not run a second time.
        handlePendingLinks();
        handleNavigationIntent();
        if (refreshAuth) {
            WalletRedirect.setSignUpActivated(true);
        }
        WalletRedirect.redirectToWallet(this, navigationRouter);
        trace.stop();
        LaunchTracer.finishSpans("com/dalveren/app/ui/home/HomeActivity.onCreateContent",
                "com/dalveren/app/ui/home/HomeActivity#onCreateContent");
    }

    @Override
    protected ActionBarHost createBaseView() {
        PerformanceTrace.Builder activity_home_initBaseView = PerformanceTrace.newBuilder("activity_home_initBaseView");
        activity_home_initBaseView.withSampling();
        PerformanceTrace trace = activity_home_initBaseView.buildAndStart();
        BaseActivity2.InAppUpdateResultCallback inAppUpdateResultCallback = new BaseActivity2.InAppUpdateResultCallback(this);
        trace.stop();
        return inAppUpdateResultCallback;
    }

    @Override
    protected void injectComponent(UserComponent userComponent) {
        PerformanceTrace.Builder activity_home_onCreateComponent = PerformanceTrace.newBuilder("activity_home_onCreateComponent");
        activity_home_onCreateComponent.withSampling();
        PerformanceTrace trace = activity_home_onCreateComponent.buildAndStart();
        component = HomeComponentImpl.builder()
                .component(ReactApplication.getInstance().getComponent())
                .setActivity(new ActivityModule(this))
                .build();
        component.inject(this);
        trace.stop();
    }

    @Override
    public ReactModuleCallbacks getModuleRegistry() {
        return get2();
    }

    /**
     * Builds a new request from whatever intent is current, so after onNewIntent's setIntent it
     * reads the new intent.
     */
    public NavigationRequest buildNavigationRequest() {
        return new NavigationRequest(getIntent());
    }

    @Override
    protected boolean usesCustomLayout() {
        return false;
    }

    public HomeFragment getHomeController() {
        return this.homeController;
    }

    public boolean isTabAvailable() {
        return tabHandler.isOverlayVisible();
    }

    /**
     * Parses the pop data, then parses its data string as a JSON object, and acts only when page
     * is CART_PANEL_PAGE. A status of 0 shows the add-to-cart success toast. Any other status
     * shows data.errorMessage if it is present and non-empty, otherwise the generic error.
     * Example: status 2 with errorMessage "" shows the generic error. A parse failure or missing
     * key throws, and the catch ends the method with no toast.
     */
    void handleCartPanelResult(int type, String data) {
        PopData popData;
        try {
            popData = WebRegister.GSON.fromJson(data, PopData.class);
            // handle add-to-cart event
            JsonObject jDataPopContainer = WebRegister.GSON.fromJson(popData.getData(), JsonObject.class);
            if ("CART_PANEL_PAGE".equals(jDataPopContainer.get("page").getAsString())) {
                if (jDataPopContainer.get("status").getAsInt() == 0) {
                    ToastManager.getInstance().showResourceToast(R.string.sp_add_cart_success);
                } else {
                    JsonObject jData = jDataPopContainer.get("data").getAsJsonObject();
                    if (jData.has("errorMessage") && !TextUtils.isEmpty(jData.get("errorMessage").getAsString())) {
                        ToastManager.getInstance().showToast(jData.get("errorMessage").getAsString());
                    } else {
                        ToastManager.getInstance().showToast(ResourceHelper.getString(R.string.sp_unknown_error));
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Search values are passed to the search tab handler only when the result code is RESULT_OK;
     * any other code drops them.
     */
    void dispatchTabEvent(int resultCode, String searchTerm, int searchScope, int subAccount, String sortParams, int location, int secondarySubAccount, String parentKeywords, String channel) {
        if (resultCode == RESULT_OK) {
            tabActionHandler.handleSearchParams(searchTerm, searchScope, subAccount, sortParams, location, secondarySubAccount, parentKeywords, channel);
        }
    }

    void dispatchTabEventRetry(int resultCode, String searchTerm, int searchScope, int subAccount, String sortParams, int location, int secondarySubAccount, String parentKeywords, String channel) {
        if (resultCode == RESULT_OK) {
            tabActionHandler.handleSearchParams(searchTerm, searchScope, subAccount, sortParams, location, secondarySubAccount, parentKeywords, channel);
        }
    }

    public void refreshHomeTab(int tabType) {
        homeController.refresh();
        feedHandler.refresh();
    }

    /**
     * Does nothing if the home view has not been built yet.
     */
    public void notifyHomeVisible() {
        if (homeController != null) {
            homeController.onVisible();
        }
    }

    public void handleDeepLink(String link) {
        intentHandler.openLink(link);
    }

    /**
     * Only the positive button acts, by logging out. Cancel just closes the dialog; the refused
     * link stays unopened because it was already cleared or marked handled.
     */
    public void showAccessDeniedDialog() {
        DialogHelper.showConfirmDialog(this, 0, R.string.sp_page_access_denied_tob_account,
                R.string.sp_label_cancel, R.string.sp_label_logout,
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        HomeActivity.this.logoutAndReset();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LaunchTracer.startSpans("SearBarRenderTime#ActivityViewDrawCompleteTime",
                "com/dalveren/app/ui/home/HomeActivity#onCreate");
        PerformanceTrace.Builder activity_home_oncreate_total = PerformanceTrace.newBuilder("activity_home_oncreate_total");
        activity_home_oncreate_total.withFirebase();
        activity_home_oncreate_total.withSampling();
        PerformanceTrace trace = activity_home_oncreate_total.buildAndStart();
        ApmTracer.onHomeActivityCreateStart();
        sApplication = getApplication();
        super.onCreate(savedInstanceState);
        HomeActivityTracker.setHomeActivity(this);
        trace.stop();
    }

    /**
     * React gets the back press first; invokeDefaultOnBackPressed holds the fallback path. Calling
     * get() here builds the lazy React manager if it was not built yet.
     */
    @Override
    public void onBackPressed() {
        if (reactInstanceManager.get() != null) {
            reactInstanceManager.get().onBackPressed();
        } else {
            invokeDefaultOnBackPressed();
        }
    }

    @Override
    public void onHomeResume() {
        super.onHomeResume();
        reactHandler.onStart();
    }

    @Override
    public int getReactTag() {
        return reactHandler.getReactTag();
    }

    @Override
    public List<Integer> getReactTags() {
        return reactHandler.getReactTags();
    }

    @Override
    public boolean canHandle(int reactTag) {
        return tabHandler.isTabActive(reactTag);
    }

    /**
     * Push data is handled at once (from the new intent, which setIntent makes getIntent()). Normal
     * intent handling is deferred to onResume through hasNewIntent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Must come before the push handler and before onResume, since the push handler is given
        // this activity rather than the intent and the later steps read getIntent().
        setIntent(intent);
        handlePushIntent(intent);
        hasNewIntent = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        lifecycleHandler.onPause();
    }

    @Override
    public void onHomePause() {
        super.onHomePause();
        reactHandler.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        // Registered again on every resume as well as in onCreate, so the tracker refers to the
        // activity that is in front.
        HomeActivityTracker.setHomeActivity(this);
        super.onResume();
        // A new intent is handled here, after the base resume, rather than in onNewIntent.
        if (hasNewIntent) {
            intentHandler.handleIntent(getIntent());
            hasNewIntent = false;
        }
        // Back from the sign-in a login-gated link asked for: that link opens now.
        if (userStore.getUserInfo().isLoggedIn()) {
            handlePendingLinks();
        }

        // Handlers get their resume after pending links are opened and before the content refresh.
        lifecycleHandler.onResume();
        refreshContent();
        boolean feedRestored = false;
        // Runs only on the first resume after a fresh launch: shows pendingMessage and tries to
        // restore the feed. If the restore fails, the home view refreshes instead. Example: fresh
        // launch with restoreState returning false leads to a refresh; a recreated activity skips
        // both steps.
        if (isFreshLaunch) {
            if (!TextUtils.isEmpty(pendingMessage)) {
                ToastUtils2.showSuccessMessage(pendingMessage);
            }
            feedRestored = feedHandler.restoreState();
        }

        if (!feedRestored && isFreshLaunch) {
            homeController.refresh();
        }
        // Cleared here so later resumes skip the launch-only work above.
        isFreshLaunch = false;
        showPhoneVerifyDialog();
        // The permission service is initialized with this activity on every resume.
        permissionManager.initialize(this);
        LaunchTracer.finishSpans("ActivityResumeFullTime", "com/dalveren/app/ui/home/HomeActivity#onResume");
    }

    @Override
    protected void onStart() {
        super.onStart();
        homeController.onActivityStart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // The base class sees the results first; the permission service then matches them to the
        // requests it issued through requestPermissions.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        permissionManager.handleRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void requestPermissions(PermissionRequest2 permission, PermissionService.ResultCallback cb) {
        permissionManager.requestPermissions(this, permission, cb);
    }

    @Override
    public void registerModule(String moduleName, ReactBaseHelper helper) {
        // React module helpers and base-module helpers are stored and looked up by name in the
        // React host handler.
        reactHandler.registerModule(moduleName, helper);
    }

    @Override
    public ReactBaseHelper findModule(String moduleName) {
        return reactHandler.getReactModule(moduleName);
    }

    @Override
    public void putHelper(String moduleName, ReactBaseModuleHelper helper) {
        reactHandler.registerModuleHelper(moduleName, helper);
    }

    @Override
    public ReactBaseModuleHelper getHelper(String moduleName) {
        return reactHandler.getReactModuleHelper(moduleName);
    }

    @Override
    public TrackConfig getTrackingInfo() {
        return autoTracker;
    }

    @Override
    public PageTracking getPageTracking() {
        return fpsTracking;
    }

    /**
     * The jump option is always applied to the home presenter. The main-page route is not pushed
     * because this activity already shows it. Both tracers are then marked as jumped.
     */
    @Override
    public void onJump(NavigationPath path, JsonObject data, JumpOption options) {
        homeController.presenter.handleJump(options);
        NavigationPath2 path2 = new NavigationPath2(path.getPath());
        // Only the path string is compared, so a jump to the main page still applies the jump
        // option and sets the jumped flags but pushes nothing.
        if (!MainPageRoute.getMainPagePath().equals(path2.getPath())) {
            navigationRouter.pushWithData(this, path, data);
        }
        TagReportTask.setJumped(true);
        ApmTracer.setJumped(true);
    }

    /**
     * Reports animating while either the home tabs animate or a tooltip is showing.
     */
    @Override
    public boolean isAnimating() {
        boolean controllerAnimating = homeController.presenter.isAnimating();
        boolean tooltipAnimating = tooltipHandler.isTooltipShowing();
        return controllerAnimating || tooltipAnimating;
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // The exit handler decides first. Only if it returns false does the superclass back
        // handling run. super is called rather than onBackPressed, which would pass the press back
        // to React.
        if (!backPressHandler.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onSwitchTabIcon(SwitchTabIconRequest request) {
        // The icon is switched unless all three hold: native home is active, the request is for
        // the home tab, and a native cell exists. Example: native home active, tab home and a
        // native cell present, so the request is ignored; any other tab is switched.
        if (!HomePageConfigure.INSTANCE.isNativeHomeActive() || (!("home".equals(request.getTab())) || !CutlineCell.Companion.isNativeExist())) {
            tabIconHandler.switchTabIcon(request);
            Logger2.info("NativeHomeViewswitch tab");
        }
    }

    void handleUpdateType(UpdateType updateType) {
        // FORCE starts an immediate update, and a cancel of it closes home. FLEXIBLE starts a
        // flexible update, and a cancel of it is recorded. SKIP only records the skip. Any other
        // value does nothing. Both flows receive the main coroutine dispatcher.
        if (updateType == UpdateType.FORCE) {
            inAppUpdater.startUpdate(InAppUpdateType.IMMEDIATE, this::onInAppUpdateResult, Dispatchers.getMain());
        } else if (updateType == UpdateType.FLEXIBLE) {
            inAppUpdater.startUpdate(InAppUpdateType.FLEXIBLE, this::onFlexibleUpdateResult, Dispatchers.getMain());
        } else if (updateType == UpdateType.SKIP) {
            inAppUpdateStore.recordSkipped();
        }
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the React host handler and then to the auth pop handler, whatever
        // the request code.
        reactHandler.forwardActivityResult(requestCode, resultCode, data);
        AuthPopHandler.handlePopData(
                this,
                data
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Handlers are destroyed after the base class, and the shared toast queue is cleared so no
        // toast outlives the home screen.
        lifecycleHandler.onDestroy();
        com.dalveren.design.toast.ToastManager.INSTANCE.clearQueue();
        // Guarded so a destroy before injection does not call release on a null updater.
        if (inAppUpdater != null) {
            inAppUpdater.release();
        }
    }
}
