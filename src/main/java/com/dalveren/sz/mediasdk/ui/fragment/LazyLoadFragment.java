/*
 * Calls onLazyLoad when the fragment is visible to the user, either on resume or when the pager
 * marks it visible. It also offers helpers that post runnables wrapped in SafeRunnableWrapper to a
 * shared executor or to a bolts background task. The userVisible and messagePending flags are read
 * by scheduleVisibleLoad, and the handler's delayed message clears messagePending. Together they
 * keep a burst of resume and visibility calls from loading more than once within 500 ms.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;

import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.dalveren.sz.mediasdk.mediautils.bean.SafeRunnableWrapper;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackingReporter;

import java.util.concurrent.Callable;

public abstract class LazyLoadFragment extends Fragment {
  protected TrackingReporter eventTracker;
  public boolean userVisible;
  /**
   * True from a lazy load until message 123 arrives 500 ms later; while it is true,
   * scheduleVisibleLoad does nothing.
   */
  private boolean messagePending = false;
  DelayedHandler handler;

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.handler = new DelayedHandler();
    this.eventTracker = TrackEventSender.getTracker();
  }

  public void onDestroy() {
    super.onDestroy();
    this.handler.removeCallbacksAndMessages(null);
  }

  public void onLazyLoad() {
  }

  public void onResume() {
    super.onResume();
    this.scheduleVisibleLoad();
  }

  // runs the lazy load once while visible, then blocks repeats for 500 ms
  private void scheduleVisibleLoad() {
    if (!this.messagePending && this.userVisible) {
      // setUserVisibleHint can run before onCreate has made the handler, so the handler is made
      // here on demand.
      if (this.handler == null) {
        this.handler = new DelayedHandler();
      }

      this.onLazyLoad();
      this.messagePending = true;
      this.handler.sendEmptyMessageDelayed(123, 500L);
    }

  }

  protected final void postDelayedTask(Runnable runnable, int delay) {
    ThreadExecutors.getInstance().postDelayed(new SafeRunnableWrapper(runnable), delay);
  }

  protected final void postTask(Runnable runnable) {
    ThreadExecutors.getInstance().post(new SafeRunnableWrapper(runnable));
  }

  protected final void runInBackground(final Runnable task) {
    bolts.Task.callInBackground(new Callable<Object>() {
      public Object call() throws Exception {
        (new SafeRunnableWrapper(task)).run();
        return null;
      }
    });
  }

  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Setting the hint to false only records the flag, and scheduleVisibleLoad then skips the
    // load.
    this.userVisible = isVisibleToUser;
    this.scheduleVisibleLoad();
  }

  class DelayedHandler extends Handler {
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.what == 123) {
        LazyLoadFragment.this.messagePending = false;
      }

    }
  }
}
