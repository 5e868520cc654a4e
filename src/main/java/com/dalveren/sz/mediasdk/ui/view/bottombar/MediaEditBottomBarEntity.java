/*
 * Holds the editing state of one picked media item: source and compressed paths, duration limits,
 * trim, filter, music, voiceover, volume and render settings. It can be passed as a Parcelable or
 * a Serializable. Several getters derive their result instead of returning a field: getDuration
 * reads the file when no duration is stored, and the clip-time, music-play-time and init-range
 * getters combine the trimmer entity, the default times and -1 sentinels. hasUIEdit,
 * hasCompressEdit and getToolsUsed inspect that same state to report which edits are present.
 * beforeCompress sets musicType from the chosen music or the job's music config, and writeToParcel
 * and the Parcel constructor must list fields in the same order.
 */
package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.config.SSZMediaMusicConfig;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMediaAudioTrackModel;
import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.effects.SSZTransitionEffectData;
import com.dalveren.sz.mediasdk.function.detect.task.BaseDetectTask;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.media.MediaFileUtils;
import com.dalveren.sz.mediasdk.ui.uti.compress.CompressAudioHelper;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickLayerMsg;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressEntity;
import com.dalveren.sz.mediasdk.util.MediaConfigUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Most setters store their argument as given, with no validation, so range rules live in the
 * getters that read the fields back.
 */
public class MediaEditBottomBarEntity implements Parcelable, Serializable {

    public static final String KEY = "EditBottomBarEntity";


    /**
     * Values for adapterType; a new instance starts with ADAPTER_TYPE_REPLACE, and any other int
     * set through setAdapterType is stored unchecked.
     */
    public static final int ADAPTER_TYPE_REPLACE = 0;
    public static final int ADAPTER_TYPE_SOURCE = 1;

    /**
     * Baseline that hasUIEdit and getToolsUsed compare against isMute(), so only a muted item
     * counts as an edit while this stays false.
     */
    public static final boolean DEFAULT_MUTE_STATE = false;

    /**
     * Leaves every field at its declared default; in particular duration stays 0, so the first
     * getDuration call reads the length from the file at path.
     */
    public MediaEditBottomBarEntity() {

    }

    /**
     * Not written by writeToParcel, so a copy made through the Parcel constructor keeps the
     * default 0.
     */
    private int id;
    //视频封面
    private String coverPath;
    //视频路径
    private String path;
    //压缩后的视频路径
    private String compressPath;
    //媒体 MIME 类型
    private String pictureType;
    //视频时长
    private long duration;
    //视频的最小时长
    private long videoMinDuration;
    //视频的最大时长
    private long videoMaxDuration;
    //媒体是否可缩放
    private boolean mediaScalable;
    //视频是否静音
    private boolean mute;
    //任务 id
    private String jobId = "";
    //视频所在索引
    private int position;
    //处理结果
    private boolean processResult;
    //开始时间
    private long defaultStartTime;
    //结束时间
    private long defaultEndTime;
    //回调区分来自哪个adapter
    private int adapterType = ADAPTER_TYPE_REPLACE;
    //编辑标记
    private int editFlag;
    //滤镜
    private SSZMediaMagicEffectEntity magicEffectEntity;

    /* 模板相关 */
    private long templateBeginTime;
    /**
     * Template times are plain stored values; nothing in this class reads them to derive clip or
     * music times.
     */
    private long templateEndTime;
    private long templatePredefinedTime;

