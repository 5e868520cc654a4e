/*
 * Implements FacebookModule by forwarding each call to the shared FacebookStore singleton, adding
 * no logic of its own. Database reads and writes and the red-dot flag all live in that store, so
 * this class keeps no state beyond its reference to it.
 */
package com.dalveren.friends.facebook

import com.dalveren.friends.facebook.data.FBContact

class FacebookModuleImpl : FacebookModule {
    /**
     * Takes the singleton, so every instance shares one store and its preference-backed flag.
     */
    private var repository = FacebookStore.instance
    override fun clearFBContacts() {
        repository.clearFBContacts()
    }

    override fun deleteFBContacts(ids: List<Int>) {
        repository.deleteFBContacts(ids)
    }

    override fun getFBContact(id: Long): FBContact? {
        return repository.getFBContact(id)
    }

    override fun getFBContactList(): List<FBContact> {
        return repository.getFBContactList()
    }

    override fun getFBContactsId(): List<Int> {
        return repository.getFBContactsId()
    }

    override fun isRedDotVisibleForFBGuide(): Boolean {
        return repository.isRedDotVisible()
    }

    /**
     * A null list yields an empty result rather than all contacts.
     */
    override fun getFBContactList(userIds: List<Int>?): List<FBContact> {
        return repository.getFBContacts(userIds)
    }
}
