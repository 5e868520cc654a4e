/*
 * Static helpers that turn an edit entity into a MixAudioConfig and turn its tracks into the
 * producers and segments MixAudioPlayer needs. buildMixConfig takes the clip range from the
 * trimmer's video parameters, falling back to 0 and the entity's full duration. It then adds at
 * most one music track and one track per voice-over entry. The music track's trim start and
 * timeline offset come from the trimmer's audio parameters when present, with the video clip start
 * as fallback offset. createProducer fixes sample rate 44100 and 2 channels; only the volume
 * varies.
 */
package com.dalveren.sz.mediasdk.bgm.audioplayer;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.videorecorder.audioprocessor.AudioConfig;
import com.dalveren.videorecorder.audioprocessor.AudioSegment;
import com.dalveren.videorecorder.audioprocessor.DefaultAudioComposer;
import com.dalveren.videorecorder.audioprocessor.FfmpegAudioProducer;

import java.util.ArrayList;
import java.util.List;

public class MixAudioPlayerConfig {

        /*
        * 创建数据生产者
        * */
    public static FfmpegAudioProducer createProducer(List<AudioSegment> audioSegments,
                                                                  DefaultAudioComposer defaultAudioComposer, int musicVolume){
        // These format values match the AudioPlayConsumer format that MixAudioPlayer.prepare
        // builds.
        AudioConfig tempAudioConfig = createProducerConfig(44100, 2, 2, musicVolume);
        return new FfmpegAudioProducer(tempAudioConfig, audioSegments, defaultAudioComposer);
    }

    /*
    * 创建音频配置
    * */
    public static AudioConfig createProducerConfig(int samplerate, int channel, int bitDepth, int volume){
        return new AudioConfig(samplerate,channel,bitDepth,volume);
    }

    /**
     * Argument order is placement start, placement end, trim start, trim end, which is not the
     * AudioTrackData constructor's order; the values reach AudioSegment as given.
     */
    public static AudioSegment createProducerData(String path, long mStartMicroTime, long mEndMicroTime, long mTrimStartMicroTime, long mTrimEndMicroTime){
        return new AudioSegment(path,mStartMicroTime,mEndMicroTime,mTrimStartMicroTime,mTrimEndMicroTime);
    }

    /**
     * 从编辑实体组装成混音配置
     */
    public static MixAudioConfig buildMixConfig(MediaEditBottomBarEntity entity) {
        //空值保护
        if (entity == null) {
            // A null entity gives null, which MixAudioPlayer.prepare ignores without becoming
            // ready.
            return null;
        }
        // 视频剪辑范围
        long videoStartTime = getVideoStartTime(entity);
        long videoEndTime = getVideoEndTime(entity);
        // Null when the entity has no music path, leaving the music list empty but non-null.
        MixAudioConfig.AudioTrackData musicTrack = buildMusicTrack(entity);
        List<MixAudioConfig.AudioTrackData> musicTrackList = new ArrayList<>();
        if(musicTrack != null){
            musicTrackList.add(musicTrack);
        }
        MixAudioConfig mixAudioConfig = new MixAudioConfig();
        mixAudioConfig.setMusicTracks(musicTrackList);
        mixAudioConfig.setStartTime(videoStartTime);
        mixAudioConfig.setEndTime(videoEndTime);
        // Never null: an entity without voice-overs gives an empty list.
        List<MixAudioConfig.AudioTrackData> voiceOverTracks =  buildVoiceOverTracks(entity);
        mixAudioConfig.setVoiceOverTracks(voiceOverTracks);
        return mixAudioConfig;
    }

