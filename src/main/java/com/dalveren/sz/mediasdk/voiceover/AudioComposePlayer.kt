/*
 * Runs an AudioComposer on its own HandlerThread. Public methods store their arguments and post
 * runnables to that thread, and the producer map, the state and the composer calls are handled
 * there. prepare posts setupTask, which moves state from STATE_NAN to STATE_PREPARED and, with
 * autoPlay, starts progressTask. progressTask reads audio, sends progress to the listener on the
 * main thread and keeps itself scheduled. Seek and range changes flush every producer track before
 * they apply. release posts a ReleaseTask and clears the handler, so later calls return early
 * until prepare starts a new thread.
 */
package com.dalveren.sz.mediasdk.voiceover

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.dalveren.sz.mediasdk.mediautils.bean.TimeUnit
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog
import com.dalveren.sz.utils.ThreadUtils2
import com.dalveren.videorecorder.audioprocessor.AudioComposer
import com.dalveren.videorecorder.audioprocessor.AudioProducer
import com.dalveren.videorecorder.audioprocessor.AudioSegment

/**
 * autoPlay is read only by setupTask, and loop is only passed to audioComposer.prepare.
 */
class AudioComposePlayer(
    internal val audioComposer: AudioComposer,
    private var autoPlay: Boolean,
    private var loop: Boolean,
    listener: ProgressListener2?
) {

    /**
     * Changed only by tasks on the audio thread, while getProducer reads it from the caller's
     * thread.
     */
    private val producers: HashMap<String?, AudioProducer> = HashMap()

    /**
     * Written on the caller's thread by seekTo and read later by seekTask, so the last value
     * written before the task runs is the one used.
     */
    private var seekPositionInMillis: Long = 0
    /**
     * startInMillis and durationInMillis are stored by setPlayerRange and passed to setTrimRange
     * by resetRangeTask.
     */
    private var startInMillis: Long = 0
    private var durationInMillis: Long = 0
    /**
     * The state constants are ordered 1 to 4, so the "state < STATE_PREPARED" guards reject only
     * STATE_NAN and treat a paused player as prepared. The field is internal so that ReleaseTask
     * can reset it.
     */
    internal var state: Int = STATE_NAN

    private var listener: ProgressListener2? = null
    private val mainHandler: Handler?
    private var audioThreadHandler: Handler? = null

    interface ProgressListener2 {
        fun onProgress(progress: Float)
    }

    init {
        // Progress callbacks are posted through this handler, so listeners always run on the main
        // thread.
        mainHandler = Handler(Looper.getMainLooper())
        this.listener = listener
        // The thread starts at construction, so addProducer and similar calls can queue work
        // before prepare.
        startAudioThread()
    }

    fun setListener(listener: ProgressListener2) {
        this.listener = listener
    }

    /**
     * Each call creates a new thread, and that thread's looper is quit only by ReleaseTask.
     */
    private fun startAudioThread() {
        val handlerThread = HandlerThread("AudioComposePlayer")
        handlerThread.start()
        audioThreadHandler = Handler(handlerThread.looper)
    }

    fun prepare() {
        // After release has cleared the handler, this starts a fresh thread so that setupTask has
        // somewhere to run. setupTask still proceeds only from STATE_NAN.
        if (audioThreadHandler == null) {
            MediaLog.d(TAG, "setup, audioThreadHandler is null")
            startAudioThread()
        }
        ThreadUtils2.runOnHandler(audioThreadHandler, setupTask)
    }

    fun setLoop(loop: Boolean) {
    }

    /**
     * Flushes every producer track, then gives the segments to the named producer. An unknown name
     * still flushes but sets nothing.
     */
    fun setProducerData(producerName: String, dataList: List<AudioSegment>) {
        if (audioThreadHandler == null) {
            return
        }
        // This uses a plain post so it runs after any front-posted addProducer for the same name.
        // The progress tick is delayed, so the new segments still apply before the next tick.
        audioThreadHandler!!.post(object : Runnable {
            override fun run() {
                ThreadUtils2.runOnHandler(
                    audioThreadHandler,
                    object : Runnable {
                        override fun run() {
                            val iterator: Iterator<MutableMap.MutableEntry<String?, AudioProducer>> =
                                producers.entries.iterator()
                            while (iterator.hasNext()) {
                                val entry: MutableMap.MutableEntry<String?, AudioProducer> =
                                    iterator.next()
                                audioComposer.flushTrack(entry.value!!.index)
                            }
                        }
                    }
                )
                val producer: AudioProducer? = producers[producerName]
                producer?.setSegments(dataList)
            }
        })
    }

    /**
     * Does nothing for an unknown producer name.
     */
    fun setProducerVolume(producerName: String, volume: Int) {
        if (audioThreadHandler == null) {
            return
        }
        audioThreadHandler!!.post(object : Runnable {
            override fun run() {
                val producer: AudioProducer? = producers[producerName]
                if (producer != null) {
                    producer.setBitrate(volume)
                    audioComposer.setTrackVolume(producer.index, volume)
                }
            }
        })
    }

    /**
     * Posting at the front lets the producer be registered ahead of tasks already queued, such as
     * a pending setupTask or tick.
     */
    fun addProducer(producerName: String, producer: AudioProducer) {
        if (audioThreadHandler == null) {
            return
        }
        audioThreadHandler!!.postAtFrontOfQueue(object : Runnable {
            override fun run() {
                // Rejects the call when the name is already used or the same producer instance is
                // registered under another name. The composer never receives the duplicate.
                if (producers.containsKey(producerName) || producers.containsValue(producer)) {
                    MediaLog.d(
                        TAG,
                        "can not add this producer, please check"
                    )
                    return
                }
                producers[producerName] = producer
                audioComposer.addProducer(producer)
            }
        })
    }

    val isAutoPlay: Boolean
        get() = autoPlay

    fun getDuration(): Long {
        return audioComposer.getPosition()
    }

    /**
     * Producers added through addProducer show up here only after their posted task has run, so an
     * immediate lookup can return null.
     */
    fun getProducer(producerName: String): AudioProducer? {
        return producers[producerName]
    }

    /**
     * progressTask sets STATE_EXEC on every tick, and pauseTask and stopProgressTicker set
     * STATE_PAUSE.
     */
    fun isPlaying(): Boolean {
        return STATE_EXEC == state
    }

    fun setProducerEnabled(producerName: String, enabled: Boolean) {
        if (audioThreadHandler == null) {
            return
        }
        audioThreadHandler!!.postAtFrontOfQueue(object : Runnable {
            override fun run() {
                applyProducerEnabled(producerName, enabled)
            }
        })
    }

    /**
     * Flushes the producer's track, or index -1 when the name is unknown, and then passes the flag
     * to setMuted.
     */
    private fun applyProducerEnabled(producerName: String, enabled: Boolean) {
        ThreadUtils2.runOnHandler(audioThreadHandler, object : Runnable {
            override fun run() {
                val producer: AudioProducer? = producers[producerName]
                audioComposer.flushTrack(if ((producer != null)) producer.index else -1)
            }
        })
        val producer: AudioProducer? = producers[producerName]
        producer?.setMuted(enabled)
    }


    fun pause() {
        if (audioThreadHandler == null) {
            return
        }

        // This is a plain post, so work already queued runs before the pause.
        audioThreadHandler!!.post(pauseTask)
    }

    fun resume() {
        if (audioThreadHandler == null) {
            return
        }
        // resumeTask removes any pending tick before it runs one, so only one tick chain stays
        // scheduled.
        audioThreadHandler!!.post(resumeTask)
    }

    fun seekTo(positionInMillis: Long) {
        // The position is stored even when the handler is null, but no seek is scheduled in that
        // case.
        this.seekPositionInMillis = positionInMillis
        if (audioThreadHandler == null) {
            return
        }
        // Any pending seek is dropped, so rapid calls collapse into one. For example,
        // seekTo(1000) then seekTo(2500) before the thread runs gives a single seek to 2,500,000
        // µs.
        audioThreadHandler!!.removeCallbacks(seekTask)
        // Posting at the front puts the seek ahead of any queued ticks.
        audioThreadHandler!!.postAtFrontOfQueue(seekTask)
    }

    fun release() {
        if (audioThreadHandler != null) {
            // ReleaseTask goes to the front of the queue, so it runs before pending ticks and
            // removes the rest of the queue.
            audioThreadHandler!!.postAtFrontOfQueue(
                ReleaseTask(
                    audioThreadHandler!!,
                    this
                )
            )
        }

        // Clearing the handler right away makes every public method return early. It also stops
        // progressTask from rescheduling itself.
        audioThreadHandler = null
    }

    /**
     * Like seekTo, the values are stored first, and the pending task is replaced so that repeated
     * calls collapse into one range update.
     */
    fun setPlayerRange(startInMillis: Long, durationInMillis: Long) {
        this.startInMillis = startInMillis
        this.durationInMillis = durationInMillis
        MediaLog.d(
            TAG,
            "resetPlayerRange, startInMills = " + startInMillis + ", durInMills = " + durationInMillis
        )
        if (audioThreadHandler == null) {
            return
        }
        audioThreadHandler!!.removeCallbacks(resetRangeTask)
        audioThreadHandler!!.postAtFrontOfQueue(resetRangeTask)
    }

    private val pauseTask: Runnable = object : Runnable {
        override fun run() {
            if (state < STATE_PREPARED) {
                MediaLog.e(
                    TAG,
                    "pause error state, currentState = " + state
                )
                return
            }
            // Only the pending tick is removed. A tick that is already running still finishes and
            // reports its progress.
            audioThreadHandler?.removeCallbacks(progressTask)
            state = STATE_PAUSE
        }
    }

    private val resumeTask: Runnable = object : Runnable {
        override fun run() {
            if (state < STATE_PREPARED) {
                MediaLog.e(
                    TAG,
                    "resume error state, currentState = " + state
                )
                return
            }
            // stopProgressTicker sets STATE_PAUSE briefly, and progressTask sets STATE_EXEC again
            // straight away.
            stopProgressTicker()
            progressTask.run()
        }
    }

    private val setupTask: Runnable = object : Runnable {
        override fun run() {
            // A second prepare on the same thread is logged and ignored, because state has already
            // left STATE_NAN.
            if (state != STATE_NAN) {
                MediaLog.e(
                    TAG,
                    "setup error state, currentState = " + state
                )
                return
            }

            // State is set before audioComposer.prepare runs, so the guards in the other tasks see
            // the player as prepared.
            state = STATE_PREPARED
            audioComposer.prepare(loop)
            if (isAutoPlay) {
                MediaLog.i(TAG, "autoPlay run")
                stopProgressTicker()
                progressTask.run()
            }
        }
    }

    /**
     * Removes any scheduled tick and marks the player paused. The callers then start one fresh
     * tick.
     */
    private fun stopProgressTicker() {
        audioThreadHandler?.removeCallbacks(progressTask)
        state = STATE_PAUSE
    }

    // Reads the next audio chunk, reports progress on the main thread and reschedules itself every 5 ms
    private val progressTask: Runnable = object : Runnable {
        override fun run() {
            state = STATE_EXEC
            audioComposer.readAudio()
            // The progress is captured in a local value, so each main-thread post carries the
            // number read on its own tick.
            val progress: Float = audioComposer.getProgress()
            mainHandler!!.post(object : Runnable {
                override fun run() {
                    listener?.onProgress(progress)
                }
            })
            // After release the handler is null and the loop stops here.
            if (null != audioThreadHandler) {
                audioThreadHandler!!.postDelayed(this, 5)
            }
        }
    }
    private val seekTask: Runnable = object : Runnable {
        override fun run() {
            if (state < STATE_PREPARED) {
                MediaLog.e(
                    TAG,
                    "seek error state, currentState = " + state
                )
                return
            }
            // Every track is flushed before the seek, so no buffered audio from the old position
            // is mixed in.
            ThreadUtils2.runOnHandler(
                audioThreadHandler,
                object : Runnable {
                    override fun run() {
                        val iterator: Iterator<MutableMap.MutableEntry<String?, AudioProducer>> =
                            producers.entries.iterator()
                        while (iterator.hasNext()) {
                            val entry: MutableMap.MutableEntry<String?, AudioProducer> =
                                iterator.next()
                            audioComposer.flushTrack(entry.value!!.index)
                        }
                    }
                }
            )
            // Converts milliseconds to microseconds. For example, 1500 ms becomes 1,500,000 µs.
            audioComposer.seekTo(
                TimeUnit.MILLISECONDS.toMicros(
                    seekPositionInMillis
                )
            )
        }
    }

    private val resetRangeTask: Runnable = object : Runnable {
        override fun run() {
            if (state < STATE_PREPARED) {
                MediaLog.e(
                    TAG,
                    "resetRange error state, currentState = " + state
                )
                return
            }

            // As with a seek, all tracks are flushed before the new trim range takes effect.
            ThreadUtils2.runOnHandler(
                audioThreadHandler,
                object : Runnable {
                    override fun run() {
                        val iterator: Iterator<MutableMap.MutableEntry<String?, AudioProducer>> =
                            producers.entries.iterator()
                        while (iterator.hasNext()) {
                            val entry: MutableMap.MutableEntry<String?, AudioProducer> =
                                iterator.next()
                            audioComposer.flushTrack(entry.value!!.index)
                        }
                    }
                }
            )
            audioComposer.setTrimRange(startInMillis, durationInMillis)
        }
    }

    companion object {
        internal const val TAG = "SSZAudioComposePlayer"
        internal const val STATE_NAN = 1
        private const val STATE_PREPARED = 2
        private const val STATE_EXEC = 3
        private const val STATE_PAUSE = 4
    }
}
