package com.dalveren.leego.eventbus;

import android.util.ArrayMap;

/** One message on the bus: its type, the id of the producer that sent it and its string arguments. */
public class Event {
    public String type;
    public String sourceId;
    public ArrayMap<String, String> args;
    public Object eventContext;

    void recycle() {
        type = null;
        sourceId = null;
        args = null;
        eventContext = null;
    }
}
