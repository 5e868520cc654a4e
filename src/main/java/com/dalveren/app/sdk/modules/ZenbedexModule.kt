/*
 * Supplies the SDK's black box value by fetching a token from the injected service. The token is
 * logged with the caller's debug trigger name under the module's logger tag and then returned
 * unchanged.
 */
package com.dalveren.app.sdk.modules

import com.dalveren.addon.zenbedex.ZenbedexService
import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLoggerTagLogger
import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.ShopeeFZLoggerTag
import com.dalveren.sdk.modules.app.zenbedex.BlackBoxProvider

class ZenbedexModule(private val zenbedexProvider: ZenbedexService) : BlackBoxProvider {

    override fun getBlackBox(debugTriggerName: String): String? {
        val blackBoxToken = zenbedexProvider.getToken()
        FzLoggerTagLogger.log(ShopeeFZLoggerTag.ZENBEDEX, blackBoxToken, debugTriggerName)
        return blackBoxToken
    }
}
