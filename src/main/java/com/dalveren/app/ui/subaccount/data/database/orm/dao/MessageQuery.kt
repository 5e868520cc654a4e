/*
 * Extension functions that build the shared message-query clauses: ordering, conversation scoping,
 * visibility filters and an anchor boundary. Each pushes clauses onto the Where stack and folds
 * them with and(2) or or(2), leaving one combined clause that callers can and further conditions
 * onto.
 */
package com.dalveren.app.ui.subaccount.data.database.orm.dao

import com.j256.ormlite.stmt.QueryBuilder
import com.j256.ormlite.stmt.Where
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SAChatMessageRecord
import com.dalveren.protocol.shop.ChatMsgOpt
import java.sql.SQLException

@Throws(SQLException::class)
fun <T, Q> QueryBuilder<T, Q>.buildMessageQuery(
    conversationId: Long,
    isLatest: Boolean,
    skipInvisible: Boolean,
    exeptInvisibleLocal: Boolean,
): Where<T, Q> {
    // The order is set before where(). Each flag set to true skips its filter. With both flags
    // false, the clause is conv_id AND server filter AND is_invisible_local = false.
    return this.applyMessageOrder(isLatest)
        .where()
        .eq("conv_id", conversationId)
        .also {
            if (!skipInvisible) {
                it.applyServerInvisibleFilter()
                    .and(2)
            }
            if (!exeptInvisibleLocal) {
                it.eq("is_invisible_local", false)
                    .and(2)
            }
        }
}

// Restricts the query to messages on one side of the given message: at or after it when forward, else at or before it.
@Throws(SQLException::class)
fun <T, Q> QueryBuilder<T, Q>.buildTwoWayMessageQuery(
    conversationId: Long,
    message: SAChatMessageRecord,
    isLatest: Boolean,
    isInclude: Boolean,
    skipInvisible: Boolean,
    exeptInvisibleLocal: Boolean,
    forward: Boolean,
): Where<T, Q> {
    val where = buildMessageQuery(conversationId, isLatest, skipInvisible, exeptInvisibleLocal)
    // Each branch joins its id bound and timestamp bound with and(2). The final and(2) then joins
    // that pair to the base clause.
    if (forward) {
        if (isInclude) {
            where.ge("chat_message_id", message.messageId)
        } else {
            where.gt("chat_message_id", message.messageId)
        }
        where.ge("timestamp", message.timestamp)
            .and(2)
    } else {
        if (isInclude) {
            where.le("chat_message_id", message.messageId)
        } else {
            where.lt("chat_message_id", message.messageId)
        }
        where.le("timestamp", message.timestamp)
            .and(2)
    }
    where.and(2)
    return where
}

// Hides messages whose opt flags mark them invisible for the sender or the receiver side.
@Throws(SQLException::class)
fun <T, Q> Where<T, Q>.applyServerInvisibleFilter(): Where<T, Q> {
    // Keeps a sent row (is_receiver false) whose opt is negative or lacks the sender bit, and a
    // received row whose opt is negative or lacks the receiver bit. The last or(2) joins the two
    // sides into one clause.
    return eq("is_receiver", false)
        .lt("opt", 0).raw("`opt` & ${ChatMsgOpt.MSG_OPT_INVISIBLE_FOR_SENDER.value} = 0").or(2).and(2)
        .eq("is_receiver", true)
        .lt("opt", 0).raw("`opt` & ${ChatMsgOpt.MSG_OPT_INVISIBLE_FOR_RECEIVER.value} = 0").or(2).and(2)
        .or(2)
}

fun <T, Q> QueryBuilder<T, Q>.applyMessageOrder(latest: Boolean): QueryBuilder<T, Q> {
    // The second argument of orderBy means ascending, so latest true sorts oldest first and false
    // sorts newest first. chat_message_id and then id break ties on timestamp.
    return orderBy("timestamp", latest)
        .orderBy("chat_message_id", latest)
        .orderBy("id", latest)
}
