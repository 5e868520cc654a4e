/*
 * Runs a Runnable on an RxJava scheduler, either the I/O pool or the Android main thread, by
 * wrapping it in fromCallable and subscribing at once; callers get no handle to wait on.
 */
package com.dalveren.sz.loguploader;

import com.dalveren.shopeexlog.config.ShopeeLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class TaskManager {
  private static final String TAG = "TaskManager";

  public static void runOnIoThread(Runnable run) {
    Observable.fromCallable(() -> {
          run.run();
          return true;
        })
        .subscribeOn(Schedulers.io())
        .subscribe(callable -> {
        }, e -> {
          // An exception thrown by the runnable arrives here and is logged with the tag instead of
          // propagating.
          ShopeeLog.exception(TAG, "postOnHeavyThread error", e);
        });
  }

  public static void runOnUiThread(Runnable run) {
    Observable.fromCallable(() -> {
          run.run();
          return true;
        })
        .subscribeOn(AndroidSchedulers.mainThread())
        .subscribe((callable) -> {
        }, e -> {
          ShopeeLog.exception(TAG, "postOnUIThread error", e);
        });
  }

}
