/*
 * Turns the stickers on a video edit page into three kinds of output: render descriptions for the
 * player, compress entities for the edit session, and analytics events. generateStickerPath makes
 * or reuses a PNG snapshot and a StickerCompressEntity. When asked, it then goes through
 * onStickerPathGenerated into addStickerToPlayer. That method builds a CoordinateRenderAbleInfo,
 * hands it to the callback, stores it in renderableMap and registers the entity with the session's
 * MediaRenderEntity. editPageId keys the EditSessionCache lookups and the temp directory, and
 * trimParamsMap feeds the render range, the durations and the reports. A renderable exists only
 * after addStickerToPlayer has run, so visibility and range updates before that do nothing.
 */
package com.dalveren.sz.mediasdk.editpage.panel.sticker

import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log
import androidx.annotation.Keep
import android.util.TypedValue
import bolts.Task
import com.ixtefen.android.appkit.thread.ThreadExecutors
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.dalveren.co.R
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary
import com.dalveren.sz.mediasdk.editpage.EditSessionCache
import com.dalveren.sz.mediasdk.external.BusinessTrackHelper
import com.dalveren.sz.mediasdk.mediautils.utils.ColorUtils
import com.dalveren.sz.mediasdk.mediautils.utils.DeleteFilesTask
import com.dalveren.sz.mediasdk.mediautils.utils.IOUtils
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils
import com.dalveren.sz.mediasdk.mediautils.utils.log.Logger2
import com.dalveren.sz.mediasdk.sticker.StickerType
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.imageplugin.ImageStickerVm
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerIcon
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditInfo
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaRenderEntity
import com.dalveren.sz.mediasdk.ui.view.edit.gif.GifStickerPlugin as GifStickerHelper
import com.dalveren.sz.mediasdk.ui.view.edit.gif.GifStickerVm
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressEntity
import com.dalveren.sz.mediasdk.ui.view.edit.text.TextStickerPlugin as StickerTextHelper
import com.dalveren.sz.mediasdk.ui.view.fontpicker.FontManager
import com.dalveren.sz.mediasdk.util.MediaPathUtil
import com.dalveren.sz.mediasdk.util.track.BiTrackHolder
import com.dalveren.sz.mediasdk.util.track.TrackReporter
import com.dalveren.sz.mediasdk.util.track.TrackingReporter as TrackParamsHelper
import com.dalveren.videorecorder.videoengine.renderable.CoordinateRenderAbleInfo
import com.dalveren.videorecorder.videoengine.renderable.SSZCrossPlatformExtraInfo
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class SSZStickerViewModel(
    val callback: StickerCallback,
    val stickerInstance: StickerInstance
) {

    /**
     * Used as the hidden flag for each new renderable; while it is true, addStickerToPlayer also
     * skips posting TimelineAddTask.
     */
    var isStickerTouchDown = false

    // 延迟创建的单线程线程池
    @Volatile
    var executor: ExecutorService? = null

    var currentSticker: StickerVm? = null

    /**
     * Copied into each compress entity in addStickerToPlayer before calculationPoints runs.
     */
    var videoParentWidth = 0
    var videoParentHeight = 0

    var syncFlag = false

    // 贴纸时长页返回了新的区间
    var isStickerChanged = false

    // 页面 ID
    var editPageId: String = ""
    /**
     * Passed only to the TrackReporter play and text-edit events.
     */
    var pageSessionId: String = ""

    //页面来源
    var pageSource: String = ""
    /**
     * Constant source value sent with every accumulate and action tracking call; the sticker
     * accumulate call passes it twice.
     */
    val sourceType = 1

    val textEditCache = StickerTextHelper<Any>(true)

    val gifStickerCache = GifStickerHelper<Any>()

    /**
     * Filled by generateStickerPath and reused by addStickerToPlayer for non-GIF stickers;
     * handleTextEdit drops an entry and deletes its PNG when a text sticker is edited.
     */
    val stickerCompressEntities = ConcurrentHashMap<StickerVm, StickerCompressEntity?>()

    //贴纸修剪后的播放区间
    val trimParamsMap = HashMap<StickerVm, TrimVideoParams?>()

    /**
     * Keyed by objectId and written only by addStickerToPlayer, so lookups for a sticker that was
     * never added find nothing.
     */
    val renderableMap: HashMap<String, CoordinateRenderAbleInfo> = HashMap()//保存渲染层贴纸数据

    val trackParamsHelper: TrackParamsHelper = BiTrackHolder.instance

    // 用于线程安全的锁对象
    val lock = Any()

    // 贴纸面板的贴纸列表（接口或缓存）
    val stickerItems = ArrayList<StickerIcon>()

    // 本地存储映射：图片 Url -> 本地文件路径
    val downloadedPaths = HashMap<String, String?>()

    fun addStickerToPlayer(stickerVm: StickerVm, filePath: String) {
        // A sticker that is no longer in the instance's list is not rendered, even if its snapshot
        // finishes later.
        if (!stickerInstance.stickers.contains(stickerVm)) {
            Logger2.info(TAG, "addStickerForPlayerWithTimeLine : stickerInstance.allStickers.contains  = false")
            return
        }

        // 获取 stickerType
        val stickerType: Int = when (stickerVm) {
            is GifStickerVm -> 13
            is ImageStickerVm -> 12
            is TextEditInfo -> 15
            else -> {
                // 不支持的类型直接返回
                return
            }
        }

        // Only GIF, image and text stickers reach this point; any other StickerVm subclass
        // returned from the when above without rendering.
        Logger2.info(TAG, "addStickerForPlayerWithTimeLine : stickerType  = $stickerType")

        // The trim entry picks the render window, for example 1000..4000 ms; with no entry the
        // window is 0 to -1.
        val params = trimParamsMap[stickerVm]

        val startTime: Long = params?.chooseLeftTime ?: 0L
        val endTime: Long = params?.chooseRightTime ?: -1L

        Logger2.info(TAG, "getPlayRange : startTimeMillis = $startTime ; endTimeMillis = $endTime")

        val result = longArrayOf(startTime, endTime)

        // 创建渲染信息实例
        val renderable = CoordinateRenderAbleInfo(stickerType, result[0], result[1], filePath, null, 1)

        // 获取或创建 SSZCrossPlatformExtraInfo
        val extraInfo = getOrCreateExtraInfo(renderable)

        // stickerIndex truncates tranZ, so 2.7 becomes layer 2.
        extraInfo.id = stickerVm.objectId               // ID
        extraInfo.stickerIndex = stickerVm.tranZ.toInt()  // 层级
        // A sticker added while a finger is down starts hidden and must be shown later, for
        // example through changeStickerVisibleState or updateStickerRange.
        extraInfo.hidden = isStickerTouchDown           // 是否隐藏
        extraInfo.actionType = 1                        // 操作类型
        extraInfo.rectInfo = stickerVm.rectInfo         // 矩形信息
        extraInfo.stickerType = stickerType             // 贴纸类型

        // 文字贴纸属性
        if (stickerVm is TextEditInfo) {
            val context = MediaSDKSupportLibrary.get().applicationContext

            val textColorInt = stickerVm.fontColorId
            extraInfo.text = stickerVm.text
            // textSize is in sp and the renderer gets pixels; 20 sp on a display with
            // scaledDensity 3 becomes 60.0.
            extraInfo.textFontSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, stickerVm.textSize.toFloat(),
                context.resources.displayMetrics).toDouble()
            extraInfo.textColorString = ColorUtils.colorInt2HexArgb(textColorInt)

            extraInfo.horizontalMargin = stickerVm.halfUiWidth.toDouble()

            // 背景 Padding
            val paddingX = ScreenUtils.dip2px(context, 11.5f)
            // These paddings also set limitWidth below, which is the screen width minus both
            // horizontal paddings; if dip2px gives 35 on a 1080 px screen, the wrap width is 1010.
            val paddingY = ScreenUtils.dip2px(context, 7.5f)
            extraInfo.horizontalPadding = paddingX.toDouble()
            extraInfo.verticalPadding = paddingY.toDouble()

            extraInfo.cornerRadius = ScreenUtils.dip2px(context, 6f).toDouble()

            // 阴影：白色文字且背景透明时使用半透明黑色阴影
            extraInfo.shadowRadius = 6.0
            // The translucent black shadow is used only for white text on a transparent
            // background; every other combination gets a fully transparent shadow color.
            extraInfo.shadowColorString = if (textColorInt == ResourceHelper.getColor(R.color.white)
                && stickerVm.backgroundColorId == ResourceHelper.getColor(R.color.transparent)) {
                ColorUtils.colorInt2HexArgb(0x40000000)
            } else {
                "#00000000"
            }

            // The background color is sent only for highlighted text, so a non-highlighted sticker
            // keeps whatever textBgColorString the info already had.
            if (stickerVm.isHighLight) {
                extraInfo.textBgColorString = ColorUtils.colorInt2HexArgb(stickerVm.backgroundColorId)
            }

            // 自动换行宽度
            extraInfo.limitWidth = (ScreenUtils.getScreenWidth(context) - (paddingX * 2)).toDouble()
            extraInfo.highlightShadowWidth = ScreenUtils.dip2px(context, 3f).toDouble()

            // When the font id is unknown, fontPath and fakeBold stay unset.
            val customFont = FontManager.getInstance().getCurrentFontById(stickerVm.fontId)
            if (customFont != null) {
                extraInfo.fontPath = customFont.localPath
                extraInfo.fakeBold = customFont.fakeBold
            }
        }

        // The callback is notified before the renderable is put into renderableMap.
        callback.onRenderableChanged(renderable)

        Logger2.info(TAG, "addStickerForPlayerWithTimeLine : isStickerTouchDown  = $isStickerTouchDown")

        // Activation is posted through ThreadExecutors, not run inline; it is skipped entirely
        // while a touch is down.
        if (!isStickerTouchDown) {
            ThreadExecutors.getInstance().post(TimelineAddTask(stickerVm))
        }

        renderableMap[stickerVm.objectId] = renderable

        Logger2.info(TAG, "addStickerForPlayerWithTimeLine : stickerVm.objectId = ${stickerVm.objectId} hidden = $isStickerTouchDown")

        // The session's MediaRenderEntity is created on first use; without a session for
        // editPageId, nothing is registered for export.
        val mediaRenderEntity = EditSessionCache.getInstance().getComposeEntity(editPageId)?.let { sessionEntity ->
            sessionEntity.mediaRenderEntity ?: MediaRenderEntity().also { sessionEntity.mediaRenderEntity = it }
        }
        if (mediaRenderEntity != null) {
            // A GIF always gets a fresh entity built from its GIF file; other stickers reuse the
            // entity from generateStickerPath, or get one with an empty path if none exists.
            val stickerCompressEntity: StickerCompressEntity? = if (stickerVm is GifStickerVm) {
                StickerCompressEntity(stickerVm.gifFilePath).apply { setGif(true) }
            } else if (stickerCompressEntities.containsKey(stickerVm)) {
                stickerCompressEntities[stickerVm]
            } else {
                StickerCompressEntity("")
            }

            if (stickerCompressEntity != null) {
                stickerCompressEntity.pivotCenterXPos = stickerVm.pivotXPos
                stickerCompressEntity.pivotCenterYPos = stickerVm.pivotYPos
                stickerCompressEntity.scale = stickerVm.scale
                stickerCompressEntity.rotate = stickerVm.angle

                stickerCompressEntity.videoParentWidth = videoParentWidth
                stickerCompressEntity.videoParentHeight = videoParentHeight

                stickerCompressEntity.setStickerVm(stickerVm)
                // Measured sizes are 0 if the sticker view has not been measured yet.
                stickerCompressEntity.stickerWidth = stickerVm.stickerView.measuredWidth
                stickerCompressEntity.stickerHeight = stickerVm.stickerView.measuredHeight
                // Runs only after position, scale, rotation, parent size and sticker size are set
                // on the entity.
                stickerCompressEntity.calculationPoints()
                stickerCompressEntity.stickerId = stickerVm.id
                // The trim is cleared first so that applyTrimRange sets it again only when
                // trimParamsMap holds an entry.
                stickerCompressEntity.setStickerTrimParams(null)
                applyTrimRange(stickerCompressEntity, stickerVm, ignoreSticker = false, needToRefresh = false)

                if (stickerVm is TextEditInfo) {
                    stickerCompressEntity.text = stickerVm.text
                    stickerCompressEntity.setTextFont(stickerVm.textSize)
                    stickerCompressEntity.setTextColor(ColorUtils.colorInt2HexArgb(stickerVm.fontColorId))
                    stickerCompressEntity.fontType = FontManager.getInstance().getFontTypeById(stickerVm.fontId)
                    mediaRenderEntity.useTextState = 1

                } else {
                    mediaRenderEntity.useStickerState = 1

                }
                // 1 only when a trim entry exists and its isMoveThumb is true; a missing entry
                // gives 0.
                stickerCompressEntity.setIsUseEffectiveDuration(if (trimParamsMap[stickerVm]?.isMoveThumb == true) 1 else 0)
                stickerCompressEntity.moveTime = stickerVm.moveTime
                stickerCompressEntity.rotateTime = stickerVm.rotateTime
                stickerCompressEntity.resizeTime = stickerVm.resizeTime
                stickerCompressEntity.accumulate = stickerVm.accumulate

                // This is the renderable stored a few lines above, so the entity shares the same
                // extraInfo object the renderer received.
                val cachedRenderable = renderableMap[stickerVm.objectId]
                stickerCompressEntity.setExtraInfo(cachedRenderable?.extraInfo)
                mediaRenderEntity.addStickerCompressEntity(stickerCompressEntity)
            }
        }
    }

    /**
     * Does nothing until addStickerToPlayer has stored a renderable for this objectId; otherwise
     * it changes the existing renderable in place and sends it again.
     */
    fun changeStickerVisibleState(stickerVm: StickerVm, hidden: Boolean) {
        // 获取 renderable 实例
        val renderable = renderableMap[stickerVm.objectId]
        if (renderable != null) {
            // 更新 info 数据
            val info = getOrCreateExtraInfo(renderable)
            info.actionType = 1
            info.rectInfo = stickerVm.rectInfo
            info.hidden = hidden
            info.stickerIndex = stickerVm.tranZ.toInt() // 确保索引同步

            Logger2.info(TAG, "changeStickerVisibleState : stickerVm.objectId = ${stickerVm.objectId} hidden = $hidden")

            callback.onRenderableChanged(renderable)

        }
    }

    /**
     * Blocks on OkHttp's execute, so it must run off the main thread; every failure or empty
     * result gives an empty list, never null.
     */
    fun fetchIconList(str: String): ArrayList<Icon> {
        try {
            val client: OkHttpClient = ShopeeSdk.getModules().network.httpClient
            val request = Request.Builder().url(str).build()
            val response = FirebasePerfOkHttpClient.execute(client.newCall(request))

            val list = parseIconList(response)
            return if (list != null && list.size != 0) {
                list
            } else {
                ArrayList()
            }
        } catch (th: Throwable) {
            Logger2.error(TAG, "getLocalData error ${Log.getStackTraceString(th)}")
        }
        return ArrayList()
    }

    @Keep
    inner class Icon {
        var id: String? = null
        var url: String? = null
        var type: String? = null
    }

    @Throws(IOException::class, JSONException::class)
    fun parseIconList(response: Response): ArrayList<Icon>? {
        // Reading body.string() consumes the body, so the response cannot be parsed twice.
        val body = response.body() ?: return null
        val jsonStr = body.string()
        if (!TextUtils.isEmpty(jsonStr)) {
            var jsonArray: JSONArray? = null
            val jSONObject = JSONObject(jsonStr)
            // Only a response like {"code":0,"data":{"list":[...]}} with a non-empty list produces
            // icons; any other code or an empty list returns null.
            if (jSONObject.has("code") && jSONObject.getInt("code") == 0) {
                jSONObject.optJSONObject("data")?.apply {
                    jsonArray = optJSONArray("list")
                }

                jsonArray?.apply {
                    if (length() > 0) {
                        return Gson().fromJson(toString(), object : TypeToken<ArrayList<Icon>>() {}.type)
                    }
                }
            }
        }

        return null
    }

    //get sticker play duration in video
    fun getPlayDuration(stickerVm: StickerVm): Long {
        // For a 10000 ms video, a trim of 2000..15000 gives 10000 - 2000 = 8000, and a trim of
        // -500..3000 gives 3000 - 0 = 3000. Without a trim the whole duration counts.
        EditSessionCache.getInstance().getComposeEntity(editPageId)?.let { editDataEntity ->
            var endTime = editDataEntity.videoMillisecondDuration
            var startTime = 0L

            val stickerTrimParams = trimParamsMap[stickerVm]
            if (stickerTrimParams != null) {
                startTime = stickerTrimParams.chooseLeftTime
                endTime = stickerTrimParams.chooseRightTime
            }

            // A window that ends at or before 0, or starts at or after the video's end, lies
            // outside the video and gives 0.
            if (0 < endTime && editDataEntity.videoMillisecondDuration > startTime) {

                return (if (endTime > editDataEntity.videoMillisecondDuration)
                    editDataEntity.videoMillisecondDuration
                else
                    endTime) - Math.max(startTime, 0L)
            }
        }
        return 0
    }

    //get sticker is in video
    fun isStickerInVideo(stickerVm: StickerVm): Boolean {
        EditSessionCache.getInstance().getComposeEntity(editPageId)?.let { editDataEntity ->
            var endTime = editDataEntity.videoMillisecondDuration
            var startTime = 0L

            val stickerTrimParams = trimParamsMap[stickerVm]
            if (stickerTrimParams != null) {
                startTime = stickerTrimParams.chooseLeftTime
                endTime = stickerTrimParams.chooseRightTime
            }
            // Same overlap test as getPlayDuration but without clamping, so it agrees with whether
            // that method returns a non-zero value.
            val isInVideo = 0 < endTime && editDataEntity.videoMillisecondDuration > startTime
            Logger2.info(TAG, "getStickerIsInVideo : sticker is isInVideo = $isInVideo")
            return isInVideo
        }
        return false
    }

    fun handleTextEdit(textEditInfo: TextEditInfo, isCreate: Boolean) {
        Logger2.info(TAG, "handleTextEdit : isCreate = $isCreate; stickerCompressEntities size = ${stickerCompressEntities.size}")

        // When an existing text sticker is edited, its old snapshot entry is dropped and the PNG
        // is deleted in the background, so a fresh snapshot is taken later.
        if (!isCreate && stickerCompressEntities.containsKey(textEditInfo)) {
            val removeEntity = stickerCompressEntities.remove(textEditInfo)
            if (removeEntity != null && !TextUtils.isEmpty(removeEntity.path)) {
                val deleteFiles = ArrayList<String>()
                deleteFiles.add(removeEntity.path)
                Logger2.info(TAG, "handleTextEdit ：deleteFiles = ${deleteFiles.size}")
                if (deleteFiles.size > 0) {
                    Task.callInBackground(Executors.callable(DeleteFilesTask(deleteFiles)))
                }
            }
        }

        // Removing and then re-adding the sticker refreshes it; text left empty removes it for
        // good.
        stickerInstance.removeSticker(textEditInfo)
        if (!TextUtils.isEmpty(textEditInfo.text)) {
            Logger2.info(TAG, "handleTextEdit : textEditInfo text = ${textEditInfo.text}")
            // Only newly created text is flagged to accumulate.
            textEditInfo.needAccumulate = isCreate
            stickerInstance.addSticker(textEditInfo)
        }
    }

    fun onStickerPathGenerated(stickerVm: StickerVm, filePath: String) {
        Logger2.info(TAG, "generatePathSuccess : filePath = $filePath")
        // 添加贴纸到播放器
        if (stickerVm is GifStickerVm || stickerVm is ImageStickerVm) {
            // Text stickers are not sent to the player by this callback.
            addStickerToPlayer(stickerVm, filePath)
        }
    }

    fun dispatchStickerEvent(stickerVm: StickerVm, filePath: String) {
        // Text stickers get the text-edit event; all others get the sticker-play event.
        if (stickerVm.type == StickerType.Text.code) {
            reportTextEdit(stickerVm, filePath)
        } else {
            reportStickerPlay(stickerVm, filePath)
        }
    }

    fun reportStickerAccumulate(isCreated: Boolean, stickerVm: StickerVm) {
        if (stickerVm.type == StickerType.Text.code) {
            // Assumes every Text-type sticker is a TextEditInfo; any other class would throw
            // ClassCastException here.
            val textEditInfo = stickerVm as TextEditInfo
            val extra = JsonObject()

            extra.addProperty("text_content", textEditInfo.text)
            extra.addProperty("text_accumulate", stickerVm.accumulate)

            trackParamsHelper.trackTextAccumulate(editPageId, sourceType, extra, isCreated)

        } else {
            val extra = JsonObject()

            extra.addProperty("sticker_id", stickerVm.id)
            extra.addProperty("sticker_accumulate", stickerVm.accumulate)

            trackParamsHelper.trackStickerAccumulate(editPageId, sourceType, sourceType, extra)
        }
    }

    fun reportStickerPlay(stickerVm: StickerVm, filePath: String) {
        val stickerTrimParams = trimParamsMap[stickerVm]
        var startTime = 0L
        // Without a trim entry the range is 0 to the video duration, or 0 to -1 when there is no
        // session.
        var endTime = getVideoDuration()
        if (stickerTrimParams != null) {
            startTime = stickerTrimParams.chooseLeftTime
            endTime = stickerTrimParams.chooseRightTime
        }

        // The fifth argument flags whether a trim entry exists, as 1 or 0.
        TrackReporter.reporter.trackStickerPlay(pageSessionId,
            "video_edit_page", BusinessTrackHelper.getBizInfo(editPageId, pageSource), editPageId,
            if (stickerTrimParams != null) 1 else 0, stickerVm.id, startTime.toInt(), endTime.toInt(), filePath)
    }

    fun reportStickerActions(actionType: String, stickerVms: List<StickerVm>?) {
        // A null or empty list sends nothing.
        if (stickerVms != null && stickerVms.isNotEmpty()) {
            for (stickerVm in stickerVms) {
                val extra = JsonObject()

                var isResize = false
                var isRotate = false
                var isMoved = false
                // The flags compare against the default pose: angle 0, scale 1.0 and pivot
                // 0.5/0.5. For example, scale 1.2 with a centred pivot and angle 0 reports only
                // is_resized.
                if (stickerVm.angle != 0) {
                    isRotate = true
                }
                if (stickerVm.scale != 1.0f) {
                    isResize = true
                }
                if (stickerVm.pivotXPos != 0.5f || stickerVm.pivotYPos != 0.5f) {
                    isMoved = true
                }

                extra.addProperty("is_rotated", isRotate)
                extra.addProperty("is_resized", isResize)
                extra.addProperty("is_moved", isMoved)
                extra.addProperty("rotate_time", stickerVm.rotateTime)
                extra.addProperty("move_time", stickerVm.moveTime)
                extra.addProperty("resize_time", stickerVm.resizeTime)
                extra.addProperty("duration", getPlayDuration(stickerVm))
                extra.addProperty("in_video", isStickerInVideo(stickerVm))

                if (stickerVm is TextEditInfo) {
                    extra.addProperty("text_accumulate", stickerVm.accumulate)
                    extra.addProperty("text_content", stickerVm.text)

                    trackParamsHelper.trackTextAction(editPageId, extra, "video", actionType, sourceType)

                    // A deletion also sends the edit or play event with "cancel" in place of a
                    // file path.
                    if ("delete" == actionType) {
                        reportTextEdit(stickerVm, "cancel")
                    }

                } else {
                    extra.addProperty("sticker_accumulate", stickerVm.accumulate)
                    extra.addProperty("sticker_id", stickerVm.id)

                    trackParamsHelper.trackStickerAction(editPageId, extra, "video", actionType, sourceType)

                    if ("delete" == actionType) {
                        reportStickerPlay(stickerVm, "cancel")
                    }
                }
            }

        }
    }

    fun reportTextEdit(stickerVm: StickerVm, filePath: String) {
        var start = 0L
        var end = 0L
        // Same precondition as reportStickerAccumulate: the sticker must be a TextEditInfo.
        val textEditInfo = stickerVm as TextEditInfo
        val params = trimParamsMap[stickerVm]
        if (params != null) {
            start = params.chooseLeftTime
            end = params.chooseRightTime
        } else {
            // Without a trim the end is the video duration, or stays 0 when there is no session,
            // unlike reportStickerPlay, which uses -1.
            EditSessionCache.getInstance().getComposeEntity(editPageId)?.let { editDataEntity ->
                end = editDataEntity.videoMillisecondDuration
            }
        }
        val fontColor = ColorUtils.colorInt2HexArgb(textEditInfo.fontColorId)

        TrackReporter.reporter.trackTextEdit(pageSessionId,
            "video_edit_page", BusinessTrackHelper.getBizInfo(editPageId, pageSource), editPageId,
            stickerVm.accumulate, textEditInfo.textSize, fontColor,
            textEditInfo.text, if (trimParamsMap.containsKey(stickerVm)) 1 else 0,
            start, end, filePath, FontManager.getInstance().getFontTypeById(textEditInfo.fontId))
    }

    /**
     * Helper to ensure executor is initialized thread-safely
     */
    fun ensureExecutor() {
        // Double-checked locking on the @Volatile field creates the single-thread executor at most
        // once, even when several threads call this at the same time.
        if (executor == null) {
            synchronized(lock) {
                if (executor == null) {
                    executor = Executors.newSingleThreadExecutor()
                }
            }
        }
    }

    /**
     * 生成贴纸封面图片路径，优先复用已有的本地文件，否则截取贴纸 View 保存为 PNG
     */
    fun generateStickerPath(stickerVm: StickerVm, isStartDownload: Boolean): StickerCompressEntity? {
        // 确保线程池已初始化
        ensureExecutor()

        // 1. 图片贴纸：该 url 已生成过本地文件则直接复用
        if (stickerVm is ImageStickerVm) {
            // Image stickers are cached by URL, so every sticker showing the same URL shares one
            // PNG.
            val url = stickerVm.url
            if (!TextUtils.isEmpty(url)) {
                if (downloadedPaths.containsKey(url)) {
                    val serverStickerCompressEntity = getOrCreateCompressEntity(stickerVm, downloadedPaths[url])
                    stickerCompressEntities[stickerVm] = serverStickerCompressEntity
                    if (isStartDownload) {
                        // The map is read again when the task runs, and the task does nothing if
                        // the entry has become null.
                        ThreadExecutors.getInstance().post(Runnable {
                            val localPath: String? = downloadedPaths[url]
                            if (localPath != null) {
                                onStickerPathGenerated(stickerVm, localPath)
                            }
                        })
                    }
                    //直接返回
                    return serverStickerCompressEntity
                }
            }
        }

        // 2. 已有封面缓存文件时直接使用
        if (!TextUtils.isEmpty(stickerVm.coverCachePath) && File(stickerVm.coverCachePath).exists()) {
            // Second shortcut: a cover file that still exists on disk is reused without taking a
            // new snapshot.
            val serverStickerCompressEntity = getOrCreateCompressEntity(stickerVm, stickerVm.coverCachePath)
            stickerCompressEntities[stickerVm] = serverStickerCompressEntity
            // Both shortcut paths post the player add, while the snapshot path below calls it on
            // the caller's thread.
            if (isStartDownload) {
                ThreadExecutors.getInstance().post(Runnable {
                    onStickerPathGenerated(stickerVm, stickerVm.coverCachePath)
                })
            }
            return serverStickerCompressEntity
        }

        // 3. 默认逻辑：截图生成贴纸 Mask
        val stickerView = stickerVm.stickerView
        // Clearing the old drawing cache first makes the snapshot show the view as it is now.
        stickerView.setDrawingCacheEnabled(false)
        stickerView.destroyDrawingCache()

        // The name comes from objectId without dashes, so repeated snapshots of one sticker
        // overwrite the same file; a random UUID is used only when objectId is empty.
        var pathStr = UUID.randomUUID().toString().replace("-", "") + MASK_SUFFIX
        if (!TextUtils.isEmpty(stickerVm.objectId)) {
            pathStr = stickerVm.objectId.replace("-", "") + MASK_SUFFIX
        }

        // Snapshots go into the temporary directory for this editPageId.
        val dir = MediaPathUtil.getTmpDir(MediaSDKSupportLibrary.get().applicationContext, editPageId)
        val outPutPath = File(dir, pathStr).path
        val outFile = File(outPutPath)

        var outputStream: FileOutputStream? = null
        var stickerCompressEntity: StickerCompressEntity? = null

        try {
            outputStream = FileOutputStream(outFile, false)
            stickerView.setDrawingCacheEnabled(true)
            stickerView.buildDrawingCache()
            // getDrawingCache can return null; the entity then stays null and nothing is cached.
            val bitmap = stickerView.getDrawingCache()

            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                outputStream.flush()

                // The entity is registered only when flushed bytes actually reached disk.
                // coverCachePath and the URL map are updated too, so later calls take one of the
                // shortcuts above.
                if (outFile.exists() && outFile.length() > 0) {
                    stickerCompressEntity = getOrCreateCompressEntity(stickerVm, outPutPath)
                    stickerCompressEntities[stickerVm] = stickerCompressEntity
                    stickerVm.coverCachePath = outPutPath

                    if (stickerVm is ImageStickerVm && !TextUtils.isEmpty(stickerVm.url)) {
                        downloadedPaths[stickerVm.url] = outPutPath
                    }
                }
            }

            // This runs even when no entity was produced, using the path computed above.
            if (isStartDownload) {
                onStickerPathGenerated(stickerVm, outPutPath)
            }

        } catch (e: Exception) {
            Logger2.error(TAG, "generateStickerPath error ${Log.getStackTraceString(e)}")
            // 异常时删除尚未登记到缓存的生成文件
            if (stickerCompressEntity == null && outFile.exists()) {
                outFile.delete()
            }
        } finally {
            // 确保输出流被安全关闭
            IOUtils.close(outputStream)
        }

        // Null means the snapshot or the file write failed.
        return stickerCompressEntity
    }

    // 根据裁剪参数设置贴纸的起止时间
    fun applyTrimRange(stickerCompressEntity: StickerCompressEntity?, stickerVm: StickerVm?, ignoreSticker: Boolean, needToRefresh: Boolean) {
        // Nothing happens without a session for editPageId or without a sticker.
        val editSessionEntity = EditSessionCache.getInstance().getComposeEntity(editPageId) ?: return
        if (stickerVm == null) {
            return
        }

        val endTime = editSessionEntity.videoMillisecondDuration
        if (editSessionEntity.mediaRenderEntity != null) {
            // Without a trim entry the entity's times are left untouched; an entry whose value is
            // null gives the full 0..duration range.
            if (trimParamsMap.containsKey(stickerVm)) {
                val trimParams = trimParamsMap[stickerVm]

                if (trimParams != null) {
                    //判断裁剪区间是否在播放时间区间内，如果存在则按照播放时间区间适配
                    stickerCompressEntity?.setStickerTrimParams(trimParams)
                    // A range entirely outside the video, or a call with ignoreSticker set, keeps
                    // the raw trim values.
                    if (trimParams.chooseLeftTime > endTime
                        || trimParams.chooseRightTime < 0
                        || ignoreSticker) {

                        stickerCompressEntity?.startTime = trimParams.chooseLeftTime
                        stickerCompressEntity?.endTime = trimParams.chooseRightTime
                    } else {
                        // An overlapping range is clamped to the video: for a 10000 ms video,
                        // -300..12000 becomes 0..10000.
                        stickerCompressEntity?.startTime = Math.max(trimParams.chooseLeftTime, 0)
                        stickerCompressEntity?.endTime = if (trimParams.chooseRightTime > endTime) endTime else trimParams.chooseRightTime
                    }

                } else {
                    stickerCompressEntity?.startTime = 0
                    stickerCompressEntity?.endTime = endTime
                }
            }

            // A null renderable is sent only as a refresh signal.
            if (needToRefresh) {
                callback.onRenderableChanged(null)
            }
        }
    }

    /**
     * Searches the session's list by equality, so when several entries match, the last one wins.
     * path is used only when no entry matches, and a null path becomes an empty string.
     */
    fun getOrCreateCompressEntity(stickerVm: StickerVm, path: String?): StickerCompressEntity {
        var entity: StickerCompressEntity? = null
        val session = EditSessionCache.getInstance().getComposeEntity(editPageId)
        val mediaRenderEntity = session?.mediaRenderEntity

        if (mediaRenderEntity != null) {
            for (compressEntity in mediaRenderEntity.stickerCompressEntityList ?: emptyList()) {
                if (stickerVm == compressEntity.stickerVm) {
                    entity = compressEntity
                }
            }
        }
        return entity ?: StickerCompressEntity(path ?: "")
    }

    //Util
    fun getVideoDuration(): Long {
        // -1 means there is no session for editPageId.
        val editDataEntity = EditSessionCache.getInstance().getComposeEntity(editPageId)
        return editDataEntity?.videoMillisecondDuration ?: -1
    }

    companion object {
        private const val TAG = "SSZStickerViewModel"
        private const val MASK_SUFFIX = "_mask.png"

        /**
         * 更新贴纸渲染范围：设置 startTime/endTime，并将贴纸标记为可见
         */
        @JvmStatic
        fun updateStickerRange(model: SSZStickerViewModel, stickerVm: StickerVm, startTime: Long, endTime: Long) {
            // Changes the stored renderable in place and makes it visible. Unlike
            // changeStickerVisibleState, it does not call onRenderableChanged itself.
            val renderable = model.renderableMap[stickerVm.objectId]
            if (renderable != null) {

                renderable.startTime = startTime
                renderable.endTime = endTime

                val info = model.getOrCreateExtraInfo(renderable)

                info.actionType = 1
                info.rectInfo = stickerVm.rectInfo
                info.hidden = false

                Logger2.info(TAG, "updateStickerRange: stickerVm.objectId = ${stickerVm.objectId};start = $startTime;end = $endTime;hidden =false")
            }
        }
    }

    // ==================== Helper Methods ====================

    fun getOrCreateExtraInfo(renderable: CoordinateRenderAbleInfo): SSZCrossPlatformExtraInfo {
        // Creates the info object only once, so every writer in this class keeps changing the same
        // object attached to the renderable.
        if (renderable.extraInfo == null) {
            renderable.extraInfo = SSZCrossPlatformExtraInfo()
        }
        return renderable.extraInfo
    }

}
