/*
 * Chooses a 16:9 portrait layout that fits the screen: the UI keeps the screen width and takes
 * width*16/9 as its height. The code then decides whether the status bar and a bottom function
 * area stay in use, so that the smallest non-negative height is left over. Both calculate methods
 * run the same steps: resolve the status bar height, add it on notch devices, search the keep/drop
 * combinations, fall back to a full-height region when none fits, then split the spare height and
 * set the top margin. The WithCancel and WithoutCancel wrappers pass a 78 dp bottom area.
 */
package com.dalveren.sz.mediasdk.util;

import android.app.Activity;

import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.NotchAdapterHelper;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchProperty;

public class AdaptRegionUtils {
    /**
     * Returns a new region on each call. property is dereferenced at once, so it must not be null.
     * cancelFullScreen only matters when the chosen layout drops the status bar.
     */
    public static AdaptRegion calculateAdaptRegion(Activity activity, int functionBottomHeight, NotchProperty property, boolean cancelFullScreen) {
        int screenWidth = ScreenUtils.getScreenWidth(activity);
        int screenHeight = ScreenUtils.getScreenHeight(activity);
        int statusBarHeight = property.getStatusBarHeight();
        // A zero from the property falls back first to its notch height, then to the height
        // ScreenUtils reports for the activity.
        if (statusBarHeight == 0) {
            statusBarHeight = property.geNotchHeight();
        }

        if (statusBarHeight == 0) {
            statusBarHeight = ScreenUtils.getStatusBarHeight(activity);
        }

        // Only notch devices add the status bar height to the screen height, so on those the
        // search below measures against the taller value.
        if (property.isNotch()) {
            screenHeight += statusBarHeight;
        }

        // Integer division truncates; a 1080 px wide screen gives 1080*16/9 = 1920.
        int uiHeight = screenWidth * 16 / 9;
        AdaptRegion region = new AdaptRegion();
        region.setStatusBarHeight(statusBarHeight);
        region.setMarginTop(0);
        region.setFunctionBottomHeight(functionBottomHeight);
        int minRemain = Integer.MAX_VALUE;

        // Try every combination of leaving out the status bar and the bottom function area,
        // keeping the one with the smallest non-negative leftover height.
        for (int skipStatusBar = 0; skipStatusBar <= 1; skipStatusBar++) {
            for (int skipBottom = 0; skipBottom <= 1; skipBottom++) {
                // Example, after any notch adjustment: height 2340, status bar 80, bottom 234, UI
                // 1920. In loop order the remains are 420, 186, 340 and 106. Each smaller
                // non-negative value replaces the previous pick, so 106 wins and both areas are
                // dropped. Because the test is strict, equal remains keep the earlier combination.
                int remain = screenHeight - skipStatusBar * statusBarHeight - skipBottom * functionBottomHeight - uiHeight;
                if (Math.abs(remain) < minRemain && remain >= 0) {
                    region.setUseStatusBar(skipStatusBar == 0);
                    region.setUseFunctionBottom(skipBottom == 0);
                    region.setFunctionBottomHeight(functionBottomHeight);
                    region.setUiHeight(uiHeight);
                    region.setUiWidth(screenWidth);
                    minRemain = remain;
                }
            }
        }

        // Zero is read as "no combination fitted". On a 1080 x 1800 screen even the full 1800 is
        // short of 1920, so the UI takes the whole height and a width of 1012 (1800*9/16), with
        // both areas kept.
        if (region.getUiHeight() == 0) {
            region.setUseStatusBar(true);
            region.setUseFunctionBottom(true);
            region.setUiHeight(screenHeight);
            region.setUiWidth(screenHeight * 9 / 16);
        }

        // Only a dropped status bar is taken out here, not the bottom height. In the 2340 example
        // the leftover is 420 - 80 = 340.
        int leftover = screenHeight - region.getUiHeight();
        if (!region.isUseStatusBar()) {
            leftover -= statusBarHeight;
        }

        if (region.isUseFunctionBottom()) {
            region.setRemainHeight(leftover);
        } else {
            // When the bottom area is dropped, the spare height becomes its height instead (340 in
            // that example) and nothing is left over.
            region.setFunctionBottomHeight(leftover);
            region.setRemainHeight(0);
        }

        // Full screen is cancelled only when the status bar is dropped and the caller asked for
        // it. Otherwise marginTop stays 0 unless a notch device keeps the status bar.
        if (!region.isUseStatusBar()) {
            if (cancelFullScreen) {
                NotchAdapterHelper.cancelFullScreen(activity);
            }

            region.setMarginTop(0);
            return region;
        } else {
            if (property.isNotch()) {
                region.setMarginTop(property.getMarginTop());
            }

            return region;
        }
    }

