package com.dalveren.app.ui.switchaccount

import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.ui.switchaccount.tracking.RemoveAccountPopupTrackingSession
import org.junit.Assert.assertEquals
import org.junit.Test

class RemoveAccountTrackingTest {

    private val sent = mutableListOf<Info>()
    private val tracker = object : TrackingV3Tracker("me") {
        override fun send(info: Info) {
            sent += info
        }
    }

    @Test
    fun popupViewAndConfirmNameTheAccountOnTheSwitchAccountPage() {
        val session = RemoveAccountPopupTrackingSession(tracker)
        session.trackView(42)
        session.trackConfirmClick(42)

        assertEquals(listOf("impression", "click"), sent.map { it.operation })
        sent.forEach {
            assertEquals("switch_account", it.pageType)
            assertEquals("remove_account_popup", it.pageSection)
        }
        assertEquals("confirm", sent[1].targetType)
        assertEquals(42, sent[1].data!!.asJsonObject["target_user_id"].asInt)
        assertEquals(42, sent[0].data!!.asJsonObject["viewed_objects"].asJsonArray[0].asJsonObject["target_user_id"].asInt)
    }
}
