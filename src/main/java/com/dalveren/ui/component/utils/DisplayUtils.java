/*
 * Converts dp and sp to pixels, rounding by adding 0.5 before truncating: 11dp at density 1.5 is
 * 16.5 + 0.5, giving 17 px.
 */
package com.dalveren.ui.component.utils;

import android.content.Context;
import android.content.res.Resources;

public class DisplayUtils {

    public static int dpToPx(Context context, float dp){
        return (int) (dp * getDensity(context) + 0.5f);
    }

    public static float getDensity(Context context){
        return context.getResources().getDisplayMetrics().density;
    }

    public static int spToPx(float sp) {
        return (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
