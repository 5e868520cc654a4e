/*
 * Requests the app's permissions for the given activity 500 ms later on the main handler;
 * requestPermission only forwards to this delayed request, and the posted runnable holds the
 * activity until it runs.
 */
package com.dalveren.bke.biz.user.helper;

import android.app.Activity;

import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.utils.util.MainHandler;
import com.dalveren.bke.lib.utils.util.PermissionUtils;

public class PermissionHelper {

    public static final String TAG = "f";

    public static String getTag() {
        return TAG;
    }

    public static void requestPermissionDelayed(Activity activity) {
        MainHandler.HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                PermissionUtils.requestPermissions(activity);
                LogFacade.debug(PermissionHelper.getTag(), "initRequestPermission" + activity);
            }
        }, 500L);
    }


    public static  void requestPermission(Activity activity) {
        PermissionHelper.requestPermissionDelayed(activity);
    }
}
