/*
 * Computes a preview width and height that form a 16:9 portrait box fitting the screen below the
 * status bar. When the full screen is itself exactly that shape, it uses the whole screen.
 */
package com.dalveren.sz.mediasdk.ui.util;

import android.content.Context;

import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;

public class ScreenRatioUtils {

    /**
     * Example: a 1080-wide screen with 1800 pixels below the status bar has a ratio of 1.67. The
     * width becomes 1800 * 9 / 16 = 1012 after integer division, and the height stays 1800.
     */
    public static int getPreviewWidth(Context mContext) {
        int previewWidth;
        if (isScreenRatio16x9(mContext)) {
            previewWidth = ScreenUtils.getScreenWidth(mContext);
        } else {
            int screenWidth = ScreenUtils.getScreenWidth(mContext);
            int screenHeight = ScreenUtils.getScreenHeightWithOutStatusBar(mContext);
            float ratio = (float) (screenHeight) / screenWidth;
            // 屏幕不低于 16:9 时以宽为准，否则以高为准
            if (ratio >= 1.7777778f) {
                previewWidth = screenWidth;
            } else {
                previewWidth = (screenHeight * 9) / 16;
            }
        }
        return previewWidth;
    }

    public static int getPreviewHeight(Context mContext) {
        int previewHeight;
        if (isScreenRatio16x9(mContext)) {
            previewHeight = ScreenUtils.getScreenHeight(mContext);
        } else {
            int screenWidth = ScreenUtils.getScreenWidth(mContext);
            int screenHeight = ScreenUtils.getScreenHeightWithOutStatusBar(mContext);
            float ratio = (float) (screenHeight) / screenWidth;
            if (ratio >= 1.7777778f) {
                previewHeight = (screenWidth * 16) / 9;
            } else {
                previewHeight = screenHeight;
            }
        }
        return previewHeight;
    }

    public static boolean isScreenRatio16x9(Context context) {
        // Exact integer test on the full screen size, status bar included: 1080 by 1920 passes
        // because both products are 17280.
        if (ScreenUtils.getScreenWidth(context.getApplicationContext()) * 16
                == ScreenUtils.getScreenHeight(context.getApplicationContext()) * 9) {
            return true;
        }
        return false;
    }
}
