/*
 * Reads and writes token status rows through ORMLite. Before saving, it looks up an existing row
 * by token so that a second save for the same token updates that row instead of adding another
 * one. Every public method logs any Throwable and returns null instead of throwing.
 */
package com.dalveren.app.ui.auth2.whatsapp.data.database

import com.j256.ormlite.dao.Dao

class WhatsappTokenDao(helper: com.ixtefen.android.appkit.database.DatabaseHelper) :
    com.ixtefen.android.appkit.database.dao.BaseDao<WhatsappTokenCheck, Long>(helper, WhatsappTokenCheck::class.java) {
    /**
     * Uses the first row whose token column matches. It returns null both when no row matches and
     * when the query fails, so in either case saveStatus treats the token as new.
     */
    private fun findIdByToken(token: String?): Long? {
        return try {
            val findResult: List<WhatsappTokenCheck> = dao.queryForEq(
                "token",
                token
            )
            findResult.firstOrNull()?.rowId
        } catch (t: Throwable) {
            com.ixtefen.android.appkit.logging.Logger2.d(t)
            null
        }
    }

    fun saveStatus(token: String, status: Int): Dao.CreateOrUpdateStatus? {
        return try {
            val res: Long? = findIdByToken(token)
            val waToken = WhatsappTokenCheck()
            // With no match, rowId stays 0, which ORMLite reads as an unset generated id, so
            // createOrUpdate inserts a new row.
            if (res != null) {
                waToken.rowId = res
            }
            waToken.token = token
            waToken.status = status
            dao.createOrUpdate(waToken)
        } catch (t: Throwable) {
            com.ixtefen.android.appkit.logging.Logger2.d(t)
            null
        }
    }

    /**
     * Null here means the query failed; an empty table gives an empty list.
     */
    val allTokens: List<WhatsappTokenCheck>?
        get() = try {
            dao.queryForAll()
        } catch (t: Throwable) {
            com.ixtefen.android.appkit.logging.Logger2.d(t)
            null
        }
}
