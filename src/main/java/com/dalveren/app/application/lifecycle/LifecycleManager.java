/*
 * Fans the Android activity lifecycle out to a fixed list of app-wide listeners and works out app
 * foreground and background transitions from it. Each dispatch method forwards to every listener
 * in registration order. The started and stopped dispatches first pass through a
 * StartedActivityCounter, which calls back into onAppForeground or onAppBackground. Those
 * callbacks set the shared inBackground flag before notifying listeners, so on a transition
 * listeners get the app-level event before the matching activity event. requestImmediateSync goes
 * to the single PollingListener kept from construction.
 */
package com.dalveren.app.application.lifecycle;

import android.app.Activity;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.lifecycle.listeners.BackgroundTaskListener;
import com.dalveren.app.application.lifecycle.listeners.DslDataListener;
import com.dalveren.app.application.lifecycle.listeners.HomeStartListener;
import com.dalveren.app.application.lifecycle.listeners.LiveActivityTracker;
import com.dalveren.app.application.lifecycle.listeners.NetworkStateListener;
import com.dalveren.app.application.lifecycle.listeners.PageLoadListener;
import com.dalveren.app.application.lifecycle.listeners.PollingListener;
import com.dalveren.app.application.lifecycle.listeners.SelfKillListener;
import com.dalveren.app.application.lifecycle.listeners.SettingsSyncListener;
import com.dalveren.app.application.lifecycle.listeners.StackManagerListener;
import com.dalveren.app.application.lifecycle.listeners.TrackingSessionListener;
import com.dalveren.app.manager.image.screenshot.ScreenshotListener;

import java.util.ArrayList;
import java.util.List;

public class LifecycleManager {

    /**
     * Every registered listener implements all of these; the app-level pair is called only on
     * transitions found by the started-activity count.
     */
    public interface AppStateListener {
        void onActivityCreated(final Activity activity);
        void onActivityDestroyed(final Activity activity);
        void onActivityPaused(final Activity activity);
        void onActivityResumed(final Activity activity);
        void onActivityStarted(final Activity activity);
        void onActivityStopped(final Activity activity);

        void onAppForeground(final ShopeeApplication application, final Activity topActivity);
        void onAppBackground(final ShopeeApplication application, final Activity previousTop);
    }

    private final ShopeeApplication application;
    private final StartedActivityCounter activityCounter;
    /**
     * Filled once in the constructor and never changed afterwards, so the dispatch order is the
     * registration order in initListeners.
     */
    private final List<AppStateListener> listeners;
    private PollingListener pollingListener;
    /**
     * Starts true because no activity has started yet; only the foreground and background
     * callbacks change it.
     */
    private boolean inBackground = true;

    public LifecycleManager(final ShopeeApplication application) {
        this.application = application;
        this.activityCounter = new StartedActivityCounter(this);
        this.listeners = new ArrayList<>();
        initListeners();
    }

    /**
     * Needs application.getComponent() to be ready, because the screenshot provider and settings
     * are read here. Whether StackManagerListener is added is decided once per manager, so a later
     * change of the setting does not alter this list. DslDataListener and LiveActivityTracker are
     * shared singletons, so their state is static rather than per manager.
     */
    private void initListeners() {
        pollingListener = new PollingListener();
        listeners.add(pollingListener);
        listeners.add(new NetworkStateListener());
        listeners.add(new SelfKillListener());
        listeners.add(new BackgroundTaskListener());
        listeners.add(new HomeStartListener());
        listeners.add(new TrackingSessionListener());
        listeners.add(new SettingsSyncListener());
        listeners.add(new ScreenshotListener(application.getComponent().screenshotProvider()));
        if (application.getComponent().settingConfigStore().enableStackManager()) {
            listeners.add(new StackManagerListener());
        }
        listeners.add(DslDataListener.instance);
        listeners.add(new PageLoadListener());
        listeners.add(LiveActivityTracker.instance);
    }

    public void dispatchActivityCreated(final Activity activity) {
        for (AppStateListener listener : listeners) {
            listener.onActivityCreated(activity);
        }
    }

    public void dispatchActivityDestroyed(final Activity activity) {
        for (AppStateListener listener : listeners) {
            listener.onActivityDestroyed(activity);
        }
    }

    public void dispatchActivityPaused(final Activity activity) {
        for (AppStateListener listener : listeners) {
            listener.onActivityPaused(activity);
        }
    }

    public void dispatchActivityResumed(final Activity activity) {
        for (AppStateListener listener : listeners) {
            listener.onActivityResumed(activity);
        }
    }

    /**
     * The counter runs first, so on the first start listeners get onAppForeground before
     * onActivityStarted for the same activity.
     */
    public void dispatchActivityStarted(final Activity activity) {
        activityCounter.activityStarted(activity);
        for (AppStateListener listener : listeners) {
            listener.onActivityStarted(activity);
        }
    }

    /**
     * The counter runs first here too, so when the last started activity stops, onAppBackground
     * reaches listeners before onActivityStopped.
     */
    public void dispatchActivityStopped(final Activity activity) {
        activityCounter.activityStopped(activity);
        for (AppStateListener listener : listeners) {
            listener.onActivityStopped(activity);
        }
    }

    /**
     * Package-private and called only from StartedActivityCounter; the flag is updated before
     * listeners run, so isInBackground already reads false inside their callbacks.
     */
    void onAppForeground(final Activity activity) {
        inBackground = false;
        for (AppStateListener listener : listeners) {
            listener.onAppForeground(application, activity);
        }
    }

    void onAppBackground(final Activity activity) {
        inBackground = true;
        for (AppStateListener listener : listeners) {
            listener.onAppBackground(application, activity);
        }
    }

    /**
     * Only sets a flag in the PollingListener, which changes the delay chosen the next time the
     * app goes to background.
     */
    public void requestImmediateSync() {
        pollingListener.requestImmediateSync();
    }

    public boolean isInBackground() {
        return inBackground;
    }
}
