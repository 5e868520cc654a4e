/*
 * A ready-made FirebasePerfFactory. Its service factory ignores the context and returns a new
 * FirebasePerfTraceProvider on every create call.
 */
package com.dalveren.addon.firebase_perf.impl

import android.content.Context
import com.dalveren.addon.firebase_perf.FirebasePerfFactory
import com.dalveren.addon.firebase_perf.FirebasePerfService

class FirebasePerfDefault : FirebasePerfFactory(
    object : FirebasePerfService.FirebasePerfServiceFactory {
        override fun create(context: Context): FirebasePerfService {
            return FirebasePerfTraceProvider()
        }
    }
)
