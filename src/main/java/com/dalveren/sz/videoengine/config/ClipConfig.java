package com.dalveren.sz.videoengine.config;

/**
 * Per-clip settings. Label and the four flags are final, while speedLevel and the time fields can
 * change after construction.
 */
public class ClipConfig {
    public final String label;
    public final boolean muted;
    public final boolean loop;
    public final boolean reverse;
    public final boolean fadeIn;
    public int speedLevel;

    /**
     * Same as the full constructor, with speedLevel 0.
     */
    public ClipConfig(String l, long s, long e, long l2, long off, boolean m, boolean lb, boolean r, boolean b) {
        this(l, s, e, l2, off, m, lb, r, b, 0);
    }

    public ClipConfig(String l, long s, long e, long l2, long off, boolean m, boolean lb, boolean r, boolean b, int spd) {
        label = l;
        startUs = s;
        endUs = e;
        durationUs = l2;
        muted = m;
        loop = lb;
        reverse = r;
        fadeIn = b;
        speedLevel = spd;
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
