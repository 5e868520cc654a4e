/*
 * Resolves theme attributes to colors, drawables or resource ids, and keeps one lazily loaded
 * theme color in a static cache.
 */
package com.dalveren.ui.component.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

import com.dalveren.uicomponent.AttrIds;

public class AttrUtils {

    /**
     * Holds the color resolved from AttrIds.themeColor; 0 means not loaded yet, so a theme whose
     * color resolves to 0 is resolved again on every call.
     */
    private static volatile int cachedAttrId;

    public static int getCachedAttrId(Context context) {
        if(cachedAttrId == 0) {
            loadCachedAttrId(context);
        }

        return cachedAttrId;
    }
    public static int resolveColor(Context context, int attr){
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        Resources res = context.getResources();
        try{
            theme.resolveAttribute(attr, typedValue, true);
            // A color set directly in the theme rather than by reference leaves resourceId at 0,
            // and looking up id 0 throws, which the catch turns into 0.
            return ResourcesCompat.getColor(res, typedValue.resourceId, null);
        }catch(Exception e){
            e.printStackTrace();
            return 0;
        }
    }

    public static Drawable getDrawableAttr(Context ctx, int attr) {
        Resources res = ctx.getResources();
        int resId = resolveResourceId(ctx, attr);
        return resId > 0 ? ResourcesCompat.getDrawable(res, resId, null) : null;
    }

    public static int resolveResourceId(Context context, int attr){
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        try{
            theme.resolveAttribute(attr, typedValue, true);
            // When resolveAttribute finds nothing, the fresh TypedValue keeps resourceId 0, which
            // getDrawableAttr treats as no drawable.
            return typedValue.resourceId;
        }catch(Exception e){
            e.printStackTrace();
            return 0;
        }
    }

    private static synchronized void loadCachedAttrId(Context context) {
        cachedAttrId = resolveColor(context, AttrIds.themeColor);
    }
}
