package com.dalveren.android.nfc

import android.os.Handler
import android.os.Looper
import com.dalveren.web.sdk.bridge.internal.BridgeResult
import java.util.concurrent.Executors

/**
 * Card commands block until the card answers: they run one at a time off the main thread, and
 * their result comes back on the main thread.
 */
internal object NfcIo {
    private val executor = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun <T> run(work: () -> T, done: (Result<T>) -> Unit) {
        executor.execute {
            val result = runCatching(work)
            mainHandler.post { done(result) }
        }
    }

    /** Sends the page's command to the card and answers the page with the card's reply, or with why it failed. */
    fun answer(command: String, tagId: () -> String?, send: (String) -> String,
               respond: (BridgeResult<NfcCommandSendingResponse>) -> Unit) {
        run({ send(command) }) { result ->
            result.fold(
                    { respond(BridgeResult.successWithData(NfcCommandSendingResponse(tagId() ?: "", command, it))) },
                    { respond(BridgeResult.failureWithMessage(it.message ?: it.toString())) })
        }
    }
}
