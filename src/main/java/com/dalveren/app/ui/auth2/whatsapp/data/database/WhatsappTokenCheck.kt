/*
 * Maps the sp_auth_wa_tk_check table through ORMLite, with one row per token holding an integer
 * status, and also supplies hand-written SQL that creates the same table.
 */
package com.dalveren.app.ui.auth2.whatsapp.data.database

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "sp_auth_wa_tk_check")
class WhatsappTokenCheck {
    @DatabaseField(generatedId = true, columnName = "id")
    var rowId: Long = 0
    @DatabaseField(columnName = "token")
    var token: String = ""

    @DatabaseField(columnName = "status")
    var status: Int = 0

    companion object {
        @JvmStatic
        fun createTableSql(): String {
            // The column names and table name here must stay in step with the annotations above,
            // or ORMLite queries will miss the columns this SQL creates.
            return "CREATE TABLE IF NOT EXISTS `sp_auth_wa_tk_check` (" +
                    "  `id` INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "  `token` VARCHAR," +
                    "  `status` INTEGER" +
                    ");"
        }
    }
}
