package com.dalveren.hamster.sg.monitor.bugsnag.core;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * JSON writer for the report payloads: typed value calls, dates as ISO 8601 UTC text, and any
 * object (maps, collections, numbers, booleans, streamables, else its text). With redaction on,
 * values under keys that name a secret (password, token, secret, key) are written as "[REDACTED]".
 */
public class JsonStreamWriter extends JsonWriter {

    /** A payload that writes itself. */
    public interface JsonStreamable {
        void toStream(JsonStreamWriter writer) throws IOException;
    }

    public JsonStreamWriter(Writer out) {
        super(out);
    }

    public JsonStreamWriter stringValue(String value) throws IOException {
        value(value);
        return this;
    }

    public JsonStreamWriter booleanValue(boolean value) throws IOException {
        value(value);
        return this;
    }

    public JsonStreamWriter intValue(int value) throws IOException {
        value(value);
        return this;
    }

    public JsonStreamWriter longValue(long value) throws IOException {
        value(value);
        return this;
    }

    public JsonStreamWriter doubleValue(double value) throws IOException {
        value(value);
        return this;
    }

    public JsonStreamWriter dateValue(Date date) throws IOException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        value(format.format(date));
        return this;
    }

    public JsonStreamWriter objectValue(Object value, boolean redact) throws IOException {
        if (value == null) {
            nullValue();
        } else if (value instanceof JsonStreamable) {
            ((JsonStreamable) value).toStream(this);
        } else if (value instanceof Map) {
            beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                String key = String.valueOf(entry.getKey());
                name(key);
                if (redact && isSecret(key)) {
                    value("[REDACTED]");
                } else {
                    objectValue(entry.getValue(), redact);
                }
            }
            endObject();
        } else if (value instanceof Collection) {
            beginArray();
            for (Object item : (Collection<?>) value) {
                objectValue(item, redact);
            }
            endArray();
        } else if (value instanceof Number) {
            value((Number) value);
        } else if (value instanceof Boolean) {
            value((Boolean) value);
        } else if (value instanceof Date) {
            dateValue((Date) value);
        } else {
            value(String.valueOf(value));
        }
        return this;
    }

    private static boolean isSecret(String key) {
        String lower = key.toLowerCase(Locale.US);
        return lower.contains("password") || lower.contains("token") || lower.contains("secret") || lower.endsWith("key");
    }
}
