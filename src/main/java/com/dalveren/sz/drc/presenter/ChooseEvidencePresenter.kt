/*
 * Takes media picked from the album or shot with the camera, compresses it, uploads it and builds
 * one MediaInfo result per item for the view. Images are compressed one after another on a Bolts
 * background task and then sent as a single batch through ImageUploader. Videos go into the
 * pending set of uploadQueue, are transcoded with the OpenGL transcoder (ffmpeg if that fails) and
 * are each published through VideoUploadManager. Every outcome, success or failure, adds a
 * MediaInfo to uploadQueue and updates its counts, then checkUploadAndNotify asks uploadQueue
 * whether all work is done. When it is, finishAndReset hides loading and notifies the view on the
 * UI thread.
 */
package com.dalveren.sz.drc.presenter

import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import bolts.Continuation
import bolts.Task
import com.ixtefen.android.appkit.thread.ThreadExecutors
import com.dalveren.sz.drc.data.MediaInfo
import com.dalveren.sz.drc.data.network.ImageInfo
import com.dalveren.sz.drc.data.network.UploadImgResult
import com.dalveren.sz.drc.data.params.MediaCompressParams
import com.dalveren.sz.drc.data.params.MediaInfoResponseParams
import com.dalveren.sz.drc.data.picture.LocalMedia
import com.dalveren.sz.drc.interfaces.ChooseEvidenceContract
import com.dalveren.sz.drc.interfaces.ChooseEvidenceView
import com.dalveren.sz.drc.interfaces.ResultCallback
import com.dalveren.sz.drc.network.ImageUploader
import com.dalveren.sz.drc.utils.ContextHolder
import com.dalveren.sz.drc.utils.DrcLogger
import com.dalveren.sz.drc.utils.FileUtils2
import com.dalveren.sz.drc.utils.ShootDeviceWhitelist
import com.dalveren.sz.drc.utils.VideoUtils
import com.dalveren.sz.drc.utils.compresshelper.CompressHelper
import com.dalveren.sz.drc.utils.compresshelper.VideoCompressor
import com.dalveren.sz.drc.utils.datatracking.DrcTrackingReporter
import com.dalveren.sz.drc.utils.uploadhelper.MediaFileHelper
import com.dalveren.sz.drc.utils.uploadhelper.UploadQueue
import com.dalveren.szconfigurationcenter.ConfigurationCenter
import com.dalveren.szconfigurationcenter.SceneType
import com.dalveren.video.feedvideolibrary.VideoUploadManager
import com.dalveren.video.feedvideolibrary.upload.UploadVideoManager
import com.dalveren.video.feedvideolibrary.upload.PublishResult
import org.ffmpeg.android.ShellUtils
import java.io.File
import java.math.BigDecimal
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

class ChooseEvidencePresenter(private val view: ChooseEvidenceView) : ChooseEvidenceContract {

    /**
     * Shared state for one upload round, touched from the caller thread, background tasks and
     * transcoder and upload callbacks: total, success and failure counts, pending videos,
     * compressed image paths and the MediaInfo results.
     */
    private var uploadQueue = UploadQueue()
    private var imageUploader = ImageUploader()
    /**
     * Consulted only by isInDeviceShootBlackList, which decides whether camera shots are first
     * moved into the gallery.
     */
    private var reporter = ShootDeviceWhitelist()
    /**
     * Collects tracking events; the path mappings recorded here let getOriginPath turn a
     * compressed path back into the file the user picked.
     */
    private var dataTracker = DrcTrackingReporter()

    //create dummy data for UI
    private fun addPlaceholders(repeatCount: Int, type: Int, errorCode: Int) {
        // Adds one empty-URL entry per failed item so the result list still has an entry for it; a
        // repeatCount of zero or less adds nothing.
        for (i in 0 until repeatCount) {
            addMediaInfo("", "", type, errorCode, "")
        }
    }

    private fun isValidFile(file: File?): Boolean {
        // A file that exists but has size zero counts as invalid.
        return FileUtils2.isFileExists(file) && FileUtils2.getFileSize(file) > 0
    }

