/*
 * Adapts the name-to-task map to TaskLookup, holding a reference to the map rather than a copy.
 */
package com.dalveren.alpha.shopeetask;

import com.dalveren.alpha.alphastart.task.LaunchTask;
import com.dalveren.alpha.alphastart.task.TaskLookup;

import java.util.HashMap;

class MapTaskLookup implements TaskLookup {
    HashMap<String, LaunchTask> tasks;

    MapTaskLookup(HashMap<String, LaunchTask> tasks) {
        this.tasks = tasks;
    }

    @Override
    public LaunchTask findTask(String name) {
        // A name with no entry returns null.
        if (tasks.containsKey(name)) {
            return tasks.get(name);
        }
        return null;
    }
}
