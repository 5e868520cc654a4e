/*
 * Runs the multi-segment video edit page and connects its compose view, view model, bridge, video
 * player and draft and exit dialogs. The companion start functions put an edit entity into
 * EditSessionCache under the job id and launch this activity with the global config and the
 * previous sub-page name. setupContentView finds the compose view that initData then wires to the
 * view model and a SSZMultipleEditBridge, so the bridge exists only if the view was found first.
 * The player listener and LiveData observers push progress, size, loading and cover changes into
 * the view and the cache. Back presses and page closing pass through ordered checks that close a
 * panel, show a dialog or finish.
 */
package com.dalveren.sz.mediasdk.editpage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.annotation.Keep
import androidx.lifecycle.ViewModelProvider
import com.dalveren.co.R
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig
import com.dalveren.sz.mediasdk.data.MusicInfo
import com.dalveren.sz.mediasdk.draftbox.ui.SaveDraftDialog
import com.dalveren.sz.mediasdk.editpage.base.BaseEditPageActivity
import com.dalveren.sz.mediasdk.editpage.entity.SSZBusinessPlayerConfig
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageComposeEntity
import com.dalveren.sz.mediasdk.editpage.entity.SSZTakePageInfoEntity
import com.dalveren.sz.mediasdk.event.MediaEditResourceChangeEvent
import com.dalveren.sz.mediasdk.media.SSZLocalMedia
import com.dalveren.sz.mediasdk.mediautils.utils.SSZFunctionToggleUtils
import com.dalveren.sz.mediasdk.mediautils.utils.log.Logger2
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchProperty as NotchInfo
import com.dalveren.sz.mediasdk.editpage.utils.EditPageMediaUtils
import com.dalveren.sz.mediasdk.util.MediaConfigUtil
import com.dalveren.sz.mediasdk.ui.view.dialog.ExitConfirmDialog
import com.dalveren.sz.mediasdk.util.AdaptRegionUtils
import com.dalveren.sz.player.business.listeners.BusinessPlayerListener
import com.dalveren.sz.sspeditor.SSPEditorConfig
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe
import java.util.ArrayList

class SSZMultipleEditActivity : BaseEditPageActivity(), EditPageHost {

    /**
     * The view model is built on first access, with a factory keyed by jobId; `globalConfig!!`
     * throws if the config is still null at that moment.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(this, SSZEditPageViewModelFactory(jobId, globalConfig!!)).get(SSZEditPageViewModel::class.java)
    }
    override fun getPageName(): String = "video_edit_page"
    override fun getInitialSize(): IntArray = intArrayOf(0, 0)
    /**
     * The container is set only when composeView is non-null, so a call made before
     * setupContentView yields a config without a container. The filter component and audio paths
     * both come from the view model's current data source.
     */
    override fun getPlayerConfig(): SSZBusinessPlayerConfig {
            val builder = SSZBusinessPlayerConfig.Builder()
            builder.setEnableSeekFilter(true)
            composeView?.let { builder.setContainer(it.videoContainer) }
            builder.setFilterComponent(listOf(getViewModel().getOrCreateSnapshotComponent()))
            builder.setAudioPaths(EditPageMediaUtils.getAudioPaths(getViewModel().getDataSource()))
            Logger2.log(TAG, "getPlayerConfig : baseActivity 获取了player config")
            return builder.build()
        }

    /**
     * Set in setupContentView and cleared in onDestroy, so every use goes through a null-safe
     * call.
     */
    private var composeView: SSZEditPageComposeView? = null
    /**
     * Created only in initData and only when composeView exists; onBackKeyPressed relies on it to
     * handle action 11.
     */
    private var bridge: SSZMultipleEditBridge? = null
    private var saveDraftDialog: SaveDraftDialog? = null
    /**
     * Created only when the first cover update is observed.
     */
    private val publishPage by lazy { PublishPage(jobId) }

    /**
     * The bridge and the view model both receive videoPlayer as it is at this call, so the player
     * must already be set up by then.
     */
    override fun initData() {
        composeView?.let {
            it.viewModel = getViewModel()
            bridge = SSZMultipleEditBridge(it, getViewModel(), videoPlayer, globalConfig, this)
            Logger2.log(TAG, "initData : SSZMultipleEditBridge init success")
        }
        getViewModel().setPlayer(videoPlayer)
        getViewModel().initDetectKit()
        getViewModel().setSelectMusicForPlayer(true)
        // enableDeleteFile is the static value left by the last start function: null from the
        // album and the take info's flag from the camera.
        getViewModel().setEnableDeleteFile(enableDeleteFile)
        saveDraftDialog = SaveDraftDialog(this).also { it.callback = EditPageCallback(this) }
    }

