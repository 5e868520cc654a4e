/*
 * Sends one sub-account-to-buyer chat message as a persisted, network-bound background job, first
 * uploading its media and then waiting for the chat send result. A failure broadcast is scheduled
 * for one hour after the job is added, and every final outcome cancels it through the same
 * PendingIntent. onRun loads the message by requestId and moves through conversation lookup, the
 * retry window, uploads and the blocking send, finishing in one of three ways: done, retry, or
 * failed. A retry throws, so the queue reruns the job with exponential backoff, and jobs in the
 * same conversation group share the new delay.
 */
package com.dalveren.app.ui.subaccount.jobs

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.ixtefen.android.appkit.eventbus.EventBusChannel
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper
import com.path.android.jobqueue.Job
import com.path.android.jobqueue.Params
import com.path.android.jobqueue.RetryConstraint
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.utils.ChatProtocolParser
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.manager.TransientCache
import com.dalveren.app.network.RequestId
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.network.request.chat.ChatMsgRequest
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerChatMessage
import com.dalveren.app.ui.subaccount.data.store.ConversationTitleResolver
import com.dalveren.app.ui.subaccount.data.store.SAToBuyerChatMessageStore
import com.dalveren.app.ui.subaccount.domain.data.SubAccountMessageParser
import com.dalveren.app.ui.subaccount.helper.SAConversationHelper
import com.dalveren.app.ui.subaccount.receivers.SAToBuyerFailedChatMessageBroadcastReceiver
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.app.util.file.ChatUploadTaskProvider
import com.dalveren.app.util.file.UploadTask
import com.dalveren.app.util.jobs.JobCallback
import com.dalveren.co.R
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.BlockingQueue

/**
 * The group id is computed once, when the job is constructed, so messages in one bizId and convId
 * conversation share a group and the queue runs them one at a time.
 */
