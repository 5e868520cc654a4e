package com.dalveren.alpha.alphastart;

import android.app.Application;
import android.util.Log;

import com.dalveren.alpha.alphastart.aspect.LaunchSpan;
import com.dalveren.alpha.alphastart.aspect.SpanRegistry;
import com.dalveren.alpha.alphastart.task.LaunchTask;
import com.dalveren.alpha.alphastart.task.TagReportTask;
import com.dalveren.alpha.alphastart.task.TaskListener;
import com.dalveren.alpha.alphastart.task.monitor.TaskCallback;
import com.dalveren.alpha.alphastart.task.project.TaskProject;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs the launch graph and reports the launch. A task starts once all of its dependencies have
 * run: sync tasks on the thread that calls {@link #run}, which returns when they are done, the
 * others on the launch pool. Excluded tasks run like the rest but stay out of the launch report.
 */
public class AlphaStart {
    private static final String TAG = "AlphaStart";
    private static volatile AlphaStart instance;

    private final TaskListener.TaskCallback callback;
    private final Set<String> excluded = new HashSet<>();
    private final List<LaunchTask> ranTasks = new ArrayList<>();
    private final ExecutorService pool = Executors.newCachedThreadPool(new java.util.concurrent.ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "alpha-launch-" + count.incrementAndGet());
        }
    });
    private volatile TaskCallback reporter;

    private AlphaStart(TaskListener.TaskCallback callback) {
        this.callback = callback;
    }

    /** Makes the process's instance; the application gets the callbacks that time the first activity. */
    public static synchronized AlphaStart create(TaskListener.TaskCallback callback, Application app) {
        instance = new AlphaStart(callback);
        if (app != null) {
            app.registerActivityLifecycleCallbacks(new AppLaunchLifecycleCallbacks());
        }
        return instance;
    }

    public static AlphaStart getInstance() {
        if (instance == null) {
            synchronized (AlphaStart.class) {
                if (instance == null) {
                    instance = new AlphaStart(null);
                }
            }
        }
        return instance;
    }

    public void exclude(String taskName) {
        synchronized (excluded) {
            excluded.add(taskName);
        }
    }

    /** Where launch reports go; without one they are only logged. */
    public void setReporter(TaskCallback reporter) {
        this.reporter = reporter;
    }

    public void run(final TaskProject project) {
        List<LaunchTask> tasks = project.getTasks();
        final Map<String, CountDownLatch> finished = new HashMap<>();
        for (LaunchTask task : tasks) {
            finished.put(task.getName(), new CountDownLatch(1));
        }
        final CountDownLatch all = new CountDownLatch(tasks.size());
        for (final LaunchTask task : tasks) {
            Runnable step = new Runnable() {
                @Override
                public void run() {
                    try {
                        for (String dep : project.getDependencies(task.getName())) {
                            finished.get(dep).await();
                        }
                        task.run();
                    } catch (Throwable t) {
                        Log.e(TAG, "launch task " + task.getName() + " failed", t);
                    } finally {
                        synchronized (ranTasks) {
                            ranTasks.add(task);
                        }
                        finished.get(task.getName()).countDown();
                        all.countDown();
                    }
                }
            };
            if (task.isSync()) {
                step.run();
            } else {
                pool.execute(step);
            }
        }
        if (callback != null) {
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        all.await();
                        callback.onProjectFinished(project.getName());
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            });
        }
    }

    /**
     * Sends the launch timings: each finished span's cost and its end after the app start, each
     * task's cost but the excluded ones, and whether the user jumped away during the launch.
     */
    public void reportLaunch(SpanRegistry registry, long appStartTime) {
        JsonObject report = new JsonObject();
        report.addProperty("app_start_time", appStartTime);
        report.addProperty("jumped", TagReportTask.isJumped());
        JsonObject spans = new JsonObject();
        for (LaunchSpan span : registry.getSpans().values()) {
            if (span.getEndTime() <= 0) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("cost", span.getEndTime() - span.getStartTime());
            if (appStartTime > 0) {
                item.addProperty("end", span.getEndTime() - appStartTime);
            }
            spans.add(span.getName(), item);
        }
        report.add("spans", spans);
        JsonObject taskCosts = new JsonObject();
        synchronized (ranTasks) {
            synchronized (excluded) {
                for (LaunchTask task : ranTasks) {
                    if (!excluded.contains(task.getName())) {
                        taskCosts.addProperty(task.getName(), task.getCost());
                    }
                }
            }
        }
        report.add("tasks", taskCosts);
        TaskCallback target = reporter;
        if (target != null) {
            target.report(report);
        } else {
            Log.i(TAG, report.toString());
        }
    }
}
