/*
 * Maps string ids to weakly held ViewRectProvider and EditView objects in two static maps, so an
 * entry here does not keep its object alive. Each put first sweeps out the entries of that one map
 * whose object is gone, then stores the new reference. Each get returns null for an unknown id or
 * a collected object.
 */
package com.dalveren.sz.mediasdk;

import com.dalveren.sz.mediasdk.ui.iview.EditView;
import com.dalveren.sz.mediasdk.ui.iview.ViewRectProvider;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class IViewRegistry {
    private static final Map<String, WeakReference<ViewRectProvider>> viewRefs = new HashMap<>();
    private static final Map<String, WeakReference<EditView>> presenterRefs = new HashMap<>();

    private static <T> void cleanupExpired(Map<String, WeakReference<T>> map) {
        Iterator<Map.Entry<String, WeakReference<T>>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, WeakReference<T>> entry = iterator.next();
            if (entry.getValue() == null || entry.getValue().get() == null) {
                iterator.remove();
            }
        }
    }

    public static ViewRectProvider getView(String id) {
        WeakReference<ViewRectProvider> ref = viewRefs.get(id);
        return ref != null ? ref.get() : null;
    }

    public static EditView getPresenter(String id) {
        WeakReference<EditView> ref = presenterRefs.get(id);
        return ref != null ? ref.get() : null;
    }

    public static void putView(String id, ViewRectProvider view) {
        cleanupExpired(viewRefs);
        viewRefs.put(id, new WeakReference<>(view));
    }

    public static void putPresenter(String id, EditView presenter) {
        cleanupExpired(presenterRefs);
        presenterRefs.put(id, new WeakReference<>(presenter));
    }

    /**
     * Drops whatever is stored under id, unlike removePresenter, which checks the owner first.
     */
    public static void removeView(String id) {
        viewRefs.remove(id);
    }

    /**
     * Removes only when the stored presenter is this same instance (==). If P1 and then P2 were
     * put under one id, removePresenter(id, P1) leaves P2 registered.
     */
    public static void removePresenter(String id, EditView view) {
        WeakReference<EditView> weakReference = presenterRefs.get(id);
        if (weakReference != null && weakReference.get() == view) {
            presenterRefs.remove(id);
        }
    }

}
