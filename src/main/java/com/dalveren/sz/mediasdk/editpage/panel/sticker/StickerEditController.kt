package com.dalveren.sz.mediasdk.editpage.panel.sticker

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.dalveren.sz.mediasdk.data.AdaptRegion
import com.dalveren.sz.mediasdk.editpage.EditSessionCache
import com.dalveren.sz.mediasdk.editpage.SSZEditPageViewModel
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils
import com.dalveren.sz.mediasdk.mediautils.utils.log.Logger2
import com.dalveren.sz.mediasdk.sticker.StickerActions
import com.dalveren.sz.mediasdk.sticker.StickerHost
import com.dalveren.sz.mediasdk.sticker.StickerLayer
import com.dalveren.sz.mediasdk.sticker.StickerType
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.StickerPlugin
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.imageplugin.ImageStickerVm
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerIcon
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditInfo
import com.dalveren.sz.mediasdk.ui.view.edit.line.MediaPickEditLineView
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.SSZMediaStickerContainer
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerIconCache
import com.dalveren.sz.mediasdk.ui.view.edit.tooltip.sticker.StickerData
import com.dalveren.sz.mediasdk.ui.view.edit.tooltip.sticker.StickerSelectView
import com.dalveren.sz.mediasdk.ui.view.edit.tooltip.sticker.StickerTipController
import com.dalveren.sz.mediasdk.util.MediaConfigUtil
import com.dalveren.videorecorder.videoengine.renderable.CoordinateRenderAbleInfo
import com.dalveren.videorecorder.videoengine.renderable.SSZCrossPlatformExtraInfo
import java.io.Serializable
import java.util.concurrent.Executor

/**
 * The edit page's sticker layer (the older edit screen's StickerEditLayer): the centre lines and
 * the sticker container over the video, the frame and menu of the chosen sticker, the stickers
 * ([StickerInstance]) and their view model, whose render infos go to the page's player.
 */
class StickerEditController(val stickerLayer: FrameLayout) : StickerCallback {

    private val context: Context = stickerLayer.context

    val editLineView = MediaPickEditLineView(context, null)

    val stickerContainer = SSZMediaStickerContainer(context, null)

    val stickerEditFrame = StickerSelectView(context)

    val stickerMenu = StickerTipController(context)

    /** The drop target that deletes a dragged sticker; shown by the framework while one is dragged. */
    private val deleteArea = FrameLayout(context)

    val stickerInstance: StickerInstance

    val stickerViewModel: SSZStickerViewModel

    /** The page's playback is paused: stickers coming back into range keep their GIFs still. */
    var isPaused = false

    var adaptRegion: AdaptRegion? = null
    var regionWidth = 0
    var regionHeight = 0

    /** Where the video (and so the sticker container) lies inside the region, in px. */
    var containerLeftMargin = 0
    var containerTopMargin = 0
    var containerWidth = 0
    var containerHeight = 0

    /** Opens the page's text editor on a text sticker (the menu's edit entry); set by the panel container. */
    var onTextEditClick: ((TextEditInfo) -> Unit)? = null

    private var pageViewModel: SSZEditPageViewModel? = null

    private var imageStickerCount = 0
    private var textStickerCount = 0

