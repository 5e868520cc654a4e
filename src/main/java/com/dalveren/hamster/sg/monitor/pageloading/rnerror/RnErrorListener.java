package com.dalveren.hamster.sg.monitor.pageloading.rnerror;

/**
 * Callers choose the key string and value object freely.
 */
public interface RnErrorListener {
    /**
     * 回调 key value 内容可以自己指定
     *
     * @param keys   key
     * @param values map 内容
     */
    void onRnError(String keys, Object values);
}
