/*
 * Builds a DataStore from a BaseContext and an InstanceConfig.
 */
package com.dalveren.core.datastore;

import com.dalveren.core.context.BaseContext;
import com.dalveren.core.datastore.config.InstanceConfig;

public interface DataStoreFactory {
    DataStore create(BaseContext context, InstanceConfig instanceConfig);
}
