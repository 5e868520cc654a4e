package com.dalveren.app.domain.data.subparser

import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.database.orm.bean.DBChatMessage
import java.io.IOException

// Sub parser for one message subtype: builds the ChatMessage and returns the message type the UI shows
interface MessageParser {
    /**
     * Pairs the built message with the type the UI shows, which a parser may set apart from the
     * stored type.
     */
    class ParseResult(
        val chatMessage: ChatMessage,
        val type: Int,
    )

    @Throws(IOException::class)
    fun parse(dbObject: DBChatMessage): ParseResult

    interface ParserProvider {
        fun getParser(): MessageParser?
    }
}
