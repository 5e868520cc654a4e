/*
 * Builds the stream speed test event from string fields that callers set directly or through the
 * matching setters, together with the inherited session id and video URL. buildBody reads the
 * fields when it runs, so fill them in before the event is built; any field left unset goes to the
 * builder as null. rebuildEvent copies a cached body and replaces server_ip and video_url with the
 * creator's current inherited values. This event has no room id.
 */
package com.dalveren.livetechsdk.trackreport.creator;

import com.dalveren.livetechsdk.trackreport.proto.EventID;
import com.dalveren.livetechsdk.trackreport.proto.StreamSpeedTestEvent;
import com.dalveren.livetechsdk.trackreport.setting.SZTrackingSettings;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.squareup.wire.Message;

public class SZTrackingStreamSpeedTestEventCreator
        extends AbstractSZTrackingEventCreator<StreamSpeedTestEvent> {
    public String session_id;
    public String fps;
    public String audio_rate;
    public String test_video_rate;
    public String test_video_speed;
    public String video_rate;
    public String uid;
    /**
     * The value set here goes into the first build, but rebuildEvent later overwrites server_ip
     * with the inherited mServerIp.
     */
    public String server_ip;

    public SZTrackingStreamSpeedTestEventCreator(SZTrackingSettings settings) {
        super(settings, EventID.StreamSpeedTestEvent.getValue());
    }

    @Override
    public StreamSpeedTestEvent buildBody() {
        return new StreamSpeedTestEvent.Builder()
                .session_id(String.valueOf(mSessionId))
                .video_url(mVideoUrl)
                .fps(fps)
                .audio_rate(audio_rate)
                .test_video_rate(test_video_rate)
                .test_video_speed(test_video_speed)
                .video_rate(video_rate)
                .uid(uid)
                .server_ip(server_ip)
                .build();
    }

    @Override
    public Message rebuildEvent(Header header, StreamSpeedTestEvent body) {
        StreamSpeedTestEvent.Builder builder = new StreamSpeedTestEvent.Builder(body);
        // Only server_ip and video_url are refreshed. fps, the rates, the test speed and uid keep
        // the values from the cached body.
        builder.server_ip = mServerIp;
        builder.video_url = mVideoUrl;
        return buildEvent(header, builder.build());
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getFps() {
        return fps;
    }

    public void setFps(String fps) {
        this.fps = fps;
    }

    public String getAudio_rate() {
        return audio_rate;
    }

    public void setAudio_rate(String audio_rate) {
        this.audio_rate = audio_rate;
    }

    public String getTest_video_rate() {
        return test_video_rate;
    }

    public void setTest_video_rate(String test_video_rate) {
        this.test_video_rate = test_video_rate;
    }

    public String getVideo_rate() {
        return video_rate;
    }

    public void setVideo_rate(String video_rate) {
        this.video_rate = video_rate;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getServer_ip() {
        return server_ip;
    }

    public void setServer_ip(String server_ip) {
        this.server_ip = server_ip;
    }

    public String getTest_video_speed() {
        return test_video_speed;
    }

    public void setTest_video_speed(String test_video_speed) {
        this.test_video_speed = test_video_speed;
    }
}
