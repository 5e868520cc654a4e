package com.dalveren.livetechsdk.trackreport.config;

import com.dalveren.livetechsdk.trackreport.creator.AbstractSZTrackingEventCreator;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.squareup.wire.Message;

/**
 * An event built but maybe not sent yet: its header and body, and the creator that can rebuild
 * it once the session's server ip, room id and video URL are known.
 */
public class SZTrackingCacheEntity<T extends Message> {

    private final AbstractSZTrackingEventCreator<T> eventCreator;
    private final Header header;
    private final T body;

    public SZTrackingCacheEntity(AbstractSZTrackingEventCreator<T> eventCreator, Header header, T body) {
        this.eventCreator = eventCreator;
        this.header = header;
        this.body = body;
    }

    public AbstractSZTrackingEventCreator<T> getEventCreator() {
        return eventCreator;
    }

    public Header getHeader() {
        return header;
    }

    public T getBody() {
        return body;
    }

    /** The tracking event as it stands; null when the creator built no body. */
    public Message buildEvent() {
        return eventCreator.buildEvent(header, body);
    }
}
