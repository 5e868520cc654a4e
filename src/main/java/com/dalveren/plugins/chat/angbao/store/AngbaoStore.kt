package com.dalveren.plugins.chat.angbao.store

import com.dalveren.plugins.chat.angbao.data.ChatAngbaoDetails
import com.dalveren.plugins.chat.angbao.ui.AngbaoDetailsEntry
import com.dalveren.plugins.chat.common.ViewModelCache

/** The angbao cards' details by message, kept for the process; saved details use keys "angbao_<id>". */
object AngbaoStore : ViewModelCache<ChatAngbaoDetails, AngbaoDetailsEntry>("angbao")
