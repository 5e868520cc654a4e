/*
 * Requests one page of background music for a tab and delivers the parsed result to a
 * VideoUploadCallback. The request is a GET with cache mode 3 and the loading indicator enabled,
 * sent to the URL from MediaSdkUrls.getMusicTabUrl. The response text is parsed with Gson into
 * SSZMusicResponse. A parse failure or null response reaches the callback as code -1, and a
 * transport error is reported with its status code and the localized poor-connection text. The
 * callback may be null.
 */
package com.dalveren.sz.mediasdk.manager;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.data.SSZMusicResponse;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.network.HttpRequestTask;
import com.dalveren.sz.mediasdk.network.NetworkCallback;
import com.dalveren.sz.mediasdk.network.SSZNetWorkResult;
import com.dalveren.sz.mediasdk.util.videoupload.VideoUploadCallback;

/**
 * 获取背景音乐列表
 */
public class MusicListFetcher {
    /**
     * lastId is sent as the page_context query value, and tabID selects the tab.
     */
    public static void fetchMusicTab(String videoType, String tabID, String lastId, final VideoUploadCallback callback) {
        HttpRequestTask task = new HttpRequestTask.RequestBuilder(MediaSDKSupportLibrary.get().mContext)
                .setUrl(MediaSdkUrls.getMusicTabUrl(videoType, tabID, lastId))
                .useGet()
                .setCacheMode(3)
                .enableLoading()
                .setCallback(new NetworkCallback<SSZNetWorkResult>() {
                    @Override
                    public boolean onResult(SSZNetWorkResult response, String url) {
                        // A null response is reported as an error, and false is returned without
                        // parsing.
                        if (response == null) {
                            if (callback != null) {
                                callback.onError(-1, "result null");
                            }
                            return false;
                        }
                        try {
                            SSZMusicResponse musicResponse = new com.google.gson.Gson().fromJson(response.getResponseString(), SSZMusicResponse.class);
                            // Success returns true only when a callback exists; otherwise the
                            // method falls through to false even after a good parse.
                            if (musicResponse != null && callback != null) {
                                callback.onSuccess(musicResponse, "from_network");
                                return true;
                            } else {
                                if (callback != null) {
                                    callback.onError(-1, "music empty");
                                }
                            }
                        } catch (Throwable e) {
                            // The failure is logged before it is reported, so parse errors stay
                            // visible even when no callback is set.
                            MediaLog.e("SSZMusicNetWorker", "Internal error" + e.getMessage());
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
                            // The server message is replaced by the localized text, while the
                            // status code is passed through unchanged.
                            String defaultErrorMessage = ResourceHelper.getString(MediaResourceIds.poorConnectionErrText);
                            callback.onError(statusCode, defaultErrorMessage);
                        }
                    }
                }).build();
        // Execution is asynchronous from the caller's view; outcomes come only through the
        // callback.
        task.execute();
    }
}
