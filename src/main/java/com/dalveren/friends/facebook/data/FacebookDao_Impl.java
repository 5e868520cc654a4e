package com.dalveren.friends.facebook.data;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Room's implementation of {@link FacebookDao}, in the form its annotation processor generates.
 */
public final class FacebookDao_Impl implements FacebookDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<FBContact> __insertionAdapterOfFBContact;

    private final SharedSQLiteStatement __preparedStmtOfClearFBContacts;

    public FacebookDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFBContact = new EntityInsertionAdapter<FBContact>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `fb_contact` (`user_id`,`username`,`is_mask`,`portrait`,`is_seller`) VALUES (?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, FBContact value) {
                stmt.bindLong(1, value.getUserId());
                bindNullable(stmt, 2, value.getUserName());
                bindNullable(stmt, 3, value.isMask());
                bindNullable(stmt, 4, value.getPortrait());
                bindNullable(stmt, 5, value.isSeller());
            }
        };
        this.__preparedStmtOfClearFBContacts = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM fb_contact";
            }
        };
    }

    private static void bindNullable(SupportSQLiteProgram stmt, int index, Object value) {
        if (value == null) {
            stmt.bindNull(index);
        } else if (value instanceof Boolean) {
            stmt.bindLong(index, (Boolean) value ? 1 : 0);
        } else if (value instanceof Number) {
            stmt.bindLong(index, ((Number) value).longValue());
        } else {
            stmt.bindString(index, value.toString());
        }
    }

    @Override
    public void addOrUpdateFBContact(List<FBContact> contacts) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfFBContact.insert(contacts);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void addOrUpdateFBContact(FBContact contact) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfFBContact.insert(contact);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clearFBContacts() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearFBContacts.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearFBContacts.release(_stmt);
        }
    }

    @Override
    public void deleteFBContact(List<Integer> ids) {
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM fb_contact WHERE user_id IN (");
        StringUtil.appendPlaceholders(_stringBuilder, ids.size());
        _stringBuilder.append(")");
        final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
        int _argIndex = 1;
        for (Integer _item : ids) {
            bindNullable(_stmt, _argIndex++, _item);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Integer> getFBContactsId() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT user_id FROM fb_contact", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<Integer> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(_cursor.isNull(0) ? null : _cursor.getInt(0));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<FBContact> getFBContactList() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM fb_contact", 0);
        return readContacts(_statement);
    }

    @Override
    public List<FBContact> getFBContactListByUid(List<Integer> ids) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM fb_contact WHERE user_id IN (");
        StringUtil.appendPlaceholders(_stringBuilder, ids.size());
        _stringBuilder.append(")");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), ids.size());
        int _argIndex = 1;
        for (Integer _item : ids) {
            bindNullable(_statement, _argIndex++, _item);
        }
        return readContacts(_statement);
    }

    @Override
    public FBContact getFBContact(long id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM fb_contact WHERE user_id = ?", 1);
        _statement.bindLong(1, id);
        final List<FBContact> _result = readContacts(_statement);
        return _result.isEmpty() ? null : _result.get(0);
    }

    private List<FBContact> readContacts(RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
            final int _cursorIndexOfIsMask = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mask");
            final int _cursorIndexOfPortrait = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait");
            final int _cursorIndexOfIsSeller = CursorUtil.getColumnIndexOrThrow(_cursor, "is_seller");
            final List<FBContact> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new FBContact(
                        _cursor.getInt(_cursorIndexOfUserId),
                        _cursor.isNull(_cursorIndexOfUserName) ? null : _cursor.getString(_cursorIndexOfUserName),
                        readBoolean(_cursor, _cursorIndexOfIsMask),
                        _cursor.isNull(_cursorIndexOfPortrait) ? null : _cursor.getString(_cursorIndexOfPortrait),
                        readBoolean(_cursor, _cursorIndexOfIsSeller)));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    private static Boolean readBoolean(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getInt(index) != 0;
    }
}