    init {
        val matchParent = ViewGroup.LayoutParams.MATCH_PARENT
        stickerLayer.addView(editLineView, FrameLayout.LayoutParams(matchParent, matchParent))
        stickerLayer.addView(stickerContainer, FrameLayout.LayoutParams(matchParent, matchParent))
        deleteArea.addView(ImageView(context))
        deleteArea.visibility = View.GONE
        val deleteSize = ScreenUtils.dip2px(context, DELETE_AREA_DP)
        stickerLayer.addView(deleteArea, FrameLayout.LayoutParams(deleteSize, deleteSize,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        stickerEditFrame.visibility = View.GONE
        stickerContainer.addView(stickerEditFrame, RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        stickerMenu.setListener(MenuListener())
        stickerInstance = StickerInstance(context, Host())
        stickerViewModel = SSZStickerViewModel(this, stickerInstance)
        stickerInstance.addPlugin(stickerViewModel.textEditCache)
        stickerInstance.addPlugin(stickerViewModel.gifStickerCache)
    }

    /** The page's view model: its job is the stickers' job, its player shows them. */
    fun setPageViewModel(viewModel: SSZEditPageViewModel?) {
        pageViewModel = viewModel
        if (viewModel != null) {
            stickerViewModel.editPageId = viewModel.jobId
            stickerViewModel.pageSource = viewModel.subPageName
            stickerMenu.setPage(viewModel.jobId)
        }
    }

    override fun onRenderableChanged(renderable: CoordinateRenderAbleInfo?) {
        val viewModel = pageViewModel ?: return
        if (renderable != null) {
            viewModel.getPlayer()?.videoView?.setEffectInfo(renderable)
        } else {
            viewModel.updateAllEffect()
        }
    }

    /** Opens the sticker picker over the page (a FragmentActivity). */
    fun showStickerPanel() {
        val activity = context as? FragmentActivity ?: return
        stickerInstance.showStickerPanel(activity.supportFragmentManager, PICKER_TAG)
    }

    fun hideStickerPanel() {
        val activity = context as? FragmentActivity ?: return
        (activity.supportFragmentManager.findFragmentByTag(PICKER_TAG) as? DialogFragment)?.dismissAllowingStateLoss()
    }

    /** A sticker was tapped: its frame and menu show. */
    fun selectSticker(stickerVm: StickerVm) {
        stickerVm.stickerView?.isSelected = true
        stickerEditFrame.show(stickerVm)
        stickerMenu.show(stickerContainer, stickerVm, adaptRegion, PAGE_INDEX)
    }

    /** Takes the sticker off the video for good: from the stickers, the player and the saved state. */
    fun deleteSticker(stickerVm: StickerVm) {
        stickerInstance.removeSticker(stickerVm)
        stickerVm.stickerView?.let { stickerContainer.removeView(it) }
        onStickerDeleted(stickerVm)
    }

    /**
     * Puts a sticker on the player once (a sticker put back after its range was trimmed is
     * already there; an edited text goes again, its old saved entry giving way): its view is
     * captured and the view model adds it with its range; a text is drawn by the player from its
     * text.
     */
    private fun pushToPlayer(stickerVm: StickerVm) {
        val onPlayer = stickerViewModel.renderableMap[stickerVm.objectId]
        if (onPlayer != null) {
            if (stickerVm !is TextEditInfo || onPlayer.extraInfo?.text == stickerVm.text) {
                return
            }
            EditSessionCache.getInstance().getComposeEntity(stickerViewModel.editPageId)?.mediaRenderEntity
                ?.stickerCompressEntityList?.removeAll { it.stickerVm == stickerVm }
        }
        val entity = stickerViewModel.generateStickerPath(stickerVm, stickerVm !is TextEditInfo)
        if (stickerVm is TextEditInfo) {
            stickerViewModel.addStickerToPlayer(stickerVm, entity?.path ?: "")
        }
    }

    private fun onStickerDeleted(stickerVm: StickerVm) {
        stickerViewModel.reportStickerActions("delete", listOf(stickerVm))
        stickerViewModel.renderableMap.remove(stickerVm.objectId)?.let { renderable ->
            stickerViewModel.getOrCreateExtraInfo(renderable).actionType = SSZCrossPlatformExtraInfo.ACTION_DELETE
            onRenderableChanged(renderable)
        }
        stickerViewModel.trimParamsMap.remove(stickerVm)
        stickerViewModel.stickerCompressEntities.remove(stickerVm)
        EditSessionCache.getInstance().getComposeEntity(stickerViewModel.editPageId)?.mediaRenderEntity
            ?.stickerCompressEntityList?.removeAll { it.stickerVm == stickerVm }
        if (stickerEditFrame.curStickerVm == stickerVm) {
            stickerEditFrame.clear()
        }
    }

    private inner class MenuListener : StickerTipController.StickerTipListener {
        override fun onItemSelected(data: StickerData, pos: Int, sticker: StickerVm) {
            stickerMenu.dismiss()
            // Text stickers: 0 edit, 1 delete; the others have the edit entry only.
            if (sticker.type == StickerType.Text.code && data.position == 1) {
                deleteSticker(sticker)
            } else if (sticker is TextEditInfo) {
                onTextEditClick?.invoke(sticker)
            } else {
                Logger2.info(TAG, "sticker menu: edit ${sticker.objectId}")
            }
        }

        override fun onTipDismissed(sticker: StickerVm?) {
            stickerEditFrame.clear()
        }
    }

    /** What the sticker framework asks of the page. */
    private inner class Host : StickerHost {

        private val layer = Layer()

        override fun getContainer(): ViewGroup = this@StickerEditController.stickerLayer

        override fun getStickerLayer(): StickerLayer = layer

        override fun getExecutor(): Executor {
            stickerViewModel.ensureExecutor()
            return stickerViewModel.executor!!
        }

        override fun bindPlugin(plugin: StickerPlugin<*, *, *>, vm: StickerVm) {
            selectSticker(vm)
        }

        /** A sticker whose image has loaded goes on the player a moment later. */
        override fun bringToFront(vm: StickerVm) {
            vm.stickerView?.postDelayed({
                if (vm.stickerView?.isAttachedToWindow == true) {
                    pushToPlayer(vm)
                }
            }, 300)
        }

        /** While a sticker is held its view shows and the player's copy hides. */
        override fun setSelectedState(isSelected: Boolean, vm: StickerVm?) {
            stickerViewModel.isStickerTouchDown = isSelected
            if (vm != null) {
                stickerViewModel.changeStickerVisibleState(vm, isSelected)
            }
        }

        override fun getStickerCount(): Int = StickerActions.getMaxStickerCount(this)

        /** The job's sticker list: fetched once (blocking), else the one saved before. */
        override fun getStickerIcons(): List<StickerIcon> {
            val stickerItems = stickerViewModel.stickerItems
            if (stickerItems.isEmpty()) {
                val jobId = stickerViewModel.editPageId
                val config = MediaConfigUtil.getEditConfig(jobId)
                val icons = stickerViewModel.fetchIconList(config.stickerConfigUrl)
                val savedIcons = StickerIconCache.getInstance().loadCachedIcons(jobId, config.stickerConfigUrl)
                if (icons.isNotEmpty()) {
                    val stickerIcons = ArrayList<StickerIcon>()
                    for (icon in icons) {
                        val stickerIcon = StickerIcon()
                        stickerIcon.stickerType = if ("2" == icon.type) StickerType.Gif else StickerType.Image
                        stickerIcon.imageId = icon.id
                        stickerIcon.stickIconUrl = config.stickerIconUrl + "/" + icon.url
                        stickerIcons.add(stickerIcon)
                    }
                    StickerIconCache.getInstance().evictStaleIcons(savedIcons, stickerIcons)
                    StickerIconCache.getInstance().saveIcons(jobId, config.stickerConfigUrl, stickerIcons)
                    stickerItems.addAll(stickerIcons)
                } else if (savedIcons != null) {
                    stickerItems.addAll(savedIcons)
                }
            }
            return stickerItems
        }

        /** The picker closed: the page takes its menus (and playback) back. */
        override fun onResumeHost() {
            pageViewModel?.hideShowingPanel()
        }

        override fun onPauseHost() = StickerActions.onPause(this)

        override fun onDestroyHost() = StickerActions.releaseResources(this)

        override fun clearAllStickers() = StickerActions.clearStickers(this)

        override fun applyStickerFilter(rawKeyword: String?, lastPosition: Int) =
            StickerActions.selectSticker(this, rawKeyword, lastPosition)

        override fun refreshStickers() = StickerActions.refreshLayout(this)

        override fun attachTo(context: Context?) = StickerActions.attachContext(this, context)

        override fun showPicker() = StickerActions.hideStickerPicker(this)

        override fun attachPlugin(plugin: StickerPlugin<*, *, *>, vm: StickerVm) = StickerActions.loadStickerPack(this, plugin.name)

        override fun openEditor(context: Context?, requestCode: Int, result: Serializable?) =
            StickerActions.openStickerEditor(this, context, requestCode, result)

        override fun openGallery(context: Context?, bizCode: Int) = StickerActions.openStickerGallery(this, context, bizCode)

        override fun selectItem(downloadId: String, stickerId: Int) = StickerActions.deselectSticker(this, downloadId, stickerId)

        override fun finishEditing() = StickerActions.stopCapture(this)

        override fun resetState() = StickerActions.startCapture(this)

        override fun reportTrack(eventName: String?) = StickerActions.trackEvent(this, eventName)

        override fun logEvent(message: String?) = StickerActions.setSearchKeyword(this, message)

        override fun reportError(message: String?) = StickerActions.trackEvent(this, message)
    }

    /** Where the framework puts the sticker views: the sticker container over the video. */
    private inner class Layer : StickerLayer {

        /** Texts and the other stickers are numbered apart, as they are stacked. */
        override fun addStickerVm(vm: StickerVm, ordinal: Int) {
            if (vm.needAccumulate) {
                vm.accumulate = if (vm.type == StickerType.Text.code) ++textStickerCount else ++imageStickerCount
                stickerViewModel.reportStickerAccumulate(true, vm)
            }
        }

        override fun addStickerView(targetView: View) {
            stickerContainer.addView(targetView, RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        /** The view leaves the container; a removal for good (bringToFront) is a delete. */
        override fun placeSticker(view: View, vm: StickerVm, bringToFront: Boolean) {
            stickerContainer.removeView(view)
            if (bringToFront) {
                onStickerDeleted(vm)
            }
        }

        /** A moved, scaled or turned sticker is shown by the player at its new place. */
        override fun refreshSticker(vm: StickerVm) {
            if (!stickerViewModel.isStickerTouchDown) {
                stickerViewModel.changeStickerVisibleState(vm, false)
            }
        }

        /** A text or GIF sticker goes on the player once laid out; an image waits for its image. */
        override fun onStickerPlaced(vm: StickerVm) {
            if (vm !is ImageStickerVm) {
                pushToPlayer(vm)
            }
            if (stickerEditFrame.curStickerVm == vm) {
                stickerEditFrame.show(vm)
            }
        }

        override fun setCenterHorizontal(enabled: Boolean) {
            editLineView.setTopLineVisible(enabled)
        }

        override fun setCenterVertical(visible: Boolean) {
            editLineView.setBottomLineVisible(visible)
        }

        /** While a sticker is dragged it may leave the video's bounds; the lines go when it stops. */
        override fun setBorderVisible(visible: Boolean) {
            stickerLayer.clipChildren = !visible
            if (!visible) {
                editLineView.setTopLineVisible(false)
                editLineView.setBottomLineVisible(false)
            }
        }

        override fun clearSelection() {
            stickerEditFrame.clear()
        }

        override fun getDeleteButton(): View = stickerLayer

        override fun getContentContainer(): ViewGroup = deleteArea

        override fun getContainer(): ViewGroup = stickerContainer

        override fun getLocation(): IntArray = editLineView.centerLocation
    }

    companion object {
        private const val TAG = "StickerEditController"

        /** The page edits its media as one entry, reported as entry 1. */
        private const val PAGE_INDEX = 1

        private const val DELETE_AREA_DP = 64f

        /** The tag the framework shows its sticker picker under. */
        private const val PICKER_TAG = "StickerEditorDialogFragment"
    }
}
