package com.dalveren.alpha.alphastart.task;

/**
 * One named step of the launch graph. A sync task runs on the thread that runs the project, the
 * others on the launch pool; {@link #run()} times the step.
 */
public abstract class LaunchTask {
    private final String name;
    private final boolean isSync;
    private long startTime;
    private long endTime;

    public LaunchTask(String name, boolean isSync) {
        this.name = name;
        this.isSync = isSync;
    }

    public String getName() {
        return name;
    }

    public boolean isSync() {
        return isSync;
    }

    /** Milliseconds the last run took, or -1 before it finished. */
    public long getCost() {
        return endTime > 0 ? endTime - startTime : -1;
    }

    public long getStartTime() {
        return startTime;
    }

    public final void run() {
        startTime = System.currentTimeMillis();
        endTime = 0;
        try {
            runTask(name);
        } finally {
            endTime = System.currentTimeMillis();
        }
    }

    protected abstract void runTask(String name);
}
