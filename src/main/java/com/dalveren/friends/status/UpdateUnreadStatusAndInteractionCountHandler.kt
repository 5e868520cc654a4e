package com.dalveren.friends.status

import com.dalveren.friends.FriendsModule
import com.dalveren.sz.bizcommon.logger.BizLogger
import org.androidannotations.api.BackgroundExecutor

/**
 * Fetches the unread friend status and interaction counts from the server and stores them, with
 * the time of the newest one, for the chat tab's red dot.
 */
class UpdateUnreadStatusAndInteractionCountHandler {
    fun execute(resetUnreadStatus: Boolean, resetUnreadInteraction: Boolean) {
        val module = FriendsModule.getInstance() ?: return
        BackgroundExecutor.execute {
            try {
                if (resetUnreadStatus) {
                    module.getUnreadStatusCountApi()?.takeIf { it.isSuccess }?.data?.let {
                        module.setUnreadStatusCountPref(it.total ?: 0)
                        it.lastUpdateTime?.let(module::setFriendsStatusLastUpdatedTimestampPref)
                        if ((it.total ?: 0) > 0) module.setStatusChatTabSeenPref(false)
                    }
                }
                if (resetUnreadInteraction) {
                    module.getUnreadInteractionCountApi()?.takeIf { it.isSuccess }?.data?.let {
                        module.setUnreadInteractionsCountPref(it.total ?: 0)
                        it.lastUpdateTime?.let(module::setFriendsStatusInteractionLastUpdatedTimestampPref)
                    }
                }
            } catch (e: Exception) {
                BizLogger.logException(e, "UpdateUnreadStatusAndInteractionCountHandler")
            }
        }
    }
}
