/*
 * Holds the state of the effect page: the current and previous effect selections, the trim range,
 * and details of the first media item. init must run first, because it creates track and
 * mTrimVideoParams. generateTransitionEffectListAbleInfo and the getters read mTrimVideoParams and
 * fall back to the adapter or to 0 when it is null. hasOperated compares mSelectEffectsList with
 * mLastSelectEffectList, and calculateLastSavedEffectList formats the current selection into
 * lastSavedTransitionEffectList.
 */
package com.dalveren.sz.mediasdk.effects.multiple

import android.os.Bundle
import androidx.annotation.Keep
import com.dalveren.app.ui.chat2.RenderSizeHelper
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig
import com.dalveren.sz.mediasdk.editpage.BaseEditPageViewModel
import com.dalveren.sz.mediasdk.editpage.dataadapter.EditModelAdapter
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageComposeEntity
import com.dalveren.sz.mediasdk.editpage.utils.EditPageMediaUtils
import com.dalveren.sz.mediasdk.effects.EffectTrackUtils
import com.dalveren.sz.mediasdk.effects.SSZTransitionEffectData
import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaBean
import com.dalveren.sz.mediasdk.mediautils.utils.log.Logger2
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams
import com.dalveren.sz.mediasdk.trim.view.SnapshotComponent
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity
import com.dalveren.sz.mediasdk.util.MediaBeanConverter
import com.dalveren.sz.mediasdk.util.MediaSdkUtils
import com.dalveren.sz.sspplayer.utils.PlayerTimeUtils
import com.dalveren.sz.videoengine.extension.TextureCreator
import com.dalveren.videorecorder.videoengine.renderable.EffectRenderable
import com.dalveren.videorecorder.videoengine.renderable.RenderableScene

