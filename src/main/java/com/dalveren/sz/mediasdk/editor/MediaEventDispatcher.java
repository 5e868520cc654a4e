/*
 * Delivers core SDK events to their job on the Android main thread. Each entry point looks the job
 * up by id through SSZMediaManager. If no job is found, it drops the event without any signal. The
 * send and dispatch pair runs the callback inline when the caller is already on the main thread.
 * The post pair always queues the callback on the shared main-looper Handler.
 */
package com.dalveren.sz.mediasdk.editor;

import android.os.Handler;
import android.os.Looper;

import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;

/**
 * 使用handler将coresdk的event post到主线程
 */
public class MediaEventDispatcher {

    private static Handler mainHandler;

    static {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static void sendEvent(String jobId, final String eventName) {
        dispatchEvent(jobId, eventName, null);
    }

    public static void dispatchEvent(String jobId, final String eventName, final Object eventArgs) {
        final SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
        if (job == null) {
            return;
        }
        // Comparing loopers detects the main thread. Calling inline here runs the event before
        // anything already queued on that thread.
        if (Looper.myLooper() == MediaEventDispatcher.mainHandler.getLooper()) {
            job.mediaDidReceiveEvent(eventName, eventArgs);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    job.mediaDidReceiveEvent(eventName, eventArgs);
                }
            });
        }
    }

    public static void postEvent(String jobId, String eventName) {
        postEventToMain(jobId, eventName, null);
    }

    public static void postEventToMain(String jobId, final String eventName, final Object eventArgs) {
        final SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
        if (job == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                job.mediaDidReceiveEvent(eventName, eventArgs);
            }
        });
    }

}
