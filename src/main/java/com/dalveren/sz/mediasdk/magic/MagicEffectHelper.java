/*
 * Fetches magic-effect tabs and per-tab effect lists through the current media job's magic
 * provider, and caches them in the shared MagicEffectMemoryCache under this helper's group id and
 * provider type. It also fetches or reuses each effect's resource files. Tab lists go to a single
 * MagicEffectListener, while everything about one tab's effects goes to the MagicEffectCallback
 * registered under that tab's id in the callbacks map, always on the UI thread via
 * postToMainThread. A typical path is loadMagicTable, then requestMagicFile per tab, then
 * prepareResource for a chosen effect, which checks the local cache and turns to downloadMagic
 * when that check fails. A result for a tab with no registered callback is dropped, and release
 * drops all callbacks and the listener.
 */
package com.dalveren.sz.mediasdk.magic;

import android.content.Context;
import android.text.TextUtils;

import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sz.mediacamera.contracts.DownloadCallbackAdapter;
import com.dalveren.sz.mediacamera.video.mms.StEffectUtils;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.function.base.FunctionBuilder;
import com.dalveren.sz.mediasdk.function.base.FunctionCallback;
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID;
import com.dalveren.sz.mediasdk.load.Callback2;
import com.dalveren.sz.mediasdk.load.LoadCallback;
import com.dalveren.sz.mediasdk.mediautils.bean.SafeRunnableWrapper;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.cache.callback.ISSZMediaCheckerCallback;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.SSZMediaCacheAction;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadCall;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadCallback;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadClient;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadRequest;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Each instance is bound to one job id, group id and provider type, fixed at construction; those
 * values pick the job and key every cache write.
 */
public class MagicEffectHelper {

    /**
     * Application context of the constructor's argument, used for cache-manager lookups and
     * toasts.
     */
    private final Context appContext;
    private static final String TAG = "MagicEffectHelper";
    /**
     * Together with providerType, keys every table and effect entry this helper writes to
     * MagicEffectMemoryCache, and is passed to the provider on each load.
     */
    private int groupId;

    /**
     * The initializer value 1 is always replaced: both constructors end in the four-argument one,
     * which overwrites it, and the three-argument one passes -1.
     */
    private int providerType = 1;

    /**
     * Holds the MagicEffectMemoryCache singleton, which caches tables and effect states and also
     * owns the DownloadClient shared by every helper instance.
     */
    private MagicEffectMemoryCache downloadManager;

    /** Hears the answer to {@link #loadMagicTable}: the tabs, or the failure. */
    public interface MagicEffectListener {

        /**
         * Called on the UI thread with the provider's tables; a null result arrives as an empty
         * list.
         */
        void onTablesLoaded(List<SSZMediaMagicTable> tables);

        /**
         * Called on the UI thread with the provider's error code; the accompanying message is only
         * logged.
         */
        void onTablesFailed(int code);
    }

    /**
     * Per-tab listener stored in callbacks under the tab id, each method invoked on the UI thread.
     * State codes sent by this class are 2 when queued, started or paused, 4 on completion or a
     * cache hit, 5 on cancel and 6 on failure.
     */
    public interface MagicEffectCallback {

        /**
         * 下载状态回调
         */
        void onStateChanged(int state, int tabIndex);

        /**
         * Sent to every registered callback when the model download reported through
         * MagicDownloadCallback ends; resType is 1 in every call made here.
         */
        void onAvailabilityChanged(boolean isAvailable, int resType);

        /**
         * Receives the download client's start and end positions unchanged, once per progress
         * event.
         */
        void onProgress(long startPosition, long endPosition);

        /**
         * 资源下载完毕
         */
        void onFinished(String filePath, int tabIndex, SSZMediaMagicEffectEntity entity);

        /** The tab's effects, as {@link #requestMagicFile} got them. */
        void onEffectsLoaded(List<SSZMediaMagicEffectEntity> effects);

        /**
         * Receives the provider's error code when the tab's effect list fails to load.
         */
        void onEffectsFailed(int code);
    }

    /**
     * Effects whose files are cached but that still wait on the model needsDownload checks;
     * handleCheckResult is the only place in this class that adds to it, and nothing here removes
     * entries.
     */
    private List<SSZMediaMagicEffectEntity> pendingEffects = new ArrayList<>();

    /**
     * Used to look up the SSZMediaJob afresh on every load rather than holding the job itself.
     */
    private String jobId;

    /**
     * Maps tab id to callback; null after release, so each notification path checks for null
     * before use.
     */
    Map<String, MagicEffectCallback> callbacks;

