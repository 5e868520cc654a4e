/*
 * MutableLiveData that hands each value to at most one observer callback. setValue raises a
 * pending flag, and every observer is wrapped so the first wrapper to run clears it atomically and
 * forwards the value. Wrappers that run after it find the flag already cleared and skip the value.
 * A value set while no observer is active stays pending for the next one.
 */
package com.dalveren.shopeepaysdk.common.util;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveEvent2<T> extends MutableLiveData<T> {

  private final AtomicBoolean pending = new AtomicBoolean(false);

  @Override
  public void observe(LifecycleOwner owner, Observer<? super T> observer) {
    if (hasActiveObservers()) {
      Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
    }

    // Deliver each value that was set only once
    super.observe(owner, t -> {
      if (pending.compareAndSet(true, false)) {
        observer.onChanged(t);
      }
    });
  }

  @Override
  public void setValue(T t) {
    pending.set(true);
    super.setValue(t);
  }
}
