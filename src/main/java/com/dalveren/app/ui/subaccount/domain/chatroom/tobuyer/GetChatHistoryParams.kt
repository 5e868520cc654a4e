/*
 * Holds a chat history request's limit, presenter id, message id list and mark-read flag, under
 * fixed request names.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.dalveren.app.domain.interactor.base.BaseSingleResultInteractor

class GetChatHistoryParams(val limit: Int, val presenterId: Int, val messageIds: List<Long>, val markRead: Boolean) : BaseSingleResultInteractor.SingleRequest("SAGetChatHistoryInteractor", "SAGetChatHistoryInteractor", 0, false)
