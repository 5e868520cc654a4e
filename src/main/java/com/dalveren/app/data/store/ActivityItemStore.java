/*
 * Wraps the activity item DAO from SPDatabaseManager, deleting and finding items by activity id
 * and saving them in batches.
 */
package com.dalveren.app.data.store;

import com.dalveren.app.database.SPDatabaseManager;
import com.dalveren.app.database.orm.bean.DBActivityItem;
import com.dalveren.app.database.orm.dao.ActivityItemDao;

import java.util.List;

public class ActivityItemStore {
    private ActivityItemDao dao;

    public ActivityItemStore() {
        dao = SPDatabaseManager.getInstance().getActivityItemDao();
    }

    public void deleteByType(int activityId) {
        dao.removeByActivityId(activityId);
    }

    /**
     * The given types are passed to the DAO as activity ids.
     */
    public List<DBActivityItem> getByTypes(List<Integer> types) {
        return dao.findByActivityIds(types);
    }

    public void save(List<DBActivityItem> items) {
        // A null or empty batch is skipped, so the DAO is only called when there is something to
        // save.
        if (items != null && items.size() > 0) {
            dao.saveAll(items);
        }
    }
}
