/*
 * Sets up the media SDK from the host's context. Logging starts first, then the process lifecycle
 * observer is registered, the performance debug view is attached and the media utilities library
 * is initialised. The context must be an Application, or the cast in the constructor throws.
 */
package com.dalveren.sz.mediasdk;

import android.app.Application;
import android.content.Context;

import com.dalveren.sdk.application.SdkApplication;
import com.dalveren.sz.mediasdk.mediautils.base.MediaUtilsSupportLibrary;
import com.dalveren.sz.mediasdk.mediautils.performance.AppPerformanceManager;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

public class MediaSDKSupportApplication extends SdkApplication {

    public final Context mContext;

    public MediaSDKSupportApplication(Context context) {
        super(context);
        mContext = context;
        MediaLog.init(context);
        MediaSDKProcessLifecycleObserver.getInstance().register();
        AppPerformanceManager.setUpDebugView((Application) context);
        MediaUtilsSupportLibrary.init(context);
    }

    public Context getApplicationContext() {
        return mContext;
    }
}
