/*
 * Uses one static flag so the mobile-network tip toast appears on the first call and every later
 * call does nothing.
 */
package com.dalveren.sz.mediasdk.util;

import android.content.Context;

import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.MediaResourceIds;

/**
 * Shows the toast at most once per process.
 */
public class OnceToastHelper {
    private static boolean toastShown = false;

    public static void showToastOnce(Context context) {
        if (!toastShown) {
            ToastUtils.showShortToastImportant(context, MediaResourceIds.mobileNetworkTip);
            toastShown = true;
        }
    }
}
