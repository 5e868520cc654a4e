package com.dalveren.friends.shopeefriend.data;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Room's implementation of {@link ShopeeFriendDao}, in the form its annotation processor generates.
 */
public final class ShopeeFriendDao_Impl implements ShopeeFriendDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<ShopeeFriend> __insertionAdapterOfShopeeFriend;

    private final EntityDeletionOrUpdateAdapter<ShopeeFriendUpdate> __updateAdapterOfShopeeFriendUpdateAsShopeeFriend;

    public ShopeeFriendDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfShopeeFriend = new EntityInsertionAdapter<ShopeeFriend>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `shopee_friend` (`friend_uid`,`source`,`friend_name`,`username`,`is_seller`,`portrait`,`status`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, ShopeeFriend value) {
                stmt.bindLong(1, value.getFriendUid());
                bindNullable(stmt, 2, value.getSource());
                bindNullable(stmt, 3, value.getFriendName());
                bindNullable(stmt, 4, value.getUserName());
                bindNullable(stmt, 5, value.isSeller());
                bindNullable(stmt, 6, value.getPortrait());
                bindNullable(stmt, 7, value.getStatus());
            }
        };
        this.__updateAdapterOfShopeeFriendUpdateAsShopeeFriend = new EntityDeletionOrUpdateAdapter<ShopeeFriendUpdate>(__db) {
            @Override
            protected String createQuery() {
                return "UPDATE OR ABORT `shopee_friend` SET `friend_uid` = ?,`username` = ?,`friend_name` = ?,`portrait` = ?,`is_seller` = ? WHERE `friend_uid` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, ShopeeFriendUpdate value) {
                stmt.bindLong(1, value.getFriendUid());
                bindNullable(stmt, 2, value.getShopeeName());
                bindNullable(stmt, 3, value.getFriendName());
                bindNullable(stmt, 4, value.getPortraitId());
                bindNullable(stmt, 5, value.isSeller());
                stmt.bindLong(6, value.getFriendUid());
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
    public void addOrUpdateFriend(List<ShopeeFriend> friends) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfShopeeFriend.insert(friends);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateFriend(List<ShopeeFriendUpdate> friends) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfShopeeFriendUpdateAsShopeeFriend.handleMultiple(friends);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteShopeeFriend(List<Integer> ids) {
        runUpdate("DELETE FROM shopee_friend WHERE friend_uid IN (", ids, null);
    }

    @Override
    public void blockOrUnblockFriend(List<Integer> ids, int status) {
        runUpdate("UPDATE shopee_friend SET status = ? WHERE friend_uid IN (", ids, status);
    }

    private void runUpdate(String head, List<Integer> ids, Integer firstArg) {
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append(head);
        StringUtil.appendPlaceholders(_stringBuilder, ids.size());
        _stringBuilder.append(")");
        final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
        int _argIndex = 1;
        if (firstArg != null) {
            _stmt.bindLong(_argIndex++, firstArg);
        }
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
    public List<ShopeeFriend> getShopeeFriends() {
        return readFriends(RoomSQLiteQuery.acquire("SELECT * FROM shopee_friend", 0));
    }

    @Override
    public List<ShopeeFriend> getShopeeFriends(List<Integer> ids, List<Integer> status) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM shopee_friend WHERE friend_uid IN (");
        StringUtil.appendPlaceholders(_stringBuilder, ids.size());
        _stringBuilder.append(") AND status IN (");
        StringUtil.appendPlaceholders(_stringBuilder, status.size());
        _stringBuilder.append(")");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), ids.size() + status.size());
        int _argIndex = 1;
        for (Integer _item : ids) {
            bindNullable(_statement, _argIndex++, _item);
        }
        for (Integer _item : status) {
            bindNullable(_statement, _argIndex++, _item);
        }
        return readFriends(_statement);
    }

    @Override
    public List<ShopeeFriend> getShopeeFriendsByIds(List<Integer> ids) {
        return readFriendsIn("SELECT * FROM shopee_friend WHERE friend_uid IN (", ids);
    }

    @Override
    public List<ShopeeFriend> getShopeeFriendsByStatus(List<Integer> status) {
        return readFriendsIn("SELECT * FROM shopee_friend WHERE status IN (", status);
    }

    private List<ShopeeFriend> readFriendsIn(String head, List<Integer> args) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append(head);
        StringUtil.appendPlaceholders(_stringBuilder, args.size());
        _stringBuilder.append(")");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), args.size());
        int _argIndex = 1;
        for (Integer _item : args) {
            bindNullable(_statement, _argIndex++, _item);
        }
        return readFriends(_statement);
    }

    private List<ShopeeFriend> readFriends(RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfFriendUid = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_uid");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
            final int _cursorIndexOfFriendName = CursorUtil.getColumnIndexOrThrow(_cursor, "friend_name");
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
            final int _cursorIndexOfIsSeller = CursorUtil.getColumnIndexOrThrow(_cursor, "is_seller");
            final int _cursorIndexOfPortrait = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final List<ShopeeFriend> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new ShopeeFriend(
                        _cursor.getInt(_cursorIndexOfFriendUid),
                        _cursor.isNull(_cursorIndexOfSource) ? null : _cursor.getInt(_cursorIndexOfSource),
                        _cursor.isNull(_cursorIndexOfFriendName) ? null : _cursor.getString(_cursorIndexOfFriendName),
                        _cursor.isNull(_cursorIndexOfUserName) ? null : _cursor.getString(_cursorIndexOfUserName),
                        _cursor.isNull(_cursorIndexOfIsSeller) ? null : _cursor.getInt(_cursorIndexOfIsSeller) != 0,
                        _cursor.isNull(_cursorIndexOfPortrait) ? null : _cursor.getString(_cursorIndexOfPortrait),
                        _cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getInt(_cursorIndexOfStatus)));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