    override fun initListener() {
        // Replaces any listener already on the player; only progress and size changes do anything
        // here.
        videoPlayer?.playerListener = object : BusinessPlayerListener {
            override fun onVideoSizeChanged(width: Int, height: Int, extra: Int) {
            }

            override fun onProgress(curMs: Long, durationMs: Long) {
                composeView?.updateProgress(curMs, durationMs)
            }

            override fun onCompletion() {
            }

            override fun onStart() {
            }

            override fun onPlayStateChanged(playerState: androidx.lifecycle.Lifecycle.State?) {
            }

            // For example, if the view model holds 0x0 and the player reports 720x1280, the new
            // size is stored, laid out and cached; a second 720x1280 report skips that block. The
            // view dimensions are still set on every call.
            override fun onSizeChanged(width: Int, height: Int) {
                // The stored size, layout and EditSessionCache entry are refreshed only when the
                // width or the height differs.
                if (getViewModel().getVideoWidth() != width || getViewModel().getVideoHeight() != height) {
                    getViewModel().setVideoWidth(width)
                    getViewModel().setVideoHeight(height)
                    composeView?.updateLayoutSize(width, height)
                    // 更新EditSessionCache
                    EditSessionCache.getInstance().setRenderSize(pageId, intArrayOf(width, height))
                    // If no compose entity is cached for pageId, only the render size entry is
                    // updated.
                    val renderSizeEntity = EditSessionCache.getInstance().getComposeEntity(pageId)
                    renderSizeEntity?.updateRenderSize(width, height)
                }

                videoPlayer?.setVideoViewDimensions(width, height)
            }

            override fun onPrepared() {
            }
        }
        getViewModel().getLoadingState().observe(this) { loading ->
            if (loading) {
                Logger2.log(TAG, "initListener : show loading")
                composeView?.showProgress()
            } else {
                Logger2.log(TAG, "initListener : hide loading")
                composeView?.hideProgress()
            }
        }
        // Each emitted cover path is forwarded to publishPage, which is created on the first
        // emission.
        getViewModel().getCoverUpdateState().observe(this) { path ->
            publishPage.updateCover(path)
        }
    }

    /**
     * Returns true in every branch, so the system never handles back itself. While loading, the
     * press is ignored and nothing is reported.
     */
    override fun onBackKeyPressed(): Boolean {
        if (getViewModel().getLoadingState().value == true) {
            Logger2.log(TAG, "onBackKeyPressed : loading")
            return true
        }
        // The click is reported before the panel check, so a press that only closes a panel is
        // still reported.
        getViewModel().reportBackClick()
        if (getViewModel().getVisibleState().value == 1) {
            Logger2.log(TAG, "onBackKeyPressed : 有面板显示，先关闭")
            composeView?.viewModel?.hideShowingPanel()
            return true
        }
        Logger2.log(TAG, "onBackKeyPressed : 无面板显示")

        // If the bridge was never created, this does nothing, yet the press is still consumed.
        bridge?.handleAction(11)
        return true
    }

    override fun setupContentView() {
        setContentView(R.layout.media_sdk_activity_multiple_edit)
        composeView = findViewById(R.id.edit_compose_view)
        Logger2.log(TAG, "setupContentView : SSZEditPageComposeView has init")
    }

    override fun onNotchPropertyCallback(notchInfo: NotchInfo) {
        Logger2.log(TAG, "onNotchPropertyCallback : 屏幕适配回调来了！！！")
        // The computed region is stored in the view model and read back; it is applied to the view
        // only when that read gives a non-null value.
        val adaptRegion = AdaptRegionUtils.calculateAdaptRegionWithCancel(this, notchInfo)
        getViewModel().setAdaptRegion(adaptRegion)
        getViewModel().getAdaptRegion()?.let {
            composeView?.applyAdaptRegion(it)
        }
        Logger2.log(TAG, "updateUIWidthAndHeight : 屏幕视频回调来了，开始更新部分UI")
    }

    /**
     * Checks run in priority order: game score dialog, then save draft dialog, then the discard
     * dialog when resources changed, and otherwise the page finishes at once. The log line below
     * runs in every branch.
     */
    override fun onClosePage() {
        if (getViewModel().shouldShowGameScoreExitDialog()) {
            ExitConfirmDialog().showGameScoreExitDialog(this, GameScoreExitCallback(this))
        } else if (getViewModel().shouldShowSaveDraftDialog()) {
            saveDraftDialog?.show(this)
        } else if (getViewModel().getHasResourceChange()) {
            val callback = DiscardCallback(this)
            ExitConfirmDialog().show(this, callback)
            getViewModel().reportEditGiveUpPopShow()
        } else {
            finish()
        }
        Logger2.log(TAG, "onClosePage : showDiscardDialog")
    }

