package com.dalveren.plugins.chat.moneytransfer.store

import com.dalveren.plugins.chat.common.ViewModelCache
import com.dalveren.plugins.chat.moneytransfer.data.TransactionStatusDetails
import com.dalveren.plugins.chat.moneytransfer.ui.TransactionStatusEntry

/** The money transfer cards' statuses by message; saved statuses use keys "money_transfer_<sn>". */
object TransferStatusStore : ViewModelCache<TransactionStatusDetails, TransactionStatusEntry>("money_transfer")
