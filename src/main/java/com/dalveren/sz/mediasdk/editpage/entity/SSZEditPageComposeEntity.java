package com.dalveren.sz.mediasdk.editpage.entity;

import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMediaToolUsage;
import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;
import com.dalveren.sz.mediasdk.effects.SSZTransitionEffectData;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaRenderEntity;
import com.dalveren.sz.player.bean.MediaDuetEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the new editor's pages edit together for one job: the medias played one after another and
 * what is laid over them (music, stickers and text, magic, transition effects, voice-over), where
 * the job came from and the size the video renders at. It lives in the session cache under the job
 * id while the pages are open.
 */
public class SSZEditPageComposeEntity implements Serializable {
    private String jobId = "";
    private ArrayList<SSZEditPageMediaEntity> medias = new ArrayList<>();
    private String fromSource = "";
    private HashMap<String, Serializable> passBizMap = new HashMap<>();
    private int[] renderSize = new int[]{0, 0};
    private MusicInfo musicInfo;
    private MediaRenderEntity mediaRenderEntity = new MediaRenderEntity();
    private SSZMediaMagicEffectEntity magicEffectEntity;
    private ArrayList<SSZTransitionEffectData> transitionEffectList;
    private List<SSZMediaVoiceoverData> voiceoverList = new ArrayList<>();
    private SSZMediaToolUsage mediaToolUsage;
    private SSZEditAudioAttribute audioAttribute = new SSZEditAudioAttribute();
    private MediaDuetEntity mediaDuetEntity;
    private SSZStitchAudioEntity stitchAudioEntity;
    private SSZCameraEditInfoEntity cameraEditInfoEntity;
    private boolean isTrim;
    private boolean isAutoTrim;
    private boolean shouldDeleteFile;

    /**
     * Takes the album's picks: each a media of the page, in order, with the music chosen before.
     * False (nothing kept) when there is nothing to edit or the videos together are shorter than
     * minDuration ms; longer than maxDuration ms they are cut to it (isAutoTrim).
     */
    public static boolean setMediaData(List<SSZLocalMedia> mediaList, MusicInfo musicInfo, String jobId,
                                       SSZEditPageComposeEntity entity, boolean isTrim, int maxDuration, int minDuration) {
        if (mediaList == null || mediaList.isEmpty()) {
            return false;
        }
        ArrayList<SSZEditPageMediaEntity> medias = new ArrayList<>();
        for (SSZLocalMedia media : mediaList) {
            medias.add(new SSZEditPageMediaEntity(media));
        }
        if (!fitDuration(medias, minDuration, maxDuration)) {
            return false;
        }
        entity.jobId = jobId == null ? "" : jobId;
        entity.medias = medias;
        entity.musicInfo = musicInfo;
        entity.isTrim = isTrim;
        entity.isAutoTrim = totalMs(medias) < sumDurations(medias);
        return true;
    }

    /**
     * Takes the camera's recorded parts, with the music they were recorded to. The parts are kept
     * even when short (the camera let them through); longer than maxDuration ms they are cut.
     */
    public static void setTakeMediaData(SSZTakePageInfoEntity takeInfo, SSZEditPageComposeEntity entity,
                                        int minDuration, int maxDuration) {
        ArrayList<SSZEditPageMediaEntity> medias = new ArrayList<>();
        for (SSZEditPageMediaEntity media : takeInfo.getMediaList()) {
            medias.add(media.clone());
        }
        fitDuration(medias, 0, maxDuration);
        entity.jobId = takeInfo.getJobId();
        entity.medias = medias;
        entity.musicInfo = takeInfo.getMusicInfo();
        entity.mediaToolUsage = takeInfo.getMediaToolUsage();
        entity.cameraEditInfoEntity = takeInfo.getCameraEditInfoEntity();
        entity.shouldDeleteFile = takeInfo.isShouldDeleteFile();
        entity.isAutoTrim = totalMs(medias) < sumDurations(medias);
    }

    /** Cuts the last videos' ends so that all play within maxDuration ms; false when under minDuration ms. */
    private static boolean fitDuration(List<SSZEditPageMediaEntity> medias, int minDuration, int maxDuration) {
        long total = totalMs(medias);
        if (hasVideo(medias) && total < minDuration) {
            return false;
        }
        long over = total - maxDuration;
        for (int i = medias.size() - 1; i >= 0 && over > 0 && maxDuration > 0; i--) {
            SSZEditPageMediaEntity media = medias.get(i);
            long play = media.getPlayDuration();
            long cut = Math.min(over, Math.max(play - 1, 0));
            long start = media.getVideoStartTime();
            media.setVideoEndTime(start + play - cut);
            over -= cut;
        }
        return true;
    }

