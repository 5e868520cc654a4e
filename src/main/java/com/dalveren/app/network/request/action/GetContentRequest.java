/*
 * Builds a content request carrying a list of action ids and submits it once those ids are given.
 * Paging and exclusion values are stored alongside it and exposed through getters. The built
 * message holds only the request id and the action id list.
 */
package com.dalveren.app.network.request.action;

import com.dalveren.app.network.compat.CompatRequest;
import com.dalveren.app.network.request.NetworkRequest;
import com.dalveren.protocol.action.ActionGetContent;
import com.squareup.wire.Message;

import java.util.List;

public class GetContentRequest extends NetworkRequest implements CompatRequest {

    private List<Long> actionIds;
    private List<Long> exclusionIds;
    /**
     * Starts at -1; hasLastActionId treats any value of 0 or below as absent, so 0 counts as unset
     * too.
     */
    private long lastActionId = -1;
    private boolean needMore;
    /**
     * Stays -1 until setPageSize is called.
     */
    private int pageSize = -1;

    public GetContentRequest() {
        needMore = false;
    }

    @Override
    public Message buildMessage() {
        return new ActionGetContent.Builder()
                .requestid(getRequestInfo().getId())
                .actionid_list(this.actionIds)
                .build();
    }

    public List<Long> getExclusionIds() {
        return exclusionIds;
    }

    public int getPageSize() {
        return pageSize;
    }

    @Override
    public int getPacketType() {
        return 105;
    }

    public long getLastActionId() {
        return lastActionId;
    }

    public boolean hasLastActionId() {
        return this.lastActionId > 0;
    }

    public boolean isNeedMore() {
        return needMore;
    }

    public void setExclusionIds(List<Long> exclusionIds) {
        this.exclusionIds = exclusionIds;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setLastActionId(long lastActionId) {
        this.lastActionId = lastActionId;
    }

    public void setNeedMore(boolean needMore) {
        this.needMore = needMore;
    }

    /**
     * This is the only setter that calls submit, so exclusion ids, page size, last action id and
     * the needMore flag must be set before it to be in place when the request goes out.
     */
    public void setActionIds(List<Long> actionIds) {
        this.actionIds = actionIds;

        submit();
    }
}
