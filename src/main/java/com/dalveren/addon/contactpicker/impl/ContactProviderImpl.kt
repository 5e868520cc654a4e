/*
 * Launches the system picker restricted to phone entries, then reads the number and display name
 * for the picked URI in a Runnable posted through BGThreadUtil. The outcome goes to the caller's
 * Callback2. A null cursor, any throwable, or a row where both fields are empty each report
 * Failure(1).
 */
package com.dalveren.addon.contactpicker.impl

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds
import com.dalveren.addon.contactpicker.ContactPicker
import com.dalveren.addon.contactpicker.proto.PickResult
import com.dalveren.react.sdk.util.BGThreadUtil

abstract class ContactProviderImpl : ContactPicker {

    override fun openPicker(activity: Activity) {
        val initIntent = Intent(Intent.ACTION_PICK)
        initIntent.setDataAndType(
            Uri.parse("content://contacts"),
            CommonDataKinds.Phone.CONTENT_TYPE
        ) // 显示联系人的电话号码数据
        // The chosen entry comes back through the activity's onActivityResult with request code 3.
        activity.startActivityForResult(initIntent, 3)
    }

    override fun queryContact(
        resolver: ContentResolver,
        contactUri: Uri,
        cb: ContactPicker.Callback2<PickResult>
    ) {
        BGThreadUtil.post(ContactQueryTask(resolver, contactUri, cb))
    }

    private class ContactQueryTask(
        private val resolver: ContentResolver,
        private val uri: Uri,
        private val cb: ContactPicker.Callback2<PickResult>
    ) : Runnable {
        override fun run() {
            try {
                val projection =
                    arrayOf(CommonDataKinds.Phone.NUMBER, CommonDataKinds.Phone.DISPLAY_NAME)
                val cursor = resolver.query(uri, projection, null, null, null)
                    ?: run { cb.onResult(PickResult.Failure(1)); return }
                cursor.use {
                    // If the cursor has no rows or a column is missing, the getString calls below
                    // throw and the catch reports Failure(1).
                    it.moveToFirst()
                    val numberIndex = it.getColumnIndex(CommonDataKinds.Phone.NUMBER)
                    val nameIndex = it.getColumnIndex(CommonDataKinds.Phone.DISPLAY_NAME)

                    val number = it.getString(numberIndex)
                    val displayName = it.getString(nameIndex)

                    // One non-empty field is enough for success, so a number "555" with a null
                    // name yields Success(null, "555").
                    if (displayName.isNullOrEmpty() && number.isNullOrEmpty()) {
                        // Error code 1: the contact could not be read
                        cb.onResult(PickResult.Failure(1))
                    } else {
                        cb.onResult(PickResult.Success(displayName, number))
                    }
                }
            } catch (e: Throwable) {
                cb.onResult(PickResult.Failure(1))
            }
        }

    }
}
