/*
 * Persistent, network-bound job that sends one stored biz chat message, found by its request id.
 * onAdded arms an alarm for the end of the retry window. onRun uploads the message's media, sends
 * it and blocks until a callback stored in TransientCache reports the result. Retryable failures
 * throw so the job queue reruns the job with exponential backoff while canRetry holds. Final
 * outcomes cancel the alarm, and failures also update the stored message and post it on the event
 * bus.
 */
package com.dalveren.app.util.jobs;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.path.android.jobqueue.RetryConstraint;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.bizchat.BizChatMessageStore;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatMessage;
import com.dalveren.app.domain.data.bizchat.BizChatMessageFactory;
import com.dalveren.app.manager.TransientCache;
import com.dalveren.app.network.RequestId;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.network.request.chat.ChatMsgRequest;
import com.dalveren.app.util.FailedBizChatMessageBroadcastReceiver;
import com.dalveren.app.util.file.ChatUploadTaskProvider;
import com.dalveren.app.util.file.UploadTask;
import com.dalveren.co.R;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class SendBizChatJob extends Job {
    /**
     * Transient, so it is left out of the job's serialized state. It and mChatMediaUploaderFactory
     * must be set through SendBizChatJobInjector before onRun or onCancel runs.
     */
    transient BizChatMessageStore mBizChatMessageStore;

    transient ChatUploadTaskProvider mChatMediaUploaderFactory;

    private static final int PRIORITY = 1;
    private final String mRequestId;
    /**
     * Local sentinel codes stored in SendResult.code next to server error codes. PASSED marks
     * success and FAILED_UNKNOWN an interrupted wait, and the switch in onRun tells them apart.
     */
    private static final int FAILED_UNKNOWN = -998;
    private static final int PASSED = -999;
    /**
     * The alarm uses 3600 * 1000 = 3,600,000 ms. canRetry compares 3600 directly against
     * BBTimeHelper.now() minus the message timestamp.
     */
    private static final int RETRY_TIME = 60 * 60; // 1 hour
    private static final String BIZ_CHAT_JOB_GROUP_ID = "biz_chat_conv";

    public SendBizChatJob(String requestId) {
        // Jobs sharing a group id are not run at the same time. The group is looked up in the
        // store when the job is constructed.
        super(new Params(PRIORITY)
                .requireNetwork()
                .groupBy(getGroupId(requestId))
                .persist());
        mRequestId = requestId;
    }

    @Override
    protected void onCancel() {
        DBBizChatMessage chatMessage = mBizChatMessageStore.getMessageByRequestId(mRequestId);
        if (chatMessage != null) {
            mBizChatMessageStore.insertMessage(chatMessage);
        }
    }

    @Override
    public void onAdded() {
        Intent intent = new Intent(ShopeeApplication.getInstance(), FailedBizChatMessageBroadcastReceiver.class);
        intent.putExtra("reqID", mRequestId);
        // The request code is mRequestId.hashCode(), and cancelTimer builds the same receiver and
        // request code, which is how it reaches this alarm's PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(ShopeeApplication.getInstance(), mRequestId.hashCode(), intent, 0);
        AlarmManager alarmManager = (AlarmManager) ShopeeApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, BBTimeHelper.currentTimeMillis() + RETRY_TIME * 1000L, pendingIntent);
        }
    }

    private void cancelTimer() {
        Intent intent = new Intent(ShopeeApplication.getInstance(), FailedBizChatMessageBroadcastReceiver.class);
        intent.putExtra("reqID", mRequestId);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(ShopeeApplication.getInstance(), mRequestId.hashCode(), intent, 0);
        pendingIntent.cancel();
    }

    private void saveErrorWithMessage(ResponseCommonData responseData, DBBizChatMessage failedMessage) {
        // Status 4 carries the error text from the response, or the generic send-failure string
        // when that text is empty.
        failedMessage.setStatus(4);
        failedMessage.setErrorMessage(!TextUtils.isEmpty(responseData.errorMessage) ? responseData.errorMessage : com.ixtefen.android.appkit.tools.ResourceHelper.getString(R.string.sp_chat_send_fail_error));
        mBizChatMessageStore.updateMessage(failedMessage);
        notifyUI(failedMessage);
    }

    private void notifyFailed(DBBizChatMessage failedMessage) {
        failedMessage.setStatus(2);
        mBizChatMessageStore.updateMessage(failedMessage);
        notifyUI(failedMessage);
    }

    private void notifyUI(DBBizChatMessage msg) {
        ChatMessage message = BizChatMessageFactory.toChatMessage(msg);
        // Called from notifyFailed and saveErrorWithMessage to post the changed message on the
        // network bus.
        EventBus.post("BIZ_CHAT_SEND_SUCCESS", new com.ixtefen.android.appkit.eventbus.EventBusEvent(message), EventBus.BusType.NETWORK_BUS);
    }

    private void performFailed(DBBizChatMessage chatMessage) {
        // The alarm is cancelled even when the status check below leaves the message unchanged.
        cancelTimer();

        // only a message that is still being sent is marked as failed
        if (chatMessage.getStatus() == 1) {
            notifyFailed(chatMessage);
        }
    }


    /**
     * detect if the message can be retried
     */
    private boolean canRetry(DBBizChatMessage chatMessage) {
        // Example: with RETRY_TIME 3600, a message whose timestamp is 3599 behind
        // BBTimeHelper.now() may still be retried; at 3600 it may not.
        return BBTimeHelper.now() - chatMessage.getTimestamp() < RETRY_TIME;
    }

    private void performRetry(DBBizChatMessage chatMessage) {
        if (canRetry(chatMessage)) {
            // Throwing hands control to the job queue, which consults shouldReRunOnThrowable and
            // runs onRun again after the backoff delay.
            throw new RuntimeException("Error in sending.. Retrying now!");
        } else {
            performFailed(chatMessage);
        }
    }

    @Override
    public void onRun() {
        DBBizChatMessage msg = mBizChatMessageStore.getMessageByRequestId(mRequestId);
        if (msg == null) {
            return;
        }

        // A message past the retry window is failed before any upload starts.
        if (!canRetry(msg)) {
            performFailed(msg);
            return;
        }

        List<UploadTask> uploadTasks;
        try {
            // Any Throwable while building tasks counts as a final failure, with no retry.
            uploadTasks = mChatMediaUploaderFactory.buildUploadTasks(msg.getType(), msg.getContent());
        } catch (Throwable e) {
            com.ixtefen.android.appkit.logging.Logger2.d(e);
            this.performFailed(msg);
            return;
        }

        // Tasks run in order on this thread. The first Failure ends the run and skips the
        // remaining tasks and the send, and its retryable flag chooses between retry and failure.
        for (UploadTask task : uploadTasks) {
            UploadTask.UploadResult result = task.execute();
            if (result instanceof UploadTask.UploadResult.Failure) {
                if (((UploadTask.UploadResult.Failure) result).getRetryable()) {
                    this.performRetry(msg);
                } else {
                    this.performFailed(msg);
                }
                return;
            }
        }

        // One-slot queue filled by the callback stored below under mRequestId. take() then blocks
        // this job thread until a send result arrives.
        final BlockingQueue<SendResult> resultQueue = new ArrayBlockingQueue<>(1);
        TransientCache.getInstance().putJobCallback(mRequestId, new JobCallback() {
            @Override
            public void onError(ResponseCommonData errorData) {
                resultQueue.add(new SendResult(errorData.errorCode, errorData));
            }

            @Override
            public void onSuccess() {
                resultQueue.add(new SendResult(PASSED, null));
            }
        });

        new ChatMsgRequest(new RequestId(mRequestId)).setBizChatMessage(msg);

        SendResult chatSendResult;
        try {
            // An interrupt while waiting becomes FAILED_UNKNOWN, which goes to performRetry.
            chatSendResult = resultQueue.take();
        } catch (InterruptedException ignored) {
            chatSendResult = new SendResult(FAILED_UNKNOWN, null);
        }

        switch (chatSendResult.code) {
            case PASSED:
                cancelTimer();
                break;
            case FAILED_UNKNOWN:
            // -100 is handled like an interrupted wait: retried while canRetry holds, failed
            // otherwise.
            case -100:
                performRetry(msg);
                break;
            default:
                // Other codes are final: the error data is saved as status 4 and no retry follows,
                // even inside the retry window.
                if (chatSendResult.error != null) {
                    saveErrorWithMessage(chatSendResult.error, msg);
                }
                cancelTimer();
                break;
        }
    }

    /**
     * Example: a stored message with biz id 7 and conversation id 12 gives "biz_chat_conv_7_12". A
     * request id not yet in the store falls back to the shared "biz_chat_conv" group.
     */
    private static String getGroupId(String requestId) {
        DBBizChatMessage chatMessage = ShopeeApplication.getInstance().getComponent().bizChatMessageStore().getMessageByRequestId(requestId);
        if (chatMessage == null) {
            return BIZ_CHAT_JOB_GROUP_ID;
        } else {
            return BIZ_CHAT_JOB_GROUP_ID + "_" + chatMessage.getBizId() + "_" + chatMessage.getConvId();
        }
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maximumRetries) {
        // The delay grows exponentially with runCount from a 1000 ms base. applyNewDelayToGroup
        // applies the same delay to the other jobs in this message's group, so they wait as well.
        RetryConstraint constraint = RetryConstraint.createExponentialBackoff(runCount, 1000);
        constraint.setApplyNewDelayToGroup(true);
        com.ixtefen.android.appkit.logging.Logger2.debug("SendBizChatJob: DELAY=%d | RUN=%d", constraint.getNewDelayInMs(), runCount);
        return constraint;
    }

    /**
     * Pairs a result code with the error data from onError; error is null for the PASSED and
     * FAILED_UNKNOWN sentinels.
     */
    private static class SendResult {
        final int code;
        final ResponseCommonData error;

        public SendResult(int code, ResponseCommonData error) {
            this.code = code;
            this.error = error;
        }
    }
}
