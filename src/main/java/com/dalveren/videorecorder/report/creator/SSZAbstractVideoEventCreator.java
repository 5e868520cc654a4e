package com.dalveren.videorecorder.report.creator;

import com.dalveren.livetechtrackreport.ClockSync;
import com.dalveren.sz.sztrackingkit.entity.Event;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.dalveren.videorecorder.report.SSZVideoRecorderReportMap;
import com.squareup.wire.Message;

import okio.ByteString;

/**
 * Base of the media reports sent to the live tech tracker: a header from the shared report map
 * (the slots the live tech creators read: long 0 user, strings 0-8 device, OS version, client
 * version and IP, country, UA, SDK version, A/B test; ints 1 OS, 2 network, 5 SDK type) and the
 * subclass's Wire body, as one {@link Event}.
 *
 * @param <T> the body message
 */
public abstract class SSZAbstractVideoEventCreator<T extends Message> {
    protected final SSZVideoRecorderReportMap reportMap;
    protected final int eventId;
    protected final int sceneId;

    public SSZAbstractVideoEventCreator(SSZVideoRecorderReportMap reportMap, int eventId, int sceneId) {
        this.reportMap = reportMap;
        this.eventId = eventId;
        this.sceneId = sceneId;
    }

    /** The body for the report; {@code entrance} is the caller's entry point, passed on unchanged. */
    public abstract T buildBody(int entrance);

    /** The event of this creator's id; null when there is no header or body. */
    public Message buildEvent(int entrance) {
        Header header = buildHeader(entrance, eventId);
        T body = buildBody(entrance);
        if (header == null || body == null) {
            return null;
        }
        return new Event(header, ByteString.of(body.toByteArray()));
    }

    protected Header buildHeader(int entrance, int userEventId) {
        SSZVideoRecorderReportMap map = reportMap != null ? reportMap : new SSZVideoRecorderReportMap();
        return new Header.Builder()
                .id(userEventId)
                .scene_id(sceneId)
                .uid(map.getLong(0))
                .device_id(map.getString(0))
                .device_model(map.getString(1))
                .os(map.getInteger(1))
                .os_version(map.getString(2))
                .client_version(map.getString(3))
                .client_ip(map.getString(4))
                .network(map.getInteger(2))
                .country(map.getString(5))
                .ua(map.getString(6))
                .sdk_version(map.getString(7))
                .timestamp(System.currentTimeMillis())
                .adjust_timestamp(ClockSync.getServerTime())
                .sdk_type(map.getInteger(5))
                .ab_test(map.getString(8))
                .build();
    }
}
