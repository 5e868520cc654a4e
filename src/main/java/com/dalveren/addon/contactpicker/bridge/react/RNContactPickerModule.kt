/*
 * Registers the contact picker with React Native under the name GAContactPicker and hands each JS
 * call to a ContactPickerModuleHelper. Both JS methods switch to the UI thread first. getContacts
 * parses a JSON request and starts a contact query. pickContact opens the system picker, and its
 * promise is resolved later from onActivityResult with request code 3. A missing activity or
 * helper in getContacts, or a mismatched react tag in pickContact, resolves the promise at once.
 */
package com.dalveren.addon.contactpicker.bridge.react

import android.app.Activity
import android.content.Intent
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.contactpicker.ContactPicker
import com.dalveren.addon.contactpicker.proto.ContactPickerRequest
import com.dalveren.addon.contactpicker.proto.GetContactResponse
import com.dalveren.addon.contactpicker.proto.PickContactData
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseActivityResultModule

@ReactModule(name = RNContactPickerModule.MODULE_NAME)
class RNContactPickerModule constructor(
    reactContext: ReactApplicationContext,
    private val provider: ContactPicker
) : ReactBaseActivityResultModule<ContactPickerModuleHelper>(reactContext) {

    companion object {
        const val MODULE_NAME = "GAContactPicker"
    }

    override fun getName() = MODULE_NAME

    /**
     * Each call builds a fresh helper sharing this module's provider, so pick state is kept per
     * helper rather than per module.
     */
    override fun initHelper(host: IReactHost?): ContactPickerModuleHelper {
        return ContactPickerModuleHelper(provider)
    }

    override fun onNewIntent(intent: Intent?) {

    }

    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
        // only results for request code 3 are handled here
        if (requestCode == 3) {
            // The helper of the activity getting the result resolves the promise stored by
            // pickContact, whether or not there is a current activity when the result arrives.
            ((activity as? IReactHost)?.getHelper(name) as? ContactPickerModuleHelper)
                ?.handleActivityResult(resultCode, reactApplicationContext.contentResolver, data)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // handled above, where the activity is known
    }

    @ReactMethod
    fun getContacts(params: String, promise: Promise) {
        UiThreadUtil.runOnUiThread {
            // The resolver is created before the checks, so the unavailable, parse error and query
            // paths all resolve the same promise.
            val promiseResolver = PromiseResolver<DataResponse2<GetContactResponse>>(promise)
            val helper = getHelper()
            val activity = currentActivity
            if (activity == null || helper == null) {
                promiseResolver.resolve(DataResponse2.unavailable())
                return@runOnUiThread
            }
            try {
                // JSON that fails to parse, or anything thrown while starting the query, is
                // caught. It resolves as an error with the exception message, or an empty string
                // when there is none.
                val request = JsonUtils.fromJson(params, ContactPickerRequest::class.java)
                helper.pickContacts(activity, request, promiseResolver)
            } catch (e: Throwable) {
                promiseResolver.resolve(DataResponse2.errorWithMessage(e.message ?: ""))
            }
        }
    }

    @ReactMethod
    fun pickContact(reactTag: Int, promise: Promise) {
        UiThreadUtil.runOnUiThread {
            // With a matching tag but no helper, no response is sent for this promise.
            if (isMatchingReactTag(reactTag)) {
                getHelper()?.showContactPicker(currentActivity, promise)
            } else {
                PromiseResolver<DataResponse2<PickContactData>>(promise).resolve(DataResponse2.reactTagMismatch())
            }
        }
    }
}
