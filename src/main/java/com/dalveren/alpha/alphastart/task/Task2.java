package com.dalveren.alpha.alphastart.task;

/**
 * The base the app's launch tasks extend: a {@link LaunchTask} with its name and sync flag.
 */
public abstract class Task2 extends LaunchTask {

    public Task2(String name, boolean isSync) {
        super(name, isSync);
    }
}
