/*
 * Final class whose one method, getName, throws NullPointerException on every call.
 */
package com.dalveren.core.datastore.config;

public final class DataStoreConfig {
    public final String getName() {
        throw null;
    }
}
