/*
 * Pairs a Wire protobuf message with an integer type tag.
 */
package com.dalveren.app.data.viewmodel

import com.squareup.wire.Message

data class ChatFaqItem(val message: Message, val type: Int)
