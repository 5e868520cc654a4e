/*
 * Immutable holder for a single value, which may be null.
 */
package com.dalveren.core.datastore;

public class DataValue<T> {
    private final T value;

    public DataValue(T value) {
        this.value = value;
    }

    public final T getValue() {
        return this.value;
    }
}
