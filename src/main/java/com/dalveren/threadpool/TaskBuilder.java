package com.dalveren.threadpool;

/**
 * Describes a task and the pool it runs on; start hands it to the ThreadPoolManager. The pool
 * defaults to IO.
 */
public class TaskBuilder<T> {

    private ThreadPoolType type = ThreadPoolType.IO;
    private Task<T> task;

    public TaskBuilder<T> setType(ThreadPoolType type) {
        this.type = type;
        return this;
    }

    public TaskBuilder<T> setTask(Task<T> task) {
        this.task = task;
        return this;
    }

    public void start() {
        if (task == null) {
            throw new IllegalStateException("no task set");
        }
        ThreadPoolManager.getInstance().execute(type, task);
    }
}
