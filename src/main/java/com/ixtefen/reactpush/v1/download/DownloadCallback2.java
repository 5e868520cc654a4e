/*
 * Receives each file a bundle update downloads, failures with the OkHttp Call when there is one or
 * null otherwise, and completion reports that can arrive once per bundle diff.
 */
package com.ixtefen.reactpush.v1.download;

import com.ixtefen.reactpush.data.ReactAsset;
import com.ixtefen.reactpush.data.ReactBundle;

import java.io.File;

import okhttp3.Call;

public interface DownloadCallback2 {
    void onDownloadFailed(Call call, Exception e);

    void onZipDownloaded(ReactBundle newBundle, File file);
    void onBundleDownloaded(ReactBundle oldBundle, ReactBundle newBundle, File file);

    void onAssetDownloaded(ReactBundle bundle, String key, ReactAsset asset, File file);
    void onAssetPatched(ReactBundle bundle, String key, ReactAsset oldAsset, ReactAsset newAsset, File file);

    void onComplete(boolean isSuccess);

}
