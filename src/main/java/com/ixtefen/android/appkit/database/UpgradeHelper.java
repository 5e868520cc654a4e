package com.ixtefen.android.appkit.database;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Upgrades one database from oldVersion to newVersion by running, in version order, each of
 * {@link #getAllUpgradeScripts()} whose version lies above oldVersion and up to newVersion.
 */
public abstract class UpgradeHelper {
    protected final SQLiteDatabase database;
    protected final int oldVersion;
    protected final int newVersion;

    protected UpgradeHelper(SQLiteDatabase database, int oldVersion, int newVersion) {
        this.database = database;
        this.oldVersion = oldVersion;
        this.newVersion = newVersion;
    }

    public abstract List<UpgradeScript> getAllUpgradeScripts();

    public void upgrade() {
        List<UpgradeScript> scripts = new ArrayList<>(getAllUpgradeScripts());
        Collections.sort(scripts, new Comparator<UpgradeScript>() {
            @Override
            public int compare(UpgradeScript a, UpgradeScript b) {
                return Integer.compare(a.version, b.version);
            }
        });
        for (UpgradeScript script : scripts) {
            if (script.version > oldVersion && script.version <= newVersion) {
                script.upgrade(database);
            }
        }
    }
}
