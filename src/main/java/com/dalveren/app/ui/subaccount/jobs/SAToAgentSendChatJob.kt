/*
 * Sends one sub-account-to-agent chat message, found by request id, as a persisted job that needs
 * the network. Jobs are grouped per conversation, so the queue runs one conversation's sends one
 * at a time. When the job is added it sets an alarm RETRY_TIME seconds ahead, which broadcasts the
 * request id to the failure receiver; every final outcome cancels that alarm. onRun uploads any
 * media, then blocks until a callback stored in TransientCache puts a SendResult on a one-slot
 * queue. A retryable failure throws so the queue reruns the job with backoff, until the message is
 * RETRY_TIME seconds old; after that it is marked failed.
 */
package com.dalveren.app.ui.subaccount.jobs

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper
import com.path.android.jobqueue.Job
import com.path.android.jobqueue.Params
import com.path.android.jobqueue.RetryConstraint
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.manager.TransientCache
import com.dalveren.app.network.RequestId
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.network.request.chat.ChatMsgRequest
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentChatMessage
import com.dalveren.app.ui.subaccount.data.store.SAToAgentChatMessageStore
import com.dalveren.app.ui.subaccount.domain.data.MessageParserRegistry
import com.dalveren.app.ui.subaccount.receivers.SAToAgentFailedChatMessageBroadcastReceiver
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.app.util.file.ChatUploadTaskProvider
import com.dalveren.app.util.file.UploadTask
import com.dalveren.app.util.jobs.JobCallback
import com.dalveren.co.R
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.BlockingQueue

/**
 * The group id is computed once, at construction, from the message as stored then.
 */
