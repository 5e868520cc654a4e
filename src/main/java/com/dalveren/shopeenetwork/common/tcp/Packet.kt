/*
 * Wraps a request id and raw bytes behind the Packet interface, and create is the only way to get
 * an instance. The private implementation stores the given array and returns that same reference,
 * with no copy.
 */
package com.dalveren.shopeenetwork.common.tcp

import android.util.Base64

interface Packet {
    fun getRequestId(): String
    fun getByteArray(): ByteArray
    fun toPrettyString(): String

    companion object {
        fun create(requestId: String, byteArray: ByteArray): Packet {
            return PacketImpl(requestId, byteArray)
        }

        private class PacketImpl(
            private val requestId: String,
            private val byteArray: ByteArray
        ) : Packet {

            /**
             * Base64 with DEFAULT flags can break long payloads into several lines, so this text
             * suits logging rather than parsing back.
             */
            override fun toPrettyString(): String {
                return """
                    { 
                        requestId: $requestId,
                        byteArray: ${Base64.encodeToString(byteArray, Base64.DEFAULT)}, 
                    }
                """.trimIndent()
            }

            override fun getByteArray(): ByteArray {
                return byteArray
            }

            override fun getRequestId(): String {
                return requestId
            }
        }
    }
}
