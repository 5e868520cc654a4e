package com.ixtefen.reactpush.v0;

import android.content.Context;

/**
 * Installs the bundles packaged with the app.
 */
public interface BundleUnzipper {
    /**
     * Starts the work left after a load, such as fetching the image pack.
     */
    void start();

    /**
     * Unpacks the packaged bundles whatever the state says; true on success.
     */
    boolean forceUnpack(Context context);
}
