package com.dalveren.app.manager.file;

import com.ixtefen.android.appkit.logging.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives a remote JSON file that FileDownloader fetched. A body that is no JSON object, or
 * that the receiver cannot read, ends in onError.
 */
public abstract class JsonFileCallback {

    public abstract void onJSonObject(JSONObject obj) throws Exception;

    public void onError(Exception e) {
        Logger2.warn("JsonFileCallback: " + e);
    }

    /** Parses the downloaded text and hands the object on. */
    final void deliver(String body) {
        try {
            onJSonObject(new JSONObject(body));
        } catch (JSONException e) {
            onError(e);
        } catch (Exception e) {
            onError(e);
        }
    }
}
