/*
 * Uploads and sends a video chat message for an existing request id in the background and reports
 * the outcome on app channels.
 */
package com.dalveren.app.domain.interactor.chat

import com.dalveren.app.domain.interactor.base.DebouncedInteractor
import com.dalveren.app.domain.interactor.chat.helper.VideoChatSender
import com.dalveren.app.util.NetworkEventBus

class UploadAndSendVideoInteractor(
    eventBus: NetworkEventBus,
    private val uploadAndSendVideoHelper: VideoChatSender
) : DebouncedInteractor<UploadAndSendVideoInteractor.UploadAndSendVideoData>(eventBus) {

    override fun doInBackground(data: UploadAndSendVideoInteractor.UploadAndSendVideoData) {
        val result = uploadAndSendVideoHelper.sendVideo(data.msgReqId, data.videoUri)
        // Success fires uploadAndSendSuccess and Failure fires initData, the same failure channel
        // SendVideoChatInteractor uses; any other result posts nothing.
        if (result == VideoChatSender.VideoSendResult.Success) {
            appContext.channels().uploadAndSendSuccess.a()
        } else if (result == VideoChatSender.VideoSendResult.Failure) {
            appContext.channels().initData.a()
        }
    }

    fun sendVideo(msgReqId: String, videoUri: String?) {
        submit(UploadAndSendVideoData(msgReqId, videoUri))
    }

    /**
     * The video path may be null; it is passed to VideoChatSender unchanged.
     */
    data class UploadAndSendVideoData(
        val msgReqId: String,
        val videoUri: String?
    ) : DebouncedInteractor.DebounceTask("UploadAndSendVideoMessageInteractor", "use_case", 0, false)
}
