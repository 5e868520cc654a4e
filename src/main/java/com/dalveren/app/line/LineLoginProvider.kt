package com.dalveren.app.line

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import com.dalveren.base.BasePlugin
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.user.externalaccount.line.ErrorCode
import com.dalveren.user.externalaccount.line.LineAuthData
import com.dalveren.user.externalaccount.line.LineLoginContract
import com.dalveren.user.externalaccount.line.LineLoginResult
import com.linecorp.linesdk.auth.LineLoginActivity

/**
 * The LINE login plug-in: registers the [LineLoginContract] that [LineAuthProxyActivity] looks up
 * through [ServiceRouter], over the LINE SDK's login screen.
 */
class LineLoginProvider : BasePlugin(), LineLoginContract {

    override fun init(app: Application) {
        super.init(app)
        ServiceRouter.register(LineLoginContract::class.java, this)
    }

    override fun createLoginIntent(context: Context, s: String): Intent =
        LineLoginActivity.newIntent(context, s)

    /** A login counts only with an access token; anything else (back, no result) is a cancel. */
    override fun parseResult(intent: Intent?): LineLoginResult {
        val accessToken = intent?.getStringExtra(LineLoginActivity.EXTRA_ACCESS_TOKEN)
        if (accessToken.isNullOrEmpty()) {
            return LineLoginResult(ErrorCode.CANCEL, Activity.RESULT_CANCELED, null)
        }
        val authData = LineAuthData(
            accessToken,
            intent.getStringExtra(LineLoginActivity.EXTRA_ID_TOKEN),
            intent.getStringExtra(LineLoginActivity.EXTRA_DISPLAY_NAME),
            intent.getStringExtra(LineLoginActivity.EXTRA_USER_ID)
        )
        return LineLoginResult(ErrorCode.SUCCESS, Activity.RESULT_OK, authData)
    }
}
