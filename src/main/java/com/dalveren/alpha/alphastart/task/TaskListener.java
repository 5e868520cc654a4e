package com.dalveren.alpha.alphastart.task;

/**
 * Listeners of a launch run.
 */
public interface TaskListener {

    /** Told once every task of the project has run (failed tasks included). */
    interface TaskCallback {
        void onProjectFinished(String projectName);
    }
}
