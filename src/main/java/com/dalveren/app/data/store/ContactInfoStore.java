package com.dalveren.app.data.store;

import com.dalveren.app.database.SPDatabaseManager;
import com.dalveren.app.database.orm.bean.DBContactInfo;
import com.dalveren.app.database.orm.dao.ContactInfoDao;

import java.util.List;

/**
 * The user's contacts found on the platform (phone book, Facebook …), per contact type, in the
 * local database: read and saved back by the follow screens.
 */
public class ContactInfoStore {
    private final ContactInfoDao contactInfoDao;

    public ContactInfoStore() {
        this(SPDatabaseManager.getInstance().getContactInfoDao());
    }

    ContactInfoStore(ContactInfoDao contactInfoDao) {
        this.contactInfoDao = contactInfoDao;
    }

    /** The contacts of one type, oldest first. */
    public List<DBContactInfo> getContactsByType(int contactType) {
        return contactInfoDao.findByContactType(contactType);
    }

    public void saveContacts(List<DBContactInfo> contacts) {
        contactInfoDao.saveBatch(contacts);
    }
}
