/*
 * Base class for creators that turn live-stream tracking state into a shared Header and a Wire
 * protobuf body, then wrap both in an Event message. buildCacheEntity builds the header from the
 * settings, asks the subclass for a body, and passes this creator along with both to a cache
 * entity. Later, rebuildEvent lets a subclass refresh fields on a stored body before buildEvent
 * serializes it. Room id, server IP, video URL and session id are plain mutable fields that
 * callers set through the setters before building, and subclasses read them directly.
 */
package com.dalveren.livetechsdk.trackreport.creator;

import com.dalveren.livetechsdk.trackreport.config.SZTrackingCacheEntity;
import com.dalveren.livetechsdk.trackreport.proto.SceneID;
import com.dalveren.livetechsdk.trackreport.setting.SZTrackingSettings;
import com.dalveren.livetechsdk.trackreport.util.SZLiveTechConstantManager;
import com.dalveren.livetechtrackreport.ClockSync;
import com.dalveren.sz.sztrackingkit.entity.Event;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.squareup.wire.Message;

import okio.ByteString;

public abstract class AbstractSZTrackingEventCreator<T extends Message> {
    protected int eventId;
    /**
     * Scene id placed in every header; the two-argument constructor fills it with the
     * LiveStreaming scene value.
     */
    protected int scendId;
    protected SZTrackingSettings settings;

    protected long mRoomId;
    /**
     * Server IP and video URL start as empty strings rather than null, so bodies built before the
     * setters run carry "".
     */
    protected String mServerIp = "";
    protected String mVideoUrl = "";
    protected long mSessionId;

    public AbstractSZTrackingEventCreator(SZTrackingSettings setting, int eventId) {
        this(setting, eventId, SceneID.LiveStreaming.getValue());
    }

    public AbstractSZTrackingEventCreator(SZTrackingSettings setting, int eventId, int scendId) {
        this.settings = setting;
        this.eventId = eventId;
        this.scendId = scendId;
    }

    /**
     * Package-private hook that each subclass implements; it is called once per buildCacheEntity,
     * and a subclass may reset its own state inside it.
     */
    abstract T buildBody();

    public SZTrackingCacheEntity<T> buildCacheEntity() {
        // The header, and with it its timestamps, is built before the subclass body.
        Header header = buildHeader(settings, eventId, scendId);
        T body = buildBody();
        return new SZTrackingCacheEntity<>(this, header, body);
    }

    /**
     * Returns null if either argument is null; otherwise the body is serialized with toByteArray
     * and the bytes travel inside the Event beside the header.
     */
    public Message buildEvent(Header header, T mBody) {
        if (mBody != null && header != null) {
            byte[] body = mBody.toByteArray();

            return new Event(header, ByteString.of(body));
        }
        return null;
    }

    protected Header buildHeader(SZTrackingSettings settings, int eventId, int sceneId) {
        // Both the local wall-clock time and ClockSync.getServerTime are captured when the header
        // is built, not when the event is sent.
        long timestamp = System.currentTimeMillis();
        // Every field except id, scene, network and the two timestamps is copied from settings;
        // network state comes from the SZLiveTechConstantManager singleton at build time.
        Header.Builder builder = new Header.Builder()
                .id(eventId)
                .scene_id(sceneId)
                .uid(settings.getUid())
                .client_ip(settings.getClientIp())
                .client_version(settings.getClientVersion())
                .country(settings.getCountry())
                .device_id(settings.getDeviceId())
                .device_model(settings.getDeviceModel())
                .os(settings.getOs())
                .os_version(settings.getOsVersion())
                .network(
                        SZLiveTechConstantManager
                                .getInstance()
                                .getNetWorlkState())
                .sdk_version(settings.getSdkVersion())
                .ua(settings.getUserAgent())
                .timestamp(timestamp)
                .adjust_timestamp(ClockSync.getServerTime())
                .sdk_type(settings.getSdkType())
                .ab_test(settings.getAbTest())
                .data_source_type(settings.getDataSourceSource());

        return builder.build();
    }

    /**
     * Each subclass copies the stored body into a builder, overwrites server_ip, video_url and
     * room_id with the creator's current values, and delegates to buildEvent.
     */
    public abstract Message rebuildEvent(Header header, T body);


    public long getRoomId() {
        return mRoomId;
    }

    public String getServerIp() {
        return mServerIp;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public void setRoomId(long mRoomId) {
        this.mRoomId = mRoomId;
    }

    public void setServerIp(String mServerUp) {
        this.mServerIp = mServerUp;
    }

    public void setSessionId(long mSessionId) {
        this.mSessionId = mSessionId;
    }


    public void setVideoUrl(String mVideoUrl) {
        this.mVideoUrl = mVideoUrl;
    }


}