    //check upload result
    @Synchronized
    private fun checkUploadAndNotify() {
        // Synchronized on the presenter, like isUploadWorkDone, so completions arriving at once
        // from image and video threads run the check and the finish one at a time.
        DrcLogger.logError(TAG, "checkUploadWorkAndNotify")
        if (isUploadWorkDone()) {
            DrcLogger.logError(TAG, "checkUploadWorkAndNotify hide")
            finishAndReset()
        }
    }

    //<editor-fold desc="handle image file" >
    private fun compressImageFile(file: File, params: MediaCompressParams): File? {
        // With inJustDecodeBounds set, decodeFile reads only the size into outWidth and outHeight
        // and loads no pixels.
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(file.path, options)
        DrcLogger.logError(
            TAG,
            "width:" + options.outWidth + " height:" + options.outHeight
        )
        var maxWidth = params.getMaxImgWidth()
        var maxHeight: Float = options.outHeight.toFloat()
        // Only width is bounded by the params. Example: a 4000x3000 image with maxWidth 1080 gives
        // ratio 3000/1080 rounded to 2.78 and maxHeight 1080*2.78 = 3002.4; a 800x600 image keeps
        // 800 and 600 as its own bounds.
        if (options.outWidth > maxWidth) {
            val ratio = BigDecimal.valueOf(options.outHeight / maxWidth.toDouble())
                .setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()
            maxHeight = (maxWidth * ratio).toFloat()
        } else {
            maxWidth = options.outWidth
        }
        val builder = CompressHelper.Builder(ContextHolder.getContext()).apply {
            setMaxWidth(maxWidth.toFloat())
            setMaxHeight(maxHeight)
            setQuality(params.getImgQuality())
            // The compressed file is named from MediaFileHelper and written into the image output
            // directory; a null result from compress is handled by the caller as a compression
            // failure.
            setNameSuffix(getFileKey(file))
            setCacheDir(getOutputFile(false)?.absolutePath)
        }
        return builder.build().compress(file)
    }

    /**
     * Null or empty files, or null params, start nothing and change no counts.
     */
    private fun compressImages(files: List<File>?, params: MediaCompressParams?, isFromCamera: Boolean) {
        if (!files.isNullOrEmpty() && params != null) {
            // The loop runs on one background thread, so images are compressed in order; a failure
            // is counted, reported and given a COMPRESS_FAILED entry, and the loop moves on.
            Task.callInBackground(Callable<Unit> {
                DrcLogger.logError(TAG,"begin img processComplete")
                for(file in files) {
                    dataTracker.recordCompression(file)
                    val compressFile = compressImageFile(file, params)
                    if(compressFile == null) {
                        uploadQueue.incrementFailureCount()
                        addMediaInfo("", "", IMAGE_TYPE, COMPRESS_FAILED, "")
                        reportUploadResult(file.absolutePath, "", "", IMAGE_TYPE, COMPRESS_FAILED, "$TAG_LOG: compress failed.")
                    } else {
                        uploadQueue.addFilePath(compressFile.absolutePath)
                        // A camera original is added to the gallery only after its compression has
                        // succeeded.
                        if (isFromCamera) FileUtils2.addToGallery(ContextHolder.getContext(), file.path)
                        // Maps the compressed file name to the picked file for later tracking.
                        dataTracker.recordPathMapping(compressFile.name, file.absolutePath)
                        dataTracker.finishCompression(file.absolutePath, FileUtils2.getFileSize(compressFile))
                    }
                }
            }).continueWith(Continuation<Unit, Unit> {
                DrcLogger.logError(TAG,"after img processComplete")
                uploadImageList()
            })
        }
    }
    //</editor-fold>

    private fun resetUploadState() {
        // Records one failed video with a COMPRESS_FAILED entry and checks for completion; used
        // when ffmpeg transcoding fails.
        uploadQueue.incrementFailureCount()
        addMediaInfo("", "", VIDEO_TYPE, COMPRESS_FAILED, "")
        checkUploadAndNotify()
    }

