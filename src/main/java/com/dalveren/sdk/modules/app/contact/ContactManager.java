/*
 * Declares the contact operations an implementation supplies: syncing, callback updates, filtered
 * queries, groups, display preferences and clearing.
 */
package com.dalveren.sdk.modules.app.contact;

import java.util.List;

public interface ContactManager {

    void sync();

    void updateContact(ContactCallback callback);

    List<ContactAccount> queryContacts(GetContactsRequest request);

    List<ContactGroup> getGroups();

    ContactPref getContactPref();

    void clear();
}