class SAToAgentSendChatJob (private val requestId: String
) : Job(Params(PRIORITY)
        .requireNetwork()
        .groupBy(buildGroupId(requestId))
        .persist())
{
    companion object {
        private const val CHAT_JOB_GROUP_ID = "sa_to_agent_chat_conv"
        private const val PRIORITY = 1
        /**
         * The same value serves as seconds for the message-age limit and, times 1000, as
         * milliseconds for the alarm delay.
         */
        private val RETRY_TIME = 3600
        /**
         * These are local result codes that onRun checks alongside the error codes the server
         * returns.
         */
        private const val PASSED = -999
        private const val FAILED_UNKNOWN = -998

        /**
         * A message that cannot be found falls back to the shared base group, so all such jobs run
         * one after another in that group.
         */
        private fun buildGroupId(requestId: String): String {
            val component = ShopeeApplication.get()
            val msg =  component.getAppComponent().toAgentChatMessageStore().getMessageByRequestId(requestId) ?: return CHAT_JOB_GROUP_ID
            return "${SAToAgentSendChatJob.CHAT_JOB_GROUP_ID}_${msg.bizId}_${msg.convId}"
        }
    }

    /**
     * These are not serialized with the persisted job. They must be set before onRun or onCancel,
     * because reading an unset lateinit throws.
     */
    @Transient
    lateinit var messageStore: SAToAgentChatMessageStore

    @Transient
    lateinit var dataEventBus: NetworkEventBus

    @Transient
    lateinit var chatMediaUploaderFactory: ChatUploadTaskProvider

    override fun onAdded() {
        val pIntent = getBroadcastPendingIntent()
        (ShopeeApplication.get().getSystemService(Context.ALARM_SERVICE) as? AlarmManager)
                ?.set(AlarmManager.RTC_WAKEUP,(BBTimeHelper.currentTimeMillis() + RETRY_TIME * 1000), pIntent)
    }

    override fun onRun() {
        val message = messageStore.getMessageByRequestId(requestId) ?: return
        // The age check runs before any upload, so a stale message fails without network work.
        if (!canRetry(message)) {
            performFailed(message)
            return
        }
        val task = try {
            chatMediaUploaderFactory.buildUploadTasks(message.type, message.content)
        } catch (t: Throwable) {
            Logger2.d(t)
            performFailed(message)
            return
        }
        // The sequence is lazy, so uploads run one at a time and the first Failure returns before
        // later tasks execute.
        task.asSequence().map { it.execute() }.forEach {
            when(it) {
                is UploadTask.UploadResult.Failure -> {
                    if(it.retryable){
                        performRetry(message)
                    } else {
                        performFailed(message)
                    }
                    return
                }
                UploadTask.UploadResult.Success -> Unit
            }
        }
        val result = sendChatRequestSync(message)
        when(result.code) {
            PASSED -> {
                //After post PB, no need to retry, just for sending alarm
                cancelTimer()
            }
            // an unknown failure or a -100 response code is retried
            FAILED_UNKNOWN, -100 -> {
                performRetry(message)
            }
            else -> {
                result.error?.let { saveErrorWithMessage(it, message) }
                cancelTimer()
            }
        }
    }

    /**
     * The delay grows with runCount from a 1000 ms base. Applying it to the group also holds back
     * later messages of the same conversation.
     */
    override fun shouldReRunOnThrowable(throwable: Throwable, runCount: Int, maxRunCount: Int): RetryConstraint {
        return RetryConstraint.createExponentialBackoff(runCount, 1000).apply {
            setApplyNewDelayToGroup(true)
            Logger2.log("SAToAgentSendChatJob: DELAY=%d | RUN=%d", newDelayInMs, runCount)
        }

    }

    override fun onCancel() {
        messageStore.getMessageByRequestId(requestId)?.let {
            messageStore.insertMessage(it)
        }
    }

    /**
     * The callback is stored under the message's request id before the ChatMsgRequest call. take()
     * then blocks the job thread until the callback fills the queue. An interrupt becomes
     * FAILED_UNKNOWN, which onRun retries.
     */
    private fun sendChatRequestSync(message: AgentChatMessage): SendResult {
        val queue = ArrayBlockingQueue<SendResult>(1)
        TransientCache.getInstance().putJobCallback(message.requestId, SendChatCallback(queue))
        ChatMsgRequest(RequestId(requestId))
                .setSubaccountMessage(message)
        return try { queue.take() } catch (ex: InterruptedException) { SendResult(FAILED_UNKNOWN, null) }
    }

    private fun notifyFailed(message: AgentChatMessage) {
        // Status 2 is written only through performFailed, and only when the status was 1.
        message.status = 2
        messageStore.updateMessage(message)
        notifyUI(message)
    }

    private fun notifyUI(message: AgentChatMessage) {
        dataEventBus.networkBus.chatMessageUpdate.let {
            it.setData(MessageParserRegistry.parse(message))
            it.send()
        }
    }

    /**
     * The alarm is cancelled first, so a final failure here does not also reach the failure
     * receiver later.
     */
    private fun performFailed(message: AgentChatMessage) {
        cancelTimer()
        if(message.status == 1) {
            notifyFailed(message)
        }
    }

    /**
     * Throwing is how a retry is requested: the job queue catches the exception and consults
     * shouldReRunOnThrowable.
     */
    private fun performRetry(message: AgentChatMessage) {
        if (canRetry(message)) {
            throw RuntimeException("Error in sending.. Retrying now!")
        }
        performFailed(message)
    }

    /**
     * timestamp is in seconds. For example, a message 3599 s old may still retry, but one 3600 s
     * old fails.
     */
    private fun canRetry(message: AgentChatMessage) : Boolean {
        return BBTimeHelper.currentTimeSeconds() - message.timestamp < RETRY_TIME
    }

    private fun saveErrorWithMessage(error: ResponseCommonData, message: AgentChatMessage) {
        // Status 4 stores the server's error text, or the generic send-failure string when that
        // text is empty.
        message.status = 4
        message.errorContent = if (!TextUtils.isEmpty(error.errorMessage)) error.errorMessage else ResourceHelper.getString(R.string.sp_chat_send_fail_error)
        messageStore.updateMessage(message)
        notifyUI(message)
    }

    private fun getBroadcastPendingIntent(): PendingIntent {
        val intent = Intent(ShopeeApplication.get(), SAToAgentFailedChatMessageBroadcastReceiver::class.java)
        intent.putExtra("reqID", requestId)
        // requestHashCode() as the request code ties the PendingIntent to this request id.
        // Rebuilding it with the same code and intent yields an equal PendingIntent, so
        // cancelTimer can disable the one the alarm holds.
        return PendingIntent.getBroadcast(ShopeeApplication.get(), requestId.hashCode(), intent, 0)
    }

    private fun cancelTimer() {
        getBroadcastPendingIntent().cancel()
    }

    /**
     * Turns the request's success or error into a single SendResult for the waiting job thread.
     */
    class SendChatCallback constructor(private val queue: BlockingQueue<SendResult>) : JobCallback
    {
        override fun onError(error: ResponseCommonData) {
            queue.add(SendResult(error.errorCode, error))
        }

        override fun onSuccess() {
            queue.add(SendResult(PASSED, null))
        }
    }

    /**
     * code is either PASSED or the server's error code, and error is set only for a server error.
     */
    class SendResult (val code: Int, val error: ResponseCommonData?)
}
