package com.dalveren.app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ixtefen.android.appkit.database.DatabaseHelper;
import com.ixtefen.android.appkit.database.DatabaseManager;
import com.ixtefen.android.appkit.database.UpgradeHelper;
import com.ixtefen.android.appkit.database.UpgradeScript;

import java.util.Collections;
import java.util.List;

/** ORMLite helper of the user database; tables are made as their DAOs are first used. */
public class SPDatabaseHelper extends DatabaseHelper {
    private static final int VERSION = 1;

    public SPDatabaseHelper(Context context, String databaseName, DatabaseManager manager) {
        super(context, databaseName, manager, VERSION);
    }

    @Override
    protected UpgradeHelper __createUpgradeHelper(SQLiteDatabase database, int oldVersion, int newVersion) {
        return new UpgradeHelper(database, oldVersion, newVersion) {
            @Override
            public List<UpgradeScript> getAllUpgradeScripts() {
                return Collections.emptyList();
            }
        };
    }
}