    /**
     * Source dimensions, bitrate and fps are kept separately from the output size in
     * outputVideoWidth and outputVideoHeight, and all six are parcelled in the order width,
     * height, bitrate, fps, output height, output width.
     */
    private int videoWidth;//视频原始宽
    private int videoHeight;//视频原始高
    private int videoBitrate;
    private int videoFps;
    private int outputVideoHeight;
    private int outputVideoWidth;
    /* transcode render info */
    private MediaRenderEntity mediaRenderEntity;
    /* 编辑相关 */
    private SSZTrimmerEntity trimmerEntity;
    /* 选择音乐 */
    private MusicInfo musicInfo;
    /**
     * Starts at 1.0f, as musicVolume and musicVolumeBarProgress do; hasUIEdit compares
     * musicVolume, not this field, against 1.
     */
    private float volume = 1.0f;
    //原视频音频路径
    private String originalVideoAudioPath;
    //是否支持调整视频原声
    private boolean canSetOriginalVolume = true;
    //是否使用视频原声，默认 true
    private boolean useVideoSound = true;
    //音乐类型
    private int musicType;

    /**
     * Marked transient, so Java serialization skips it, and writeToParcel does not write it
     * either; any copy made by either route comes back with a null task.
     */
    private transient BaseDetectTask<?> detectTask;

    //音量是否被修改
    private boolean volumeChanged;
    //来源类型
    private int sourceFromType;
    /**
     * Written and read with writeParcelable and readParcelable, so null survives the round trip as
     * null.
     */
    private MediaPickLayerMsg mediaPickLayerMsg;
    private String compressCoverPath;
    /**
     * Starts as an empty list, so getVoiceoverList().size() in hasUIEdit works on a fresh
     * instance; setVoiceoverList can replace it with any list, null included.
     */
    private List<SSZMediaVoiceoverData> voiceoverList = new ArrayList<>();
    /* The transition effects chosen on the effects page, in the order they were added. */
    private ArrayList<SSZTransitionEffectData> transitionEffectList = new ArrayList<>();
    /* 音轨保存 */
    private HashMap<String, SSZMediaAudioTrackModel> audioTrackMap = new HashMap<>();
    // 是否保留原声
    private boolean keepVideoSound = true;
    // 音频是否裁切过
    private boolean isMusicTrimmed = false;
    // 音乐音量
    private float musicVolume = 1.0f;
    // 音乐音量是否修改过
    private boolean isMusicVolumeChanged = false;
    // 音乐音量的音量条进度
    private float musicVolumeBarProgress = 1.0f;
    // 视频初始时长与选取区间，-1 表示使用视频时长
    private long videoInitDuration = -1;
    /**
     * Together with videoInitChooseRightTime this holds the initial chosen range; the left edge
     * defaults to 0 and needs no sentinel.
     */
    private long videoInitChooseLeftTime = 0;
    /**
     * -1 is resolved only when read, so getVideoInitChooseRightTime returns whatever getDuration
     * gives at that moment, not a length fixed when the field was set.
     */
    private long videoInitChooseRightTime = -1;
    // 媒体元数据参数
    private BottomBarItemState mediaMetaParams;

    public int getAdapterType() {
        return adapterType;
    }

    /**
     * Hands out the live map, so callers change this entity's tracks directly; the map is not
     * written to the parcel.
     */
    public HashMap<String, SSZMediaAudioTrackModel> getAudioTrackMap() {
        return audioTrackMap;
    }

