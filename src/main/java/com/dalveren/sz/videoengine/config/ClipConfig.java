/*
 * Mutable per-clip settings: a label, microsecond start, end, duration and offset, the playback
 * flags, a speed level and a hardware-decode switch.
 */
package com.dalveren.sz.videoengine.config;

public class ClipConfig {
    public final String label;
    public final boolean muted;
    public final boolean loop;
    public final boolean reverse;
    public final boolean fadeIn;
    /**
     * Not final, so it can change after construction; the shorter constructor leaves it at 0.
     */
    public int speedLevel;

    public ClipConfig(String label, long startUs, long endUs, long durationUs, long offsetUs, boolean muted, boolean loop, boolean reverse, boolean fadeIn) {
        // Delegates with speedLevel 0.
        this(label, startUs, endUs, durationUs, offsetUs, muted, loop, reverse, fadeIn, 0);
    }

    public ClipConfig(String label, long startUs, long endUs, long durationUs, long offsetUs, boolean muted, boolean loop, boolean reverse, boolean fadeIn, int speedLevel) {
        this.label = label;
        this.startUs = startUs;
        this.endUs = endUs;
        this.durationUs = durationUs;
        this.muted = muted;
        this.loop = loop;
        this.reverse = reverse;
        this.fadeIn = fadeIn;
        this.speedLevel = speedLevel;
    }

    public long startUs;
    public long endUs;
    public long durationUs;
    public long offsetUs;
    /**
     * False makes FallbackDecoder try its software (FFmpeg) decoder first.
     */
    public boolean hardwareDecode = true;
}
