package com.dalveren.sszrtc.monitor.database;

/**
 * One monitor record waiting to be sent: a row of the monitor table. The data is the JSON text of
 * the request body; getJson and getData both return it.
 */
public final class CachedEvent {

  private final String uuid;
  private final String roomId;
  private final String type;
  private final String method;
  private final String data;
  private final long timestamp;

  public CachedEvent(String uuid, String roomId, String type, String method, String data,
      long timestamp) {
    this.uuid = uuid;
    this.roomId = roomId;
    this.type = type;
    this.method = method;
    this.data = data;
    this.timestamp = timestamp;
  }

  public String getUuid() {
    return uuid;
  }

  public String getRoomId() {
    return roomId;
  }

  public String getType() {
    return type;
  }

  public String getMethod() {
    return method;
  }

  public String getData() {
    return data;
  }

  public String getJson() {
    return data;
  }

  public long getTimestamp() {
    return timestamp;
  }
}
