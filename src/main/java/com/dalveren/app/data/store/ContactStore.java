package com.dalveren.app.data.store;

import com.dalveren.app.database.SPDatabaseManager;
import com.dalveren.app.database.orm.bean.DBShopeeContact;
import com.dalveren.app.database.orm.dao.ContactDao;
import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.app.util.datastore.BooleanDataField;
import com.dalveren.core.datastore.DataStore;
import com.dalveren.protocol.action.ContactMeta;
import com.dalveren.protocol.action.ContactShopeeUser;
import com.dalveren.sdk.modules.app.contact.GetContactsRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The contacts the user uploaded (phone book 1, Facebook 2, e-mail 3), one row per account and kind
 * in the user's database, with the user id of the account's user once the server told it. The
 * user's data store marks whether the older rows were re-saved with their names encrypted.
 */
public class ContactStore extends BaseDataStore {
    private final BooleanDataField encrypted;
    private ContactDao dao;

    public ContactStore(DataStore store) {
        super(store);
        encrypted = new BooleanDataField(store, "contacts_encrypted", false);
    }

    private synchronized ContactDao dao() {
        if (dao == null) {
            dao = SPDatabaseManager.getInstance().getContactDao();
            if (!encrypted.getValue()) {
                dao.encryptAll();
                encrypted.setValue(true);
            }
        }
        return dao;
    }

    /** Stores the contacts of one kind; a row already holding the same name stays as it is. */
    public void updateContacts(List<ContactMeta> contacts, int type) {
        List<DBShopeeContact> rows = new ArrayList<>();
        for (ContactMeta meta : contacts) {
            if (meta == null || meta.key == null || dao().hasContactNamed(meta.key, type, meta.name)) {
                continue;
            }
            DBShopeeContact row = new DBShopeeContact();
            row.setKey(meta.key + "_" + type);
            row.setAccount(meta.key);
            row.setDisplayAccount(meta.key);
            row.setAccountType(type);
            row.setSourceType(type);
            row.setName(meta.name);
            rows.add(row.doEncrypted());
        }
        if (!rows.isEmpty()) {
            dao().createOrUpdateAll(rows);
        }
    }

    public void deleteContacts(List<ContactMeta> contacts, int type) {
        List<String> keys = new ArrayList<>();
        for (ContactMeta meta : contacts) {
            if (meta != null && meta.key != null) {
                keys.add(meta.key + "_" + type);
            }
        }
        if (!keys.isEmpty()) {
            dao().delete(keys);
        }
    }

    /** The stored contact of this account, or null. */
    public DBShopeeContact getContact(String account) {
        return account == null ? null : dao().findByAccount(account);
    }

    /** Puts the user ids the server found onto the stored accounts; returns the rows updated. */
    public int countShopeeUsers(List<ContactShopeeUser> users) {
        return users == null || users.isEmpty() ? 0 : dao().updateUserIds(users);
    }

    /**
     * Contacts of one kind (0: every kind) sorted by name; userFilter 1 keeps those with no user,
     * 2 those with one, anything else all.
     */
    public List<DBShopeeContact> getContacts(int type, int userFilter) {
        return dao().queryByTypeAndUserId(type, userFilter);
    }

    /** The phone-book contacts a module's request names. */
    public List<DBShopeeContact> query(GetContactsRequest request) {
        List<DBShopeeContact> rows = dao().queryByFilter(request);
        return rows != null ? rows : Collections.<DBShopeeContact>emptyList();
    }
}
