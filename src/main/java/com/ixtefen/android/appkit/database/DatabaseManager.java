package com.ixtefen.android.appkit.database;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the database of the current user, named "{prefix}_{userId}", when it is built, then lets
 * the subclass register its DAOs under keys ({@link #registerDao}).
 */
public abstract class DatabaseManager {
    protected DatabaseHelper mDBHelper;
    private final Map<String, Object> daoMap = new HashMap<>();

    protected DatabaseManager() {
        mDBHelper = __createDatabaseHelper(getDbPrefix() + "_" + __getUserId(), this);
        __initDao();
    }

    protected abstract void __initDao();

    protected abstract DatabaseHelper __createDatabaseHelper(String name, DatabaseManager databaseManager);

    protected abstract String getDbPrefix();

    protected abstract int __getUserId();

    protected void registerDao(String key, Object dao) {
        daoMap.put(key, dao);
    }

    protected Map<String, Object> getDaoMap() {
        return daoMap;
    }
}
