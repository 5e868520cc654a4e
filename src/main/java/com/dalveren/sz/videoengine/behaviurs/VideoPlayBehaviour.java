/*
 * Frame source that decodes one video clip over its slot in the sequence timeline. The builder
 * packs path, trim points and flags into a ClipConfig for a DecodeController and starts the slot
 * as an empty 0 to 0 range, which setOutput later replaces. The decoder is prepared lazily, either
 * shortly before the slot begins in renderAt or on a seek into it in advanceTime. It is advanced
 * only while the time lies inside the slot. Once the time passes the slot, setLooping decides
 * whether the decoder is kept or released.
 */
package com.dalveren.sz.videoengine.behaviurs;

import com.dalveren.sz.mediasdk.mediautils.bean.TimeUnit;
import com.dalveren.sz.videoengine.config.ClipConfig;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.FrameSource;
import com.dalveren.sz.videoengine.contracts.RenderOutput;
import com.dalveren.sz.videoengine.decode.DecodeController;
import com.dalveren.videorecorder.videoengine.TimeRange;

public class VideoPlayBehaviour implements FrameSource {

    public static class Builder {
        private long startUs = 0;
        private long endUs = Long.MAX_VALUE;
        private long rangeStartUs = 0;
        /**
         * No setter writes rangeStartUs, rangeEndUs, reverse or fadeIn, so they keep these
         * defaults.
         */
        private long rangeEndUs = 0;
        private boolean reverse = false;
        private boolean muted = false;
        private boolean fadeIn = false;
        private boolean looping = false;
        private boolean hardwareDecode = true;
        private String path;

        public VideoPlayBehaviour build() {
            VideoPlayBehaviour behaviour = new VideoPlayBehaviour();

            ClipConfig config = new ClipConfig(path,
                startUs,
                endUs,
                rangeStartUs,
                rangeEndUs,
                muted,
                looping,
                reverse,
                fadeIn);
            config.hardwareDecode = hardwareDecode;

            behaviour.decoder = new DecodeController(config);
            behaviour.recorder = new TimeRange(rangeStartUs, rangeEndUs);
            return behaviour;
        }

        public Builder setEndTimeMs(long endTimeMs) {
            this.endUs = TimeUnit.MILLISECONDS.toMicros(endTimeMs);
            return this;
        }

        public Builder setStartTimeMs(long startTimeMs) {
            this.startUs = TimeUnit.MILLISECONDS.toMicros(startTimeMs);
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setMuted(boolean muted) {
            this.muted = muted;
            return this;
        }

        public Builder setLooping(boolean looping) {
            this.looping = looping;
            return this;
        }

        public Builder setHardwareDecode(boolean hardwareDecode) {
            this.hardwareDecode = hardwareDecode;
            return this;
        }
    }

    private DecodeController decoder;
    /**
     * Set by isReady and cleared when setLooping releases the decoder.
     */
    private boolean active;
    private RenderContext context;
    private TimeRange recorder;

    private long remainingDuration() {
        return recorder.getEnd() - recorder.getStart();
    }

    @Override
    public void setLooping(boolean loop) {
        if (active) {
            long loopBufferDurationUs = context != null ? context.settings.durationUs : 0;
            // The decoder survives only when looping is on, the slot starts at 0 and it spans at
            // least the sequence duration; with a 10 s duration, a 0 to 10 s slot is kept and a 2
            // to 12 s slot is released.
            if (!loop || recorder.getStart() != 0 || remainingDuration() < loopBufferDurationUs) {
                if (decoder != null) {
                    decoder.release();
                }
                active = false;
            }
        }
    }

    @Override
    public long resolveTime(long time, RenderContext render) {
        // The contains result is discarded; the time comes back unchanged.
        recorder.contains(time);
        return time;
    }

    @Override
    public void renderAt(long timeUs, RenderContext render) {
        if (!active) {
            // Prepare the decoder up to one second before its range starts.
            long aheadUs = recorder.getStart() - timeUs;
            // Example: a slot start of 5,000,000 µs at time 4,200,000 gives 800,000 ahead and
            // prepares; at 3,500,000 it waits. Once the start is passed this branch no longer
            // prepares.
            if (aheadUs < 1000000L && timeUs <= recorder.getStart()) {
                isReady(render);
            }
        }
        if (recorder.contains(timeUs)) {
            decoder.advanceTo(timeUs);
        } else if (timeUs > recorder.getEnd()) {
            setLooping(render.settings.useOes);
        }
    }

    @Override
    public void setOutput(RenderOutput output) {
        // Only outputs whose height is 2 move the slot; every output still goes to the decoder.
        if (output.height == 2) {
            recorder.setRange(output.startUs, output.endUs);
        }
        if (decoder != null) {
            decoder.applyCommand(output);
        }
    }

    @Override
    public boolean isReady(RenderContext render) {
        // prepare is skipped when readMetadata fails.
        active = decoder.readMetadata(render) && decoder.prepare(render);
        this.context = render;
        return active;
    }

    @Override
    public long advanceTime(long timeUs, RenderContext render) {
        if (recorder.contains(timeUs)) {
            if (!active) {
                isReady(render);
            }
            decoder.seekTo(timeUs);
        } else {
            setLooping(render.settings.useOes);
        }
        return timeUs;
    }

    @Override
    public long getDuration() {
        return recorder.getDuration();
    }
}