    public String getCompressCoverPath() {
        return compressCoverPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    /**
     * Builds a new CompressAudioHelper on each call and sets the filter's magic path as its audio
     * path when a filter exists. If hasAudioPath() then reports no path, for example when no
     * filter is set, it returns null, so callers must handle null.
     */
    public CompressAudioHelper getCompressVideoParams() {
        CompressAudioHelper audioHelper = new CompressAudioHelper();
        //滤镜
        if (magicEffectEntity != null) {
            audioHelper.setAudioPath(magicEffectEntity.getMagicPath());
        }
        if (!audioHelper.hasAudioPath()) {
            return null;
        }
        return audioHelper;
    }

    /**
     * Maps a null cover path to "" without storing it, so the field itself can still be null, and
     * a null is what gets parcelled.
     */
    public String getCoverPath() {
        if (coverPath == null) {
            return "";
        }
        return coverPath;
    }

    public long getDefaultEndTime() {
        return defaultEndTime;
    }

    /**
     * A trimmer entity takes precedence: once one is set, its video start time is returned and
     * defaultStartTime is ignored, even when it was set later.
     */
    public long getDefaultStartTime() {
        if (trimmerEntity != null) {
            return trimmerEntity.getVideoStartTime();
        } else {
            return defaultStartTime;
        }
    }

    public BaseDetectTask<?> getDetectTask() {
        return detectTask;
    }

    /**
     * Lazily fills duration. When the stored value is 0 or negative and path is non-empty, it asks
     * MediaFileUtils for the length and caches the result. If that lookup again yields 0 or less,
     * the file is queried on every later call, and with an empty path it returns the stored value
     * unchanged.
     */
    public long getDuration() {
        if (duration <= 0 && !TextUtils.isEmpty(path)) {
            duration = MediaFileUtils.getVideoDuration(path);
        }
        return duration;
    }

    public int getEditFlag() {
        return editFlag;
    }

    /**
     * Chooses the end of the clip. When trim params exist it uses the trimmer's end time, capped
     * at the duration: end 70000 with duration 60000 gives 60000. Without trim params it uses
     * defaultEndTime only when the duration exceeds videoMaxDuration and defaultEndTime is
     * positive: duration 60000, max 30000, default end 15000 gives 15000. Otherwise it returns the
     * full duration.
     */
    public long getEndClipTime() {
        long endClipTime = getDuration();
        if (getTrimmerEntity() != null && getTrimmerEntity().getTrimVideoParams() != null) {
            endClipTime = getTrimmerEntity().getVideoEndTime();
            if (getDuration() > 0 && endClipTime > getDuration()) {
                endClipTime = getDuration();
            }
        } else {
            if (getDuration() > getVideoMaxDuration()) {
                if (getDefaultEndTime() > 0) {
                    endClipTime = getDefaultEndTime();
                }
            }
        }
        return endClipTime;
    }

    public int getId() {
        return id;
    }

    public String getJobId() {
        return jobId;
    }

    public SSZMediaMagicEffectEntity getMagicEffectEntity() {
        return magicEffectEntity;
    }

    public MediaRenderEntity getMediaRenderEntity() {
        return mediaRenderEntity;
    }

    public MusicInfo getMusicInfo() {
        return musicInfo;
    }

    public int getMusicType() {
        return musicType;
    }

    public float getMusicVolume() {
        return musicVolume;
    }

    public float getMusicVolumeBarProgress() {
        return musicVolumeBarProgress;
    }

    public String getOriginalVideoAudioPath() {
        return originalVideoAudioPath;
    }

    public int getOutputVideoHeight() {
        return outputVideoHeight;
    }

    public int getOutputVideoWidth() {
        return outputVideoWidth;
    }

    public String getPath() {
        if (path == null) {
            return "";
        }
        return path;
    }

    /**
     * Falls back to "image/jpeg" for a null or empty type and stores that value, so the fallback
     * is what later reads and the parcel see.
     */
    public String getPictureType() {
        if (TextUtils.isEmpty(pictureType)) {
            pictureType = "image/jpeg";
        }
        return pictureType;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Measures how long music plays over the clip. It starts from 0 and the full duration, narrows
     * to the trim params' chosen range when present, and then moves the start to the music's play
     * offset if that is later. Example: range 2000 to 8000 with offset 3000 gives 8000 - 3000 =
     * 5000. It returns 0 when no music is set, and the result can be negative when the offset
     * passes the end.
     */
    public long getRealMusicPlayTime() {
        if (musicInfo == null) {
            return 0;
        }
        long endTime = getDuration();
        long startTime = 0;
        if (getTrimmerEntity() != null && getTrimmerEntity().getTrimVideoParams() != null) {
            endTime = getTrimmerEntity().getTrimVideoParams().getChooseRightTime();
            startTime = getTrimmerEntity().getTrimVideoParams().getChooseLeftTime();
        }
        TrimAudioParams trimAudioParams = musicInfo.trimAudioParams;
        if (trimAudioParams != null) {
            startTime = Math.max(startTime, trimAudioParams.getMusicPlayTimeOffsetVideo());
        }
        return endTime - startTime;
    }


    public int getSourceFromType() {
        return sourceFromType;
    }

    /**
     * Unlike getDefaultStartTime, this returns 0 rather than defaultStartTime when no trimmer
     * entity is set.
     */
    public long getStartClipTime() {
        long startClipTime = 0;
        if (getTrimmerEntity() != null) {
            startClipTime = getTrimmerEntity().getVideoStartTime();
        }
        return startClipTime;
    }

    public long getTemplateBeginTime() {
        return templateBeginTime;
    }

    public long getTemplateEndTime() {
        return templateEndTime;
    }

    public long getTemplatePredefinedTime() {
        return templatePredefinedTime;
    }

    /**
     * Collects numeric codes, one per kind of edit found, in a fixed order: 1 for mute, 2 for a
     * manual trim or autoTrim, 3 for a filter with a non-empty uuid, 7 for music whose fromSource
     * is "media_edit", then 6 and 5 from the sticker list. Example: a muted item with one text
     * sticker gives [1, 6].
     */
    public JsonArray getToolsUsed() {
        JsonArray toolsUsed = new JsonArray();
        if (DEFAULT_MUTE_STATE != isMute()) {
            toolsUsed.add(1);
        }
        // A trim counts when the trimmer reports a manual trim with params present, or when
        // autoTrim() applies because the duration exceeds the maximum and a default end is set.
        if ((getTrimmerEntity() != null && getTrimmerEntity().getTrimVideoParams() != null && getTrimmerEntity().isHasTrimmered()) || autoTrim()) {
            toolsUsed.add(2);
        }
        //滤镜
        if (getMagicEffectEntity() != null && !TextUtils.isEmpty(getMagicEffectEntity().getUuid())) {
            toolsUsed.add(3);
        }

        //音乐
        if (getMusicInfo() != null && !TextUtils.isEmpty(getMusicInfo().fromSource)) {
            if ("media_edit".equals(getMusicInfo().fromSource)) {
                toolsUsed.add(7);
            }
        }

        //贴纸
        if (getMediaRenderEntity() != null && getMediaRenderEntity().getStickerCompressEntityList() != null) {
            List<StickerCompressEntity> stickerCompressEntityRenderList =
                    getMediaRenderEntity().getStickerCompressEntityList();
            boolean hasOtherTool = false;
            boolean hasTextTool = false;
            // The two flags make sure codes 6 and 5 are each added at most once, however many
            // stickers the list holds; a sticker with non-empty text adds 6 the first time.
            for (StickerCompressEntity s : getMediaRenderEntity().getStickerCompressEntityList()) {
                if (!TextUtils.isEmpty(s.getText()) && !hasTextTool){
                    toolsUsed.add(6);
                    hasTextTool = true;
                } else if (!hasOtherTool){
                    toolsUsed.add(5);
                    hasOtherTool = true;
                }
            }
        }
        return toolsUsed;
    }

    public SSZTrimmerEntity getTrimmerEntity() {
        return trimmerEntity;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    public int getVideoFps() {
        return videoFps;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public long getVideoInitChooseLeftTime() {
        return videoInitChooseLeftTime;
    }

    /**
     * -1 is the "unset" sentinel and resolves to getDuration(); any other value, 0 included, is
     * returned as stored.
     */
    public long getVideoInitChooseRightTime() {
        return -1L == videoInitChooseRightTime ? getDuration() : videoInitChooseRightTime;
    }

    /**
     * Same -1 sentinel rule as the chosen right time, and it may trigger the file duration lookup
     * in getDuration.
     */
    public long getVideoInitDuration() {
        return -1L == videoInitDuration ? getDuration() : videoInitDuration;
    }

    public long getVideoMaxDuration() {
        return videoMaxDuration;
    }

    public long getVideoMinDuration() {
        return videoMinDuration;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public List<SSZMediaVoiceoverData> getVoiceoverList() {
        return voiceoverList;
    }

    public float getVolume() {
        return volume;
    }

    /**
     * True when any of these holds: a UI edit, an automatic trim from the max-duration rule, a
     * library trim, stickers, or music and voiceover content. A library trim alone is enough even
     * when hasUIEdit is false.
     */
    public boolean hasCompressEdit() {
        return hasUIEdit() || autoTrim()
                || hasLibraryTrim() || hasSticker() || hasMusicOrVoiceOver();
    }

    /**
     * Requires trim params and the trimmer's library-trim flag; a manual trim is counted by
     * hasUIEdit instead.
     */
    public boolean hasLibraryTrim() {
        return trimmerEntity != null && trimmerEntity.getTrimVideoParams() != null && trimmerEntity.isLibraryTrimmered();
    }

    /**
     * Music counts only when isMusicFileExists() reports the file as present, while any voiceover
     * entry counts by itself.
     */
    public boolean hasMusicOrVoiceOver() {
        return (voiceoverList != null && voiceoverList.size() > 0) || (getMusicInfo() != null && getMusicInfo().isMusicFileExists());
    }

    /**
     * Unlike getToolsUsed, this reads the sticker list without a null check, so it relies on the
     * render entity returning a list.
     */
    public boolean hasSticker() {
        return mediaRenderEntity != null && mediaRenderEntity.getStickerCompressEntityList().size() > 0;
    }

    /**
     * Checks edits in order and returns at the first match: mute differs from the default, a
     * manual trim with params, a filter with a non-empty magic path, or at least one voiceover. If
     * none match, it is still true when the original sound is not kept, or when music is set with
     * its volume below 1: music at 0.5 gives true, and music at 1.0 with the sound kept gives
     * false.
     */
    public boolean hasUIEdit() {
        if (DEFAULT_MUTE_STATE != isMute()) {
            return true;
        }
        if (trimmerEntity != null && trimmerEntity.getTrimVideoParams() != null && trimmerEntity.isHasTrimmered()) {
            return true;
        }
        if (magicEffectEntity != null && !TextUtils.isEmpty(magicEffectEntity.getMagicPath())) {
            return true;
        }
        if (getVoiceoverList().size() > 0) {
            return true;
        }
        //如果保留原声关闭 音乐音量非原始值
        return !keepVideoSound || (getMusicInfo() != null && getMusicVolume() < 1);
    }

    public boolean isCanSetOriginalVolume() {
        return canSetOriginalVolume;
    }

    public boolean isKeepVideoSound() {
        return keepVideoSound;
    }

    public boolean isMediaScalable() {
        return mediaScalable;
    }

    public boolean isMusicVolumeChanged() {
        return isMusicVolumeChanged;
    }

    public boolean isMute() {
        return mute;
    }

    public boolean isProcessResult() {
        return processResult;
    }

    public boolean isUseVideoSound() {
        return useVideoSound;
    }

    public boolean isVolumeChanged() {
        return volumeChanged;
    }

    public void setAdapterType(int adapterType) {
        this.adapterType = adapterType;
    }

    public void setCanSetOriginalVolume(boolean canSetOriginalVolume) {
        this.canSetOriginalVolume = canSetOriginalVolume;
    }

    public void setCompressCoverPath(String compressCoverPath) {
        this.compressCoverPath = compressCoverPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setDefaultEndTime(long defaultEndTime) {
        this.defaultEndTime = defaultEndTime;
    }

    public void setDefaultStartTime(long defaultStartTime) {
        this.defaultStartTime = defaultStartTime;
    }

    public void setDetectTask(BaseDetectTask<?> detectTask) {
        this.detectTask = detectTask;
    }

    /**
     * Stores the full long but returns it narrowed to int, so a value beyond the int range comes
     * back changed while the field keeps the original.
     */
    public int setDuration(long duration) {
        this.duration = duration;
        return (int) duration;
    }

    public void setEditFlag(int editFlag) {
        this.editFlag = editFlag;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setKeepVideoSound(boolean keepVideoSound) {
        this.keepVideoSound = keepVideoSound;
    }

    public void setMagicEffectEntity(SSZMediaMagicEffectEntity magicEffectEntity) {
        this.magicEffectEntity = magicEffectEntity;
    }

    public void setMediaRenderEntity(MediaRenderEntity mediaRenderEntity) {
        this.mediaRenderEntity = mediaRenderEntity;
    }

    public void setMediaScalable(boolean mediaScalable) {
        this.mediaScalable = mediaScalable;
    }

    public void setMusicInfo(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
    }

    public void setMusicType(int musicType) {
        this.musicType = musicType;
    }

    public void setMusicVolume(float musicVolume) {
        this.musicVolume = musicVolume;
    }

    public void setMusicVolumeBarProgress(float musicVolumeBarProgress) {
        this.musicVolumeBarProgress = musicVolumeBarProgress;
    }

    public void setMusicVolumeChanged(boolean musicVolumeChanged) {
        isMusicVolumeChanged = musicVolumeChanged;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setOriginalVideoAudioPath(String originalVideoAudioPath) {
        this.originalVideoAudioPath = originalVideoAudioPath;
    }

    public void setOutputVideoHeight(int outputVideoHeight) {
        this.outputVideoHeight = outputVideoHeight;
    }

    public void setOutputVideoWidth(int outputVideoWidth) {
        this.outputVideoWidth = outputVideoWidth;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setProcessResult(boolean processResult) {
        this.processResult = processResult;
    }

    public void setSourceFromType(int sourceFromType) {
        this.sourceFromType = sourceFromType;
    }

    public void setTemplateBeginTime(long templateBeginTime) {
        this.templateBeginTime = templateBeginTime;
    }

    public void setTemplateEndTime(long templateEndTime) {
        this.templateEndTime = templateEndTime;
    }

    public void setTemplatePredefinedTime(long templatePredefinedTime) {
        this.templatePredefinedTime = templatePredefinedTime;
    }

    public void setTrimmerEntity(SSZTrimmerEntity trimmerEntity) {
        this.trimmerEntity = trimmerEntity;
    }

    public void setUseVideoSound(boolean useVideoSound) {
        this.useVideoSound = useVideoSound;
    }

    public void setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    public void setVideoFps(int videoFps) {
        this.videoFps = videoFps;
    }

    /**
     * Returns its argument so a caller can store and use the value in one expression;
     * setVideoWidth does the same.
     */
    public int setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
        return videoHeight;
    }

    public void setVideoInitChooseLeftTime(long videoInitChooseLeftTime) {
        this.videoInitChooseLeftTime = videoInitChooseLeftTime;
    }

    public void setVideoInitChooseRightTime(long videoInitChooseRightTime) {
        this.videoInitChooseRightTime = videoInitChooseRightTime;
    }

    public void setVideoInitDuration(long videoInitDuration) {
        this.videoInitDuration = videoInitDuration;
    }

    public void setVideoMaxDuration(long videoMaxDuration) {
        this.videoMaxDuration = videoMaxDuration;
    }

    public void setVideoMinDuration(long videoMinDuration) {
        this.videoMinDuration = videoMinDuration;
    }

    public int setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
        return videoWidth;
    }

    public ArrayList<SSZTransitionEffectData> getTransitionEffectList() {
        return transitionEffectList;
    }

    /**
     * Replaces the list reference, so callers that kept the old list from getTransitionEffectList
     * no longer see this entity's changes.
     */
    public void setTransitionEffectList(ArrayList<SSZTransitionEffectData> transitionEffectList) {
        this.transitionEffectList = transitionEffectList;
    }

    public void setVoiceoverList(List<SSZMediaVoiceoverData> voiceoverList) {
        this.voiceoverList = voiceoverList;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setVolumeChanged(boolean volumeChanged) {
        this.volumeChanged = volumeChanged;
    }

    public boolean getMusicTrimmed() {
        return isMusicTrimmed;
    }

    public void setMusicTrimmed(boolean musicTrimmed) {
        isMusicTrimmed = musicTrimmed;
    }

    /**
     * With videoMaxDuration at its default of 0, any positive duration exceeds it, so
     * defaultEndTime > 0 alone decides the result; calling it may also trigger the file lookup in
     * getDuration.
     */
    public boolean autoTrim(){
        return getDuration() > getVideoMaxDuration() && getDefaultEndTime() > 0;
    }

    /**
     * 压缩之前做一些检查，做必要的数据修改。
     */
    public void beforeCompress() {
        // The config is looked up for this entity's jobId even when music is set. With music,
        // musicType copies the music's type; without music, 3 is set only when split audio is
        // supported, and otherwise musicType keeps its previous value.
        SSZMediaMusicConfig config = MediaConfigUtil.getMusicConfig(jobId);
        if (musicInfo != null) {
            musicType = musicInfo.type;
        } else if (config.isSupportSpliteAudio()) {
            //未选择音乐但支持拆分音频时，音乐类型为拆分
            musicType = 3;
        }
    }

    public MediaPickLayerMsg getMediaPickLayerMsg() {
        return mediaPickLayerMsg;
    }

    public void setMediaPickLayerMsg(MediaPickLayerMsg mediaPickLayerMsg) {
        this.mediaPickLayerMsg = mediaPickLayerMsg;
    }

    public BottomBarItemState getMediaMetaParams() {
        return mediaMetaParams;
    }

    public void setMediaMetaParams(BottomBarItemState mediaMetaParams) {
        this.mediaMetaParams = mediaMetaParams;
    }

    /**
     * Parcel rebuilds go through the protected constructor, so a new field must be added to
     * writeToParcel and to that constructor at the same position.
     */
    public static final Creator<MediaEditBottomBarEntity> CREATOR = new Creator<MediaEditBottomBarEntity>() {
        @Override
        public MediaEditBottomBarEntity createFromParcel(Parcel source) {
            return new MediaEditBottomBarEntity(source);
        }

        @Override
        public MediaEditBottomBarEntity[] newArray(int size) {
            return new MediaEditBottomBarEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the wire format, and the Parcel constructor reads it back in the same
     * order; inserting, removing or reordering a write here without the same change there shifts
     * every later value. Booleans go out as single bytes, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.coverPath);
        dest.writeString(this.path);
        dest.writeString(this.compressPath);
        dest.writeString(this.pictureType);
        dest.writeLong(duration);
        dest.writeLong(videoMinDuration);
        dest.writeLong(videoMaxDuration);
        dest.writeByte((byte) (this.mediaScalable ? 1 : 0));
        dest.writeByte((byte) (this.mute ? 1 : 0));
        dest.writeString(this.jobId);
        dest.writeInt(position);
        dest.writeByte((byte) (this.processResult ? 1 : 0));
        dest.writeLong(defaultStartTime);
        dest.writeLong(defaultEndTime);
        dest.writeInt(adapterType);
        // Nested parcelables are written with flags 0, and null is written as a null marker that
        // readParcelable turns back into null.
        dest.writeParcelable(magicEffectEntity, 0);
        dest.writeInt(videoWidth);
        dest.writeInt(videoHeight);
        dest.writeInt(videoBitrate);
        dest.writeInt(videoFps);
        dest.writeInt(outputVideoHeight);
        dest.writeInt(outputVideoWidth);
        dest.writeParcelable(mediaRenderEntity, 0);
        dest.writeParcelable(trimmerEntity, 0);
        dest.writeParcelable(musicInfo, 0);
        dest.writeFloat(volume);
        dest.writeString(originalVideoAudioPath);
        dest.writeByte(canSetOriginalVolume ? (byte) 1 : (byte) 0);
        dest.writeByte(useVideoSound ? (byte) 1 : (byte) 0);
        dest.writeInt(musicType);
        dest.writeByte(volumeChanged ? (byte) 1 : (byte) 0);
        dest.writeInt(sourceFromType);
        dest.writeParcelable(mediaPickLayerMsg, 0);
        // Written as a typed list so the constructor can rebuild it with
        // SSZMediaVoiceoverData.CREATOR rather than by reflection.
        dest.writeTypedList(voiceoverList);
        dest.writeByte(keepVideoSound ? (byte) 1 : (byte) 0);
        dest.writeByte(isMusicTrimmed ? (byte) 1 : (byte) 0);
        dest.writeFloat(musicVolume);
        dest.writeByte(isMusicVolumeChanged ? (byte) 1 : (byte) 0);
        dest.writeFloat(musicVolumeBarProgress);
        dest.writeLong(videoInitDuration);
        dest.writeLong(videoInitChooseLeftTime);
        dest.writeLong(videoInitChooseRightTime);
        // Written last with Java serialization, so writing succeeds only while every element in
        // the list is Serializable.
        dest.writeSerializable(transitionEffectList);
    }

    /**
     * Reads each value in exactly the order writeToParcel wrote it. Fields that are not read here,
     * such as id, the template times, audioTrackMap, compressCoverPath, mediaMetaParams and
     * detectTask, keep their field initializers.
     */
    protected MediaEditBottomBarEntity(Parcel in) {
        this.coverPath = in.readString();
        this.path = in.readString();
        this.compressPath = in.readString();
        this.pictureType = in.readString();
        duration = in.readLong();
        videoMinDuration = in.readLong();
        videoMaxDuration = in.readLong();
        this.mediaScalable = in.readByte() != 0;
        this.mute = in.readByte() != 0;
        this.jobId = in.readString();
        this.position = in.readInt();
        this.processResult = in.readByte() != 0;
        this.defaultStartTime = in.readLong();
        this.defaultEndTime = in.readLong();
        adapterType = in.readInt();
        // Uses this class's class loader to find the nested types, which must be loadable from it
        // for the read to succeed.
        magicEffectEntity = in.readParcelable(getClass().getClassLoader());
        videoWidth = in.readInt();
        videoHeight = in.readInt();
        videoBitrate = in.readInt();
        videoFps = in.readInt();
        outputVideoHeight = in.readInt();
        outputVideoWidth = in.readInt();
        mediaRenderEntity = in.readParcelable(getClass().getClassLoader());
        trimmerEntity = in.readParcelable(getClass().getClassLoader());
        musicInfo = in.readParcelable(getClass().getClassLoader());
        volume = in.readFloat();
        originalVideoAudioPath = in.readString();
        canSetOriginalVolume = in.readByte() != 0;
        useVideoSound = in.readByte() != 0;
        musicType = in.readInt();
        volumeChanged = in.readByte() != 0;
        sourceFromType = in.readInt();
        mediaPickLayerMsg = in.readParcelable(getClass().getClassLoader());
        voiceoverList = in.createTypedArrayList(SSZMediaVoiceoverData.CREATOR);
        keepVideoSound = in.readByte() != 0;
        isMusicTrimmed = in.readByte() != 0;
        musicVolume = in.readFloat();
        isMusicVolumeChanged = in.readByte() != 0;
        musicVolumeBarProgress = in.readFloat();
        videoInitDuration = in.readLong();
        videoInitChooseLeftTime = in.readLong();
        videoInitChooseRightTime = in.readLong();
        // The unchecked cast trusts that the last value written was the ArrayList from
        // writeToParcel; a mismatched stream throws ClassCastException here.
        transitionEffectList = (ArrayList<SSZTransitionEffectData>) in.readSerializable();
    }
}
