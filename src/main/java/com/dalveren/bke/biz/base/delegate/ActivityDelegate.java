package com.dalveren.bke.biz.base.delegate;

import android.app.Activity;

import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.toolkit.SdkConfig;

/**
 * Keeps {@link SdkConfig}'s weak reference to the SDK screen in front: the screen becomes the top
 * activity when it resumes (SdkConfig.getTopActivity reads this reference first) and the reference
 * is dropped when that same screen is destroyed.
 */
public class ActivityDelegate extends AbstractActivityDelegate {

    public static final String TAG = "ActivityDelegate";

    public ActivityDelegate(Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate() {
        SdkConfig.getInstance().setCurrentActivityRef(activity);
    }

    @Override
    public void onRestart() {
        LogFacade.debug(TAG, activity.getClass().getSimpleName() + " restarted");
    }

    @Override
    public void onResume() {
        SdkConfig.getInstance().setCurrentActivityRef(activity);
    }

    @Override
    public void onPause() {
        LogFacade.debug(TAG, activity.getClass().getSimpleName() + " paused");
    }

    @Override
    public void onStop() {
        LogFacade.debug(TAG, activity.getClass().getSimpleName() + " stopped");
    }

    @Override
    public void onDestroy() {
        SdkConfig config = SdkConfig.getInstance();
        if (config.currentActivityRef != null && config.currentActivityRef.get() == activity) {
            config.setCurrentActivityRef(null);
        }
    }
}
