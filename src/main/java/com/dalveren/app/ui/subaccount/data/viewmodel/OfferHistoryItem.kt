/*
 * Adds a read-only showHistory flag to offer popup data, which either constructor builds from a
 * sub-account offer message or an offer history record.
 */
package com.dalveren.app.ui.subaccount.data.viewmodel

import com.dalveren.app.data.viewmodel.chatP2P.VMOfferHistory
import com.dalveren.app.ui.chat2.popup.OfferPopupData
import com.dalveren.app.ui.subaccount.data.viewmodel.cell.SAChatOfferMessage

class OfferHistoryItem : OfferPopupData {
    val showHistory: Boolean

    constructor(message: SAChatOfferMessage, showHistory: Boolean) : super(message) {
        this.showHistory = showHistory
    }

    constructor(data: VMOfferHistory, showHistory: Boolean) : super(data) {
        this.showHistory = showHistory
    }
}
