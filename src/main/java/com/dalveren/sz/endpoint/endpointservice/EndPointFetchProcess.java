/*
 * Runs one endpoint fetch at a time. getEndPointList checks connectivity and the shared updating
 * flag in EndPointCache, sets the flag, and sends a request with a fresh id through
 * EndPointNetClient. FetchCallback clears the flag on every outcome. On success it writes the data
 * to the memory cache and the local file on the ThreadKit executor. On failure it re-enters
 * getEndPointList while retries remain and the device is online. When retries run out and the
 * cache is still empty, the callback given to setCallback gets the failure.
 */
package com.dalveren.sz.endpoint.endpointservice;

import android.os.Handler;
import android.os.Looper;

import com.dalveren.shopeexlog.config.ShopeeLog;
import com.dalveren.sz.endpoint.EndPointManager;
import com.dalveren.sz.endpoint.endpointservice.model.EndPointCache;
import com.dalveren.sz.endpoint.endpointservice.model.EndPointData;
import com.dalveren.sz.endpoint.endpointservice.network.NetWorkUtils;
import com.dalveren.sz.endpoint.endpointservice.utils.EndPointLocalStore;
import com.dalveren.sz.endpoint.endpointservice.utils.RequestBodyUtils;
import com.dalveren.sz.szthreadkit.ThreadKit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.UUID;

public class EndPointFetchProcess {

    private EndPointNetClient netClient;
    private EndPointNetClient.ResultCallback callback;
    private Handler handler;
    /**
     * Retries already made in the current cycle; EndPointProvider sets it back to 0 before each
     * new cycle, and it is also passed to the net client for its report.
     */
    private int retryCount = 0;


    public EndPointFetchProcess() {
        handler = new Handler(Looper.getMainLooper());
        netClient = new EndPointNetClient();
    }

    private void saveToLocalFile(EndPointData data) {
        EndPointLocalStore.saveEndPointData(EndPointManager.getContext(), data);
    }

    private void saveEndPointData(int source, EndPointData data) {
        EndPointCache.getInstance().updateMemoryData(source, data);
    }

    public void getEndPointList() {

        ShopeeLog.info("GetEndPointProcess", "GetEndPointProcess getEndPointList");

        if (!NetWorkUtils.isNetworkConnected()) {
            return;
        }

        // A fetch already in flight makes this call a no-op; both FetchCallback paths clear the
        // flag again so later calls can proceed.
        if (EndPointCache.getInstance().getUpdating()) {
            ShopeeLog.info("GetEndPointProcess", "getEndPointList is in requesting");
            return;
        }
        EndPointCache.getInstance().setUpdating(true);
        handler.removeCallbacksAndMessages(null);
        // A random UUID with its dashes removed, which leaves 32 hex characters identifying this
        // one request.
        String requestId = UUID.randomUUID().toString().replaceAll("-", "");
        // The body carries the SDK version (101), a 0 field and the request id; retryCount travels
        // along so the net client can decide whether to send its report.
        netClient.getEndPointData(RequestBodyUtils.buildRequestBody(EndPointManager.getVersion(), 0, requestId), new FetchCallback(), retryCount);

    }

    class FetchCallback implements EndPointNetClient.ResultCallback {

        @Override
        public void onSuccess(int source, EndPointData data) {
            // Cleared before the null check so an empty result still lets the next fetch start.
            EndPointCache.getInstance().setUpdating(false);
            if ( data == null ) {
                ShopeeLog.info("GetEndPointProcess", "getEndPointList empty data");
                return ;
            }
            ShopeeLog.info("GetEndPointProcess", "onEndPointGetSuc：" + data.toString());

            // The save runs off the main thread on the ThreadKit executor through
            // EndPointSaveMapper, which calls save below; the result is logged on the main thread,
            // and any exception from the save reaches the error consumer instead of crashing.
            Flowable.just(0)
                    .map(new EndPointSaveMapper(this, source, data))
                    .subscribeOn(Schedulers.from(ThreadKit.getExecutor()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer -> ShopeeLog.info("GetEndPointProcess", "getEndPointData back " + integer),
                            throwable -> ShopeeLog.info("GetEndPointProcess", "getEndPointData back error"));
        }

        /**
         * Memory cache first, then the file; the net client has already written the file once
         * before this callback ran.
         */
        private Integer doSave(int source, EndPointData data, Integer integer) throws Exception {
            saveEndPointData(source, data);
            saveToLocalFile(data);
            return integer;
        }

        @Override
        public void onFail(int code) {
            ShopeeLog.info("GetEndPointProcess", "onEndGetGetFail：" + code);
            // Must be cleared before retrying, otherwise the re-entered getEndPointList would see
            // the flag still set and return.
            EndPointCache.getInstance().setUpdating(false);
            // Example: failures with retryCount 0, 1 and 2 raise it to 3 and fetch again; the
            // fourth failure finds 3 and stops, giving at most four requests per cycle.
            if (retryCount < 3 && NetWorkUtils.isNetworkConnected()) {
                retryCount++;
                ShopeeLog.info("GetEndPointProcess", "onEndGetGetFail retry: " + retryCount);
                getEndPointList();
            } else {
                // The outer callback hears of the failure only when memory holds no data at all;
                // otherwise the older data stays in use silently.
                if ( EndPointCache.getInstance().getEndPointData() == null ) {
                    if (callback != null) {
                        callback.onFail(code);
                    }
                }
            }

        }

        /**
         * Bridge for the RxJava Function, which cannot throw checked exceptions; any throwable
         * from doSave is rethrown unchanged, so it reaches the subscriber's error consumer.
         */
        public Integer save(int source, EndPointData data, Integer integer) {
            try {
                doSave(source, data, integer);
                return integer;
            } catch (Throwable th) {
                throw sneakyThrow(th);
            }
        }

        // Rethrows the original throwable without wrapping it.
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public void setRetryCount(int count) {
        retryCount = count;
    }


    public void setCallback(EndPointNetClient.ResultCallback callback) {
        this.callback = callback;
    }

}
