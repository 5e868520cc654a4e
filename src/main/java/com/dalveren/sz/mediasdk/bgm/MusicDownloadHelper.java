/*
 * Downloads background music files through a DownloadClient and fetches music lists for one
 * listener. startDownload queues a request for resource type 104 keyed by the music id. Each
 * download callback becomes a numeric state or progress event tagged with the caller's list
 * position and is posted as a task through ThreadExecutors. getDownloadStatus combines a file
 * check with the client's running and waiting queues. A lifecycle observer pauses all downloads in
 * the background and resumes them in the foreground, and release quits the client and unregisters
 * that observer.
 */
package com.dalveren.sz.mediasdk.bgm;

import android.content.Context;
import android.text.TextUtils;

import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sz.mediasdk.MediaSDKProcessLifecycleObserver;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMusicResponse;
import com.dalveren.sz.mediasdk.manager.MusicListFetcher;
import com.dalveren.sz.mediasdk.mediautils.bean.SafeRunnableWrapper;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadCall;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadCallback;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadClient;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadRequest;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.util.videoupload.VideoUploadCallback;

import java.io.File;
import java.util.Locale;

public class MusicDownloadHelper {

    private Context context;

    /**
     * getDownloadStatus and the lifecycle observer skip the client once release has set it to
     * null.
     */
    private DownloadClient downloadClient;

    /**
     * Read when each download callback fires and again when the posted task runs.
     */
    private MusicDownloadListener listener;

    /**
     * Registered with the process-wide observer singleton when created and removed only by
     * release.
     */
    private PauseResumeObserver lifecycleObserver;

    public MusicDownloadHelper(Context activity) {
        this.context = activity;
        initDownloadClient();
    }

    private void initDownloadClient() {
        downloadClient = new DownloadClient(ShopeeSdk.getModules().getNetwork().getHttpClient(), 3);
        downloadClient.setDefaultWaitRequestIndex(0);
        final String downloadRoot = context.getExternalFilesDir("shopeeMedia")
                + File.separator + "music"
                + File.separator;

        lifecycleObserver = new PauseResumeObserver();
        // Registration happens at construction, so downloads pause in the background from the
        // first request on.
        MediaSDKProcessLifecycleObserver.getInstance().addListener(lifecycleObserver);
    }

    private void postTask(Runnable task) {
        ThreadExecutors.getInstance().post(new SafeRunnableWrapper(task));
    }

    /**
     * Prefers musicInfo.musicPath; when that is empty and the music is not local, it checks the
     * cache controller's resource path for type 104 and the music id instead.
     */
    public boolean isMusicFileExists(MusicInfo musicInfo) {
        Context ctx = context.getApplicationContext();
        String path = musicInfo.musicPath;
        if (TextUtils.isEmpty(path)) {
            if (musicInfo.isLocalMusic) {
                path = musicInfo.musicPath;
            } else {
                path = SSZMediaCacheManager.getInstance(ctx).getController().resourcePath(104, musicInfo.musicId);
            }
        }
        File file = new File(path);
        return file.exists();
    }

    // 0: not downloaded, 2: running or waiting, 4: file already present
    public int getDownloadStatus(MusicInfo musicInfo) {
        int status = 0;
        // Null info or an empty id reports 0 before any file or queue lookup.
        if (musicInfo == null || TextUtils.isEmpty(musicInfo.musicId)) {
            return status;
        }
        if (isMusicFileExists(musicInfo)) {
            status = 4;
        }
        String musicDir = SSZMediaCacheManager.getInstance(context).getController().generateResourcePath(104, musicInfo.musicId);
        // The lookup key is url, resource directory and id joined with no separator, e.g. url "u",
        // directory "d/" and id "7" give "ud/7".
        String requestKey = String.format(Locale.getDefault(), "%1$s%2$s%3$s", musicInfo.url, musicDir, musicInfo.musicId);
        // Queue checks come after the file check, so a request still running or waiting reports 2
        // even when the file exists.
        if (downloadClient != null && downloadClient.existInRunningCalls(requestKey)) {
            status = 2;
        }
        if (downloadClient != null && downloadClient.existInWaitingCalls(requestKey)) {
            status = 2;
        }
        return status;
    }

