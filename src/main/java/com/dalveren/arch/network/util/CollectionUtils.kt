package com.dalveren.arch.network.util

/**
 * Utils to operate on list or other collections.
 */
object CollectionUtils {

    /**
     * Filter collection by predicate
     * @param list The list to filter
     * @param filter The predicate to use for filtering elements
     * @param <T> Generic type of item in the list
     */
    @JvmStatic
    fun <T> filterList(list: List<T?>, filter: Predicate<T?>): List<T?> {
        // Items keep their input order, nulls are handed to the predicate too, and an empty input
        // yields a new empty list.
        val result: MutableList<T?> = mutableListOf()
        for (item in list) {
            if (filter.shouldInclude(item)) {
                result.add(item)
            }
        }
        return result
    }

    @JvmStatic
    fun <T> isEmptyList(list: List<T>?): Boolean {
        // A null list counts as empty.
        return list == null || list.isEmpty()
    }

    /**
     * Decides whether an item is kept by [filterList].
     */
    interface Predicate<T> {
        fun shouldInclude(t: T?): Boolean
    }
}
