package com.dalveren.bke.biz.base.delegate;

import android.app.Activity;

/**
 * Lifecycle hooks that {@code BaseActivity} forwards to after its own handling, one delegate per
 * screen.
 */
public abstract class AbstractActivityDelegate {

    public final Activity activity;

    public AbstractActivityDelegate(Activity activity) {
        this.activity = activity;
    }

    public abstract void onCreate();

    public abstract void onRestart();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStop();

    public abstract void onDestroy();
}
