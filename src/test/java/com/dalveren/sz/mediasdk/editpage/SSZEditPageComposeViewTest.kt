package com.dalveren.sz.mediasdk.editpage

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.dalveren.co.R
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.config.SSZMediaEditConfig
import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageComposeEntity
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageMediaEntity
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditInfo
import com.dalveren.sz.mediasdk.ui.view.edit.duration.DurationTrimData
import com.dalveren.sz.mediasdk.ui.view.edit.duration.SSZMediaStickerTrimParam
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The sticker-duration page's result reaches the edit page's stickers through the compose view: the
 * returned sticker takes the place of the one on the video with its range, and playback shows it only
 * inside that range.
 */
@RunWith(RobolectricTestRunner::class)
class SSZEditPageComposeViewTest {

    @Test
    fun aStickerTrimmedOnTheDurationPageShowsOnlyInsideItsRange() {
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
        media.videoEndTime = 10_000
        val compose = SSZEditPageComposeEntity()
        compose.setMedias(arrayListOf(media))
        EditSessionCache.getInstance().putComposeEntity(jobId, compose)

        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val view = SSZEditPageComposeView(page, Robolectric.buildAttributeSet().build())
        page.setContentView(view)
        view.viewModel = ViewModelProvider(page, SSZEditPageViewModelFactory("video_library_page", config))
                .get(SSZEditPageViewModel::class.java)
        val controller = view.panelContainerView.stickerEditController
        val text = TextEditInfo("hello", R.color.white, R.color.transparent, false, 24)
        controller.stickerViewModel.handleTextEdit(text, true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

        // The duration page gives back its copy of the sticker with the span from 2 s to 6 s.
        val returned = TextEditInfo(text)
        val range = TrimVideoParams()
        range.chooseLeftTime = 2_000
        range.chooseRightTime = 6_000
        EditSessionCache.getInstance().durationTrimMsgMap[jobId] =
                DurationTrimData(jobId, listOf(SSZMediaStickerTrimParam(returned, range)), listOf(returned))
        view.handleActivityResult(107, Activity.RESULT_OK, Intent().putExtra("has_edit", true))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

        assertTrue(EditSessionCache.getInstance().durationTrimMsgMap.isEmpty())
        val onVideo = controller.stickerInstance.findSticker(text)
        assertSame(returned, onVideo)
        assertSame(range, controller.stickerViewModel.trimParamsMap[onVideo])
        val stickerView = onVideo.stickerView

        view.updateProgress(1_000, 10_000)
        assertEquals(View.INVISIBLE, stickerView.visibility)
        view.updateProgress(4_000, 10_000)
        assertEquals(View.VISIBLE, stickerView.visibility)
        view.updateProgress(7_000, 10_000)
        assertEquals(View.INVISIBLE, stickerView.visibility)
    }
}
