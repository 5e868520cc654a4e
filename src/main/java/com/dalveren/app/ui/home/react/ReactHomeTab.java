/*
 * Hosts React Native content inside a home tab of an existing activity by forwarding the tab's
 * lifecycle events to a lazily obtained ReactInstanceManager. Pause and resume reach the manager
 * only when the ActivityTracker reports this activity as the resumed one, so the tracker is
 * updated before that check on resume and after it on pause. Native modules and helpers register
 * here under a name, are looked up by that name, and any that are ReactDestroyable are torn down
 * when the tab is destroyed. The tab view supplies the React tag, and the app component doubles as
 * the module registry.
 */
package com.dalveren.app.ui.home.react;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.ReactInstanceManager;
import com.dalveren.app.react.ReactHostView;
import com.dalveren.app.react.modules.base.ReactBaseHelper;
import com.dalveren.app.react.modules.base.ReactModuleCallbacks;
import com.dalveren.app.react.util.ReactDestroyable;
import com.dalveren.app.sdk.dagger2.ReactSdkComponent;
import com.dalveren.app.ui.base.ActivityTracker;
import com.dalveren.app.ui.home.handler.BaseHandler;
import com.dalveren.react.sdk.activity.IReactHost;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper;

import dagger.Lazy;

import java.util.HashMap;
import java.util.Map;

public class ReactHomeTab extends BaseHandler implements
        IReactHost, ReactHostView {

    private Activity activity;
    private ReactSdkComponent appComponent;
    private ReactTabView tabView;

    /**
     * Dagger's Lazy creates the manager on the first get() and returns that same instance
     * afterwards, so each lifecycle call below reaches one shared manager.
     */
    private final Lazy<ReactInstanceManager> reactInstanceManagerProvider;

    /**
     * Shared record of which activity is currently resumed, used to skip host pause and resume
     * calls for an activity that is no longer in front.
     */
    private final ActivityTracker activityTracker;

    /**
     * Keyed by module name; registering a second module under the same name replaces the first,
     * and only the one left in the map is destroyed later.
     */
    private Map<String, ReactBaseHelper> reactModules;
    private Map<String, ReactBaseModuleHelper> reactHelpers;

    public ReactHomeTab(Activity activity, Lazy<ReactInstanceManager> reactInstanceManagerProvider,
                        ReactSdkComponent appComponent, ActivityTracker activityTracker) {
        this.activity = activity;
        this.reactInstanceManagerProvider = reactInstanceManagerProvider;
        this.appComponent = appComponent;
        this.activityTracker = activityTracker;
        this.reactModules = new HashMap<>();
        this.reactHelpers = new HashMap<>();
    }

    /** The SDK page host's name for {@link #onActivityResult}. */
    public void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent data) {
        onActivityResult(activity, requestCode, resultCode, data);
    }

    /** The SDK page host's name for {@link #onPause}. */
    public void onPause2() {
        onPause();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        // Both get() calls return the same cached instance, so the null check covers the call that
        // follows.
        if (reactInstanceManagerProvider.get() != null) {
            reactInstanceManagerProvider.get().onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // On destroy, every registered module and helper that is ReactDestroyable is torn down, and
        // then the instance manager is told the host was destroyed.
        for (ReactBaseHelper reactBaseHelper: reactModules.values()) {
            if (reactBaseHelper instanceof ReactDestroyable) {
                ((ReactDestroyable) reactBaseHelper).onDestroy();
            }
        }
        for (ReactBaseModuleHelper reactBaseModuleHelper: reactHelpers.values()) {
            if (reactBaseModuleHelper instanceof ReactDestroyable) {
                ((ReactDestroyable) reactBaseModuleHelper).onDestroy();
            }
        }
        if (this.reactInstanceManagerProvider != null) {
            reactInstanceManagerProvider.get().onHostDestroy(activity);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // If another activity has already been marked resumed, the tracker no longer points here
        // and the host pause is skipped.
        if (reactInstanceManagerProvider.get() != null
                && activityTracker.getResumedActivity() == activity) {
            {
                reactInstanceManagerProvider.get().onHostPause(activity);
            }
        }
        // Runs after the check, so the comparison above sees the tracker state from before this
        // pause.
        activityTracker.markPaused(activity);
    }

    @Override
    public ReactBaseHelper findModule(String name) {
        // Returns null for a name that was never registered.
        return this.reactModules.get(name);
    }

    @Override
    public void onResume() {
        super.onResume();
            // Marked first so that the comparison below can match this activity.
            activityTracker.markResumed(activity);
            if (this.reactInstanceManagerProvider != null
                    && activityTracker.getResumedActivity() == activity) {
                // Passes this tab as the back-button handler, so a back press that React does not
                // consume comes back through invokeDefaultOnBackPressed.
                reactInstanceManagerProvider.get().onHostResume(activity, this);
            }
    }

    @Override
    public Activity getContext() {
        if (activity != null) {
            return activity;
        }
        return null;
    }

    @Override
    public ReactBaseModuleHelper getHelper(final String moduleName) {
        return this.reactHelpers.get(moduleName);
    }

    @Override
    public int getReactTag() {
        // Returns 0 until a tab view has been set.
        return tabView != null ? tabView.getReactTag() : 0;
    }

    public ReactSdkComponent getAppComponent() {
        return appComponent;
    }

    public void setTabView(ReactTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Back presses are passed on only when the activity itself implements ReactHostView;
        // otherwise nothing happens.
        if (activity instanceof ReactHostView) {
            ((ReactHostView) activity).invokeDefaultOnBackPressed();
        }
    }

    @Override
    public void putHelper(String moduleName, ReactBaseModuleHelper moduleHelper) {
        this.reactHelpers.put(moduleName, moduleHelper);
    }

    @Override
    public void registerModule(String moduleName, ReactBaseHelper baseModule) {
        this.reactModules.put(moduleName, baseModule);
    }

    @Override
    public ReactModuleCallbacks getModuleRegistry() {
        // The app component is returned as the registry, so its type must also implement
        // ReactModuleCallbacks.
        return appComponent;
    }
}
