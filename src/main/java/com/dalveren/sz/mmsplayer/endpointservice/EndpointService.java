/*
 * Singleton facade over the endpoint cache and the refresh process. Lookups and network refreshes
 * first call EndpointServiceManager.init, so the first use of either also sets up the manager when
 * the feature toggle allows it. Network and local-file refreshes run on a ThreadKit executor
 * through RxJava and only log the outcome on the main thread.
 */
package com.dalveren.sz.mmsplayer.endpointservice;

import android.text.TextUtils;

import com.dalveren.sz.mmsplayer.MmsPlayerManager;
import com.dalveren.sz.mmsplayer.endpointservice.model.EndpointCache;
import com.dalveren.sz.mmsplayer.endpointservice.network.NetWorkUtils;
import com.dalveren.sz.mmsplayer.util.MmsPlayerLogger;
import com.dalveren.sz.szthreadkit.ThreadKit;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class EndpointService implements EndpointLookup, NetworkTypeProvider {

  /**
   * volatile lets the double-checked locking in getInstance publish a fully constructed instance.
   */
  private volatile static EndpointService instance;

  private EndpointRefreshProcess fetchProcess;

  private EndpointService() {
    fetchProcess = new EndpointRefreshProcess();
  }

  public static EndpointService getInstance() {
    if (instance == null) {
      synchronized (EndpointService.class) {
        if (instance == null) {
          instance = new EndpointService();
        }
      }
    }
    return instance;
  }

  @Override
  public int getNetworkType() {
    return NetWorkUtils.getNetworkQuality();
  }

  private void initManager() {
    EndpointServiceManager.getInstance().init(MmsPlayerManager.getAppContext());
  }

  @Override
  public List<String> getEndpoints(String mediaType) {
    initManager();
    // A null or empty media type falls back to the cache's default list.
    if (TextUtils.isEmpty(mediaType)) {
      return EndpointCache.getInstance().getDefaultEndpoints(mediaType);
    }
    return EndpointCache.getInstance().getEndpointsByMediaType(mediaType);
  }

  /**
   * entry point，从网络刷新端点列表
   */
  public void refreshFromNetwork() {
    initManager();
    // Disabled while the app is in the background, through the lifecycle listener installed in
    // EndpointServiceManager.init.
    if (!EndpointServiceManager.getInstance().isEnabled()) {
      return;
    }
    // Flowable.just(0) carries a dummy value so that map can run refreshChecked on the executor;
    // the 0 passes through and is logged.
    Flowable.just(0)
        .map(new ValidateEndpointFunction(this))
        .subscribeOn(Schedulers.from(ThreadKit.getExecutor()))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(integer -> MmsPlayerLogger.logDebugTagged("", "getEndPointList " + integer), e -> {
          MmsPlayerLogger.reportException(e, "getEndPointList error");
        });
  }

  /**
   * entry point，从本地文件刷新端点列表
   */
  public void updateFromLocalFile() {
    // Unlike refreshFromNetwork, this neither checks the enabled flag nor initializes the manager.
    Flowable.just(0)
        .map(LocalFileUpdateFunction.INSTANCE)
        .subscribeOn(Schedulers.from(ThreadKit.getExecutor()))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(integer -> MmsPlayerLogger.logDebugTagged("", "updateDataWithLocalFile " + integer),
            e -> {
              MmsPlayerLogger.reportException(e, "updateDataWithLocalFile error");
            });
  }

  private Integer refreshEndpoints(Integer integer) {
    fetchProcess.startFetch();
    return integer;
  }

  /**
   * Public bridge used by ValidateEndpointFunction to reach the private refreshEndpoints; returns
   * its input unchanged.
   */
  public Integer refreshChecked(Integer integer) {
    return refreshEndpoints(integer);
  }
}
