package com.dalveren.spspdt.O0O0OoOo0.O00oO0oo0.task;

import com.dalveren.spspdt.net.io.task.TaskCallback;

/**
 * One HTTP call, run on the client's dispatcher; its outcome goes to the callback.
 */
public interface RequestTask {
    void execute(TaskCallback callback);
}
