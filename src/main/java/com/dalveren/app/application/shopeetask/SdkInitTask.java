/*
 * Startup task that initializes four libraries with the application in a fixed order: the toast
 * manager with its defaults, the SP logger, the media SDK and the friends module. No call takes a
 * result from an earlier one, so the order only decides which starts first.
 */
package com.dalveren.app.application.shopeetask;

import android.app.Application;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.tracking.splogger.helper.SPLoggerHelper;
import com.dalveren.design.toast.ToastManager;
import com.dalveren.friends.FriendsModule;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;

public class SdkInitTask extends BaseAppTask {

    public SdkInitTask(String name, boolean isSync, ShopeeApplication appApplication) {
        super(name, isSync, appApplication);
    }

    @Override
    protected void runTask(String tag) {
        initToast(appApplication);
        initSplogger(appApplication);
        initMediaSdk(appApplication);
        initFriends(appApplication);
    }

    private static void initToast(Application appApplication) {
        ToastManager toastManager = ToastManager.INSTANCE;
        toastManager.initializeWithDefaults(appApplication);
    }

    private static void initSplogger(ShopeeApplication appApplication) {
        SPLoggerHelper.initLogger(appApplication);
    }

    private void initMediaSdk(Application appApplication) {
        MediaSDKSupportLibrary.init(appApplication);
    }

    private void initFriends(Application appApplication) {
        FriendsModule.initWith(appApplication);
    }
}
