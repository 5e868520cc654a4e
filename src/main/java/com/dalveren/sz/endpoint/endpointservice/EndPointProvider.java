/*
 * Singleton front for reading and refreshing endpoint data. getEndPoint reads the EndPointCache
 * memory copy. retryGetEndPoint starts a fetch on the ThreadKit executor, but only while the
 * service manager reports the app in the foreground. updateFromLocalFile loads the saved file into
 * the cache on the same executor. The fetch process reports a final failure back here, and that
 * falls back to the local file when memory is still empty. Both Rx chains only log their results
 * and errors.
 */
package com.dalveren.sz.endpoint.endpointservice;

import com.dalveren.shopeexlog.config.ShopeeLog;
import com.dalveren.sz.endpoint.endpointservice.model.EndPointCache;
import com.dalveren.sz.endpoint.endpointservice.model.EndPointData;
import com.dalveren.sz.szthreadkit.ThreadKit;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class EndPointProvider {

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile EndPointProvider instance = null;
    private EndPointFetchProcess process = new EndPointFetchProcess();

    private EndPointProvider() {
        // The success branch is empty because FetchCallback already writes the cache and the file
        // itself.
        process.setCallback(new EndPointNetClient.ResultCallback() {

            @Override
            public void onSuccess(int source, EndPointData data) {

            }

            @Override
            public void onFail(int code) {
                // Reached only after all retries have failed and the cache was empty, so the saved
                // file or the default data can still fill it.
                if ( EndPointCache.getInstance().getEndPointData() == null ){
                    updateFromLocalFile();
                }
            }
        });
    }

    public static EndPointProvider getInstance() {
        if (instance == null) {
            synchronized (EndPointProvider.class) {
                if (instance == null) {
                    instance = new EndPointProvider();
                }
            }
        }
        return instance;
    }

    public EndPointData getEndPoint() {
        ensureReady();
        return EndPointCache.getInstance().getEndPointData();
    }

    public void retryGetEndPoint() {
        ensureReady();
        // Fetches from the background are dropped; the foreground handler and the timer start them
        // again.
        if ( !EndPointServiceManager.getInstance().isInForeground() ){
            return;
        }
        ShopeeLog.info("EndPointGetProvider", "RETRY GET ENDPOINT: ");
        // RetryFetchMapper calls fetch below, which resets the retry count and calls
        // getEndPointList on the executor thread.
        Flowable.just(0)
                .map( new RetryFetchMapper(this))
                .subscribeOn(Schedulers.from(ThreadKit.getExecutor()))
                .observeOn(Schedulers.from(ThreadKit.getExecutor()))
                .subscribe(integer -> ShopeeLog.info("EndPointGetProvider", "getEndPointList " + integer),
                        throwable -> ShopeeLog.info("EndPointGetProvider", "getEndPointList error"));

    }

    public void resetRetryCount(){
        process.setRetryCount(0);
    }

    public void updateFromLocalFile() {

        // LocalFileRefresher loads the saved file and pushes it into the cache with source -1,
        // which the service manager's cache listener reacts to.
        Flowable.just(0)
                .map( LocalFileRefresher.INSTANCE)
                .subscribeOn(Schedulers.from(ThreadKit.getExecutor()))
                .observeOn(Schedulers.from(ThreadKit.getExecutor()))
                .subscribe(integer -> ShopeeLog.info("EndPointGetProvider", "updateDataWithLocalFile " + integer),
                        throwable -> ShopeeLog.info("EndPointGetProvider", "updateDataWithLocalFile error"));

    }



    private void ensureReady() {

    }

    private Integer doFetch(Integer integer) throws Exception {
        resetRetryCount();
        process.getEndPointList();
        return integer;
    }

    /**
     * Called through RetryFetchMapper; any throwable from doFetch is rethrown unchanged so it
     * reaches the Rx error consumer.
     */
    public Integer fetch(Integer object) {
        try {
            return this.doFetch(object);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows the original throwable without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
