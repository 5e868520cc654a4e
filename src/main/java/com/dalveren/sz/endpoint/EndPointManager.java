/*
 * Holds the application context and a single app-state listener as static state for the endpoint
 * module. init stores the context, starts tracking and asks the service manager to schedule its
 * delayed check, logging and swallowing any throwable. Foreground and background events are
 * forwarded to whichever listener is set and are dropped while none is set; the service manager
 * installs that listener only when its delayed check runs.
 */
package com.dalveren.sz.endpoint;

import android.app.Application;
import android.content.Context;

import com.dalveren.shopeexlog.config.ShopeeLog;
import com.dalveren.sz.endpoint.endpointservice.EndPointServiceManager;
import com.dalveren.sz.ssztracking.SSZTracker;

public class EndPointManager {

    static private AppStateListener listener;
    /**
     * Sent as the version field of every endpoint request body built by EndPointFetchProcess.
     */
    static private int sdkVersion = 101;
    static private Context context;

    public static Context getContext(){
        return context;
    }

    public static int getVersion(){
        return sdkVersion;
    }

    static synchronized public void init(Application application) {
        try {
            ShopeeLog.info("MmsPlayerLibrary", "initWith");
            // Stored before scheduling the check, because the scheduled work, the local store and
            // the net client all read it back through getContext.
            context = application;
            SSZTracker.init(application);

            EndPointServiceManager.getInstance().scheduleServiceCheck();

        } catch (Throwable th) {
            ShopeeLog.info("MmsPlayerLibrary", "initWith error");
        }


    }

    public interface AppStateListener{
        void onForeground();
        void onBackground();
    }


    public static void onAppBackground() {

        if (listener != null) {
            ShopeeLog.info("MmsPlayerLibrary", "onAppInBackground in MmsPlayerLibrary");
            listener.onBackground();
        }

    }


    public static void onAppForeground() {
        if (listener != null) {
            ShopeeLog.info("MmsPlayerLibrary", "onAppInForeground in MmsPlayerLibrary");
            listener.onForeground();

        }
    }

    /**
     * Replaces any previous listener; only one receives app-state events.
     */
    public static void setListener(EndPointManager.AppStateListener listener) {
        EndPointManager.listener = listener;
    }

}
