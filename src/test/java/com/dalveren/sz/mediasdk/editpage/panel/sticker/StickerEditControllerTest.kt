package com.dalveren.sz.mediasdk.editpage.panel.sticker

import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.dalveren.co.R
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.config.SSZMediaEditConfig
import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig
import com.dalveren.sz.mediasdk.editpage.EditSessionCache
import com.dalveren.sz.mediasdk.editpage.SSZEditPageViewModel
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageComposeEntity
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageMediaEntity
import com.dalveren.sz.mediasdk.sticker.StickerType
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditInfo
import com.dalveren.sz.mediasdk.ui.view.edit.tooltip.sticker.StickerMenuProvider
import com.dalveren.sz.mediasdk.ui.view.edit.tooltip.sticker.StickerTipController
import com.dalveren.videorecorder.videoengine.renderable.SSZCrossPlatformExtraInfo
import com.dalveren.videorecorder.videoengine.renderable.StickerRenderInfo
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A text the edit page's text editor confirms goes on the video and on the player; the range the
 * sticker-duration page hands back (as the compose view applies it) is kept within the video; one
 * deleted from its menu leaves them again.
 */
@RunWith(RobolectricTestRunner::class)
class StickerEditControllerTest {

    private lateinit var compose: SSZEditPageComposeEntity

    /** The edit page's sticker layer over a 10 s video, for a job of its own. */
    private fun stickerLayer(): StickerEditController {
        val general = SSZMediaGeneralConfig()
        general.businessId = "12"
        val edit = SSZMediaEditConfig()
        edit.postButtonTxt = "Next"
        val config = SSZMediaGlobalConfig.Builder().setGeneralConfig(general).setEditConfig(edit).build()
        val jobId = SSZMediaManager.getInstance().createMediaJob(config)
        val media = SSZEditPageMediaEntity()
        media.path = "clip.mp4"
        media.pictureType = "video/mp4"
        media.duration = 10_000
        media.videoStartTime = 0
        media.videoEndTime = 10_000
        compose = SSZEditPageComposeEntity()
        compose.setMedias(arrayListOf(media))
        EditSessionCache.getInstance().putComposeEntity(jobId, compose)

        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val layer = FrameLayout(page)
        page.setContentView(layer)
        val controller = StickerEditController(layer)
        controller.setPageViewModel(SSZEditPageViewModel("video_edit_page", config))
        return controller
    }

    /** The text editor confirms a new text; the framework lays it out a moment later. */
    private fun confirmText(controller: StickerEditController, words: String): TextEditInfo {
        val text = TextEditInfo(words, R.color.white, R.color.transparent, false, 24)
        controller.stickerViewModel.handleTextEdit(text, true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        return text
    }

    @Test
    fun aConfirmedTextGoesOnThePlayerAndItsTrimmedRangeStaysWithinTheVideo() {
        val controller = stickerLayer()
        val stickers = controller.stickerViewModel
        val text = confirmText(controller, "hello")

        assertTrue(controller.stickerInstance.stickers.contains(text))
        assertEquals(1, text.accumulate)
        val onPlayer = stickers.renderableMap[text.objectId]!!
        assertEquals(StickerRenderInfo.TYPE_TEXT, onPlayer.type)
        assertEquals("hello", onPlayer.extraInfo.text)
        val saved = compose.mediaRenderEntity.stickerCompressEntityList.single()
        assertSame(text, saved.stickerVm)
        assertEquals(1, compose.mediaRenderEntity.useTextState)

        // The duration page hands back a range reaching past both ends of the 10 s video.
        val trim = TrimVideoParams()
        trim.chooseLeftTime = -1_000
        trim.chooseRightTime = 15_000
        stickers.trimParamsMap[text] = trim
        SSZStickerViewModel.updateStickerRange(stickers, text, trim.chooseLeftTime, trim.chooseRightTime)
        stickers.applyTrimRange(saved, text, false, true)

        assertEquals(0L, saved.startTime)
        assertEquals(10_000L, saved.endTime)
        assertEquals(10_000L, stickers.getPlayDuration(text))
        assertFalse(onPlayer.extraInfo.hidden)
    }

    @Test
    fun aTextDeletedFromItsMenuLeavesTheVideoThePlayerAndTheSavedEdit() {
        val controller = stickerLayer()
        val text = confirmText(controller, "bye")
        val onPlayer = controller.stickerViewModel.renderableMap[text.objectId]!!

        // A tap on the text shows its frame and menu; the menu's second entry deletes it.
        controller.selectSticker(text)
        assertSame(text, controller.stickerEditFrame.curStickerVm)
        val delete = StickerMenuProvider.getInstance().getItems(StickerType.Text.code)[1]
        StickerTipController.ItemClickForwarder(controller.stickerMenu).onItemClick(delete, 1)

        assertFalse(controller.stickerInstance.stickers.contains(text))
        assertFalse(controller.stickerViewModel.renderableMap.containsKey(text.objectId))
        assertEquals(SSZCrossPlatformExtraInfo.ACTION_DELETE, onPlayer.extraInfo.actionType)
        assertTrue(compose.mediaRenderEntity.stickerCompressEntityList.isEmpty())
        assertNull(controller.stickerEditFrame.curStickerVm)
    }
}
