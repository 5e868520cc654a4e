/*
 * Resolves a task name to the LaunchTask registered under it.
 */
package com.dalveren.alpha.alphastart.task;

public interface TaskLookup {
    LaunchTask findTask(String name);
}
