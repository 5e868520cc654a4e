/*
 * Callback-based loader: load(url, callback) reports a local path through onSuccess or a bare
 * failure through onError, and cancel abandons loading.
 */
package com.dalveren.filepreview;

import androidx.annotation.NonNull;

public interface FileLoader {
    void load(@NonNull String url, @NonNull LoadCallback callback);

    void cancel();

    interface LoadCallback {
        void onSuccess(@NonNull String path);

        void onError();
    }
}