    /**
     * Converts 78 dp to pixels for the bottom area and never cancels full screen.
     */
    public static AdaptRegion calculateAdaptRegionWithoutCancel(Activity activity, NotchProperty property) {
        return calculateAdaptRegion(activity, ScreenUtils.dip2px(activity, 78), property, false);
    }

    /**
     * Same steps as calculateAdaptRegion, except that useStatusBar fixes the status bar choice and
     * full screen is never cancelled. The fallback branch still forces the status bar on.
     */
    public static AdaptRegion calculateAdaptRegionAlt(Activity activity, int functionBottomHeight, NotchProperty property, boolean useStatusBar) {
        int screenWidth = ScreenUtils.getScreenWidth(activity);
        int screenHeight = ScreenUtils.getScreenHeight(activity);
        int statusBarHeight = property.getStatusBarHeight();
        if (statusBarHeight == 0) {
            statusBarHeight = property.geNotchHeight();
        }

        if (statusBarHeight == 0) {
            statusBarHeight = ScreenUtils.getStatusBarHeight(activity);
        }

        if (property.isNotch()) {
            screenHeight += statusBarHeight;
        }

        int uiHeight = screenWidth * 16 / 9;
        AdaptRegion region = new AdaptRegion();
        region.setMarginTop(0);
        region.setStatusBarHeight(statusBarHeight);
        region.setFunctionBottomHeight(functionBottomHeight);
        int minRemain = Integer.MAX_VALUE;
        int skipStatusBar = !useStatusBar ? 1 : 0;

        // The status bar choice is fixed; only try with and without the bottom function area.
        for (int skipBottom = 0; skipBottom <= 1; skipBottom++) {
            int remain = screenHeight - skipStatusBar * statusBarHeight - skipBottom * functionBottomHeight - uiHeight;
            if (Math.abs(remain) < minRemain && remain >= 0) {
                // (skipStatusBar ^ 1) != 0 holds exactly when skipStatusBar is 0, so this records
                // the caller's useStatusBar.
                region.setUseStatusBar((skipStatusBar ^ 1) != 0);
                region.setUseFunctionBottom(skipBottom == 0);
                region.setFunctionBottomHeight(functionBottomHeight);
                region.setUiHeight(uiHeight);
                region.setUiWidth(screenWidth);
                minRemain = remain;
            }
        }

        if (region.getUiHeight() == 0) {
            region.setUseStatusBar(true);
            region.setUseFunctionBottom(true);
            region.setUiHeight(screenHeight);
            region.setUiWidth(screenHeight * 9 / 16);
        }

        int leftover = screenHeight - region.getUiHeight();
        if (!region.isUseStatusBar()) {
            leftover -= statusBarHeight;
        }

        if (region.isUseFunctionBottom()) {
            region.setRemainHeight(leftover);
        } else {
            region.setFunctionBottomHeight(leftover);
            region.setRemainHeight(0);
        }

        if (!region.isUseStatusBar()) {
            region.setMarginTop(0);
            return region;
        } else {
            if (property.isNotch()) {
                region.setMarginTop(property.getMarginTop());
            }

            return region;
        }
    }

    /**
     * Uses the same 78 dp bottom area as calculateAdaptRegionWithoutCancel, but passes true, so a
     * layout without the status bar cancels full screen.
     */
    public static AdaptRegion calculateAdaptRegionWithCancel(Activity activity, NotchProperty property) {
        return calculateAdaptRegion(activity, ScreenUtils.dip2px(activity, 78), property, true);
    }
}
