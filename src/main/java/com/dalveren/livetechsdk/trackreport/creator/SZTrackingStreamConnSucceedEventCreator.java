/*
 * Builds a StreamConnSucceedEvent from connection timing that the caller sets: start time, success
 * time, network SDK type and host flag, plus the shared room, URL, server and session fields.
 * buildCacheEntity clears startTime after each build, so each new connection needs a fresh
 * setStartTime, while the other three values carry over. rebuildEvent refreshes the location
 * fields on a stored body.
 */
package com.dalveren.livetechsdk.trackreport.creator;

import com.dalveren.livetechsdk.trackreport.config.SZTrackingCacheEntity;
import com.dalveren.livetechsdk.trackreport.proto.EventID;
import com.dalveren.livetechsdk.trackreport.proto.StreamConnSucceedEvent;
import com.dalveren.livetechsdk.trackreport.setting.SZTrackingSettings;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.squareup.wire.Message;

public class SZTrackingStreamConnSucceedEventCreator extends AbstractSZTrackingEventCreator<StreamConnSucceedEvent> {
    private long startTime;
    private long connSucceedTime;
    private int networkSdkType;
    private boolean isHost;

    public SZTrackingStreamConnSucceedEventCreator(SZTrackingSettings setting) {
        super(setting, EventID.StreamConnSucceedEvent.getValue());
    }

    @Override
    public SZTrackingCacheEntity<StreamConnSucceedEvent> buildCacheEntity() {
        // The super call builds the header and calls buildBody, which reads startTime, so the
        // reset must come after it; if the next build gets no setStartTime, its start_time is 0.
        SZTrackingCacheEntity<StreamConnSucceedEvent> result = super.buildCacheEntity();
        startTime = 0;
        return result;
    }

    public long getConnSucceedTime() {
        return connSucceedTime;
    }

    public boolean getIsHost() {
        return isHost;
    }

    public int getNetworkSdkType() {
        return networkSdkType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setConnSucceedTime(long connSucceedTime) {
        this.connSucceedTime = connSucceedTime;
    }

    public void setIsHost(boolean host) {
        isHost = host;
    }

    public void setNetworkSdkType(int networkSdkType) {
        this.networkSdkType = networkSdkType;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Calling buildBody directly does not clear startTime; only buildCacheEntity does.
     */
    @Override
    public StreamConnSucceedEvent buildBody() {
        StreamConnSucceedEvent streamConnSucceedEvent = new StreamConnSucceedEvent.Builder()
                .session_id(String.valueOf(mSessionId))
                .video_url(mVideoUrl)
                .room_id(String.valueOf(mRoomId))
                .server_ip(mServerIp)
                .is_host(isHost)
                .start_time(startTime)
                .conn_succeed_time(connSucceedTime)
                .network_sdk_type(networkSdkType)
                .build();
        return streamConnSucceedEvent;
    }


    @Override
    public Message rebuildEvent(Header header, StreamConnSucceedEvent body) {
        // Timing, host flag, network SDK type and session id stay as stored; only server_ip,
        // video_url and room_id take current values.
        StreamConnSucceedEvent.Builder builder = new StreamConnSucceedEvent.Builder(body);
        builder.server_ip = mServerIp;
        builder.video_url = mVideoUrl;
        builder.room_id = String.valueOf(mRoomId);
        return buildEvent(header, builder.build());
    }
}
