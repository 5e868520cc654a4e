package com.dalveren.app.database.orm.dao;

import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.dalveren.app.database.orm.bean.DBItemComment;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ItemCommentDao extends BaseDao<DBItemComment, Long> {
    public ItemCommentDao(com.ixtefen.android.appkit.database.DatabaseHelper orm) {
        super(orm, DBItemComment.class);
    }

    /** The stored comments of this shop's item, newest first; empty when the query fails. */
    public List<DBItemComment> findByItem(int shopId, long itemId) {
        try {
            return getDao().queryBuilder().orderBy("ctime", false).where().eq("shopId", shopId).and().eq("itemId", itemId).query();
        } catch (SQLException e) {
            com.ixtefen.android.appkit.logging.Logger2.d(e);
        }
        return new ArrayList<>();
    }

    /** Keeps the comments, replacing those already stored under their ids. A failure is only logged. */
    public void saveAll(List<DBItemComment> comments) {
        try {
            for (DBItemComment comment : comments) {
                getDao().createOrUpdate(comment);
            }
        } catch (SQLException e) {
            com.ixtefen.android.appkit.logging.Logger2.d(e);
        }
    }

    /** Deletes the comment with this id on this shop's item. A failure is only logged. */
    public void delete(int shopId, long itemId, long cmtId) {
        try {
            DeleteBuilder<DBItemComment, Long> builder = getDao().deleteBuilder();
            builder.where().eq("cmtId", cmtId).and().eq("shopId", shopId).and().eq("itemId", itemId);
            builder.delete();
        } catch (SQLException e) {
            com.ixtefen.android.appkit.logging.Logger2.d(e);
        }
    }
}