    public static MixAudioConfig.AudioTrackData buildMusicTrack(MediaEditBottomBarEntity entity) {
        // The entity must be non-null here since it is read without a check, which buildMixConfig
        // ensures. The volume factor is scaled and truncated, so 0.755 becomes 75.
        int musicVolume = (int)(entity.getMusicVolume() * 100);
        long musicTrim = getAudioStartTime(entity);
        long musicPlayOffset = getMusicOffset(entity);

        MusicInfo musicInfo = entity.getMusicInfo() ;
        String musicPath = "";
        long musicDuration = 0L;
        if (musicInfo != null) {
            musicPath = musicInfo.musicPath;
            musicDuration = musicInfo.getDurationMs();
        }

        MixAudioConfig.AudioTrackData audioTrackData = null;
        // A missing MusicInfo leaves the path empty, so no track is built and null is returned.
        if (!TextUtils.isEmpty(musicPath)){
            audioTrackData = new MixAudioConfig.AudioTrackData();
            audioTrackData.setPath(musicPath);
            audioTrackData.setVolume(musicVolume);
            audioTrackData.setTrimStartMillis(musicTrim);
            // The trim end is the full length of the music file from MusicInfo, not the trimmed
            // duration.
            audioTrackData.setTrimEndMillis(musicDuration);
            audioTrackData.setStartMillis(musicPlayOffset);
            getVideoStartTime(entity);
            // The placement ends at the entity's full duration, not at the trimmed video end used
            // as the config's end time.
            audioTrackData.setEndMillis(entity.getDuration());
        }
        return audioTrackData;
    }

    public static List<MixAudioConfig.AudioTrackData> buildVoiceOverTracks(MediaEditBottomBarEntity entity) {
        List<MixAudioConfig.AudioTrackData> voiceOverTracks = new ArrayList<>();
        if(entity != null){
            List<SSZMediaVoiceoverData> voiceOverList = entity.getVoiceoverList();
            if(voiceOverList != null && voiceOverList.size() > 0){
                if(entity.getVoiceoverList() != null){
                    for(SSZMediaVoiceoverData voiceoverData : entity.getVoiceoverList()){
                        // Each voice-over keeps its own trim and placement ranges but takes the
                        // music volume factor times 100 as its volume.
                        voiceOverTracks.add(new MixAudioConfig.AudioTrackData(voiceoverData.getPath(),voiceoverData.getTrimStartMillTime(),
                                voiceoverData.getTrimEndMillTime(),voiceoverData.getStartMillTime(),voiceoverData.getEndMillTime(), (int) (entity.getMusicVolume() * 100)));
                    }
                }
            }
        }
        return voiceOverTracks;
    }

    /**
     * The audio trimmer's trim duration replaces the full MusicInfo length when present; without
     * an entity or music info the result is 0.
     */
    public static long getMusicDuration(MediaEditBottomBarEntity entity) {
        if (entity != null && entity.getMusicInfo() != null) {
            long duration = entity.getMusicInfo().getDurationMs();
            SSZTrimmerEntity trimmerEntity = entity.getTrimmerEntity();
            TrimAudioParams trimAudioParams = null;
            if(trimmerEntity != null){
                trimAudioParams = trimmerEntity.getTrimAudioParams();
            }

            if (trimAudioParams != null) {
                duration = trimAudioParams.getTrimDuration();
            }

            return duration;
        }

        return 0L;
    }