    /**
     * position plays no part in the download; it is passed back with every state and progress
     * event so the caller can match them to a list row.
     */
    public void startDownload(MusicInfo musicInfo, int position) {
        String path = SSZMediaCacheManager.getInstance(context).getController().resourceDirtyPath(104, musicInfo.musicId);
        String fileName = musicInfo.musicId;
        // Files go to the dirty resource path for type 104, are named by the music id and always
        // download from byte 0.
        DownloadRequest request = new DownloadRequest.Builder()
                .url(musicInfo.url)
                .downloadDir(path)
                .fileName(fileName)
                .startPosition(0L)
                .resourceType(104)
                .uuid(musicInfo.musicId)
                .md5("")
                .build();

        final DownloadCall call = downloadClient.newDownloadCall(request);
        // Each callback checks the listener before posting, and the posted task then runs the
        // matching helper below.
        downloadClient.enqueueCall(call, new DownloadCallback() {

            @Override
            public void onStart(String taskId) {
                if (listener != null) {
                    postTask(() -> onStartState(position));
                }
            }

            @Override
            public void onProgress(String taskId, long soFarBytes, long totalBytes) {
                if (listener != null) {
                    postTask(() -> onProgressUpdate(soFarBytes, totalBytes, position));
                }
            }

            @Override
            public void onError(String taskId, long soFarBytes, long totalBytes, Exception error) {
                if (listener != null) {
                    postTask(() -> onErrorState(position));
                }
            }

            @Override
            public void onCancel(String taskId, long soFarBytes, long totalBytes) {
                if (listener != null) {
                    postTask(() -> onCancelState(position));
                }
            }

            @Override
            public void onCompleted(String taskId, long totalBytes) {
                if (listener != null) {
                    postTask(() -> onCompletedState(position));
                }

            }

            @Override
            public void onPause(String taskId, long soFarBytes, long totalBytes) {
                if (listener != null) {
                    postTask(() -> onPauseState(position));
                }
            }

            // State codes sent to the listener are 1 start, 3 pause, 4 completed, 5 cancel and 6
            // error; 4 matches the finished value of getDownloadStatus.
            private void onStartState(int position) {
                listener.onStateChanged(1, position);
            }

            private void onProgressUpdate(long soFarBytes, long totalBytes, int position) {
                listener.onProgress(soFarBytes, totalBytes, position);
            }

            private void onErrorState(int position) {
                listener.onStateChanged(6, position);
            }

            private void onCompletedState(int position) {
                listener.onStateChanged(4, position);
            }

            private void onCancelState(int position) {
                listener.onStateChanged(5, position);
            }

            private void onPauseState(int position) {
                listener.onStateChanged(3, position);
            }

        });
        return;
    }

    /**
     * Joins the cache controller's use path and the id, e.g. directory "/m" and id "42" give
     * "/m/42".
     */
    public String getMusicFilePath(MusicInfo musicInfo) {
        return SSZMediaCacheManager.getInstance(context).getController().useResourcePath(104, musicInfo.musicId)
                + File.separator
                + musicInfo.musicId;
    }

    public void requestMusic(String category, String keyword, String amount) {
        // category, keyword and amount are passed to MusicListFetcher unchanged.
        MusicListFetcher.fetchMusicTab(category, keyword, amount, new VideoUploadCallback<SSZMusicResponse>() {

            @Override
            public void onSuccess(SSZMusicResponse result, String traceId) {
                // A response with null data is dropped; the listener gets neither onSuccess nor
                // onError.
                if (result.data != null) {
                    if (listener != null) {
                        listener.onSuccess(result.data);
                    }
                }
                if (listener != null) {
                    listener.onFinish();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Without a listener the error is dropped; with one, onError is always followed by
                // onFinish.
                if (listener != null) {
                    listener.onError(errorCode, errorMessage);
                    listener.onFinish();
                }
            }
        });
    }

    /**
     * True only for status 4, so an existing file whose request is still queued or running reports
     * false.
     */
    public boolean isDownloadComplete(MusicInfo musicInfo) {
        return getDownloadStatus(musicInfo) == 4;
    }

    /**
     * Each field is nulled after use, so a second call finds nothing left to do.
     */
    public void release() {
        if (listener != null) {
            listener = null;
        }
        if (downloadClient != null) {
            downloadClient.quit(false);
            downloadClient = null;
        }
        if (lifecycleObserver != null) {
            MediaSDKProcessLifecycleObserver.getInstance().removeListener(lifecycleObserver);
            lifecycleObserver = null;
        }
    }

    public void setListener(MusicDownloadListener listener) {
        this.listener = listener;
    }

    public interface MusicDownloadListener {

        void onSuccess(SSZMusicResponse.MusicItem musicList);

        void onError(int errorCode, String errorMessage);

        /**
         * 下载状态更新
         *
         * @param status
         * @param position
         */
        void onStateChanged(int status, int position);

        /**
         * 下载进度
         *
         * @param currentProgress
         * @param totalProgress
         */
        void onProgress(long currentProgress, long totalProgress, int position);

        /**
         * The music list request has ended, after onSuccess or onError, or with no data.
         */
        default void onFinish() {
        }
    }

    /**
     * Inner class so it can reach the outer downloadClient; both callbacks do nothing once release
     * has nulled it.
     */
    public class PauseResumeObserver implements MediaSDKProcessLifecycleObserver.ProcessLifecycleListener {

        @Override
        public void onForeground2() {
            if (downloadClient != null) {
                MediaLog.d("MusicHelper", "onAppChangeToForeground: 恢复下载");
                downloadClient.resume();
            }
        }

        @Override
        public void onBackground2() {
            if (downloadClient != null) {
                MediaLog.d("MusicHelper", "onAppChangeToBackground: 暂停全部下载");
                downloadClient.pauseAll();
            }
        }
    }
}
