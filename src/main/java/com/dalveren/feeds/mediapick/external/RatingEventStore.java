/*
 * Loads a JSON map of tracking-event metadata, keyed by event name, from the asset
 * rating-events.json, and turns entries into RatingTrackEventEntity objects. getInstance creates
 * one instance on first use with the application context, and that constructor parses the asset. A
 * missing asset or bad JSON is only logged and leaves eventsJson null. getEvent therefore never
 * returns null: unknown keys and failures give an empty entity.
 */
package com.dalveren.feeds.mediapick.external;

import android.content.Context;

import com.dalveren.feeds.mediapick.util.JsonUtil;
import com.dalveren.feeds.mediapick.util.MediaPickLog;
import com.dalveren.sz.bizcommon.utils.StringUtils2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class RatingEventStore {
    private static RatingEventStore instance;
    /**
     * This field is static and is set only by loadEvents. It stays null when the asset could not
     * be read or parsed.
     */
    private static JSONObject eventsJson;

    private RatingEventStore(Context context) {
        loadEvents(context);
    }

    public static RatingEventStore getInstance(Context context) {
        if (instance == null) {
            instance = new RatingEventStore(context.getApplicationContext());
        }
        return instance;
    }

    private void loadEvents(Context context) {
        BufferedReader br = null;
        try {
            InputStream inputStream = context.getResources().getAssets().open("rating-events.json");
            StringBuilder sb = new StringBuilder();
            br = new BufferedReader(new InputStreamReader(inputStream, Charset.defaultCharset()));
            String line;
            // Lines are joined without separators. That is harmless for JSON, where newlines
            // between tokens are only whitespace.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            eventsJson = new JSONObject(sb.toString());
        } catch (IOException e) {
            MediaPickLog.logError("Rating", e.toString());
        } catch (JSONException e) {
            MediaPickLog.logError("Rating", e.toString());
        } finally {
            IOUtils.closeQuietly(br);
        }
    }

    public RatingTrackEventEntity getEvent(String key) {
        RatingTrackEventEntity e = null;
        try {
            if (!StringUtils2.isEmpty(key) && eventsJson != null) {
                // getJSONObject throws JSONException when the key is absent or its value is not an
                // object. The exception is caught below, and the method falls back to an empty
                // entity.
                JSONObject eventJsonObj = eventsJson.getJSONObject(key);
                e = (JsonUtil.fromJson(eventJsonObj.toString(), RatingTrackEventEntity.class));
            }
        } catch (JSONException e1) {
            MediaPickLog.logError("Rating", e1.toString());
        }
        if (e == null) {
            e = new RatingTrackEventEntity();
        }
        return e;
    }
}
