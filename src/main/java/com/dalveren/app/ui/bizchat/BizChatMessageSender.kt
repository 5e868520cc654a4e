/*
 * Forwards text and image sends for one conversation to their interactors, tagged with the bizId
 * and convId that setIds stored. Until setIds supplies both ids, sends are dropped without notice.
 * Resends go by request id alone.
 */
package com.dalveren.app.ui.bizchat

import com.dalveren.app.domain.interactor.bizchat.ResendBizChatMessageInteractor
import com.dalveren.app.domain.interactor.bizchat.SendImageBizChatInteractor
import com.dalveren.app.domain.interactor.bizchat.SendStickerBizChatInteractor
import com.dalveren.app.domain.interactor.bizchat.SendTextBizChatInteractor

class BizChatMessageSender(
    private val mSendTextBizChatInteractor: SendTextBizChatInteractor,
    mSendStickerBizChatInteractor: SendStickerBizChatInteractor,
    private val mSendImageBizChatInteractor: SendImageBizChatInteractor,
    private val mResendBizChatMessageInteractor: ResendBizChatMessageInteractor
) {
    private var bizId = -1;
    private var convId: Long = -1;

    fun setIds(bizId: Int, convId: Long) {
        this.bizId = bizId
        this.convId = convId
    }

    /**
     * Both ids must differ from -1, so setIds(7, -1) still turns every send into a no-op.
     */
    private fun isValid(): Boolean {
        return bizId != -1 && convId != -1L
    }

    fun sendText(text: String) {
        if (!isValid()) return
        sendPreSend()
        mSendTextBizChatInteractor.sendText(bizId, convId, text)
    }

    fun sendImages(path: List<String>) {
        if (!isValid()) return
        sendPreSend()
        mSendImageBizChatInteractor.sendImages(bizId, convId, path)
    }

    /**
     * Checks no ids, so this works even before setIds.
     */
    fun resendMessage(requestId: String) {
        mResendBizChatMessageInteractor.resend(requestId)
    }

    private fun sendPreSend() {
    }
}
