/*
 * Asks the biz chat server whether a conversation has been cleared and, when it has, reports it on
 * the app-wide deletedRecordList event. A CheckRequest carries the ids. doInBackground sends
 * convId as a string together with bizId in a blocking Retrofit call. It reports only when the
 * HTTP call succeeds, the body is present with its success flag set, and isCleared is true. Any
 * failure is logged and dropped.
 */
package com.dalveren.app.domain.interactor.bizchat

import com.dalveren.app.application.AppComponent
import com.dalveren.app.domain.interactor.base.DebouncedInteractor
import com.dalveren.app.network.http.api.BizChatApi
import com.dalveren.app.network.http.data.bizchat.CheckConversationClearedRequest
import com.dalveren.app.util.NetworkEventBus

class CheckConversationClearedInteractor(
    eventBus: NetworkEventBus,
    private val bizChatApi: BizChatApi
) : DebouncedInteractor<CheckConversationClearedInteractor.CheckRequest>(
    eventBus
) {

    /**
     * The task key joins requestId, bizId and convId with underscores, so ids 3, 7 and 42 give a
     * key ending in 3_7_42. Every check shares the one serial name given second.
     */
    data class CheckRequest(
        val requestId: Int,
        val bizId: Int,
        val convId: Long
    ) : DebouncedInteractor.DebounceTask(
        "GetBizChatConversationInfoInteractor" + requestId + "_" + bizId + "_" + convId,
        "CheckBizChatClosedInteractor_SERIAL",
        1000,
        true
    ) {
        override fun toString(): String =
            "Data(requestId=" + requestId + ", bizId=" + bizId + ", convId=" + convId + ")"
    }

    data class CheckResult(
        val requestId: Int,
        val bizId: Int,
        val convId: Long
    ) {
        override fun toString(): String =
            "Result(requestId=" + requestId + ", bizId=" + bizId + ", convId=" + convId + ")"
    }

    override fun doInBackground(data: CheckRequest?) {
        if (data == null) return

        try {
            val response = bizChatApi.checkConversationCleared(
                CheckConversationClearedRequest(
                    data.convId.toString(),
                    data.bizId
                )
            ).execute()
            val body = response.body()
            if (response.isSuccessful && body != null && body.isSuccess) {
                // A missing data block counts as not cleared, so nothing is reported.
                if (body.data?.isCleared ?: false) {
                    AppComponent.events().deletedRecordList.apply {
                        b(CheckResult(data.requestId, data.bizId, data.convId))
                        a()
                    }
                }
            }
        } catch (e: Throwable) {
            // Errors, including exceptions thrown by execute, are only logged, and no result
            // reaches any listener.
            com.ixtefen.android.appkit.logging.Logger2.d(e)
        }
    }
}
