package com.dalveren.sdk.modules.chat.internal;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The chat screens open now, by their context. A screen attaches its session when its list is
 * ready, is active while shown, and detaches when it is destroyed; message views find their
 * screen's host through the context they were created with.
 */
public class MessageStore {
    private final Map<Context, ChatSessionHost> hosts = new WeakHashMap<>();

    public synchronized void attach(Context context, ChatSessionData data) {
        ChatSessionHost host = hosts.get(context);
        if (host == null) {
            host = new ChatSessionHost();
            hosts.put(context, host);
        }
        host.setSessionData(data);
    }

    public synchronized void activate(Context context) {
        ChatSessionHost host = hosts.get(context);
        if (host != null) {
            host.dispatchActive(true);
        }
    }

    public synchronized void deactivate(Context context) {
        ChatSessionHost host = hosts.get(context);
        if (host != null) {
            host.dispatchActive(false);
        }
    }

    public synchronized void detach(Context context) {
        hosts.remove(context);
    }

    /** The host of the screen the context belongs to (wrapped contexts included), or null. */
    public synchronized ChatSessionHost findSessionHost(Context context) {
        while (context != null) {
            ChatSessionHost host = hosts.get(context);
            if (host != null) {
                return host;
            }
            context = context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
        }
        return null;
    }
}
