/*
 * Keeps the ordered list of recorded camera segments for one job, plus flags that steer the camera
 * screen (timer use, first adjust, retry, preview jump). Segments are appended with addData and
 * removed by index or from the end. Removals queue file deletions on a single background thread,
 * and when the list becomes empty an event tagged with the job id goes out through
 * MediaEventDispatcher. The aggregate getters walk the live list in recording order to total
 * durations or to collect per-segment beauty, effect id, capture mode, speed and timer values.
 */
package com.dalveren.sz.mediasdk.data;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.editor.MediaEventDispatcher;
import com.dalveren.sz.mediasdk.util.MediaPathUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class CameraDataManager {

    /**
     * Segments in recording order; the last element is the current segment.
     */
    protected ArrayList<CameraData> data = new ArrayList<>();
    /**
     * Paths of segments removed by deleteAt, kept so that clear(true) tries them again after their
     * first deletion.
     */
    protected ArrayList<String> deleteFilesCache = new ArrayList<>();
    /**
     * One worker thread runs deletions one at a time, in submission order, off the caller's
     * thread.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    private final String recPath;   //录制路径
    private String magicId; //魔法相机id
    private String jobId = "";  //job id

    private boolean useTimer = false;   //是否使用定时器

    private int enableMode = 0;

    private boolean mInitCamera = false;
    private boolean mFirstAdjust = true;
    private boolean mCanJumpToPreview = true;
    private boolean retryCameraFlag = true;

    private boolean previewVideoFlag = false;
    private long audioStartDuration;

    public CameraDataManager(Context context, SSZMediaGlobalConfig config) {
        jobId = config.getJobId();
        // Segment files live under the job's directory; the trailing separator lets callers append
        // a file name directly.
        recPath = MediaPathUtil.getPrdDir(context, config.getJobId()) + File.separator;
    }

    private void deleteAllFile() {
        for (CameraData data : this.data) {
            deleteFile(data.getFilePath());
        }
        for (String path : deleteFilesCache) {
            deleteFile(path);
        }
    }

    private void deleteFile(final String path) {
        if (path == null || path.isEmpty()) {
            return;
        }

        // Existence is checked on the worker thread when the task runs, so queuing the same path
        // twice, as deleteAt followed by clear(true) does, makes the second run a no-op.
        executor.execute(() -> {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        });
    }

    public void addData(CameraData record) {
        data.add(record);
    }

    public boolean canJumpToPreview() {
        return this.mCanJumpToPreview;
    }

    public void clear(boolean deleteFile) {
        if (deleteFile) {
            deleteAllFile();
        }
        // Emptiness is sampled before clearing so the empty event fires only when segments were
        // actually dropped; clearing an already empty list sends nothing.
        boolean isEmpty = data.isEmpty();
        data.clear();
        if (!isEmpty) {
            MediaEventDispatcher.sendEvent(jobId, "event_camera_data_empty");
        }
    }

    /**
     * Out-of-range indexes are ignored, which also makes deleteLastData a no-op on an empty list
     * (index -1). The event fires only when this removal leaves the list empty.
     */
    public void deleteAt(int index) {
        if (index < 0 || index >= data.size()) {
            return;
        }
        CameraData d = data.remove(index);
        deleteFilesCache.add(d.getFilePath());
        deleteFile(d.getFilePath());
        if (data.isEmpty()) {
            MediaEventDispatcher.sendEvent(jobId, "event_camera_data_empty");
        }
    }

    public void deleteLastData() {
        deleteAt(data.size() -1);
    }

    public long getAudioStartDuration() {
        return audioStartDuration;
    }

    public long getAudioTotalDuration() {
        long duration = 0;
        for (CameraData record : data) {
            duration += record.getAudioDuration();
        }
        return duration;
    }

    public ArrayList<BeautyInfo> getBeauty() {
        ArrayList<BeautyInfo> beauty = new ArrayList<>();
        for (CameraData info : getVideos()) {
            beauty.add(new BeautyInfo(info.getBeautyType(), info.getBeautyPct()));
        }
        return beauty;
    }

    public List<BeautyInfo> getBeautySettingUsed() {
        ArrayList<BeautyInfo> beauty = new ArrayList<>();
        int i = 0;
        for (CameraData info : getVideos()) {
            List<SSZMEBeautyInfoItem> beautyPct = info.getBeautyPct();
            // Labels are positional, e.g. three segments give video0, video1 and video2, unlike
            // getBeauty, which keeps each segment's own beauty type.
            beauty.add(new BeautyInfo("video" + i, beautyPct));
            i++;
        }
        return beauty;
    }

    public CameraData getCurrent() {
        return data.isEmpty() ? null : data.get(data.size() - 1);
    }

    /**
     * Gives the same result as getCurrent.
     */
    public CameraData getLastData() {
        if (data != null && data.size() > 0) {
            return data.get(data.size() - 1);
        } else {
            return null;
        }
    }

    public String getMagicId() {
        return magicId;
    }

    /**
     * Returns the non-empty effect ids of recorded segments followed by the current magicId, so
     * the array is always one longer than getMagicIdsUsed. For example, segments with ids m1,
     * empty and m2 plus current m3 give [m1, m2, m3]. The last slot holds magicId even when it is
     * null.
     */
    public String[] getMagicIds() {
        String[] magicIdsUsed = getMagicIdsUsed();
        String[] ids = new String[magicIdsUsed.length + 1];
        if (magicIdsUsed.length > 0) {
            System.arraycopy(magicIdsUsed, 0, ids, 0, magicIdsUsed.length);
        }
        ids[ids.length - 1] = magicId;
        return ids;
    }

    public String[] getMagicIdsUsed() {
        ArrayList<String> magicIds = new ArrayList<>();
        for (CameraData info : getVideos()) {
            String magicId = info.getMagicId();
            if (!TextUtils.isEmpty(magicId)) {
                magicIds.add(magicId);
            }
        }
        return magicIds.toArray(new String[0]);
    }

    public String getRecPath() {
        return recPath;
    }

    public String[] getSegmentsCaptureModeItems() {
        ArrayList<String> captureModes = new ArrayList<>();
        for (CameraData info : getVideos()) {
            captureModes.add(info.getCaptureMode());
        }
        return captureModes.toArray(new String[0]);
    }

    public int getSize() {
        return data.size();
    }

    public float[] getSpeedUse() {
        List<CameraData> videos = getVideos();
        float[] speedUse = new float[videos.size()];
        for (int i = 0; i < videos.size(); ++i) {
            speedUse[i] = videos.get(i).getSpeed();
        }
        return speedUse;
    }

    public Boolean[] getTimerUsed() {
        ArrayList<Boolean> timers = new ArrayList<>();
        for (CameraData timer : getVideos()) {
            timers.add(timer.isTimerUsed());
        }
        return timers.toArray(new Boolean[0]);
    }

    /**
     * Adds each segment's duration into an int total, while getVideoTrackTotalDuration and
     * getAudioTotalDuration sum the separate track durations as long.
     */
    public int getTotalDuration() {
        int duration = 0;
        for (CameraData record : data) {
            duration += record.getDuration();
        }
        return duration;
    }

    public long getVideoTrackTotalDuration() {
        long duration = 0;
        for (CameraData record : data) {
            duration += record.getVideoMicroDuration();
        }
        return duration;
    }

    /**
     * Returns the internal list itself, so a caller's changes alter the manager's segments
     * directly.
     */
    public ArrayList<CameraData> getVideos() {
        return data;
    }

    public boolean isEmpty() {
        return data.isEmpty();
    }

    /**
     * True while enableMode is 0, which is also its initial value; any other value set through
     * setEnableMode makes it false.
     */
    public boolean isEnableMode() {
        return this.enableMode == 0;
    }

    public boolean isFirstAdjust() {
        return mFirstAdjust;
    }

    public boolean isInitCamera() {
        return mInitCamera;
    }

    public boolean isUseTimer() {
        return useTimer;
    }

    public void markFirstAdjust(boolean mFirstAdjust) {
        this.mFirstAdjust = mFirstAdjust;
    }

    public void markJumpToPreview(boolean mCanJumpToPreview) {
        this.mCanJumpToPreview = mCanJumpToPreview;
    }

    public void markRetryCameraFlag(boolean retry) {
        retryCameraFlag = retry;
    }

    public void markShouldPreviewVideoFlag(boolean canPreviewVideo) {
        this.previewVideoFlag = canPreviewVideo;
    }

    public void setAudioStartDuration(long audioStartDuration) {
        this.audioStartDuration = audioStartDuration;
    }

    public void setEnableMode(int enableMode) {
        this.enableMode = enableMode;
    }

    public void setInitCamera(boolean mInitCamera) {
        this.mInitCamera = mInitCamera;
    }

    public void setMagicId(String magicId) {
        this.magicId = magicId;
    }

    public void setUseTimer(boolean useTimer) {
        this.useTimer = useTimer;
    }

    public boolean shouldPreviewVideo() {
        return previewVideoFlag;
    }

    public boolean shouldRetryCamera() {
        return retryCameraFlag;
    }
}
