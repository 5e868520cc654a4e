package com.dalveren.app.data.store;

import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.core.datastore.DataStore;

/**
 * The user's search keywords, in a data store of the user (one instance per user graph). The graphs
 * hand it on; no caller reads or writes a value of it yet.
 */
public class SearchKeywordsStore extends BaseDataStore {
    public SearchKeywordsStore(DataStore store) {
        super(store);
    }
}
