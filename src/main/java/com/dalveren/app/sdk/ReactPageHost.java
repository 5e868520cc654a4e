/*
 * Hosts a React page inside an arbitrary Activity. The constructor finds or builds a
 * ReactSdkComponent, injects this object's fields from it, then creates a ReactHomeTab that most
 * container calls simply forward to. Presenters added through register share this host's lifecycle
 * fan-out: onDestroy, onPause and onResume call the page first and then loop over the registered
 * presenters. Permission requests and results go through the injected PermissionService, with the
 * page's Activity as context. The constructor is the only place fields are set up, so every other
 * method depends on injection having already run.
 */
package com.dalveren.app.sdk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.facebook.react.ReactInstanceManager;
import com.dalveren.addon.permissions.PermissionService;
import com.dalveren.addon.permissions.proto.PermissionRequest2;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.sdk.dagger2.ActivityComponentImpl;
import com.dalveren.app.sdk.dagger2.ReactSdkComponent;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.base.BasePresenter2;
import com.dalveren.app.ui.base.LifecycleCallbacks;
import com.dalveren.app.ui.home.react.ReactHomeTab;
import com.dalveren.app.ui.home.react.ReactTabView;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Provider2;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper;
import com.dalveren.sdk.modules.ui.react.ReactContainer;

import java.util.ArrayList;
import java.util.List;

import dagger.Lazy;

public class ReactPageHost implements ReactContainer, PresenterScope {

    /**
     * Set by ReactPageHostMembersInjector, which assigns these package-private fields directly
     * from the same package.
     */
    Lazy<ReactInstanceManager> reactInstanceManagerProvider;
    Lazy<ActivityTracker> activityTrackerProvider;
    PermissionService permissionsManager;

    private List<BasePresenter2> lifecycleListeners = new ArrayList<>();
    private ReactHomeTab reactPage;

    public ReactPageHost(Activity context) {
        // Reuses the activity's own component when Provider2.get2() returns a ReactSdkComponent;
        // any other object from get2, or an activity without Provider2, falls through to building
        // a fresh component below.
        ReactSdkComponent reactSdkComponent = null;
        if (context instanceof Provider2) {
            Object comp = ((Provider2) context).get2();
            if (comp instanceof ReactSdkComponent) {
                reactSdkComponent = (ReactSdkComponent) comp;
            }
        }
        if (reactSdkComponent == null) {
            // The fallback component is built from the application-wide component plus an
            // ActivityModule that ties this activity and this host together.
            ActivityComponentImpl.Builder builder = ActivityComponentImpl.builder();
            builder.appComponent(ReactApplication.get().getComponent());
            builder.activity(new ActivityModule(context, this));
            reactSdkComponent = builder.build();
        }
        // Injection must come before the ReactHomeTab construction, which reads
        // reactInstanceManagerProvider and calls activityTrackerProvider.get(); without it both
        // fields would still be null.
        reactSdkComponent.inject(this);
        this.reactPage = new ReactHomeTab(
                context,
                reactInstanceManagerProvider,
                reactSdkComponent,
                activityTrackerProvider.get()
        );
    }

    @Override
    public Activity getContext() {
        return reactPage.getContext();
    }

    @Override
    public void addHelper(String component, Object helper) {
        // The helper is cast to ReactBaseModuleHelper, so passing any other type throws
        // ClassCastException here.
        reactPage.putHelper(component, (ReactBaseModuleHelper) helper);
    }

    public ReactSdkComponent getReactHost() {
        return reactPage.getAppComponent();
    }

    @Override
    public ReactBaseModuleHelper getHelper(String s) {
        return reactPage.getHelper(s);
    }

    @Override
    public int getReactTag() {
        return reactPage.getReactTag();
    }


    @Override
    public Object getShopeeHost() {
        // Returns the ReactHomeTab itself as the host object.
        return reactPage;
    }

    /** The screen's presenters (BasePresenter2) follow this page's lifecycle. */
    @Override
    public void register(LifecycleCallbacks<?> activityLifecycle) {
        // Only BasePresenter2 callbacks are kept, and other LifecycleCallbacks are ignored. The
        // list is an ArrayList, so registering the same presenter twice stores it twice and it
        // receives each lifecycle call twice.
        if (lifecycleListeners != null && activityLifecycle instanceof BasePresenter2) {
            lifecycleListeners.add((BasePresenter2) activityLifecycle);
        }
    }

    @Override
    public void removePresenter(LifecycleCallbacks<?> activityLifecycle) {
        if (lifecycleListeners != null) {
            // List.remove drops only the first matching entry: a presenter registered twice stays
            // once, and an unknown one is a no-op.
            lifecycleListeners.remove(activityLifecycle);
        }
    }

    @Override
    public void requestPermissions(List<String> permissions, String reason, Object callback) {
        // Wraps the reason and permissions in a PermissionRequest2 whose middle argument is null.
        // The callback must be a PermissionService.ResultCallback, or the cast throws.
        permissionsManager.requestPermissions(getContext(),
                new PermissionRequest2(reason, null, permissions),
                (PermissionService.ResultCallback) callback);
    }

    @Override
    public void attachTabView(View reactTabView) {
        // Accepts only a ReactTabView; any other View makes the cast throw ClassCastException.
        reactPage.setTabView(((ReactTabView) reactTabView));
    }

    @Override
    public void onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data) {
        reactPage.onActivityResult(currentActivity, requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // The page is torn down before the presenters are notified.
        reactPage.onDestroy();
        for (BasePresenter2 presenter : lifecycleListeners) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onPause() {
        reactPage.onPause();
        for (BasePresenter2 presenter : lifecycleListeners) {
            presenter.onStart();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the raw system result to the same PermissionService that requestPermissions
        // uses, with the page's Activity as context.
        permissionsManager.handleRequestPermissionsResult(getContext(), requestCode, permissions, grantResults);

    }

    @Override
    public void onResume() {
        reactPage.onResume();
        // The permission service is re-initialised with the current Activity on every resume,
        // after the page itself has resumed.
        permissionsManager.initialize(getContext());

        for (BasePresenter2 presenter : lifecycleListeners) {
            presenter.onStop();
        }
    }
}
