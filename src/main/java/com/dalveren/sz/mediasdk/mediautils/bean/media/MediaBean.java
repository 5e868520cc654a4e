package com.dalveren.sz.mediasdk.mediautils.bean.media;

/**
 * One picked medium as the player plays it on the main track: a video (the part between the trim
 * start and end, ms; an end of -1 plays to the file's end) or a picture (shown for its duration,
 * ms). The player puts the media one after the other.
 */
public class MediaBean {
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_IMAGE = 1;

    public String path;
    public int mediaType = TYPE_VIDEO;
    public long trimStart;
    public long trimEnd = -1L;
    public long duration;

    public MediaBean() {
    }

    public MediaBean(String path, int mediaType, long trimStart, long trimEnd, long duration) {
        this.path = path;
        this.mediaType = mediaType;
        this.trimStart = trimStart;
        this.trimEnd = trimEnd;
        this.duration = duration;
    }

    public boolean isImage() {
        return mediaType == TYPE_IMAGE;
    }

    @Override
    public String toString() {
        return "MediaBean{path=" + path + ", type=" + mediaType + ", trim=[" + trimStart + ", " + trimEnd
                + "], duration=" + duration + "}";
    }
}
