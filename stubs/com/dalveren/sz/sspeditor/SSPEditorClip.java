package com.dalveren.sz.sspeditor;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the SSP editor engine's clip (a native video editor engine, not served): one
 * media file placed on the timeline. The display range is where it shows on the timeline, the
 * clip range which part of the file plays (seconds). Ids are unique in the process.
 */
public class SSPEditorClip implements Cloneable {
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    private long clipId;
    private final String path;
    private final int type;
    private String tag;
    private SSPEditorTimeRange displayRange = new SSPEditorTimeRange();
    private SSPEditorTimeRange clipRange = new SSPEditorTimeRange();
    private SSPEditorTransform transform;
    private SSPEditorTextParameter textParameter;
    private SSPEditorSizeInPercent renderSizeInPercent;
    private boolean hidden;
    private int zOrder;
    private int workMode;
    private float volume = 1f;
    private int voiceEffect;
    private SSPEditorMediaStream mediaStream;

    public SSPEditorClip(String path, int type) {
        this.clipId = NEXT_ID.getAndIncrement();
        this.path = path;
        this.type = type;
    }

    public long getClipId() {
        return clipId;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public SSPEditorTimeRange getDisplayRange() {
        return displayRange;
    }

    public void setDisplayRange(SSPEditorTimeRange displayRange) {
        this.displayRange = displayRange;
    }

    public SSPEditorTimeRange getClipRange() {
        return clipRange;
    }

    public void setClipRange(SSPEditorTimeRange clipRange) {
        this.clipRange = clipRange;
    }

    public SSPEditorTransform getTransform() {
        return transform;
    }

    public void setTransform(SSPEditorTransform transform) {
        this.transform = transform;
    }

    public SSPEditorTextParameter getTextParameter() {
        return textParameter;
    }

    public void setTextParameter(SSPEditorTextParameter textParameter) {
        this.textParameter = textParameter;
    }

    public SSPEditorSizeInPercent getRenderSizeInPercent() {
        return renderSizeInPercent;
    }

    public void setRenderSizeInPercent(SSPEditorSizeInPercent renderSizeInPercent) {
        this.renderSizeInPercent = renderSizeInPercent;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public int getZOrder() {
        return zOrder;
    }

    public void setZOrder(int zOrder) {
        this.zOrder = zOrder;
    }

    public int getWorkMode() {
        return workMode;
    }

    public void setWorkMode(int workMode) {
        this.workMode = workMode;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    /** The voice effect the engine plays the clip's sound with (0 none). */
    public int getVoiceEffect() {
        return voiceEffect;
    }

    public void setVoiceEffect(int voiceEffect) {
        this.voiceEffect = voiceEffect;
    }

    /** The file's stream info, read once on first use. */
    public synchronized SSPEditorMediaStream getMediaStream() {
        if (mediaStream == null) {
            mediaStream = SSPEditorMediaStream.probe(path);
        }
        return mediaStream;
    }

    public void setMediaStream(SSPEditorMediaStream mediaStream) {
        this.mediaStream = mediaStream;
    }

    /** The end of the display range in seconds (the media's end when the range is open). */
    public double displayEnd() {
        if (displayRange.getDuration() >= 0) {
            return displayRange.getStart() + displayRange.getDuration();
        }
        double played = clipRange.getDuration() >= 0 ? clipRange.getDuration()
                : getMediaStream().videoDuration - Math.max(clipRange.getStart(), 0);
        return displayRange.getStart() + Math.max(played, 0);
    }

    /** A copy with the same id, so a cloned timeline still finds its clips by id. */
    @Override
    public SSPEditorClip clone() {
        try {
            SSPEditorClip copy = (SSPEditorClip) super.clone();
            copy.displayRange = displayRange.clone();
            copy.clipRange = clipRange.clone();
            copy.transform = transform == null ? null : transform.clone();
            copy.textParameter = textParameter == null ? null : textParameter.clone();
            copy.renderSizeInPercent = renderSizeInPercent == null ? null : renderSizeInPercent.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "SSPEditorClip{id=" + clipId + ", type=" + type + ", tag=" + tag + ", path=" + path
                + ", display=" + displayRange + ", clip=" + clipRange + "}";
    }
}
