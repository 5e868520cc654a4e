/*
 * Builds, from local data only, an ordered list of media items for one message and its linked
 * neighbors, tagged with the caller's requestId. doInBackground reads neighbor ids from
 * MessageIdLinkStore and returns NotFoundResult if msgId is not among them. Otherwise it converts
 * each neighbor that ChatStore holds through MediaDataFactory, skipping those it lacks. The list
 * puts older ids first, then msgId, then newer ids.
 */
package com.dalveren.app.domain.interactor.chat

import com.dalveren.app.data.store.ChatStore
import com.dalveren.app.data.store.MessageIdLinkStore
import com.dalveren.app.domain.interactor.base.BaseSingleResultInteractor
import com.dalveren.app.ui.chat2.mediabrowser.data.MediaDataFactory
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaData
import com.dalveren.app.util.NetworkEventBus

class GetMediaMessageLocalInteractor(
    eventBus: NetworkEventBus,
    private val chatMediaStore: MessageIdLinkStore,
    private val chatStore: ChatStore
) : BaseSingleResultInteractor<GetMediaMessageLocalInteractor.LocalMediaMessageData, GetMediaMessageLocalInteractor.LocalMediaMessageResult>(eventBus) {
    class LocalMediaMessageData(
        val msgId: Long,
        val newerCount: Int,
        val olderCount: Int,
        val requestId: Int
    ) : SingleRequest("GetMediaMessageLocalInteractor", "GetMediaMessageUseCase", 0, false)

    sealed class LocalMediaMessageResult(val requestId: Int) {
        class NotFoundResult(requestId: Int) : LocalMediaMessageResult(requestId)

        class MediaListResult(requestId: Int, val mediaDataList: List<ChatMediaData>) :
            LocalMediaMessageResult(requestId)
    }

    override fun onResult(result: LocalMediaMessageResult) {
        val channel = eventBus.networkBus.onKeepSoundChanged
        channel.b(result)
        channel.a()
    }

    fun load(msgId: Long, newerCount: Int, olderCount: Int, requestId: Int) {
        execute(LocalMediaMessageData(msgId, newerCount, olderCount, requestId))
    }

    override fun doInBackground(data: LocalMediaMessageData): LocalMediaMessageResult {
        val neighborIds: List<Long> = chatMediaStore.getNeighborIds(
            data.msgId, data.olderCount, data.newerCount
        )
        // An empty neighbor list, or one without msgId, yields NotFoundResult.
        if (neighborIds.indexOf(data.msgId) == -1) {
            return LocalMediaMessageResult.NotFoundResult(data.requestId)
        }
        val mediaList = ArrayList<ChatMediaData>()
        // Reversing the older ids and inserting each at index 0 keeps their original order; for
        // example, [10, 20] is visited as 20, then 10, and ends up as [10, 20].
        neighborIds
            .filter {
                it < data.msgId
            }
            .reversed()
            .onEach {
                if (chatStore.hasMessage(it)) {
                    mediaList.add(
                        0, MediaDataFactory.createMediaData(chatStore.getMessage(it))
                    )
                }
            }
        // The centre item sits between the older and newer items, and it is the only one added
        // without a hasMessage check.
        mediaList.add(
            MediaDataFactory.run {
                createMediaData(chatStore.getMessage(data.msgId))
            }
        )
        // Newer ids keep their list order and are appended after the centre item.
        neighborIds
            .filter {
                it > data.msgId
            }
            .onEach {
                if (chatStore.hasMessage(it)) {
                    mediaList.add(
                        MediaDataFactory.createMediaData(chatStore.getMessage(it))
                    )
                }
            }
        return LocalMediaMessageResult.MediaListResult(data.requestId, mediaList)
    }
}
