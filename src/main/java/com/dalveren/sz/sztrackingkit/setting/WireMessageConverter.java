/*
 * Stores each event as a database row holding its id, scene id and timestamp plus the hex-encoded
 * header and body. It rebuilds a batch from such rows by decoding the hex and parsing each header
 * with Wire.
 */
package com.dalveren.sz.sztrackingkit.setting;

import com.dalveren.sz.log.LegacyLog;
import com.dalveren.sz.sztrackingkit.db.SZTrackingDBModel;
import com.dalveren.sz.sztrackingkit.entity.Event;
import com.dalveren.sz.sztrackingkit.entity.EventList;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.squareup.wire.Wire;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

public class WireMessageConverter implements MessageConverter<Event, EventList> {
  private Wire wire;

  public WireMessageConverter() {
    this.wire = new Wire();
  }

  @Override
  public SZTrackingDBModel toDbModel(Event message) {
    // An event that lacks a header or a body yields null instead of a partial row.
    if (message == null || message.header == null || message.body == null) return null;
    SZTrackingDBModel model = new SZTrackingDBModel();
    model.eventId = message.header.id;
    model.sceneId = message.header.scene_id;
    model.timestamp = message.header.timestamp;
    model.header = ByteString.of(message.header.toByteArray()).hex();
    model.body = message.body.hex();
    return model;
  }

  @Override
  public EventList toMessage(List<SZTrackingDBModel> items) {
    List<Event> events = new ArrayList<>();
    if (items != null && items.size() > 0) {
      for (SZTrackingDBModel item : items) {
        ByteString headerByte = ByteString.decodeHex(item.header);
        try {
          // A row whose header cannot be parsed is logged and skipped, so the batch may hold fewer
          // events than there were rows.
          Header header = wire.parseFrom(headerByte.toByteArray(), Header.class);
          events.add(
              new Event.Builder()
                  .header(header)
                  .body(ByteString.decodeHex(item.body))
                  .build());
          LegacyLog.debug("report " + header.id + " event");
        } catch (IOException e) {
          LegacyLog.error(e, "");
        }
      }
    }
    // An empty result, including one from null or empty input, falls back to the message's default
    // event list.
    return new EventList.Builder()
        .events(events.isEmpty() ? EventList.DEFAULT_EVENTS : events)
        .build();
  }
}
