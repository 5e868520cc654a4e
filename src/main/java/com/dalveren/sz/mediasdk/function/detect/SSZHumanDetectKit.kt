/*
 * Human detection runs for one job id. Construction loads the job's general config and locks the
 * job; releaseResources removes the job at most once, through a double-checked flag. Camera
 * frames, pictures and videos are detected only when their flag bit is set in the config's
 * itemDetectType, and camera frames use detectType as that flag. onTaskCreated attaches a listener
 * chosen by parameter type. It forwards results as "event_frame_detected" events and to the
 * callback, and picture and video listeners then check whether the kit is idle to report
 * onAllDone.
 */
package com.dalveren.sz.mediasdk.function.detect

import android.os.Handler
import com.dalveren.sz.mediasdk.MediaJobManager
import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig
import com.dalveren.sz.mediasdk.editor.MediaEventDispatcher
import com.dalveren.sz.mediasdk.function.detect.bean.DetectParamBase
import com.dalveren.sz.mediasdk.function.detect.bean.DetectParamHolder
import com.dalveren.sz.mediasdk.function.detect.bean.DetectResult
import com.dalveren.sz.mediasdk.function.detect.bean.ImageDetectParam
import com.dalveren.sz.mediasdk.function.detect.bean.SSZDetectParam
import com.dalveren.sz.mediasdk.function.detect.bean.VideoDetectParam
import com.dalveren.sz.mediasdk.function.detect.task.BaseDetectTask
import com.dalveren.sz.mediasdk.util.MediaConfigUtil

class SSZHumanDetectKit(private val mJobId: String, handler: Handler): SSZCameraDetectKit(handler) {
    /**
     * Stays null when the job has no general config, which makes isItemEnabled false for every
     * key.
     */
    private val mediaConfig: SSZMediaGeneralConfig?

    var detectType = 0

    init {
        mediaConfig = MediaConfigUtil.getGeneralConfig(mJobId)
        // This lock is released on the manager side; releaseResources only asks the manager to
        // remove the job if it is already unlocked.
        MediaJobManager.getMediaJobManager().lockJob(mJobId)
    }

    override fun dispatchDetect(mediaResource: DetectParamHolder) {
        // Unlike the base kit, the current detectType is passed along as an extra argument with
        // the frame holder.
        detect(mediaResource, detectType)
    }

    override fun shouldDetect(): Boolean {
        // Both the base throttle (task idle and at least 1000 ms since the last frame) and the
        // enabled bit for detectType must hold.
        return super.shouldDetect() && isItemEnabled(detectType)
    }


    fun detectPicture(flag: Int, picPath: String, rotation: Int) {
        if (!isItemEnabled(flag)) { // 没有启动对应的人体检测
            return
        }
        detect(ImageDetectParam(picPath, rotation), flag)
    }

    fun detectVideo(flag: Int, videoPath: String, duration: Int) {
        if (!isItemEnabled(flag)) { // 没有启动对应的人体检测
            return
        }
        detect(VideoDetectParam(videoPath, duration), flag)
    }

    private fun isItemEnabled(itemDetectKey: Int):Boolean {
        // Bitwise test: itemDetectType 0b0101 with key 0b0100 gives 4, which is enabled; key
        // 0b0010 gives 0, which is disabled. A key of 0 or a missing config is always disabled.
        return (itemDetectKey and (mediaConfig?.itemDetectType ?: 0)) > 0;
    }



