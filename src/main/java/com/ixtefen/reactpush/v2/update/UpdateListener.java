package com.ixtefen.reactpush.v2.update;

/**
 * Told how many asset downloads of an update succeeded and failed.
 */
public interface UpdateListener {
    void onProgress(int successes, int failures);
}
