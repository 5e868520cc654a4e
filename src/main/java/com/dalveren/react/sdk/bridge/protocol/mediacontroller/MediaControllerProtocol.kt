package com.dalveren.react.sdk.bridge.protocol.mediacontroller

import com.dalveren.navigator.Jsonable

/**
 * The JSON that the page's media controller (GAMediaController) sends and gets back. Sources are
 * a web URL, a file URI or a plain file path; answers carry file URIs.
 */
class EditImageRequest(val source: String?) : Jsonable()

class CropImageRequest(val source: String?, val aspectRatio: AspectRatio?) : Jsonable() {
    /** Width to height of the crop frame, e.g. 1 and 1 for a square. */
    class AspectRatio(val width: Int, val height: Int)
}

/** source 0 records with the camera; any other value picks from the gallery. */
class GetVideoRequest(val source: Int) : Jsonable()

class GetImageRequest(val source: Int) : Jsonable()

class GetRecentImageRequest(val count: Int) : Jsonable()

class ResizeImageRequest(val source: String?, val width: Int, val height: Int) : Jsonable()

class ImageDescription(val uri: String, val width: Int, val height: Int)

/** The image as edited and the scaled copy the page shows. */
class ImageData(val original: ImageDescription, val scaled: ImageDescription)

/** duration in milliseconds. */
class VideoDescription(val uri: String, val duration: Long)

class VideoData(val video: VideoDescription, val thumbnail: ImageDescription)

class EditImageResponse(val image: ImageData) : Jsonable()

class CropImageResponse(val image: ImageData) : Jsonable()

class GetVideoResponse(val videos: List<VideoData>) : Jsonable()

class GetImageResponse(val images: List<ImageData>) : Jsonable()

class GetRecentImageResponse(val images: List<ImageDescription>) : Jsonable()

class ResizeImageResponse(val image: ImageDescription) : Jsonable()
