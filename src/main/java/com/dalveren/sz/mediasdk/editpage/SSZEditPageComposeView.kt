/*
 * Hosts the video edit page: it inflates a layout with a menu container, an edit panel container,
 * a progress bar and a player frame, and passes the view model and callbacks on to the two
 * containers whenever they are set. Results from child screens come back through
 * handleActivityResult, which refreshes the view model. For sticker trims it also rebuilds the
 * sticker registry and the trimParamsMap that updateProgress reads on each playback tick to show
 * or hide sticker views. applyAdaptRegion and updateLayoutSize size the player, the bottom bar,
 * the top menus and the sticker container from an AdaptRegion. updateLayoutSize also stores the
 * fitted geometry in the shared edit session cache under the sticker view model's page id.
 */
package com.dalveren.sz.mediasdk.editpage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.gson.JsonObject
import com.dalveren.co.R
import com.dalveren.sz.mediasdk.bgm.trim.BGMVoiceCutView
import com.dalveren.sz.mediasdk.data.AdaptRegion
import com.dalveren.sz.mediasdk.data.MusicInfo
import com.dalveren.sz.mediasdk.editpage.EditSessionCache as EditPageDataHolder
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageComposeEntity
import com.dalveren.sz.mediasdk.editpage.menu.MenuCallback
import com.dalveren.sz.mediasdk.editpage.menu.SSZSMenuContainerView
import com.dalveren.sz.mediasdk.editpage.panel.PanelCallback
import com.dalveren.sz.mediasdk.editpage.panel.SSZEditPanelContainerView
import com.dalveren.sz.mediasdk.editpage.panel.sticker.SSZStickerViewModel
import com.dalveren.sz.mediasdk.editpage.panel.sticker.StickerEditController
import com.dalveren.sz.mediasdk.mediautils.utils.log.Logger2
import com.dalveren.sz.mediasdk.sticker.StickerType
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditInfo
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaRenderEntity
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickLayerMsg
import com.dalveren.sz.mediasdk.ui.view.edit.duration.DurationTrimData as StickerTrimMessage
import com.dalveren.sz.mediasdk.ui.view.edit.gif.SSZMediaGifImageView
import com.dalveren.sz.mediasdk.ui.view.edit.line.MediaPickEditLineView
import com.dalveren.sz.mediasdk.util.track.BiTrackHolder

/**
 * Has only the two-argument constructor that layout inflation uses, so creating it from code also
 * needs an AttributeSet.
 */
