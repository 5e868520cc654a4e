package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.ixtefen.android.appkit.tools.ResourceHelper
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SAChatMessageRecord
import com.dalveren.co.R
import com.dalveren.protocol.shop.ChatNotificationInfo
import com.dalveren.protocol.shop.ChatNotificationType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationMessageParserTest {

    /** A buyer muted the shop's broadcasts: the row tells until when, not the plain notification text. */
    @Test
    fun aBlockAdsNotificationShowsUntilWhenTheChatIsMuted() {
        val info = ChatNotificationInfo.Builder()
            .notification_type(ChatNotificationType.NOTI_TYPE_BLOCK_ADS)
            .block_ads_expiration(1767225600)
            .notification_for_receiver("El comprador silenció los anuncios")
            .build()
        val record = SAChatMessageRecord().apply {
            type = 9
            content = info.toByteArray()
            setReceiver(true)
        }

        val cell = NotificationMessageParser().parse(record)

        val mutedUntil = ResourceHelper.string(R.string.sp_chat_broadcast_muted_until, BBTimeHelper.formatTime(1767225600, "CO"))
        assertEquals(mutedUntil, cell.text)
        assertEquals(mutedUntil, cell.hintText)
    }
}
