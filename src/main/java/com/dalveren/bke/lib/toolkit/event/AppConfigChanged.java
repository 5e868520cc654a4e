package com.dalveren.bke.lib.toolkit.event;

/**
 * EventBus event: something in the SDK's state changed. type is the poster's code for what (5 a
 * token the user left unhandled, 7 a config change, 6 and 8 from failed requests, 4 from the video
 * check); extraInfo carries what goes with it.
 */
public class AppConfigChanged<T> {
    public final int type;
    public T extraInfo;

    public AppConfigChanged(int type) {
        this.type = type;
    }
}
