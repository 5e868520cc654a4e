/*
 * Passes one result between threads through a single-slot queue; await waits up to 20 seconds and
 * returns null on timeout or interruption.
 */
package com.dalveren.app.react.flow;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

public class ReactFlowResultQueue<T> {
  private ArrayBlockingQueue<T> queue = new ArrayBlockingQueue<>(1);

  public void put(T t) {
    // add throws IllegalStateException if a result is already waiting; offer behaves the same way.
    queue.add(t);
  }

  public T await() {
    T t = null;
    try {
      t = queue.poll(20, TimeUnit.SECONDS);
    } catch (InterruptedException e) {
      // interrupted while waiting: return null
    }
    return t;
  }

  public void offer(T t) {
    queue.add(t);
  }
}
