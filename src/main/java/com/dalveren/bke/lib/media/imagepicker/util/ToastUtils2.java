/*
 * Holds one application Context to show short toasts from anywhere. getInstance is synchronized,
 * so concurrent first calls create one instance; later calls ignore their context argument.
 */
package com.dalveren.bke.lib.media.imagepicker.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 类描述：Toast工具类
 */

public class ToastUtils2 {

    public volatile static ToastUtils2 instance;
    public Context appContext;

    public ToastUtils2(Context context) {
        appContext = context.getApplicationContext();
    }

    public synchronized static ToastUtils2 getInstance(Context context) {
        if (instance == null) {
            instance = new ToastUtils2(context);
        }
        return instance;
    }

    public void showToast(String info) {
        if (appContext == null) {
            return;
        }
        Toast.makeText(appContext, info, Toast.LENGTH_SHORT).show();
    }
}
