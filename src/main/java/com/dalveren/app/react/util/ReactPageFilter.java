/*
 * Static checks on React Native route strings: a fixed list of route regexes handed to callers, a
 * shape check for scoped routes, and video or comment screen matching after the lucky-video scope
 * is stripped.
 */
package com.dalveren.app.react.util;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class ReactPageFilter {

    private static final List<Regex> patterns =
            CollectionsKt.listOf(
                    new Regex("^@shopee-rn/shopeepay/.+"),
                    new Regex("^@shopee-rn/seller-payment/.+"),
                    new Regex("^@shopee-rn/address/.+"),
                    new Regex("^ADDRESS_LIST$"),
                    new Regex("^@shopee-rn/seller-platform/MAIN_SUB_ACCOUNT_LOGIN$"),
                    new Regex("^OPC_HOME$"),
                    new Regex("^@shopee-rn/order-processing/ORDER_DETAIL$"));

    private static final ArrayList<String> videoScreens =
            CollectionsKt.arrayListOf("HOME", "FULL_SCREEN_SINGLE_VIDEO", "FULL_SCREEN", "TRENDING_DISCOVERY");

    private static final ArrayList<String> commentScreens = CollectionsKt.arrayListOf("COMMENT");

    public static final List<Regex> getPatterns() {
        return patterns;
    }

    public static final boolean isValidRnRoute(String route) {
        if (route != null) {
            // Null and routes outside the @shopee-rn/ scope pass; scoped ones need exactly three
            // '/'-separated parts, so "@shopee-rn/address/ADDRESS_LIST" passes and
            // "@shopee-rn/address", with two parts, fails.
            if (!StringsKt.startsWith(route, "@shopee-rn/", false)
                    || StringsKt.split(route, new String[]{"/"}, false, 0).size() == 3) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    public static final boolean isVideoScreen(String route) {
        if (route == null) {
            return false;
        }

        // If the prefix is absent the route becomes empty, so a bare "HOME" is not a video screen
        // while "@shopee-rn/lucky-video/BGB_VIDEO_PAGE_1" is.
        route = StringsKt.substringAfter(route, "@shopee-rn/lucky-video/", "");

        return videoScreens.contains(route) || StringsKt.startsWith(route, "BGB_VIDEO_PAGE_", false);
    }

    public static final boolean isCommentScreen(String route) {
        if (route == null) {
            return false;
        }

        // Same stripping, so only the exact "@shopee-rn/lucky-video/COMMENT" matches.
        route = StringsKt.substringAfter(route, "@shopee-rn/lucky-video/", "");

        return commentScreens.contains(route);
    }
}
