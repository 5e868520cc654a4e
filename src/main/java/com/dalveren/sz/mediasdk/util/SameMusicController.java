/*
 * Drives the loading of a preset same-music track: prepare builds a MusicInfo from the global
 * config, uses the local resource file if it exists and otherwise downloads it, guarded by a
 * network check and a 40 s timeout. pendingCount counts outstanding downloads; each success or
 * failure lowers it, and when it reaches zero finish reports to the SameMusicCallback and trims
 * the track. Download progress is mapped to percent for the callback, and the trimmed MusicInfo is
 * posted on EventBus as a MusicProgressEvent.
 */
package com.dalveren.sz.mediasdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.config.SSZSameMusicConfig;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.event.MusicProgressEvent;
import com.dalveren.sz.mediasdk.function.FunctionRegistry;
import com.dalveren.sz.mediasdk.function.base.FunctionCallback;
import com.dalveren.sz.mediasdk.function.music.SSZMusicFunction;
import com.dalveren.sz.mediasdk.load.Callback2;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.mediautils.utils.media.MediaAudioUtil;
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * 处理同款音乐的加载流程（进度、超时等）
 */
public class SameMusicController {
    private Context context;
    private SSZMediaGlobalConfig globalConfig;
    private int baseProgress;
    private SameMusicCallback callback;
    private int progress;
    private MusicInfo musicInfo;
    /**
     * Share of the work done before downloading; set to 1 only when there is no same-music config,
     * and download progress scales by 1 - preloadedRatio.
     */
    private float preloadedRatio = 0f;
    /**
     * Number of downloads still outstanding; finish runs as soon as checkComplete sees zero.
     */
    private int pendingCount = 0;
    private boolean musicReady = false;
    private boolean trimmed = false;
    private boolean loadingMusic = false;
    private boolean needsDownload = false;
    /**
     * Static, so the mobile-network tip is shown at most once across all controllers in the
     * process.
     */
    private static boolean wifiWarned = false;

    public SameMusicController(Context c, SSZMediaGlobalConfig config) {
        this.context = c;
        this.globalConfig = config;
    }

    /**
     * 检查网络
     *
     * @return true 网络可用, false 网络不可用
     */
    public boolean checkNetwork() {
        if (!NetworkUtils.isNetWorkAvailable()) {
            ToastUtils.showShortToast(context, MediaResourceIds.noNetworkToast);
            return false;
        }
        // Non-Wi-Fi still returns true; only the first such check in the process shows the tip.
        if (!NetworkUtils.isWifi() && !wifiWarned) {
            wifiWarned = true;
            ToastUtils.showShortToastImportant(context, MediaResourceIds.mobileNetworkTip);
        }
        return true;
    }

    /**
     * 预加载音乐并展示进度
     */
    public void prepare() {
        // globalConfig and its music config must be non-null; only the same-music config itself
        // may be null.
        SSZSameMusicConfig config = globalConfig.getMusicConfig().getSameMusicConfig();
        if (config != null) {
            musicInfo = new MusicInfo();
            musicInfo.musicId = config.getMusicId();
            musicInfo.title = config.getMusicName();
            musicInfo.type = config.getMusicType();
            musicInfo.cover = config.getMusicCover();
            musicInfo.url = config.getMusicUrl();
            musicInfo.authorName = config.getAuthorName();
            musicInfo.musicPath = MagicResourceUtil.getEffectResourcePath(config.getMusicId());
            // An existing resource file needs no download, so with pendingCount at 0 checkComplete
            // finishes at once and the track is trimmed.
            if (isValidFile(musicInfo.musicPath)) {
                musicReady = true;
            } else {
                pendingCount++;
                needsDownload = true;
            }
        } else {
            preloadedRatio = 1;
        }
        if (pendingCount > 0) {
            // Without network the pending work is dropped: pendingCount 0 makes checkComplete
            // finish at once, and with needsDownload cleared onLoadingCancelled is skipped and
            // trimMusic returns because musicReady is false.
            if (!checkNetwork()) {
                pendingCount = 0;
                loadingMusic = false;
                needsDownload = false;
            } else {
                if (needsDownload) {
                    loadMusic(config);
                    // 下载超时
                    timeoutHandler.sendEmptyMessageDelayed(0, 40 * 1000);
                }
                // onStart reaches the callback only if setCallback ran before prepare.
                if (callback != null) {
                    callback.onStart();
                }
            }
        }
        checkComplete();
    }

