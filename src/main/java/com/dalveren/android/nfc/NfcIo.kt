package com.dalveren.android.nfc

import android.os.Handler
import android.os.Looper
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
}
