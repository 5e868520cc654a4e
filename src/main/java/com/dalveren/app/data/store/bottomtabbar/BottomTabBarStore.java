package com.dalveren.app.data.store.bottomtabbar;

import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.app.util.datastore.IntDataField;
import com.dalveren.app.util.datastore.ListDataField;
import com.dalveren.core.datastore.DataStore;
import com.google.gson.reflect.TypeToken;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The bottom tab bar tooltip messages as last fetched, when they were fetched (seconds), the
 * animations already shown and the ones the user applied from a tooltip.
 */
public class BottomTabBarStore extends BaseDataStore {
    private final ListDataField<BottomTabBarMessage> messages;
    private final IntDataField lastFetchTime;
    private final ListDataField<String> shownAnimationIds;
    private final ListDataField<String> enabledIds;

    public BottomTabBarStore(DataStore store) {
        super(store);
        messages = new ListDataField<>(store, "bottom_tab_bar_messages", new TypeToken<List<BottomTabBarMessage>>() { });
        lastFetchTime = new IntDataField(store, "last_fetch_time", -1);
        shownAnimationIds = new ListDataField<>(store, "shown_animation_ids", new TypeToken<List<String>>() { });
        enabledIds = new ListDataField<>(store, "enabled_animation_ids", new TypeToken<List<String>>() { });
    }

    public List<BottomTabBarMessage> getBottomTabBarMessages() {
        return messages.getValue();
    }

    /** The stored messages (the debug theme list's name). */
    public List<BottomTabBarMessage> getMessages() {
        return getBottomTabBarMessages();
    }

    public void saveBottomTabBarMessages(List<BottomTabBarMessage> list) {
        messages.setValue(list);
    }

    /** Seconds of the last fetch; -1 makes the next check fetch again. */
    public int getLastFetchTime() {
        return lastFetchTime.getValue();
    }

    public void setLastFetchTime(int seconds) {
        lastFetchTime.setValue(seconds);
    }

    public Set<String> getShownAnimationIds() {
        return new HashSet<>(shownAnimationIds.getValue());
    }

    public void markAnimationShown(String animationId) {
        if (animationId != null && !shownAnimationIds.getValue().contains(animationId)) {
            shownAnimationIds.add(animationId);
        }
    }

    /** The animation the user applied from its tooltip. */
    public void setAnimationId(String animationId) {
        if (animationId != null && !enabledIds.getValue().contains(animationId)) {
            enabledIds.add(animationId);
        }
    }

    public Set<String> getEnabledIds() {
        return new HashSet<>(enabledIds.getValue());
    }

    /** Forgets the messages, the shown and applied animations, and the fetch time. */
    public void reset() {
        clearAll();
    }
}
