package com.dalveren.sz.sellersupport.chat.util;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

// A global Ticker, Listeners can add/remove themselves.
public class TickerUtil {

  public interface TickListener {

    void onTick(long current);
  }

  /**
   * Disposes the ticker only when no listeners remain, and clears the field so the next add starts
   * a new one.
   */
  private static void stopTickerIfIdle() {
    synchronized (lock) {
      if (listeners.isEmpty() && tickerDisposable != null) {
        tickerDisposable.dispose();
        tickerDisposable = null;
      }
    }
  }

  /**
   * volatile so that any thread reading the field sees a ticker set by another thread.
   */
  private static volatile Disposable tickerDisposable;
  private static final Object lock = new Object();
  private static List<TickListener> listeners = new CopyOnWriteArrayList<>();

  public static void addListener(TickListener listener) {
    if (listener == null) return;
    // The check is made under the lock so that concurrent first adds start only one one-second
    // ticker.
    synchronized (lock) {
      if (tickerDisposable == null) {
        tickerDisposable =
            Flowable.interval(1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    l -> {
                      // All listeners receive the same wall-clock time for a given tick.
                      long current = System.currentTimeMillis();
                      for (TickListener listener1 : listeners) {
                        if (listener1 != null) {
                          listener1.onTick(current);
                        }
                      }
                    },
                    e -> CrmLog.logError(e, "Ticker interval error"));
      }
      // Adding a listener twice registers it twice, and one remove drops only one copy.
      listeners.add(listener);
    }
  }

  public static void removeListener(TickListener listener) {
    if (listener == null) return;
    // Removing the last listener stops the ticker.
    synchronized (lock) {
      listeners.remove(listener);
      stopTickerIfIdle();
    }
  }
}
