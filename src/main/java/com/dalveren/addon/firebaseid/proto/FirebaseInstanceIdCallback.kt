package com.dalveren.addon.firebaseid.proto

import com.dalveren.addon.common.DataResponse2

/**
 * Receives the Firebase instance id, or why it could not be read.
 */
interface FirebaseInstanceIdCallback {
    fun onResponse(response: DataResponse2<FirebaseInstanceIdResponse>)
}