    /**
     * Set at construction from the model check and by needsDownload to true when the model is
     * missing; MagicDownloadCallback sets it true on success and false on failure.
     */
    private boolean fallbackMode;

    /**
     * Created once in init and handed to StEffectUtils by needsDownload.
     */
    private MagicDownloadCallback downloadCallback = null;

    /**
     * Returns the live list, not a copy, so callers see later additions.
     */
    public List<SSZMediaMagicEffectEntity> getPendingEffects() {
        return pendingEffects;
    }

    /**
     * Single listener for table results, replaced by setListener and cleared by release.
     */
    private MagicEffectListener listener;

    /**
     * Passes -1 as the provider type.
     */
    public MagicEffectHelper(Context context, int groupId, String jobId) {
        this(context, groupId, -1, jobId);

    }

    /**
     * Runs init at once, so the shared download client and the first model check are in place
     * before any other call.
     */
    public MagicEffectHelper(Context context, int groupId, int providerType, String jobId) {
        appContext = context.getApplicationContext();
        this.providerType = providerType;
        this.groupId = groupId;
        this.jobId = jobId;
        init();
    }

    /**
     * Every callback delivery goes through here, wrapped in a SafeRunnableWrapper before being
     * posted to the UI thread.
     */
    final void postToMainThread(Runnable runnable) {
        ThreadExecutors.getInstance().postOnUiThread(new SafeRunnableWrapper(runnable));
    }

    /**
     * Returns at once for a null entity or one in state 2. Mode 2 effects need HUMAN_SEGMENT
     * first: if it is not prepared, preparation starts and state 2 is posted, then the download
     * runs in the background only when preparation ends with errCode 0, else state 6 is posted.
     * Every other effect goes straight to startDownload on the calling thread.
     */
    final void downloadMagic(final SSZMediaMagicEffectEntity entity, int tabIndex) {
        if (entity == null || entity.getState() == 2) {
            return;
        }

        // The result only drives a log line, but for mode 1 effects the call still refreshes
        // fallbackMode and hands downloadCallback to StEffectUtils.
        if (needsDownload(entity, tabIndex)) {
            MediaLog.d(TAG, "downLoadMagic needDownloadSTEffect");
        }

        if (entity.getMagicMode() == 2 && !SSZMediaManager.getInstance().isPrepared(SSZFunctionID.HUMAN_SEGMENT)) {
            List<SSZFunctionID> functionIds = new ArrayList<>();
            functionIds.add(SSZFunctionID.HUMAN_SEGMENT);
            FunctionBuilder builder = new FunctionBuilder();
            builder.setFunctionIds(functionIds);
            builder.setCallback(new FunctionCallback() {
                @Override
                public void onProgressUpdate(float progress) {

                }

                @Override
                public void onComplete(int errCode) {
                    MediaLog.d(TAG, "HumanSegment download complete, errCode = " + errCode);
                    if (errCode != 0) {//下载失败
                        if (callbacks != null && callbacks.containsKey(entity.getTabId())) {
                            postToMainThread(() -> notifyFailed(entity, tabIndex));
                        }
                        return;
                    }
                    // On errCode 0 the download is started from a background task rather than
                    // inside onComplete.
                    runInBackground(() -> downloadAfterPrepare(entity, tabIndex));
                }

                private void downloadAfterPrepare(SSZMediaMagicEffectEntity entity, int tabIndex) {
                    startDownload(entity, tabIndex);
                }

                private void notifyFailed(SSZMediaMagicEffectEntity entity, int tabIndex) {
                    callbacks.get(entity.getTabId()).onStateChanged(6, tabIndex);
                }
            });
            SSZMediaManager.getInstance().startPrepare(builder);
            // Posted as soon as preparation is requested, without waiting for onComplete, so a
            // failed preparation later follows it with state 6.
            if (callbacks != null && callbacks.containsKey(entity.getTabId())) {
                postToMainThread(() -> notifyQueued(entity, tabIndex));
            }
        } else {
            startDownload(entity, tabIndex);
        }

    }

    private void notifyQueued(SSZMediaMagicEffectEntity entity, int tabIndex) {
        callbacks.get(entity.getTabId()).onStateChanged(2, tabIndex);
    }

