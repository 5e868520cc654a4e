/*
 * Looks up one message by its message request id and wraps it as a one-item media list. It reuses
 * the result types of GetMediaMessageLocalInteractor, so both interactors produce the same kind of
 * result on the same onKeepSoundChanged channel. A null or blank id short-circuits to
 * NotFoundResult.
 */
package com.dalveren.app.domain.interactor.chat

import com.dalveren.app.data.store.ChatStore
import com.dalveren.app.domain.interactor.base.BaseSingleResultInteractor
import com.dalveren.app.ui.chat2.mediabrowser.data.MediaDataFactory
import com.dalveren.app.util.NetworkEventBus

class GetRequestingMediaMessageLocalInteractor(
    eventBus: NetworkEventBus,
    private val chatStore: ChatStore
) : BaseSingleResultInteractor<GetRequestingMediaMessageLocalInteractor.RequestingMediaData, GetMediaMessageLocalInteractor.LocalMediaMessageResult>(eventBus) {
    class RequestingMediaData(
        val msgReqId: String?,
        val requestId: Int
    ) : SingleRequest("GetRequestingMediaMessageLocalInteractor", "GetMediaMessageUseCase", 0, false)

    override fun onResult(result: GetMediaMessageLocalInteractor.LocalMediaMessageResult) {
        val channel = eventBus.networkBus.onKeepSoundChanged
        channel.b(result)
        channel.a()
    }

    fun load(msgReqId: String?, requestId: Int) {
        execute(RequestingMediaData(msgReqId, requestId))
    }

    override fun doInBackground(data: RequestingMediaData): GetMediaMessageLocalInteractor.LocalMediaMessageResult {
        // isNullOrBlank also lets the compiler treat msgReqId as non-null in the lookup below.
        if (data.msgReqId.isNullOrBlank()) {
            return GetMediaMessageLocalInteractor.LocalMediaMessageResult.NotFoundResult(data.requestId)
        }

        val dbMessage = chatStore.getMessageByRequestId(data.msgReqId)

        // On this path the list always holds exactly one item, and the caller's requestId is
        // echoed back.
        return GetMediaMessageLocalInteractor.LocalMediaMessageResult.MediaListResult(
            requestId = data.requestId,
            mediaDataList = listOf(
                MediaDataFactory.createMediaData(dbMessage)
            )
        )
    }
}
