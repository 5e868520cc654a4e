/*
 * Wraps a raw payload, either a string or a byte array, into a tracking Event whose Header is
 * filled from the shared ReportData at call time. Each create call builds a fresh header, so its
 * timestamps reflect the moment of the call. The scene is set to the LiveStreaming scene in the
 * constructor, and subclasses can change the protected sceneId before creating events.
 */
package com.dalveren.livetechtrackreport.creator;

import com.dalveren.livetechtrackreport.ClockSync;
import com.dalveren.livetechtrackreport.data.ReportData;
import com.dalveren.livetechsdk.trackreport.proto.SceneID;
import com.dalveren.sz.sztrackingkit.entity.Event;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.squareup.wire.Message;

import okio.ByteString;

public class EventCreator {
    protected int sceneId;
    protected final ReportData dataProvider;

    public EventCreator(ReportData dataProvider) {
        this.dataProvider = dataProvider;
        sceneId = SceneID.LiveStreaming.getValue();
    }

    public Message createStringEvent(int eventId, String msg) {
        final Header header = buildHeader(eventId, sceneId);
        // getBytes() encodes the string with the platform default charset, not with an explicit
        // one.
        return new Event(header, ByteString.of(msg.getBytes()));
    }

    public Message createBytesEvent(int eventId, byte[] msg) {
        final Header header = buildHeader(eventId, sceneId);
        return new Event(header, ByteString.of(msg));
    }

    /**
     * Reads the profile values from numbered slots of dataProvider on every call. timestamp is the
     * local wall clock, while adjust_timestamp comes from ClockSync. sdk_type is fixed at 0 here,
     * whereas TypedEventCreator reads it from int slot 5.
     */
    protected Header buildHeader(int eventId, int sceneId) {
        return new Header.Builder()
                .id(eventId)
                .scene_id(sceneId)
                .uid(dataProvider.getLong(0))
                .device_id(dataProvider.getString(0))
                .device_model(dataProvider.getString(1))
                .os(dataProvider.getInt(1))
                .os_version(dataProvider.getString(2))
                .client_version(dataProvider.getString(3))
                .client_ip(dataProvider.getString(4))
                .network(dataProvider.getInt(2))
                .country(dataProvider.getString(5))
                .ua(dataProvider.getString(6))
                .sdk_version(dataProvider.getString(7))
                .timestamp(System.currentTimeMillis())
                .adjust_timestamp(ClockSync.getServerTime())
                .sdk_type(0)
                .ab_test(dataProvider.getString(8))
                .build();
    }


}
