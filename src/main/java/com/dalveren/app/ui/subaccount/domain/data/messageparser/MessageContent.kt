/*
 * Returns a record's content size in bytes, counting null content as zero.
 */
package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.dalveren.app.ui.subaccount.data.database.orm.bean.SAChatMessageRecord

fun SAChatMessageRecord.contentSize() = content?.size ?: 0
