package com.dalveren.sz.picuploadsdk.callback;

/**
 * current is a delta, not a running total, so a listener must sum it to get overall progress.
 */
public interface ProgressCallback<T> {
    /**
     * @param current 自上次回调以来新完成的字节数
     * @param total 总共大小
     */
    void onProgress(T request, long current, long total);
}
