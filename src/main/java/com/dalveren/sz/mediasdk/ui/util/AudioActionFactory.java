/*
 * Builds the audio plan for exporting a trimmed video as one CompositeAction spanning zero to
 * trimVideoEndTime. The code uses trimVideoEndTime as the output length, and trimVideoStartTime as
 * the point where reading starts in the source video. generateAudioAction adds exactly one child
 * action. It uses a mix when voiceovers overlap the output, and a single extract or a
 * music-over-sound process when music info is set. Otherwise it uses an extract or a plain decode
 * of the original sound. hasVoiceoverOverlap alone decides whether the mix branch runs. Volumes
 * are percentages, made by scaling the entity's float volumes by 100.
 */
package com.dalveren.sz.mediasdk.ui.util;

import android.util.Pair;

import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.videorecorder.audioprocessor.AudioSegment;
import com.dalveren.videorecorder.videoengine.VideoAction;
import com.dalveren.videorecorder.videoprocessor.config.AudioConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AudioActionFactory {

    /**
     * 检测配音在播放时间范围内是否有重叠
     */
    private static boolean hasVoiceoverOverlap(List<SSZMediaVoiceoverData> voiceovers, long realStartTime, long realEndTime) {
        boolean hasOverlap = false;
        for (SSZMediaVoiceoverData vd : voiceovers) {
            long vStart = Math.max(0, vd.getStartMillTime() - realStartTime);
            long vEnd = Math.min(vd.getEndMillTime() - realStartTime, realEndTime);
            if (vEnd > vStart) {
                hasOverlap = true;
                break;
            }
        }
        return hasOverlap;
    }

    /**
     * Treats trimVideoEndTime as the length of the output and reads the source from
     * trimVideoStartTime to their sum. truncateOriginalVoiceover only matters in the voiceover mix
     * branch, where setting it leaves the video's own sound out of the mix.
     */
    public static com.dalveren.videorecorder.videoengine.audioaction.CompositeAction generateAudioAction(MediaEditBottomBarEntity mediaEditBottomBarEntity, String evideoEditFilePath, long trimVideoStartTime, long trimVideoEndTime, boolean truncateOriginalVoiceover) {
        com.dalveren.videorecorder.videoengine.audioaction.CompositeAction compAction=new com.dalveren.videorecorder.videoengine.audioaction.CompositeAction(0,trimVideoEndTime);

        // Original-sound volume as a percentage, or zero when the entity says not to keep video
        // sound; the cast truncates, so 0.555 gives 55.
        int voiceVolume = mediaEditBottomBarEntity.isKeepVideoSound() ? (int) (mediaEditBottomBarEntity.getVolume() * 100) : 0;
        VideoAction sound_Action_final;

        List<SSZMediaVoiceoverData> mixList = mediaEditBottomBarEntity.getVoiceoverList();
        // If every voiceover falls outside the trimmed window, the voiceovers are ignored and the
        // music or original-sound branches below run instead.
        if (mixList != null && mixList.size() > 0 && hasVoiceoverOverlap(mixList, trimVideoStartTime, trimVideoEndTime)) {
            com.dalveren.videorecorder.videoengine.audioaction.MixAction audioMixActionFinal = new com.dalveren.videorecorder.videoengine.audioaction.MixAction(0, trimVideoEndTime);

            List<AudioSegment> voiceList = new ArrayList<>();
            for (SSZMediaVoiceoverData vd : mixList) {
                // Example: a voiceover from 1000 to 4000 with trim start 2000 gives a bias of
                // -1000. It is placed at output time 0 and ends at 2000, and its file is read from
                // 1000 unless its own trim start is later.
                long startTimeBias = vd.getStartMillTime() - trimVideoStartTime;
                long startTrimBias = 0L;
                // 配音起始时间小于裁剪后的视频起始时间，将超出部分归入裁剪
                if (startTimeBias < 0) {
                    startTrimBias = Math.abs(startTimeBias);
                    startTimeBias = 0;
                }
                long startTime = Math.max(0, startTimeBias);
                long endTime = Math.min(vd.getEndMillTime() - trimVideoStartTime, trimVideoEndTime);
                long trimStartTime = Math.max(startTrimBias, vd.getTrimStartMillTime());
                long trimEndTime = vd.getTrimEndMillTime();
                voiceList.add(new AudioSegment(vd.getPath(), startTime, endTime, trimStartTime, trimEndTime));
            }
            // All voiceovers form one mix input at volume 100, while music and original sound each
            // get their own input and volume.
            audioMixActionFinal.addInput(new Pair<>(voiceList, 100));

            // Music joins the mix only when it has a path and a volume above zero.
            if (mediaEditBottomBarEntity.getMusicInfo() != null && mediaEditBottomBarEntity.getMusicInfo().musicPath != null && mediaEditBottomBarEntity.getMusicVolume() > 0) {
                long musicOffset = mediaEditBottomBarEntity.getMusicInfo().trimAudioParams != null ? mediaEditBottomBarEntity.getMusicInfo().trimAudioParams.getMusicPlayTimeOffsetVideo() : 0;

                // 扣除视频左侧裁剪时间
                long leftTrimFix = 0;
                if (mediaEditBottomBarEntity.getTrimmerEntity() != null && mediaEditBottomBarEntity.getTrimmerEntity().getTrimVideoParams() != null) {
                    leftTrimFix = mediaEditBottomBarEntity.getTrimmerEntity().getTrimVideoParams().getChooseLeftTime();
                }
                // The music offset is measured against the untrimmed video, so the left trim is
                // subtracted. Example: offset 3000 with left trim 1000 starts the music at output
                // 2000, while a left trim of 4000 clamps the start to 0.
                long musicStartOffsetVideoTime = musicOffset > leftTrimFix ? musicOffset - leftTrimFix : 0;

                long musicEndOffset = mediaEditBottomBarEntity.getMusicInfo().getDurationMs();
                //获取音乐裁剪参数，相对于音乐本身的开始时间
                long musicStart = 0;
                if (mediaEditBottomBarEntity.getMusicInfo().trimAudioParams != null) {
                    // A trimmer offset of zero or less counts as none; the music file is then read
                    // from selection start plus this offset up to the track's full duration.
                    long offset = mediaEditBottomBarEntity.getMusicInfo().trimAudioParams.getSelectionStartByTrimmerOffsetTime() > 0 ? mediaEditBottomBarEntity.getMusicInfo().trimAudioParams.getSelectionStartByTrimmerOffsetTime() : 0;
                    musicStart = mediaEditBottomBarEntity.getMusicInfo().trimAudioParams.getSelectionStart() + offset;
                }
                List<AudioSegment> musicList = new ArrayList<>();

                MediaLog.d("test", "generateAudioAction: musicStartOffsetVideoTime = " + musicStartOffsetVideoTime);
                MediaLog.d("test", "generateAudioAction: realEndTime = " + trimVideoEndTime);
                MediaLog.d("test", "generateAudioAction: musicStart = " + musicStart);
                MediaLog.d("test", "generateAudioAction: musicEnd = " + musicEndOffset);
                musicList.add(new AudioSegment(mediaEditBottomBarEntity.getMusicInfo().musicPath, musicStartOffsetVideoTime, trimVideoEndTime, musicStart, musicEndOffset));
                audioMixActionFinal.addInput(new Pair<>(musicList, (int) (mediaEditBottomBarEntity.getMusicVolume() * 100)));
            }

            // Original sound is added only when its volume is above zero and
            // truncateOriginalVoiceover is not set.
            if (voiceVolume > 0 && !truncateOriginalVoiceover) {
                List<AudioSegment> soundList = new ArrayList<>();
                // The video's own audio covers the whole output and is read from
                // trimVideoStartTime for trimVideoEndTime milliseconds.
                soundList.add(new AudioSegment(evideoEditFilePath, 0, trimVideoEndTime, trimVideoStartTime, trimVideoStartTime + trimVideoEndTime));
                audioMixActionFinal.addInput(new Pair<>(soundList, voiceVolume));
            }

            sound_Action_final = audioMixActionFinal;
            compAction.addAction(sound_Action_final);
        } else if (mediaEditBottomBarEntity.getMusicInfo() != null) {
            if (mediaEditBottomBarEntity.getMusicInfo() != null) {
                long musicOffset = mediaEditBottomBarEntity.getMusicInfo().trimAudioParams != null ? mediaEditBottomBarEntity.getMusicInfo().trimAudioParams.getMusicPlayTimeOffsetVideo() : 0;

                // 扣除视频左侧裁剪时间
                long leftTrimFix = 0;
                if (mediaEditBottomBarEntity.getTrimmerEntity() != null && mediaEditBottomBarEntity.getTrimmerEntity().getTrimVideoParams() != null) {
                    leftTrimFix = mediaEditBottomBarEntity.getTrimmerEntity().getTrimVideoParams().getChooseLeftTime();
                }
                long musicStartOffsetVideoTime = musicOffset > leftTrimFix ? musicOffset - leftTrimFix : 0;

                int musicVolume = (int) (mediaEditBottomBarEntity.getMusicVolume() * 100);

                // When either volume is zero, a single ExtractAction of the audible source avoids
                // mixing; if both are zero, the music is extracted at volume 0. The music window
                // is selection start plus any positive trimmer offset, for trimDuration
                // milliseconds. Without trim parameters it is 0 to trimVideoEndTime.
                if (voiceVolume <= 0 || musicVolume <= 0) {
                    // 只有声音或音乐其中之一，无需混合
                    sound_Action_final =
                            voiceVolume > 0 ?
                                    new com.dalveren.videorecorder.videoengine.audioaction.ExtractAction(0, trimVideoEndTime, trimVideoStartTime, trimVideoStartTime + trimVideoEndTime) :
                                    new com.dalveren.videorecorder.videoengine.audioaction.ExtractAction(musicStartOffsetVideoTime, trimVideoEndTime, (mediaEditBottomBarEntity.getMusicInfo().trimAudioParams != null ?
                                            (mediaEditBottomBarEntity.getMusicInfo().trimAudioParams.getSelectionStart()
                                                    + (mediaEditBottomBarEntity.getMusicInfo().trimAudioParams.getSelectionStartByTrimmerOffsetTime() > 0 ? mediaEditBottomBarEntity.getMusicInfo().trimAudioParams.getSelectionStartByTrimmerOffsetTime() : 0)) : 0)
                                            , (mediaEditBottomBarEntity.getMusicInfo().trimAudioParams != null ?
                                            (mediaEditBottomBarEntity.getMusicInfo().trimAudioParams.getTrimDuration() + mediaEditBottomBarEntity.getMusicInfo().trimAudioParams.getSelectionStart()
                                                    + (mediaEditBottomBarEntity.getMusicInfo().trimAudioParams.getSelectionStartByTrimmerOffsetTime() > 0 ? mediaEditBottomBarEntity.getMusicInfo().trimAudioParams.getSelectionStartByTrimmerOffsetTime() : 0)) : trimVideoEndTime));
                    sound_Action_final.setSource(voiceVolume > 0 ? evideoEditFilePath : mediaEditBottomBarEntity.getMusicInfo().musicPath, voiceVolume > 0 ? voiceVolume : musicVolume);
                } else {
                    // 混合
                    com.dalveren.videorecorder.videoengine.audioaction.AudioProcessAction audioProcessAction = new com.dalveren.videorecorder.videoengine.audioaction.AudioProcessAction(0, trimVideoEndTime, trimVideoStartTime,
                            trimVideoStartTime + trimVideoEndTime);
                    audioProcessAction.setSource(evideoEditFilePath, voiceVolume);

                    long musicStart = 0;
                    long selectionStart = 0;
                    long musicEnd = mediaEditBottomBarEntity.getMusicInfo().getDurationMs();
                    if (mediaEditBottomBarEntity.getMusicInfo().trimAudioParams != null) {
                        long offset = mediaEditBottomBarEntity.getMusicInfo().trimAudioParams.getSelectionStartByTrimmerOffsetTime() > 0 ? mediaEditBottomBarEntity.getMusicInfo().trimAudioParams.getSelectionStartByTrimmerOffsetTime() : 0;
                        // Wraps the trimmer offset into the span from selection start to track
                        // end. Example: selection start 2000, duration 10000 and offset 9000 give
                        // 2000 + 9000 % 8000 = 3000. The duration must exceed the selection start,
                        // or the divisor is zero.
                        musicStart = mediaEditBottomBarEntity.getMusicInfo().trimAudioParams.getSelectionStart() + offset % (mediaEditBottomBarEntity.getMusicInfo().getDurationMs() - mediaEditBottomBarEntity.getMusicInfo().trimAudioParams.getSelectionStart()) ;
                        selectionStart = mediaEditBottomBarEntity.getMusicInfo().trimAudioParams.getSelectionStart();
                        musicEnd =mediaEditBottomBarEntity.getMusicInfo().getDurationMs();
                    }

                    AudioConfig.Builder builder = new AudioConfig.Builder();
                    builder.setSourcePath(mediaEditBottomBarEntity.getMusicInfo().musicPath);
                    // The loop region runs from selection start to the end of the track; the
                    // offset-adjusted musicStart only sets where the first pass begins.
                    builder.setStartMicros(TimeUnit.MILLISECONDS.toMicros(selectionStart));
                    builder.setProgressScale(musicVolume);
                    builder.setEndMicros(TimeUnit.MILLISECONDS.toMicros(musicEnd));
                    builder.setStartOffset(com.dalveren.sz.mediasdk.mediautils.bean.TimeUnit.MILLISECONDS.toMicros(musicStartOffsetVideoTime));
                    // The mixer seeks its second source to the config's sizeLimit first (then loops
                    // startMicros to endMicros after a startOffset of silence).
                    builder.setSizeLimit(TimeUnit.MILLISECONDS.toMicros(musicStart));
                    AudioConfig config = builder.build();
                    audioProcessAction.setConfig(config);

                    sound_Action_final = audioProcessAction;
                }
                compAction.addAction(sound_Action_final);
            }
        } else if (voiceVolume < 100) {
            sound_Action_final = new com.dalveren.videorecorder.videoengine.audioaction.ExtractAction(0, trimVideoEndTime, trimVideoStartTime, trimVideoStartTime + trimVideoEndTime);
            sound_Action_final.setSource(evideoEditFilePath, voiceVolume);
            compAction.addAction(sound_Action_final);
        } else {
            // 无背景音乐，原声音量不低于 100
            // 直接从视频中提取音频
            sound_Action_final = new com.dalveren.videorecorder.videoengine.audioaction.DecodeAction(0, trimVideoEndTime, trimVideoStartTime, trimVideoStartTime + trimVideoEndTime);
            sound_Action_final.setSourcePath(evideoEditFilePath);
            compAction.addAction(sound_Action_final);
        }

        return compAction;
    }
}
