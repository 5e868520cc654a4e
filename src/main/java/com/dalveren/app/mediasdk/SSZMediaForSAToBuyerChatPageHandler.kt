/*
 * Handles media SDK callbacks for one job in a buyer chat. When picking finishes, each result file
 * is handed to the presenter as a video or an image. As each file finishes compressing, it is
 * either queued or marked failed, and queued files are sent in sourceIndex order. Both callbacks
 * ignore other job ids and null payloads, and request ids come from MediaMsgReqIdRegistry keyed by
 * jobId_sourceIndex.
 */
package com.dalveren.app.mediasdk

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.subaccount.domain.chatroom.SAMarkMessageAsProcessFailedInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.SAUploadAndSendImageInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.SAUploadAndSendVideoInteractor
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.SAToBuyerChatPresenter
import com.dalveren.sz.mediasdk.data.SSZMediaResult
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile
import java.lang.ref.WeakReference

class SSZMediaForSAToBuyerChatPageHandler(
    forJobId: String,
    chatPresenter: SAToBuyerChatPresenter,
    private val chatId: Int
) : BaseMediaHandler() {

    private val markMessageAsProcessFailedInteractor: SAMarkMessageAsProcessFailedInteractor by lazy {
        ShopeeApplication.get().component.saMarkMessageAsProcessFailedInteractor()
    }
    private val uploadAndSendVideoChatInteractor: SAUploadAndSendVideoInteractor by lazy {
        ShopeeApplication.get().component.saUploadAndSendVideoChatInteractor()
    }
    private val uploadAndSendImageChatInteractor: SAUploadAndSendImageInteractor by lazy {
        ShopeeApplication.get().component.saUploadAndSendImageChatInteractor()
    }

    private val jobId: String

    /**
     * The presenter is held weakly; if it is gone, mediaDidCompleteFromPage sends nothing.
     */
    private val weakChatPresenter: WeakReference<SAToBuyerChatPresenter>
    private val conversationId: Int
    /**
     * The highest sourceIndex already sent or skipped as failed; starting at -1 makes index 0 the
     * first one expected.
     */
    private var lastSourceIndex: Int = -1

    private var pendingFiles = mutableListOf<SSZMediaResultFile>()
    private val failedSourceIndexes = mutableSetOf<Int>()

    init {
        jobId = forJobId
        weakChatPresenter = WeakReference(chatPresenter)
        conversationId = chatPresenter.presenterId
    }

    // Sends the pending file that directly follows the last sent one, so media go out in source order.
    private fun sendNextInOrder(mediaJobId: String): Int {
        val nextSendingFileIndex = pendingFiles.indexOfFirst { it.sourceIndex == lastSourceIndex + 1 }
        if (nextSendingFileIndex != -1) {
            val file = pendingFiles.removeAt(nextSendingFileIndex)
            val mediaId = file.getMediaId(mediaJobId)

            val msgReqId = MediaMsgReqIdRegistry.getMsgReqIdByMediaId(mediaId)
            if (msgReqId != null) {
                // Video sends pass the compressed uri, while image sends pass only the chat,
                // request and conversation ids.
                if (file.isVideo) {
                    uploadAndSendVideoChatInteractor.sendVideo(
                        chatId,
                        msgReqId,
                        file.compressedUri,
                        conversationId
                    )
                } else {
                    uploadAndSendImageChatInteractor.sendImage(
                        chatId,
                        msgReqId,
                        conversationId
                    )
                }
                // The caller uses this index to advance lastSourceIndex; -1 means nothing could be
                // sent.
                return file.sourceIndex
            }
        }
        return -1
    }

    override fun mediaDidCompleteCompress(
        mediaJobId: String?,
        file: SSZMediaResultFile?,
        status: Int
    ) {
        if (jobId != mediaJobId)
            return
        if (file == null)
            return
        val mediaId = file.getMediaId(mediaJobId)
        // Files with no registered request id are neither queued nor marked failed.
        val msgReqId = MediaMsgReqIdRegistry.getMsgReqIdByMediaId(mediaId) ?: return

        // Any non-zero status counts as a failure, and its index is recorded so that ordering can
        // step past it.
        if (status != 0) {
            markMessageAsProcessFailedInteractor.markFailed(chatId, msgReqId, conversationId)
            failedSourceIndexes.add(file.sourceIndex)
        } else {
            pendingFiles.add(file)
        }
        var sentIndex: Int = -1
        // Drains as far as possible. Example: with lastSourceIndex 0, failed {1} and pending index
        // 2, index 1 is skipped, file 2 is sent, lastSourceIndex becomes 2, and the loop stops
        // once index 3 is not found.
        do {
            // remove returns true only when the index is present, so a run of consecutive failed
            // indexes is consumed one by one.
            while (failedSourceIndexes.remove(lastSourceIndex + 1)) {
                lastSourceIndex++
            }
            sentIndex = sendNextInOrder(mediaJobId)
            if (sentIndex != -1) {
                lastSourceIndex = sentIndex
            }
        } while (sentIndex != -1)
    }

    override fun mediaDidCompleteFromPage(mediaJobId: String?, result: SSZMediaResult?) {
        if (jobId != mediaJobId)
            return
        if (result == null)
            return

        weakChatPresenter.get()?.let { presenter ->
            result.files.forEach { file ->
                if (file.isVideo) {
                    // Each file goes to the presenter together with its job id, in result order.
                    presenter.sendVideo(mediaJobId, file)
                } else {
                    presenter.sendImage(mediaJobId, file)
                }
            }
        }
    }
}
