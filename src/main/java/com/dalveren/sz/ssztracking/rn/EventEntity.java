package com.dalveren.sz.ssztracking.rn;

/**
 * One tracking event as React Native and the media code hand it to SSZTracker: its scene and
 * event ids, when it happened (ms) and its payload as JSON text.
 */
public class EventEntity {

    public int sceneId;
    public int eventId;
    public long timestamp;
    public String abTest;
    public String channel;
    public String jsonString;
}