    private fun compressVideoIfValid(file: File, params: MediaCompressParams, isFromCamera: Boolean) {
        // An invalid file is counted as failed and removed from the pending set, and the next
        // pending video is started so one bad file does not stall the rest.
        if (!isValidFile(file)) {
            uploadQueue.incrementFailureCount()
            addMediaInfo("", "", VIDEO_TYPE, FILE_INVALID, "")
            uploadQueue.removeCompressedFile(file)
            checkUploadAndNotify()
            compressNextVideo(params, isFromCamera)
            return
        }
        // Valid files always start with the OpenGL transcoder; ffmpeg is only reached from its
        // failure callback.
        val compressParams = buildCompressParams(params)
        val outputPath: String = getCompressedPath(file)
        //opengl compress
        runGlCompress(file, outputPath, compressParams, params, isFromCamera)
    }

    private fun runFfmpegCompress(
        file: File,
        outputPath: String,
        compressParams: VideoCompressor.CompressParams,
        params: MediaCompressParams,
        isFromCamera: Boolean
    ) {
        // Runs on the Bolts background pool; the transcoder's completion callback drives the next
        // step, not the task's own result.
        Task.callInBackground(FfmpegCompressTask(file, outputPath, compressParams, isFromCamera, params))
    }

    private fun runGlCompress(
        file: File,
        outputPath: String,
        compressParams: VideoCompressor.CompressParams,
        params: MediaCompressParams,
        isFromCamera: Boolean
    ) {
        // Same as the ffmpeg path but with the OpenGL transcoder, whose listener falls back to
        // ffmpeg on a non-zero exit.
        Task.callInBackground(GlCompressTask(file, outputPath, compressParams, params, isFromCamera))
    }
    //</editor-fold>

    private fun trackCompressedFile(file: File, isFromCamera: Boolean, outputPath: String, params: MediaCompressParams) {
        // Runs after a successful transcode: the original shot goes to the gallery, the compressed
        // output is uploaded, and the output path is mapped to the original so upload results are
        // reported against the picked file.
        if (isFromCamera) FileUtils2.addToGallery(ContextHolder.getContext(), file.path)
        startVideoUpload(outputPath, params)
        dataTracker.recordPathMapping(outputPath, file.absolutePath)
        dataTracker.finishCompression(file.absolutePath, FileUtils2.getFileSize(outputPath))
        dataTracker.markUploadStart(file.absolutePath)
    }

    //<editor-fold desc="handle shoot file" >
    private fun handleShootResult(file: File?, params: MediaCompressParams?, isVideo: Boolean) {
        // An invalid shot gets one FILE_INVALID entry, is reported only when the file is not null,
        // and finishes the round at once without going through the counts.
        DrcLogger.logError(TAG, "handleShootResult:${file?.absolutePath}:${file?.length()}")
        dataTracker.trackCameraUpload(isVideo)
        if (!isValidFile(file)) {
            val type = if (isVideo) VIDEO_TYPE else IMAGE_TYPE
            addMediaInfo("", "", type, FILE_INVALID, "")
            if (file != null) {
                val filePath = file.absolutePath
                dataTracker.recordPathMapping(filePath, filePath)
                reportUploadResult(filePath, "", "", type, FILE_INVALID, "$TAG_LOG: file invalid")
            }
            finishAndReset()
            return
        }
        if (file != null) {
            // A valid shot is a round of one item; images take the same compression path as album
            // images with isFromCamera true.
            uploadQueue.setTotalCount(1)
            if (isVideo) {
                uploadQueue.ignoreCount(1)
                handleShootVideo(file, params)
            } else {
                compressImages(listOf(file), params, true)
            }
        }
    }

    private fun handleShootVideo(file: File, params: MediaCompressParams?) {
        // The duration is checked on a background task; a short enough video enters the normal
        // video queue, a long one gets a DURATION_TOO_LONG entry, is reported and finishes the
        // round. Null params start nothing.
        if (isValidFile(file) && params != null) {
            Task.callInBackground(VideoDurationCheckTask(file, params)).continueWith(Continuation<Boolean, Unit> {
                if (it.result) {
                    enqueueVideos(listOf(file), params, true)
                } else {
                    addMediaInfo("", "", VIDEO_TYPE, DURATION_TOO_LONG, "")
                    dataTracker.recordVideoCompression(file)
                    val filePath = file.absolutePath
                    dataTracker.recordPathMapping(filePath, filePath)
                    reportUploadResult(filePath, "", "", VIDEO_TYPE, DURATION_TOO_LONG, "$TAG_LOG: video duration too long")
                    finishAndReset()
                }
            })
        }
    }

