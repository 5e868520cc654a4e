/*
 * Data record for one tracked log event. It is built through the fluent Builder, and the badge
 * detail view reads it after Gson parsing. Builder fields start at Java defaults, 0 for numbers
 * and null for objects, and build passes them all to the constructor.
 */
package com.dalveren.app.ui.tracklog;

public class TrackLogEntry {

  public static int LEVEL_INFO = 2;
  public static int LEVEL_WARNING = 3;

  int code;
  /**
   * Epoch milliseconds; the detail view passes this value to new Date for display.
   */
  long time;
  String text;
  int severity;
  Exception exception;
  String tag;

  public TrackLogEntry(int code, long time, String text,
      int severity, String label,Exception exception,String tag) {
    this.code = code;
    this.time = time;
    this.text = text;
    this.severity = severity;
    this.exception = exception;
    this.tag = tag;
  }

  public static final class Builder {
    private int code;
    private long time;
    private String text;
    private int severity;
    private String label;
    private Exception exception;
    private String tag;


    /**
     * A setter that is never called leaves its field at the default; for example, a builder given
     * only setText yields code 0, time 0, severity 0 and a null exception and tag.
     */
    public TrackLogEntry build() {
      return new TrackLogEntry(code, time, text, severity,label, exception,tag);
    }

    public Builder setText(String text) {
      this.text = text;
      return this;
    }

    public Builder setException(Exception exception) {
      this.exception = exception;
      return this;
    }

    public Builder setCode(int code) {
      this.code = code;
      return this;
    }

    public Builder setTag(String tag) {
      this.tag = tag;
      return this;
    }



    public Builder setTime(long time) {
      this.time = time;
      return this;
    }

    public Builder setSeverity(int severity) {
      this.severity = severity;
      return this;
    }

  }
}
