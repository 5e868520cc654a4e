package com.dalveren.app.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.ixtefen.reactpush.v0.DiffListener;
import com.dalveren.addon.permissions.PermissionService;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.inappupdate.impl.ShopeeInAppUpdate;
import com.dalveren.app.react.config.ReactConfig;
import com.dalveren.app.react.dagger2.ReactActivityComponent;
import com.dalveren.app.react.dagger2.DaggerReactActivityComponent;
import com.dalveren.app.react.modules.base.ReactBaseHelper;
import com.dalveren.app.react.modules.base.ReactModuleCallbacks;
import com.dalveren.app.react.protocol.PushData;
import com.dalveren.app.react.util.ReactDestroyable;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.common.LoginPresenter2;
import com.dalveren.app.ui.tracklog.TrackLogHelper;
import com.dalveren.app.util.Provider2;
import com.dalveren.app.web.WebRegister;
import com.dalveren.hamster.sg.monitor.fps.PageTracking;
import com.dalveren.hamster.sg.monitor.fps.PageTrackingHolder;
import com.dalveren.hamster.sg.monitor.fps.PageTrackingInfo;
import com.dalveren.react.sdk.activity.IReactHost;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The screen that shows one React Native page: it mounts the page's module (moduleName) in a
 * ReactRootView on the user's React instance, with the route's data as the page's props, and
 * keeps the instance told of the screen's lifecycle, back presses and results. The page's native
 * helpers live here, keyed by module name (their modules pass pauses and resumes on), and are
 * destroyed with the screen.
 */
public class ReactPageHost extends BaseActivity2 implements ReactHostView, IReactHost,
        Provider2<ReactActivityComponent>, PageTrackingHolder {

    // Set by ReactPageHostMembersInjector.
    ShopeeInAppUpdate inAppUpdate;
    ShopeeInAppUpdateProvider inAppUpdateProvider;
    ActivityTracker activityTracker;
    LoginPresenter2 loginPresenter;
    DiffListener diffListener;
    PermissionService permissionService;
    LoadingOverlay loadingOverlay;
    ReactApplication reactApplication;
    ReactConfig reactConfig;
    ReactInstanceManager reactInstanceManager;
    TrackLogHelper trackLogHelper;

    // Intent extras, read by the generated subclasses.
    protected String moduleName;
    protected String appName;
    protected String bundleName;
    protected String propsEvent;
    protected String pushData;
    protected boolean secure;
    protected int processingIndicator;
    protected int enterType;

    private ReactActivityComponent component;
    private ReactRootView rootView;
    private final Map<String, ReactBaseHelper> modules = new HashMap<>();
    private final Map<String, ReactBaseModuleHelper> helpers = new HashMap<>();
    private final EventBusRegistration pageDidMount = new ReactPageDidMountRegistration(this);

    private final PageTracking pageTracking = new PageTracking() {
        @Override
        public PageTrackingInfo getTracker() {
            return new PageTrackingInfo(getPageKey(), false);
        }
    };

    @Override
    protected void injectComponent(UserComponent userComponent) {
        component = DaggerReactActivityComponent.builder()
                .appComponent(ReactApplication.get().getComponent())
                .activityModule(new ActivityModule(this))
                .build();
        component.injectReactHost(this);
    }

    @Override
    public ReactActivityComponent get() {
        return component;
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        rootView = new ReactRootView(this);
        setMainView(rootView);
        pageDidMount.register();
        onPageCreate();
        rootView.startReactApplication(reactInstanceManager, moduleName, buildLaunchOptions());
        reactApplication.onScreenStarted();
    }

    /** The page's props: the route data that came with the push data, and the secure flag. */
    protected Bundle buildLaunchOptions() {
        Bundle options = new Bundle();
        if (!TextUtils.isEmpty(pushData)) {
            PushData data = WebRegister.GSON.fromJson(pushData, PushData.class);
            if (data != null && data.getPropsString() != null) {
                options.putString("propsString", data.getPropsString());
            }
        }
        if (!TextUtils.isEmpty(propsEvent)) {
            options.putString("propsEvent", propsEvent);
        }
        options.putBoolean("secure", secure);
        options.putInt("enterType", enterType);
        return options;
    }

    /** Shows the loading overlay until the React page reports that it has mounted. */
    protected void onPageCreate() {
        if (processingIndicator != 0 && loadingOverlay != null) {
            loadingOverlay.show();
        }
    }

    /** The React page with this root tag has mounted: the loading overlay goes. */
    public void onReactPageDidMount(int viewTag) {
        if (rootView != null && rootView.getRootViewTag() == viewTag && loadingOverlay != null) {
            loadingOverlay.hide();
        }
    }

    public String getPageKey() {
        return moduleName;
    }

    @Override
    public PageTracking getPageTracking() {
        return pageTracking;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (activityTracker != null) {
            activityTracker.markResumed(this);
        }
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostResume(this, this);
        }
    }

    @Override
    protected void onPause() {
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostPause(this);
        }
        if (activityTracker != null) {
            activityTracker.markPaused(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        pageDidMount.unregister();
        for (ReactBaseHelper helper : new ArrayList<>(modules.values())) {
            if (helper instanceof ReactDestroyable) {
                ((ReactDestroyable) helper).onDestroy();
            }
        }
        modules.clear();
        helpers.clear();
        if (rootView != null) {
            rootView.unmountReactApplication();
            reactApplication.onScreenEnded();
        }
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostDestroy(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (reactInstanceManager != null) {
            reactInstanceManager.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (reactInstanceManager != null) {
            reactInstanceManager.onNewIntent(intent);
        }
    }

    /** Back goes to the React page first; it calls invokeDefaultOnBackPressed when JS does not use it. */
    @Override
    public void onBackPressed() {
        if (reactInstanceManager != null) {
            reactInstanceManager.onBackPressed();
        } else {
            invokeDefaultOnBackPressed();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public int getReactTag() {
        return rootView == null ? 0 : rootView.getRootViewTag();
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public ReactBaseHelper findModule(String key) {
        return modules.get(key);
    }

    @Override
    public void registerModule(String key, ReactBaseHelper module) {
        modules.put(key, module);
    }

    @Override
    public ReactModuleCallbacks getModuleRegistry() {
        return component;
    }

    @Override
    public ReactBaseModuleHelper getHelper(String key) {
        return helpers.get(key);
    }

    @Override
    public void putHelper(String key, ReactBaseModuleHelper helper) {
        helpers.put(key, helper);
    }
}
