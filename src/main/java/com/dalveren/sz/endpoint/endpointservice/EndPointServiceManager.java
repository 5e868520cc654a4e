/*
 * Schedules and drives endpoint refreshes. scheduleServiceCheck waits ten seconds, and on the
 * first run while serviceOn is false it loads the local file, starts a periodic main-thread timer,
 * registers for network changes and installs the app-state listener on EndPointManager. The timer
 * and the foreground handler compare the age of the cached data (pull_time is in seconds) with the
 * cache interval or the data's ttl. When the data is too old, they ask EndPointProvider for a
 * fresh fetch. Cache updates come back through the listener set on EndPointCache, which restarts
 * the timer, and going to the background stops it.
 */
package com.dalveren.sz.endpoint.endpointservice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalveren.shopeexlog.config.ShopeeLog;
import com.dalveren.sz.endpoint.EndPointManager;
import com.dalveren.sz.endpoint.endpointservice.model.EndPointCache;
import com.dalveren.sz.endpoint.endpointservice.model.EndPointData;
import com.dalveren.sz.endpoint.endpointservice.network.NetWorkUtils;
import com.dalveren.sz.endpoint.endpointservice.network.NetworkChangeListener;

public class EndPointServiceManager {

    /**
     * Main-thread handler that holds only timerTask posts, so endTimer can clear everything on it.
     */
    private Handler handler;
    private volatile boolean serviceOn = false;
    private volatile static EndPointServiceManager instance = null;
    private EndPointProvider endPointProvider;
    /**
     * Starts true; EndPointProvider.retryGetEndPoint reads it and skips fetches while false.
     */
    private boolean inForeground = true;
    /**
     * The first onForeground after setup is ignored, because initGetEndService has already loaded
     * the file and started the timer. An onBackground before it clears this flag.
     */
    private boolean firstLaunch = true;

    private EndPointServiceManager() {
        handler = new Handler(Looper.getMainLooper());
        endPointProvider = EndPointProvider.getInstance();
    }