    /**
     * Runs the wrapped runnable on a bolts background thread; the returned Task is discarded, so
     * the caller gets no completion or error signal.
     */
    private void runInBackground(Runnable runnable) {
        bolts.Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                SafeRunnableWrapper safeRunnable = new SafeRunnableWrapper(runnable);
                safeRunnable.run();
                return null;
            }
        });
    }

    /**
     * Builds a request for resource type 102 into the cache's dirty path for the effect's uuid,
     * carrying its md5 and unzip flag, and enqueues it on the shared client. An empty file name
     * returns before any request and no callback is told.
     */
    private void startDownload(SSZMediaMagicEffectEntity entity, int index) {
        String fileName = entity.getFileName();
        String dirSuffix = getDownloadDir(entity);
        if (TextUtils.isEmpty(fileName)) return;
        String url = entity.getZipUrl();

        DownloadRequest request = new DownloadRequest.Builder()
                .url(url)
                .fileName(fileName)
                .startPosition(0)
                .resourceType(102)
                .uuid(entity.getUuid())
                .md5(entity.getZipMd5())
                .downloadDir(dirSuffix)
                .setNeedUnZip(entity.getNeedUnzip() == 1)
                .build();
        DownloadCall call = downloadManager.getDownloadClient().newDownloadCall(request);

        // Each event reaches the tab's callback on the UI thread only if one is registered at the
        // moment the event arrives.
        downloadManager.getDownloadClient().enqueueCall(call, new DownloadCallback() {
            @Override
            public void onError(String url, long startPosition, long endPosition, Exception e) {
                if (callbacks != null && callbacks.containsKey(entity.getTabId())) {
                    postToMainThread(() -> notifyError(entity, index));
                }
            }

            private void notifyError(SSZMediaMagicEffectEntity entity, int index) {
                callbacks.get(entity.getTabId()).onStateChanged(6, index);
            }

            @Override
            public void onStart(String url) {
                if (callbacks != null && callbacks.containsKey(entity.getTabId())) {
                    postToMainThread(() -> notifyStarted(entity, index));
                }
            }

            private void notifyStarted(SSZMediaMagicEffectEntity entity, int index) {
                callbacks.get(entity.getTabId()).onStateChanged(2, index);
            }

            @Override
            public void onProgress(String url, long startPosition, long endPosition) {
                if (callbacks != null && callbacks.containsKey(entity.getTabId())) {
                    postToMainThread(() -> notifyProgress(entity, startPosition, endPosition));
                }
            }

            private void notifyProgress(SSZMediaMagicEffectEntity entity, long startPosition, long endPosition) {
                callbacks.get(entity.getTabId()).onProgress(startPosition, endPosition);
            }

            // A pause reports the same state 2 as a start, so the tab cannot tell the two apart by
            // state.
            @Override
            public void onPause(String url, long startPosition, long endPosition) {
                if (callbacks != null && callbacks.containsKey(entity.getTabId())) {
                    postToMainThread(() -> notifyPaused(entity, index));
                }
            }

            private void notifyPaused(SSZMediaMagicEffectEntity entity, int index) {
                callbacks.get(entity.getTabId()).onStateChanged(2, index);
            }


            @Override
            public void onCancel(String url, long startPosition, long endPosition) {
                if (callbacks != null && callbacks.containsKey(entity.getTabId())) {
                    postToMainThread(() -> notifyCancelled(entity, index));
                }
            }

            private void notifyCancelled(SSZMediaMagicEffectEntity entity, int index) {
                callbacks.get(entity.getTabId()).onStateChanged(5, index);
            }

            @Override
            public void onCompleted(String url, long startPosition) {
                MediaLog.d(TAG, " onCompleted url = " + url);
                // The cached entry is set to state 4 here, before posting and whether or not a
                // callback is registered for the tab.
                downloadManager.updateEffectState(groupId,providerType,entity.getTabId(),entity.getUuid(), 4);
                if (callbacks != null && callbacks.containsKey(entity.getTabId())) {
                    postToMainThread(() -> notifyCompleted(entity, index));
                }
            }

            // Reports state 4, then builds the file path from the cache's resource path for the
            // uuid: mode 0 appends maskvideo.mp4, mode 1 the entity's file name, mode 2
            // Filter.xml, and any other mode gives an empty path. For a mode 1 entity named x with
            // resource path P, onFinished gets P, a separator, then x.
            private void notifyCompleted(SSZMediaMagicEffectEntity entity, int index) {
                callbacks.get(entity.getTabId()).onStateChanged(4, index);
                String dirPath;
                if (entity.getMagicMode() == 0) {
                    dirPath = SSZMediaCacheManager.getInstance(appContext).getController().useResourcePath(102, entity.getUuid())
                            + File.separator + "maskvideo.mp4";
                } else if (entity.getMagicMode() == 1) {
                    dirPath = SSZMediaCacheManager.getInstance(appContext).getController().useResourcePath(102, entity.getUuid())
                            + File.separator + entity.getFileName();
                } else if (entity.getMagicMode() == 2) {
                    dirPath = SSZMediaCacheManager.getInstance(appContext).getController().useResourcePath(102, entity.getUuid())
                            + File.separator + "Filter.xml";
                } else {
                    dirPath = "";
                }
                callbacks.get(entity.getTabId()).onFinished(dirPath, index, entity);
            }
        });
    }

    /**
     * Downloads land in resourceDirtyPath, whereas notifyCompleted reads from useResourcePath for
     * the same type and uuid.
     */
    private String getDownloadDir(SSZMediaMagicEffectEntity entity) {
        return SSZMediaCacheManager.getInstance(appContext).getController().resourceDirtyPath(102, entity.getUuid());
    }


    /**
     * Only the first helper creates the shared DownloadClient, with the network module's HTTP
     * client; later helpers reuse it. The initial model check passes a null callback, so nothing
     * is registered with StEffectUtils until needsDownload runs.
     */
    private void init() {
        downloadManager = MagicEffectMemoryCache.getInstance();
        callbacks = new HashMap<>();

        if (downloadManager.getDownloadClient() == null) {
            DownloadClient downloadClient = new DownloadClient(ShopeeSdk.getModules().getNetwork().getHttpClient(), 5);
            downloadClient.setDefaultWaitRequestIndex(4);
            downloadManager.setDownloadClient(downloadClient);
        }

        downloadCallback = new MagicDownloadCallback(this);
        fallbackMode = !StEffectUtils.ensureModelDownloaded(MediaSDKSupportLibrary.get().getApplicationContext(), null);
    }
    
    /**
     * Every mode other than 1 returns false without touching fallbackMode. For mode 1 it asks
     * StEffectUtils whether the model is present, passing downloadCallback, stores the inverse in
     * fallbackMode and returns true when the model is missing.
     */
    final boolean needsDownload(SSZMediaMagicEffectEntity entity, int index) {
        if (entity.getMagicMode() != 1) return false;//NOT ST Model
        boolean available = StEffectUtils.ensureModelDownloaded(MediaSDKSupportLibrary.get().getApplicationContext(), downloadCallback);
        fallbackMode = !available;
        if (!available) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * After this, registerCallback does nothing, and results that arrive later find the map or
     * listener null and are dropped.
     */
    public void release() {
        if (callbacks != null) {
            callbacks.clear();
            callbacks = null;
        }
        if (listener != null) {
            listener = null;
        }
    }

    /**
     * The key must be the tab id, since every lookup uses entity.getTabId(). A key already present
     * keeps its first callback, so replacing one requires clearCallbacks first.
     */
    public void registerCallback(String entityId, final MagicEffectCallback callback) {
        if (callbacks != null && !callbacks.containsKey(entityId)) {
            callbacks.put(entityId, callback);
        }
    }

    public void setListener(MagicEffectListener listener) {
        this.listener = listener;
    }

    public void setFallbackMode(boolean fallbackMode) {
        this.fallbackMode = fallbackMode;
    }

    /**
     * Unlike release, keeps the map, so callbacks can be registered again.
     */
    public void clearCallbacks() {
        if (callbacks != null) {
            callbacks.clear();
        }
    }

    /**
     * True when fallbackMode is set or StEffectUtils reports download state 1.
     */
    public boolean isFallbackRequired() {
        return fallbackMode || StEffectUtils.getDownloadState(MediaSDKSupportLibrary.get().getApplicationContext()) == 1;
    }

    public MagicDownloadCallback getDownloadCallback() {
        return downloadCallback;
    }

    public int getProviderType() {
        return providerType;
    }

    /**
     * Checks the local cache for the effect on a background thread; the outcome continues in
     * ResourceCheckerCallback.
     */
    public void prepareResource(SSZMediaMagicEffectEntity entity, int tabIndex) {
        runInBackground(new ResourceUseTask(this, entity, tabIndex));
    }

    /**
     * Carries the helper, entity and tab index into the background run and on to the cache check's
     * callbacks.
     */
    class ResourceUseTask implements Runnable {

        final MagicEffectHelper helper;
        final SSZMediaMagicEffectEntity entity;
        final int tabIndex;

        ResourceUseTask(MagicEffectHelper helper, SSZMediaMagicEffectEntity entity, int tabIndex) {
            this.helper = helper;
            this.entity = entity;
            this.tabIndex = tabIndex;
        }

        @Override
        public void run() {
            // Describes the effect with the same type, md5, uuid, file name and unzip flag that
            // startDownload uses, so the check looks for what a download would have stored.
            SSZMediaCacheAction action = new SSZMediaCacheAction.Builder()
                    .setFileName(entity.getFileName())
                    .setNeedUnZip(entity.getNeedUnzip() == 1)
                    .setResType(102)
                    .setMD5(entity.getZipMd5())
                    .setUUID(entity.getUuid())
                    .setCheckerCallback(new ResourceCheckerCallback(ResourceUseTask.this))
                    .build();
            SSZMediaCacheManager.getInstance(helper.appContext).getController().useResource(action);
        }

        class ResourceCheckerCallback implements ISSZMediaCheckerCallback {

            final ResourceUseTask task;

            ResourceCheckerCallback(ResourceUseTask task) {
                this.task = task;
            }

            /**
             * Moves to the UI thread before touching callbacks or showing a toast.
             */
            @Override
            public void onCheckedSuccess(String filePath) {
                task.helper.postToMainThread(() -> {
                    handleCheckResult(entity, tabIndex, filePath);
                });
            }

            /**
             * With no callback for the tab the result is dropped. If the model is still missing,
             * the effect gets state 2 and joins pendingEffects, or only a toast is shown when
             * there is no network. Otherwise it reports state 4 and onFinished, building the path
             * from the checked folder by magic mode as notifyCompleted does.
             */
            private void handleCheckResult(SSZMediaMagicEffectEntity entity, int tabIndex, String filePath) {
                if (task.helper.callbacks == null || !task.helper.callbacks.containsKey(entity.getTabId())) return;
                
                if (task.helper.needsDownload(entity, tabIndex)) {
                    if (!NetworkUtils.isNetWorkAvailable()) {
                        ToastUtils.showShortToast(task.helper.appContext, MediaResourceIds.network_unavailable);
                    } else {
                        if (task.helper.callbacks == null || !task.helper.callbacks.containsKey(entity.getTabId()))
                            return;
                        task.helper.callbacks.get(entity.getTabId()).onStateChanged(2, tabIndex);
                        task.helper.pendingEffects.add(entity);
                    }
                } else {
                    task.helper.callbacks.get(entity.getTabId()).onStateChanged(4, tabIndex);
                    String safePath;
                    if (entity.getMagicMode() == 0) {
                        safePath = filePath + File.separator + "maskvideo.mp4";
                    } else if (entity.getMagicMode() == 1) {
                        safePath = filePath + File.separator + entity.getFileName();
                    } else if (entity.getMagicMode() == 2) {
                        safePath = filePath + File.separator + "Filter.xml";
                    } else {
                        safePath = "";
                    }
                    task.helper.callbacks.get(entity.getTabId()).onFinished(safePath, tabIndex, entity);
                }
            }

            /**
             * A failed check deletes the cached copy for the uuid before fetching it afresh
             * through downloadMagic.
             */
            @Override
            public void onCheckedFailed() {
                SSZMediaCacheManager.getInstance(task.helper.appContext).getController()
                        .removeResource(102, task.entity.getUuid());
                task.helper.downloadMagic(task.entity, task.tabIndex);
            }
        }
    }

    public boolean getFallbackMode() {
        return fallbackMode;
    }

    /**
     * Loads one tab's effects, with id as the tab id. Each returned entity is stamped with it,
     * which is what later lets download events find this tab's callback. With no job or provider
     * only an error is logged and no callback is told.
     */
    public void requestMagicFile(String id, String otherIdentifier) {
        SSZMediaJob mediaJob = SSZMediaManager.getInstance().getJob(jobId);
        if (mediaJob != null && mediaJob.getMagicProvider() != null) {
            final String tabId = id;
            mediaJob.getMagicProvider().loadMagicTable(id, providerType, groupId, new LoadCallback() {
                @Override
                public void onSuccess(ArrayList<SSZMediaMagicEffectEntity> effects) {
                    // A null result becomes an empty list, so both the cache and the callback get
                    // a list.
                    ArrayList<SSZMediaMagicEffectEntity> list = effects != null ? effects : new ArrayList<>();
                    for (SSZMediaMagicEffectEntity entity : list) {
                        entity.setTabId(tabId);
                    }
                    // Kept under this helper's group and provider type, where the tab pages look first.
                    MagicEffectMemoryCache.getInstance().putEffects(groupId, providerType, tabId, list);
                    postToMainThread(() -> {
                        if (callbacks != null && callbacks.containsKey(tabId)) {
                            callbacks.get(tabId).onEffectsLoaded(list);
                        }
                    });
                }

                @Override
                public void onFailed(int code, String msg) {
                    MediaLog.e(TAG, "magic effects of " + tabId + " failed: " + code + " " + msg);
                    postToMainThread(() -> {
                        if (callbacks != null && callbacks.containsKey(tabId)) {
                            callbacks.get(tabId).onEffectsFailed(code);
                        }
                    });
                }
            });
        } else {
            MediaLog.e("media_sdk", "SSZMediaJob#getMagicNetWorkClient can't be null");
        }
    }


    /**
     * 请求魔法表
     */
    public void loadMagicTable() {
        // Looks up the job on each call; tables are cached under group and provider type before
        // the listener hears of them on the UI thread, and a missing job or provider only logs.
        SSZMediaJob mediaJob = SSZMediaManager.getInstance().getJob(jobId);
        if (mediaJob != null && mediaJob.getMagicProvider() != null) {
            mediaJob.getMagicProvider().loadMagicTableList(providerType, groupId, new Callback2<ArrayList<SSZMediaMagicTable>>() {
                @Override
                public void onSuccess(ArrayList<SSZMediaMagicTable> tables) {
                    ArrayList<SSZMediaMagicTable> list = tables != null ? tables : new ArrayList<>();
                    MagicEffectMemoryCache.getInstance().putTables(groupId, providerType, list);
                    postToMainThread(() -> {
                        if (listener != null) {
                            listener.onTablesLoaded(list);
                        }
                    });
                }

                @Override
                public void onFailed(int code, String msg) {
                    MediaLog.e(TAG, "magic tables failed: " + code + " " + msg);
                    postToMainThread(() -> {
                        if (listener != null) {
                            listener.onTablesFailed(code);
                        }
                    });
                }
            });
        } else {
            MediaLog.e("media_sdk", "SSZMediaJob#getMagicNetWorkClient can't be null");
        }
    }

    /**
     * Receives the outcome of the model download StEffectUtils runs and passes it to this helper's
     * tab callbacks; the helper is reached through a weak reference and skipped once it is gone.
     */
    private class MagicDownloadCallback extends DownloadCallbackAdapter {
        private WeakReference<MagicEffectHelper> ownerRef;

        public MagicDownloadCallback(MagicEffectHelper helper) {
            ownerRef = new WeakReference<>(helper);
        }

        /**
         * On failure fallbackMode becomes false and each registered callback hears availability
         * false for type 1.
         */
        @Override
        public void onFailed(int errCode) {
            if (ownerRef != null) {
                MediaLog.d(TAG, " MagicDownloadCallback onFailed:" + errCode);
                MagicEffectHelper helper = ownerRef.get();
                if (helper != null) {
                    helper.setFallbackMode(false);
                    helper.postToMainThread(() -> {
                        notifyUnavailable(helper);
                    });
                }

            }
        }

        /**
         * Iterates the enclosing helper's callbacks map, which is the map helper refers to, since
         * init creates this callback with this.
         */
        private void notifyUnavailable(MagicEffectHelper helper) {
            if (helper.callbacks != null && helper.callbacks.size() > 0) {
                for (MagicEffectCallback callback : callbacks.values()) {
                    callback.onAvailabilityChanged(false, 1);
                }
            }
        }

        /**
         * On success fallbackMode becomes true, each registered callback hears availability true
         * for type 1, and this callback is unregistered from StEffectUtils; the failure path
         * leaves it registered.
         */
        @Override
        public void onSucc() {
            if (ownerRef != null) {
                MediaLog.d(TAG, " MagicDownloadCallback onSucc");
                MagicEffectHelper helper = ownerRef.get();
                if (helper != null) {
                    helper.setFallbackMode(true);
                    helper.postToMainThread(() -> {
                        notifyAvailable(helper);
                    });
                    StEffectUtils.removeDownloadCallback(MediaSDKSupportLibrary.get().getApplicationContext(), helper.getDownloadCallback());
                }
            }
        }

        private void notifyAvailable(MagicEffectHelper helper) {
            if (helper.callbacks != null && helper.callbacks.size() > 0) {
                for (MagicEffectCallback callback : callbacks.values()) {
                    callback.onAvailabilityChanged(true, 1);
                }
            }
        }
    }
}
