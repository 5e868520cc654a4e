/*
 * Serves as the base for the RTC creators. createEvent builds a Header from the shared ReportData,
 * asks the subclass for its typed message, serializes that message and wraps both into one Event.
 * The event and scene ids are fixed at construction, while every header value and timestamp is
 * read again on each call.
 */
package com.dalveren.livetechtrackreport.creator;

import com.dalveren.livetechtrackreport.ClockSync;
import com.dalveren.livetechtrackreport.data.ReportData;
import com.dalveren.livetechtrackreport.proto.LiveTechSceneID;
import com.dalveren.sz.sztrackingkit.entity.Event;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.squareup.wire.Message;

import okio.ByteString;

/**
 * Base creator that wraps a typed message into a tracking event.
 *
 * @param <T> the message type built by the subclass
 */
public abstract class TypedEventCreator<T extends Message> {
    protected int eventId;
    protected int sceneId;

    protected final ReportData dataProvider;

    public TypedEventCreator(ReportData dataProvider, int eventId) {
        // The two-argument form defaults the scene to LiveTechSceneID.RtcLianMai, and every
        // creator shown here uses this form.
        this(dataProvider, eventId, LiveTechSceneID.RtcLianMai.getValue());
    }

    public TypedEventCreator(ReportData dataProvider, int eventId, int sceneId) {
        this.dataProvider = dataProvider;
        this.eventId = eventId;
        this.sceneId = sceneId;
    }

    public Message createEvent(int subEventId) {
        final Header header = buildHeader(eventId, sceneId);
        // subEventId reaches buildMessage as its mode, so its meaning depends on the subclass. Of
        // the creators shown, only RtcExceptionCreator reads it, where 1 selects batch output.
        byte[] data = buildMessage(subEventId).toByteArray();
        return new Event(header, ByteString.of(data));
    }

    /**
     * Package-private, so implementing subclasses must live in this package.
     */
    abstract T buildMessage(int subEventId);

    /**
     * Unlike EventCreator, sdk_type here is read from int slot 5 rather than fixed at 0.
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
                .sdk_type(dataProvider.getInt(5))
                .ab_test(dataProvider.getString(8))
                .build();
    }
}
