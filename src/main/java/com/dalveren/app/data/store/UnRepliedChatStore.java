package com.dalveren.app.data.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveren.app.application.ShopeeApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Which chats of the logged-in user are waiting for the user's reply, as the server reports them.
 * Each chat (keyed by the other user's id) keeps its state with the version timestamp of the
 * report that set it; an older report never overrides a newer one. Kept in SharedPreferences, one
 * entry per chat: "version,unreplied".
 */
public class UnRepliedChatStore {
    private final SharedPreferences prefs;
    private final Map<Integer, long[]> states = new HashMap<>();
    private boolean loaded;

    public UnRepliedChatStore() {
        this(ShopeeApplication.get().getSharedPreferences("unreplied_chats", Context.MODE_PRIVATE));
    }

    UnRepliedChatStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Marks the chat as waiting for a reply; true when that changed the stored state. */
    public synchronized boolean markUnreplied(int userId, long versionTs) {
        return update(userId, versionTs, true);
    }

    /** Marks the chat as replied; true when that changed the stored state. */
    public synchronized boolean markReplied(int userId, long versionTs) {
        return update(userId, versionTs, false);
    }

    /** Whether the chat waits for a reply, or null when no report about it is stored. */
    public synchronized Boolean isUnreplied(int userId) {
        refresh(false);
        long[] state = states.get(userId);
        return state != null ? state[1] == 1L : null;
    }

    /** Forgets every chat, as when another user logs in. */
    public synchronized void clear() {
        states.clear();
        loaded = true;
        prefs.edit().clear().apply();
    }

    /** Reads the stored states again (always when {@code force}, otherwise only the first time). */
    public synchronized void refresh(boolean force) {
        if (force || !loaded) {
            load();
        }
    }

    /** Same as {@code refresh(true)}. */
    public synchronized void reload() {
        load();
    }

    private void load() {
        states.clear();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            try {
                String[] parts = String.valueOf(entry.getValue()).split(",");
                states.put(Integer.parseInt(entry.getKey()),
                        new long[] {Long.parseLong(parts[0]), Long.parseLong(parts[1])});
            } catch (RuntimeException ignored) {
                // A malformed entry is skipped.
            }
        }
        loaded = true;
    }

    private boolean update(int userId, long versionTs, boolean unreplied) {
        refresh(false);
        long[] state = states.get(userId);
        long flag = unreplied ? 1L : 0L;
        if (state != null && (versionTs < state[0] || state[1] == flag)) {
            if (versionTs > state[0]) {
                state[0] = versionTs;
                prefs.edit().putString(String.valueOf(userId), versionTs + "," + flag).apply();
            }
            return false;
        }
        states.put(userId, new long[] {versionTs, flag});
        prefs.edit().putString(String.valueOf(userId), versionTs + "," + flag).apply();
        return true;
    }
}
