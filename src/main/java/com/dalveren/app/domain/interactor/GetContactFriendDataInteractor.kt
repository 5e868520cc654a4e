/*
 * Looks up one contact by id in the friends module and publishes it on the contact channel.
 * setContactId both stores the id and triggers the run.
 */
package com.dalveren.app.domain.interactor

import com.dalveren.app.util.NetworkEventBus
import com.dalveren.friends.FriendsModule

class GetContactFriendDataInteractor(
    private val dataEventBus: NetworkEventBus,
    private val friendsModule: FriendsModule,
) : BaseInteractor(dataEventBus) {

    private var contactId: Int? = null

    override fun getName(): String = "GetContactFriendDataInteractor"

    override fun onExecute() {
        // With no id set yet, the run does nothing.
        val id = contactId ?: return
        val contact = friendsModule.getContact(id)
        if (contact != null) {
            val bus = dataEventBus.networkBus.contactChannel
            // The contact is put first and then sent. A contact that is not found publishes
            // nothing.
            bus.put(contact)
            bus.send()
        }
    }

    /**
     * Each call overwrites the previous id before executing, so only the latest id is looked up.
     */
    fun setContactId(contactId: Int) {
        this.contactId = contactId
        execute()
    }
}
