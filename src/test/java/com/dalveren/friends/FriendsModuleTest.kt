package com.dalveren.friends

import com.dalveren.friends.database.GetContactListRequest
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.SdkModules
import com.dalveren.sdk.modules.app.contact.ContactAccount
import com.dalveren.sdk.modules.app.contact.ContactCallback
import com.dalveren.sdk.modules.app.contact.ContactGroup
import com.dalveren.sdk.modules.app.contact.ContactManager
import com.dalveren.sdk.modules.app.contact.ContactPref
import com.dalveren.sdk.modules.app.contact.GetContactsRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The host starts the module (as SdkInitTask and UserModule do); its accessors wait for the background start. */
@RunWith(RobolectricTestRunner::class)
class FriendsModuleTest {
    @After
    fun tearDown() = ShopeeSdk.setModules(null)

    @Test
    fun startedModuleServesTheHostContactsAndPreferences() {
        ShopeeSdk.setModules(SdkModules.SdkModulesBuilder().setContact(object : ContactManager {
            override fun sync() = Unit
            override fun updateContact(callback: ContactCallback?) = Unit
            override fun queryContacts(request: GetContactsRequest?) = emptyList<ContactAccount>()
            override fun getGroups() = listOf(ContactGroup(5, "five", null, null, null, 3, 0, 0, 0, null, false))
            override fun getContactPref() = ContactPref(4, 2, 30L, 40L, true)
            override fun clear() = Unit
        }).build())

        val module = FriendsModule.newInstance(RuntimeEnvironment.getApplication())

        assertSame(module, FriendsModule.getInstance())
        assertEquals(listOf(5), module.getContactList(GetContactListRequest(null, null, false, false, null, false, 0)).map { it.userId })
        assertEquals(listOf(5), module.getTwoWayUserIds())
        // The friend status values are taken over from the host's contact settings once.
        assertEquals(30L, module.getFriendsStatusLastUpdatedTimestampPref())
        module.setFriendsStatusLastUpdatedTimestampPref(55L)
        assertEquals(55L, module.getFriendsStatusLastUpdatedTimestampPref())
    }
}
