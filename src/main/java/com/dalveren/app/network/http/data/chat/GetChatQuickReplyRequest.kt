package com.dalveren.app.network.http.data.chat

/**
 * Asks for the signed-in seller's quick replies; like [SetChatQuickReplyRequest], it names no shop
 * (the session does).
 */
class GetChatQuickReplyRequest
