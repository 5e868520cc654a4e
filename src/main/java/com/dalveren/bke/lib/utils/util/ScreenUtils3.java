/*
 * Reports the display size in pixels. The first pair reads the system Resources display metrics
 * and needs no Context, while the "real" pair queries the default display through WindowManager.
 */
package com.dalveren.bke.lib.utils.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

public final class ScreenUtils3 {

    //屏幕高度
    public static int getScreenHeight(){
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
    //屏幕宽度
    public static int getScreenWidth(){
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    //屏幕真实高度，低版本退化为可用高度
    public static int getRealScreenHeight(Context context){
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        // getRealSize includes system decoration areas and exists from API 17, so older versions
        // fall back to getSize, which leaves them out.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            windowManager.getDefaultDisplay().getRealSize(point);
        }else{
            windowManager.getDefaultDisplay().getSize(point);
        }
        return point.y;
    }

    //屏幕真实宽度，低版本退化为可用宽度
    public static int getRealScreenWidth(Context context){
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            windowManager.getDefaultDisplay().getRealSize(point);
        }else{
            windowManager.getDefaultDisplay().getSize(point);
        }
        // Same lookup as getRealScreenHeight, but returns the horizontal size.
        return point.x;
    }
}
