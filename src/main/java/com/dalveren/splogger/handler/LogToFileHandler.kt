/*
 * Serializes log writes, upload requests and flushes through one queue, drained in order by a
 * single background thread started on the first request. Consecutive writes are grouped into
 * batches, and each log is serialized, encrypted and appended as one record to the log file. Flush
 * jobs run cleanup, and upload jobs are passed to the file manager. The worker never exits: it
 * prints and drops any failed job, then goes on to the next.
 */
package com.dalveren.splogger.handler

import android.os.SystemClock
import com.dalveren.splogger.LogFileManager
import com.dalveren.splogger.Splogger
import com.dalveren.splogger.data.Config
import com.dalveren.splogger.data.Log
import com.dalveren.splogger.encrypt.AesGcmEncryptor
import com.dalveren.splogger.formatter.LogSerializer
import java.util.concurrent.LinkedBlockingQueue
import kotlin.concurrent.thread

internal class LogToFileHandler(
    private val config: Config,
) : LogHandler {

    /**
     * Process job serially by using a background looper thread
     */
    private val jobQueue: LinkedBlockingQueue<Job> = LinkedBlockingQueue()

    /**
     * Each enqueued job becomes one of these, and the worker handles them strictly in queue order.
     */
    private sealed class Job {
        data class WriteLog(val log: Log) : Job()
        data class UploadLog(
            val allowReject: Boolean,
            val callback: Splogger.UploadCallback,
        ) : Job()

        object Flush : Job()
    }

    private val formatter: LogSerializer = LogSerializer(config)

    override fun write(item: Log) {
        enqueue(Job.WriteLog(item))
    }

    override fun requestUpload(allowReject: Boolean, callback: Splogger.UploadCallback) {
        enqueue(Job.UploadLog(allowReject, callback))
    }

    override fun flush() {
        enqueue(Job.Flush)
    }

    private fun enqueue(job: Job) {
        ensureWorkerStarted()
        jobQueue.offer(job)
    }

    /**
     * Gathers up to config.batchSize consecutive writes, starting with first. It stops at the
     * first non-write job so that job runs next, or when the queue is still empty after one
     * flushInterval sleep. For example, with batchSize 3 and the queue holding [Write, Flush], the
     * batch holds two writes and Flush runs afterwards.
     */
    private fun collectBatch(first: Job.WriteLog): List<Job.WriteLog> {
        val batch = mutableListOf(first)

        while (batch.size < config.batchSize) {
            val nextJob = jobQueue.peek()
            when {
                nextJob is Job.WriteLog -> {
                    // Collect write log to batch
                    batch.add(jobQueue.poll() as Job.WriteLog)
                }

                nextJob != null -> {
                    // Process other non write job immediately if no in-process writing log
                    break
                }

                else -> {
                    // Wait one flush interval for new incoming logs, stop if none arrived
                    SystemClock.sleep(config.flushInterval)
                    if (jobQueue.peek() == null) break
                }
            }
        }
        return batch
    }

    /**
     * Built on first use, which happens on the worker thread because only queued jobs touch it.
     */
    private val logFileManager: LogFileManager by lazy {
        LogFileManager(config)
    }

    @Volatile
    private var workerStarted = false

    /**
     * The volatile flag lets later calls skip the lock. The second check inside the lock stops two
     * racing callers from each starting a thread.
     */
    private fun ensureWorkerStarted() {
        if (workerStarted.not()) {
            synchronized(this) {
                if (workerStarted.not()) {
                    workerStarted = true
                    thread(start = true, name = "SPLogger") {
                        processQueue()
                    }
                }
            }
        }
    }

    /**
     * tailrec turns the self-call into a loop, so running forever cannot overflow the stack.
     * Catching Throwable keeps the only worker alive, but the failed job is not retried.
     */
    private tailrec fun processQueue(): Nothing {
        try {
            when (val job = jobQueue.take()) {
                is Job.WriteLog -> writeBatch(collectBatch(job))
                is Job.Flush -> logFileManager.cleanUp()
                is Job.UploadLog -> logFileManager.upload(job.allowReject, job.callback)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        processQueue()
    }

    private fun writeBatch(logs: List<Job.WriteLog>) {
        if (logs.isEmpty()) return

        // The cleanup check runs before every batch, not on a timer.
        logFileManager.cleanUpIfDue()
        logFileManager.write { writer ->
            logs.forEach { job ->
                val serializedLog = formatter.serialize(job.log)
                val encryptedLog = AesGcmEncryptor.encryptToBase64(
                    config.secretKey.value,
                    serializedLog,
                )

                // Each record is the Base64 ciphertext followed by a unit separator and a newline.
                writer.append(
                    StringBuilder(encryptedLog)
                        .append('\u001F')
                        .append('\n')
                        .toString()
                )

                // The listener fires right after that log's record is appended, still inside the
                // write block.
                job.log.listener?.onSuccess()
            }
        }
    }
}
