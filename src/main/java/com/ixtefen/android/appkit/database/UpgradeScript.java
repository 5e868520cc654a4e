package com.ixtefen.android.appkit.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * The change that brings a database schema to {@link #version} from the version before it.
 */
public abstract class UpgradeScript {
    public final int version;

    protected UpgradeScript(int version) {
        this.version = version;
    }

    public abstract void upgrade(SQLiteDatabase database);
}
