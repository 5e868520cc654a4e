/*
 * Runs LINE login on behalf of a calling activity and returns the outcome as this activity's own
 * result. start launches this activity for a result. onCreate asks the LineLoginContract service
 * for a login intent and launches it. onActivityResult turns the returned data into a result code
 * and a "data" extra, reports the error code to the login error tracker, and finishes.
 */
package com.dalveren.app.line

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.tracking.trackingerror.data.Endpoint
import com.dalveren.app.tracking.trackingerror.data.TrackContext
import com.dalveren.app.ui.auth.trackingerror.LoginErrorTrackerHelper
import com.dalveren.app.util.AppUrls
import com.dalveren.app.util.CertificatePins
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.user.externalaccount.line.LineLoginContract

class LineAuthProxyActivity : Activity() {
    /**
     * Resolved through ServiceRouter when the activity is constructed; if it is null, onCreate
     * launches nothing.
     */
    private val lineAuth: LineLoginContract? =
        ServiceRouter.getService(ShopeeApplication.get(), LineLoginContract::class.java)

    companion object {
        // Chosen once, when the companion object is initialised, depending on whether certificate
        // pinning is enabled.
        private val channelId =
            if (CertificatePins.isPinningEnabled()) {
                AppUrls.LINE_CHANNEL_ID
            } else {
                CertificatePins.isPinningDisabled()
                ""
            }

        fun start(activity: Activity) {
            val intent = Intent(activity, LineAuthProxyActivity::class.java)
            // The caller receives this activity's result under request code 30.
            activity.startActivityForResult(intent, 30)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = lineAuth?.createLoginIntent(this, channelId)
        if (intent != null) startActivityForResult(intent, 1912)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // If lineAuth is null, result is null, and the caller gets RESULT_CANCELED with no data.
        val result = lineAuth?.parseResult(data)

        // The caller reads the account as the "data" extra of an OK result.
        setResult(
            result?.resultCode ?: RESULT_CANCELED,
            result?.authData?.let { Intent().putExtra("data", it) }
        )
        // The error code's ordinal is reported; a missing result or error code reports null.
        LoginErrorTrackerHelper.tracker.reportSdkError(
            TrackContext.CONNECT_TO_LINE,
            Endpoint.LINE_SDK_CONNECT,
            result?.errorCode?.ordinal
        )
        // Finishing after every returned result keeps the proxy from staying open once login
        // returns.
        finish()
    }
}
