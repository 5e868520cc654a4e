package com.dalveren.sz.mediasdk.mediautils.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Sorting that also works on lists whose iterators cannot set (CopyOnWriteArrayList on older
 * Android): the elements are sorted in a copy and put back.
 */
public class CollectionsUtil {

    public static <T extends Comparable<? super T>> void sort(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        Collections.sort(copy);
        list.clear();
        list.addAll(copy);
    }
}
