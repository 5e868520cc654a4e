/*
 * Implements FirebaseIdService with the Firebase instance-id API. fetchId starts the asynchronous
 * instance-id task and lets InstanceIdCompleteListener turn its outcome into a DataResponse2. If
 * getting FirebaseInstanceId or registering the listener throws, the exception goes to the same
 * callback as an error instead of propagating.
 */
package com.dalveren.addon.firebaseid.impl

import com.google.firebase.iid.FirebaseInstanceId
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.firebaseid.FirebaseIdService
import com.dalveren.addon.firebaseid.proto.FirebaseInstanceIdCallback

class FirebaseInstanceIdProvider : FirebaseIdService {

    override fun fetchId(listener: FirebaseInstanceIdCallback) {
        try {
            val instanceId = FirebaseInstanceId.getInstance()
            instanceId.instanceId.addOnCompleteListener(
                InstanceIdCompleteListener(listener)
            )
        } catch (e: Exception) {
            listener.onResponse(
                DataResponse2.error(e.message ?: "Error while initialising Firebase")
            )
        }
    }
}
