/*
 * Adds the configured audio file to a render group as a looping track that spans the video from
 * zero to its duration. Callers set the path first; hasAudioPath reports whether applyAudioTrack
 * would add anything.
 */
package com.dalveren.sz.mediasdk.ui.uti.compress;

import android.os.Build;
import android.text.TextUtils;

import com.dalveren.videorecorder.videoengine.render.TimeRange;
import com.dalveren.videorecorder.videoengine.viewaction.GroupAction;
import com.dalveren.videorecorder.videoengine.viewaction.MediaAction;

public class CompressAudioHelper {

    private String audioPath; // 音频文件全路径

    /**
     * True for one exact model and manufacturer pair, or for any device from a second manufacturer
     * whatever its model.
     */
    private static boolean isLowEndDevice() {
        return ("SM-G6100".equalsIgnoreCase(Build.MODEL) && "samsung".equalsIgnoreCase(Build.MANUFACTURER)
                || "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER));
    }

    public void applyAudioTrack(GroupAction groupAction, long videoDuration) {
        if (groupAction == null) return;
        if (!TextUtils.isEmpty(audioPath)) {
            MediaAction.Builder builder = new MediaAction.Builder();
            builder.setPath(audioPath);
            builder.setStartTime(0);
            builder.setEndTime(videoDuration);
            builder.setRenderer(new TimeRange(0, videoDuration, true, 2));
            builder.setLooping(true);
            // Clips of 60000 or longer, or any device matching the check above, get a muted track;
            // a 45000 clip on another device stays audible.
            if (videoDuration >= 60000 || isLowEndDevice()) {
                builder.setMuted(true);
            }
            groupAction.addAction(builder.build());
        }
    }

    public boolean hasAudioPath() {
        return !TextUtils.isEmpty(audioPath);
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }
}
