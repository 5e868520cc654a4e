/*
 * Runs DownloadTask runnables on one shared thread pool, reached through a lazily created
 * singleton. init must be called before submit or removeTask; until then both only log an error
 * and return. submit queues tasks that are non-null and not cancelled. removeTask marks a task
 * cancelled and drops it from the waiting queue.
 */
package com.dalveren.bke.lib.net.download;

import com.dalveren.bke.lib.log.LogFacade;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloadManager2 {
    public ThreadPoolExecutor executor;

    public static final String TAG = "c";

    //volatile 保证可见性 解决DCL失效
    public static volatile DownloadManager2 instance;

    /**
     * The outer null check skips locking once the instance exists. The inner check under the class
     * lock keeps two racing first callers from each building an instance.
     */
    public static DownloadManager2 getInstance() {
        if (instance == null) {
            synchronized (DownloadManager2.class) {
                if (instance == null) instance = new DownloadManager2();
            }
        }
        return instance;
    }

    //添加任务
    public void submit(DownloadTask downloadTask) {
        if (executor == null) {
            LogFacade.error(TAG, "必须先初始化下载线程池 ps DownLoadManager.getDownInstance().init(this,3,5,0);");
            return;
        }
        if (downloadTask != null) {
            if (!downloadTask.isCancle() && !executor.isShutdown()) executor.execute(downloadTask);
        }
    }


    /**
     * survivalTime is in milliseconds. With an unbounded LinkedBlockingQueue the pool never grows
     * past corePriority threads, so init(3,5,0) runs at most three downloads at once.
     */
    public void init(int corePriority, int maxPriority, long survivalTime) {
        executor = new ThreadPoolExecutor(corePriority, maxPriority, survivalTime, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    }

    public void removeTask(DownloadTask myrunnable) {
        // The field is read once into a local for the null and shutdown checks.
        ThreadPoolExecutor currentExecutor = executor;
        if (currentExecutor == null) {
            LogFacade.error(TAG, "必须先初始化下载线程池 ps DownLoadManager.getDownInstance().init(this,3,5,0);");
            return;
        }
        if (myrunnable != null) {
            if (!currentExecutor.isShutdown()) {
                // The flag is set before removal because a task that is already running is no
                // longer in the queue and can only stop by seeing isCancle.
                myrunnable.cancle();
                executor.getQueue().remove(myrunnable);
            }
        }
    }
}
