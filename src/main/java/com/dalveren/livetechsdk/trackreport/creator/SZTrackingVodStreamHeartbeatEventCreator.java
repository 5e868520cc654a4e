/*
 * Builds the VOD heartbeat tracking event, which holds only the identifying fields: session id,
 * video URL, room id and server IP, all taken from the base creator's state. rebuildEvent
 * refreshes the location fields of a stored heartbeat before buildEvent wraps it with a header.
 */
package com.dalveren.livetechsdk.trackreport.creator;

import com.dalveren.livetechsdk.trackreport.proto.EventID;
import com.dalveren.livetechsdk.trackreport.proto.VodStreamHeartbeatEvent;
import com.dalveren.livetechsdk.trackreport.setting.SZTrackingSettings;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.squareup.wire.Message;

public class SZTrackingVodStreamHeartbeatEventCreator extends AbstractSZTrackingEventCreator<VodStreamHeartbeatEvent> {

    public SZTrackingVodStreamHeartbeatEventCreator(SZTrackingSettings settings) {
        super(settings, EventID.VodStreamHeartbeatEvent.getValue());
    }

    @Override
    VodStreamHeartbeatEvent buildBody() {
        VodStreamHeartbeatEvent event = new VodStreamHeartbeatEvent.Builder()
                .session_id(String.valueOf(mSessionId))
                .video_url(mVideoUrl)
                .room_id(String.valueOf(mRoomId))
                .server_ip(mServerIp)
                .build();
        return event;
    }

    @Override
    public Message rebuildEvent(Header header, VodStreamHeartbeatEvent vodStreamHeartbeatEvent) {
        // The session id of the stored heartbeat is kept. The URL, server IP and room id come from
        // the creator at the moment of rebuilding.
        VodStreamHeartbeatEvent.Builder builder = new VodStreamHeartbeatEvent.Builder(vodStreamHeartbeatEvent);
        builder.server_ip = mServerIp;
        builder.video_url = mVideoUrl;
        builder.room_id = String.valueOf(mRoomId);
        return this.buildEvent(header, builder.build());
    }
}
