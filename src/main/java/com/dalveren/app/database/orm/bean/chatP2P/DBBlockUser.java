/*
 * An ORMLite row for the sp_BlockUser table that holds, per user, a chat-block flag, a sequence
 * value and the ads-block state with its expiration and last manual unblock time. copyFrom fills a
 * row from a protocol BlockedUser. The static SQL methods give the base CREATE TABLE statement and
 * two ALTER TABLE migrations that add ads columns to an existing table.
 */
package com.dalveren.app.database.orm.bean.chatP2P;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dalveren.app.domain.data.DataMapper;
import com.dalveren.protocol.action.BlockedUser;

@DatabaseTable(tableName = "sp_BlockUser")
public class DBBlockUser {
    @DatabaseField(columnName = "blocked")
    private boolean blocked;
    @DatabaseField(columnName = "sequence")
    private int sequence;
    /**
     * userid is the primary key, so the table holds at most one row per user, and writing a row
     * with an existing userid addresses that same record.
     */
    @DatabaseField(columnName = "userid", id = true)
    private int userid;
    @DatabaseField(columnName = "ads_blocked")
    private boolean adsBlocked;
    @DatabaseField(columnName = "ads_block_expiration")
    private int adsBlockExpiration;
    @DatabaseField(columnName = "last_manual_unblock_time")
    private int adsBlockLastManualUnblockTime;

    public int getAdsBlockLastManualUnblockTime() {
        return adsBlockLastManualUnblockTime;
    }

    /**
     * Returns the same flag as isChatBlocked.
     */
    public final boolean isBlocked() {
        return blocked;
    }

    /** The chat screens' name for {@link #getUserid()}. */
    public final int getUserId() {
        return userid;
    }

    /** Whether the user is blocked from chatting (as against {@link #isAdsBlocked()}). */
    public final boolean isChatBlocked() {
        return blocked;
    }

    public final int getUserid() {
        return userid;
    }

    public final boolean isAdsBlocked() {
        return adsBlocked;
    }

    public void setAdsBlockExpiration(int adsBlockExpiration) {
        this.adsBlockExpiration = adsBlockExpiration;
    }

    public void setAdsBlockLastManualUnblockTime(int adsBlockLastManualUnblockTime) {
        this.adsBlockLastManualUnblockTime = adsBlockLastManualUnblockTime;
    }

    public void setAdsBlocked(boolean adsBlocked) {
        this.adsBlocked = adsBlocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    /**
     * Copies only userid and blocked, so sequence and the three ads fields on the target keep
     * whatever values they already had.
     */
    public static void copyFrom(BlockedUser from, DBBlockUser to) {
        to.setUserid(DataMapper.unboxInt(from.userid));
        to.setBlocked(DataMapper.unboxBoolean(from.blocked));
    }

    /**
     * SQLite rejects adding a column that already exists, so this runs once per database, on
     * tables built from createTableSql.
     */
    public static String migrationAddAdsBlockExpirationSql() {
        return "ALTER TABLE sp_BlockUser ADD ads_block_expiration INTEGER;";
    }

    public static String migrationAddLastManualUnblockTimeSql() {
        return "ALTER TABLE sp_BlockUser ADD last_manual_unblock_time INTEGER;";
    }

    /**
     * Creates only the blocked, sequence and userid columns; the ads columns come from the
     * migration statements.
     */
    public static String createTableSql() {
        return "CREATE TABLE `sp_BlockUser` (`blocked` INTEGER , `sequence` INTEGER , `userid` INTEGER , PRIMARY KEY (`userid`) );";
    }
}
