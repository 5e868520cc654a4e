package com.dalveren.app.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListUtils {
    /**
     * Throws on a null list, unlike map2, which returns an empty list.
     */
    public static <T> List<T> filter(List<T> list, Predicate<T> predicate) {
        List<T> ret = new ArrayList<>();
        for (T entry : list) {
            if (predicate.shouldInclude(entry)) {
                ret.add(entry);
            }
        }
        return ret;
    }

    public static <T> boolean isNullOrEmpty(List<T> ds) {
        return ds == null || ds.isEmpty();
    }

    public static <T, K> List<T> map2(List<K> list, Mapper<T, K> m) {
        List<T> newList = new ArrayList<>();

        if (!isNullOrEmpty(list)) {
            for (K item : list) {
                newList.add(m.map(item));
            }
        }

        return newList;
    }

    public interface Mapper<T, K> {
        T map(K input);
    }

    public interface Predicate<T> {
        boolean shouldInclude(T entry);
    }

    /**
     * breaks the list into chunks of the given size; the last chunk may be smaller
     *
     * @param list   to be broken into chunks
     * @param length chunk size
     * @param <T>    type of list
     * @return list of lists
     */
    public static <T> List<List<T>> partition(List<T> list, int length) {
        // length must be positive; zero reaches the division below and throws ArithmeticException.
        if (list.size() < length) {
            // only one chunk
            return Collections.singletonList(new ArrayList<>(list));
        }

        List<List<T>> partitionedList = new ArrayList<>();
        // For size 7 and length 3: c = 2, giving [0,3) and [3,6), then the remainder [6,7).
        int c = list.size() / length;
        for (int i = 0; i < c; ++i) {
            int start = i * length;
            int end = start + length;
            partitionedList.add(list.subList(start, end));
        }

        if ((list.size() % length) > 0) {
            int start = c * length;
            partitionedList.add(list.subList(start, list.size()));
        }

        return partitionedList;
    }
}