    // moves the shot file into the public gallery first, then handles it as a normal shoot result
    private fun saveShootToGallery(file: File?, params: MediaCompressParams?, isVideo: Boolean) {
        // Runs on a background thread, so handleShootResult and everything it starts are called
        // from there.
        Task.callInBackground(Callable<Unit> {
            if (isVideo) {
                val rootDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                // newFile is built even for a null file, but it is only used after the null check
                // and a successful rename into DCIM/Camera.
                val newFile = File(rootDir.absolutePath + "/Camera/" + file?.name)
                if (file != null && file.renameTo(newFile)) {
                    DrcLogger.logError(TAG, "rename file success")
                    handleShootResult(newFile, params, isVideo)
                } else {
                    handleShootResult(file, params, isVideo)
                }
            } else {
                val context = ContextHolder.getContext()
                val resolver = context?.contentResolver
                // insertImage copies the image into MediaStore and returns a content URI string,
                // or null when it fails; the URI is then resolved to a file path, and on failure
                // the original file is used.
                val uriString = MediaStore.Images.Media.insertImage(resolver, file?.absolutePath, file?.name, "drc_images")
                if (!uriString.isNullOrEmpty()) {
                    val uri = Uri.parse(uriString)
                    val newFile = File(FileUtils2.getPathFromUri(ContextHolder.getContext(), uri))
                    handleShootResult(newFile, params, isVideo)
                } else {
                    handleShootResult(file, params, isVideo)
                }
            }
        })
    }

    /**
     * Not an inner class, so it holds no presenter reference; it returns true only for a non-null
     * file whose duration is within maxVideoDuration seconds.
     */
    private class VideoDurationCheckTask(
        private val file: File?,
        private val params: MediaCompressParams
    ) : Callable<Boolean> {
        override fun call(): Boolean {
            var isValid = false
            if (file != null) {
                val duration = VideoUtils.getVideoDuration(file.path)
                DrcLogger.logError(TAG, "handleShootVideo:video duration:$duration")
                // The bound is inclusive: with maxVideoDuration 60 the limit is 60000 ms, so a
                // 60000 ms clip passes and a 60001 ms clip fails.
                if (duration <= TimeUnit.SECONDS.toMillis(params.maxVideoDuration.toLong())) {
                    isValid = true
                }
            }
            return isValid
        }
    }
    //</editor-fold>

    //<editor-fold desc="handle video file" >
    private fun enqueueVideos(files: List<File>?, params: MediaCompressParams?, isFromCamera: Boolean) {
        // All files are added to the pending set before compressing starts, so compressNextVideo
        // can later poll from it.
        if (!files.isNullOrEmpty() && params != null) {
            uploadQueue.ignoreCount(files.size)
            uploadQueue.addCompressedFiles(files)
            compressPendingVideos(params, isFromCamera)
        }
    }

    private fun compressPendingVideos(params: MediaCompressParams, isFromCamera: Boolean) {
        // Starts every file in the batch returned by takeCompressedBatch; each one runs on its own
        // background task, so these compress at the same time, and each completion polls one more
        // file.
        val pendingFiles = uploadQueue.takeCompressedBatch()
        if (pendingFiles.isNullOrEmpty()) return
        for (file in pendingFiles) {
            dataTracker.recordVideoCompression(file)
            compressVideoIfValid(file, params, isFromCamera)
        }
    }

    private fun compressNextVideo(params: MediaCompressParams, isFromCamera: Boolean) {
        val nextFile = uploadQueue.pollCompressedFile()
        // A null poll means nothing is pending and the chain of video compressions stops here.
        val file = nextFile ?: return
        DrcLogger.logError(TAG,"doNextCompressVideoTask " + file.name)
        compressVideoIfValid(file, params, isFromCamera)
    }

