package com.dalveren.app.domain.interactor.base;

import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.strictmode.StrictModeConfig;

import org.androidannotations.api.BackgroundExecutor;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs tasks in the background and can collapse repeated submissions that share a key into one
 * delayed run.
 */
@Deprecated
public abstract class DebouncedInteractor<T extends DebouncedInteractor.DebounceTask> {

  protected NetworkEventBus appContext;
  protected StrictModeConfig strictMode;
  protected boolean firstRun = true;
  /**
   * Static, so the pending keys are shared by every instance and subclass; equal keys from
   * different interactors collapse together.
   */
  private static ConcurrentHashMap<String, DebounceTask> pendingTasks =
      new ConcurrentHashMap<String, DebounceTask>();

  protected abstract void doInBackground(T pkg) throws InterruptedException;

  protected DebouncedInteractor(NetworkEventBus appContext) {
    this.appContext = appContext;
    this.strictMode = new StrictModeConfig();
  }

  /**
   * StrictMode is reset per run. A thrown exception is logged and passed to onError instead of
   * propagating, and end() is then skipped.
   */
  private void runTask(final T pkg) {
    strictMode.setTag(pkg.key);
    strictMode.prepare();

    try {
      strictMode.begin();
      doInBackground(pkg);
      strictMode.end();
    } catch (Exception e) {
      Logger2.error(e);
      strictMode.onException(e);
    }
  }

  /** The name some interactors use for submit. */
  public void execute(T pkg) {
    submit(pkg);
  }

  /** The seller probe's name for submit. */
  public void send(T pkg) {
    submit(pkg);
  }

  /**
   * Submits task for delayed execution (execute is the same call). If the same task (a task with
   * the same debounce key) is submitted again, it will run as scheduled the first time, and
   * subsequent requests submitted before the first request is run will be discarded.
   */
  public void submit(final T pkg) {
    // Only the very first submit on an instance runs immediately. Later ones wait pkg.delayMs,
    // e.g. 0 ms first, then 500 ms.
    final int delay = firstRun ? 0 : pkg.delayMs;
    firstRun = false;

    final BackgroundExecutor.Task task =
        new BackgroundExecutor.Task(pkg.key, 0, pkg.label) {
          @Override
          public void execute() {
            runTask(pkg);
          }
        };

    // Non-debounced tasks, and any zero or negative delay, are queued straight away and never
    // enter pendingTasks.
    if (!pkg.debounce || delay <= 0) {
      BackgroundExecutor.execute(task);
      return;
    }

    DebounceTask existingTask = pendingTasks.get(pkg.key);
    if (existingTask != null) return;

    pendingTasks.put(pkg.key, pkg);
    ThreadExecutors.getInstance()
        .executeDelayed(
            new Runnable() {
              public void run() {
                // The key is cleared before the task is queued, so a submit arriving while it runs
                // schedules another run.
                pendingTasks.remove(pkg.key);
                BackgroundExecutor.execute(task);
              }
            },
            pkg.delayMs);
  }

  /** Executes task now. */
  public void executeNow(final T pkg) {
    runTask(pkg);
  }

  public static class DebounceTask {

    public String key;
    public String label;
    public int delayMs;
    public boolean debounce;

    public DebounceTask(String key, String label, int delayMs, boolean debounce) {
      this.key = key;
      this.label = label;
      this.delayMs = delayMs;
      this.debounce = debounce;
    }
  }
}
