/*
 * Stand-in for the GPNS push client (package com.ixtefen.android.gpns), which no registry serves and whose
 * push service cannot be reached. A token request is recorded and answered with no token: the app's token
 * receiver is never called, so the app registers no GPNS token (as when the service is down). stop() ends the
 * request.
 */
package com.ixtefen.android.gpns.external;

import android.content.Context;
import android.util.Log;

import com.ixtefen.android.gpns.utility.CONSTANT;

public class ServiceManager {
    private static final String TAG = "GPNS";
    private static boolean requesting;
    private final Context context;

    public ServiceManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public void requestToken() {
        synchronized (ServiceManager.class) {
            requesting = true;
        }
        Log.w(TAG, "no push service: no token for app " + CONSTANT.CONFIG.PUSH_ID + " ("
                + (CONSTANT.CONFIG.PUSH_PACKAGE != null ? CONSTANT.CONFIG.PUSH_PACKAGE : context.getPackageName())
                + ")");
    }

    public void stop() {
        synchronized (ServiceManager.class) {
            if (requesting) {
                Log.i(TAG, "token request stopped");
            }
            requesting = false;
        }
    }
}
