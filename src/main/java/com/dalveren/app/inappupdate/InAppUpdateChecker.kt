/*
 * Works out the in-app update type on a background executor from the stored config and the running
 * app's version name. It then passes the result to the caller's callback through
 * ThreadExecutors.get().post, so callers always get the answer asynchronously.
 */
package com.dalveren.app.inappupdate

import com.ixtefen.android.appkit.thread.ThreadExecutors
import com.dalveren.app.react.modules.app.appmanager.AppManagerHelper
import com.dalveren.inappupdate.getInAppUpdateType
import com.dalveren.inappupdate.store.InAppUpdateStore
import com.dalveren.inappupdate.store.model.UpdateType
import com.dalveren.inappupdate.store.model.Version
import org.androidannotations.api.BackgroundExecutor

class InAppUpdateChecker(private val inAppUpdateStore: InAppUpdateStore) {

    /**
     * Single-method fun interface, so callers can pass a Kotlin lambda.
     */
    fun interface ResultCallback {
        fun onResult(updateType: UpdateType)
    }

    fun checkUpdate(resultCallback: ResultCallback) {
        (BackgroundExecutor.execute {
            val updateType =
                getInAppUpdateType(
                    inAppUpdateStore,
                    Version(AppManagerHelper.getAppVersionName())
                )
            // The result is posted rather than delivered on the executor thread.
            ThreadExecutors.get().post {
                resultCallback.onResult(updateType)
            }
        })
    }
}
