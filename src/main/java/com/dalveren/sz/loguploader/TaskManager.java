package com.dalveren.sz.loguploader;

import com.dalveren.shopeexlog.config.ShopeeLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.a;

public class TaskManager {
  private static final String TAG = "TaskManager";

  /**
   * Fire-and-forget: the subscription is not kept. Exceptions from run are logged, not rethrown.
   */
  public static void runOnIoThread(Runnable run) {
    io.reactivex.l.fromCallable(() -> {
          run.run();
          return null;
        })
        .subscribeOn(a.c())
        .subscribe(callable -> {
        }, e -> {
          ShopeeLog.exception(TAG, "postOnHeavyThread error", e);
        });
  }

  /**
   * Same pattern, but runs on the Android main thread.
   */
  public static void runOnUiThread(Runnable run) {
    io.reactivex.l.fromCallable(() -> {
          run.run();
          return null;
        })
        .subscribeOn(AndroidSchedulers.mainThread())
        .subscribe((callable) -> {
        }, e -> {
          ShopeeLog.exception(TAG, "postOnUIThread error", e);
        });
  }

}