@Keep
class SSZEffectPageViewModel(
    subPageName: String,
    globalConfig: SSZMediaGlobalConfig,
) : BaseEditPageViewModel(
    subPageName,
    globalConfig
) {

    /**
     * init assigns this before any of its early returns, so it is non-null after init has been
     * called, even when init returns false.
     */
    var track: EffectTrack?  = null
        private set

    private val mTextureCreator = TextureCreator()

    /**
     * hasOperated compares this list element by element, and calculateLastSavedEffectList formats
     * it.
     */
    val mSelectEffectsList = ArrayList<SSZTransitionEffectData>() // 当前界面展示的

    @Volatile
    var mVideoProgress = 0L // 播放进度
    var firstMediaStartTime = 0L
    var firstMediaPath: String = ""
    var firstMediaPictureType: String = ""
    /**
     * Only calculateLastSavedEffectList writes this, so it stays null until that method runs.
     */
    var lastSavedTransitionEffectList: String? = null
        private set

    var mTrimVideoParams: TrimVideoParams? = null
    var lastSelectEffectPos = 0

    var mLastSelectEffectList: ArrayList<SSZTransitionEffectData> = ArrayList()
    var mLastSeekPos: Long = -1

    var mSnapshotComponent: SnapshotComponent? = null

    /**
     * init overwrites this from the bundle key "effect_magictype".
     */
    var effectType = 1

    var mNeedStopAtEnd = false
    /**
     * 初始化传入参数
     *
     * @param bundle
     */
    fun init(bundle: Bundle, adapter: EditModelAdapter): Boolean {
        // Returns false when the model is neither supported type, when a compose entity has no
        // medias, or when the left trim time is not below the right one. In each of those cases
        // track and mTrimVideoParams are already set.
        Logger2.info(
            TAG,
            "init, isMultipleVideoFeatures: ${MediaSdkUtils.isMultipleVideoFeatures(jobId)}"
        )
        effectType = bundle.getInt(
            "effect_magictype",
            1
        )
        track = EffectSingleVideoTrack(
            entity = adapter,
            businessId = businessId,
            prePage = subPageName,
            jobId = jobId
        )
        // 在编辑页的选择剪切区间
        val sourcePageVideoModelLeftTime: Long = adapter.chooseLeftTime()
        val sourcePageVideoModelRightTime: Long = adapter.chooseRightTime()

        // generateTransitionEffectListAbleInfo uses these width and height values before it asks
        // the adapter.
        mTrimVideoParams = TrimVideoParams()
        mTrimVideoParams?.width = adapter.getWidth(jobId)
        mTrimVideoParams?.height = adapter.getHeight(jobId)
        mTrimVideoParams?.chooseLeftTime = sourcePageVideoModelLeftTime
        mTrimVideoParams?.chooseRightTime = sourcePageVideoModelRightTime

        // For a bottom-bar entity, the start time is the edit page's left choose time. For a
        // compose entity, it is the first media's clip left time converted by
        // PlayerTimeUtils.toMillis, or 0 when there is no trim entity.
        when ( val model = adapter.model ){
            is MediaEditBottomBarEntity -> {
                firstMediaPath = model.path
                firstMediaStartTime = sourcePageVideoModelLeftTime
                firstMediaPictureType = model.pictureType
            }
            is SSZEditPageComposeEntity -> {
                // When medias is empty, init returns false before the first-media fields are
                // written, so they keep their earlier values.
                val media = model.medias.takeIf { it.size > 0 }?.get(0) ?: return false
                firstMediaPath = media.getPath()
                firstMediaStartTime = media.singleMediaTrimEntity?.run { PlayerTimeUtils.toMillis( this.getClipLeftTime()) } ?: 0
                firstMediaPictureType = media.pictureType
            }
            else -> return false
        }


        // An empty or reversed range fails: left 5000 and right 5000 returns false, while left
        // 1000 and right 5000 passes.
        if (sourcePageVideoModelLeftTime >= sourcePageVideoModelRightTime) { // 裁剪的左节点大于了右节点
            Logger2.info(
                TAG, "finish: getChooseLeftTime(): " + sourcePageVideoModelLeftTime
            )
            Logger2.info(
                TAG, "finish: getChooseRightTime(): " + sourcePageVideoModelRightTime
            )
            return false
        }
        return true
    }

    fun generateTransitionEffectListAbleInfo(
        list: ArrayList<SSZTransitionEffectData>?,
        modelAdapter: EditModelAdapter
    ): RenderableScene {
        // When init has not run, the size comes straight from the adapter.
        val videoWidth = mTrimVideoParams?.width ?: modelAdapter.getWidth(jobId)
        val videoHeight = mTrimVideoParams?.height ?: modelAdapter.getHeight(jobId)
        Logger2.info(
            TAG, "generateTransitionEffectListAbleInfo by width: " + videoWidth + ", height: " + videoHeight
        )

        val arrContainers = arrayListOf<EffectRenderable>()
        val renderableScene = RenderableScene(arrContainers)
        val application = MediaSDKSupportLibrary.get()
        // The scene is sized by RenderSizeHelper, but the effect resources below are chosen using
        // the raw video width and height.
        val whPair = RenderSizeHelper.calculateRenderSize(application.getApplicationContext(), videoWidth, videoHeight)
        renderableScene.width = whPair.first
        renderableScene.height = whPair.second

        // A null or empty list still returns a sized scene that holds no renderables.
        if (list != null && list.isNotEmpty()) {
            for (transitionEffectData in list) {
                val jsonPath: String =
                    transitionEffectData!!.getEffectEntity().getEffectJsonPath(
                        videoWidth,
                        videoHeight
                    )
                val path: String =
                    transitionEffectData!!.getEffectEntity().getEffectResPath(
                        videoWidth,
                        videoHeight
                    )
                val transitionEffect = EffectRenderable(
                    path,
                    jsonPath,
                    transitionEffectData.getVideoStartMillTime(),
                    transitionEffectData.getVideoEndMillTime()
                )
                // 配置特效的起始时间
                val startOffset = Math.max(
                    0,
                    transitionEffectData!!.getVideoStartMillTime() - transitionEffectData!!.getStartMillTime()
                )
                transitionEffect.startOffset = startOffset
                transitionEffect.enabled = true
                arrContainers.add(transitionEffect)
                Logger2.info(
                    "SSZTransitionEffectUtils",
                    "SSZTransitionEffectUtils jsonPath=$jsonPath"
                )
            }
        }
        return renderableScene
    }

    /**
     * Returns a one-item list for a bottom-bar entity, the converted medias for a compose entity,
     * and null for any other model type.
     */
    fun buildMediaSource(modelAdapter: EditModelAdapter): List<MediaBean>? {
        val model = modelAdapter.model;
        if (model is MediaEditBottomBarEntity){
            Logger2.info(TAG, "buildMediaSource MediaEditBottomBarEntity")
            return listOf (
                MediaBeanConverter.toMediaBean(model)
            )
        } else if (model is SSZEditPageComposeEntity) {
            Logger2.info(TAG, "buildMediaSource SSZEditPageComposeEntity")
            return model.getMedias().let {
                EditPageMediaUtils.toMediaBeans(it)
            }
        } else  {
            Logger2.warn(TAG, "buildMediaSource by unknown Type");
            return null
        }
    }

    /**
     * Returns true when the sizes differ or any pair at the same index is unequal under equals.
     * Two empty lists give false, as does the same effect list in the same order.
     */
    fun hasOperated(): Boolean {
        if (mSelectEffectsList.size != mLastSelectEffectList.size) {
            return true
        }
        for (index in 0 until mSelectEffectsList.size) {
            if (mSelectEffectsList[index] != mLastSelectEffectList[index]) {
                return true
            }
        }
        return false
    }

    /**
     * Both getters return 0 until init has created mTrimVideoParams.
     */
    fun getStartPosition(): Long {
        return mTrimVideoParams?.chooseLeftTime ?: 0
    }

    fun getEndPosition(): Long {
        return mTrimVideoParams?.chooseRightTime ?: 0
    }

    /**
     * Passes mTrimVideoParams to EffectTrackUtils.formatEffectList even when it is null.
     */
    fun calculateLastSavedEffectList() {
        lastSavedTransitionEffectList = EffectTrackUtils.formatEffectList(mSelectEffectsList, mTrimVideoParams)
    }

    companion object {

        private const val TAG = "SSZEffectPageViewModel"

    }
}
