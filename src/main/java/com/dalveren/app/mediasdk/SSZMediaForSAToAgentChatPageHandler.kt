/*
 * Drives media-SDK callbacks for one job id into a sub-account agent chat room: each compressed
 * file is sent in sourceIndex order, and a completed page hands the files to the presenter. Every
 * send and failure mark carries subAccountId and the chatRoomId read from the presenter when the
 * handler is built. Out-of-order compress results are parked in pendingFiles or
 * failedSourceIndexes until lastSourceIndex reaches them.
 */
package com.dalveren.app.mediasdk

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.subaccount.domain.chatroom.SAMarkMessageAsProcessFailedInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.SAUploadAndSendImageInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.SAUploadAndSendVideoInteractor
import com.dalveren.app.ui.subaccount.ui.chatroom.toagent.SAToAgentChatPresenter
import com.dalveren.sz.mediasdk.data.SSZMediaResult
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile
import java.lang.ref.WeakReference

class SSZMediaForSAToAgentChatPageHandler(private val forJobId: String, chatPresenter: SAToAgentChatPresenter, private val subAccountId: Int) : BaseMediaHandler() {
    /**
     * Resolved lazily from the application component, only when a mark or send first needs them.
     */
    private val markMessageAsProcessFailedInteractorLazy: Lazy<SAMarkMessageAsProcessFailedInteractor> = lazy {
        ShopeeApplication.get().appComponent.saMarkMessageAsProcessFailedInteractor()
    }
    private val uploadAndSendVideoChatInteractorLazy: Lazy<SAUploadAndSendVideoInteractor> = lazy {
        ShopeeApplication.get().appComponent.saUploadAndSendVideoChatInteractor()
    }
    private val uploadAndSendImageChatInteractorLazy: Lazy<SAUploadAndSendImageInteractor> = lazy {
        ShopeeApplication.get().appComponent.saUploadAndSendImageChatInteractor()
    }

    /**
     * A weak reference, so a destroyed presenter is not retained; results arriving after it is
     * collected are ignored.
     */
    private val weakPresenter: WeakReference<SAToAgentChatPresenter> = WeakReference(chatPresenter)
    private var lastSourceIndex: Int = -1
    private val pendingFiles: ArrayList<SSZMediaResultFile> = arrayListOf()
    private val failedSourceIndexes = mutableSetOf<Int>()
    /**
     * Captured once at construction, so later sends target this room even if the handler outlives
     * the presenter.
     */
    private val chatRoomId = chatPresenter.presenterId

    private val markMessageAsProcessFailedInteractor
        get() = markMessageAsProcessFailedInteractorLazy.value

    private val uploadAndSendVideoChatInteractor
        get() = uploadAndSendVideoChatInteractorLazy.value

    private val uploadAndSendImageChatInteractor
        get() = uploadAndSendImageChatInteractorLazy.value

    //return to-sent file sourceIndex, -1 to end
    private fun sendNextPendingFile(id: String): Int {
        // Searches for exactly lastSourceIndex + 1; a later file is left in the list for a future
        // callback.
        val toSentIndex = pendingFiles.indexOfFirst {
            it.sourceIndex == lastSourceIndex + 1
        }
        if (toSentIndex != -1) {
            val file = pendingFiles.removeAt(toSentIndex)
            val mediaId = MediaIdUtils.getMediaId(file, id)

            // A file whose media id has no registered request id ends this pass with -1.
            val msgReqId = MediaMsgReqIdRegistry.getMsgReqIdByMediaId(mediaId)
            if (msgReqId != null) {
                if (file.isVideo) {
                    uploadAndSendVideoChatInteractor.sendVideo(subAccountId, msgReqId, file.compressedUri, chatRoomId)
                } else {
                    uploadAndSendImageChatInteractor.sendImage(subAccountId, msgReqId, chatRoomId)
                }
                return file.sourceIndex
            }
        }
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
            // Any nonzero status counts as failure; only status 0 queues the file for sending.
            if (compressStatus != 0) {
                //compress failed
                markMessageAsProcessFailedInteractor.markFailed(subAccountId, msgReqId, chatRoomId)
                failedSourceIndexes.add(file.sourceIndex)
            } else {
                //compress succeeded, to be sent
                pendingFiles.add(file)
            }
            var currSourceIndex = -1
            do {
                // Consecutive failed indexes are consumed first: with lastSourceIndex 0 and
                // failures {1,2}, both are removed and lastSourceIndex becomes 2, so file 3 can go
                // next.
                while (failedSourceIndexes.remove(lastSourceIndex + 1)) {
                    lastSourceIndex++
                }
                currSourceIndex = sendNextPendingFile(id)
                // Advancing here lets the next iteration skip further failures and send the
                // following file; the loop stops once nothing directly follows.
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

        weakPresenter.get()?.let {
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
