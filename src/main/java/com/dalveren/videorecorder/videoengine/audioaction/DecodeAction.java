/*
 * Timeline action that copies audio through an AudioCopyWorker2 during its range. The worker is
 * created and set up on the first in-range getFrameAt, and each call pumps one sample. Once time
 * passes the range end, the worker is released and dropped.
 */
package com.dalveren.videorecorder.videoengine.audioaction;

import com.dalveren.videorecorder.videoengine.VideoAction;
import com.dalveren.videorecorder.videoprocessor.internal.AudioCopyWorker2;

public class DecodeAction extends VideoAction {
    private AudioCopyWorker2 decoder;
    public DecodeAction(long start, long end,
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
                decoder = new AudioCopyWorker2(config, pipeline, processor, 0);
            }
            decoder.setUp();
            prepared = true;
        }

        return decoder.pumpNextSample();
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
