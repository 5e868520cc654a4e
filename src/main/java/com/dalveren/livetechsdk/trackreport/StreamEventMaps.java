package com.dalveren.livetechsdk.trackreport;

import android.util.SparseArray;

/**
 * Names of the push and play event codes (the live SDK's event constants) that are reported as
 * stream exception events. A code that is not tracked has no name ("").
 */
public final class StreamEventMaps {

    private static final StreamEventMaps INSTANCE = new StreamEventMaps();

    private final SparseArray<String> pushEvents = new SparseArray<>();
    private final SparseArray<String> playExceptions = new SparseArray<>();

    private StreamEventMaps() {
        pushEvents.put(-1301, "PUSH_ERR_OPEN_CAMERA_FAIL");
        pushEvents.put(-1302, "PUSH_ERR_OPEN_MIC_FAIL");
        pushEvents.put(-1307, "PUSH_ERR_NET_DISCONNECT");
        pushEvents.put(-1311, "PUSH_ERR_MIC_RECORD_FAIL");
        pushEvents.put(-1314, "PUSH_ERR_STREAM_UNPUBLISHED");
        pushEvents.put(-1315, "PUSH_ERR_MIC_NO_PERMISSION");
        pushEvents.put(-1316, "PUSH_ERR_MIC_NOT_FOUND");
        pushEvents.put(1101, "PUSH_WARNING_NET_BUSY");
        pushEvents.put(1102, "PUSH_WARNING_RECONNECT");
        pushEvents.put(1103, "PUSH_WARNING_HW_ACCELERATION_FAIL");
        pushEvents.put(3001, "PUSH_WARNING_DNS_FAIL");
        pushEvents.put(3002, "PUSH_WARNING_SEVER_CONN_FAIL");
        pushEvents.put(3003, "PUSH_WARNING_SHAKE_FAIL");
        pushEvents.put(3004, "PUSH_WARNING_SERVER_DISCONNECT");
        pushEvents.put(3005, "PUSH_WARNING_READ_WRITE_FAIL");
        pushEvents.put(4002, "PUSH_EVT_VIDEO_SOFT_ENCODE");

        playExceptions.put(-2301, "PLAY_ERR_NET_DISCONNECT");
        playExceptions.put(-2302, "PLAY_ERR_GET_RTMP_ACC_URL_FAIL");
        playExceptions.put(2101, "PLAY_WARNING_VIDEO_DECODE_FAIL");
        playExceptions.put(2102, "PLAY_WARNING_AUDIO_DECODE_FAIL");
        playExceptions.put(2103, "PLAY_WARNING_RECONNECT");
        playExceptions.put(2104, "PLAY_WARNING_RECV_DATA_LAG");
        playExceptions.put(2105, "PLAY_WARNING_VIDEO_PLAY_LAG");
        playExceptions.put(2106, "PLAY_WARNING_HW_ACCELERATION_FAIL");
        playExceptions.put(2107, "PLAY_WARNING_VIDEO_DISCONTINUITY");
        playExceptions.put(3001, "PLAY_WARNING_DNS_FAIL");
        playExceptions.put(3002, "PLAY_WARNING_SEVER_CONN_FAIL");
        playExceptions.put(3003, "PLAY_WARNING_SHAKE_FAIL");
        playExceptions.put(3004, "PLAY_WARNING_SERVER_DISCONNECT");
        playExceptions.put(3005, "PLAY_WARNING_READ_WRITE_FAIL");
    }

    public static StreamEventMaps getInstance() {
        return INSTANCE;
    }

    public String getEventName(int eventCode) {
        return pushEvents.get(eventCode, "");
    }

    public String getPlayExceptionEventName(int errorCode) {
        return playExceptions.get(errorCode, "");
    }
}
