/*
 * Converts a finished Firebase instance-id task into exactly one DataResponse2 for the waiting
 * callback.
 */
package com.dalveren.addon.firebaseid.impl

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.InstanceIdResult
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.firebaseid.proto.FirebaseInstanceIdCallback
import com.dalveren.addon.firebaseid.proto.FirebaseInstanceIdResponse

class InstanceIdCompleteListener(
    private val listener: FirebaseInstanceIdCallback
) : OnCompleteListener<InstanceIdResult> {

    override fun onComplete(task: Task<InstanceIdResult>) {
        if (task.isSuccessful) {
            // A successful task can still yield a null result or a null id. That case is sent as
            // an error with no message, not as a success.
            val resp = task.result?.id
            if (resp == null) {
                listener.onResponse(DataResponse2.error())
            } else {
                listener.onResponse(DataResponse2.success(FirebaseInstanceIdResponse(resp)))
            }
        } else {
            // For a failed task, the exception's message is forwarded, or an empty string when
            // there is no exception or no message.
            listener.onResponse(DataResponse2.error(task.exception?.message ?: ""))
        }
    }

}
