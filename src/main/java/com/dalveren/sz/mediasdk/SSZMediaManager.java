/*
 * Process-wide registry of media jobs keyed by a generated jobId, and the entry point callers use
 * to drive them. createMediaJob stores a new job with its config. Observers, the edit-page
 * callback and the media page launch all find the job in that map, and calls with an unknown id do
 * nothing. Preparing and cancelling magic, template and music functions is handed to the shared
 * function registry, and cached files are cleared by background tasks.
 */
package com.dalveren.sz.mediasdk;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.ui.navigator.NavigationPath;
import com.dalveren.sdk.util.JsonUtils;
import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;
import com.dalveren.sz.mediasdk.config.SSZMediaTemplateModel;
import com.dalveren.sz.mediasdk.config.SSZSameMusicConfig;
import com.dalveren.sz.mediasdk.data.SSZMediaSDKDeviceInfo;
import com.dalveren.sz.mediasdk.function.FunctionRegistry;
import com.dalveren.sz.mediasdk.function.SSZFunctionTask;
import com.dalveren.sz.mediasdk.function.SSZTemplateFunction;
import com.dalveren.sz.mediasdk.function.base.FunctionBuilder;
import com.dalveren.sz.mediasdk.function.base.FunctionCallback;
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID;
import com.dalveren.sz.mediasdk.function.detect.SSZBaseDetectKit;
import com.dalveren.sz.mediasdk.function.magic.SSZMagicFunction;
import com.dalveren.sz.mediasdk.function.music.SSZMusicFunction;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.utils.view.TriggerHelper;
import com.dalveren.sz.mediasdk.ui.StringHolder;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaActivity;
import com.dalveren.sz.mediasdk.ui.iview.EditView;
import com.dalveren.sz.mediasdk.ui.iview.ViewRectProvider;
import com.dalveren.sz.mediasdk.ui.uti.compress.CompressTask;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.util.MediaPathUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import bolts.Task;

import com.dalveren.app.facebook.CoverConfigHolder;
import com.dalveren.sz.mediasdk.cover.CoverChooser;

/**
 * SSZMedia模块的总Manager，支持Task级别的操作接口。
 */
public class SSZMediaManager {

    protected HashMap<String, SSZMediaJob> jobMap;

    private static volatile SSZMediaManager instance;

    /** The cover chooser of every job: holds the cover page's configs by job id. */
    private final CoverChooser coverChooser = new CoverConfigHolder();

    protected SSZMediaManager() {
        jobMap = new HashMap<>();
    }

    /**
     * Lazily builds the single instance under a class lock with a second null check; the field is
     * volatile so other threads see the finished object. The object built is a MediaJobManager, so
     * every caller gets that subclass's behaviour.
     */
    public static SSZMediaManager getInstance() {
        if (instance == null) {
            synchronized (MediaJobManager.class) {
                if (instance == null) {
                    instance = new MediaJobManager();
                }
            }
        }

        return instance;
    }

    /**
     * A null model is ignored. The model is both the function's input and the registry key, so
     * cancelPrepareMagic must be given the model used here.
     */
    public void prepareMagic(SSZMediaMagicModel model, FunctionCallback callback){
        if(model == null) return;
        FunctionRegistry.INSTANCE.createTask(model,new SSZMagicFunction(model),callback);
    }

    public void cancelPrepareMagic(SSZMediaMagicModel model){
        if(model == null) return;
        FunctionRegistry.INSTANCE.cancelFunction(model);
    }

    public void prepareTemplate(SSZMediaTemplateModel model,FunctionCallback callback){
        if(model == null) return;
        FunctionRegistry.INSTANCE.createTask(model,new SSZTemplateFunction(model),callback);
    }

    public void cancelTemplate(SSZMediaTemplateModel model){
        if(model == null) return;
        FunctionRegistry.INSTANCE.cancelFunction(model);
    }

