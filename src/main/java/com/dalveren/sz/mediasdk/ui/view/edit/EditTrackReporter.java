/*
 * Builds one music-edit tracking record from a bottom-bar entity and sends it through
 * TrackingReporter.reportFullRecord. Both report methods follow the same path. They read the media
 * type, take the video range from the trim params, derive the music trim window and clipped music
 * length, collect video and music volume settings, then compute a play interval. reportMusicEdit
 * reads trim data from the entity's trimmer entity, while reportMusicEditWithParams takes the
 * audio and video trim params and the trimmed flag as arguments. Millisecond values are turned
 * into whole seconds by integer division, so 1999 ms reports as 1.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.mediautils.utils.FileUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.util.track.TrackingReporter;

public class EditTrackReporter {

    public static void reportMusicEdit(
            TrackingReporter biTrack, String jobId, MediaEditBottomBarEntity bottomBarEntity, String identifyId, int displayPosition) {

        // Nothing is sent when the reporter, job id or entity is missing.
        if (biTrack == null || TextUtils.isEmpty(jobId) || bottomBarEntity == null) {
            return;
        }

        // type
        boolean isVideo = bottomBarEntity.getPictureType().startsWith("video");
        String type = isVideo ? "video" : "photo";

        // musicInfo
        MusicInfo music = bottomBarEntity.getMusicInfo();

        long newDuration = 0;
        // Without trim params the video range runs from 0 to the entity's full duration.
        long videoEnd = bottomBarEntity.getDuration();
        long videoInitDuration = bottomBarEntity.getVideoInitDuration();
        // videoTrim
        long videoStart = 0;
        SSZTrimmerEntity trimmerEntity = bottomBarEntity.getTrimmerEntity();
        if (trimmerEntity != null && trimmerEntity.getTrimVideoParams() != null) {
            videoStart = trimmerEntity.getTrimVideoParams().getChooseLeftTime();
            videoEnd = trimmerEntity.getTrimVideoParams().getChooseRightTime();
        }

        // music init trim || oldDuration
        String musicId = null;
        String musicMd5 = null;
        long trimStart = 0;
        long oldDuration = 0;
        JsonObject trim = null;
        boolean musicVolumeChanged = false;
        int new_volume_percent = 100;
        int old_volume_percent = 100;
        // With no music, the id, title, md5 and trim stay null, the length stays 0 and both volume
        // percents stay 100.
        if (music != null) {
            // musicId
            musicId = music.musicId;

            oldDuration = music.getDurationMs();
            if (trimmerEntity != null && trimmerEntity.getTrimAudioParams() != null) {
                // The music's offset within the video; it is also the trimStart used below for the
                // play interval.
                trimStart = trimmerEntity.getTrimAudioParams().getMusicPlayTimeOffsetVideo();
                MediaLog.d("test", "mediaEditMusicActionMediaMusicChangedForAdjective111: musicDuration = " + oldDuration);
            }

            //  musicMd5
            musicMd5 = FileUtils.getFileMD5(music.musicPath);
            // musicChange
            trim = new JsonObject();
            trim.addProperty("is_trimmed", bottomBarEntity.getMusicTrimmed());

            long trimSta = music.getTrimStartTime();
            // Video length left after the music offset, measured from the initial left trim: init
            // duration 10000, offset 3000 and initial left 1000 give 10000 - 2000 = 8000 ms.
            long videoDuration = videoInitDuration - (trimStart - bottomBarEntity.getVideoInitChooseLeftTime());
            MediaLog.d("test", "mediaEditMusicActionMediaMusicChangedForAdjective111: trimStart = " + trimSta);
            // Music length after its trim start, capped at that video length: 20000 - 5000 = 15000
            // is capped to 8000.
            long newD = oldDuration - trimSta;
            if (newD > videoDuration) {
                newD = videoDuration;
            }

            MediaLog.d("test", "mediaEditMusicActionMediaMusicChanged111: videoDuration = " + videoDuration);
            trim.addProperty("trim_start", trimSta / 1000);
            // End of the used music window: min(20000 - 5000, 8000) + 5000 = 13000 ms, reported as
            // 13 s, while trim_start reports 5.
            long trimEnd = Math.min(music.getDurationMs() - trimSta, videoDuration) + trimSta;

            newDuration = newD;
            MediaLog.d("test", "mediaEditMusicActionMediaMusicChanged111: musicDuration = " + newDuration);
            trim.addProperty("trim_end", trimEnd / 1000);

            musicVolumeChanged = bottomBarEntity.isMusicVolumeChanged();
            // The new percent truncates and the old percent rounds up, so a progress of 0.555
            // gives 55 and 56.
            new_volume_percent = (int) (bottomBarEntity.getMusicVolumeBarProgress() * 100);
            old_volume_percent = (int) Math.ceil(bottomBarEntity.getMusicVolumeBarProgress() * 100);
        }

        // sound
        boolean videoVolumeChanged = !bottomBarEntity.isKeepVideoSound() || bottomBarEntity.isVolumeChanged();  // 视频是否设置音量
        int volume = 0;
        // Volume stays 0 when video sound is not kept.
        if (bottomBarEntity.isKeepVideoSound()) {
            volume = (int) (bottomBarEntity.getVolume() * 100); // 音量大小【0-100】
        }

        int interval_start = 0;
        int interval_end = 0;
        // From here on the values are in seconds, and the division truncates.
        videoStart = videoStart / 1000;
        videoEnd = videoEnd / 1000;
        trimStart = trimStart / 1000;
        // The interval starts at the later of video start and music offset and ends at video end,
        // so 2 s, 3 s and 9 s give 3..9.
        interval_start = (int) Math.max(videoStart, trimStart);
        interval_end = (int) videoEnd;

        // An inverted window, or a music offset past the end such as 12 s against a 9 s end, is
        // sent as 0..0.
        if (interval_start > interval_end || trimStart > interval_end) {
            interval_start = 0;
            interval_end = 0;
        }

        biTrack.reportFullRecord(jobId, type, musicId, music == null ? null : music.title, (int) (newDuration / 1000), identifyId, trim, musicMd5, displayPosition,
                videoVolumeChanged, volume, musicVolumeChanged, new_volume_percent, old_volume_percent,
                interval_start, interval_end);

    }

    /**
     * 是否选择flag
     */
    public static boolean chooseFlag(boolean defaultFlag, boolean oldFlag, boolean newFlag) {
        // Returns newFlag when defaultFlag is true; otherwise returns oldFlag || newFlag, so a set
        // oldFlag wins.
        return !defaultFlag ? (!oldFlag ? newFlag : oldFlag) : newFlag;
    }

    /**
     * Sends the same record as reportMusicEdit, but the trim data comes from the arguments.
     * trim_start is the audio selection start rather than the music's trim start time, and
     * is_trimmed is musicTrimmed.
     */
    public static void reportMusicEditWithParams(
            TrackingReporter biTrack, String jobId,
            MediaEditBottomBarEntity bottomBarEntity,
            String identifyId, int displayPosition,
            TrimAudioParams trimAudioParams, TrimVideoParams trimmerEntity, boolean musicTrimmed) {

        if (biTrack == null || TextUtils.isEmpty(jobId) || bottomBarEntity == null) {
            return;
        }

        // type
        boolean isVideo = bottomBarEntity.getPictureType().startsWith("video");
        String type = isVideo ? "video" : "photo";

        // musicInfo
        MusicInfo music = bottomBarEntity.getMusicInfo();

        long newDuration = 0;
        long videoEnd = bottomBarEntity.getDuration();
        long videoInitDuration = bottomBarEntity.getVideoInitDuration();
        // videoTrim
        long videoStart = 0;
        // A null video trim keeps the 0..full-duration range.
        if (trimmerEntity != null) {
            videoStart = trimmerEntity.getChooseLeftTime();
            videoEnd = trimmerEntity.getChooseRightTime();
        }

        // music init trim || oldDuration
        String musicId = null;
        String musicMd5 = null;
        long trimStart = 0;
        long oldDuration = 0;
        JsonObject trim = null;
        boolean musicVolumeChanged = false;
        int new_volume_percent = 100;
        int old_volume_percent = 100;
        if (music != null) {
            // musicId
            musicId = music.musicId;

            long selectionStart = 0;
            oldDuration = music.getDurationMs();
            if (trimAudioParams != null) {
                // The offset feeds the video length and the interval, while the selection start
                // feeds the music window and length.
                trimStart = trimAudioParams.getMusicPlayTimeOffsetVideo();
                selectionStart = trimAudioParams.getSelectionStart();
            }

            //  musicMd5
            musicMd5 = FileUtils.getFileMD5(music.musicPath);
            // musicChange
            trim = new JsonObject();
            trim.addProperty("is_trimmed", musicTrimmed);
            long videoDuration = videoInitDuration - (trimStart - bottomBarEntity.getVideoInitChooseLeftTime());
            long newD = oldDuration - selectionStart;
            if (newD > videoDuration) {
                newD = videoDuration;
            }

            // Same window as in reportMusicEdit, but anchored at selectionStart; with no audio
            // params both the offset and the selection start are 0.
            long trimEnd = Math.min(music.getDurationMs() - selectionStart, videoDuration) + selectionStart;

            newDuration = newD;
            trim.addProperty("trim_start", selectionStart / 1000);
            trim.addProperty("trim_end", trimEnd / 1000);

            musicVolumeChanged = bottomBarEntity.isMusicVolumeChanged();
            new_volume_percent = (int) (bottomBarEntity.getMusicVolumeBarProgress() * 100);
            old_volume_percent = (int) Math.ceil(bottomBarEntity.getMusicVolumeBarProgress() * 100);
        }

        // sound
        boolean videoVolumeChanged = !bottomBarEntity.isKeepVideoSound() || bottomBarEntity.isVolumeChanged();  // 视频是否设置音量
        int volume = 0;
        if (bottomBarEntity.isKeepVideoSound()) {
            volume = (int) (bottomBarEntity.getVolume() * 100); // 音量大小【0-100】
        }

        int interval_start = 0;
        int interval_end = 0;
        videoStart = videoStart / 1000;
        videoEnd = videoEnd / 1000;
        trimStart = trimStart / 1000;
        interval_start = (int) Math.max(videoStart, trimStart);
        interval_end = (int) videoEnd;

        if (interval_start > interval_end || trimStart > interval_end) {
            interval_start = 0;
            interval_end = 0;
        }

        biTrack.reportFullRecord(jobId, type, musicId, music == null ? null : music.title, (int) (newDuration / 1000), identifyId, trim, musicMd5,
                displayPosition, videoVolumeChanged, volume, musicVolumeChanged, new_volume_percent,
                old_volume_percent,
                interval_start, interval_end);

    }

}
