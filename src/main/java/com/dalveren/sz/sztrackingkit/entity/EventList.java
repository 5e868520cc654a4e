package com.dalveren.sz.sztrackingkit.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.Collections;
import java.util.List;

/**
 * Wire message; the tags and types define the encoding on the wire.
 */
public final class EventList extends Message {
  private static final long serialVersionUID = 0L;
  public static final List<Event> DEFAULT_EVENTS = Collections.emptyList();

  @ProtoField(tag = 1, label = Label.REPEATED, messageType = Event.class) public final List<Event> events;

  public EventList(List<Event> events) {
    this.events = immutableCopyOf(events);
  }

  private EventList(Builder builder) {
    this(builder.events);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EventList)) return false;
    EventList o = (EventList) other;
    return equals(events, o.events);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = events != null ? events.hashCode() : 1;
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<EventList> {
    public List<Event> events;

    public Builder() {
    }

    public Builder(EventList message) {
      super(message);
      if (message == null) return;
      this.events = copyOf(message.events);
    }

    public Builder events(List<Event> events) {
      this.events = checkForNulls(events);
      return this;
    }

    @Override
    public EventList build() {
      return new EventList(this);
    }
  }
}
