/*
 * Looks up strings and colors by resource id through the given context's Resources.
 */
package com.dalveren.shopeepaysdk.livenesscheck.util;

import android.content.Context;

public class ResourceUtils {

    public static String getStringById(Context context, int id) {
        return context.getResources().getString(id);
    }

    public static int getColorById(Context context, int id) {
        return context.getResources().getColor(id);
    }

}
