/*
 * Fetches the ids of media messages around, newer than or older than an anchor message through
 * `ChatApi`. It links those ids together in `MessageIdLinkStore` and returns per-direction "has
 * more" flags. `fetchMessageIds` runs the work through `executeSync`, and `onResult` is empty, so
 * the returned `Result2` is the only output. Any thrown error or unsuccessful response yields
 * `Result2.Failure`.
 */
package com.dalveren.app.domain.interactor.chat

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.data.store.MessageIdLinkStore
import com.dalveren.app.domain.interactor.base.BaseSingleResultInteractor
import com.dalveren.app.network.http.api.ChatApi
import com.dalveren.app.network.http.data.chat.GetMediaMessageIdAroundRequest
import com.dalveren.app.network.http.data.chat.GetMediaMessageIdRequest
import com.dalveren.app.util.NetworkEventBus

class GetMediaMessageIdInteractor(
    eventBus: NetworkEventBus,
    private val chatApi: ChatApi,
    private val chatMediaStore: MessageIdLinkStore
) :
    BaseSingleResultInteractor<GetMediaMessageIdInteractor.Params2, GetMediaMessageIdInteractor.Result2>(
        eventBus
    ) {

    enum class Type {
        NEWER_AND_OLDER,
        NEWER,
        OLDER
    }

    /**
     * The caller gets the `Result2` directly from `executeSync`; it is nullable, so callers must
     * handle null as well as `Failure`.
     */
    fun fetchMessageIds(chatId: Long, messageId: Long, count: Int, type: Type): Result2? =
        executeSync(Params2(chatId, messageId, count, type))

    override fun doInBackground(data: Params2): Result2 {
        return when (data.type) {
            Type.NEWER_AND_OLDER ->
                fetchAroundMessageIds(data.chatId, data.messageId, data.count)
            // Both single-direction types share one call, and the boolean selects the direction:
            // `NEWER` gives `true`, `OLDER` gives `false`.
            Type.NEWER, Type.OLDER ->
                fetchNewerOrOlderMessageIds(data.chatId, data.count, data.messageId, data.type == Type.NEWER)
        }
    }

    private fun fetchNewerOrOlderMessageIds(chatId: Long, count: Int, messageId: Long, isNewer: Boolean): Result2 {
        try {
            val response = chatApi.getMediaMessageId(
                GetMediaMessageIdRequest(chatId.toString(), count, messageId.toString(), isNewer)
            ).execute()

            val body = response.body()
            if (response.isSuccessful && body != null && body.isSuccess) {
                val messageIds = body.data?.messageIds?.map { it.toLong() }?.toMutableSet() ?: mutableSetOf()
                val hasMore = body.data?.hasMore ?: false
                // The anchor is always added, so even an empty server list links `{messageId}`;
                // the set keeps it once if the server already returned it.
                messageIds.add(messageId)

                chatMediaStore.link(messageIds)

                // Only the requested direction's flag is filled in; the other stays null because
                // this call says nothing about it, and a missing `hasMore` becomes false.
                return if (isNewer) {
                    Result2.Success(hasMoreNewer = hasMore, hasMoreOlder = null)
                } else {
                    return Result2.Success(hasMoreNewer = null, hasMoreOlder = hasMore)
                }
            }
        } catch (t: Throwable) {
            // Network or parsing errors are logged and turned into `Failure`, while an
            // unsuccessful HTTP status or body falls through to the `Failure` below without
            // logging.
            Logger2.d(t)
            return Result2.Failure
        }

        return Result2.Failure
    }

    private fun fetchAroundMessageIds(chatId: Long, messageId: Long, count: Int): Result2 {
        try {
            val response = chatApi.getMediaMessageIdAround(
                GetMediaMessageIdAroundRequest(chatId.toString(), messageId.toString(), count)
            ).execute()

            val body = response.body()
            if (response.isSuccessful && body != null && body.isSuccess) {
                val messageIds = body.data?.messageIds?.map { it.toLong() }?.toMutableSet() ?: mutableSetOf()
                // Unlike the single-direction call, missing flags here default to `true`, so
                // absent data is treated as more pages remaining.
                val hasMoreOlder = body.data?.hasMoreOlderMsg ?: true
                val hasMoreNewer = body.data?.hasMoreNewerMsg ?: true
                messageIds.add(messageId)

                chatMediaStore.link(messageIds)

                // The arguments are positional and follow the constructor order (older, then
                // newer), which is the reverse of the assignment order above.
                return Result2.Success(hasMoreOlder, hasMoreNewer)
            }
        } catch (t: Throwable) {
            Logger2.d(t)
            return Result2.Failure
        }

        return Result2.Failure
    }

    sealed class Result2 {
        class Success(val hasMoreOlder: Boolean?, val hasMoreNewer: Boolean?) : Result2()
        object Failure : Result2()
    }

    override fun onResult(result: Result2) {}

    class Params2(
        val chatId: Long,
        val messageId: Long,
        val count: Int,
        val type: Type
    ) : SingleRequest("GetMediaMessageIdInteractor", "GetMediaMessageIdInteractor", 0, false)
}
