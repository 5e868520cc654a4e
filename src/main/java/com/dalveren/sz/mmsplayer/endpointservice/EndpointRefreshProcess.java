/*
 * Decides whether to fetch the endpoint list and handles the result. A good response is written to
 * the in-memory cache and then to a local file on a ThreadKit executor. An HTTP failure schedules
 * another attempt one minute later on the main-thread handler. A fetch is skipped when the cache
 * is still valid and the network is up, or when the cache's needRefresh flag shows a request
 * already running. Starting a fetch removes every pending retry posted to this handler.
 */
package com.dalveren.sz.mmsplayer.endpointservice;

import android.os.Handler;
import android.os.Looper;

import com.dalveren.sz.mmsplayer.endpointservice.model.EndpointCache;
import com.dalveren.sz.mmsplayer.endpointservice.model.proto.GetEndpointRsp;
import com.dalveren.sz.mmsplayer.endpointservice.network.NetWorkUtils;
import com.dalveren.sz.mmsplayer.endpointservice.utils.PbFileUtils;
import com.dalveren.sz.mmsplayer.util.MmsPlayerLogger;
import com.dalveren.sz.szhttp.HttpError;
import com.dalveren.sz.szthreadkit.ThreadKit;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class EndpointRefreshProcess {

  private EndpointNetClient client;

  private Handler handler;

  public EndpointRefreshProcess() {
    this.handler = new Handler(Looper.getMainLooper());
    this.client = new EndpointNetClient();
  }

  private void cacheData(GetEndpointRsp rsp) {
    PbFileUtils.writeToFile(rsp.data);
  }

  private void storeData(GetEndpointRsp rsp) {
    // Stamps the data with the current wall-clock time.
    EndpointCache.getInstance()
        .updateMemoryData(System.currentTimeMillis(), rsp.data);
  }

  public void startFetch() {
    boolean cacheExpired = EndpointCache.getInstance().isCacheExpired();
    MmsPlayerLogger.logDebugTagged("GetEndPointProcess", "GetEndPointProcess " + cacheExpired);
    // With no network, a fetch is still attempted even if the cache is fresh; a fresh cache with
    // connectivity needs nothing.
    if (!cacheExpired && NetWorkUtils.isNetworkConnected()) {
      // 无需
      return;
    }
    if (EndpointCache.getInstance().isNeedRefresh()) {
      MmsPlayerLogger.logDebugTagged("GetEndPointProcess", "getEndPointList is in requesting");
      return;
    }
    // Drops any pending RetryTask so a retry scheduled by an earlier failure does not fire on top
    // of this fetch.
    handler.removeCallbacksAndMessages(null);
    // Blocks until the request completes; the callback runs on this same thread.
    client.fetchEndpoints(new FetchCallback());
  }

  class FetchCallback implements EndpointNetClient.EndpointCallback {

    @Override
    public void onSuccess(GetEndpointRsp rsp) {
      // Null responses and responses with a non-zero err_code are dropped without scheduling a
      // retry, unlike HTTP failures.
      if (null == rsp) {
        MmsPlayerLogger.logDebugTagged("GetEndPointProcess", "getEndPointList empty data");
        return;
      }
      if (rsp.err_code != 0) {
        MmsPlayerLogger.logDebugTagged("GetEndPointProcess",
            "getEndPointList with error " + rsp.err_code + "," + rsp.err_msg);
        return;
      }
      // Runs memory first and file second on an executor thread; if the file write throws, the
      // error handler reports it after memory has already been updated.
      Flowable.just(0)
          .map(new EndpointSuccessFunction(this, rsp))
          .subscribeOn(Schedulers.from(ThreadKit.getExecutor()))
          .observeOn(Schedulers.from(ThreadKit.getExecutor()))
          .subscribe(
              integer -> MmsPlayerLogger.logDebugTagged("GetEndPointProcess",
                  "getEndPointData back " + integer),
              e -> {
                MmsPlayerLogger.reportException(e, "getEndPointData back error");
              });
    }

    @Override
    public void onFailure(HttpError httpError) {
      // Retries after 60000 ms (1 × 60 × 1000); the task is posted to the main looper, so
      // RetryTask.run starts on the main thread.
      handler.postDelayed(new RetryTask(), 1 * 60 * 1000);
    }

    public Integer storeAndCacheSafe(GetEndpointRsp rsp, Integer integer) {
      return storeAndCache(rsp, integer);
    }

    private Integer storeAndCache(GetEndpointRsp rsp, Integer integer) {
      storeData(rsp);
      cacheData(rsp);
      return integer;
    }

    /**
     * Moves from the main thread back onto a ThreadKit executor before calling startFetch, which
     * performs blocking network I/O.
     */
    class RetryTask implements Runnable {

      @Override
      public void run() {
        Flowable.just(0)
            .map(new RetryFailFunction(this))
            .subscribeOn(Schedulers.from(ThreadKit.getExecutor()))
            .observeOn(Schedulers.from(ThreadKit.getExecutor()))
            .subscribe(integer ->
                    MmsPlayerLogger.logDebugTagged("GetEndPointProcess",
                    "onEndGetGetFail fail " + integer),
                e -> {
                  MmsPlayerLogger.reportException(e, "onEndGetGetFail error");
                });
      }

      public Integer retry(Integer integer) {
        return startFetch(integer);
      }

      /**
       * The qualifier is required because this class's own startFetch hides the outer method name.
       */
      private Integer startFetch(Integer integer) {
        EndpointRefreshProcess.this.startFetch();
        return integer;
      }

    }

  }

}
