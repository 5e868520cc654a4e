/*
 * Downloads the media cache configuration and hands it to a VideoUploadCallback. The request goes
 * to the region-specific config URL from MediaSdkUrls, with the loading indicator enabled. The raw
 * response text is parsed with Gson into an SSZMediaCacheConfig. Every failure reaches the
 * callback as onError, using code -1 for parse problems and the transport status code for network
 * errors. A null callback is allowed, and every branch checks for it.
 */
package com.dalveren.sz.mediasdk.manager;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.mediautils.cache.config.SSZMediaCacheConfig;
import com.dalveren.sz.mediasdk.network.HttpRequestTask;
import com.dalveren.sz.mediasdk.network.NetworkCallback;
import com.dalveren.sz.mediasdk.network.SSZNetWorkResult;
import com.dalveren.sz.mediasdk.util.videoupload.VideoUploadCallback;

/**
 * 获取缓存配置
 */
public class CacheConfigFetcher {
    public static void fetchCacheConfig(final VideoUploadCallback callback) {
        String configUrl = MediaSdkUrls.getConfigUrl();
        HttpRequestTask task = new HttpRequestTask.RequestBuilder(MediaSDKSupportLibrary.get().mContext)
                .setUrl(configUrl).enableLoading().setCallback(new NetworkCallback<SSZNetWorkResult>() {
                    @Override
                    public boolean onResult(SSZNetWorkResult response, String url) {
                        // A null response counts as a failure, and the method returns false
                        // without trying to parse.
                        if (response == null) {
                            if (callback != null) {
                                callback.onError(-1, "result null");
                            }
                            return false;
                        }
                        try {
                            SSZMediaCacheConfig cacheConfig =
                                    new com.google.gson.Gson().fromJson(response.getResponseString(), SSZMediaCacheConfig.class);
                            // Returns true only when parsing gave a config and a callback exists;
                            // a parsed config with no callback falls through to false.
                            if (cacheConfig != null && callback != null) {
                                callback.onSuccess(cacheConfig, "from_network");
                                return true;
                            } else {
                                if (callback != null) {
                                    callback.onError(-1, "config error");
                                }
                            }
                        } catch (Throwable e) {
                            if (callback != null) {
                                callback.onError(-1, "exception message:" + e.getMessage());
                            }

                            return false;
                        }
                        return false;
                    }

                    @Override
                    public void onError(int statusCode, String message) {
                        if (callback != null) {
                            // The server's message is discarded, and the localized poor-connection
                            // text is sent with the original status code.
                            String defaultErrorMessage = ResourceHelper.getString(MediaResourceIds.poorConnectionErrText);
                            callback.onError(statusCode, defaultErrorMessage);
                        }
                    }
                }).build();
        // The method returns right after starting the request; results arrive only through the
        // callback.
        task.execute();
    }
}
