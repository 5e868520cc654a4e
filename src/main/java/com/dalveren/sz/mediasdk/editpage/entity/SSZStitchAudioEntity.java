package com.dalveren.sz.mediasdk.editpage.entity;

import java.io.Serializable;

/**
 * The video a job stitches onto (its id) and that video's sound, played before the user's medias.
 */
public class SSZStitchAudioEntity implements Serializable {
    private String stitchId = "";
    private StitchAudio stitchAudio;

    public String getStitchId() {
        return stitchId;
    }

    public void setStitchId(String stitchId) {
        this.stitchId = stitchId == null ? "" : stitchId;
    }

    public StitchAudio getStitchAudio() {
        return stitchAudio;
    }

    public void setStitchAudio(StitchAudio stitchAudio) {
        this.stitchAudio = stitchAudio;
    }

    /** The stitched video's sound: its file, length (ms) and loudness (dB; -96 and below is silence). */
    public static class StitchAudio implements Serializable {
        private String path = "";
        private long duration;
        private float loudness = -96f;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path == null ? "" : path;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public float getLoudness() {
            return loudness;
        }

        public void setLoudness(float loudness) {
            this.loudness = loudness;
        }
    }
}
