/*
 * Asks for a page of contacts of one account type, built as a Wire message with packet type 111
 * for the compat path. setParams stores the paging and device values, then submits.
 * setWithLastSync records a sync time first and then goes through setParams. The getters let
 * whoever handles the reply read the offset, account type and optional sync time back.
 */
package com.dalveren.app.network.request;

import android.util.Base64;

import com.dalveren.app.network.compat.CompatRequest;
import com.dalveren.protocol.action.GetContacts;
import com.squareup.wire.Message;

import okio.ByteString;

public class GetContactsRequest extends NetworkRequest implements CompatRequest {
    private int accType;
    private int limit;
    private int offset;
    /**
     * Holds Base64 text; buildMessage decodes it into the raw device id bytes.
     */
    private String deviceId;
    private int lastSyncTime;
    /**
     * Only setWithLastSync sets this to true, and nothing resets it on this instance.
     */
    private boolean hasLastSync;

    @Override
    public Message buildMessage() {
        GetContacts.Builder builder = new GetContacts.Builder();
        builder.requestid(getRequestInfo().getId()).acctype(accType).offset(offset).limit(limit).deviceid(ByteString.of(Base64.decode(deviceId, Base64.DEFAULT)));
        // Without a sync time the field is left out instead of being sent as 0.
        if(hasLastSync) {
            builder.last_sync_time(lastSyncTime);
        }
        return builder.build();
    }

    /**
     * Returns null rather than 0 when no sync time was given, so callers can tell a first fetch
     * from a zero timestamp.
     */
    public Integer getLastSyncTime() {
        if(!hasLastSync) {
            return null;
        }
        return lastSyncTime;
    }

    public int getOffset() {
        return offset;
    }

    public int getAccType() {
        return accType;
    }


    public void setParams(int accType, int limit, int offset, String deviceId) {
        this.accType = accType;
        this.limit = limit;
        this.offset = offset;
        this.deviceId = deviceId;
        submit();
    }

    public void setWithLastSync(int accType, int limit, int offset, String deviceId, int lastSyncTime) {
        // Set before calling setParams because setParams submits at its end.
        this.hasLastSync = true;
        this.lastSyncTime = lastSyncTime;
        setParams(accType, limit, offset, deviceId);
    }

    @Override
    public int getPacketType() {
        return 111;
    }
}
