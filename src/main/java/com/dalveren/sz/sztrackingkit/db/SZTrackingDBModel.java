package com.dalveren.sz.sztrackingkit.db;

/**
 * One stored tracking event: its ids and time, and the Wire header and body as hex strings.
 */
public class SZTrackingDBModel {
    public long id;
    public int eventId;
    public int sceneId;
    public long timestamp;
    public String header;
    public String body;
}
