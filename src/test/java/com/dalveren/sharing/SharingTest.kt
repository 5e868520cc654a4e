package com.dalveren.sharing

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import com.dalveren.sharing.model.ShareResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SharingTest {

    private val sharing = Sharing(FileDownloadConfig("/tmp/share", "com.dalveren.co.fileprovider"))

    @Test
    fun sharesJsonToTheAppOfItsIdOrTellsWhyNot() = runBlocking {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        assertEquals(ShareResult.success(), sharing.shareJsonString(activity, "copyLink", """{"url":"https://shop.example/i/1"}"""))
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("https://shop.example/i/1", clipboard.primaryClip!!.getItemAt(0).text.toString())

        assertEquals(ShareResult.UNSUPPORTED, sharing.shareJsonString(activity, "carrierPigeon", "{}").errorCode)
        assertEquals(ShareResult.UNAVAILABLE, sharing.shareJsonString(activity, "telegram", """{"text":"hi"}""").errorCode)
        assertEquals(ShareResult.INVALID_DATA, sharing.shareJsonString(activity, "copyInfo", """{"text":""}""").errorCode)
        assertEquals(ShareResult.ERROR, sharing.shareJsonString(activity, "copyInfo", "{not json").errorCode)
    }

    /** A mail with text and an image that has neither address nor data opens without an attachment. */
    @Test
    fun mailWithTextAndAnEmptyImageIsShared() = runBlocking {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        assertEquals(ShareResult.success(), sharing.shareJsonString(activity, "email", """{"title":"Pedido 1","content":"Hola","image":{}}"""))
    }
}
