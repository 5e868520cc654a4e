/*
 * Base for the image-upload report creators. Each subclass supplies buildEvent, and toEvent wraps
 * that body with a common header built from the shared ReportParams. toEvent builds and logs the
 * header, builds and logs the body, serializes the body to bytes and returns an Event holding
 * both. The caller gets a single Wire message to pass to the tracker.
 */
package com.dalveren.sz.picuploadsdk.report.creator;

import com.dalveren.shopeexlog.config.ShopeeLog;
import com.dalveren.sz.picuploadsdk.report.ReportParams;
import com.dalveren.sz.picuploadsdk.utils.CpuInfoReader;
import com.dalveren.sz.sztrackingkit.entity.Event;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.squareup.wire.Message;

import okio.ByteString;

public abstract class BaseReportCreator<T extends Message> {
    protected final ReportParams reportData;
    protected int eventId;
    protected int sceneId;

    abstract T buildEvent(int retry);

    public BaseReportCreator(ReportParams reportData, int eventId, int sceneId) {
        // A null argument becomes an empty ReportParams, so every header and body read falls back
        // to 0, 0F or an empty string.
        this.reportData = reportData == null ? new ReportParams() : reportData;
        this.eventId = eventId;
        this.sceneId = sceneId;
    }

    public Message toEvent(int retry) {
        Header header = buildHeader(eventId, sceneId);
        ShopeeLog.log("Report","header:"+header.toString());
        T event = buildEvent(retry);
        ShopeeLog.log("Report","body:"+event.toString());
        byte[] eventData = event.toByteArray();
        return new Event(header,ByteString.of(eventData));
    }

    /**
     * The two timestamps come from separate clock calls and can differ by a millisecond or more.
     */
    protected Header buildHeader(int eventId, int sceneId) {
        return new Header.Builder()
                .id(eventId)
                .scene_id(sceneId)
                .uid(reportData.getLong(0))
                .device_id(reportData.getString(0))
                .device_model(reportData.getString(1))
                .os(reportData.getInt(1))
                .os_version(reportData.getString(2))
                .client_version(reportData.getString(3))
                .client_ip(reportData.getString(4))
                .network(reportData.getInt(2))
                .country(reportData.getString(5))
                .ua(reportData.getString(6))
                .sdk_version(reportData.getString(7))
                .timestamp(System.currentTimeMillis())
                .adjust_timestamp(System.currentTimeMillis())
                .ab_test(reportData.getString(8))
                .biz(reportData.getInt(25))
                .cpu_model(CpuInfoReader.getCpuHardware())
                .build();
    }
}
