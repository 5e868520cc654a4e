/*
 * Main-thread step of the cache-first path: it delivers a non-null cached result and then, if
 * requested, enqueues the network call, so a cache hit is reported before the fresh response.
 */
package com.dalveren.sz.mediasdk.network;

class CacheCallbackTask implements Runnable {
  final CacheAwareTask cacheAwareTask;
  final SSZNetWorkResult cachedResult;

  CacheCallbackTask(CacheAwareTask cacheAwareTask, SSZNetWorkResult result) {
    this.cacheAwareTask = cacheAwareTask;
    this.cachedResult = result;
  }

  @Override
  public void run() {
    if (cachedResult != null) {
      cacheAwareTask.task.notifySuccess(
          cacheAwareTask.callback, cachedResult, "from_cache");
    }

    if (cacheAwareTask.fetchFromNetwork) {
      cacheAwareTask.task.executeCall(
          cacheAwareTask.request, cacheAwareTask.callback, cacheAwareTask.cacheResponse);
    }
  }
}
