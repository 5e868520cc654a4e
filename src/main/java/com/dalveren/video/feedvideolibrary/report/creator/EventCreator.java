/*
 * Turns the shared ReportData into a tracking Event made of a Header, built from the common keys,
 * and a subclass-built protobuf body serialized to bytes. Subclasses fix the event and scene ids
 * in their constructors and implement buildBody. buildEvent logs both parts before wrapping them.
 */
package com.dalveren.video.feedvideolibrary.report.creator;

import com.dalveren.shopeexlog.config.ShopeeLog;
import com.dalveren.sz.sztrackingkit.entity.Event;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.dalveren.video.feedvideolibrary.report.ReportData;
import com.squareup.wire.Message;

import okio.ByteString;

public abstract class EventCreator<T extends Message> {

    final protected ReportData reportData;
    protected int eventId;
    protected int sceneId;

    public EventCreator(ReportData reportData, int eventId, int sceneId) {
        // A null ReportData is replaced by an empty one, so every getter returns 0 or an empty
        // string instead of throwing.
        this.reportData = reportData == null ? new ReportData() : reportData;
        this.eventId = eventId;
        this.sceneId = sceneId;
    }

    /**
     * subBiz is passed to buildBody, and every shown implementation ignores it.
     */
    public Message buildEvent(int subBiz) {
        Header header = buildHeader(eventId, sceneId);
        ShopeeLog.log("Report", "header:" + header.toString());
        T body = buildBody(subBiz);
        ShopeeLog.log("Report", "body:" + body.toString());
        byte[] message = body.toByteArray();
        return new Event(header, ByteString.of(message));
    }

    //Builds the event header from the common report fields
    protected Header buildHeader(int eventId, int sceneId) {
        // Both timestamps are read from the clock at build time rather than stored, and the two
        // separate reads can differ slightly.
        return new Header.Builder()
                .id(eventId)
                .scene_id(sceneId)
                .uid(reportData.getLongValue(0))
                .device_id(reportData.getStringValue(0))
                .device_model(reportData.getStringValue(1))
                .os(reportData.getIntValue(1))
                .os_version(reportData.getStringValue(2))
                .client_version(reportData.getStringValue(3))
                .client_ip(reportData.getStringValue(4))
                .network(reportData.getIntValue(2))
                .country(reportData.getStringValue(5))
                .ua(reportData.getStringValue(6))
                .sdk_version(reportData.getStringValue(7))
                .timestamp(System.currentTimeMillis())
                .adjust_timestamp(System.currentTimeMillis())
                .ab_test(reportData.getStringValue(8))
                .biz(reportData.getIntValue(25))
                .build();
    }

    /**
     * The parameter is named eventId, but it receives buildEvent's subBiz value.
     */
    abstract T buildBody(int eventId);
}
