/*
 * Posted to the main thread after a worker-thread cache delivery; it enqueues the network call
 * with the same request, callback and caching flag.
 */
package com.dalveren.sz.mediasdk.network;

class NetworkFallbackTask implements Runnable {
  final CacheAwareTask cacheAwareTask;

  NetworkFallbackTask(CacheAwareTask cacheAwareTask) {
    this.cacheAwareTask = cacheAwareTask;
  }

  @Override
  public void run() {
    cacheAwareTask.task.executeCall(
        cacheAwareTask.request, cacheAwareTask.callback, cacheAwareTask.cacheResponse);
  }
}
