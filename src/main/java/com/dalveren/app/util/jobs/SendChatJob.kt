package com.dalveren.app.util.jobs

import android.text.TextUtils
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper
import com.path.android.jobqueue.Job
import com.path.android.jobqueue.Params
import com.path.android.jobqueue.RetryConstraint
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.ChatStore
import com.dalveren.app.data.store.PChatStore
import com.dalveren.app.database.orm.bean.DBChatMessage
import com.dalveren.app.domain.data.ChatMessageMapper
import com.dalveren.app.manager.TransientCache
import com.dalveren.app.network.RequestId
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.network.request.chat.ChatMsgRequest
import com.dalveren.app.util.NetworkBus
import com.dalveren.app.util.file.ChatUploadTaskProvider
import com.dalveren.app.util.file.UploadTask
import com.dalveren.co.R
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.BlockingQueue

/**
 * Sends one stored chat message (found by its request id): uploads its media first, then sends
 * the chat request and waits for the answer. The job is persisted and needs network; the jobs of
 * one chat partner run one at a time, so a conversation keeps its order. A send that fails for
 * want of an answer is retried with backoff for an hour after the message was written; after
 * that, or on a server error, the message is marked failed.
 */
class SendChatJob(private val requestId: String) : Job(
    Params(PRIORITY).requireNetwork().groupBy(CHAT_JOB_GROUP_ID).persist()
) {
    /** Transient fields are not kept when the job is persisted: they are injected before onRun. */
    @Transient
    lateinit var mChatMediaUploaderFactory: ChatUploadTaskProvider

    @Transient
    lateinit var mChatStore: ChatStore

    @Transient
    lateinit var mPChatStore: PChatStore

    @Transient
    lateinit var mUser: UserInfo

    override fun onAdded() {
        Logger2.log("SendChatJob: queued %s", requestId)
    }

    override fun onRun() {
        val message = mChatStore.getMessageByRequestId(requestId) ?: return
        if (!canRetry(message)) {
            performFailed(message)
            return
        }
        val tasks = try {
            mChatMediaUploaderFactory.buildUploadTasks(message.type, message.content)
        } catch (t: Throwable) {
            Logger2.d(t)
            performFailed(message)
            return
        }
        // Uploads run in order and stop at the first failure.
        for (task in tasks) {
            val upload = task.execute()
            if (upload is UploadTask.UploadResult.Failure) {
                if (upload.retryable) performRetry(message) else performFailed(message)
                return
            }
        }
        val result = sendChatRequestSync(message)
        when (result.code) {
            PASSED -> Unit
            // No answer (or -100, the server's timeout) is retried.
            FAILED_UNKNOWN, -100 -> performRetry(message)
            else -> result.error?.let { saveErrorWithMessage(it, message) }
        }
    }

    override fun shouldReRunOnThrowable(throwable: Throwable, runCount: Int, maxRunCount: Int): RetryConstraint {
        return RetryConstraint.createExponentialBackoff(runCount, 1000).apply {
            setApplyNewDelayToGroup(true)
        }
    }

    /** A cancelled job leaves a message that is still sending marked failed. */
    override fun onCancel() {
        mChatStore.getMessageByRequestId(requestId)?.let { performFailed(it) }
    }

    private fun sendChatRequestSync(message: DBChatMessage): SendResult {
        val queue = ArrayBlockingQueue<SendResult>(1)
        TransientCache.getInstance().putJobCallback(requestId, SendChatCallback(queue))
        ChatMsgRequest(RequestId(requestId)).setChatMessage(message, sellerUserId(message))
        return try {
            queue.take()
        } catch (ex: InterruptedException) {
            SendResult(FAILED_UNKNOWN, null)
        }
    }

    /** The seller of the conversation: this user for the own shop's chats, else the partner. */
    private fun sellerUserId(message: DBChatMessage): Int =
        if (message.shopId > 0 && mUser.isMyShop(message.shopId.toLong())) mUser.userId else message.toUserId

    private fun performFailed(message: DBChatMessage) {
        // Only a message still sending (1) becomes failed (2).
        if (message.status == STATUS_SENDING) {
            message.status = STATUS_FAILED
            mChatStore.updateMessage(message)
            notifyChanged(message)
        }
    }

    /** The rooms and the chat list redraw a message whose send state changed (CHAT_MESSAGE_UPDATED). */
    private fun notifyChanged(message: DBChatMessage) {
        NetworkBus.get().chatMessageUpdated.send(
            ChatMessageMapper.toChatMessage(message, mUser.isMyShop(message.shopId.toLong()))
        )
    }

    private fun performRetry(message: DBChatMessage) {
        if (canRetry(message)) {
            // Throwing hands the job back to the queue, which reruns it through
            // shouldReRunOnThrowable.
            throw RuntimeException("Error in sending, retrying")
        }
        performFailed(message)
    }

    private fun canRetry(message: DBChatMessage): Boolean =
        BBTimeHelper.currentTimeSeconds() - message.timestamp < RETRY_TIME

    private fun saveErrorWithMessage(error: ResponseCommonData, message: DBChatMessage) {
        message.status = STATUS_ERROR
        message.textContent = if (!TextUtils.isEmpty(error.errorMessage)) error.errorMessage
        else ResourceHelper.getString(R.string.sp_chat_send_fail_error)
        mChatStore.updateMessage(message)
        notifyChanged(message)
    }

    private class SendChatCallback(private val queue: BlockingQueue<SendResult>) : JobCallback {
        override fun onError(error: ResponseCommonData) {
            queue.add(SendResult(error.errorCode, error))
        }

        override fun onSuccess() {
            queue.add(SendResult(PASSED, null))
        }
    }

    private class SendResult(val code: Int, val error: ResponseCommonData?)

    companion object {
        private const val CHAT_JOB_GROUP_ID = "chat_conv"
        private const val PRIORITY = 1
        /** Seconds a message may be retried after it was written (one hour). */
        private const val RETRY_TIME = 3600
        private const val PASSED = -999
        private const val FAILED_UNKNOWN = -998
        private const val STATUS_SENDING = 1
        private const val STATUS_FAILED = 2
        private const val STATUS_ERROR = 4
    }
}