    /**
     * Inner so its listener can reach the presenter's queue, tracking and upload methods.
     */
    private inner class FfmpegCompressTask(
        private val file: File,
        private val outputPath: String,
        private val compressParams: VideoCompressor.CompressParams,
        private val isFromCamera: Boolean,
        private val params: MediaCompressParams
    ) : Callable<Unit> {
        override fun call() {
            compressWithFfmpeg()
        }

        private fun compressWithFfmpeg() {
            DrcLogger.logError(TAG,"begin video processComplete with ffmpeg:" + file.name)
            VideoCompressor.getFfmpegTranscoder().transcode(
                file.path,
                outputPath,
                compressParams,
                FfmpegCompressListener()
            )
        }

        private inner class FfmpegCompressListener : ShellUtils.ShellCallback {
            /**
             * Per-line transcoder output is ignored; only the exit value matters.
             */
            override fun shellOut(shellLine: String) {}
            override fun processComplete(exitValue: Int) {
                // Exit value zero means success and starts tracking and upload; any other value
                // records a compression failure for this video.
                if (exitValue == 0) {
                    DrcLogger.logError(TAG,"end video processComplete with ffmpeg:" + file.name)
                    trackCompressedFile(file, isFromCamera, outputPath, params)
                } else {
                    DrcLogger.logError(TAG,"processComplete video failed with ffmpeg:" + file.name)
                    resetUploadState()
                    reportUploadResult(file.absolutePath, "", "", VIDEO_TYPE, COMPRESS_FAILED, "$TAG_LOG: processComplete video failed with ffmpeg")
                }
                // In both branches the file leaves the pending set and the next video starts, so
                // ffmpeg is where a GL-failed file finally advances the queue.
                uploadQueue.removeCompressedFile(file)
                compressNextVideo(params, isFromCamera)
            }
        }
    }

