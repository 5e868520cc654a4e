package com.dalveren.sz.drc.interfaces

import com.dalveren.sz.drc.data.params.MediaCompressParams
import com.dalveren.sz.drc.data.params.MediaInfoResponseParams
import com.dalveren.sz.drc.data.picture.LocalMedia
import java.io.File

/**
 * What the evidence screen asks of its presenter.
 */
interface ChooseEvidenceContract {
    fun initVideoUploader()

    fun initConfig()

    /** A new file in the app's pictures or movies folder for the camera to write into. */
    fun getShootFile(isVideo: Boolean): File?

    fun onShootResult(file: File?, params: MediaCompressParams?, isVideo: Boolean)

    fun onMediaSelected(mediaList: List<LocalMedia>, params: MediaCompressParams?)

    /** The reply for the page that opened the screen: the code and every item's result. */
    fun getMediaInfoResponse(code: Int): MediaInfoResponseParams

    fun onDestroy()
}
