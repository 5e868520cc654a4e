/*
 * Base for turning ReportData into a tracking Event. The header comes from shared keys and from
 * two ids fixed at construction; the body comes from the subclass's createBody. The body is then
 * serialized to bytes and wrapped together with the header. A subclass supplies only createBody
 * and its event and scene ids.
 */
package com.dalveren.sz.endpoint.endpointservice.report.creator;

import com.dalveren.shopeexlog.config.ShopeeLog;
import com.dalveren.sz.endpoint.endpointservice.report.ReportData;
import com.dalveren.sz.sztrackingkit.entity.Event;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.squareup.wire.Message;

import okio.ByteString;

public abstract class EventCreator<T extends Message> {
    protected final ReportData reportData;
    protected int eventId;
    protected int sceneId;

    public EventCreator(ReportData reportData, int eventId, int sceneId) {
        // A null argument is replaced by an empty ReportData, so every header field falls back to
        // "" or 0 instead of failing.
        this.reportData = reportData == null ? new ReportData() : reportData;
        this.eventId = eventId;
        this.sceneId = sceneId;
    }

    /**
     * The index reaches createBody unchanged. The body is logged, then encoded to protobuf bytes
     * so that Event can carry any message type as an opaque ByteString.
     */
    public Message buildEvent(int index) {
        Header header = buildHeader(eventId, sceneId);
        ShopeeLog.debug("Report","header:"+header.toString());
        T body = createBody(index);
        ShopeeLog.debug("Report","body:"+body.toString());
        byte[] byteArray = body.toByteArray();
        return new Event(header, ByteString.of(byteArray));
    }

    abstract T createBody(int index);

    /**
     * Both timestamps come from the clock at call time and the ids from the arguments, not from
     * ReportData's Timestamp or SceneId keys.
     */
    protected Header buildHeader(int eventId, int sceneId) {
        return new Header.Builder()
                .id(eventId)
                .scene_id(sceneId)
                .uid(reportData.getLongValue(ReportData.Uid))
                .device_id(reportData.getStringValue(ReportData.DeviceId))
                .device_model(reportData.getStringValue(ReportData.DeviceModel))
                .os(reportData.getIntValue(ReportData.Os))
                .os_version(reportData.getStringValue(ReportData.OsVersion))
                .client_version(reportData.getStringValue(ReportData.ClientVersion))
                .client_ip(reportData.getStringValue(ReportData.ClientIp))
                .network(reportData.getIntValue(ReportData.Network))
                .country(reportData.getStringValue(ReportData.Country))
                .ua(reportData.getStringValue(ReportData.UA))
                .sdk_version(reportData.getStringValue(ReportData.SdkVersion))
                .timestamp(System.currentTimeMillis())
                .adjust_timestamp(System.currentTimeMillis())
                .ab_test(reportData.getStringValue(ReportData.AbTest))
                .biz(reportData.getIntValue(ReportData.Biz))
                .build();
    }
}
