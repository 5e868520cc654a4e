package com.dalveren.addon.contactpicker

import android.app.Activity
import android.content.ContentResolver
import android.net.Uri
import com.dalveren.addon.contactpicker.proto.ContactPickerRequest
import com.dalveren.addon.contactpicker.proto.GetContactResponse
import com.dalveren.addon.contactpicker.proto.PickResult

/**
 * The contacts behind the contact-picker add-on: the system picker for one phone contact, and the
 * app's own contact list.
 */
interface ContactPicker {

    interface Callback2<T> {
        fun onResult(response: T)
    }

    /** Asks for the contacts permission, then runs nextAction. */
    fun requestPermission(activity: Activity, nextAction: () -> Unit)

    /** Opens the system picker; the pick comes back as the activity's result (request code 3). */
    fun openPicker(activity: Activity)

    /** Reads the name and number of the picked contact. */
    fun queryContact(resolver: ContentResolver, contactUri: Uri, cb: Callback2<PickResult>)

    /** The contacts that the request asks for. */
    fun getContacts(activity: Activity, params: ContactPickerRequest, cb: Callback2<GetContactResponse>)
}
