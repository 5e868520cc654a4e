package com.dalveren.sdk.modules.chat.internal;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One open chat screen: its session data, the state message views keep per message, and the
 * views that listen for the session. Views are held weakly, since the list recycles them.
 */
public class ChatSessionHost {

    public interface ChatSessionListener {
        void onSessionUpdated();

        void onSessionAttached();

        void onSessionDetached();
    }

    private ChatSessionData sessionData;
    private final Map<String, Object> states = new HashMap<>();
    private final List<WeakReference<ChatSessionListener>> listeners = new ArrayList<>();

    public ChatSessionData getSessionData() {
        return sessionData;
    }

    void setSessionData(ChatSessionData sessionData) {
        this.sessionData = sessionData;
        for (ChatSessionListener listener : liveListeners()) {
            listener.onSessionUpdated();
        }
    }

    public Object getState(String key) {
        return states.get(key);
    }

    public void putState(String key, Object state) {
        states.put(key, state);
    }

    public void registerListener(ChatSessionListener listener) {
        listeners.add(new WeakReference<>(listener));
    }

    void dispatchActive(boolean active) {
        for (ChatSessionListener listener : liveListeners()) {
            if (active) {
                listener.onSessionAttached();
            } else {
                listener.onSessionDetached();
            }
        }
    }

    /** The listeners still alive; collected ones are dropped. */
    private List<ChatSessionListener> liveListeners() {
        List<ChatSessionListener> live = new ArrayList<>();
        for (int i = listeners.size() - 1; i >= 0; i--) {
            ChatSessionListener listener = listeners.get(i).get();
            if (listener == null) {
                listeners.remove(i);
            } else {
                live.add(0, listener);
            }
        }
        return live;
    }
}
