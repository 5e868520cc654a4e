/*
 * Carries a list of database message records as one immutable value.
 */
package com.dalveren.app.ui.subaccount

import com.dalveren.app.ui.subaccount.data.database.orm.bean.SAChatMessageRecord

data class SAChatMessageSavedData(
    val dbMessages: List<SAChatMessageRecord>
)
