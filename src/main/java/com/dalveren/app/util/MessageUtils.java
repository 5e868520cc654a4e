package com.dalveren.app.util;

import com.dalveren.app.data.viewmodel.GalleryItemInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The gallery's item filters, by key: a caller that opens the gallery (the image picker add-on)
 * registers one under the key the gallery screens are opened with; items it rejects show as
 * unavailable, with its message. With no filter under a key every item is selectable.
 */
public final class MessageUtils {
    /** Decides which gallery items may be picked, and says why the others may not. */
    public interface Filter {
        String getErrorMessage();

        boolean filter(GalleryItemInfo item);
    }

    private static final Map<String, Filter> FILTERS = new ConcurrentHashMap<>();

    private MessageUtils() {
    }

    /** Registers the filter under the key; a null filter removes the key's filter. */
    public static void setFilter(String key, Filter filter) {
        if (filter == null) {
            FILTERS.remove(key);
        } else {
            FILTERS.put(key, filter);
        }
    }

    public static boolean isSelectable(GalleryItemInfo item, String key) {
        Filter filter = key == null ? null : FILTERS.get(key);
        return filter == null || filter.filter(item);
    }

    /** The message for items the key's filter rejects, or null when no filter is registered. */
    public static String getUnavailableMessage(String key) {
        Filter filter = key == null ? null : FILTERS.get(key);
        return filter == null ? null : filter.getErrorMessage();
    }

    /** A list of its own with the same items, so the caller's later changes do not show here. */
    public static <T> List<T> copyList(List<T> items) {
        return items == null ? new ArrayList<>() : new ArrayList<>(items);
    }
}
