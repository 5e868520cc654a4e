package com.dalveren.pluginaccount.socialmedia.line

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.pluginaccount.PluginComponentHolder
import com.dalveren.plugins.accountfacade.errortracking.ErrorScenario
import com.dalveren.plugins.accountfacade.errortracking.ErrorStage
import com.dalveren.user.externalaccount.line.LineLoginService

/**
 * Starts the LINE login screen and finishes as soon as any result returns.
 */
class LineAuthProxyActivity : Activity() {

    val lineService: LineLoginService? = ServiceRouter.getService(LineLoginService::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both extras default to false, giving a plain first-time login.
        val isReAuth = intent.getBooleanExtra("isReAuth", false)
        // Each branch prepares the auth manager before fetching the intent, so the manager is
        // ready before the LINE screen opens.
        val intent: Intent? = when (intent.getBooleanExtra("isBotPrompt", false)) {
            true -> lineService?.let {
                trackAuthMode(isReAuth)
                it.getBotPromptLoginIntent()
            }
            false -> lineService?.let {
                trackAuthMode(isReAuth)
                it.getLoginIntent()
            }
        }
        // onActivityResult does not check this request code; every result is handled the same way.
        if (intent == null) {
            finish()
            return
        }
        startActivityForResult(intent, 1912)
    }

    /**
     * This method is called when an activity you launched exits, giving you the requestCode
     * you started it with, the resultCode it returned, and any additional data from it.
     * The <var>resultCode</var> will be [.RESULT_CANCELED] if the activity explicitly returned that,
     * didn't return any result, or crashed during its operation.
     *
     *
     * You will receive this call immediately before onResume() when your
     * activity is re-starting.
     *
     * @see .startActivityForResult
     * @see .createPendingResult
     * @see .setResult
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs for every result, including a cancel, before tracking and finishing.
        lineService?.let {
            it.onLoginResult()
        }
        PluginComponentHolder.userComponent.errorTracker()
                .track(ErrorScenario.CONNECT_TO_LINE, ErrorStage.LINE_SDK_CONNECT, null, "")
        finish()
    }

    companion object LineAuthHelper {
        /**
         * Re-auth and first login prepare the manager differently; callers here ignore the
         * returned string.
         */
        fun trackAuthMode(isReAuth: Boolean): String = when (isReAuth) {
            true -> {
                PluginComponentHolder.userComponent.lineAuthManager().prepareReAuth()
                ""
            }
            false -> {
                PluginComponentHolder.userComponent.lineAuthManager().prepareLogin()
                "YOUR_LINE_CHANNEL_ID"
            }
        }
    }
}