    public void prepareMusic(SSZSameMusicConfig config, FunctionCallback callback){
        if(config == null) return;
        FunctionRegistry.INSTANCE.createTask(config,new SSZMusicFunction(config),callback);
    }

    public void cancelPrepareMusic(SSZSameMusicConfig config){
        if(config == null) return;
        FunctionRegistry.INSTANCE.cancelFunction(config);
    }

    public boolean isPrepared(SSZFunctionID functionID){
        return FunctionRegistry.INSTANCE.isFunctionAvailable(functionID);
    }

    /**
     * The id is a random UUID without its dashes, in lower case: 32 hex characters. It is written
     * into the config before the job is stored, so the config later serialised for the media page
     * carries it. The config must not be null.
     */
    public String createMediaJob(SSZMediaGlobalConfig globalConfig) {
        String jobId = UUID.randomUUID().toString().replace("-", "").toLowerCase();

        globalConfig.setJobId(jobId);

        SSZMediaJob newJob = new SSZMediaJob();
        newJob.setJobId(jobId);
        newJob.setGlobalConfig(globalConfig);

        jobMap.put(jobId, newJob);

        return jobId;
    }

    /**
     * For a known job, the job's temp files are cleared in the background by its business id, and
     * the registry's release runs, which takes no job id. The config and its general config must
     * be set, or reading the business id throws. An unknown id does nothing.
     */
    public void removeJob(String jobId) {
        if (jobMap.containsKey(jobId)) {
            clearJobTempResources(jobMap.get(jobId).getGlobalConfig().getGeneralConfig().getBusinessId(), jobId);
            FunctionRegistry.INSTANCE.releaseFunctions();

        }

        jobMap.remove(jobId);
    }

    public int getMediaJobCount() {
        return jobMap.size();
    }

    /** The chooser that opens the cover page for a job's video. */
    public CoverChooser getCoverChooser() {
        return coverChooser;
    }

    public SSZMediaSDKDeviceInfo getAndroidDeviceInfo() {
        return new SSZMediaSDKDeviceInfo();
    }

    /**
     * Opens the media page only while TriggerHelper allows it and the job exists; otherwise
     * nothing happens and the flag is left as it was. Before navigating, it releases detect kits,
     * dispatches the registry's function ids for preparation, and sends the job's config as a JSON
     * object in the page parameters. The flag is then turned off, so further calls do nothing
     * until it is turned back on.
     */
    public void openMediaWithJobId(Activity activity, String jobId) {
        if (TriggerHelper.canOpenJob()) {
            SSZMediaJob mediaJob = jobMap.get(jobId);
            if (mediaJob != null) {
                SSZBaseDetectKit.releaseAll();
                FunctionBuilder builder = new FunctionBuilder();
                builder.setFunctionIds(FunctionRegistry.INSTANCE.getFunctionIds());
                startPrepare(builder);
                // The cast holds only when the config serialises to a JSON object, which a
                // non-null config object does.
                JsonObject params = (JsonObject) JsonUtils.GSON.toJsonTree(mediaJob.getGlobalConfig());
                NavigationPath path = NavigationPath.fromActivity(SSZMediaActivity.class);
                ShopeeSdk.getModules().getNavigator().navigate(activity, path, params);
                TriggerHelper.setCanOpenJob(false);
            }
        }
    }

    public SSZMediaJob getJob(String jobId) {
        return jobMap.get(jobId);

    }

    public ViewRectProvider getCameraView(String jobId){
        return IViewRegistry.getView(jobId);
    }

    public EditView getEditView(String mediaUUID) {
        return IViewRegistry.getPresenter(mediaUUID);
    }

    public String getBusinessPathByFolderName( String folderName) {
        return MediaPathUtil.getResourceDir(MediaSDKSupportLibrary.get().getApplicationContext(),folderName);
    }

    /**
     * Observers can be added only between createMediaJob and removeJob; an unknown id is ignored
     * without error.
     */
    public void registerObserver(String jobId, SSZMediaCallBack mediaCallBack) {
        SSZMediaJob job = jobMap.get(jobId);

        if (job != null) {
            job.addMediaCallBack(mediaCallBack);
        }
    }

