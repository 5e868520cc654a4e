/*
 * A background decoder, pumped by process() only after setUp() succeeds.
 */
package com.dalveren.sz.mediaplayer.renders.audio;

public interface AudioWorker {
    boolean setUp();
    void process();
    void release();
    void flush();
    
    int getSampleRate();
    int getChannelCount();
    int getEncoding();
}
