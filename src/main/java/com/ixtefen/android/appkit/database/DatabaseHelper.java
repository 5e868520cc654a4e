package com.ixtefen.android.appkit.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ixtefen.android.appkit.logging.Logger2;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * One SQLite database of a {@link DatabaseManager}, used through ORMLite. Each DAO's table is
 * made the first time the DAO is built ({@link #createTable}); a fresh database file gets the
 * tables of every DAO built so far. Version changes run the subclass's {@link UpgradeHelper}.
 */
public abstract class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    protected final DatabaseManager manager;
    private final Set<Class<?>> tables = new LinkedHashSet<>();

    public DatabaseHelper(Context context, String databaseName, DatabaseManager manager, int version) {
        super(context, databaseName, null, version);
        this.manager = manager;
    }

    /** Makes the table of a bean class unless the database holds it already. */
    public synchronized void createTable(Class<?> beanClass) throws SQLException {
        if (tables.add(beanClass)) {
            TableUtils.createTableIfNotExists(getConnectionSource(), beanClass);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        for (Class<?> beanClass : tables) {
            try {
                TableUtils.createTableIfNotExists(connectionSource, beanClass);
            } catch (SQLException e) {
                Logger2.logException(e);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        __createUpgradeHelper(database, oldVersion, newVersion).upgrade();
    }

    protected abstract UpgradeHelper __createUpgradeHelper(SQLiteDatabase database, int oldVersion, int newVersion);
}
