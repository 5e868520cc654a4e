package com.dalveren.videorecorder.audioprocessor;

import java.nio.ByteBuffer;

/**
 * Where an AudioComposer puts the mixed PCM: a player or an encoder.
 */
public interface AudioConsumer {

    boolean open();

    /**
     * Ready to take more PCM now.
     */
    boolean isReady();

    /**
     * Takes up to size bytes from offset, stamped pts (µs); returns how many it took. A null
     * buffer means the end of the input.
     */
    int consume(ByteBuffer inputBuffer, int offset, int size, long pts);

    int getChannelCount();

    long getSampleRate();

    int getBytesPerSample();

    /**
     * Bytes taken and not yet played or written out; a consumer that handles what it takes at
     * once has none.
     */
    default int getPendingCount() {
        return 0;
    }

    void flush();

    void release();
}
