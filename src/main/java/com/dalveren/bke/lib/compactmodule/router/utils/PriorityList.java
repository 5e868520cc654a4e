package com.dalveren.bke.lib.compactmodule.router.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The router's interceptor list: items come out highest priority first (pop), items of the same
 * priority in the order they were added. add puts an item in at priority 0.
 */
public class PriorityList<T> {
    private static final class Entry<T> {
        final T item;
        final int priority;

        Entry(T item, int priority) {
            this.item = item;
            this.priority = priority;
        }
    }

    private final List<Entry<T>> entries = new ArrayList<>();

    public synchronized void addItem(T item, int priority) {
        int index = 0;
        while (index < entries.size() && entries.get(index).priority >= priority) {
            index++;
        }
        entries.add(index, new Entry<>(item, priority));
    }

    public void add(T item) {
        addItem(item, 0);
    }

    /** The first item (highest priority), removed from the list; null when the list is empty. */
    public synchronized T pop() {
        return entries.isEmpty() ? null : entries.remove(0).item;
    }

    public synchronized boolean remove(T item) {
        for (Iterator<Entry<T>> it = entries.iterator(); it.hasNext(); ) {
            if (it.next().item == item) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    public synchronized boolean isEmpty() {
        return entries.isEmpty();
    }

    public synchronized int size() {
        return entries.size();
    }

    public synchronized void clear() {
        entries.clear();
    }
}
