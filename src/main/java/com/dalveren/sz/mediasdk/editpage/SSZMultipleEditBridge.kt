package com.dalveren.sz.mediasdk.editpage

import android.content.Intent
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig
import com.dalveren.sz.mediasdk.constant.SSZMediaConst
import com.dalveren.sz.mediasdk.editpage.base.BaseEditPageActivity
import com.dalveren.sz.mediasdk.editpage.menu.MenuCallback
import com.dalveren.sz.mediasdk.editpage.panel.PanelCallback
import com.dalveren.sz.mediasdk.effects.multiple.SSZMultipleEffectActivity
import com.dalveren.sz.mediasdk.mediautils.utils.log.Logger2
import com.dalveren.sz.sszplayer.SSZBusinessVideoPlayer

/**
 * Carries out the edit page's actions: the menu's taps (the menu callback's codes) and the page's
 * own actions, 10 next (export the video) and 11 close. It sets itself as the compose view's menu
 * and panel callback. The menus that show a panel (text 5, music 6, voice effect 9, volume 12) have
 * done so through the view model before the tap reaches here; while a panel is over the video the
 * video waits.
 */
class SSZMultipleEditBridge(
    private val composeView: SSZEditPageComposeView,
    private val viewModel: SSZEditPageViewModel,
    private val videoPlayer: SSZBusinessVideoPlayer?,
    private val globalConfig: SSZMediaGlobalConfig?,
    private val host: EditPageHost
) : MenuCallback, PanelCallback {

    init {
        composeView.menuCallback = this
        composeView.panelCallback = this
    }

    /** The stickers' GIFs follow the video: they stop while it waits. */
    override fun onPanelShow(type: Int) {
        viewModel.handlePause()
        composeView.panelContainerView.stickerEditController.isPaused = true
    }

    override fun onPanelHide(type: Int) {
        viewModel.handleStart()
        composeView.panelContainerView.stickerEditController.isPaused = false
    }

    override fun onMenuClick(code: Int) {
        handleAction(code)
    }

    fun handleAction(action: Int) {
        Logger2.log(TAG, "handleAction : action = $action")
        when (action) {
            // the view model has switched the sound; the player follows (0 while muted)
            1 -> videoPlayer?.setTrackVolume("TRACK_VIDEO", viewModel.getOriginalVolume() / 100.0f)
            4 -> viewModel.showStickerPanel()
            8 -> openEffectPage()
            10 -> {
                viewModel.reportEditUpload()
                viewModel.doCompress()
            }
            11 -> {
                composeView.closePage()
                (host.getActivity() as? BaseEditPageActivity)?.closePage()
            }
        }
    }

    /** The transition-effects page, for this job; its result (109) comes back to the compose view. */
    private fun openEffectPage() {
        val activity = host.getActivity()
        val intent = Intent(activity, SSZMultipleEffectActivity::class.java)
            .putExtra("global_config", globalConfig)
            .putExtra("pre_sub_page_name", "video_edit_page")
        activity.startActivityForResult(intent, SSZMediaConst.EFFECT_REQUEST_CODE)
    }

    companion object {
        private const val TAG = "SSZMultipleEditBridge"
    }
}
