/*
 * A serializable, mutable record of one video: its path, size, dimensions, duration, trim state,
 * music choice and source, plus one map for effect data and one for caller parameters. @Keep stops
 * code shrinking from removing or renaming it.
 */
package com.dalveren.sz.mediasdk.data

import androidx.annotation.Keep
import java.io.Serializable
import java.util.HashMap
import java.util.LinkedHashMap

@Keep
class SSZMediaVideoInfo : Serializable {

    var path: String? = null
    var originalFileSize: Int = 0
    var videoWidth: Int = 0         // 原始视频宽
    var videoHeight: Int = 0
    var duration: Long = 0
    var isHasTrimmered: Boolean = false
    var trimmerDuration = 0L
    var musicInfo: MusicInfo? = null
    var fromSource: String? = null
    var musicType = 0

    /**
     * The EFFECTMAPS_KEY constants below are the keys for this map. Its insertion order is kept,
     * so toString lists entries in the order they were added.
     */
    val effectMaps: MutableMap<String, Any> = LinkedHashMap()

    //存放业务上来的参数
    var passBizMap: HashMap<String, Serializable> = HashMap<String, Serializable>()

    /**
     * Every field but fromSource is printed.
     */
    override fun toString(): String =
        "SSZMediaVideoInfo(path=$path, originalFileSize=$originalFileSize, videoWidth=$videoWidth, videoHeight=$videoHeight, duration=$duration, isHasTrimmered=$isHasTrimmered, trimmerDuration=$trimmerDuration, musicInfo=$musicInfo, musicType=$musicType, effectMaps=$effectMaps, passBizMap=$passBizMap)"
    companion object {
        const val EFFECTMAPS_KEY_CAMERA_MAGIC_ID = "key_camera_magic_id"
        const val EFFECTMAPS_KEY_CAMERA_MAGIC_SCORE = "key_camera_magic_score"
        const val EFFECTMAPS_KEY_CAMERA_MAGIC_GAME_INFO = "key_camera_magic_game_info"
    }
}
