/*
 * Timeline action that runs an AudioMixerWorker during its range. The worker is built from the
 * config set by applyConfig plus a second config given through setConfig.
 */
package com.dalveren.videorecorder.videoengine.audioaction;

import com.dalveren.videorecorder.videoengine.VideoAction;
import com.dalveren.videorecorder.videoprocessor.config.AudioConfig;
import com.dalveren.videorecorder.videoprocessor.internal.AudioMixerWorker;

public class AudioProcessAction extends VideoAction {
    private AudioMixerWorker processor2;
    private AudioConfig config2;

    public AudioProcessAction(long start, long end,
                              long offsetStart, long offsetEnd) {
        super(start, end, offsetStart, offsetEnd);
    }

    @Override
    public long getFrameAt(long now) {
        // Once time passes the range end, this releases the worker and returns -1. Otherwise the
        // first call of a prepared cycle creates the worker if needed and sets it up, and each
        // call advances it by one step and returns its time.
        if (now > getRangeEnd()) {
            release();
        }
        if (now > getRangeEnd()) {
            return -1L;
        }
        if (!prepared) {
            if (processor2 == null) {
                processor2 = new AudioMixerWorker(config, pipeline, processor, config2);
            }
            processor2.setUp();
            prepared = true;
        }

        return processor2.stepAndGetTime();
    }

    @Override
    public void release() {
        if (prepared) {
            if (processor2 != null) {
                processor2.release();
            }
            prepared = false;
        }
    }

    /**
     * Set this before the first getFrameAt, because the worker captures config2 when it is
     * created.
     */
    public void setConfig(AudioConfig config) {
        this.config2 = config;
    }
}
