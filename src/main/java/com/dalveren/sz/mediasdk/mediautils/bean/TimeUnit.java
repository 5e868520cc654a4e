package com.dalveren.sz.mediasdk.mediautils.bean;

/**
 * The time units the media pipeline converts between (timestamps in microseconds, UI in
 * milliseconds).
 */
public enum TimeUnit {
    MICROSECONDS(1L),
    MILLISECONDS(1000L),
    SECONDS(1000_000L);

    private final long micros;

    TimeUnit(long micros) {
        this.micros = micros;
    }

    public long toMicros(long duration) {
        return duration * micros;
    }

    public long toMillis(long duration) {
        return duration * micros / MILLISECONDS.micros;
    }

    public long toSeconds(long duration) {
        return duration * micros / SECONDS.micros;
    }
}
