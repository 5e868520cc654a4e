/*
 * Routes media-SDK callbacks for one job id into a chat: compressed files are sent one at a time
 * in sourceIndex order, and a page result hands every file to the chat presenter.
 * mediaDidCompleteCompress files each result as pending or failed, then drains the queue through
 * sendNextPendingFile. That method looks up the message request id registered for the file's media
 * id. lastSourceIndex, pendingFiles and failedSourceIndexes together record how far the in-order
 * sequence has reached.
 */
package com.dalveren.app.mediasdk

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.domain.interactor.chat.MarkVideoAsFailedInteractor
import com.dalveren.app.domain.interactor.chat.UploadAndSendImageInteractor
import com.dalveren.app.domain.interactor.chat.UploadAndSendVideoInteractor
import com.dalveren.app.ui.chat2.ChatPresenter
import com.dalveren.sz.mediasdk.data.SSZMediaResult
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile
import java.lang.ref.WeakReference

class SSZMediaForChatPageHandler(private val forJobId: String, chatPresenter: ChatPresenter) : BaseMediaHandler() {
    /**
     * Interactors come from the application component on first use, so a handler that never sends
     * or marks builds none of them.
     */
    private val markMessageAsProcessFailedInteractorLazy: Lazy<MarkVideoAsFailedInteractor> = lazy {
        ShopeeApplication.get().appComponent.markMessageAsProcessFailedInteractor()
    }
    private val uploadAndSendVideoMessageInteractorLazy: Lazy<UploadAndSendVideoInteractor> = lazy {
        ShopeeApplication.get().appComponent.uploadAndSendVideoMessageInteractor()
    }
    private val uploadAndSendImageMessageInteractorLazy: Lazy<UploadAndSendImageInteractor> = lazy {
        ShopeeApplication.get().appComponent.uploadAndSendImageMessageInteractor()
    }

    /**
     * Held weakly so this handler does not keep the presenter alive; once it is collected, page
     * results are dropped.
     */
    private val weakChatPresenter: WeakReference<ChatPresenter> = WeakReference(chatPresenter)
    /**
     * Highest sourceIndex already sent or skipped as failed; -1 means sourceIndex 0 is expected
     * next.
     */
    private var lastSourceIndex: Int = -1
    private val pendingFiles: ArrayList<SSZMediaResultFile> = arrayListOf()
    private val failedSourceIndexes = mutableSetOf<Int>()

    private val markMessageAsProcessFailedInteractor
        get() = markMessageAsProcessFailedInteractorLazy.value

    private val uploadAndSendVideoMessageInteractor
        get() = uploadAndSendVideoMessageInteractorLazy.value

    private val uploadAndSendImageMessageInteractor
        get() = uploadAndSendImageMessageInteractorLazy.value

    //return to-sent file sourceIndex
    private fun sendNextPendingFile(id: String?): Int {
        // Only the file directly after lastSourceIndex qualifies, so files compressed out of order
        // wait here.
        val toSentIndex = pendingFiles.indexOfFirst {
            it.sourceIndex == lastSourceIndex + 1
        }
        if (toSentIndex != -1) {
            val file = pendingFiles.removeAt(toSentIndex)
            val mediaId = MediaIdUtils.getMediaId(file, id)

            val msgReqId = MediaMsgReqIdRegistry.getMsgReqIdByMediaId(mediaId)
            if (msgReqId != null) {
                if (file.isVideo) {
                    uploadAndSendVideoMessageInteractor.sendVideo(msgReqId, file.compressedUri)
                } else {
                    uploadAndSendImageMessageInteractor.sendImage(msgReqId)
                }
                return file.sourceIndex
            }
        }
        //stop to send
        return -1
    }

    override fun mediaDidCompleteCompress(id: String?, file: SSZMediaResultFile?, compressStatus: Int) {
        if (forJobId != id) {
            return
        }

        if (file == null) {
            return
        }

        val mediaId = MediaIdUtils.getMediaId(file, id)
        val msgReqId = MediaMsgReqIdRegistry.getMsgReqIdByMediaId(mediaId)
        if (msgReqId != null) {
            if (compressStatus != 0) {
                //compress failed
                markMessageAsProcessFailedInteractor.markVideoAsFailed(msgReqId)
                failedSourceIndexes.add(file.sourceIndex)
            } else {
                //compress succeeded, to be sent
                pendingFiles.add(file)
            }
            var currSourceIndex = -1
            do {
                // Example: files 0, 1 and 2 finish as 2, then 0, then 1 failed. File 2 waits; 0 is
                // sent and last becomes 0; then 1 is removed from the failed set here, last
                // becomes 1, and 2 is sent, so last becomes 2.
                while (failedSourceIndexes.remove(lastSourceIndex + 1)) {
                    lastSourceIndex++
                }
                currSourceIndex = sendNextPendingFile(id)
                // A -1 result ends the loop; a real index advances the sequence so the next pass
                // looks one further.
                if (currSourceIndex != -1) {
                    lastSourceIndex = currSourceIndex
                }
            } while (currSourceIndex != -1)
        }
    }

    override fun mediaDidCompleteFromPage(id: String?, result: SSZMediaResult?) {
        if (forJobId != id) {
            return
        }
        if (result == null) {
            return
        }

        // Files are passed to the presenter in the order result.files lists them.
        weakChatPresenter.get()?.let {
            result.files.forEach { file ->
                if (file.isVideo) {
                    it.sendVideo(id, file)
                } else {
                    it.sendImage(id, file)
                }
            }
        }
    }
}