    public static MixAudioConfig.AudioTrackData buildMusicTrackAt(
            MediaEditBottomBarEntity entity, long musicPlayOffset
    ) {
        // 1. 取音量/裁剪参数
        int musicVolume = (int)(entity.getMusicVolume() * 100);

        long musicDuration = getMusicDuration(entity);
        long musicTrimStart = (entity.getTrimmerEntity() != null
                && entity.getTrimmerEntity().getTrimVideoParams() != null)
                ? entity.getTrimmerEntity().getTrimVideoParams().getChooseLeftTime()
                : 0;

        MusicInfo musicInfo = entity.getMusicInfo();
        String musicPath = "";
        if (musicInfo != null) {
            musicPath = musicInfo.musicPath;
            musicDuration = musicInfo.getDurationMs();
        }

        MixAudioConfig.AudioTrackData audioTrackData = null;
        if (!TextUtils.isEmpty(musicPath)) {
            audioTrackData = new MixAudioConfig.AudioTrackData();
            audioTrackData.setPath(musicPath);
            audioTrackData.setVolume(musicVolume);
            // Unlike buildMusicTrack, the passed offset becomes the trim start inside the music
            // file and the clip's left time becomes the placement start.
            audioTrackData.setTrimStartMillis(musicPlayOffset);
            audioTrackData.setTrimEndMillis(musicDuration);
            audioTrackData.setStartMillis(musicTrimStart);
                getVideoStartTime(entity);
                // The placement ends at the trimmed clip end, falling back to the entity's
                // duration.
                long endTime = getVideoEndTime(entity);
                audioTrackData.setEndMillis(endTime);

        }
        return audioTrackData;
    }
    /**
     * Falls through three levels: the audio trimmer's play offset if set, otherwise the video
     * clip's left time, otherwise 0; without music info it is 0 regardless.
     */
    public static long getMusicOffset(MediaEditBottomBarEntity entity) {
        long offset = 0;

        if(entity != null){
            MusicInfo musicInfo = entity.getMusicInfo();
            if(musicInfo != null){
                SSZTrimmerEntity trimmerEntity = entity.getTrimmerEntity();
                TrimAudioParams trimAudioParams = null;
                if(trimmerEntity != null){
                    trimAudioParams = trimmerEntity.getTrimAudioParams();
                }
                if(trimAudioParams != null){
                    offset = trimAudioParams.getMusicPlayTimeOffsetVideo();
                }else if(trimmerEntity != null && trimmerEntity.getTrimVideoParams() != null){
                    //否则取视频剪辑起点
                    offset = trimmerEntity.getTrimVideoParams().getChooseLeftTime();
                }
            }
        }

        return offset;
    }

    /*
    * 音乐裁剪起始时间
    * */
    public static long getAudioStartTime(MediaEditBottomBarEntity entity) {
        // Trim start inside the music file: the audio trimmer's selection start, or 0 when there
        // is no music info or no audio trim parameters.
        long startTime = 0;
        if(entity != null){
            MusicInfo musicInfo = entity.getMusicInfo();
            if(musicInfo != null){
                SSZTrimmerEntity trimmerEntity = entity.getTrimmerEntity();
                TrimAudioParams trimAudioParams = null;
                if(trimmerEntity != null){
                    trimAudioParams = trimmerEntity.getTrimAudioParams();
                }
                if(trimAudioParams != null){
                    startTime = trimAudioParams.getSelectionStart();
                    MediaLog.d("SSZMixAudioPlayerConfig", "getAudioStartTime: audioStartTime = " + startTime);
                }
            }
        }
        return startTime;
    }

    public static long getVideoEndTime(MediaEditBottomBarEntity entity) {
        if(entity == null){
            return 0;
        }
        long videoDuration = entity.getDuration();
        SSZTrimmerEntity trimmerEntity = entity.getTrimmerEntity();
        TrimVideoParams trimVideoParams = null;
        // Example: a 10000 ms entity with no video trim parameters ends at 10000; with them, the
        // chosen right time wins, with no clamp to the duration.
        long endTime = videoDuration;

        if(trimmerEntity != null){
            trimVideoParams = trimmerEntity.getTrimVideoParams();
        }

        if(trimVideoParams != null){
            endTime = trimVideoParams.getChooseRightTime();
        }
        return endTime;
    }

    public static long getVideoStartTime(MediaEditBottomBarEntity entity) {
        if(entity == null){
            return 0;
        }
        SSZTrimmerEntity trimmerEntity = entity.getTrimmerEntity();
        TrimVideoParams trimVideoParams = null;

        if(trimmerEntity != null){
            trimVideoParams = trimmerEntity.getTrimVideoParams();
        }
        // Defaults to 0 when there is no trimmer or no video trim parameters, so untrimmed clips
        // start at the beginning.
        long startTime = 0;
        if(trimVideoParams != null){
            startTime = trimVideoParams.getChooseLeftTime();
        }
        return startTime;
    }
}
