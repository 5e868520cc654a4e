/*
 * Keeps ActivityStack in step with the app's activities by registering lifecycle callbacks on the
 * Application: a created activity is pushed and a destroyed one is removed, while the other
 * lifecycle events are only logged. init must run first with a non-null Application. It pushes the
 * calling activity itself, because callbacks registered afterwards do not see that activity's
 * creation. onDestroy clears SdkConfig's current activity reference and unregisters the same
 * callbacks object. One shared instance is reached through getInstance.
 */
package com.dalveren.bke.biz.user.delegate;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.toolkit.ActivityStack;
import com.dalveren.bke.lib.toolkit.SdkConfig;

public class ProLoginDelegate {
    public Application application;
    public static final String TAG = "a";
    /**
     * The same object is passed to register and unregister, so replacing this field between init
     * and onDestroy would leave the first callbacks registered.
     */
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            LogFacade.debug(TAG, "onActivityCreated(%s)", activity.getClass().getSimpleName());
            // Both the intent and its extras may be null; missing extras are logged as an empty
            // string.
            if (activity.getIntent() != null) {
                Bundle bundle = activity.getIntent().getExtras();
                LogFacade.debug(TAG, "onActivityCreated(%s), extras: %s",
                    activity.getClass().getSimpleName(), bundle != null ? bundle.toString() : "");
            }

            // Pushed here and removed in onActivityDestroyed, so the stack holds each activity
            // from creation to destruction.
            ActivityStack.getInstance().push(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            LogFacade.debug(TAG, "onActivityStarted(%s)", activity.getClass().getSimpleName());
        }

        @Override
        public void onActivityResumed(Activity activity) {
            LogFacade.debug(TAG, "onActivityResumed(%s)", activity.getClass().getSimpleName());
        }

        @Override
        public void onActivityPaused(Activity activity) {
            LogFacade.debug(TAG, "onActivityPaused(%s)", activity.getClass().getSimpleName());
        }

        @Override
        public void onActivityStopped(Activity activity) {
            LogFacade.debug(TAG, "onActivityStopped(%s)", activity.getClass().getSimpleName());
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            LogFacade.debug(TAG, "onActivitySaveInstanceState(%s)", activity.getClass().getSimpleName());
            if (activity.getIntent() != null) {
                Bundle bundle = activity.getIntent().getExtras();
                LogFacade.debug(TAG, "onActivitySaveInstanceState(%s), extras: %s",
                    activity.getClass().getSimpleName(), bundle != null ? bundle.toString() : "");
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            LogFacade.debug(TAG, "onActivityDestroyed(%s)", activity.getClass().getSimpleName());

            ActivityStack.getInstance().remove(activity);
        }
    };

    public static String getTag() {
        return TAG;
    }

    public static ProLoginDelegate getInstance() {
        return ProLoginDelegateHolder.getInstance();
    }

    public static class ProLoginDelegateHolder {

        /**
         * Created when the holder class is first initialised, which happens on the first
         * getInstance call.
         */
        public static final ProLoginDelegate INSTANCE = new ProLoginDelegate();

        public static ProLoginDelegate getInstance() {
            return INSTANCE;
        }
    }

    public ProLoginDelegate() {

    }

    public ProLoginDelegate init(Application application, Activity activity) {
        LogFacade.debug(TAG, "ProLoginDelegate onCreate");
        // With a null application nothing is stored, pushed or registered, and the caller gets
        // null instead of this instance.
        if (application == null) {
            LogFacade.error(TAG, "ProLoginDelegate init application null!");
            return null;
        }
        this.application = application;

        // The activity is pushed before the callbacks are registered, so the current activity is
        // in the stack even though its onActivityCreated has already passed.
        ActivityStack.getInstance().push(activity);

        this.application.registerActivityLifecycleCallbacks(lifecycleCallbacks);

        return this;
    }

    public void onDestroy() {
        LogFacade.debug(TAG, "ProLoginDelegate onDestory");
        // The reference is cleared even when init never ran; the application check below only
        // guards the unregister.
        SdkConfig.getInstance().setCurrentActivityRef((Activity) null);
        if (application != null) {
            this.application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }

    }
}