    /**
     * Runs on the main thread for each resource change event; the flag it sets leads onClosePage
     * to the discard dialog when the two earlier checks fail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    fun onMediaEditResourceChangeEvent(eventEdit: MediaEditResourceChangeEvent) {
        Logger2.log(TAG, "onMediaEditResourceChangeEvent")
        getViewModel().setHasResourceChange(true)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // The editor image cache is cleared only when the cleanup toggle is on.
        if (SSZFunctionToggleUtils.isImageCacheCleanupEnabled()) {
            SSPEditorConfig.cleanupImageCache()
        }
    }

    fun getViewModel(): SSZEditPageViewModel = viewModelLazy.value

    override fun getActivity(): Activity = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both reports run after super.onCreate, so the view model is created here at the latest.
        getViewModel().reportResourceCompressDuration()
        getViewModel().reportVideoEditPageView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger2.log(TAG, "onActivityResult : requestCode = $requestCode ; resultCode = $resultCode")
        // Result code 100 closes this page as well; every other result goes to the compose view.
        if (resultCode == 100) {
            finish()
        } else {
            composeView?.handleActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onResume() {
        super.onResume()
        // The voice effect and volume availability are recomputed on each resume.
        composeView?.let {
            it.viewModel?.updateVoiceEffectUsable()
            it.viewModel?.updateVolumeUsable()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // super.onDestroy runs first, then the sticker controller's lists are emptied, its
        // executor is shut down if present, the text view is released and BGM audio is stopped.
        composeView?.let { view ->
            // Release the sticker, text and BGM panels held by the panel container
            val panelContainerView = view.panelContainerView
            val stickerEditView = panelContainerView.stickerEditController
            Logger2.log("SSZStickerEditView", "release")
            val stickerViewModel = stickerEditView.stickerViewModel
            stickerViewModel.downloadedPaths.clear()
            stickerViewModel.stickerItems.clear()
            stickerViewModel.executor?.shutdown()
            Logger2.log("SSZStickerViewModel", "onClear")
            panelContainerView.textEditView?.release()
            panelContainerView.bgmVoiceCutView?.stopAudio()
        }
        // Dropping both references after release means later null-safe calls do nothing.
        composeView = null
        bridge = null
    }

    companion object {
        private const val TAG = "SSZMultipleEditActivity"

        /**
         * Static and shared by every instance, so each launch overwrites what the previous one
         * set.
         */
        @JvmField
        var enableDeleteFile: Boolean? = null

        /**
         * When setMediaData returns false, the function returns without caching the entity or
         * starting the activity.
         */
        fun startFromAlbum(
            activity: Activity,
            mediaArrayList: ArrayList<SSZLocalMedia>,
            globalConfig: SSZMediaGlobalConfig,
            info: MusicInfo?,
            subPageName: String
        ) {
            Logger2.log(TAG, "startActivity : 从相册开始打开多段拼接页面")
            val intent = Intent(activity, SSZMultipleEditActivity::class.java)
            val composeEntity = SSZEditPageComposeEntity()
            val canPass = SSZEditPageComposeEntity.setMediaData(
                mediaArrayList,
                info,
                globalConfig.jobId,
                composeEntity,
                false,
                globalConfig.albumConfig.maxDuration,
                globalConfig.albumConfig.minDuration
            )
            if (!canPass) return
            composeEntity.fromSource = "media_library"
            // Reset to null so a flag left by an earlier camera launch does not carry over to this
            // album launch.
            enableDeleteFile = null
            val bundle = Bundle()
            bundle.putParcelable("global_config", globalConfig)
            intent.putExtras(bundle)
            intent.putExtra("pre_sub_page_name", subPageName)
            // The entity is cached under jobId before the activity is launched, with request code
            // 105.
            EditSessionCache.getInstance().putComposeEntity(globalConfig.jobId, composeEntity)
            activity.startActivityForResult(intent, 105)
            Logger2.log(TAG, "startActivity : fromSource=media_library;subPageName =$subPageName")
        }

        /**
         * Unlike startFromAlbum, no result from setTakeMediaData is checked, so the activity is
         * always launched.
         */
        fun startFromCamera(
            activity: Activity,
            takeInfo: SSZTakePageInfoEntity,
            globalConfig: SSZMediaGlobalConfig,
            subPageName: String,
            fromSource: String
        ) {
            Logger2.log(TAG, "startActivity : 从相机开始打开多段拼接页面")
            val intent = Intent(activity, SSZMultipleEditActivity::class.java)
            val entity = SSZEditPageComposeEntity()
            SSZEditPageComposeEntity.setTakeMediaData(
                takeInfo,
                entity,
                globalConfig.albumConfig.minDuration,
                globalConfig.albumConfig.maxDuration
            )
            // The pass-through map is copied from the general config for this jobId into the
            // entity.
            val generalConfig = MediaConfigUtil.getGeneralConfig(globalConfig.jobId)
            entity.setPassBizMap(generalConfig.getPassBizMap())
            entity.setFromSource(fromSource)
            // Takes the delete-file flag from the take info, which initData later hands to the
            // view model.
            enableDeleteFile = takeInfo.isShouldDeleteFile()
            val bundle = Bundle()
            bundle.putParcelable("global_config", globalConfig)
            intent.putExtras(bundle)
            intent.putExtra("pre_sub_page_name", subPageName)
            EditSessionCache.getInstance().putComposeEntity(globalConfig.jobId, entity)
            activity.startActivityForResult(intent, 105)
            Logger2.log(TAG, "startActivity : fromSource=$fromSource;subPageName =$subPageName")
        }
    }
}
