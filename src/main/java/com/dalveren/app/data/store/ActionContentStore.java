/*
 * Thin wrapper over the action content DAO taken from the SPDatabaseManager singleton. It forwards
 * deletes, lookups by id, by a list of ids or by group id, and batch saves, adding no logic of its
 * own.
 */
package com.dalveren.app.data.store;

import com.dalveren.app.database.SPDatabaseManager;
import com.dalveren.app.database.orm.bean.DBActionContent;
import com.dalveren.app.database.orm.dao.ActionContentDao;

import java.util.List;

public class ActionContentStore {

    private ActionContentDao dao;

    public ActionContentStore() {
        // The DAO is fetched once, when the store is constructed, and reused by every method
        // afterwards.
        dao = SPDatabaseManager.getInstance().getActionContentDao();
    }

    public void delete(long id) {
        dao.removeById(id);
    }

    public void clearAll() {
        dao.removeAll();
    }

    public DBActionContent getById(long id) {
        return dao.findById(id);
    }

    public List<DBActionContent> getByIds(List<Long> ids) {
        return dao.findByIds(ids);
    }

    public List<DBActionContent> getByGroupId(long groupId) {
        return dao.findByGroupId(groupId);
    }

    public void save(List<DBActionContent> content) {
        dao.saveAll(content);
    }
}
