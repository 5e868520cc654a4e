package com.dalveren.sz.yasea.szlibrtmp;

/**
 * Progress of an RTMP session, told by {@link SZRtmpFlvMuxer} to its publisher.
 */
public interface IRtmpListener {

    void onConnected();

    void onHandShaked();

    void onStreamOpened();

    void onBytesTransferred(int size);
}
