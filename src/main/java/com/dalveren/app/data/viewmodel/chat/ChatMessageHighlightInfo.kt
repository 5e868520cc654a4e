package com.dalveren.app.data.viewmodel.chat

/**
 * Search highlight of one chat message: the keyword to mark in its text, and the id of the match
 * the user is currently on (null when none is focused).
 */
data class ChatMessageHighlightInfo(
    val keyword: String?,
    val focusMessageId: Long?
)
