/*
 * Loads a window of media messages around one message in a chat on a background thread, and
 * reports whether more exist on either side. doInBackground first calls resolveMessageRange, which
 * compares the linked neighbor ids with the requested older and newer counts and asks
 * GetMediaMessageIdInteractor for any ids that are short. Only if that succeeds does
 * fetchMissingMessages request the neighbor messages absent from ChatStore, and it blocks until a
 * job callback answers. Either failure becomes a NetworkErrorResult that records whether the
 * device is offline; otherwise a SuccessResult carries the more-older and more-newer flags.
 */
package com.dalveren.app.domain.interactor.chat

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.ChatStore
import com.dalveren.app.data.store.MessageIdLinkStore
import com.dalveren.app.domain.interactor.base.BaseSingleResultInteractor
import com.dalveren.app.manager.TransientCache
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.network.request.chat.GetChatMsgRequest
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.app.util.jobs.JobCallback
import com.dalveren.libdeviceinfo.network.NetworkUtils2
import java.util.concurrent.ArrayBlockingQueue

class GetMediaMessageInteractor(
    eventBus: NetworkEventBus,
    private val chatMediaStore: MessageIdLinkStore,
    private val chatStore: ChatStore,
    private val getMediaMessageIdInteractor: GetMediaMessageIdInteractor
) : BaseSingleResultInteractor<GetMediaMessageInteractor.GetMediaMessageData, GetMediaMessageInteractor.GetMediaMessageResult>(eventBus) {
    /**
     * Turns the asynchronous job outcome into one Int on a queue so a background thread can wait
     * for it: -999 means success, any other value is an error code, and -998 is used when no
     * response data came back.
     */
    private class ResultQueueCallback(
        private val queue: ArrayBlockingQueue<in Int>
    ) : JobCallback {
        override fun onSuccess() {
            queue.add(-999)
        }

        override fun onError(responseCommonData: ResponseCommonData?) {
            queue.add(responseCommonData?.errorCode ?: -998)
        }
    }

    /**
     * requestId and source are copied unchanged into every result built by doInBackground; a
     * source of "FETCH_INIT" changes how resolveMessageRange fetches ids.
     */
    data class TriggerSource(val requestId: Int, val source: String)

    class GetMediaMessageData(
        val toUserId: Long,
        val msgId: Long,
        val olderCount: Int,
        val newerCount: Int,
        val triggerSource: TriggerSource
    ) : SingleRequest("GetMediaMessageInteractor", "GetMediaMessageUseCase", 0, false)

    sealed class GetMediaMessageResult(val triggerSource: TriggerSource) {
        class NetworkErrorResult(
            triggerSource: TriggerSource,
            val networkUnavailable: Boolean
        ) : GetMediaMessageResult(triggerSource)

        class SuccessResult(triggerSource: TriggerSource, val hasOlder: Boolean, val hasNewer: Boolean) :
            GetMediaMessageResult(triggerSource)
    }

    /**
     * older and isUnique hold the more-older and more-newer flags, in that order; null means that
     * side already had enough local ids and was not fetched.
     */
    private sealed class MediaRangeResult {
        object FetchFailedResult : MediaRangeResult()
        class MediaRangeFoundResult(val older: Boolean?, val isUnique: Boolean?) : MediaRangeResult()
    }

    /**
     * Returns true when no neighbor is missing from ChatStore or when the callback reports -999.
     * It returns false for any error code or an interrupt. It blocks the calling thread until the
     * callback fires, so it must run off the main thread.
     */
    private fun fetchMissingMessages(data: GetMediaMessageData): Boolean {
        val neighborIds: List<Long> = chatMediaStore.getNeighborIds(
            data.msgId, data.newerCount, data.olderCount
        )
        val filtered: List<Long> = neighborIds.filter {
            !chatStore.hasMessage(it)
        }
        if (filtered.isEmpty()) {
            return true
        }

        val request = GetChatMsgRequest()

        // The callback reports -999 on success, otherwise an error code
        val queue = ArrayBlockingQueue<Int>(1)
        val resultQueueCallback = ResultQueueCallback(queue)
        TransientCache.getInstance().putJobCallback(
            request.requestInfo.requestId, resultQueueCallback
        )

        request.setMsgIds(filtered)

        val ret = try {
            // take() waits with no timeout, and an interrupt is treated as the -998 error.
            queue.take()
        } catch (e: InterruptedException) {
            -998
        }

        return ret == -999
    }

    /**
     * Example: msgId 50, olderCount 3, newerCount 3 and local ids [47, 49, 50, 52] give older [47,
     * 49] and newer [52]. Both sides are short, so an OLDER fetch of 1 id runs from 49 and a NEWER
     * fetch of 2 ids runs from 52.
     */
    private fun resolveMessageRange(data: GetMediaMessageData): MediaRangeResult {
        val foundIds: List<Long> = chatMediaStore.getNeighborIds(
            data.msgId, data.newerCount, data.olderCount
        )
        val older = foundIds.filter { it < data.msgId }
        val newer = foundIds.filter { it > data.msgId }

        // On an initial load where either side is short, one combined NEWER_AND_OLDER fetch of
        // max(olderCount, newerCount) ids replaces the per-side fetches, and both flags come from
        // that single response.
        if (
            data.triggerSource.source == "FETCH_INIT"
            && (older.size < data.olderCount || newer.size < data.newerCount)
        ) {
            val result = getMediaMessageIdInteractor.fetchMessageIds(
                data.toUserId, data.msgId, maxOf(data.olderCount, data.newerCount), GetMediaMessageIdInteractor.Type.NEWER_AND_OLDER
            )
            if (result is GetMediaMessageIdInteractor.Result2.Success) {
                return MediaRangeResult.MediaRangeFoundResult(
                    result.hasMoreOlder, result.hasMoreNewer
                )
            }
            return MediaRangeResult.FetchFailedResult
        }

        // Older ids are fetched only when short, asking for just the shortfall from the last older
        // id in list order, or from msgId when none was found; a failed fetch ends the whole
        // resolution with FetchFailedResult.
        val hasMoreOlder = if (older.size < data.olderCount) {
            val refId = older.lastOrNull() ?: data.msgId
            val count = data.olderCount - older.size
            when (val res = getMediaMessageIdInteractor.fetchMessageIds(
                data.toUserId, refId, count, GetMediaMessageIdInteractor.Type.OLDER
            )) {
                is GetMediaMessageIdInteractor.Result2.Success -> {
                    res.hasMoreOlder
                }
                else -> {
                    return MediaRangeResult.FetchFailedResult
                }
            }
        } else {
            null
        }
        // The newer side mirrors the older one, using the first newer id in list order as the
        // reference.
        val hasMoreNewer = if (newer.size < data.newerCount) {
            val refId = newer.firstOrNull() ?: data.msgId
            val count = data.newerCount - newer.size
            when (val res = getMediaMessageIdInteractor.fetchMessageIds(
                data.toUserId, refId, count, GetMediaMessageIdInteractor.Type.NEWER
            )) {
                is GetMediaMessageIdInteractor.Result2.Success -> {
                    res.hasMoreNewer
                }
                else -> {
                    return MediaRangeResult.FetchFailedResult
                }
            }
        } else {
            null
        }
        return MediaRangeResult.MediaRangeFoundResult(hasMoreOlder, hasMoreNewer)
    }

    override fun onResult(result: GetMediaMessageResult) {
        val channel = eventBus.networkBus.mediaMessageChannel
        channel.b(result)
        channel.a()
    }

    fun load(toUserId: Long, msgId: Long, olderCount: Int, newerCount: Int, triggerSource: TriggerSource) {
        execute(GetMediaMessageData(toUserId, msgId, olderCount, newerCount, triggerSource))
    }

    override fun doInBackground(data: GetMediaMessageData): GetMediaMessageResult {
        val ret = resolveMessageRange(data)
        // Message bodies are not requested when id resolution failed.
        if (ret !is MediaRangeResult.MediaRangeFoundResult) {
            return GetMediaMessageResult.NetworkErrorResult(
                data.triggerSource, !NetworkUtils2.isConnected(ShopeeApplication.get())
            )
        }

        // fetchMissingMessages reads the neighbor ids from chatMediaStore again rather than
        // reusing the list from resolveMessageRange.
        val missingResultCode = fetchMissingMessages(data)
        if (!missingResultCode) {
            return GetMediaMessageResult.NetworkErrorResult(
                data.triggerSource, !NetworkUtils2.isConnected(ShopeeApplication.get())
            )
        }

        // A side left null because it needed no fetch is reported as true.
        return GetMediaMessageResult.SuccessResult(
            data.triggerSource, ret.older ?: true, ret.isUnique ?: true
        )
    }
}
