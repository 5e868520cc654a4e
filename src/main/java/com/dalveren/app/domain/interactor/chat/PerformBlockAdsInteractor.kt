/*
 * Sends a block or unblock request for one user's ads to the chat API and publishes the outcome on
 * the network event bus. performBlockAds packs its arguments into a Data request and passes it to
 * execute. doInBackground makes the blocking HTTP call and, when the server accepts it, re-checks
 * the user's block state before choosing a PerformBlockAdsResult. onResult puts that result into
 * the performBlockAdsResult event and posts it.
 */
package com.dalveren.app.domain.interactor.chat

import com.dalveren.app.domain.interactor.base.BaseSingleResultInteractor
import com.dalveren.app.network.http.api.ChatApi
import com.dalveren.app.network.http.data.chat.BlockAdsRequest
import com.dalveren.app.network.http.data.chat.BlockBroadcastReason
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.util.NetworkEventBus

class PerformBlockAdsInteractor(
    dataEventBus: NetworkEventBus,
    private val chatApi: ChatApi,
    private val fetchBlockAdsInteractor: CheckUserBlockAdsInteractor
) :
    BaseSingleResultInteractor<PerformBlockAdsInteractor.Data, PerformBlockAdsInteractor.PerformBlockAdsResult>(dataEventBus) {

    /**
     * Returns nothing, so callers learn the outcome only from the performBlockAdsResult event.
     */
    fun performBlockAds(
        userId: Int,
        shouldBlock: Boolean,
        broadcastId: String?,
        reasons: List<BlockBroadcastReason>,
        blockDuration: Int?
    ) {
        execute(
            Data(
                userId = userId,
                blocked = shouldBlock,
                broadcastId = broadcastId,
                reasons = reasons,
                blockDuration = blockDuration
            )
        )
    }

    /**
     * Runs the call synchronously and turns any exception into a Failed result with code -1, so it
     * never throws.
     */
    override fun doInBackground(req: Data): PerformBlockAdsResult {
        return try {
            val res =
                chatApi.blockAds(
                    BlockAdsRequest(
                        req.userId,
                        req.blocked,
                        req.broadcastId,
                        req.reasons,
                        req.blockDuration
                    )
                ).execute()
            // Both the HTTP status and the body's isSuccess flag must hold.
            if (res.isSuccessful && res.body()?.isSuccess == true) {
                // Refresh the block state so the result reflects the server's current view
                val fetchBlockAdsResult =
                    fetchBlockAdsInteractor.checkUserBlockAdsNow(listOf(req.userId))
                // A null or unsuccessful re-check gives Failed with code -1, even though the
                // server has already applied the change.
                if (fetchBlockAdsResult?.isSuccess == true) {
                    PerformBlockAdsResult.Success(req.userId)
                } else {
                    PerformBlockAdsResult.Failed(
                        userId = req.userId,
                        error = ResponseCommonData(-1, null, null)
                    )
                }
            } else {
                // Retrofit leaves body() null on a non-2xx reply, so the server's errorCode
                // survives only when a body was parsed but reported failure.
                PerformBlockAdsResult.Failed(
                    userId = req.userId,
                    error = ResponseCommonData(res.body()?.errorCode ?: -1, null, null)
                )
            }
        } catch (ex: Throwable) {
            PerformBlockAdsResult.Failed(
                userId = req.userId,
                error = ResponseCommonData(-1, null, null)
            )
        }
    }

    override fun onResult(result: PerformBlockAdsResult) {
        val event = eventBus.events.performBlockAdsResult
        // setData must come before post so that listeners read this result.
        event.setData(result)
        event.post()
    }

    sealed class PerformBlockAdsResult {
        data class Success(val userId: Int) : PerformBlockAdsResult()
        data class Failed(val userId: Int, val error: ResponseCommonData) :
            PerformBlockAdsResult()

        /**
         * True only for Success.
         */
        fun isUnique(): Boolean {
            return this is Success
        }

        fun getDelay(): Int {
            return when (this) {
                is Success -> userId
                is Failed -> userId
            }
        }
    }

    data class Data(
        val userId: Int,
        val blocked: Boolean,
        val broadcastId: String?,
        val reasons: List<BlockBroadcastReason>,
        val blockDuration: Int?
    ) : BaseSingleResultInteractor.SingleRequest(
        "PerformBlockAdsInteractor",
        "PerformBlockAdsInteractor",
        0,
        false
    )
}
