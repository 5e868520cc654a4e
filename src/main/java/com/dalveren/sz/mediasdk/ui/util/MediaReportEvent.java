/*
 * Keeps one shared report map of device, app and user fields and sends tracking events built from
 * it. The singleton is created lazily from the application context, and construction fills the
 * fixed fields once. Each reportEvent call then refreshes the network type before an event creator
 * builds its message and the tracker sends it.
 */
package com.dalveren.sz.mediasdk.ui.util;

import android.content.Context;
import android.os.Build;

import com.dalveren.livetechtrackreport.LiveTechTracker;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.SdkModules;
import com.dalveren.sdk.modules.app.application.ApplicationModule;
import com.dalveren.sdk.modules.app.application.AppConfig;
import com.dalveren.sdk.modules.app.userinfo.UserInfoProvider;
import com.dalveren.sdk.modules.app.userinfo.UserSession;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.sztrackingkit.util.TrackingDeviceUtil;
import com.dalveren.videorecorder.report.SSZVideoRecorderReportMap;
import com.dalveren.videorecorder.report.creator.SSZAbstractVideoEventCreator;
import com.squareup.wire.Message;

public class MediaReportEvent {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile MediaReportEvent instance;

    private Context context;
    private SSZVideoRecorderReportMap reportMap;

    private MediaReportEvent(Context context) {
        this.context = context;
        this.reportMap = new SSZVideoRecorderReportMap();
        fillReportParams();
    }

    public static MediaReportEvent getInstance() {
        if (instance == null) {
            synchronized (MediaReportEvent.class) {
                if (instance == null) {
                    instance = new MediaReportEvent(MediaSDKSupportLibrary.get().getApplicationContext());
                }
            }
        }

        return instance;
    }

    /**
     * If the SDK modules, user info, application module, session or config is missing, the method
     * returns and leaves the map without all of these entries; it runs only from the constructor,
     * so it is not retried.
     */
    private void fillReportParams() {
        SdkModules modules = ShopeeSdk.getModules();
        if (modules == null) {
            return;
        }

        UserInfoProvider userInfoProvider = modules.getUserInfo();
        ApplicationModule appModule = modules.getApplication();

        if (userInfoProvider == null || appModule == null) {
            return;
        }

        UserSession userSession = userInfoProvider.getUserSession();
        AppConfig appConfig = appModule.getAppConfig();

        if (userSession == null || appConfig == null) {
            return;
        }

        reportMap.putLong(0, userSession.getRoleId());
        reportMap.putString(0, appConfig.getAppVersion());
        reportMap.putString(1, Build.BRAND + Build.MODEL);
        reportMap.putInteger(1, 0);
        reportMap.putString(2, appConfig.getRegion());
        reportMap.putString(3, appConfig.getAppId());
        // Integer slot 2 starts at 0 and is overwritten with the current network type on every
        // reportEvent call.
        reportMap.putInteger(2, 0);
        reportMap.putString(5, appConfig.getAppKey());
        reportMap.putString(7, "2.14.1");
        reportMap.putLong(3, 0L);
        reportMap.putLong(4, 0L);
        reportMap.putInteger(5, 2);
        reportMap.putInteger(6, 0);
        reportMap.putString(8, "");
    }

    public SSZVideoRecorderReportMap getReportMap() {
        return reportMap;
    }

    public void reportEvent(final SSZAbstractVideoEventCreator eventCreator) {
        if (eventCreator == null) return;
        try {
            // Refreshed before each build so that every event carries the network type at send
            // time.
            reportMap.putInteger(2, (TrackingDeviceUtil.getNetworkType(MediaSDKSupportLibrary.get().getApplicationContext())));
            Message message = eventCreator.buildEvent(0);
            LiveTechTracker.getInstance(context).reportMessage(message);
        } catch (Exception e) {
            MediaLog.e("SSZMediaReportEvent", "error message : " + e.getMessage());
        }
    }
}