    public static EndPointServiceManager getInstance() {
        if (instance == null) {
            synchronized (EndPointServiceManager.class) {
                if (instance == null) {
                    instance = new EndPointServiceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs the check, then clears the handler and reposts itself, so at most one tick is pending.
     * An interval of zero or less stops the repeats. After a caught throwable no repost happens,
     * and ticks resume only when startTimer runs again.
     */
    private Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            ShopeeLog.info("EndPointServiceManager", "in timetask now");
            try {
                doCheckJob();
                handler.removeCallbacksAndMessages(null);
                if (EndPointCache.getInstance().getIntervalTime() > 0) {
                    handler.postDelayed(timerTask, EndPointCache.getInstance().getIntervalTime());
                }
            } catch (Throwable th) {
                ShopeeLog.info("EndPointServiceManager", "timerTask exception");
            }
        }
    };

    /**
     * Example: pull_time 1,000 s gives lastTime 1,000,000 ms; at now 1,060,000 ms the age is
     * 60,000, which exceeds an interval of 30,000 and triggers a fetch. With no cached data,
     * lastTime stays 0, so the age equals the current epoch millis and exceeds any realistic
     * interval.
     */
    private void doCheckJob() {
        long checkPeriod = 0;
        long lastTime = 0;
        if (EndPointCache.getInstance().getEndPointData() != null)
            lastTime = EndPointCache.getInstance().getEndPointData().pull_time * 1000L;

        checkPeriod = System.currentTimeMillis() - lastTime;
        ShopeeLog.info("EndPointServiceManager", "doCheckJob " + checkPeriod + "," + EndPointCache.getInstance().getIntervalTime());
        if (checkPeriod > EndPointCache.getInstance().getIntervalTime()) {

            endPointProvider.resetRetryCount();
            endPointProvider.retryGetEndPoint();
        }

    }

    public void scheduleServiceCheck() {

        // A separate handler, so endTimer clearing the shared handler cannot cancel this pending
        // setup.
        Handler checkHandler = new Handler(Looper.getMainLooper());
        checkHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ShopeeLog.info("EndPointServiceManager", "checkServiceOn");
                // Each init schedules its own runnable, but all run on the main thread, so only
                // the first finds serviceOn false and does the setup.
                if (!isServiceOn()) {

                    ShopeeLog.info("EndPointServiceManager", "checkServiceOn 2");
                    setServiceOn(true);
                    initGetEndService(EndPointManager.getContext());

                    EndPointManager.setListener(new EndPointManager.AppStateListener() {
                        @Override
                        public void onForeground() {
                            EndPointServiceManager.getInstance().setInForeground(true);
                            if ( !firstLaunch ) {
                                EndPointData data = EndPointCache.getInstance().getEndPointData();
                                // Missing data counts as stale
                                long checkPeriod = data != null ? System.currentTimeMillis() - data.pull_time*1000L : 0L;
                                // The age is in milliseconds and compared directly with ttl; for
                                // example, data pulled two hours ago with ttl 3,600,000 is
                                // refetched, if the device is online.
                                if ( data == null || checkPeriod > data.ttl ) {
                                    if ( NetWorkUtils.isNetworkConnected() ) {
                                        endPointProvider.resetRetryCount();
                                        endPointProvider.retryGetEndPoint();
                                    }

                                }
                                ShopeeLog.info("EndPointServiceManager", "onInForeground 1");
                                // Restarts the periodic check that onBackground stopped.
                                startTimer();
                            } else {
                                firstLaunch = false;
                            }

                        }

                        @Override
                        public void onBackground() {
                            ShopeeLog.info("EndPointServiceManager", "onInBackground 1");
                            EndPointServiceManager.getInstance().setInForeground(false);
                            firstLaunch = false;
                            endTimer();
                        }
                    });
                }
            }
        }, 10 * 1000);

    }

    private void startTimer() {
        ShopeeLog.info("EndPointServiceManager", "startTimer： " + EndPointCache.getInstance().getIntervalTime());
        if (EndPointCache.getInstance().getIntervalTime() > 0) {
            handler.postDelayed(timerTask, EndPointCache.getInstance().getIntervalTime());
        }

    }

    private void endTimer() {
        ShopeeLog.info("EndPointServiceManager", "endTimer： ");
        handler.removeCallbacksAndMessages(null);
    }

    public Context getContext() {
        return EndPointManager.getContext();
    }

    public void initGetEndService(Context context) {

        EndPointCache.getInstance().setListener(new EndPointNetClient.ResultCallback() {
            @Override
            public void onSuccess(int source, EndPointData data) {
                // Source -1 is the saved-file load. If it produced nothing and the device is
                // online, a fetch starts; doCheckJob may then fetch again if the data is stale,
                // and the timer restarts either way.
                if ( source == -1 ) {
                    ShopeeLog.info("EndPointServiceManager", "onEndPointGetSuc");
                    endTimer();
                    if ( data == null && NetWorkUtils.isNetworkConnected() ) {
                        endPointProvider.resetRetryCount();
                        endPointProvider.retryGetEndPoint();
                    }
                    doCheckJob();
                    startTimer();
                } else {
                    ShopeeLog.info("EndPointServiceManager", "onEndPointGetSuc 1");
                    // For network data, only the timer restarts, so the next tick waits a full
                    // interval from the new data.
                    endTimer();
                    startTimer();
                }
            }

            @Override
            public void onFail(int code) {
            }
        });
        // The file loads asynchronously; its result comes back through the cache listener set
        // above.
        endPointProvider.updateFromLocalFile();
        ShopeeLog.info("EndPointServiceManager", "startTimer 1");
        // Uses whatever interval the cache holds before the file load finishes; the listener
        // restarts the timer once the load lands.
        startTimer();

        ShopeeLog.info("EndPointServiceManager", "initGetEndService start");

        NetWorkUtils.registerNetworkListener(new NetworkChangeListener() {
            @Override
            public void onNetworkChanged() {

                ShopeeLog.info("EndPointServiceManager", "onNetworkChange " + NetWorkUtils.isNetworkConnected());
                // A reconnect triggers a fetch whatever the age of the cached data.
                if ( NetWorkUtils.isNetworkConnected() ){
                    endPointProvider.resetRetryCount();
                    endPointProvider.retryGetEndPoint();
                }

            }
        });


    }


    public EndPointData getEndPoint() {
        if (endPointProvider != null) {
            return endPointProvider.getEndPoint();
        }
        return null;
    }

    public boolean isServiceOn() {
        return serviceOn;
    }

    public void setServiceOn(boolean serviceOn) {
        this.serviceOn = serviceOn;
    }

    public boolean isInForeground() {
        return inForeground;
    }

    public void setInForeground(boolean inforegound) {
        this.inForeground = inforegound;
    }

}
