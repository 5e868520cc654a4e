package com.dalveren.app.web.processor;

import com.google.gson.JsonElement;

/**
 * Handles one kind of notification that a web page or React Native posts to the app (registered
 * by event name in WebRegister); the data is the event's JSON.
 */
public abstract class WebProcessor {

    public abstract void onProcess(JsonElement json);
}
