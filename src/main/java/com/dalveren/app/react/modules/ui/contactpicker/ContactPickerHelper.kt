/*
 * Supplies contacts to the contact picker addon from the app's ContactStore. requestPermission
 * asks for READ_CONTACTS and runs the given action through a permission callback. getContacts
 * reads the store on a background executor and converts each stored contact into a ContactItem for
 * the response.
 */
package com.dalveren.app.react.modules.ui.contactpicker

import android.Manifest
import android.app.Activity
import com.dalveren.addon.contactpicker.ContactPicker
import com.dalveren.addon.contactpicker.impl.ContactProviderImpl
import com.dalveren.addon.contactpicker.proto.ContactItem
import com.dalveren.addon.contactpicker.proto.ContactPickerRequest
import com.dalveren.addon.contactpicker.proto.GetContactResponse
import com.dalveren.app.data.store.ContactStore
import com.dalveren.app.database.orm.bean.DBShopeeContact
import com.dalveren.app.helper.PermissionUtils
import org.androidannotations.api.BackgroundExecutor

class ContactPickerHelper(
  private val store: ContactStore
) : ContactProviderImpl() {

  override fun requestPermission(activity: Activity, nextAction: () -> Unit) {
    val permissions = arrayOf(Manifest.permission.READ_CONTACTS)
    // 513 is the permission request code
    PermissionUtils.requestPermissionsWithDialog(
      activity,
      permissions,
      513,
      0,
      0,
      0,
      0,
      ContactPermissionCallback(nextAction))
  }

  override fun getContacts(
    activity: Activity,
    params: ContactPickerRequest,
    cb: ContactPicker.Callback2<GetContactResponse>
  ) {

    // The callback is invoked on the background thread, not the UI thread.
    BackgroundExecutor.execute(
      Runnable {
        cb.onResult(fetchContacts(params))
      })
  }

  private fun fetchContacts(contactPickerRequest: ContactPickerRequest): GetContactResponse {

    val typeInt =
      // Request type 2 is looked up in the store as type 3
      if (contactPickerRequest.type == 2) {
        3
      } else {
        contactPickerRequest.type
      }

    return GetContactResponse(
      store.getContacts(typeInt, contactPickerRequest.count).map {
        convertContact(it)
      })
  }

  private fun convertContact(contact: DBShopeeContact): ContactItem {

    // This is the inverse of the request mapping in fetchContacts. A stored accountType 3 becomes
    // item type 2, so asking for type 2 returns items of type 2; every other account type becomes
    // 1.
    val type = if (contact.accountType == 3) {
      2
    } else {
      1
    }

    // A positive userId gives status 2, while 0 or a negative id gives 1. The userId is still sent
    // as its string, for example "0".
    val userStatus = if (contact.userId > 0) {
      2
    } else {
      1
    }

    return ContactItem(
      contactId = contact.contactId,
      name = contact.name,
      account = contact.displayAccount,
      type = type,
      userStatus = userStatus,
      userId = contact.userId.toString())
  }

  private class ContactPermissionCallback(
    private val nextAction: () -> Unit
  ) : PermissionUtils.PermissionCallback {
    /**
     * Only this callback runs the caller's action; the two popup callbacks do nothing.
     */
    override fun permissionAction() {
      nextAction()
    }

    override fun onPopupNegative() {}
    override fun onPopupPositive() {}
  }
}
