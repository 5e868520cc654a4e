package com.dalveren.livetechsdk.trackreport.creator;

import android.text.TextUtils;

import com.dalveren.livetechsdk.trackreport.proto.EventID;
import com.dalveren.livetechsdk.trackreport.proto.StreamHeartbeatEvent;
import com.dalveren.livetechsdk.trackreport.setting.SZTrackingSettings;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.squareup.wire.Message;

import java.util.ArrayDeque;

/**
 * Builds the viewer heartbeat of a live stream from the latest net status: fps and bitrates, and
 * the download speeds seen since the last heartbeat (at most downSpeedNums of them, oldest
 * dropped), joined with ';'. Building a heartbeat starts a new collection of speeds.
 */
public class SZTrackingStreamHeartbeatEventCreator extends AbstractSZTrackingEventCreator<StreamHeartbeatEvent> {

    private String fps = "";
    private String videoRate = "";
    private String audioRate = "";
    private final ArrayDeque<String> downSpeeds = new ArrayDeque<>();
    private int downSpeedNums = 1;

    public SZTrackingStreamHeartbeatEventCreator(SZTrackingSettings settings) {
        super(settings, EventID.StreamHeartbeatEvent.getValue());
    }

    public synchronized SZTrackingStreamHeartbeatEventCreator setFps(String fps) {
        this.fps = fps;
        return this;
    }

    public synchronized SZTrackingStreamHeartbeatEventCreator setVideoRate(String videoRate) {
        this.videoRate = videoRate;
        return this;
    }

    public synchronized SZTrackingStreamHeartbeatEventCreator setAudioRate(String audioRate) {
        this.audioRate = audioRate;
        return this;
    }

    public synchronized SZTrackingStreamHeartbeatEventCreator setDownSpeed(String downSpeed) {
        if (downSpeeds.size() >= downSpeedNums) {
            downSpeeds.removeFirst();
        }
        downSpeeds.addLast(downSpeed);
        return this;
    }

    public synchronized void setDownSpeedNums(int downSpeedNums) {
        this.downSpeedNums = Math.max(1, downSpeedNums);
        while (downSpeeds.size() > this.downSpeedNums) {
            downSpeeds.removeFirst();
        }
    }

    public synchronized void reset() {
        fps = "";
        videoRate = "";
        audioRate = "";
        downSpeeds.clear();
    }

    @Override
    synchronized StreamHeartbeatEvent buildBody() {
        StreamHeartbeatEvent event = new StreamHeartbeatEvent.Builder()
                .session_id(String.valueOf(mSessionId))
                .video_url(mVideoUrl)
                .room_id(String.valueOf(mRoomId))
                .server_ip(mServerIp)
                .fps(fps)
                .video_rate(videoRate)
                .audio_rate(audioRate)
                .down_speed(TextUtils.join(";", downSpeeds))
                .build();
        downSpeeds.clear();
        return event;
    }

    @Override
    public Message rebuildEvent(Header header, StreamHeartbeatEvent body) {
        StreamHeartbeatEvent.Builder builder = new StreamHeartbeatEvent.Builder(body);
        builder.server_ip = mServerIp;
        builder.video_url = mVideoUrl;
        builder.room_id = String.valueOf(mRoomId);
        return this.buildEvent(header, builder.build());
    }
}
