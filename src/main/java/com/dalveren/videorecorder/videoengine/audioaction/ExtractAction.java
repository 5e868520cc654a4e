/*
 * Timeline action that runs an AudioResampleWorker during its range. The worker is created and set
 * up on the first in-range getFrameAt, and each call pumps the decoder once. Once time passes the
 * range end, the worker is released and dropped.
 */
package com.dalveren.videorecorder.videoengine.audioaction;

import com.dalveren.videorecorder.videoengine.VideoAction;
import com.dalveren.videorecorder.videoprocessor.internal.AudioResampleWorker;

public class ExtractAction extends VideoAction {
    private AudioResampleWorker decoder;
    public ExtractAction(long start, long end,
                         long offsetStart, long offsetEnd) {
        super(start, end, offsetStart, offsetEnd);
    }

    @Override
    public long getFrameAt(long now) {
        if (now > getRangeEnd()) {
            release();
        }
        if (now > getRangeEnd()) {
            return -1L;
        }
        if (!prepared) {
            if (decoder == null) {
                decoder = new AudioResampleWorker(config, pipeline, processor, 0);
            }
            decoder.setUp();
            prepared = true;
        }

        return decoder.pumpDecoder();
    }

    @Override
    public void release() {
        if (prepared) {
            if (decoder != null) {
                decoder.release();
                // Because the worker is dropped, a later in-range call builds a fresh worker
                // instead of reusing a released one.
                decoder = null;
            }
            prepared = false;
        }
    }
}
