package com.dalveren.livetechsdk.trackreport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A simple cache queue that caches at most mSize items (by default {@link #SIZE}),
 * dropping the oldest item when full.
 */
public class SimpleCacheQueue<T> {
    private static final int SIZE = 10;

    private List<T> mItems;
    private int mSize;

    public SimpleCacheQueue() {
        this(SIZE);
    }

    public SimpleCacheQueue(int size) {
        this.mSize = size;
        this.mItems = Collections.synchronizedList(new ArrayList<T>());
    }

    public synchronized List<T> get() {
        // Returns a copy, so changes made by the caller never reach the queue.
        return Collections.synchronizedList(new ArrayList<T>(mItems));
    }

    public synchronized void put(T item) {
        if (item != null) {
            // Example: capacity 3 holding a, b, c; put(d) removes a, leaving b, c, d.
            if (mItems.size() == mSize) {
                mItems.remove(0);
            }
            mItems.add(item);
        }
    }
}
