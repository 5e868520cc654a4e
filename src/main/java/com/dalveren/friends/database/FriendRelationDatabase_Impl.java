package com.dalveren.friends.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dalveren.friends.facebook.data.FBContact;
import com.dalveren.friends.facebook.data.FacebookDao;
import com.dalveren.friends.facebook.data.FacebookDao_Impl;
import com.dalveren.friends.shopeefriend.data.ShopeeFriend;
import com.dalveren.friends.shopeefriend.data.ShopeeFriendDao;
import com.dalveren.friends.shopeefriend.data.ShopeeFriendDao_Impl;

import java.util.HashMap;
import java.util.Set;

/**
 * Room's implementation of {@link FriendRelationDatabase} (version 1: the fb_contact and
 * shopee_friend tables), in the form its annotation processor generates.
 */
public final class FriendRelationDatabase_Impl extends FriendRelationDatabase {
    private static final String IDENTITY_HASH = "friend_relation_v1";

    private volatile FacebookDao _facebookDao;

    private volatile ShopeeFriendDao _shopeeFriendDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL(FBContact.CREATE_TABLE);
                db.execSQL(ShopeeFriend.CREATE_TABLE);
                db.execSQL(RoomMasterTable.CREATE_QUERY);
                db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `" + FBContact.FACEBOOK_FRIEND_TABLE_NAME + "`");
                db.execSQL("DROP TABLE IF EXISTS `" + ShopeeFriend.SHOPEE_FRIEND_TABLE_NAME + "`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0),
                FBContact.FACEBOOK_FRIEND_TABLE_NAME, ShopeeFriend.SHOPEE_FRIEND_TABLE_NAME);
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `" + FBContact.FACEBOOK_FRIEND_TABLE_NAME + "`");
            _db.execSQL("DELETE FROM `" + ShopeeFriend.SHOPEE_FRIEND_TABLE_NAME + "`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public FacebookDao getFacebookDao() {
        if (_facebookDao == null) {
            synchronized (this) {
                if (_facebookDao == null) {
                    _facebookDao = new FacebookDao_Impl(this);
                }
            }
        }
        return _facebookDao;
    }

    @Override
    public ShopeeFriendDao getShopeeFriendDao() {
        if (_shopeeFriendDao == null) {
            synchronized (this) {
                if (_shopeeFriendDao == null) {
                    _shopeeFriendDao = new ShopeeFriendDao_Impl(this);
                }
            }
        }
        return _shopeeFriendDao;
    }
}
