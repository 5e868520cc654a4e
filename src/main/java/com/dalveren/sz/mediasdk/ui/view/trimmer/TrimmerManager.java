/*
 * Process-wide registry of trimmer listeners grouped by an Integer key. dispatchEvent offers an
 * event to that key's listeners in the order they were added. The single instance is created
 * lazily with double-checked locking on a volatile field, while the listener map itself is a plain
 * HashMap without synchronisation.
 */
package com.dalveren.sz.mediasdk.ui.view.trimmer;

import androidx.fragment.app.FragmentActivity;

import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class TrimmerManager {

    private HashMap<Integer, List<TrimmerListener>> listeners = new HashMap<>();

    private static volatile TrimmerManager instance;

    private TrimmerManager() {
    }

    public static TrimmerManager getInstance() {
        if (instance == null) {
            synchronized (TrimmerManager.class) {
                if (instance == null) {
                    instance = new TrimmerManager();
                }
            }
        }
        return instance;
    }

    public void addListener(Integer key, TrimmerListener listener) {
        // A fresh list is allocated on each call but stored only when the key is absent. A
        // listener already in the key's list, by equals, is not added again.
        List<TrimmerListener> list = new ArrayList<>();
        if (listeners.containsKey(key)) {
            list = listeners.get(key);
        } else {
            listeners.put(key, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    // Stops at the first listener that reports the event as handled
    public void dispatchEvent(Integer key, FragmentActivity fragment, SSZTrimmerEntity trimmerEntity, Object extraData) {
        // A missing key or an empty list does nothing. With listeners A then B, if A returns false
        // and B returns true, both are called and any listeners after B are skipped.
        if (listeners.containsKey(key)) {
            List<TrimmerListener> list = listeners.get(key);
            if (list != null) {
                Iterator<TrimmerListener> it = list.iterator();
                while (it.hasNext()) {
                    TrimmerListener listener = it.next();
                    if (listener.handleEvent(fragment, trimmerEntity, extraData)) {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Removing a listener leaves its key mapped, possibly to an empty list, and an unknown key is
     * ignored.
     */
    public void removeListener(Integer key, TrimmerListener listener) {
        if (listeners.containsKey(key)) {
            List<TrimmerListener> list = listeners.get(key);
            if (list != null) {
                list.remove(listener);
            }
        }
    }

    public interface TrimmerListener {
        boolean handleEvent(FragmentActivity fragment, SSZTrimmerEntity trimmerEntity, Object extraData);
    }
}
