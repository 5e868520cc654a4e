/*
 * Keeps the state of one media flow under its jobId: its global config, the magic, template and
 * music loaders, and the observers registered for it. Each media* method forwards an event to
 * every observer in the order they were added, adding the jobId. A counter and a finish flag
 * together decide when the job may be removed. Holders call requireLock, the flow calls markFinish
 * when done, and a holder releasing its lock learns whether it was the last one after finish.
 */
package com.dalveren.sz.mediasdk;

import android.content.Context;
import android.os.SystemClock;

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.SSZMediaResult;
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile;
import com.dalveren.sz.mediasdk.external.event.SSZMediaBaseTrackEvent;
import com.dalveren.sz.mediasdk.load.MagicTableLoader;
import com.dalveren.sz.mediasdk.load.SameMusicLoader;
import com.dalveren.sz.mediasdk.load.TemplateLoader;
import com.dalveren.sz.mediasdk.upload.UploadReserved;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 对应businessId业务的jobId的流程模型
 * jobId为key的流程模型尽量不要直接new，而是要通过Manager中的createMediaJob（）的方式生成
 */
public class SSZMediaJob {

    private String jobId;

    private int status;

    private MediaEditBottomBarCallback mediaEditPageCallBack;

    /**
     * Plain list with no duplicates and no nulls, since addMediaCallBack filters both. Dispatch
     * walks it with an iterator, so observers must not register or unregister from inside a
     * callback.
     */
    private List<SSZMediaCallBack> mediaCallBacks = new ArrayList<>();

    private UploadReserved mediaUploadTask;

    private SSZMediaGlobalConfig globalConfig;

    private MagicTableLoader magicProvider;

    private TemplateLoader templateProvider;

    private SameMusicLoader musicProvider;

    /**
     * Number of holders still using the job; requireLock adds one and requireRemoveLock takes one
     * away.
     */
    private final AtomicInteger removeLock = new AtomicInteger(0);

    /**
     * Set only by markFinish and never cleared.
     */
    private final AtomicBoolean requireFinish = new AtomicBoolean(false);

    /** When the job was made (elapsed ms since boot): the start of the user's time in the media pages. */
    private final long createTime = SystemClock.elapsedRealtime();
    /**
     * Call once for each holder that must keep the job alive; each call needs a matching
     * requireRemoveLock.
     */
    public void requireLock() {
        removeLock.incrementAndGet();
    }

    /**
     * Releases one lock and reports whether the job can now be removed: the count must reach zero
     * or below and markFinish must have run. Example: after two requireLock calls and then
     * markFinish, the first release leaves 1 and returns false, and the second leaves 0 and
     * returns true.
     */
    public boolean requireRemoveLock() {
        return removeLock.decrementAndGet() <= 0 && requireFinish.get();
    }


    public void markFinish(){
        requireFinish.set(true);
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    /**
     * A null or already added observer is ignored, so registering twice still gives one call per
     * event.
     */
    public void addMediaCallBack(SSZMediaCallBack mediaCallBack) {
        if (mediaCallBack != null) {
            if (!mediaCallBacks.contains(mediaCallBack)) {
                mediaCallBacks.add(mediaCallBack);
            }
        }
    }

    public void unregisterObserver(SSZMediaCallBack mediaCallBack) {
        // The list never holds duplicates, so one remove takes the observer out entirely.
        if (mediaCallBacks.contains(mediaCallBack)) {
            mediaCallBacks.remove(mediaCallBack);
        }
    }

    public void clearMediaCallBack() {
        mediaCallBacks.clear();
    }

    public UploadReserved getMediaUploadTask() {
        return mediaUploadTask;
    }

    public void setMediaUploadTask(UploadReserved mediaUploadTask) {
    }

    public SSZMediaGlobalConfig getGlobalConfig() {
        return globalConfig;
    }

    public void setGlobalConfig(SSZMediaGlobalConfig globalConfig) {
        this.globalConfig = globalConfig;
    }

    public MagicTableLoader getMagicProvider() {
        return magicProvider;
    }

    public void setMagicProvider(MagicTableLoader magicProvider) {
        this.magicProvider = magicProvider;
    }

    public TemplateLoader getTemplateProvider() {
        return templateProvider;
    }

    public void setTemplateProvider(TemplateLoader templateProvider) {
        this.templateProvider = templateProvider;
    }

    public SameMusicLoader getMusicProvider() {
        return musicProvider;
    }

    public void setMusicProvider(SameMusicLoader musicProvider) {
        this.musicProvider = musicProvider;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public MediaEditBottomBarCallback getMediaEditPageCallBack() {
        return mediaEditPageCallBack;
    }

    @Deprecated
    public void setMediaEditPageCallBack(MediaEditBottomBarCallback mediaEditPageCallBack) {
        this.mediaEditPageCallBack = mediaEditPageCallBack;
    }

    public void mediaDidCompleteFromPage(SSZMediaResult result) {
        for (SSZMediaCallBack observer : mediaCallBacks) {
            if (observer != null) {
                observer.mediaDidCompleteFromPage(jobId, result);
            }
        }
    }

    public boolean shouldInterceptMediaOperation(Context context, int action, Object object) {
        boolean shouldRet = false;

        // every observer is asked; the operation is intercepted if any of them wants it
        for (SSZMediaCallBack observer : mediaCallBacks) {
            if (observer != null) {
                // The observer is called before the OR is evaluated, so every observer still runs
                // after one has said yes. For answers false, true, false the result is true and
                // all three are asked.
                boolean currentRet = observer.shouldInterceptMediaOperation(context, action, jobId, object);
                shouldRet = currentRet || shouldRet;
            }
        }

        return shouldRet;
    }

    public void mediaDidCompressFirstFrame(int position, boolean result, String description) {
        for (SSZMediaCallBack observer : mediaCallBacks) {
            if (observer != null) {
                observer.mediaDidCompressFirstFrame(jobId, position, result, description);
            }
        }
    }

    public void mediaDidCompleteCompress(SSZMediaResultFile result, int position) {
        for (SSZMediaCallBack observer : mediaCallBacks) {
            if (observer != null) {
                observer.mediaDidCompleteCompress(jobId, result, position);
            }
        }
    }

    public void mediaDidCompleteUpload(SSZMediaComposeModel uploadTask) {
        for (SSZMediaCallBack observer : mediaCallBacks) {
            if (observer != null) {
                observer.mediaDidCompleteUpload(jobId, uploadTask);
            }
        }
    }

    public void mediaDidReceiveEvent(String event, Object data) {
        for (SSZMediaCallBack observer : mediaCallBacks) {
            if (observer != null) {
                observer.mediaDidReceiveEvent(jobId, event, data);
            }
        }
    }

    public void mediaDidReceivePageTrackEvent(int action, SSZMediaBaseTrackEvent event) {
        for (SSZMediaCallBack callBack : mediaCallBacks) {
            if (callBack != null) {
                callBack.mediaDidReceivePageTrackEvent(action, jobId, event);
            }
        }
    }
}
