package com.dalveren.httpdns.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The user agent sent with HTTP DNS requests: the app's package and version, then the system's
 * HTTP agent.
 */
public final class UserAgentUtils {
    private UserAgentUtils() {
    }

    public static String getUserAgent(Context context) {
        String app = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(app, 0);
            if (info.versionName != null) {
                app = app + "/" + info.versionName;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // The package name alone still identifies the app.
        }
        String system = System.getProperty("http.agent");
        return system == null || system.isEmpty() ? app : app + " " + system;
    }
}