    private inner class GlCompressTask(
        private val file: File,
        private val outputPath: String,
        private val compressParams: VideoCompressor.CompressParams,
        private val params: MediaCompressParams,
        private val isFromCamera: Boolean
    ) : Callable<Unit> {
        override fun call() {
            compressWithGl()
        }

        private fun compressWithGl() {
            DrcLogger.logError(TAG,"begin video processComplete with opengl:" + file.name)
            VideoCompressor.getOpenGlTranscoder().transcode(
                file.path,
                outputPath,
                compressParams,
                GlCompressListener()
            )
        }

        private inner class GlCompressListener : ShellUtils.ShellCallback {
            /**
             * Per-line transcoder output is ignored.
             */
            override fun shellOut(shellLine: String) {}
            override fun processComplete(exitValue: Int) {
                if (exitValue == 0) {
                    DrcLogger.logError(TAG,"end video processComplete with opengl:" + file.name)
                    // On success the queue advances before tracking and upload start; on failure
                    // it does not, since the ffmpeg fallback with the same output path advances it
                    // when it finishes.
                    uploadQueue.removeCompressedFile(file)
                    compressNextVideo(params, isFromCamera)
                    trackCompressedFile(file, isFromCamera, outputPath, params)
                } else {
                    DrcLogger.logError(TAG,"processComplete video failed with opengl:" + file.name)
                    // fall back to ffmpeg compression
                    runFfmpegCompress(file, outputPath, compressParams, params, isFromCamera)
                }
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="image upload" >
    private fun uploadImageList() {
        // An empty list, for example when every image failed to compress, skips the request and
        // only checks for completion.
        if (uploadQueue.getFilePaths().isNullOrEmpty()) {
            //image list is empty
            checkUploadAndNotify()
            return
        }
        dataTracker.markImageUploadTime()
        val filePaths = uploadQueue.getFilePaths()
        // All compressed paths go in one request; the outcome arrives through the callback.
        imageUploader.uploadImages(filePaths, object : ResultCallback<UploadImgResult> {
            override fun onSuccess(data: UploadImgResult?) {
                DrcLogger.logError(TAG,"uploadImgList:onSuccess")
                onImageUploadSuccess(data)
            }

            override fun onFailed(retCode: Int, retMsg: String) {
                DrcLogger.logError(TAG,"uploadImgList:onFailed:$retCode")
                onImageUploadFailed(retCode, retMsg)
            }
        })
    }

    /**
     * The whole batch counts as failed: with 3 queued paths the failure count rises by 3 and 3
     * UPLOAD_FAILED placeholders are added, and all paths are reported with the code.
     */
    private fun onImageUploadFailed(code: Int, msg: String) {
        dataTracker.finishImageUpload()
        val failedCount = uploadQueue.getFilePaths().size
        uploadQueue.addFailureCount(failedCount)
        addPlaceholders(failedCount, IMAGE_TYPE, UPLOAD_FAILED)
        reportUploadError(code, msg)
        checkUploadAndNotify()
    }

    /**
     * A null response or an empty info list is handled as a whole-batch failure with
     * UPLOAD_FAILED.
     */
    private fun onImageUploadSuccess(data: UploadImgResult?) {
        if (data != null) {
            dataTracker.finishImageUpload()
            val imageInfoList: List<ImageInfo>? = data.imgInfoList
            if (!imageInfoList.isNullOrEmpty()) {
                // Each returned image gets a success entry with its URL and thumbnail.
                for (imageInfo in imageInfoList) {
                    val imgUrl = imageInfo.url
                    addMediaInfo(imgUrl, imageInfo.thumbnailUrl, IMAGE_TYPE, UPLOAD_SUCCESS, "")
                    DrcLogger.logError(TAG,"uploadImgList:onSuccess:$imgUrl:" + imageInfo.fileName)
                }
                //tracking
                reportUploadedImages(imageInfoList)
                //update status
                val failedCount: Int = uploadQueue.getFilePaths().size - imageInfoList.size
                DrcLogger.logError(TAG,"uploadImgList:onFailed:$failedCount")
                uploadQueue.addSuccessCount(imageInfoList.size)
                uploadQueue.addFailureCount(failedCount)
                addPlaceholders(failedCount, IMAGE_TYPE, UPLOAD_FAILED)
                checkUploadAndNotify()
            } else {
                onImageUploadFailed(
                    UPLOAD_FAILED,
                    TAG_LOG + ": upload image info list is null from response"
                )
            }
        } else {
            onImageUploadFailed(UPLOAD_FAILED, "$TAG_LOG:  upload image info list response dta is null")
        }
    }
    //</editor-fold>

    //<editor-fold desc="video upload" >
    private fun startVideoUpload(filePath: String, params: MediaCompressParams) {
        // Publishing happens on a background task; only filePath is handed to it.
        Task.callInBackground(UploadVideoTask(filePath))
    }

    /**
     * Extracts a cover image first, then publishes the video with it; any failure along the way
     * ends in handleUploadFailure for this file.
     */
    private inner class UploadVideoTask(private val filePath: String) : Callable<Unit> {
        override fun call() {
            fetchUploadSign()
        }

        private fun fetchUploadSign() {
            VideoUtils.getVideoCoverAsync(filePath, UploadSignCallback())
        }

        private inner class UploadSignCallback : ResultCallback<String> {
            override fun onSuccess(thumbPath: String?) {
                DrcLogger.logError(TAG,"begin uploadVideo")
                val uploadManager = VideoUploadManager(ContextHolder.getContext())
                // 110 is the same value passed to prepareUpload in initVideoUploader; a null cover
                // path is sent as an empty string.
                uploadManager.publishVideoWithCachedSignature(
                    110,
                    filePath,
                    VideoUtils.getVideoInfo(filePath),
                    thumbPath ?: "",
                    null,
                    UploadVideoListener()
                )
            }

            override fun onFailed(retCode: Int, retMsg: String) {
                handleUploadFailure(filePath, retCode, retMsg)
            }

            private inner class UploadVideoListener : VideoUploadManager.PublishCallback {
                /**
                 * Progress is not shown.
                 */
                override fun onPublicProgress(progress: Long, total: Long) {
                }

                override fun onPublishSuccess(result: PublishResult?) {
                    // Success needs a non-null result with retCode 0; anything else is recorded as
                    // UPLOAD_FAILED.
                    if (result != null && result.retCode == 0) {
                        DrcLogger.logInfo(
                            TAG,
                            ("uploadVideoSuccess:" + result.videoURL + ":" + result.coverURL + ":" + result.vid)
                        )
                        onVideoUploaded(filePath, result.videoURL, result.coverURL, result.vid)
                        clearUploadQueue()
                    } else {
                        DrcLogger.logError(TAG,"uploadVideo:onFailed")
                        handleUploadFailure(filePath, UPLOAD_FAILED, "SZUploadVideo upload failed")
                    }
                }

                override fun onPublishFailure(errorCode: Int) {
                    DrcLogger.logError(TAG,"uploadVideo:onFailed")
                    handleUploadFailure(filePath, errorCode, "SZUploadVideo upload failed")
                }
            }
        }
    }

    private fun onVideoUploaded(filePath: String, videoUrl: String, thumbnailUrl: String, vid: String) {
        // The result entry carries the vid, and the tracking report uses the original path mapped
        // in trackCompressedFile.
        addMediaInfo(videoUrl, thumbnailUrl, VIDEO_TYPE, UPLOAD_SUCCESS, vid)
        val originPath = dataTracker.getOriginPath(filePath)
        reportUploadResult(originPath, videoUrl, thumbnailUrl, VIDEO_TYPE, UPLOAD_SUCCESS, "")
    }
    //</editor-fold>

    private fun handleUploadFailure(filePath: String, retCode: Int, retMsg: String) {
        // The retCode becomes the entry's code as it is, so it may be a code from the cover or
        // upload library rather than one of the constants below.
        uploadQueue.incrementFailureCount()
        addPlaceholders(1, VIDEO_TYPE, retCode)
        val originPath = dataTracker.getOriginPath(filePath)
        reportUploadResult(originPath, "", "", VIDEO_TYPE, retCode, retMsg)
        checkUploadAndNotify()
    }

    private fun clearUploadQueue() {
        // Records one successful video and checks whether the round is done.
        uploadQueue.incrementSuccessCount()
        checkUploadAndNotify()
    }

    //<editor-fold desc="UI control" >
    private fun finishAndReset() {
        // Both view calls are posted to the UI thread because this is reached from background
        // threads and callbacks.
        hideLoadingOnUi()
        notifyViewDone()
        dataTracker.reportTracking()
    }

    private fun notifyViewDone() {
        ThreadExecutors.getInstance().runOnUiThread(Runnable { view.onUploadFinished() })
    }

    private fun hideLoadingOnUi() {
        ThreadExecutors.getInstance().runOnUiThread(Runnable { view.hideLoading() })
    }
    //</editor-fold>

    //<editor-fold desc="helper" >
    private fun reportUploadResult(
        originPath: String?,
        videoUrl: String,
        videoCoverUrl: String,
        type: Int,
        errorCode: Int,
        errorMsg: String
    ) {
        dataTracker.reportMedia(originPath, videoUrl, videoCoverUrl, type, errorCode, errorMsg)
    }

    /**
     * Every outcome goes through here, so entries are added in the order outcomes arrive, not the
     * order the media was selected.
     */
    private fun addMediaInfo(
        mediaUrl: String,
        thumbnailUrl: String,
        type: Int,
        errorCode: Int,
        vid: String
    ) {
        val mediaInfo = MediaInfo()
        mediaInfo.code = errorCode
        mediaInfo.setMediaType(type)
        mediaInfo.setThumbnailUrl(thumbnailUrl)
        mediaInfo.setMediaUrl(mediaUrl)
        mediaInfo.setVid(vid)
        uploadQueue.addMediaInfo(mediaInfo)
    }

    private fun reportUploadError(retCode: Int, retMsg: String) {
        dataTracker.reportUploadFailure(uploadQueue.getFilePaths(), retCode, retMsg)
    }

    private fun reportUploadedImages(imageInfoList: List<ImageInfo>) {
        dataTracker.reportUploadSuccess(imageInfoList)
    }

    private fun getFileKey(file: File): String {
        return MediaFileHelper.createCompressedName(file)
    }

    private fun getCompressedPath(file: File): String {
        return MediaFileHelper.createCompressedPath(file)
    }

    /**
     * Only image compression calls this, with isVideo false.
     */
    private fun getOutputFile(isVideo: Boolean): File? {
        return MediaFileHelper.getExternalDirectory(isVideo)
    }

    /**
     * Maps the video limits from the params onto the transcoder's size, bitrate and frame rate.
     */
    private fun buildCompressParams(params: MediaCompressParams): VideoCompressor.CompressParams {
        return VideoCompressor.CompressParams().apply {
            maxSize = params.maxVideoWidth
            bitrate = params.maxVideoBitRate
            frameRate = params.maxVideoFPS
        }
    }

    /**
     * Returns the whitelist check of reporter as it is; true sends camera shots through
     * saveShootToGallery first.
     */
    private fun isInDeviceShootBlackList(): Boolean {
        return reporter.isDeviceWhitelisted()
    }

    @Synchronized
    private fun isUploadWorkDone(): Boolean {
        // Completion is decided entirely by uploadQueue from the counts fed to it in this class.
        return uploadQueue.isFinished()
    }
    //</editor-fold>

    override fun onMediaSelected(mediaList: List<LocalMedia>, params: MediaCompressParams?) {
        // The total covers images and videos together; an empty list sets a total of zero and
        // starts nothing, so no completion check runs.
        uploadQueue.setTotalCount(mediaList.size)
        val imageFiles = ArrayList<File>()
        val videoFiles = ArrayList<File>()
        for (media in mediaList) {
            if (media.isVideo) {
                videoFiles.add(File(media.path))
            } else {
                imageFiles.add(File(media.path))
            }
        }
        // Images and videos are started at the same time and finish on their own threads.
        if (imageFiles.isNotEmpty()) {
            compressImages(imageFiles, params, false)
        }
        if (videoFiles.isNotEmpty()) {
            enqueueVideos(videoFiles, params, false)
        }
        dataTracker.trackAlbumUpload(imageFiles.size, videoFiles.size)
    }

    override fun initVideoUploader() {
        UploadVideoManager.prepareUpload(ContextHolder.getContext(), 110)
    }

    override fun getMediaInfoResponse(code: Int): MediaInfoResponseParams {
        // Reads the current result list, so calling it before the round is done gives only the
        // outcomes so far.
        val params = MediaInfoResponseParams()
        params.setCode(code)
        params.setMediaInfoList(uploadQueue.getMediaInfos())
        return params
    }

    override fun initConfig() {
        ConfigurationCenter.getInstance().initScene(SceneType.SCENE_SELLER)
    }

    override fun getShootFile(isVideo: Boolean): File? {
        // The camera writes into this file, and it comes back through onShootResult.
        return MediaFileHelper.createTempFile(isVideo)
    }

    override fun onShootResult(file: File?, params: MediaCompressParams?, isVideo: Boolean) {
        // A whitelisted device has its shot moved into the gallery before it is handled.
        if (isInDeviceShootBlackList()) {
            DrcLogger.logError(TAG, "isInDeviceShootBlackList")
            saveShootToGallery(file, params, isVideo)
        } else {
            handleShootResult(file, params, isVideo)
        }
    }

    override fun onDestroy() {}

    companion object {
        private const val TAG = "ChooseEvidencePresenter"
        private const val TAG_LOG = "drc"

        /**
         * Media types stored in each MediaInfo.
         */
        private const val IMAGE_TYPE = 1
        private const val VIDEO_TYPE = 2

        /**
         * Result codes stored in MediaInfo.code; upload failures can also carry codes from the
         * upload library.
         */
        private const val UPLOAD_SUCCESS = 0
        private const val UPLOAD_FAILED = 1
        private const val COMPRESS_FAILED = 2
        private const val DURATION_TOO_LONG = 3
        private const val FILE_INVALID = 5
    }
}
