package com.dalveren.sz.mediasdk.ui.view;

import android.content.Context;

import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMediaToolUsage;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.media.MediaFileUtils;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.util.MagicResourceUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What the edit page opens with (extra "pick_story"): the job, one {@link MediaEditBottomBarEntity}
 * per picked or recorded item, the duration bounds, the screen it came from and the tool usage so
 * far. Set the job id and the duration bounds before the media: each item takes them over.
 */
public class EditMediaParams implements Serializable {

    private String jobId = "";
    private final ArrayList<MediaEditBottomBarEntity> mediaArrayList = new ArrayList<>();
    private int minDuration;
    private int maxDuration;
    private int processType;
    private String fromSource;
    private String templateId;
    private SSZMediaToolUsage mediaToolUsage;
    /** The media are files of our own (camera captures), to be deleted when the page is left. */
    private boolean shouldDeleteFile;

    /** One captured file; type is "image" or "video". */
    public void setMediaData(Context context, String path, String type) {
        MediaEditBottomBarEntity entity = newEntity(path, type, minDuration, maxDuration);
        if (type.startsWith("video")) {
            setVideoDuration(entity, MediaFileUtils.getMediaMetadata(path).duration);
        }
        mediaArrayList.add(entity);
    }

    /**
     * Items picked in the album. A trim made there (trimParams) applies to the videos as a
     * library trim; audioParams is the outside music's trim.
     */
    public void setMediaData(Context context, ArrayList<SSZLocalMedia> medias, TrimVideoParams trimParams,
                             TrimAudioParams audioParams) {
        addLocalMedia(medias, trimParams, audioParams, null);
    }

    /** Items filling a template's slots; templateTimes[i] is the length slot i asks for. */
    public void setMediaData(Context context, ArrayList<SSZLocalMedia> medias, TrimVideoParams trimParams,
                             long[] templateTimes) {
        addLocalMedia(medias, trimParams, null, templateTimes);
    }

    /** Adds one video with its own duration bounds. */
    public void addVideoMediaData(String path, String jobId, int minDuration, long maxDuration) {
        MediaEditBottomBarEntity entity = newEntity(path, "video", minDuration, maxDuration);
        entity.setJobId(jobId);
        setVideoDuration(entity, MediaFileUtils.getMediaMetadata(path).duration);
        mediaArrayList.add(entity);
    }

    /**
     * Music that comes with the media, for every item. useVideoSound tells whether the items'
     * own sound plays beside it.
     */
    public void setMusicInfo(MusicInfo musicInfo, boolean useVideoSound) {
        for (MediaEditBottomBarEntity entity : mediaArrayList) {
            entity.setMusicInfo(musicInfo);
            entity.setUseVideoSound(useVideoSound);
        }
    }

    /** As {@link #setMusicInfo(MusicInfo, boolean)}, with the trim made while recording. */
    public void setMusicInfo(MusicInfo musicInfo, boolean useVideoSound, SSZTrimmerEntity trimmerEntity) {
        setMusicInfo(musicInfo, useVideoSound);
        for (MediaEditBottomBarEntity entity : mediaArrayList) {
            entity.setTrimmerEntity(trimmerEntity);
        }
    }

    /** A filter chosen before the edit page, for every item. */
    public void setMagicInfo(SSZMediaMagicModel magicModel) {
        for (MediaEditBottomBarEntity entity : mediaArrayList) {
            SSZMediaMagicEffectEntity magic = new SSZMediaMagicEffectEntity(magicModel);
            magic.setMagicPath(MagicResourceUtil.getMagicFilePath(magicModel));
            entity.setMagicEffectEntity(magic);
        }
    }

    private void addLocalMedia(List<SSZLocalMedia> medias, TrimVideoParams trimParams,
                               TrimAudioParams audioParams, long[] templateTimes) {
        for (int i = 0; i < medias.size(); i++) {
            SSZLocalMedia media = medias.get(i);
            MediaEditBottomBarEntity entity = newEntity(media.getPath(), media.getMimeType(), minDuration, maxDuration);
            entity.setCoverPath(media.getCoverPath());
            boolean isVideo = entity.getPictureType().startsWith("video");
            if (isVideo) {
                setVideoDuration(entity, media.getDuration());
            }
            if (templateTimes != null && i < templateTimes.length) {
                entity.setTemplatePredefinedTime(templateTimes[i]);
            }
            if ((isVideo && trimParams != null) || audioParams != null) {
                SSZTrimmerEntity trimmerEntity = new SSZTrimmerEntity();
                if (isVideo && trimParams != null) {
                    trimmerEntity.setTrimVideoParams(trimParams);
                    trimmerEntity.setLibraryTrimmered(true);
                }
                trimmerEntity.setTrimAudioParams(audioParams);
                entity.setTrimmerEntity(trimmerEntity);
            }
            mediaArrayList.add(entity);
        }
    }

    private MediaEditBottomBarEntity newEntity(String path, String pictureType, long min, long max) {
        MediaEditBottomBarEntity entity = new MediaEditBottomBarEntity();
        entity.setId(mediaArrayList.size());
        entity.setPosition(mediaArrayList.size());
        entity.setJobId(jobId);
        entity.setPath(path);
        entity.setPictureType(pictureType == null ? "" : pictureType);
        entity.setVideoMinDuration(min);
        entity.setVideoMaxDuration(max);
        return entity;
    }

    /** A video longer than its maximum opens cut to the maximum. */
    private static void setVideoDuration(MediaEditBottomBarEntity entity, long duration) {
        entity.setDuration(duration);
        entity.setDefaultStartTime(0);
        entity.setDefaultEndTime(Math.min(duration, entity.getVideoMaxDuration()));
    }

    public ArrayList<MediaEditBottomBarEntity> getMediaArrayList() {
        return mediaArrayList;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public int getMinDuration() {
        return minDuration;
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setProcessType(int processType) {
        this.processType = processType;
    }

    public String getFromSource() {
        return fromSource;
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public SSZMediaToolUsage getMediaToolUsage() {
        return mediaToolUsage;
    }

    public void setMediaToolUsage(SSZMediaToolUsage mediaToolUsage) {
        this.mediaToolUsage = mediaToolUsage;
    }

    public boolean isShouldDeleteFile() {
        return shouldDeleteFile;
    }

    public void setShouldDeleteFile(boolean shouldDeleteFile) {
        this.shouldDeleteFile = shouldDeleteFile;
    }
}
