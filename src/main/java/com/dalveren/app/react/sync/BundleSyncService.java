/*
 * Runs a bundle sync as a WorkManager job and turns the sync callback into the worker's Result.
 * startWork gives WorkManager a future whose completer goes to a SyncTask; the task blocks on a
 * queue until the sync reports, and its onPostExecute sets the future. onStopped cancels the task,
 * which interrupts that wait.
 */
package com.dalveren.app.react.sync;

import android.content.Context;
import android.os.AsyncTask;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.ixtefen.reactpush.v0.SyncCallback;
import com.google.common.util.concurrent.ListenableFuture;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLoggerTagLogger;
import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.ShopeeFZLoggerTag;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class BundleSyncService extends ListenableWorker {
    private SyncTask currentTask;
    /**
     * Static, so every worker instance shares this one thread and overlapping syncs run one after
     * another.
     */
    private static final Executor singleExecutor = Executors.newSingleThreadExecutor();

    public BundleSyncService(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    private Object startSyncTask(CallbackToFutureAdapter.Completer<Result> completer) throws Exception {
        currentTask = new SyncTask(completer);
        currentTask.executeOnExecutor(singleExecutor);

        // The returned string only serves as the future's debug label.
        return BundleSyncService.class.getSimpleName();
    }

    @Override
    public void onStopped() {
        super.onStopped();

        // Null when the worker is stopped before startWork has created a task.
        if (currentTask != null) {
            currentTask.cancel(true);
        }
    }

    @Override
    public ListenableFuture<Result> startWork() {
        FzLoggerTagLogger.INSTANCE.log(ShopeeFZLoggerTag.WORK_MANAGER, "Started", BundleSyncService.class.getSimpleName());
        return CallbackToFutureAdapter.getFuture(completer -> startSyncTask(completer));
    }

    private static class SyncTask extends AsyncTask<Void, Void, Void> {
        private final CallbackToFutureAdapter.Completer<Result> completer;
        private final BlockingQueue<Integer> resultQueue;
        private volatile int resultCode = 0;

        SyncTask(CallbackToFutureAdapter.Completer<Result> completer) {
            this.completer = completer;
            // Holds the outcome codes: 1 on completion, 0 on failure, 2 when syncBundles itself
            // throws.
            this.resultQueue = new ArrayBlockingQueue<>(3);
        }

        @Override
        protected Void doInBackground(Void... aVoids) {
            try {
                ReactApplication.getInstance().syncBundles(new SyncCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(boolean success) {
                        // Queues 1 whatever the success flag says, so every completion ends as
                        // Result.success.
                        resultQueue.add(1);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        resultQueue.add(0);
                    }
                });
            } catch (Throwable throwable) {
                // An exception from starting the sync queues 2, which maps to failure.
                resultQueue.add(2);
            }

            // Block until the sync reports a result
            try {
                // The code taken decides the result below; only 1 means success. Cancelling
                // interrupts this wait, and the interruption is swallowed.
                resultCode = resultQueue.take();
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs after doInBackground returns; resultCode is volatile because it was written on
            // the executor thread. If the wait was interrupted it is still 0, which gives failure.
            completer.set(resultCode == 1 ? Result.success() : Result.failure());
        }
    }
}
