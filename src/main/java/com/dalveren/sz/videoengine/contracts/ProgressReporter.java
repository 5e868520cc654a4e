/*
 * Receives integer progress updates and a final stop signal.
 */
package com.dalveren.sz.videoengine.contracts;

public interface ProgressReporter {
    void reportProgress(int progress);

    void stop();
}