class SAToBuyerSendChatJob(private val requestId: String) :
    Job(
        Params(PRIORITY)
            .requireNetwork()
            .groupBy(GROUP_ID_HELPER.groupIdFor(requestId))
            .persist(),
    ) {

    /**
     * Puts the result of the send request into the queue that sendChatRequestSync waits on.
     */
    class SyncResultCallback(private val queue: BlockingQueue<SendResult>) : JobCallback {
        /**
         * PASSED is a local sentinel stored in the same resultCode slot that onError fills with
         * the server error code.
         */
        override fun onSuccess() {
            queue.add(SendResult(PASSED, null))
        }

        override fun onError(error: ResponseCommonData) {
            queue.add(SendResult(error.errorCode, error))
        }
    }

    /**
     * resultCode is PASSED, FAILED_UNKNOWN or a server error code; error is set only on the
     * server-error path.
     */
    class SendResult(
        val resultCode: Int,
        val error: ResponseCommonData?,
    )

    @Transient
    lateinit var chatMediaUploaderFactory: ChatUploadTaskProvider

    @Transient
    lateinit var messageStore: SAToBuyerChatMessageStore

    @Transient
    lateinit var dataEventBus: NetworkEventBus

    @Transient
    lateinit var convExtIdStore: ConversationTitleResolver

    @Transient
    lateinit var msgPreviewHelper: SAConversationHelper

    private object GROUP_ID_HELPER {
        private const val CHAT_JOB_GROUP_ID = "sa_to_buyer_chat_conv"

        fun groupIdFor(request_id: String): String {
            return computeGroupId(request_id)
        }

        /**
         * @request_id The jobID
         * @return A groupID related to the bizID + convID, or the base group ID if the message is not found
         */
        private fun computeGroupId(request_id: String): String {
            // This runs a store lookup at construction time; for example, bizId 7 and convId 42
            // give "sa_to_buyer_chat_conv_7_42".
            val db = ShopeeApplication.get().component
            val message = db.toBuyerChatMessageStore().getMessageByRequestId(request_id)

            return if (message != null) {
                "${CHAT_JOB_GROUP_ID}_${message.bizId}_${message.convId}"
            } else { CHAT_JOB_GROUP_ID }
        }
    }

    /**
     * Schedules the failure broadcast for when the retry time has passed.
     */
    override fun onAdded() {
        // The alarm fires one RETRY_TIME after the job is added, and cancelTimer can only cancel
        // it because it rebuilds an equal PendingIntent.
        val pendingIntent = getBroadcastPendingIntent()
        val alarmManager = ShopeeApplication.get()
            .getSystemService(Context.ALARM_SERVICE) as? AlarmManager
        alarmManager?.set(
            AlarmManager.RTC_WAKEUP,
            BBTimeHelper.currentTimeMillis() + RETRY_TIME * 1000,
            pendingIntent,
        )
    }

    override fun onCancel() {
        // When the message is found, it is written back to the store through addMessage.
        val message = messageStore.getMessageByRequestId(requestId)
        if (message != null) {
            messageStore.addMessage(message)
        }
    }

    override fun onRun() {
        // If no message exists for this requestId, the job ends silently and the failure alarm
        // stays scheduled.
        val message = messageStore.getMessageByRequestId(requestId) ?: return
        val convName = convExtIdStore.getConversationName(message.bizId, message.convId)
        if (convName == null) {
            performRetry(message)
            return
        }

        // canRetry is checked after the conversation lookup, so a missing name inside the window
        // throws for another run instead of failing.
        if (!canRetry(message)) {
            performFailed(message)
            return
        }

        val uploadTasks = try {
            chatMediaUploaderFactory.buildUploadTasks(message.type, message.content)
        } catch (e: Throwable) {
            Logger2.logException(e)
            performFailed(message)
            return
        }

        // Tasks run in order, and the first failure stops the job before any later upload or the
        // send.
        uploadTasks.forEach { task ->
            val result = task.execute()
            if (result is UploadTask.UploadResult.Failure) {
                if (result.retryable) {
                    performRetry(message)
                } else {
                    performFailed(message)
                }
                return
            }
        }

        val finalSendResult = sendChatRequestSync(message, convName)
        when (finalSendResult.resultCode) {
            PASSED -> { cancelTimer() }
            // FAILED_UNKNOWN comes from an interrupted wait; it and -100 are retried, while every
            // other code is a final server error.
            FAILED_UNKNOWN, -100 -> { performRetry(message) }
            else -> {
                finalSendResult.error?.let { saveErrorWithMessage(it, message) }
                cancelTimer()
            }
        }
    }

    override fun shouldReRunOnThrowable(
        throwable: Throwable,
        runCount: Int,
        maxRunCount: Int,
    ): RetryConstraint {
        // The backoff is based on runCount with a 1000 ms base, and setApplyNewDelayToGroup also
        // delays the other jobs in this conversation group.
        val retry = RetryConstraint.createExponentialBackoff(runCount, 1000L)
        retry.setApplyNewDelayToGroup(true)
        Logger2.logFormat("SAToBuyerSendChatJob: DELAY=%d | RUN=%d", retry.newDelayInMs, runCount)
        return retry
    }

    /**
     * Sends the message and blocks until the registered callback reports the result.
     */
    private fun sendChatRequestSync(message: BuyerChatMessage, convName: String): SendResult {
        // The queue has capacity 1, and the callback is registered under message.requestId before
        // the request is created so the result has somewhere to land.
        val syncStorage = ArrayBlockingQueue<SendResult>(1)
        TransientCache.getInstance().putJobCallback(
            message.requestId,
            SyncResultCallback(syncStorage),
        )

        ChatMsgRequest(RequestId(requestId)).setSubaccountItem(message, convName)

        return try {
            // take has no timeout, so the job thread blocks until the callback adds a result.
            syncStorage.take()
        } catch (e: InterruptedException) {
            SendResult(FAILED_UNKNOWN, null)
        }
    }

    private fun getBroadcastPendingIntent(): PendingIntent {
        val intent = Intent(
            ShopeeApplication.get(),
            SAToBuyerFailedChatMessageBroadcastReceiver::class.java,
        )
        intent.putExtra("reqID", requestId)
        // requestId.hashCode() is the request code, so onAdded and cancelTimer resolve to the same
        // PendingIntent for a given requestId.
        return PendingIntent.getBroadcast(
            ShopeeApplication.get(),
            requestId.hashCode(),
            intent,
            0,
        )
    }

    private fun canRetry(chatMessage: BuyerChatMessage): Boolean {
        // timestamp is compared in seconds; with timestamp 1000, a now of 4500 gives 3500 < 3600
        // and allows a retry, while a now of 4600 gives 3600 and does not.
        return BBTimeHelper.currentTimeSeconds() - chatMessage.timestamp < RETRY_TIME
    }

    private fun cancelTimer() {
        val pendingIntent = getBroadcastPendingIntent()
        pendingIntent.cancel()
    }

    private fun performFailed(message: BuyerChatMessage) {
        // The timer is cancelled on every call, but status is changed only when the message is
        // still at status 1.
        cancelTimer()
        if (message.status == 1) {
            notifyFailed(message)
        }
    }

    private fun performRetry(message: BuyerChatMessage) {
        if (canRetry(message)) {
            // Throwing hands control to the job queue, which calls shouldReRunOnThrowable to
            // schedule the next run.
            throw RuntimeException("Error in sending.. Retrying now!")
        } else {
            performFailed(message)
        }
    }

    private fun notifyFailed(message: BuyerChatMessage) {
        val complyWarning = ChatProtocolParser.parseChatSendOption(message.chatSendOption)
            .comply_cancelorder_warning

        // When the send option carries the comply warning, the failed message is also hidden
        // locally.
        if (complyWarning) { message.invisibleLocal = true }
        message.status = 2
        messageStore.updateMessage(message)
        notifyUI(message)
    }

    private fun saveErrorWithMessage(error: ResponseCommonData, message: BuyerChatMessage) {
        // Error code 82 maps to status 5 and refreshes the conversation preview; every other code
        // maps to status 4.
        message.status = when (error.errorCode) {
            82 -> 5
            else -> 4
        }
        // A non-blank server message is used first, then the blocked label for code 28, then the
        // generic send-failure text.
        message.errorContent = when {
            error.errorMessage.isNullOrBlank().not() -> error.errorMessage
            error.errorCode == 28 -> ResourceHelper.getString(
                R.string.sp_label_message_sending_failed_blocked,
            )

            else -> ResourceHelper.getString(R.string.sp_chat_send_fail_error)
        }
        messageStore.updateMessage(message)
        if (error.errorCode == 82) {
            msgPreviewHelper.refreshConversation(
                message.bizId,
                message.convId,
            )
        }

        notifyUI(message)
    }

    private fun notifyUI(message: BuyerChatMessage) {
        val channel = dataEventBus
            .networkBus
            .chatMessageUpdate
        // The stored message is parsed into the UI model and pushed on the chatMessageUpdate
        // channel.
        channel.setData(SubAccountMessageParser.parse(message))
        channel.send()
    }

    companion object {
        /**
         * RETRY_TIME is in seconds; onAdded multiplies it by 1000 for the millisecond alarm time.
         */
        private const val RETRY_TIME = 3600 // 1hr
        private const val PRIORITY = 1
        private const val PASSED = -999
        private const val FAILED_UNKNOWN = -998
    }
}
