package com.dalveren.sz.sspeditor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for the SSP editor engine's timeline (a native video editor engine, not served): the
 * clips in the order they were added, found by id or type; its duration is the latest display
 * end of any clip, in seconds.
 */
public class SSPEditorTimeline implements Cloneable {
    private final List<SSPEditorClip> clips = new ArrayList<>();

    public synchronized void addClip(SSPEditorClip clip) {
        if (clip != null && !clips.contains(clip)) {
            clips.add(clip);
        }
    }

    public synchronized boolean removeClip(SSPEditorClip clip) {
        return clips.remove(clip);
    }

    public synchronized void removeClips(Collection<? extends SSPEditorClip> toRemove) {
        clips.removeAll(toRemove);
    }

    public synchronized List<SSPEditorClip> getAllClips() {
        return new ArrayList<>(clips);
    }

    public synchronized List<SSPEditorClip> getClipsByType(int type) {
        List<SSPEditorClip> result = new ArrayList<>();
        for (SSPEditorClip clip : clips) {
            if (clip.getType() == type) {
                result.add(clip);
            }
        }
        return result;
    }

    public synchronized SSPEditorClip findClipById(long clipId) {
        for (SSPEditorClip clip : clips) {
            if (clip.getClipId() == clipId) {
                return clip;
            }
        }
        return null;
    }

    /** The clip of the given type that shows at the time (seconds), or null. */
    public synchronized SSPEditorClip clipAt(int type, double time) {
        SSPEditorClip last = null;
        for (SSPEditorClip clip : clips) {
            if (clip.getType() != type) {
                continue;
            }
            last = clip;
            if (time >= clip.getDisplayRange().getStart() && time < clip.displayEnd()) {
                return clip;
            }
        }
        return last != null && time >= last.displayEnd() ? last : null;
    }

    public synchronized double duration() {
        double end = 0.0;
        for (SSPEditorClip clip : clips) {
            end = Math.max(end, clip.displayEnd());
        }
        return end;
    }

    @Override
    public synchronized SSPEditorTimeline clone() {
        SSPEditorTimeline copy = new SSPEditorTimeline();
        for (SSPEditorClip clip : clips) {
            copy.clips.add(clip.clone());
        }
        return copy;
    }
}
