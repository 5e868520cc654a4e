package com.dalveren.sz.player.config;

import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaBean;
import com.dalveren.videorecorder.audioprocessor.AudioTrackData;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What a video view plays and how: the media on the main track, background music, voice-overs,
 * the effects and stickers over the video, track volumes and the voice effect, looping, auto-play,
 * where to start (ms), how to fit the video into the view, and the size the video is shown at.
 */
public class VideoConfiguration {
    public static final String TRACK_VIDEO = "TRACK_VIDEO";
    public static final String TRACK_BGM = "TRACK_BGM";
    public static final String TRACK_MIC = "TRACK_MIC";
    public static final String TRACK_OVER_LAY = "TRACK_OVER_LAY";

    public List<MediaBean> mediaSourceList;
    public AudioTrackData bgm;
    public List<AudioTrackData> voiceOverList;
    public Renderable effectInfo;
    public final Map<String, Float> trackVolumes = new HashMap<>();
    public int voiceEffect;
    public boolean looping;
    public boolean autoPlay = true;
    public long startPosition;
    public int renderMode;
    /** Width and height the video is shown at (0 until known). */
    public int[] videoSize = new int[2];
    public BusinessConfig businessConfig = new BusinessConfig();

    /** A track's volume factor, 1 (as recorded) until set. */
    public float getVolume(String track) {
        Float volume = trackVolumes.get(track);
        return volume == null ? 1f : volume;
    }
}
