package com.dalveren.sz.mediasdk.mediautils.list;

import java.util.LinkedList;

/**
 * A queue of the last maxSize elements: adding to a full one drops the oldest.
 */
public class LimitedQueue<E> extends LinkedList<E> {

    private final int maxSize;

    public LimitedQueue(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public boolean add(E element) {
        boolean added = super.add(element);
        while (size() > maxSize) {
            removeFirst();
        }
        return added;
    }
}
