/*
 * Callbacks that EngineHandler runs on its looper thread; onComplete gets elapsed milliseconds.
 */
package com.dalveren.sz.videoengine;

public interface EngineListener {
    void onEngineStart();

    void onProgress(int progress);

    void onComplete(long consumingTime);

    void onError(SSZMediaLibException exception);
}
