/*
 * Plays mixed PCM through an AudioPlayer2: open creates and starts the player, isReady holds the
 * composer back until there is free space, and consume writes only what fits so the caller keeps
 * the rest.
 */
package com.dalveren.videorecorder.audioprocessor;

import com.dalveren.videorecorder.videoprocessor.internal.audioplay.AudioPlayer2;

import java.nio.ByteBuffer;

public class AudioPlayConsumer implements AudioConsumer {

    private final AudioFormatConfig config;
    private AudioPlayer2 player;
    private int bufferSize;

    public AudioPlayConsumer(AudioFormatConfig config) {
        this.config = config;
    }

    @Override
    public boolean open() {
        if (config == null) {
            return false;
        }
        // This is 16-bit PCM bytes per millisecond times 256, so about 256 ms of audio; for 44100
        // Hz stereo it is 44100*2*2/1000 = 176 (integer division), times 256 = 45056 bytes.
        bufferSize = config.sampleRate * config.channelCount * 2 / 1000 * 256;
        player = new AudioPlayer2(config.sampleRate, config.channelCount, bufferSize);
        player.start();
        return true;
    }

    @Override
    public boolean isReady() {
        if (player == null) {
            return false;
        }
        // Ready once at least half of the player buffer is free.
        return player.getAvailableSize() >= bufferSize / 2;
    }

    @Override
    public int consume(ByteBuffer inputBuffer, int offset, int size, long pts) {
        if (player == null) {
            return 0;
        }
        // Play is requested on every call, even when no data is given, which is how the composer
        // keeps draining pending audio at the end of its range.
        player.play();
        if (inputBuffer != null) {
            // Writes at most the free space and returns that count; DefaultAudioComposer moves the
            // unwritten tail to the front of its buffer and offers it again.
            final int shouldCopySize = Math.min(player.getAvailableSize(), size);
            player.write(inputBuffer, offset, shouldCopySize, pts);
            return shouldCopySize;
        } else {
            return 0;
        }
    }

    @Override
    public int getChannelCount() {
        return config.channelCount;
    }

    @Override
    public long getSampleRate() {
        return config.sampleRate;
    }

    @Override
    public int getBytesPerSample() {
        return config.bytesPerSample;
    }

    @Override
    public int getPendingCount() {
        return player == null ? 0 : player.getPendingCount();
    }

    @Override
    public void flush() {
        if (player != null) {
            player.flush();
        }
    }

    @Override
    public void release() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}
