/*
 * Keeps one process-wide report map whose header fields are filled once from the host's user and
 * app info, and sends video events built by caller-supplied creators through TrackReportManager.
 * getInstance creates the single instance lazily with the application context, and the constructor
 * fills the header before the instance is assigned to the static field. reportEvent refreshes the
 * network type in the map, builds the message and passes it to the report manager. Callers can
 * also reach the same map through getVideoReportMap.
 */
package com.dalveren.sz.mediasdk.ui.uti;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Keep;

import com.dalveren.app.sdk.modules.UserInfoModuleImpl;
import com.dalveren.livetechtrackreport.TrackReportManager;
import com.dalveren.sdk.SdkRegistry;
import com.dalveren.sdk.modules.ModuleProvider;
import com.dalveren.sdk.modules.app.application.AppInfo;
import com.dalveren.sdk.modules.app.application.ApplicationModule;
import com.dalveren.sdk.modules.app.userinfo.UserInfo;
import com.dalveren.sdk.modules.app.userinfo.UserInfoModule;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.mediautils.utils.log.Logger2;
import com.dalveren.sz.sztrackingkit.util.NetworkUtils;
import com.dalveren.videorecorder.report.SSZVideoRecorderReportMap;
import com.dalveren.videorecorder.report.creator.SSZAbstractVideoEventCreator;
import com.squareup.wire.Message;

@Keep
public class SSZMediaReportHelper {

    public static final String TAG = "SSZMediaReportEvent";
    /**
     * Being volatile, together with the second null check inside the lock, lets getInstance create
     * at most one instance even when threads race.
     */
    private static volatile SSZMediaReportHelper sszMediaReportHelper;
    private Context mContext;
    private SSZVideoRecorderReportMap mVideoRecorderReportMap;

    /**
     * Private, so the only way to get an instance is getInstance, which supplies the application
     * context.
     */
    private SSZMediaReportHelper(Context context) {
        mContext = context;
        mVideoRecorderReportMap = new SSZVideoRecorderReportMap();
        initHeader();
    }

    public static SSZMediaReportHelper getInstance() {
        if (sszMediaReportHelper == null) {
            synchronized (SSZMediaReportHelper.class) {
                if (sszMediaReportHelper == null) {
                    sszMediaReportHelper = new SSZMediaReportHelper(MediaSDKSupportLibrary.get().getApplicationContext());
                }
            }
        }
        return sszMediaReportHelper;
    }

    /**
     * Header values are written only when the module registry, both the user and application
     * modules, and the app info are all present; otherwise the map gets none of these entries and
     * no error is raised.
     */
    private void initHeader() {
        ModuleProvider mHostAppInfo = SdkRegistry.modules;
        if (mHostAppInfo != null) {
            UserInfoModule userModule = mHostAppInfo.userInfoModule;
            ApplicationModule appModule = mHostAppInfo.applicationModule;
            if (userModule != null && appModule != null) {
                // The user module is cast to UserInfoModuleImpl, so a module of another type
                // throws ClassCastException here, inside the constructor.
                UserInfo userInfo = ((UserInfoModuleImpl) userModule).getUserInfo();
                AppInfo appInfo = appModule.getAppInfo();
                if (appInfo != null) {
                    mVideoRecorderReportMap.putLong(0, userInfo.userId);
                    mVideoRecorderReportMap.putString(0, appInfo.deviceId);
                    mVideoRecorderReportMap.putString(1, Build.BRAND + Build.MODEL);
                    mVideoRecorderReportMap.putInteger(1, 0);
                    mVideoRecorderReportMap.putString(2, appInfo.clientIp);
                    mVideoRecorderReportMap.putString(3, appInfo.language);
                    // This starting 0 holds only until the first reportEvent, which overwrites the
                    // same integer key.
                    mVideoRecorderReportMap.putInteger(2, 0);
                    mVideoRecorderReportMap.putString(5, appInfo.sessionId);
                    mVideoRecorderReportMap.putString(7, "3.5.2");
                    mVideoRecorderReportMap.putLong(3, 0L);
                    mVideoRecorderReportMap.putLong(4, 0L);
                    mVideoRecorderReportMap.putInteger(5, 2);
                    mVideoRecorderReportMap.putInteger(6, 0);
                    mVideoRecorderReportMap.putString(8, "");
                }
            }
        }
    }

    /**
     * A null creator is ignored without notice; any exception from the network lookup, the build
     * or the report is caught and logged under TAG, so a failed report never reaches the caller.
     */
    public void reportEvent(SSZAbstractVideoEventCreator sszAbstractVideoEventCreator) {
        if (sszAbstractVideoEventCreator != null) {
            try {
                // refresh the network type before each report
                mVideoRecorderReportMap.putInteger(2, NetworkUtils.getNetworkType(
                        MediaSDKSupportLibrary.get().getApplicationContext()));
                Message message = sszAbstractVideoEventCreator.buildEvent(0);
                // Uses the report manager for the application context stored at construction.
                TrackReportManager.getInstance(mContext).report(message);
            } catch (Exception e) {
                Logger2.error(TAG, "error message : " + e.getMessage());
            }
        }
    }

    /**
     * Returns the same map instance that initHeader filled and reportEvent updates, not a copy.
     */
    public SSZVideoRecorderReportMap getVideoReportMap() {
        return mVideoRecorderReportMap;
    }

}
