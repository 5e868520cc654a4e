/*
 * Adapts contact upload results into calls on a data-point listener. Errors from forced and normal
 * updates are handled the same way, passing the response's error code and message on unchanged. A
 * completion becomes a ContactDataPoint that carries the batch size. Its second flag is true only
 * for a forced update.
 */
package com.dalveren.app.ui.datapoint.sources

import com.dalveren.addon.datapoint.proto.IDataPointProvider
import com.dalveren.app.network.processors.data.ResponseDetailData
import com.dalveren.app.util.friends.ContactResultInfo

class ContactDataCallback(private val listener: IDataPointProvider.DataPointListener) {
    fun onForceUpdateError(response: ResponseDetailData<ContactResultInfo>) {
        listener.onError(response.errorCode, response.errorMessage)
    }

    fun onForceUpdateComplete(info: ContactResultInfo) {
        // A forced completion is reported with allContactUploaded set to true.
        listener.onComplete(ContactDataPoint(info.batchSize, true))
    }

    fun onUpdateError(response: ResponseDetailData<ContactResultInfo>) {
        listener.onError(response.errorCode, response.errorMessage)
    }

    fun onUpdateComplete(info: ContactResultInfo) {
        listener.onComplete(ContactDataPoint(info.batchSize, false))
    }
}
