package com.dalveren.livetechsdk.trackreport.creator;

import com.dalveren.livetechsdk.trackreport.proto.EventID;
import com.dalveren.livetechsdk.trackreport.proto.StreamContentDelayEvent;
import com.dalveren.livetechsdk.trackreport.setting.SZTrackingSettings;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.squareup.wire.Message;

/**
 * Builds the content delay event of a live stream: how far (ms) the played content is behind
 * the live edge, with the fps and bitrates of the last net status.
 */
public class SZTrackingStreamContentDelayEventCreator extends AbstractSZTrackingEventCreator<StreamContentDelayEvent> {

    private long contentDelay;
    private String fps = "";
    private String audioRate = "";
    private String videoRate = "";

    public SZTrackingStreamContentDelayEventCreator(SZTrackingSettings settings) {
        super(settings, EventID.StreamContentDelayEvent.getValue());
    }

    public synchronized void dealContentDelayEvent(long contentDelay, String fps, String audioRate, String videoRate) {
        this.contentDelay = contentDelay;
        this.fps = fps;
        this.audioRate = audioRate;
        this.videoRate = videoRate;
    }

    @Override
    synchronized StreamContentDelayEvent buildBody() {
        return new StreamContentDelayEvent.Builder()
                .session_id(String.valueOf(mSessionId))
                .video_url(mVideoUrl)
                .room_id(String.valueOf(mRoomId))
                .server_ip(mServerIp)
                .content_delay(contentDelay)
                .fps(fps)
                .audio_rate(audioRate)
                .video_rate(videoRate)
                .build();
    }

    @Override
    public Message rebuildEvent(Header header, StreamContentDelayEvent body) {
        StreamContentDelayEvent.Builder builder = new StreamContentDelayEvent.Builder(body);
        builder.server_ip = mServerIp;
        builder.video_url = mVideoUrl;
        builder.room_id = String.valueOf(mRoomId);
        return this.buildEvent(header, builder.build());
    }
}
