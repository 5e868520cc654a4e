package com.dalveren.react.sdk.bridge.modules.base;

import android.app.Activity;
import android.content.Intent;

/**
 * The per-screen part of a native module. One instance is made for each {@link
 * com.dalveren.react.sdk.activity.IReactHost} by the module's initHelper and kept by that host.
 * A helper that also implements {@link HelperLifecycleListener} is told when it is created and
 * when its screen resumes, pauses and is destroyed.
 */
public abstract class ReactBaseModuleHelper {

    /**
     * An activity result of the host, passed on by the module. Helpers that start activities for a
     * result override this; the others have nothing to finish.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
