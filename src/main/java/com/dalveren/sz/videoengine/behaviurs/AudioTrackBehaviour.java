/*
 * Builds and runs the audio pipeline for one render. processFrame reads the engine's audio
 * settings and picks a consumer that either plays the audio or is handed the muxer. It wraps that
 * consumer in a composer spanning zero to the configured duration, attaches a producer over the
 * collected source segments, and starts a player matching the chosen mode. pause, resume, seekTo
 * and release forward to that player and do nothing before processFrame or after release.
 */
package com.dalveren.sz.videoengine.behaviurs;

import com.dalveren.sz.mediasdk.mediautils.bean.TimeUnit;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.PlaybackControl;
import com.dalveren.sz.videoengine.contracts.PlaybackProcessor;
import com.dalveren.sz.videoengine.decode.audio.AudioEncoderThread;
import com.dalveren.sz.videoengine.decode.audio.AudioMediaCodecPlayer;
import com.dalveren.videorecorder.audioprocessor.AudioConfig;
import com.dalveren.videorecorder.audioprocessor.AudioConsumer;
import com.dalveren.videorecorder.audioprocessor.AudioFormatConfig;
import com.dalveren.videorecorder.audioprocessor.AudioPlayConsumer;
import com.dalveren.videorecorder.audioprocessor.AudioSegment;
import com.dalveren.videorecorder.audioprocessor.DefaultAudioComposer;
import com.dalveren.videorecorder.audioprocessor.EncoderConsumer;
import com.dalveren.videorecorder.audioprocessor.FfmpegAudioProducer;
import com.dalveren.videorecorder.videoprocessor.Muxer;

import java.util.ArrayList;
import java.util.List;

public class AudioTrackBehaviour implements PlaybackProcessor {

    public static class Builder {
        private List<AudioSegment> sources = new ArrayList<>();
        private boolean passthrough = true;

        public Builder setPath(String path) {
            // Each call appends a segment covering the whole file, from 0 to Long.MAX_VALUE.
            this.sources.add(new AudioSegment(path, 0, Long.MAX_VALUE));
            return this;
        }

        public AudioTrackBehaviour build() {
            AudioTrackBehaviour behaviour = new AudioTrackBehaviour();
            behaviour.passthrough = passthrough;
            // The builder's own list is handed over, so later setPath calls on the same builder
            // also change this behaviour's sources.
            behaviour.sources = sources;
            return behaviour;
        }

        public Builder setLoop(boolean passthrough) {
            // setLoop writes the passthrough flag, which defaults to true.
            this.passthrough = passthrough;
            return this;
        }
    }

    private PlaybackControl player;
    private List<AudioSegment> sources;
    private boolean passthrough;
    private AudioConfig sampler;
    private AudioFormatConfig encodeConfig;

    @Override
    public boolean processFrame(RenderContext context, Muxer muxer) {
        com.dalveren.sz.videoengine.config.AudioConfig config = context.engineConfig;
        encodeConfig = new AudioFormatConfig(
            config.sampleRate,
            config.channelCount,
            config.bytesPerSample,
            config.bitrate);
        sampler = new AudioConfig(config.sampleRate, config.channelCount, config.bytesPerSample);

        AudioConsumer recorder;
        // In passthrough mode the muxer is not used; otherwise it is handed to EncoderConsumer.
        if (passthrough) {
            recorder = new AudioPlayConsumer(encodeConfig);
        } else {
            recorder = new EncoderConsumer(encodeConfig, muxer);
        }
        DefaultAudioComposer composer = new DefaultAudioComposer(recorder,
            0,
            TimeUnit.MICROSECONDS.toMillis(config.durationUs));
        FfmpegAudioProducer producer = new FfmpegAudioProducer(sampler, sources, composer);
        composer.addProducer(producer);

        if (passthrough) {
            player = new AudioMediaCodecPlayer(composer);
        } else {
            player = new AudioEncoderThread(composer, context.getEngine(), config.durationUs);
        }

        // Each call builds a fresh pipeline and overwrites player; the result is always true.
        player.onStart();
        return true;
    }

    @Override
    public void pause() {
        if (player != null) {
            player.onPause();
        }
    }

    @Override
    public void release() {
        if (player != null) {
            player.onStop();
            // Clearing player makes a second release, and any later pause, resume or seek, a
            // no-op.
            player = null;
        }
    }

    @Override
    public void resume() {
        if (player != null) {
            player.onResume();
        }
    }

    @Override
    public void seekTo(long timeMs) {
        if (player != null) {
            player.seekTo(timeMs);
        }
    }
}
