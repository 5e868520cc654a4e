package com.dalveren.livetechtrackreport.data;

import android.os.Bundle;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * The values the live tech event creators read, in numbered slots per type (strings, ints, longs,
 * booleans; the slot numbers are agreed between the listeners that write and the creators that
 * read), and the last net status samples. An unset slot reads as "", 0 or false. Listener and
 * report threads share one instance, so access is synchronized.
 */
public final class ReportData {

    private final String[] strings;
    private final int[] ints;
    private final long[] longs;
    private final boolean[] booleans;
    private final StatsCache statsCache;

    /**
     * @param slots         slots per type
     * @param statsCapacity net status samples kept; older ones are dropped
     */
    public ReportData(int slots, int statsCapacity) {
        strings = new String[slots];
        ints = new int[slots];
        longs = new long[slots];
        booleans = new boolean[slots];
        statsCache = new StatsCache(statsCapacity);
    }

    public synchronized void putString(int slot, String value) {
        strings[slot] = value;
    }

    public synchronized String getString(int slot) {
        return strings[slot] == null ? "" : strings[slot];
    }

    public synchronized void putInt(int slot, int value) {
        ints[slot] = value;
    }

    public synchronized int getInt(int slot) {
        return ints[slot];
    }

    public synchronized void putLong(int slot, long value) {
        longs[slot] = value;
    }

    public synchronized long getLong(int slot) {
        return longs[slot];
    }

    public synchronized void putBoolean(int slot, boolean value) {
        booleans[slot] = value;
    }

    public synchronized boolean getBoolean(int slot) {
        return booleans[slot];
    }

    public void putNetStatus(long netTime, Bundle status) {
        statsCache.add(new StatsSnapshot(netTime, status));
    }

    public StatsCache getStatsCache() {
        return statsCache;
    }

    /** The newest net status samples, oldest first, at most the capacity. */
    public static final class StatsCache {
        private final int capacity;
        private final ArrayDeque<StatsSnapshot> snapshots = new ArrayDeque<>();

        StatsCache(int capacity) {
            this.capacity = capacity;
        }

        synchronized void add(StatsSnapshot snapshot) {
            if (snapshots.size() == capacity) {
                snapshots.removeFirst();
            }
            snapshots.addLast(snapshot);
        }

        public synchronized StatsSnapshot getLatest() {
            return snapshots.peekLast();
        }

        /** A copy, so a report can walk it while samples keep coming. */
        public synchronized List<StatsSnapshot> getAll() {
            return new ArrayList<>(snapshots);
        }
    }
}
