/*
 * Reports whether a context can no longer host activity work: true for a destroyed or finishing
 * activity, and for any non-activity context.
 */
package com.dalveren.sz.mediasdk.mediautils.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

public class ActivityUtils {

    private ActivityUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static boolean isActivityDestroy(Context context) {
        if (context instanceof Activity) {
            // isDestroyed exists only from API 17; older versions check finishing alone.
            if (Build.VERSION.SDK_INT >= 17) {
                return ((Activity) context).isDestroyed() || ((Activity) context).isFinishing();
            }
            return ((Activity) context).isFinishing();
        }
        return true;
    }
}
