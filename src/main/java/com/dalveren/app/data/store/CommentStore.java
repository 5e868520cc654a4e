package com.dalveren.app.data.store;

import com.dalveren.app.database.SPDatabaseManager;
import com.dalveren.app.database.orm.dao.ItemCommentDao;

/** The item comments kept in the user's database. */
public class CommentStore {
    private final ItemCommentDao dao;

    public CommentStore() {
        this(SPDatabaseManager.getInstance().getItemCommentDao());
    }

    CommentStore(ItemCommentDao dao) {
        this.dao = dao;
    }

    /** The item's stored comments, newest first. */
    public java.util.List<com.dalveren.app.database.orm.bean.DBItemComment> getComments(int shopId, long itemId) {
        return dao.findByItem(shopId, itemId);
    }

    /** Keeps the comments the server sent (a page of an item's list). */
    public void saveComments(java.util.List<com.dalveren.app.database.orm.bean.DBItemComment> comments) {
        dao.saveAll(comments);
    }

    /** Drops a comment the server deleted; a reply without the ids changes nothing. */
    public void deleteComment(Integer shopId, Long itemId, Long cmtId) {
        if (shopId == null || itemId == null || cmtId == null) {
            return;
        }
        dao.delete(shopId, itemId, cmtId);
    }
}
