/*
 * Declares a final lock type with a lock call and a locked-state query.
 */
package com.dalveren.alpha.alphastart.task.lock;

public final class TaskLock {
    public final boolean isLocked() {
        throw null;
    }

    public final void lock() {
        throw null;
    }
}
