/*
 * Coordinates endpoint refreshing. Once initialized it runs a repeating main-thread timer, listens
 * for network and app lifecycle changes, loads the saved list from file and triggers a network
 * refresh. The enabled flag, flipped by foreground and background events, gates
 * refreshFromNetwork. The fetching flag, set in init, makes later init calls return early while it
 * stays true. The timer, the network listener and foreground events all lead into
 * EndpointService.refreshFromNetwork, which calls init again on every use.
 */
package com.dalveren.sz.mmsplayer.endpointservice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalveren.sz.mmsplayer.MmsPlayerManager;
import com.dalveren.sz.mmsplayer.endpointservice.model.EndpointCache;
import com.dalveren.sz.mmsplayer.endpointservice.network.NetWorkUtils;
import com.dalveren.sz.endpoint.endpointservice.network.NetworkChangeListener;
import com.dalveren.sz.mmsplayer.endpointservice.utils.FeatureToggleUtils;
import com.dalveren.sz.mmsplayer.util.MmsPlayerLogger;

/**
 * 整个方案的总管
 */
public class EndpointServiceManager {

  private volatile static EndpointServiceManager instance;

  private EndpointService service;

  private Handler handler;

  private boolean enabled;

  private volatile boolean fetching;

  private EndpointServiceManager() {
    handler = new Handler(Looper.getMainLooper());
    enabled = true;
    fetching = false;
    // Creating the manager also creates the EndpointService singleton, whose constructor does not
    // touch the manager, so the two getInstance calls do not recurse.
    service = EndpointService.getInstance();
  }

  /**
   * 定时执行
   */
  private Runnable timerTask = new Runnable() {
    @Override
    public void run() {
      MmsPlayerLogger.logDebugTagged("EndPointServiceManager", "in timetask now");
      //执行任务
      try {
        checkAndRefresh();
        // Clears every callback on this handler, including the timer post made by startTimer,
        // before re-posting, so only one timer chain stays queued.
        handler.removeCallbacksAndMessages(null);
        // A non-positive interval ends the chain because nothing is re-posted.
        if (EndpointCache.getInstance().getRefreshInterval() > 0) {
          handler.postDelayed(timerTask, EndpointCache.getInstance().getRefreshInterval());
        }
      } catch (Throwable threadPoolTimerException) {
        MmsPlayerLogger.reportException(threadPoolTimerException, "timerTask exception");
      }
    }
  };

  private void checkAndRefresh() {
    long diff = System.currentTimeMillis() - EndpointCache.getInstance().getUpdateTime();
    MmsPlayerLogger.logDebugTagged("EndPointServiceManager",
        "doCheckJob " + diff + "," + EndpointCache.getInstance().getRefreshInterval());
    // Example: with an interval of 600000 ms and data last updated 700000 ms ago, diff 700000 >
    // 600000 starts a refresh; at diff 500000 nothing happens.
    if (diff > EndpointCache.getInstance().getRefreshInterval()) {
      service.refreshFromNetwork();
    }
  }

  public static EndpointServiceManager getInstance() {
    if (instance == null) {
      synchronized (EndpointServiceManager.class) {
        if (instance == null) {
          instance = new EndpointServiceManager();
        }
      }
    }
    return instance;
  }

  private void startTimer() {
    MmsPlayerLogger.logDebugTagged("EndPointServiceManager", "startTimer");
    if (EndpointCache.getInstance().getRefreshInterval() > 0) {
      handler.postDelayed(timerTask, EndpointCache.getInstance().getRefreshInterval());
    }
  }

  /**
   * entry point
   */
  public void init(Context context) {
    // Returns early once a previous init has set fetching or when the feature toggle is off;
    // because refreshFromNetwork calls init each time, this early return is the usual path.
    if (isFetching() || !FeatureToggleUtils.isEndpointToggleEnabled()) {
      return;
    }
    if (fetching) {
      // fetching，返回nothing
      return;
    }
    fetching = true;
    initEndpointService(context);
    // Replaces any listener on MmsPlayerManager; from here on, background disables network
    // refreshes and foreground re-enables them and refreshes at once.
    MmsPlayerManager.setListener(new MmsPlayerManager.LifecycleListener() {
      @Override
      public void onForeground() {
        EndpointServiceManager.getInstance().setEnabled(true);
        EndpointService.getInstance().refreshFromNetwork();
      }

      @Override
      public void onBackground() {
        EndpointServiceManager.getInstance().setEnabled(false);
      }
    });
  }

  public Context getContext() {
    return MmsPlayerManager.getAppContext();
  }


  public void initEndpointService(Context context) {
    // Only the first timer post happens here; timerTask re-posts itself afterwards.
    startTimer();
    //注册网络中断回调
    MmsPlayerLogger.logDebugTagged("EndPointServiceManager", "initGetEndService start");
    NetWorkUtils.registerListener(new NetworkChangeListener() {
      @Override
      public void onNetworkChanged() {
        MmsPlayerLogger.logDebugTagged("EndPointServiceManager",
            "onNetworkChange " + NetWorkUtils.isNetworkConnected());
        // Refreshes only when connectivity has come back, not when it was lost.
        if (NetWorkUtils.isNetworkConnected()) {
          service.refreshFromNetwork();
        }
      }
    });
    // The file load is submitted before the network refresh; both run on ThreadKit executor
    // threads.
    service.updateFromLocalFile();
    service.refreshFromNetwork();
  }

  public boolean isEnabled() {
    return enabled;
  }

  public boolean isFetching() {
    return fetching;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public void setFetching(boolean fetching) {
    this.fetching = fetching;
  }
}
