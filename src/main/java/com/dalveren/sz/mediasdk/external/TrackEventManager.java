/*
 * Loads tracking event definitions once from the media-sdk-events.json asset and serves them by
 * event name. The first getInstance call builds the singleton, whose constructor reads the asset;
 * later calls ignore their Context. getEvent converts the matching JSON entry to an
 * SSZMediaTrackEventEntity with Gson. When there is no usable entry it falls back to an empty
 * entity, so it never returns null.
 */
package com.dalveren.sz.mediasdk.external;

import android.content.Context;

import com.dalveren.sz.mediasdk.mediautils.utils.GsonUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.IOUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.StringUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 Get track event name and parameters.
 */
public class TrackEventManager {

    /**
     * Stays null if the asset cannot be read or parsed. In that case getEvent returns only empty
     * entities.
     */
    private static JSONObject eventConfig;

    private static volatile TrackEventManager instance;

    public static TrackEventManager getInstance(Context context) {
        // This uses double-checked locking. The volatile field lets the unlocked check see a fully
        // constructed instance.
        if (instance == null) {
            synchronized (TrackEventManager.class) {
                if (instance == null) {
                    instance = new TrackEventManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private TrackEventManager(Context context) {
        loadEvents(context);
    }

    private void loadEvents(Context context) {
        final String MEDIA_SDK_EVENT = "media-sdk-events.json";
        InputStream input = null;
        try {
            input = context.getResources().getAssets().open(MEDIA_SDK_EVENT);
            StringBuilder builder = new StringBuilder();
            BufferedReader br = new BufferedReader(new InputStreamReader(input));
            String input_line;
            // readLine strips line terminators, so the text is joined without them before parsing.
            while ((input_line = br.readLine()) != null) {
                builder.append(input_line);
            }
            eventConfig = new JSONObject(builder.toString());
        }catch (IOException e) {
            MediaLog.e("media sdk", e.toString());
        } catch (JSONException e) {
            MediaLog.e("media sdk", e.toString());
        } finally {
            IOUtils.close(input);
        }
    }

    public SSZMediaTrackEventEntity getEvent(String eventName) {
        SSZMediaTrackEventEntity event = null;
        if (!StringUtils.strIsNull(eventName) && eventConfig != null) {
            try {
                // getJSONObject throws when the name is absent or its value is not an object. That
                // exception is caught and logged, leaving the empty fallback.
                JSONObject eventObj = eventConfig.getJSONObject(eventName);
                event = GsonUtils.fromJson(eventObj.toString(), SSZMediaTrackEventEntity.class);
            } catch (JSONException e) {
                MediaLog.e("media sdk", e.toString());
            }

        }
        if (event == null) {
            event = new SSZMediaTrackEventEntity();
        }
        return event;
    }
}
