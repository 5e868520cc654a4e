package com.dalveren.sdk.application;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The application object an SDK plug-in builds for itself: a context over the host's, which the
 * plug-in sets up its libraries with.
 */
public class SdkApplication extends ContextWrapper {

    public SdkApplication(Context base) {
        super(base);
    }
}
