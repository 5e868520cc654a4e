/*
 * Callbacks that report an edit job's start, per-source results, completion and path changes.
 */
package com.dalveren.sz.mediasdk.ui.inter;

public interface EditStateListener {

    void onStarted();

    void onResult(String srcPath, boolean success);

    void onFinished(boolean success, String result);

    void onFilePathChanged(String path);

}
