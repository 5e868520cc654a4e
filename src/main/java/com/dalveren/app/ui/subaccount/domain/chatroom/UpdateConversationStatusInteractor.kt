/*
 * Sets a conversation's status on the server and posts the outcome on the event bus. updateStatus
 * builds an UpdateStatusRequest and hands it to the base class's execute. doInBackground makes a
 * blocking API call and maps the response to a success, or to a failure carrying a localized error
 * text. onResult sends every result, success or failure, on conversationStatusUpdated.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom

import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.domain.interactor.base.BaseSingleResultInteractor
import com.dalveren.app.ui.subaccount.data.network.SubaccountChatApi
import com.dalveren.app.ui.subaccount.data.network.model.SetConversationStatusRequest
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.co.R

class UpdateConversationStatusInteractor(
    eventBus: NetworkEventBus,
    private val subAccountApi: SubaccountChatApi,
) : BaseSingleResultInteractor<UpdateConversationStatusInteractor.UpdateStatusRequest, UpdateConversationStatusInteractor.UpdateStatusResult>(eventBus) {

    /**
     * Both the name and the serial name are fixed strings, so unlike the message interactors the
     * serial name does not depend on type.
     */
    class UpdateStatusRequest(
        val type: Int,
        val conversationId: Long,
        val convExtId: String,
        val messageId: Int,
        val status: String,
    ) : BaseSingleResultInteractor.SingleRequest(
        "SAUpdateConversationStatusInteractor",
        "SAUpdateConversationStatusInteractor",
        0,
        false
    )

    /**
     * A success carries type, conversationId and the new status so that listeners can update the
     * right conversation without the request.
     */
    sealed class UpdateStatusResult(val messageId: Int) {
        class UpdateStatusSuccess(
            messageId: Int,
            val type: Int,
            val conversationId: Long,
            val convStatus: String
        ) : UpdateStatusResult(messageId)
        class UpdateStatusFailure(
            messageId: Int,
            val errorMessage: String?,
        ) : UpdateStatusResult(messageId)
    }

    override fun onResult(result: UpdateStatusResult) {
        eventBus.events().conversationStatusUpdated.send(result)
    }

    fun updateStatus(
        type: Int,
        conversationId: Long,
        convExtId: String,
        messageId: Int,
        status: String
    ) {
        this.execute(UpdateStatusRequest(type, conversationId, convExtId, messageId, status))
    }

    /**
     * Any Throwable thrown while building, running or reading the call is caught below, so this
     * method always returns a result.
     */
    override fun doInBackground(data: UpdateStatusRequest): UpdateStatusResult {
        return try {
            val response = subAccountApi
                .setConversationStatus(
                    SetConversationStatusRequest(
                        data.type,
                        data.convExtId,
                        data.conversationId.toString(),
                        data.status,
                    )
                )
                .execute()
            // Success needs both an HTTP success and a body reporting success, so a null body
            // counts as a failure.
            if (response.isSuccessful && response.body()?.isSuccess() == true) {
                UpdateStatusResult.UpdateStatusSuccess(data.messageId, data.type, data.conversationId, data.status)
            } else {
                // Only an HTTP success whose body has this exact errorCode gets the
                // restart-conversation text. An HTTP error, a null body or any other code gets the
                // generic server error.
                if (response.isSuccessful && response.body()?.errorCode == 120300004) {
                    UpdateStatusResult.UpdateStatusFailure(data.messageId, ResourceHelper.getString(R.string.sp_label_restart_conversation_error))
                } else {
                    UpdateStatusResult.UpdateStatusFailure(data.messageId, ResourceHelper.getString(R.string.sp_server_error))
                }
            }
        } catch (e: Throwable) {
            // A thrown exception is reported with the network error text, apart from the server
            // error cases above.
            UpdateStatusResult.UpdateStatusFailure(data.messageId, ResourceHelper.getString(R.string.sp_network_error))
        }
    }
}
