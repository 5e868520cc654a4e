package com.dalveren.app.data.store

import com.dalveren.addon.firebase_perf.FirebasePerfService
import com.dalveren.addon.firebase_perf.impl.FirebasePerfTraceProvider

/**
 * The app's one table of running Firebase performance traces: the app graph hands [service] to the
 * web and React bridges it builds, so [reset] (a failed ToB login) stops every trace still running.
 */
class FirebasePerfFactory private constructor() {
    val service: FirebasePerfService = FirebasePerfTraceProvider()

    fun reset() {
        service.clearTraces()
    }

    companion object {
        private val shared by lazy { FirebasePerfFactory() }

        @JvmStatic
        fun getInstance(): FirebasePerfFactory = shared
    }
}
