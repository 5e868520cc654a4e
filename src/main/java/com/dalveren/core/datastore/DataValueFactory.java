/*
 * Singleton whose methods wrap boxed values in DataValue objects of matching type for
 * DataStore.putValue. Null arguments are wrapped as given.
 */
package com.dalveren.core.datastore;

public final class DataValueFactory {
    public static final DataValueFactory INSTANCE = new DataValueFactory();

    /**
     * The private constructor leaves INSTANCE as the only instance.
     */
    private DataValueFactory() {
    }

    public final DataValue<Boolean> wrapBoolean(Boolean bool) {
        return new DataValue<>(bool);
    }

    public final DataValue<Integer> wrapInteger(Integer num) {
        return new DataValue<>(num);
    }

    public final DataValue<Double> wrapDouble(Double d) {
        return new DataValue<>(d);
    }

    public final DataValue<Long> wrapLong(Long l) {
        return new DataValue<>(l);
    }

    public final DataValue<String> wrapString(String str) {
        return new DataValue<>(str);
    }
}
