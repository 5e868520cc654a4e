package com.dalveren.plugins.chat.cointransfer.store

import com.dalveren.plugins.chat.cointransfer.data.ChatGetCoinTransferDetails
import com.dalveren.plugins.chat.cointransfer.ui.CoinTransferDetailsEntry
import com.dalveren.plugins.chat.common.ViewModelCache

/** The coin transfer cards' details by message; saved details use keys "coin_transfer_<id>". */
object CoinTransferStore : ViewModelCache<ChatGetCoinTransferDetails, CoinTransferDetailsEntry>("coin_transfer")
