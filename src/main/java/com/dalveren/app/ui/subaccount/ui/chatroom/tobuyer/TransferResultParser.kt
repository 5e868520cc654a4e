/*
 * Turns an activity result into a transfer outcome by reading a JSON "popData" extra whose inner
 * data string is itself JSON. Only a successful result whose inner object names one fixed page
 * becomes a TransferConversation; every other case yields null.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import android.app.Activity
import android.content.Intent
import com.ixtefen.android.appkit.logging.Logger2
import com.google.gson.JsonParser
import com.dalveren.app.react.protocol.PopData
import com.dalveren.app.web.WebRegister

class TransferResultParser {

    sealed class ParseResult {

        data class TransferConversation(
            val page: String,
            val error: Int,
            val errorMessage: String?
        ) : ParseResult()

    }

    private fun parsePopData(data: String?): ParseResult? {
        return try {
            val popData = WebRegister.GSON.fromJson(data, PopData::class.java)
                ?.data
                ?.takeUnless {
                    it.isNullOrBlank()
                }
                ?.let {
                    JsonParser.parseString(it).asJsonObject
                } ?: return null

            // A missing page ends parsing with null. A missing error becomes 0 below, and
            // errorMessage may stay null.
            val page = popData["page"]?.asString ?: return null
            val error = popData["error"]?.asInt
            val errorMessage = popData["errorMessage"]?.asString

            return when (page) {
                "@shopee-rn/seller-webchat/HOME" -> {
                    ParseResult.TransferConversation(
                        page,
                        error ?: 0,
                        errorMessage
                    )
                }
                else -> null
            }

        } catch (e: Throwable) {
            // Malformed JSON, a data string that is not an object, or a field of the wrong type
            // ends up here; it is logged, not thrown.
            Logger2.d(e)
            null
        }
    }

    fun parseActivityResult(
        resultCode: Int,
        data: Intent?
    ): ParseResult? {
        return if (resultCode == Activity.RESULT_OK && data != null) {
            parsePopData(
                data.getStringExtra("popData")
            )
        } else {
            null
        }
    }

}
