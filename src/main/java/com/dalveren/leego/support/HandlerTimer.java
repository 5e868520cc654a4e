package com.dalveren.leego.support;

import android.os.Handler;
import android.os.Looper;

/** Ticks on the main thread every interval while running. */
public class HandlerTimer implements Runnable {
    public enum TimerStatus { Waiting, Running, Paused, Stopped }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long interval;
    private final Runnable task;
    private TimerStatus status = TimerStatus.Waiting;

    public HandlerTimer(long interval, Runnable task) {
        this.interval = interval;
        this.task = task;
    }

    public TimerStatus getStatus() {
        return status;
    }

    public void start() {
        handler.removeCallbacks(this);
        status = TimerStatus.Running;
        handler.postDelayed(this, interval);
    }

    public void pause() {
        if (status == TimerStatus.Running) {
            handler.removeCallbacks(this);
            status = TimerStatus.Paused;
        }
    }

    public void restart() {
        if (status == TimerStatus.Paused || status == TimerStatus.Stopped) start();
    }

    public void stop() {
        handler.removeCallbacks(this);
        status = TimerStatus.Stopped;
    }

    @Override
    public void run() {
        if (status != TimerStatus.Running) return;
        task.run();
        handler.postDelayed(this, interval);
    }
}