    /**
     * Built with the no-argument Handler constructor, so the controller must be created on a
     * thread with a Looper, and the timeout runs on that thread.
     */
    private Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // On timeout it only cancels the registry task for the config; it does not change
            // pendingCount or call finish itself.
            if (needsDownload && !musicReady) {
                applySameMusic();
            }
        }
    };

    private void applySameMusic() {
        SSZSameMusicConfig config = globalConfig.getMusicConfig().getSameMusicConfig();
        if (config != null) {
            FunctionRegistry.instance.cancelFunction(config);
        }
    }

    /**
     * 取消音乐加载
     */
    public void cancel() {
        // Removing the pending timeout first keeps it from cancelling the task a second time
        // later.
        timeoutHandler.removeCallbacksAndMessages(null);
        applySameMusic();
    }

    private void checkComplete() {
        if (pendingCount == 0) {
            finish();
        }
    }

    private void loadMusic(SSZSameMusicConfig config) {
        if (config == null) {
            return;
        }
        // Without a URL the job's music provider must supply a full config first; its success goes
        // to downloadMusic and its failure to onDownloadFailed with the provider's code.
        if (TextUtils.isEmpty(config.getMusicUrl())) {
            SSZMediaJob ssz = SSZMediaManager.getInstance().getJob(globalConfig.getJobId());
            if (ssz != null && ssz.getMusicProvider() != null) {
                ssz.getMusicProvider().loadSameMusicConfig(config.getMusicId(), new Callback2<SSZSameMusicConfig>() {
                    @Override
                    public void onSuccess(SSZSameMusicConfig data) {
                        downloadMusic(data);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        onDownloadFailed(code);
                    }
                });
            } else {
                MediaLog.e("media_sdk", "you must implement ISSZMusicProvider if you don't provider music's url");
                // -3 keeps the generic failure tip in showResult.
                onDownloadFailed(-3);
            }
        } else {
            downloadMusic(config);
        }
    }

    private void downloadMusic(SSZSameMusicConfig config) {
        SSZMusicFunction function = new SSZMusicFunction(config);
        FunctionRegistry.instance.createTask(config, function, new FunctionCallback() {
            @Override
            public void onProgressUpdate(float progress) {
                // With preloadedRatio 0, a reported progress of 0.423 gives ceil(42.3) = 43, sent
                // as baseProgress + 43.
                SameMusicController.this.progress = (int) Math
                        .ceil((1 - preloadedRatio) * progress * 100);
                notifyProgress();
            }

            @Override
            public void onComplete(int resultCode) {
                // Only resultCode 0 marks the music ready; any other code is reported as -3.
                if (resultCode == 0) {
                    musicReady = true;
                    pendingCount--;
                    checkComplete();
                } else {
                    onDownloadFailed(-3);
                }
            }
        });
    }

    private void onDownloadFailed(int result) {
        // Decrementing before showResult lets its checkComplete end the flow once this was the
        // last pending download.
        pendingCount--;
        showResult(false, result);
    }

    /**
     * Code-specific messages apply only when success is false. Other codes use the generic
     * tip.
     */
    private void showResult(boolean success, int errorCode) {
        // Codes -2 and -1 pick specific tips; -3 and others keep the generic load-failed tip.
        String msg = com.ixtefen.android.appkit.tools.ResourceHelper.getString(MediaResourceIds.musicLoadFailedTip);
        if (!success) {
            if (errorCode == -2) {
                msg = com.ixtefen.android.appkit.tools.ResourceHelper.getString(MediaResourceIds.musicErrorTipCode2);
            } else if (errorCode == -1) {
                msg = com.ixtefen.android.appkit.tools.ResourceHelper.getString(MediaResourceIds.musicErrorTipCode1);
            }
        }
        if (loadingMusic && needsDownload) {
            if (success) {
                musicReady = false;
                SSZSameMusicConfig config = globalConfig.getMusicConfig().getSameMusicConfig();
                if (config != null) {
                    SSZMusicFunction function = new SSZMusicFunction(config);
                    FunctionRegistry.instance.cancelFunction(function);
                }
                pendingCount = 0;
                ToastUtils.showShortToastImportant(context, msg);
            } else {
                // A failure while loading sets progress to the full remaining share, e.g. 100 when
                // preloadedRatio is 0.
                progress = (int) ((1 - preloadedRatio) * 100);
                notifyProgress();
            }
        } else {
            ToastUtils.showShortToastImportant(context, msg);
        }
        checkComplete();
    }

    private boolean isValidFile(String path) {
        return !TextUtils.isEmpty(path) && (new File(path)).exists();
    }

    private void notifyProgress() {
        if (callback != null) {
            callback.onProgress(baseProgress + progress);
        }
    }

    private void finish() {
        // Cleared first so the timeout cannot cancel the task after the flow has finished.
        timeoutHandler.removeCallbacksAndMessages(null);
        // onLoadingCancelled fires whenever a download was needed, before trimMusic and
        // onCompleted.
        if (loadingMusic || needsDownload) {
            if (callback != null) {
                callback.onLoadingCancelled();
            }
        }
        trimMusic();
        if (callback != null) {
            callback.onCompleted();
        }
    }

    private void trimMusic() {
        SSZSameMusicConfig config = globalConfig.getMusicConfig().getSameMusicConfig();
        // No config, no MusicInfo or a track that never became ready means no trim and no event;
        // onCompleted still follows in finish.
        if (config == null || musicInfo == null || !musicReady) {
            return;
        }
        if (loadingMusic && !trimmed) {
            return;
        }
        TrimAudioParams.Builder builder = new TrimAudioParams.Builder();
        builder.setFilePath(musicInfo.musicPath);
        builder.setMusicId(musicInfo.musicId);
        builder.setAudioDuration(MediaAudioUtil.getDuration(musicInfo.musicPath));
        // Times are in milliseconds: with a 30000 ms track and musicStart 5.5, the selection
        // starts at 5500 and the trim duration is 24500.
        builder.setTrimDuration((long) (MediaAudioUtil.getDuration(musicInfo.musicPath)
                - config.getMusicStart() * 1000.0));
        builder.setSelectionStart((long) (config.getMusicStart() * 1000.0));
        TrimAudioParams trimParams = builder.build();
        musicInfo.trimAudioParams = trimParams;
        EventBus.getDefault().post(new MusicProgressEvent(musicInfo, 1));
    }

    public void setCallback(SameMusicCallback callback) {
        this.callback = callback;
    }

    /**
     * When both fire, onLoadingCancelled always comes before onCompleted, since finish calls them
     * in that order.
     */
    public interface SameMusicCallback {
        /**
         * 进度条加载开始
         */
        void onStart();

        /**
         * 进度更新
         *
         * @param progress
         */
        void onProgress(int progress);

        /**
         * 音乐下载中取消
         */
        void onLoadingCancelled();

        /**
         * 处理完成
         */
        void onCompleted();

    }
}