class SSZEditPageComposeView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    /**
     * Setting a view model hands it to both containers and reports page entry with true. Setting
     * null passes null to both containers and skips the report.
     */
    var viewModel: SSZEditPageViewModel? = null
        set(value) {
            field = value
            this.menuContainer.setViewModel(value)
            this.editPanelContainer.setViewModel(value)
            value?.reportEnterVideoEditPage(true)
        }

    /**
     * Forwarded straight to the panel container; the field only lets the getter return the last
     * value set.
     */
    var panelCallback: PanelCallback? = null
        set(value) {
            field = value
            this.editPanelContainer.setPanelCallback(value)
        }

    /**
     * Forwarded to the menu container's callback; the field only lets the getter return the last
     * value set.
     */
    var menuCallback: MenuCallback? = null
        set(value) {
            field = value
            this.menuContainer.callback = value
        }

    /**
     * Assigned in init from the inflated layout. requireViewById throws if an id is missing, so
     * construction fails instead of leaving these unset.
     */
    private val menuContainer: SSZSMenuContainerView
    private val editPanelContainer: SSZEditPanelContainerView

    /** The panel container, for the page: it releases the panels when it goes. */
    val panelContainerView: SSZEditPanelContainerView
        get() = editPanelContainer
    /**
     * Changed only by showProgress and hideProgress.
     */
    private val progressLayout: LinearLayout
    /**
     * Public player frame whose layout params applyAdaptRegion replaces when the region has a
     * positive height.
     */
    val videoContainer: FrameLayout

    init {
        // Inflated with attachToRoot true, so the layout's views become children of this
        // FrameLayout and the lookups below can find them.
        LayoutInflater.from(context)
                .inflate(R.layout.media_sdk_edit_page_compose_view, this, true)
        this.menuContainer = requireViewById<SSZSMenuContainerView>(R.id.menu_container)
        this.editPanelContainer = requireViewById<SSZEditPanelContainerView>(R.id.edit_panel_container)
        this.progressLayout = requireViewById<LinearLayout>(R.id.ll_progress_layout)
        this.videoContainer = requireViewById<FrameLayout>(R.id.player_container)
    }

    /**
     * Only dismisses the sticker menu if it is showing; panels and sticker state are left as they
     * are.
     */
    fun closePage() {
        val stickerEditController: StickerEditController = editPanelContainer.stickerEditController
        Logger2.log("SSZStickerEditView", "closePage")
        if (stickerEditController.stickerMenu.isShowing()) {
            stickerEditController.stickerMenu.dismiss()
        }
    }

    /**
     * Always resets the snapshot first and always reports re-entry and menu impression at the end,
     * whatever the result. The per-request work runs only when the result is RESULT_OK and the
     * intent is non-null.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        viewModel?.resetSnapshot()
        if (resultCode == Activity.RESULT_OK && data != null) {
            // has_edit defaults to false, so a result without it skips every branch that checks
            // isEdit. The music branch does not check it.
            val isEdit = data.getBooleanExtra("has_edit", false)
            when (requestCode) {
                // After an edit, refreshes the trim and then sends one init payload for each
                // registered sticker; a null or empty sticker list sends nothing.
                102 -> {
                    if (isEdit) {
                        viewModel?.updateTrim()
                        val stickerViewModel: SSZStickerViewModel = editPanelContainer.stickerEditController.stickerViewModel
                        stickerViewModel.apply {
                            val stickerList = stickerInstance.getStickers()
                            if (stickerList != null && !stickerList.isEmpty()) {
                                for (stickerVm in stickerList) {
                                    // Both objects are built fresh for each sticker and only one
                                    // receives properties: text stickers fill textParams, all
                                    // others fill stickerParams, and the other object is passed on
                                    // empty.
                                    val textParams = JsonObject()
                                    val stickerParams = JsonObject()
                                    // The text branch needs both the Text type code and a
                                    // TextEditInfo instance; any other sticker is reported by id.
                                    // Move, rotate and resize times are always sent as 0 here.
                                    if (stickerVm.getType() == StickerType.Text.code && stickerVm is TextEditInfo) {
                                        textParams.addProperty("text_content", stickerVm.getText())
                                        textParams.addProperty("move_time", 0)
                                        textParams.addProperty("rotate_time", 0)
                                        textParams.addProperty("resize_time", 0)
                                        textParams.addProperty("duration", getPlayDuration(stickerVm))
                                        textParams.addProperty("text_accumulate", stickerVm.accumulate)
                                        textParams.addProperty("in_video", isStickerInVideo(stickerVm))
                                    } else {
                                        stickerParams.addProperty("sticker_id", stickerVm.id)
                                        stickerParams.addProperty("move_time", 0)
                                        stickerParams.addProperty("rotate_time", 0)
                                        stickerParams.addProperty("resize_time", 0)
                                        stickerParams.addProperty("duration", getPlayDuration(stickerVm))
                                        stickerParams.addProperty("sticker_accumulate", stickerVm.accumulate)
                                        stickerParams.addProperty("in_video", isStickerInVideo(stickerVm))
                                    }
                                    BiTrackHolder.instance.reportInitPayload(editPageId, textParams, "video", sourceType, stickerParams)
                                }
                            }
                        }
                    }
                }
                // The first argument is whether music_info is present, so a result without it
                // passes false together with a null MusicInfo. The trim flag defaults to false.
                111 ->
                    viewModel?.musicSelected(
                            data.getParcelableExtra<MusicInfo?>("music_info") != null,
                            data.getParcelableExtra("music_info"),
                            data.getBooleanExtra("music_trim", false),
                            true
                    )
                // Applies a duration trim only when has_edit is set and a view model exists.
                107 -> {
                    if (isEdit) {
                        val pageViewModel = viewModel
                        if (pageViewModel != null) {
                            val jobId = pageViewModel.jobId
                            val dataHolder = EditPageDataHolder.getInstance()
                            // Takes this job's trim message and then clears the whole map, so
                            // entries stored under other job ids are dropped too.
                            val trimMessage: StickerTrimMessage? = dataHolder.durationTrimMsgMap[jobId]
                            dataHolder.durationTrimMsgMap.clear()
                            if (trimMessage != null) {
                                // Effects are refreshed only when a message was found for this
                                // job; without one, nothing else in this branch runs.
                                viewModel?.updateAllEffect()
                                val stickerViewModel: SSZStickerViewModel = editPanelContainer.stickerEditController.stickerViewModel
                                val trimmedStickers = trimMessage.stickerVms
                                // Cleared before refilling, so a sticker missing from trimParams
                                // ends up with no entry, and updateProgress then treats it as in
                                // range at every position.
                                stickerViewModel.trimParamsMap.clear()
                                if (trimmedStickers != null && !trimmedStickers.isEmpty()) {
                                    stickerViewModel.isStickerChanged = true
                                    // Re-register each trimmed sticker, keeping the counters of the existing one
                                    for (stickerVm in trimmedStickers) {
                                        // Each trimmed sticker hides its control frame and copies
                                        // the resize, move and rotate counters of the copy already
                                        // registered under findSticker before it replaces that
                                        // copy.
                                        stickerVm.controlVisibile = false
                                        val existingSticker: StickerVm? = stickerViewModel.stickerInstance.findSticker(stickerVm)
                                        if (existingSticker != null) {
                                            stickerVm.resizeTime = existingSticker.resizeTime
                                            stickerVm.moveTime = existingSticker.moveTime
                                            stickerVm.rotateTime = existingSticker.rotateTime
                                        }
                                        stickerVm.needAccumulate = false
                                        stickerViewModel.stickerInstance.removeSticker(stickerVm)
                                        stickerViewModel.stickerInstance.addSticker(stickerVm)
                                    }
                                }
                                // The render entity may be absent. In that case ranges are still
                                // set, but applyTrimRange is skipped for every sticker.
                                val composeEntity: SSZEditPageComposeEntity? =
                                        EditPageDataHolder.getInstance().getComposeEntity(stickerViewModel.editPageId)
                                val mediaRenderEntity: MediaRenderEntity? = composeEntity?.getMediaRenderEntity()
                                val trimParamList = trimMessage.trimParams
                                if (trimParamList != null) {
                                    for (trimParam in trimParamList) {
                                        val trimVideoParams: TrimVideoParams? = trimParam.getTrimVideoParams()
                                        // Look up the registered instance. trimParamsMap is keyed
                                        // by it, and updateProgress reads that map using the
                                        // instances from getStickers.
                                        val sticker: StickerVm? = stickerViewModel.stickerInstance.findSticker(trimParam.getStickerVm())
                                        // Trim entries whose sticker is not registered are skipped
                                        // completely.
                                        if (sticker != null) {
                                            // With trim params, the range is the chosen left and
                                            // right times and the params go into trimParamsMap.
                                            // Without them, the range is 0 to getVideoDuration and
                                            // nothing is stored, so the sticker is never hidden by
                                            // position.
                                            if (trimVideoParams != null) {
                                                stickerViewModel.trimParamsMap[sticker] = trimVideoParams
                                                SSZStickerViewModel.updateStickerRange(stickerViewModel, sticker,
                                                        trimVideoParams.getChooseLeftTime(),
                                                        trimVideoParams.getChooseRightTime())
                                            } else {
                                                SSZStickerViewModel.updateStickerRange(stickerViewModel, sticker,
                                                        0L, stickerViewModel.getVideoDuration())
                                            }
                                            if (mediaRenderEntity != null) {
                                                for (compressEntity in mediaRenderEntity.getStickerCompressEntityList()) {
                                                    // Matched by equals. Only the first matching
                                                    // compress entity gets the range, because the loop
                                                    // breaks after it.
                                                    if (sticker == compressEntity.getStickerVm()) {
                                                        stickerViewModel.applyTrimRange(compressEntity, sticker, false, true)
                                                        break
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // This branch and the two below only call their view model refresh when has_edit
                // was true.
                106 -> {
                    if (isEdit) {
                        viewModel?.updateMagic()
                    }
                }
                109 -> {
                    if (isEdit) {
                        viewModel?.updateTransitionEffect()
                    }
                }
                108 -> {
                    if (isEdit) {
                        viewModel?.updateVoiceOver()
                    }
                }
            }
        }
        viewModel?.reportEnterVideoEditPage(false)
        viewModel?.reportMenuImpression()
    }

    /**
     * Called with the playback position. It drives both the voice cut view's progress and the
     * visibility of each sticker.
     */
    fun updateProgress(current: Long, totalDuration: Long) {
        val voiceCutView: BGMVoiceCutView? = editPanelContainer.bgmVoiceCutView
        if (voiceCutView != null && voiceCutView.visibility == VISIBLE) {
            // Progress is the position as a fraction of the total, for example 2500 of 10000 gives
            // 0.25. Only when the position equals the total exactly does the view also release its
            // audio.
            voiceCutView.updateProgress(current.toFloat() / totalDuration)
            if (current == totalDuration) {
                voiceCutView.releaseAudio()
            }
        }
        val stickerEditController: StickerEditController = editPanelContainer.stickerEditController
        val stickers = stickerEditController.stickerInstance.getStickers()
        if (stickers != null) {
            for (stickerVm in stickers) {
                val stickerViewModel: SSZStickerViewModel = stickerEditController.stickerViewModel
                val trimParams: TrimVideoParams? = stickerViewModel.trimParamsMap[stickerVm]
                // Starts VISIBLE and drops to INVISIBLE only when out of range. Example: with a
                // chosen range of 1000 to 4000, positions 1000 and 4000 are in range (both ends
                // count), while 999 and 4001 are not. A sticker with no trimParams entry is always
                // in range.
                var visibility = VISIBLE
                // A sticker is only shown while the playback position is inside its trimmed range
                val inRange = !(trimParams != null &&
                        (current < trimParams.getChooseLeftTime() || current > trimParams.getChooseRightTime()))
                val stickerView: View? = stickerVm.getStickerView()
                // Stickers with no view, or whose hasInit is false, are left untouched.
                if (stickerView != null && stickerVm.hasInit) {
                    if (!inRange) {
                        visibility = INVISIBLE
                        // If the sticker leaving its range is the one currently framed for
                        // editing, the frame goes GONE and the sticker menu is dismissed, so the
                        // controls do not stay on a hidden sticker.
                        if (stickerEditController.stickerEditFrame.visibility == VISIBLE &&
                                stickerVm === stickerEditController.stickerEditFrame.getCurStickerVm()) {
                            stickerEditController.stickerEditFrame.visibility = GONE
                            stickerEditController.stickerMenu.dismiss()
                        }
                    }
                    // A GIF is restarted only if playback is not paused, it is not already
                    // playing, and it is visible both now and on the view. The view's visibility
                    // is read before this call's assignment below, so it reflects the previous
                    // call.
                    if (StickerType.Gif.code == stickerVm.getType()) {
                        val gifView: SSZMediaGifImageView? = stickerView.findViewById(R.id.gif_image_view)
                        if (gifView != null && !stickerEditController.isPaused && stickerView.visibility == VISIBLE &&
                                visibility == VISIBLE && !gifView.isGifPlaying()) {
                            gifView.startGif()
                        }
                    }
                    stickerView.visibility = visibility
                }
            }
        }
    }

    /**
     * Passes the registered stickers, which may be null, to the view model together with the
     * action type.
     */
    fun reportStickers(actionType: String) {
        Logger2.log("SSZEditPanelContainerView", "reportStickers: actionType = $actionType")
        val stickerEditController: StickerEditController = editPanelContainer.stickerEditController
        stickerEditController.stickerViewModel.reportStickerActions(actionType, stickerEditController.stickerInstance.getStickers())
    }

    /**
     * The player frame is resized only for a positive UI height. It gets new params of the UI
     * width and height, centred horizontally.
     */
    fun applyAdaptRegion(adaptRegion: AdaptRegion) {
        if (adaptRegion.getUiHeight() > 0) {
            this.videoContainer.layoutParams = FrameLayout.LayoutParams(adaptRegion.getUiWidth(), adaptRegion.getUiHeight())
            val alignLp = videoContainer.layoutParams
            (alignLp as FrameLayout.LayoutParams).gravity = Gravity.CENTER_HORIZONTAL
        }

        // With isUseFunctionBottom, the bottom view height changes only if the bottom menu has
        // children; otherwise it is always set.
        val bottomLp = menuContainer.getBottomView().layoutParams as ConstraintLayout.LayoutParams
        if (adaptRegion.isUseFunctionBottom()) {
            if (menuContainer.getBottomMenu().childCount > 0) {
                bottomLp.height = adaptRegion.getFunctionBottomHeight()
            }
        } else {
            bottomLp.height = adaptRegion.getFunctionBottomHeight()
        }
        // Assigning the mutated params back makes the view request a new layout, which changing
        // the fields alone would not do.
        menuContainer.getBottomView().layoutParams = bottomLp
        // The top margin goes to the close button, to the music menu if it exists, and to the
        // top-right menu if it has children. A margin of 0 or less leaves all of them unchanged.
        if (adaptRegion.getMarginTop() > 0) {
            var topLeftLp = menuContainer.getIvClose().layoutParams
            (topLeftLp as ConstraintLayout.LayoutParams).topMargin = adaptRegion.getMarginTop()
            menuContainer.getIvClose().layoutParams = topLeftLp

            val musicMenu = menuContainer.musicMenu
            if (musicMenu != null) {
                var topCenterLp = musicMenu.layoutParams
                (topCenterLp as ConstraintLayout.LayoutParams).topMargin = adaptRegion.getMarginTop()
                musicMenu.layoutParams = topCenterLp
            }

            if (menuContainer.getTopRightMenu().childCount > 0) {
                var topRightLp = menuContainer.getTopRightMenu().layoutParams
                (topRightLp as ConstraintLayout.LayoutParams).topMargin = adaptRegion.getMarginTop()
                menuContainer.getTopRightMenu().layoutParams = topRightLp
            }
        }
    }

    /**
     * width and height are the video's size. The video is fitted into the adapt region and the
     * result is stored in the sticker controller and the session cache. Without a region, the
     * method only stores the null region and logs.
     */
    fun updateLayoutSize(width: Int, height: Int) {
        val uiChosenVideoWidth: Int
        val uiChosenVideoHeight: Int
        val stickerEditController: StickerEditController = editPanelContainer.stickerEditController
        val adaptRegion: AdaptRegion? = editPanelContainer.viewModel?.getAdaptRegion()
        stickerEditController.adaptRegion = adaptRegion
        if (adaptRegion != null) {
            stickerEditController.regionWidth = adaptRegion.getUiWidth()
            stickerEditController.regionHeight = adaptRegion.getUiHeight()
            // Fit the video's aspect ratio inside the UI region and center it
            val videoRatio = width * 1.0f / height
            val topMargin: Int
            val leftMargin: Int
            if (videoRatio > adaptRegion.getUiWidth() * 1.0f / adaptRegion.getUiHeight()) {
                uiChosenVideoWidth = adaptRegion.getUiWidth()
                // Float results are truncated by toInt. For example, a 1920x1080 video in that
                // same region gets width 1080, height 607, and top margin (1440-607)/2 = 416.
                uiChosenVideoHeight = (uiChosenVideoWidth / videoRatio).toInt()
                topMargin = (adaptRegion.getUiHeight() - uiChosenVideoHeight) / 2
                leftMargin = 0
            } else {
                uiChosenVideoHeight = adaptRegion.getUiHeight()
                uiChosenVideoWidth = (uiChosenVideoHeight * videoRatio).toInt()
                leftMargin = (adaptRegion.getUiWidth() - uiChosenVideoWidth) / 2
                topMargin = 0
            }
            // The sticker container gets the fitted box and its margins, and the controller keeps
            // the same four numbers for later use.
            val containerLp = stickerEditController.stickerContainer.layoutParams as FrameLayout.LayoutParams
            containerLp.width = uiChosenVideoWidth
            containerLp.height = uiChosenVideoHeight
            containerLp.leftMargin = leftMargin
            containerLp.topMargin = topMargin
            stickerEditController.containerLeftMargin = leftMargin
            stickerEditController.containerTopMargin = topMargin
            stickerEditController.containerWidth = uiChosenVideoWidth
            stickerEditController.containerHeight = uiChosenVideoHeight
            stickerEditController.stickerContainer.layoutParams = containerLp

            // The edit line layout covers the whole UI region, not just the fitted video box.
            val editLineView: MediaPickEditLineView = stickerEditController.editLineView
            val lineLp = editLineView.lineLayout.layoutParams as RelativeLayout.LayoutParams
            lineLp.width = adaptRegion.getUiWidth()
            lineLp.height = adaptRegion.getUiHeight()
            editLineView.lineLayout.layoutParams = lineLp

            val stickerViewModel: SSZStickerViewModel = stickerEditController.stickerViewModel
            // The geometry is stored under the sticker view model's page id and replaces any
            // earlier entry for that id.
            val layerMsg = MediaPickLayerMsg(uiChosenVideoWidth, uiChosenVideoHeight, leftMargin, topMargin,
                    adaptRegion.getUiWidth(), adaptRegion.getUiHeight())
            Logger2.d("SSZStickerViewModel",
                    "updateStickerRelatedUIInfo : containerWidth  = $uiChosenVideoWidth ; containerHeight = $uiChosenVideoHeight")
            EditPageDataHolder.getInstance().layerMsgMap[stickerViewModel.editPageId] = layerMsg
        }
        Logger2.log("SSZStickerEditView", "addStickerView : width = $width ; height = $height")
        Logger2.log("SSZEditPanelContainerView", "updateLayoutSize: width = $width;height = $height ")
    }

    /**
     * Forwarded unchanged to the panel container.
     */
    fun setSelectedVoiceEffect(selectedVoiceEffect: Int) {
        editPanelContainer.setSelectedVoiceEffect(selectedVoiceEffect)
    }

    /**
     * Hides the progress layout with GONE, so it takes no space.
     */
    fun hideProgress() {
        progressLayout.visibility = GONE
    }

    fun showProgress() {
        progressLayout.visibility = VISIBLE
    }
}
