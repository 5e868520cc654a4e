package com.dalveren.app.data.store;

import com.dalveren.app.database.SPDatabaseManager;
import com.dalveren.app.database.orm.bean.DBCategory;
import com.dalveren.app.database.orm.dao.CategoryDao;

import java.util.List;

/** Product categories (the category tree the server sends) in the local database. */
public class CategoryStore {
    private final CategoryDao dao;

    public CategoryStore() {
        this(SPDatabaseManager.getInstance().getCategoryDao());
    }

    CategoryStore(CategoryDao dao) {
        this.dao = dao;
    }

    /** Removes every stored category. */
    public void clear() {
        dao.removeAll();
    }

    public void saveCategories(List<DBCategory> categories) {
        if (categories == null || categories.isEmpty()) {
            return;
        }
        dao.saveAll(categories);
    }
}
