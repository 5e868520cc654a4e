/*
 * Reads the "chatbot-events.json" asset into a string once, at construction. Each lookup parses
 * that string and maps the object under the event name into an UpLoadEventEntity with Gson.
 * Failures at either step are printed and swallowed: a missing asset leaves an empty string, and
 * an absent name or a parse error makes getEvent return a new empty entity, so callers never
 * receive null.
 */
package com.dalveren.sz.chatbot.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalveren.sz.chatbot.entity.UpLoadEventEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class UploadEventConfig {
    private final String eventsJson;

    public UploadEventConfig(Context context) {
        eventsJson = readAssetFile(context, "chatbot-events.json");
    }

    private String readAssetFile(Context context, String path) {
        String result = "";
        try {
            if (context == null || TextUtils.isEmpty(path)) {
                return result;
            }

            InputStream is = context.getResources().getAssets().open(path);
            StringBuilder sb = new StringBuilder();
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String line;
            // readLine drops line breaks, so lines are joined with nothing between them; for JSON
            // this removes only whitespace between tokens.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            result = sb.toString();
            is.close();
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    public UpLoadEventEntity getEvent(String eventName) {

        UpLoadEventEntity upLoadEventEntity = null;
        try {
            if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(eventsJson)) {
                // The whole file is reparsed on every call, and getJSONObject throws when the name
                // is absent or not an object; the catch below turns that into the empty-entity
                // fallback.
                JSONObject jsonObject = new JSONObject(eventsJson);
                String eventJson = jsonObject.getJSONObject(eventName).toString();
                Gson gsonData = new Gson();
                upLoadEventEntity = gsonData.fromJson(eventJson, UpLoadEventEntity.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (upLoadEventEntity == null) {
            upLoadEventEntity = new UpLoadEventEntity();
        }
        return upLoadEventEntity;
    }
}
