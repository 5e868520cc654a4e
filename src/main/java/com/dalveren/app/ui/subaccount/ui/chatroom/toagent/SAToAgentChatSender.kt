/*
 * Sends text, image and video messages to an agent through injected interactors. Each send is
 * tagged with the agent, shop, entry type and jump position stored by setChatIdentity. That call
 * must come first: until then agentId is -1, and canSend drops every send without any error.
 * Resends go through a separate interactor.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.toagent

import com.dalveren.app.ui.subaccount.domain.chatroom.ResendChatMessageInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.toagent.SAToAgentSendImageChatInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.toagent.SAToAgentSendTextChatInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.toagent.SAToAgentSendVideoChatInteractor

class SAToAgentChatSender(
    private val sendTextChatInteractor: SAToAgentSendTextChatInteractor,
    private val sendImageChatInteractor: SAToAgentSendImageChatInteractor,
    private val sendVideoChatInteractor: SAToAgentSendVideoChatInteractor,
    private val resendChatMessageInteractor: ResendChatMessageInteractor,
) {

    /**
     * -1 marks an unset agent, and canSend checks for exactly this value.
     */
    private var agentId: Int = -1
    private var shopId: Long = -1
    private var entryType: Int = -1
    private var jumpPosition: Int = 0

    fun setChatIdentity(agentId: Int, shopId: Long, entryType: Int, jumpPosition: Int) {
        this.agentId = agentId
        this.shopId = shopId
        this.entryType = entryType
        this.jumpPosition = jumpPosition
    }

    private fun canSend(): Boolean {
        // Both conditions are needed: setChatIdentity(5, 0, 1, 0) keeps shopId at 0, so sends
        // still return early.
        return agentId != -1 && shopId > 0
    }

    fun sendText(text: String) {
        if (!canSend()) return
        flushPending()
        sendTextChatInteractor.sendText(agentId, shopId, text, entryType, jumpPosition)
    }

    /**
     * Sends several paths with no request id, whereas sendImage sends one path under the caller's
     * msgReqId.
     */
    fun sendImages(path: List<String>) {
        if (!canSend()) return
        flushPending()
        sendImageChatInteractor.sendImagesChat(agentId, shopId, path, entryType, jumpPosition)
    }

    fun sendImage(path: String, msgReqId: String) {
        if (!canSend()) return
        flushPending()
        sendImageChatInteractor.sendImageChat(agentId, shopId, path, msgReqId, entryType, jumpPosition)
    }

    fun sendVideo(videoPath: String?, thumbnailPath: String?, duration: Long, msgReqId: String) {
        if (!canSend()) return
        flushPending()
        sendVideoChatInteractor.sendVideo(agentId, shopId, videoPath, thumbnailPath, duration, msgReqId, entryType, jumpPosition)
    }

    fun resendMessage(requestId: String) {
        // Not gated by canSend, and it passes only agentId, requestId and entryType.
        resendChatMessageInteractor.resend(agentId, requestId, entryType)
    }

    private fun flushPending() {
    }
}
