package com.dalveren.app.data.store;

import com.dalveren.app.database.SPDatabaseManager;
import com.dalveren.app.database.orm.bean.DBModel;
import com.dalveren.app.database.orm.bean.DBModelSnapshot;
import com.dalveren.app.database.orm.bean.IModelDetail;
import com.dalveren.app.database.orm.dao.ModelDao;
import com.dalveren.app.database.orm.dao.ModelSnapshotDao;

import java.util.List;

/**
 * The item models (variations) kept in the local database: the live ones of items seen in chats and
 * offers, and the ones stored with item snapshots.
 */
public class ChatDraftStore {
    private final ModelDao modelDao;
    private final ModelSnapshotDao snapshotDao;

    public ChatDraftStore() {
        this.modelDao = SPDatabaseManager.getInstance().getModelDao();
        this.snapshotDao = SPDatabaseManager.getInstance().getModelSnapshotDao();
    }

    public List<DBModel> getModelByItemId(long itemId) {
        return modelDao.findByField("itemid", itemId);
    }

    public List<DBModelSnapshot> getModelSnapshotsByItemId(long itemId) {
        return snapshotDao.findByField("itemid", itemId);
    }

    /** The live model with this id, else the snapshot one, else null. */
    public IModelDetail getModelDetail(long modelId) {
        IModelDetail model = modelDao.findById(modelId);
        return model != null ? model : snapshotDao.findById(modelId);
    }

    public void saveModels(List<DBModel> models) {
        modelDao.saveAll(models);
    }

    public void saveModelSnapshots(List<DBModelSnapshot> models) {
        snapshotDao.saveAll(models);
    }

    /** Drops the stored models of the item, before the ones just received are saved. */
    public void removeDraft(Long itemId) {
        if (itemId != null) {
            modelDao.deleteByField("itemid", itemId);
        }
    }
}