    private static boolean hasVideo(List<SSZEditPageMediaEntity> medias) {
        for (SSZEditPageMediaEntity media : medias) {
            if (media.isVideo()) {
                return true;
            }
        }
        return false;
    }

    private static long totalMs(List<SSZEditPageMediaEntity> medias) {
        long total = 0;
        for (SSZEditPageMediaEntity media : medias) {
            total += media.getPlayDuration();
        }
        return total;
    }

    private static long sumDurations(List<SSZEditPageMediaEntity> medias) {
        long total = 0;
        for (SSZEditPageMediaEntity media : medias) {
            total += media.getDuration();
        }
        return total;
    }

    public String getJobId() {
        return jobId;
    }

    public ArrayList<SSZEditPageMediaEntity> getMedias() {
        return medias;
    }

    public void setMedias(ArrayList<SSZEditPageMediaEntity> medias) {
        this.medias = medias == null ? new ArrayList<>() : medias;
    }

    /** A copy of the medias that the trim page may change without touching these. */
    public List<SSZEditPageMediaEntity> cloneMedias() {
        ArrayList<SSZEditPageMediaEntity> copy = new ArrayList<>();
        for (SSZEditPageMediaEntity media : medias) {
            copy.add(media.clone());
        }
        return copy;
    }

    /** How long the edited video plays, in ms. */
    public long getVideoMillisecondDuration() {
        return totalMs(medias);
    }

    public String getFromSource() {
        return fromSource;
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource == null ? "" : fromSource;
    }

    public Map<String, Serializable> getPassBizMap() {
        return passBizMap;
    }

    public void setPassBizMap(Map<String, ? extends Serializable> passBizMap) {
        this.passBizMap = passBizMap == null ? new HashMap<>() : new HashMap<>(passBizMap);
    }

    public int[] getRenderSize() {
        return renderSize;
    }

    public void updateRenderSize(int width, int height) {
        renderSize = new int[]{width, height};
    }

    public MusicInfo getMusicInfo() {
        return musicInfo;
    }

    public void setMusicInfo(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
    }

    public MediaRenderEntity getMediaRenderEntity() {
        return mediaRenderEntity;
    }

    public void setMediaRenderEntity(MediaRenderEntity mediaRenderEntity) {
        this.mediaRenderEntity = mediaRenderEntity;
    }

    public SSZMediaMagicEffectEntity getMagicEffectEntity() {
        return magicEffectEntity;
    }

    public void setMagicEffectEntity(SSZMediaMagicEffectEntity magicEffectEntity) {
        this.magicEffectEntity = magicEffectEntity;
    }

    public ArrayList<SSZTransitionEffectData> getTransitionEffectList() {
        return transitionEffectList;
    }

    public void setTransitionEffectList(ArrayList<SSZTransitionEffectData> transitionEffectList) {
        this.transitionEffectList = transitionEffectList;
    }

    public List<SSZMediaVoiceoverData> getVoiceoverList() {
        return voiceoverList;
    }

    public void setVoiceoverList(List<SSZMediaVoiceoverData> voiceoverList) {
        this.voiceoverList = voiceoverList == null ? new ArrayList<>() : voiceoverList;
    }

    public SSZMediaToolUsage getMediaToolUsage() {
        return mediaToolUsage;
    }

    public void setMediaToolUsage(SSZMediaToolUsage mediaToolUsage) {
        this.mediaToolUsage = mediaToolUsage;
    }

    public SSZEditAudioAttribute getAudioAttribute() {
        return audioAttribute;
    }

    public MediaDuetEntity getMediaDuetEntity() {
        return mediaDuetEntity;
    }

    public void setMediaDuetEntity(MediaDuetEntity mediaDuetEntity) {
        this.mediaDuetEntity = mediaDuetEntity;
    }

    /** How the camera page recorded the parts; null when they came from the album. */
    public SSZCameraEditInfoEntity getCameraEditInfoEntity() {
        return cameraEditInfoEntity;
    }

    public SSZStitchAudioEntity getStitchAudioEntity() {
        return stitchAudioEntity;
    }

    public void setStitchAudioEntity(SSZStitchAudioEntity stitchAudioEntity) {
        this.stitchAudioEntity = stitchAudioEntity;
    }

    /** How long the medias are together before any trim, in ms. */
    public long getVideoMillisecondOriginalDuration() {
        return sumDurations(medias);
    }

    public boolean isTrim() {
        return isTrim;
    }

    public void setTrim(boolean trim) {
        isTrim = trim;
    }

    public boolean isAutoTrim() {
        return isAutoTrim;
    }

    public boolean isShouldDeleteFile() {
        return shouldDeleteFile;
    }
}