    override fun onTaskCreated(task: BaseDetectTask<*>, mediaResource: DetectParamBase, vararg args: Any?) {
        when {
            mediaResource is DetectParamHolder -> {
                // Camera listener: it removes itself after the first result or finish, so each
                // listener handles one delivery. The callback runs on the work thread, and no
                // all-done check is made here.
                task.addListener(object : BaseDetectTask.DetectTaskListener {
                    override fun onResultDetected(
                        task: BaseDetectTask<*>,
                        param: SSZDetectParam,
                        detectResult: DetectResult
                    ) {
                        super.onResultDetected(task, param, detectResult)
                        val key = "event_frame_detected"
                        // args[0] is read as an Int and becomes 0 when it is missing as an Int or
                        // of another type; an empty args array would throw here.
                        val extra0 = args[0] as? Int ?: 0
                        val realParams = arrayOf(extra0, detectResult, task)
                        MediaEventDispatcher.dispatchEvent(mJobId, key, realParams)
                        // Removed before the callback is posted, so later events from the reused
                        // camera task are not seen by this listener.
                        task.removeListener(this)
                        runOnWorkThread {
                            getCallback()?.onTaskResult(task, detectResult)
                        }
                    }
                    override fun onCancelled(task: BaseDetectTask<*>) {
                        super.onCancelled(task)
                    }
                    override fun onFinished(task: BaseDetectTask<*>, detectResults: Array<DetectResult>) {
                        super.onFinished(task, detectResults)
                        val key = "event_frame_detected"
                        val extra0 = args[0] as? Int ?: 0
                        val realParams = arrayOf(extra0, detectResults, task)
                        MediaEventDispatcher.dispatchEvent(mJobId, key, realParams)
                        task.removeListener(this)
                        runOnWorkThread {
                            getCallback()?.onTaskResults(task, detectResults)
                        }
                    }
                })
            }

            mediaResource is ImageDetectParam -> {
                // Picture listener: it stays attached and posts callbacks to the work thread. On
                // cancel it reports onTaskStart; on cancel and on finish it then runs the idle
                // check.
                task.addListener(object : BaseDetectTask.DetectTaskListener {
                    override fun onResultDetected(
                        task: BaseDetectTask<*>,
                        param: SSZDetectParam,
                        detectResult: DetectResult
                    ) {
                        super.onResultDetected(task, param, detectResult)
                        val key = "event_frame_detected"
                        val extra0 = args[0] as? Int ?: 0
                        val realParams = arrayOf(extra0, detectResult, task)
                        MediaEventDispatcher.dispatchEvent(mJobId, key, realParams)
                        // Unlike the camera listener, this listener is not removed after a single
                        // result.
                        runOnWorkThread {
                            getCallback()?.onTaskResult(task, detectResult)
                        }
                    }

                    override fun onCancelled(task: BaseDetectTask<*>) {
                        super.onCancelled(task)
                        runOnWorkThread {
                            getCallback()?.onTaskStart(task)
                        }
                        checkAllTaskDone()
                    }

                    override fun onFinished(task: BaseDetectTask<*>, detectResults: Array<DetectResult>) {
                        super.onFinished(task, detectResults)
                        runOnWorkThread {
                            getCallback()?.onTaskResults(task, detectResults)
                        }
                        checkAllTaskDone()
                    }
                })
            }

            mediaResource is VideoDetectParam -> {
                task.addListener(object : BaseDetectTask.DetectTaskListener {
                    // Video listener: the event and callback calls run directly on whichever
                    // thread invokes the listener, not through runOnWorkThread.
                    override fun onResultDetected(
                        task: BaseDetectTask<*>,
                        param: SSZDetectParam,
                        detectResult: DetectResult
                    ) {
                        super.onResultDetected(task, param, detectResult)
                        val key = "event_frame_detected"
                        val extra0 = args[0] as? Int ?: 0
                        val realParams = arrayOf(extra0, detectResult, task)
                        MediaEventDispatcher.dispatchEvent(mJobId, key, realParams)
                        getCallback()?.onTaskResult(task, detectResult)
                    }

                    override fun onCancelled(task: BaseDetectTask<*>) {
                        super.onCancelled(task)
                        // On cancel the callback receives onTaskStart, and then the idle check
                        // runs.
                        getCallback()?.onTaskStart(task)
                        checkAllTaskDone()
                    }

                    override fun onFinished(task: BaseDetectTask<*>, detectResults: Array<DetectResult>) {
                        super.onFinished(task, detectResults)
                        getCallback()?.onTaskResults(task, detectResults)
                        checkAllTaskDone()
                    }
                })
            }
        }
    }

    // This job is locked by whole media kit, the editor must unlock the job to make
    // whole things happen correctly.
    @Volatile
    private var jobActive = true
    /**
     * super.releaseResources runs on every call. The volatile read skips the lock once the job is
     * released, and the recheck inside the lock ensures removeJobIfUnlocked runs at most once even
     * when calls overlap.
     */
    override fun releaseResources() {
        super.releaseResources()
        if (jobActive) {
            synchronized(this) {
                if (jobActive) {
                    jobActive = false;
                    MediaJobManager.getMediaJobManager().removeJobIfUnlocked(mJobId)
                }
            }
        }
    }

    private fun checkAllTaskDone() {
        // The callback is read once, so the posted lambda calls the same observer that was
        // checked. Nothing is posted when there is no callback or when isIdle is false.
        val observer = getCallback()
        if (observer != null && isIdle()) {
            // All detect task is done, we can destory for human detect job.
            runOnWorkThread {
                observer.onAllDone()
            }
        }
    }
}
