package com.dalveren.app.ui.subaccount.data.network.processors

import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.ui.subaccount.data.store.SAToBuyerChatMessageStore
import com.dalveren.app.ui.subaccount.helper.SAConversationHelper
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.protocol.action.ResponseCommon

class BuyerSendChatResponseProcessor internal constructor(
    private val chatMessageStore: SAToBuyerChatMessageStore,
    private val dataEventBus: NetworkEventBus,
    private val sendChatProcessor: BuyerSendChatProcessor,
    private val msgPreviewHelper: SAConversationHelper
) {

    /**
     * A null errcode counts as failure, because null never equals 0.
     */
    private val ResponseCommon.isSuccess get() = errcode?.toInt().let { it == 0 }

    fun handleFailure(response: ResponseCommon) {
        // The unsent message is written back through addMessage and its conversation preview is
        // refreshed before the error is published.
        chatMessageStore.getMessageByRequestId(response.requestid)?.also {
            chatMessageStore.addMessage(it)
            msgPreviewHelper.refreshConversation(it.bizId, it.convId)
        }
        dataEventBus.networkBus.networkResponseChannel.run {
            b(
                ResponseCommonData(
                    response.errcode,
                    response.err_message,
                    response
                )
            )
            a()
        }
    }

    fun handleResponse(response: ResponseCommon) {
        if (!response.isSuccess) {
            handleFailure(response)
            return
        }
        // Only successful replies reach the confirmation step.
        sendChatProcessor.handleResponse(response)
    }

}
