/*
 * Runs on OkHttp's dispatcher executor to read a task's cached result, deliver it if present, and
 * then, when fetchFromNetwork is set, start the network call from the main thread.
 */
package com.dalveren.sz.mediasdk.network;

import okhttp3.Request;

class CacheAwareTask implements Runnable {
  final HttpRequestTask task;
  final NetworkCallback callback;
  final boolean fetchFromNetwork;
  final Request request;
  final boolean cacheResponse;

  CacheAwareTask(
      HttpRequestTask task, NetworkCallback callback, boolean fetchFromNetwork, Request request,
      boolean cacheResponse) {
    this.task = task;
    this.callback = callback;
    this.fetchFromNetwork = fetchFromNetwork;
    this.request = request;
    this.cacheResponse = cacheResponse;
  }

  @Override
  public void run() {
    task.hideLoading();
    SSZNetWorkResult cache = task.cache.get(task.getCacheKey());

    // With main-thread callbacks, the cache delivery and the network call both go to
    // CacheCallbackTask, so the cached result arrives first.
    if (task.callbackOnMain) {
      HttpRequestTask.mainHandler.post(new CacheCallbackTask(this, cache));
    } else {
      if (cache != null) {
        task.notifySuccess(callback, cache, "from_cache");
      }

      if (fetchFromNetwork) {
        HttpRequestTask.mainHandler.post(new NetworkFallbackTask(this));
      }
    }
  }
}