    public void unregisterObserver(String jobId, SSZMediaCallBack mediaCallBack) {
        SSZMediaJob job = jobMap.get(jobId);

        if (job != null) {
            job.unregisterObserver(mediaCallBack);
        }
    }

    /**
     * Drops every observer of the job at once.
     */
    public void unregisterObserver(String jobId) {
        SSZMediaJob job = jobMap.get(jobId);

        if (job != null) {
            job.clearMediaCallBack();
        }
    }

    @Deprecated
    public void registerEditPageObserver(String jobId, MediaEditBottomBarCallback editPageCallBack) {
        SSZMediaJob job = jobMap.get(jobId);
        if (job != null) {
            job.setMediaEditPageCallBack(editPageCallBack);
        }
    }

    @Deprecated
    public void unregisterEditPageObserver(String jobId) {
        SSZMediaJob job = jobMap.get(jobId);
        if (job != null) {
            job.setMediaEditPageCallBack(null);
        }
    }


    /**
     * Deletes all of a job's cached resources on a bolts background thread. Nothing runs if either
     * id is empty. The returned task is not kept, so the caller is not told when the deletion ends
     * or fails.
     */
    public void clearJobAllResources(final String businessId, final String jobId) {
        if (!TextUtils.isEmpty(jobId) && !TextUtils.isEmpty(businessId)) {
            Task.callInBackground(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    SSZMediaCacheManager.getInstance(MediaSDKSupportLibrary.get().getApplicationContext()).getController().clearJobAllResource(businessId, jobId);
                    return null;
                }
            });
        }
    }

    /**
     * Same as clearJobAllResources but only for the job's temporary resources; removeJob uses this
     * one.
     */
    public void clearJobTempResources(final String businessId, final String jobId) {
        if (!TextUtils.isEmpty(jobId) && !TextUtils.isEmpty(businessId)) {
            Task.callInBackground(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    SSZMediaCacheManager.getInstance(MediaSDKSupportLibrary.get().getApplicationContext()).getController().clearJobTmpResource(businessId, jobId);
                    return null;
                }
            });
        }
    }

    /**
     * Posts the jobId, wrapped in a StringHolder, on the default EventBus, where subscribers to
     * that type receive it. An empty id posts nothing.
     */
    public void closePageAfterJobFinished(String jobId) {
        if (!TextUtils.isEmpty(jobId)) {
            EventBus.getDefault().post(new StringHolder(jobId));
        }
    }

    /**
     * Returns null for an empty id or null configs; otherwise the task is started before it is
     * returned.
     */
    public CompressTask startCompressTask(String jobId, List<MediaEditBottomBarEntity> configs) {
        if (TextUtils.isEmpty(jobId) || configs == null) {
            return null;
        }
        CompressTask mTaskEngine = new CompressTask(jobId, configs);
        mTaskEngine.start();
        return mTaskEngine;
    }


    /**
     * Walks from the job to its global config to its general config. It returns an empty string if
     * the id is empty or any of these is missing; for example, an id not in the map gives "".
     */
    public String getBusinessId(String jobId) {
        if (TextUtils.isEmpty(jobId)) return "";
        SSZMediaJob job = getJob(jobId);
        SSZMediaGlobalConfig globalConfig = job == null ? null : job.getGlobalConfig();
        SSZMediaGeneralConfig generalConfig = globalConfig == null ? null : globalConfig.getGeneralConfig();
        return generalConfig == null ? "" : generalConfig.getBusinessId();
    }

    /**
     * A null builder gives null; otherwise the registry dispatches the builder's function ids and
     * returns the resulting task.
     */
    public SSZFunctionTask startPrepare(FunctionBuilder builder){
        if(builder == null) return null;
        return FunctionRegistry.INSTANCE.dispatchTask(builder);
    }
}
